// Stands in for Doodle's cn.hzw.doodle.DoodleShape: HAND_WRITE, a free-hand stroke.
package cn.hzw.doodle;

import cn.hzw.doodle.core.IDoodleShape;

public enum DoodleShape implements IDoodleShape {
    HAND_WRITE
}
