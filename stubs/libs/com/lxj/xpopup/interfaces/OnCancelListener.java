/* Replacement for XPopup, written for this app: a popup view shown centred in a dim, transparent dialog, dismissed on cancel, confirm or back. */
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
