/*
 * Styles the short-video progress bar and formats the time text shown while it is dragged. Both
 * methods are static and do nothing when handed a null view.
 */
package com.pribevan.community;

import android.content.res.Resources;
import android.widget.TextView;

import com.pribevan.video.VideoTimeBar;

/**
 * The short-video pages' progress bar: its look, and the time shown while it is dragged.
 */
public class VideoManager {
    /**
     * light: the played part in full white (else half white); hideScrubber: a bare line without the
     * knob (short clips), else the knob shows.
     */
    public static void setTimeBarStyle(VideoTimeBar bar, boolean light, Resources resources, boolean hideScrubber) {
        // A missing bar is ignored, so callers need not check whether the layout contains one.
        if (bar == null) {
            return;
        }
        // These are ARGB ints: every part is the same white and differs only in alpha, so played,
        // buffered and unplayed are told apart by opacity alone.
        bar.setPlayedColor(light ? 0xFFFFFFFF : 0x99FFFFFF);
        bar.setScrubberColor(0xFFFFFFFF);
        bar.setBufferedColor(0x66FFFFFF);
        bar.setUnplayedColor(0x33FFFFFF);
        if (hideScrubber) {
            bar.hideScrubber(true);
        } else {
            bar.showScrubber();
        }
    }

    /** "position / duration" while the bar is dragged. */
    public static void setTimeText(TextView time, String position, String duration) {
        // Strings are joined as given, for example "0:12" and "1:05" give "0:12 / 1:05"; nothing
        // is formatted or checked here.
        if (time != null) {
            time.setText(position + " / " + duration);
        }
    }
}
