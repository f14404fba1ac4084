// Stands in for Doodle's cn.hzw.doodle.IDoodleListener: told when the board is laid out and when
// save() has composed the page.
package cn.hzw.doodle;

import android.graphics.Bitmap;

import cn.hzw.doodle.core.IDoodle;

public interface IDoodleListener {

    /** The page with all items, at the page's own size. The callback refreshes the board. */
    void onSaved(IDoodle doodle, Bitmap doodleBitmap, Runnable callback);

    /** Called once, when the board has been laid out. */
    void onReady(IDoodle doodle);
}
