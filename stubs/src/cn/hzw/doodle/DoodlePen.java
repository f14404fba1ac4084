// Stands in for Doodle's cn.hzw.doodle.DoodlePen: BRUSH draws strokes; TEXT and BITMAP are the pens
// of the selectable text and bitmap items.
package cn.hzw.doodle;

import cn.hzw.doodle.core.IDoodlePen;

public enum DoodlePen implements IDoodlePen {
    BRUSH,
    TEXT,
    BITMAP
}
