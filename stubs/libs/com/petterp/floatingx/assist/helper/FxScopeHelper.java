/* Replacement for FloatingX, written for this app: a floating view inflated from a layout and laid over an activity (app scope) or a ViewGroup/activity (scope), shown, hidden and removed by its control. */
package com.petterp.floatingx.assist.helper;

import android.app.Activity;
import android.view.ViewGroup;

import com.petterp.floatingx.imp.scope.FxScopeControl;

/** A floating view inside one activity or one ViewGroup. */
public class FxScopeHelper extends FxBasisHelper {
    public static Builder builder() {
        return new Builder();
    }

    public FxScopeControl toControl(Activity activity) {
        return new FxScopeControl(this, activity.findViewById(android.R.id.content));
    }

    public FxScopeControl toControl(ViewGroup group) {
        return new FxScopeControl(this, group);
    }

    public static class Builder extends FxBasisHelper.Builder<Builder, FxScopeHelper> {
        Builder() {
            super(new FxScopeHelper());
        }
    }
}
