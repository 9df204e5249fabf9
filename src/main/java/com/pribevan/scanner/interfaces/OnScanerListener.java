/*
 * CaptureActivityHandler calls onSuccess with the decoded Result when a decode_succeeded message
 * arrives.
 */
package com.pribevan.scanner.interfaces;

import com.google.zxing.Result;

/**
 * What the scanner screen hears from the decoder: a decoded code, a failed decode, or
 * a cancelled scan.
 */
public interface OnScanerListener {
    void onSuccess(Result result);

    void onFail();

    void onCancel();
}
