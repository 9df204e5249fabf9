/*
 * Three modes, though UMConfigure.getBgDurationMode always returns Disabled.
 */
package com.quick.qt.analytics.timeevent;

/**
 * How time spent in the background is measured for timed events: not at all, from the app's own
 * foreground/background changes, or from setBackgroundEventTimeState calls.
 */
public enum BGDurationMode {
    Disabled, Automatic, Manual
}
