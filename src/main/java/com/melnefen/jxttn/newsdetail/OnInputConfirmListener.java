/*
 * A single-method interface, so a caller can pass a lambda or method reference.
 */
package com.melnefen.jxttn.newsdetail;

/**
 * Receives the text confirmed in an input dialog.
 */
public interface OnInputConfirmListener {
    void onConfirm(String text);
}
