// Stands in for Doodle's cn.hzw.doodle.core.IDoodlePen: the kind of pen in use.
package cn.hzw.doodle.core;

public interface IDoodlePen {
}
