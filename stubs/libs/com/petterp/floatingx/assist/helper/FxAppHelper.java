/* Replacement for FloatingX, written for this app: a floating view inflated from a layout and laid over an activity (app scope) or a ViewGroup/activity (scope), shown, hidden and removed by its control. */
package com.petterp.floatingx.assist.helper;

import android.app.Activity;

/** A floating view for the whole app: it follows the resumed activity. */
public class FxAppHelper extends FxBasisHelper {
    public Activity context;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder extends FxBasisHelper.Builder<Builder, FxAppHelper> {
        Builder() {
            super(new FxAppHelper());
        }

        public Builder setContext(Activity activity) {
            helper.context = activity;
            return this;
        }
    }
}
