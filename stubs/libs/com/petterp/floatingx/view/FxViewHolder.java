/* Replacement for FloatingX, written for this app: a floating view inflated from a layout and laid over an activity (app scope) or a ViewGroup/activity (scope), shown, hidden and removed by its control. */
package com.petterp.floatingx.view;

import android.view.View;

public class FxViewHolder {
    private final View view;

    public FxViewHolder(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
