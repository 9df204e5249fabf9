/*
 * Keeps a shared, capped list of NBSBitmap wrappers so a finished bitmap of the requested size and
 * config is reused before a new one is allocated; get returns null once the cap is reached.
 */
package com.networkbench.agent.impl.session.screen;

import android.graphics.Bitmap;

import com.networkbench.agent.impl.util.Logger;

import java.util.LinkedList;

public class NBSBitmapPool {
    private static final String TAG = "NBSBitmapPool";
    private LinkedList<NBSBitmap> bitmaps;
    private static final int MAX_ALLOC_BMP_NUM = 5;
    private static NBSBitmapPool instance =  new NBSBitmapPool();


    public static NBSBitmapPool getInstance() {
        return instance;
    }

    public NBSBitmapPool() {
        bitmaps = new LinkedList<>();
    }

    public NBSBitmap get(int width, int height, Bitmap.Config config) {
        NBSBitmap staleBitmap = null;
        for (NBSBitmap bitmap : bitmaps) {
            // Only entries reporting complete use are candidates; an idle entry with different
            // width, height or config is remembered so one slot can be freed.
            if (bitmap.isCompleteUsed()) {
                Bitmap pooled = bitmap.getBitmap();
                if (pooled.getWidth() != width || pooled.getHeight() != height || pooled.getConfig() != config) {
                    staleBitmap = bitmap;
                    continue;
                }
                bitmap.resume();
                return bitmap;
            }
        }
        // Drops only the last mismatched idle entry seen; with none it is null and the list is
        // unchanged. Example: five entries, one idle but a different size, so size falls to four
        // and a new bitmap is added.
        bitmaps.remove(staleBitmap);
        Logger.debug(TAG, "bitmaps.size:"+ bitmaps.size());
        if(bitmaps.size() < MAX_ALLOC_BMP_NUM) {
            NBSBitmap createdNBSBitmap = new NBSBitmap(width, height, config);
            bitmaps.add(createdNBSBitmap);
            return createdNBSBitmap;
        } else {
            Logger.warning(TAG, "bitmaps size is over " + MAX_ALLOC_BMP_NUM + ", skip create bitmap");
            return null;
        }
    }
}
