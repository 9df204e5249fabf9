/*
 * A TextWatcher that caps an input's length, keeps a "length/num" counter and passes the text on
 * to an InputCompleteListener. Only afterTextChanged does any work.
 */
package com.melnefen.jxttn.newsdetail;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Limits an input to num characters (numType 1: characters) and shows "length/num" in the counter;
 * input beyond the limit is cut back, with a toast.
 */
public class MaxEditTextWatcher implements TextWatcher {
    private final int numType;
    private final int num;
    private final Context context;
    private final EditText editText;
    private final TextView counter;
    private final InputCompleteListener listener;

    public MaxEditTextWatcher(int numType, int num, Context context, EditText editText, TextView counter, InputCompleteListener listener) {
        this.numType = numType;
        this.num = num;
        this.context = context;
        this.editText = editText;
        this.counter = counter;
        this.listener = listener;
        // A num of 0 or less turns off both the limit and the counter.
        if (counter != null && num > 0) counter.setText("0/" + num);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (num > 0 && s.length() > num) {
            // Deleting here fires afterTextChanged again. That nested pass finds the length equal
            // to num, so it only updates the counter and the listener, which therefore runs twice
            // for one cut. With num 10 and 15 characters pasted, the text is cut to 10 and the
            // counter reads "10/10".
            s.delete(num, s.length());
            Toast.makeText(context, String.format("最多输入%d个字符", num), Toast.LENGTH_SHORT).show();
        }
        if (counter != null && num > 0) counter.setText(s.length() + "/" + num);
        if (listener != null) listener.inputComplete(s);
    }
}
