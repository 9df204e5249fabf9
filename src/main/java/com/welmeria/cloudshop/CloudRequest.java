/*
 * Builds a shop URL that carries the member's id and token as query parameters, and hands it
 * straight to the callback.
 */
package com.welmeria.cloudshop;

import android.app.Activity;
import android.net.Uri;

/**
 * Signs the member in to the shop's web client: the shop page's address carrying the member's id and
 * session, handed to the callback.
 */
public class CloudRequest {
    public interface CloudRequestCallback {
        void onResult(String url);
    }

    public void request(Activity activity, String userId, String token, String o2oUrl, CloudRequestCallback callback) {
        // Uri.Builder percent-encodes userId and token before appending them.
        String url = Uri.parse(o2oUrl).buildUpon()
                .appendQueryParameter("userId", userId)
                .appendQueryParameter("token", token)
                .build().toString();
        // Nothing is delivered once the activity is finishing; the callback then never fires.
        if (!activity.isFinishing()) {
            callback.onResult(url);
        }
    }
}
