/*
 * Holds the three values an indicator draws from. BaseIndicator owns one instance: it sets the gap
 * once at construction and the count and current index on every page change.
 */
package com.pribevan.xsb_mine.widget.banner.config;

/** An indicator's state: how many pages, which is current, and the gap between dots (px). */
public class IndicatorConfig {
    private int indicatorSize;
    private int currentPosition;
    private int indicatorSpace;

    public int getIndicatorSize() {
        return indicatorSize;
    }

    public void setIndicatorSize(int indicatorSize) {
        this.indicatorSize = indicatorSize;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public int getIndicatorSpace() {
        return indicatorSpace;
    }

    public void setIndicatorSpace(int indicatorSpace) {
        this.indicatorSpace = indicatorSpace;
    }
}
