/*
 * Runs each SQLiteDatabase call on the given database, timing it with a wall-clock start and
 * nanoTime, and records the elapsed milliseconds under TYPE_METHOD as "SQLiteDatabase#" plus the
 * method name.
 */
package com.networkbench.agent.impl.instrumentation;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.harvest.HarvestData;

/**
 * Stands in for the app's SQLiteDatabase calls: runs them on the database and records how long
 * each took.
 */
public class NBSSQLiteInstrumentation {

    public static void execSQL(SQLiteDatabase database, String sql) {
        long start = System.currentTimeMillis();
        long nanos = System.nanoTime();
        try {
            database.execSQL(sql);
        } finally {
            // finally records the time even when the call throws, and the exception still
            // propagates.
            done("execSQL", start, nanos);
        }
    }

    public static Cursor rawQuery(SQLiteDatabase database, String sql, String[] selectionArgs) {
        long start = System.currentTimeMillis();
        long nanos = System.nanoTime();
        try {
            // Timing stops when rawQuery returns the Cursor, so rows read through it later are not
            // counted.
            return database.rawQuery(sql, selectionArgs);
        } finally {
            done("rawQuery", start, nanos);
        }
    }

    public static long insert(SQLiteDatabase database, String table, String nullColumnHack, ContentValues values) {
        long start = System.currentTimeMillis();
        long nanos = System.nanoTime();
        try {
            return database.insert(table, nullColumnHack, values);
        } finally {
            // Recorded whatever insert returns, including its failure value.
            done("insert", start, nanos);
        }
    }

    private static void done(String method, long start, long nanos) {
        // An insert that took 850,000 ns is recorded with duration 0, since the division
        // truncates.
        Harvest.record(HarvestData.TYPE_METHOD, "SQLiteDatabase#" + method, start, (System.nanoTime() - nanos) / 1000000L);
    }
}
