/*
 * Wraps a Bitmap with a reuse flag for NBSBitmapPool. complete() marks it free, and resume()
 * clears its pixels to 0 if it is still usable and mutable before handing it out again.
 */
package com.networkbench.agent.impl.session.screen;

import android.graphics.Bitmap;

import com.networkbench.agent.impl.util.Logger;

public class NBSBitmap {
    private static final String TAG = "NBSBitmap";
    private Bitmap bitmap;
    private boolean isCompleteUsed;

    public NBSBitmap(int width, int height, Bitmap.Config config) {
        bitmap = Bitmap.createBitmap(width, height, config);
        isCompleteUsed = false;
    }

    public void complete() {
        isCompleteUsed = true;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean isCompleteUsed() {
        return isCompleteUsed;
    }

    public void resume() {
        Logger.debug(TAG, "resume bitmap");
        if(bitmap != null && !bitmap.isRecycled()){
            if(bitmap.isMutable()){
                Logger.debug(TAG, "eraseColor bitmap");
                bitmap.eraseColor(0);
            }
        }
        isCompleteUsed = false;
    }

}
