/* Replacement for RWidgetHelper's RTextView, written for this app: an AppCompatTextView with the
   (Context, AttributeSet) constructor its subclass RRTextView uses and the helper that sets its fill. */
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RTextView extends AppCompatTextView {
    public RTextView(Context context) {
        super(context);
    }

    public RTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private com.ruffian.library.widget.helper.RBaseHelper helper;

    public com.ruffian.library.widget.helper.RBaseHelper getHelper() {
        // Built without the AttributeSet, so fill attributes set in XML do not reach the helper,
        // unlike RWidgetHelper.
        if (helper == null) helper = new com.ruffian.library.widget.helper.RBaseHelper(this);
        return helper;
    }
}
