/* Replacement for XPopup, written for this app: a popup view shown centred in a dim, transparent dialog, dismissed on cancel, confirm or back. */
package com.lxj.xpopup.core;

public class PopupInfo {
    /** Whether a confirm click also closes the popup. */
    public boolean autoDismiss = true;
}
