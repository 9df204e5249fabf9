/*
 * Keeps a button's enabled state in step with a set of fields. Each bound field gets this watcher,
 * and every text change rechecks all of the fields. bind and bindInputs do the same thing. release
 * detaches the watcher and drops the button, so later edits change nothing.
 */
package com.pribevan.xsb.loginregister.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/** Enables a button only while every bound field holds text. */
public class MultiInputHelper implements TextWatcher {
    private View button;
    private final List<EditText> inputs = new ArrayList<>();

    public MultiInputHelper(View button) {
        this.button = button;
    }

    public void bind(EditText... editTexts) {
        bindInputs(editTexts);
    }

    public void bindInputs(EditText... editTexts) {
        for (EditText e : editTexts) {
            // A field bound twice is listed and watched twice; the check gives the same answer
            // either way.
            inputs.add(e);
            e.addTextChangedListener(this);
        }
        // Checked once at bind time, so the button is correct before any typing. For example,
        // binding an empty field disables the button at once.
        update();
    }

    private void update() {
        if (button == null) {
            return;
        }
        // With no bound fields the loop finds nothing empty and the button is enabled.
        for (EditText e : inputs) {
            if (TextUtils.isEmpty(e.getText())) {
                button.setEnabled(false);
                return;
            }
        }
        button.setEnabled(true);
    }

    public void release() {
        for (EditText e : inputs) {
            e.removeTextChangedListener(this);
        }
        inputs.clear();
        // With the button null, any later update call returns early.
        button = null;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        update();
    }
}
