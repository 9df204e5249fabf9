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
