/*
 * Receives a picture source, with the AreImageSpan type telling how to read it.
 */
package com.tormenix.xsb_richEditText.strategies.styles;

import com.tormenix.xsb_richEditText.spans.AreImageSpan;

/** A style that puts pictures into the editor's text. */
public interface IARE_Image {
    void loadImage(Object source, AreImageSpan.ImageType type);
}
