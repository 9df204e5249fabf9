/*
 * Overrides only getLayoutId, so it behaves as XSBBottomDialog except for the layout that method
 * returns.
 */
package com.pribevan.view.dialog;

import android.content.Context;

import com.pribevan.view.R;

/**
 * The newer look of the bottom dialog: the same list and cancel row on a rounded card.
 */
public class XSBBottomDialog_New<T> extends XSBBottomDialog<T> {

    public XSBBottomDialog_New(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.xsb_view_dialog_bottom_layout_new;
    }
}
