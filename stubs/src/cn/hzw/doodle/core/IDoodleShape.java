// Stands in for Doodle's cn.hzw.doodle.core.IDoodleShape: the shape a brush stroke takes.
package cn.hzw.doodle.core;

public interface IDoodleShape {
}
