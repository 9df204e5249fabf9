/*
 * One callback, given the chosen size as a whole number.
 */
package com.tormenix.xsb_richEditText.strategies.styles.windows;

/** Told the font size (sp) picked in the font size window. */
public interface FontSizeChangeListener {
    void onFontSizeChange(int fontSize);
}
