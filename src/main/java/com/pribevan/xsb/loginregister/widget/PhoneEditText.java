/*
 * Reformats the field's text after every change. beforeTextChanged notes whether a single space is
 * being deleted. afterTextChanged then strips all spaces, regroups the characters with a space
 * before the fourth and the eighth, and writes the result back only if it differs. The formatting
 * flag stops that write from reformatting itself.
 */
package com.pribevan.xsb.loginregister.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A phone number field that shows the digits grouped 3-4-4 ("138 0013 8000");
 * getNoSpaceText() gives the number without the spaces.
 */
public class PhoneEditText extends AppCompatEditText {
    private boolean formatting;
    private int deletedSpaceAt = -1;

    public PhoneEditText(Context context) {
        this(context, null);
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Records the index only when exactly one character, a space, is removed and
                // nothing is inserted.
                deletedSpaceAt = (count == 1 && after == 0 && s.charAt(start) == ' ') ? start : -1;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                String text = s.toString();
                // Deleting a space also deletes the character before it, or the regrouping would
                // just put the space back. For example, backspacing the space in "138 0013" (index
                // 3) leaves "1380013", cutting index 2 gives "130013", and that shows as "130
                // 013". A space at index 0 is left alone.
                if (deletedSpaceAt > 0 && deletedSpaceAt <= text.length()) {
                    text = text.substring(0, deletedSpaceAt - 1) + text.substring(deletedSpaceAt);
                }
                deletedSpaceAt = -1;
                String digits = text.replace(" ", "");
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    // There is no length limit: 12 digits show as "138 0013 80001".
                    if (i == 3 || i == 7) {
                        sb.append(' ');
                    }
                    sb.append(digits.charAt(i));
                }
                // Writing back only on a change ends the cycle, because the replace below fires
                // this watcher again.
                if (!sb.toString().equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), sb);
                    formatting = false;
                }
            }
        });
    }

    public String getNoSpaceText() {
        // Returns an empty string when the field has no text.
        return getText() == null ? "" : getText().toString().replace(" ", "");
    }
}
