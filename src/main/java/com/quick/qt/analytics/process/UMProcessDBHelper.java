/*
 * Process-wide singleton that inserts, reads and deletes rows in the __et_p table of the database
 * DbManager gives for the calling process's key. Every operation acquires the database by that key
 * and releases it in finally, so each acquire is paired with a release even when the work throws.
 * Errors are logged through MLog and swallowed: insert and delete simply stop, and readEvents
 * returns the rows it collected before the failure.
 */
package com.quick.qt.analytics.process;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quick.qt.analytics.pro.PathUtils;
import com.quick.qt.commonsdk.statistics.common.MLog;
import com.quick.qt.commonsdk.utils.UMUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Stores events in the database of the process that records them (table __et_p) and reads them
 * back for upload.
 */
public class UMProcessDBHelper {
    /**
     * Created lazily under the class lock in getInstance.
     */
    private static UMProcessDBHelper instance;
    private final Context context;

    private UMProcessDBHelper(Context context) {
        // Keeping the application context means an Activity passed in is not retained.
        this.context = context.getApplicationContext();
    }

    public static synchronized UMProcessDBHelper getInstance(Context context) {
        if (instance == null) {
            instance = new UMProcessDBHelper(context);
        }
        return instance;
    }

    /**
     * The database key of the calling process: "_main_" in the main process, else its name.
     */
    public String processKey() {
        // The same key selects the database and is also stored in each row's __pn column.
        return UMUtils.isMainProgress(context) ? "_main_" : UMUtils.getCurrentProcessName(context);
    }

    public void insertEvent(String eventId, JSONObject event) {
        String processName = processKey();
        DbManager manager = DbManager.getInstance(context);
        try {
            SQLiteDatabase db = manager.acquire(processName);
            ContentValues values = new ContentValues();
            // Each row gets a random UUID in __i, separate from the id column that reads and
            // deletes use.
            values.put("__i", UUID.randomUUID().toString());
            values.put("__e", eventId);
            values.put("__s", event.toString());
            values.put("__t", System.currentTimeMillis());
            values.put("__pn", processName);
            // Package info is looked up on every insert; if the lookup fails, the row is not
            // inserted and the exception is logged.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            values.put("__av", info.versionName);
            // The version code is stored as text.
            values.put("__vc", String.valueOf(info.versionCode));
            db.insert("__et_p", null, values);
        } catch (Throwable e) {
            MLog.e(e);
        } finally {
            manager.release(processName);
        }
    }

    /**
     * Up to limit stored events of this process, oldest first: each as {"rowid": id, "event": json}.
     */
    public List<JSONObject> readEvents(int limit) {
        String processName = processKey();
        DbManager manager = DbManager.getInstance(context);
        List<JSONObject> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = manager.acquire(processName);
            // Oldest rows first by ascending id, limited to the given count passed as text; for
            // example 50 becomes "50", and SQLite treats a negative limit as no limit.
            cursor = db.query("__et_p", new String[]{"id", "__s"}, null, null, null, null, "id", String.valueOf(limit));
            while (cursor.moveToNext()) {
                // A row whose stored text is not valid JSON throws and ends the loop, but rows
                // read before it are still returned.
                list.add(new JSONObject().put("rowid", cursor.getLong(0)).put("event", new JSONObject(cursor.getString(1))));
            }
        } catch (Throwable e) {
            MLog.e(e);
        } finally {
            if (cursor != null) {
                // The cursor is closed before the database is released.
                cursor.close();
            }
            manager.release(processName);
        }
        return list;
    }

    /**
     * Deletes one row per id, each as its own statement with no transaction, so a failure leaves
     * earlier deletes done and skips the rest; a null list is caught and logged like any other
     * failure.
     */
    public void deleteEvents(List<Long> rowIds) {
        String processName = processKey();
        DbManager manager = DbManager.getInstance(context);
        try {
            SQLiteDatabase db = manager.acquire(processName);
            for (Long id : rowIds) {
                db.delete("__et_p", "id = ?", new String[]{String.valueOf(id)});
            }
        } catch (Throwable e) {
            MLog.e(e);
        } finally {
            manager.release(processName);
        }
    }

    /**
     * The name of a sub-process database file already in the SDK's folder, or "" when there is none.
     */
    public String getCurrentSubProcessDbFileName() {
        // Returns the first name containing c and ending in ".db"; the order of list is not
        // defined, so with several matches any of them may come back. list gives null when the
        // folder is missing or unreadable.
        String[] names = new File(PathUtils.getBaseDir(context)).list();
        if (names != null) {
            for (String name : names) {
                if (name.contains(DbFileNames.c) && name.endsWith(".db")) {
                    return name;
                }
            }
        }
        return "";
    }
}
