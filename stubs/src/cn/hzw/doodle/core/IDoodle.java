// Stands in for Doodle's cn.hzw.doodle.core.IDoodle: the drawing board as its items see it.
package cn.hzw.doodle.core;

public interface IDoodle {

    /** Redraws the board. */
    void refresh();
}
