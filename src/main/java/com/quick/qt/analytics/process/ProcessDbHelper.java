/*
 * Builds the SQLiteOpenHelper for one process's event database and works out that database's file
 * name or full path. The name is a format pattern filled with the process name. For names other
 * than "_main_", an adapter from UMConfigure may put a prefix and a business name in front of it.
 * On first open, onCreate creates the single event table; the schema version is fixed at 1 and
 * onUpgrade does nothing.
 */
package com.quick.qt.analytics.process;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.quick.qt.analytics.pro.PathUtils;
import com.quick.qt.commonsdk.UMConfigure;
import com.quick.qt.commonsdk.utils.UMUtils;

import java.io.File;

/**
 * 多进程支持</br>
 * 每个进程对应一个写/读数据库</br>
 * DbHelper用来创建db和db.tb...</br>
 */
@NBSInstrumented
class ProcessDbHelper extends SQLiteOpenHelper {
    static ProcessDbHelper create(Context context, String processName) {
        String dbName;
        // There are three cases: "_main_" uses pattern g; any other name in the main process uses
        // pattern f plus optional adapter parts; any name in another process uses plain pattern f.
        if ("_main_".equals(processName)) {
            dbName = String.format(DbFileNames.g, processName);
        } else if (UMUtils.isMainProgress(context)) {
            //适配adapter
            dbName = String.format(DbFileNames.f, processName);
            DBPathAdapter adapter = UMConfigure.getDBPathAdapter();
            //前缀
            String prefix4DBPath = adapter.getPrefix4DBPath();
            // With no prefix, the plain name is kept. With a prefix but no business name from the
            // adapter, one is extracted from the current sub-process db file name; if that is
            // still empty, the plain name is kept as well.
            if (!TextUtils.isEmpty(prefix4DBPath)) {
                //adapter业务名
                String businessName4DBPath = adapter.getBusinessName4DBPath();
                if (TextUtils.isEmpty(businessName4DBPath)) {
                    //业务名取当前子进程db文件名
                    String prefix4DBPathMain = UMProcessDBHelper.getInstance(context).getCurrentSubProcessDbFileName();
                    businessName4DBPath = extractBusinessName(prefix4DBPathMain, prefix4DBPath);
                }

                if (!TextUtils.isEmpty(businessName4DBPath)) {
                    dbName = prefix4DBPath + businessName4DBPath + "_" + String.format(DbFileNames.f, processName);
                }
            }
        } else {
            dbName = String.format(DbFileNames.f, processName);
        }
        return new ProcessDbHelper(context, dbName, null, 1);
    }

    ProcessDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * "if not exists" makes the statement a no-op when the table is already there. SQLException is
     * swallowed, so the database can open without the table.
     */
    private void createTable(SQLiteDatabase db) {
        try {
            String msg = "create table if not exists __et_p(id INTEGER primary key autoincrement, __i TEXT, __e TEXT, __s TEXT, __t INTEGER, __pn TEXT, __av TEXT, __vc TEXT)";

            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL(msg);
            } else {
                NBSSQLiteInstrumentation.execSQL(db, msg);
            }
        } catch (SQLException e) {
        }
    }

    public static String getBasePath(Context context) {
        return PathUtils.getBaseDir(context) + "";
    }

    /**
     * 截取业务名
     */
    private static String extractBusinessName(String fileNameWithoutPrefix, String prefix) {
        // Removes every occurrence of prefix, not just a leading one, then cuts before marker c.
        // If c first appears at index 5, the result is characters 0 to 3, one short of the marker.
        // If c is absent or at index 0, the whole remainder is returned. Empty input gives an
        // empty string, and any exception returns the remainder as it stood.
        if (TextUtils.isEmpty(fileNameWithoutPrefix) || TextUtils.isEmpty(prefix)) {
            return "";
        }
        String businessName = "";
        try {
            if (TextUtils.isEmpty(fileNameWithoutPrefix)) {
                return businessName;
            }
            if (fileNameWithoutPrefix.startsWith(prefix)) {
                fileNameWithoutPrefix = fileNameWithoutPrefix.replace(prefix, "");
            }
            int index = fileNameWithoutPrefix.indexOf(DbFileNames.c);
            if (index < 1) {
                businessName = fileNameWithoutPrefix;
            } else {
                businessName = fileNameWithoutPrefix.substring(0, index - 1);
            }
        } catch (Throwable e) {
            businessName = fileNameWithoutPrefix;
        }
        return businessName;
    }

    /**
     * 兼容适配adapter
     */
    public static String getDbFilePath(Context context, String processName, String prefix4DBPathMain) {
        // An empty process name is treated as "_main_". The base directory is created before the
        // path is built, and the result of mkdirs is ignored.
        if (TextUtils.isEmpty(processName)) {
            processName = "_main_";
        }
        String fullPath = PathUtils.getBaseDir(context) + "";
        boolean isMain = false;
        if ("_main_".equals(processName)) {
            isMain = true;
            fullPath = PathUtils.getBaseDir(context);
        }
        File file = new File(fullPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        String dbFilePath;
        // Unlike create, the non-main branch does not check for the main process. The business
        // name falls back to one extracted from prefix4DBPathMain only when that argument is
        // non-empty.
        if (isMain) {
            dbFilePath = String.format(fullPath + DbFileNames.g, processName);
        } else {
            //适配adapter
            dbFilePath = String.format(fullPath + DbFileNames.f, processName);
            DBPathAdapter adapter = UMConfigure.getDBPathAdapter();
            //前缀
            String prefix4DBPath = adapter.getPrefix4DBPath();
            //业务名
            String businessName4DBPath = adapter.getBusinessName4DBPath();
            if (!TextUtils.isEmpty(prefix4DBPath)) {
                if (TextUtils.isEmpty(businessName4DBPath) && !TextUtils.isEmpty(prefix4DBPathMain)) {
                    businessName4DBPath = extractBusinessName(prefix4DBPathMain, prefix4DBPath);
                }
                if (!TextUtils.isEmpty(businessName4DBPath)) {
                    dbFilePath = String.format(fullPath + prefix4DBPath + businessName4DBPath + "_" + DbFileNames.f, processName);
                }
            }
        }
        return dbFilePath;
    }
}
