/*
 * Serializable, so a page can travel inside an Intent or Bundle.
 */
package com.tormenix.xsb_richEditText.emojipanel;

import java.io.Serializable;

/** One page of the editor's built-in emojis: its images (drawable ids, in order) and the grid's columns. */
public class EmojiGroupDesc implements Serializable {
    public int numColumns;
    public int[] imageResIds;
}
