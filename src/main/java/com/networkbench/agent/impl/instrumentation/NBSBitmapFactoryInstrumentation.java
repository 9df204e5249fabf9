/*
 * Wraps each BitmapFactory decode with a wall-clock start and a nanoTime reading, runs the real
 * decode, and records the elapsed milliseconds under TYPE_METHOD as "BitmapFactory#" plus the
 * method name. The shorter overloads fill in null for the missing arguments and delegate, so each
 * call is recorded exactly once.
 */
package com.networkbench.agent.impl.instrumentation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.harvest.HarvestData;

import java.io.InputStream;

/**
 * Stands in for the app's BitmapFactory calls: decodes as BitmapFactory does and records how long
 * each decode took.
 */
public class NBSBitmapFactoryInstrumentation {

    public static Bitmap decodeFile(String pathName, BitmapFactory.Options opts) {
        long start = System.currentTimeMillis();
        long nanos = System.nanoTime();
        try {
            return BitmapFactory.decodeFile(pathName, opts);
        } finally {
            done("decodeFile", start, nanos);
        }
    }

    public static Bitmap decodeFile(String pathName) {
        // Null options means BitmapFactory's defaults; the timing happens in the delegate, not
        // here.
        return decodeFile(pathName, null);
    }

    public static Bitmap decodeResource(Resources res, int id, BitmapFactory.Options opts) {
        long start = System.currentTimeMillis();
        long nanos = System.nanoTime();
        try {
            return BitmapFactory.decodeResource(res, id, opts);
        } finally {
            done("decodeResource", start, nanos);
        }
    }

    public static Bitmap decodeResource(Resources res, int id) {
        // Null options again, with timing left to the three-argument form.
        return decodeResource(res, id, null);
    }

    public static Bitmap decodeByteArray(byte[] data, int offset, int length, BitmapFactory.Options opts) {
        long start = System.currentTimeMillis();
        long nanos = System.nanoTime();
        try {
            return BitmapFactory.decodeByteArray(data, offset, length, opts);
        } finally {
            done("decodeByteArray", start, nanos);
        }
    }

    public static Bitmap decodeByteArray(byte[] data, int offset, int length) {
        // Delegates with null options, keeping offset and length unchanged.
        return decodeByteArray(data, offset, length, null);
    }

    public static Bitmap decodeStream(InputStream is, Rect outPadding, BitmapFactory.Options opts) {
        long start = System.currentTimeMillis();
        long nanos = System.nanoTime();
        try {
            return BitmapFactory.decodeStream(is, outPadding, opts);
        } finally {
            done("decodeStream", start, nanos);
        }
    }

    public static Bitmap decodeStream(InputStream is) {
        // Passes null padding and null options to the three-argument form.
        return decodeStream(is, null, null);
    }

    private static void done(String method, long start, long nanos) {
        // A decodeStream that started 3,400,000 ns ago is recorded as "BitmapFactory#decodeStream"
        // with duration 3.
        Harvest.record(HarvestData.TYPE_METHOD, "BitmapFactory#" + method, start, (System.nanoTime() - nanos) / 1000000L);
    }
}
