/* Replacement for XPopup, written for this app: a popup view shown centred in a dim, transparent dialog, dismissed on cancel, confirm or back. */
package com.lxj.xpopup;

import android.content.Context;
import android.graphics.Color;

import com.lxj.xpopup.core.BasePopupView;

public class XPopup {
    private static final int primaryColor = Color.parseColor("#121212");

    /** The accent colour of confirm buttons and input underlines. */
    public static int getPrimaryColor() {
        return primaryColor;
    }

    private static final java.util.Map<Context, XPopup> popups = new java.util.WeakHashMap<>();
    private BasePopupView popupView;

    /** The popups of a screen (the older form of the library): asCustom, autoDismiss, show, dismiss. */
    public static synchronized XPopup get(Context context) {
        XPopup popup = popups.get(context);
        if (popup == null) {
            popup = new XPopup();
            popups.put(context, popup);
        }
        return popup;
    }

    public XPopup asCustom(BasePopupView popupView) {
        this.popupView = popupView;
        return this;
    }

    /** Whether a confirm click also closes the popup. */
    public XPopup autoDismiss(boolean autoDismiss) {
        if (popupView != null) popupView.popupInfo.autoDismiss = autoDismiss;
        return this;
    }

    public void show() {
        if (popupView != null) popupView.show();
    }

    /** Closes the popup shown last. */
    public void dismiss() {
        if (popupView != null) popupView.dismiss();
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            return popupView;
        }
    }
}
