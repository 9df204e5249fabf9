/*
 * MaxEditTextWatcher calls it after trimming the text and updating the counter.
 */
package com.melnefen.jxttn.newsdetail;

import android.text.Editable;

/** Told each time the text of a limited input has changed. */
public interface InputCompleteListener {
    void inputComplete(Editable editable);
}
