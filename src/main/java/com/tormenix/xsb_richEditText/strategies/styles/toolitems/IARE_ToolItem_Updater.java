/*
 * Implementers give onCheckStatusUpdate. Callers may use either name, and both end in the same
 * update.
 */
package com.tormenix.xsb_richEditText.strategies.styles.toolitems;

/** Shows a tool item's checked state (its icon) when the style is switched. */
public interface IARE_ToolItem_Updater {
    void onCheckStatusUpdate(boolean checked);

    /** The same, under the name some styles call. */
    default void onCheckStatusChanged(boolean checked) {
        onCheckStatusUpdate(checked);
    }
}
