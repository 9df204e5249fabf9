/* Stand-in for RWidgetHelper's RConstraintLayout (com.ruffian.library:RWidgetHelper, not served by a
   registry): a ConstraintLayout whose helper draws its border. */
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ruffian.library.widget.helper.RBaseHelper;

public class RConstraintLayout extends ConstraintLayout {
    /**
     * The helper never receives the AttributeSet, so border attributes set in XML do not reach it,
     * unlike RWidgetHelper.
     */
    private final RBaseHelper helper = new RBaseHelper(this);

    public RConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RBaseHelper getHelper() {
        return helper;
    }
}
