/*
 * Shares one SQLite connection per process name among callers by counting references. One manager
 * maps each process name to a holder. acquire opens a writable database when a holder's count goes
 * from 0 to 1, and release closes it when the count drops back to 0, so each acquire should be
 * paired with one release on the same name.
 */
package com.quick.qt.analytics.process;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quick.qt.commonsdk.service.UMGlobalContext;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 数据库访问管理
 * 此类是线程安全的
 */
class DbManager {

    private static DbManager instance;
    private ConcurrentHashMap<String, DbHolder> holders;
    private Context appContext;

    private DbManager() {
        holders = new ConcurrentHashMap<String, DbHolder>();
    }


    static DbManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null) {
                    instance = new DbManager();
                }
            }
        }
        // Every call replaces the stored context, and only holders created after that call use it;
        // holders built earlier keep their existing helper.
        instance.appContext = context;
        return instance;
    }

    /**
     * The check-then-put is not atomic by itself, but its only callers, acquire and release, are
     * synchronized on the manager, so two threads never run it at once.
     */
    private DbHolder getHolder(String processName) {
        DbHolder holder;
        if (holders.get(processName) == null) {
            holder = DbHolder.create(appContext, processName);
            holders.put(processName, holder);
        } else {
            holder = holders.get(processName);
        }
        return holder;
    }

    /**
     * 释放指定数据库： 降低引用，如果引用计数为0，则关闭数据库
     *
     * @param processName
     */
    synchronized void release(String processName) {
        getHolder(processName).release();
    }

    /**
     * 获取指定数据库：增加引用计数
     *
     * @param processName
     * @return
     */
    synchronized SQLiteDatabase acquire(String processName) {
        return getHolder(processName).acquire();
    }

    /**
     * 数据库引用对象： 持有数据库， 持有其引用的个数，提供获取和释放方法
     */
    static class DbHolder {
        private AtomicInteger refCount;
        private SQLiteOpenHelper helper;
        private SQLiteDatabase database;

        private DbHolder() {
            refCount = new AtomicInteger();
        }

        static DbHolder create(Context context, String processName) {
            DbHolder holder = new DbHolder();
            holder.helper = ProcessDbHelper.create(UMGlobalContext.getAppContext(context), processName);
            return holder;
        }

        /**
         * Example: two acquires raise the count to 2. The first release leaves it at 1 and the
         * connection stays open; the second reaches 0 and closes it. Any exception here, including
         * one from close, is swallowed.
         */
        synchronized void release() {
            try {
                //降低引用计数
                int refer = refCount.decrementAndGet();
                //如果引用为0，关闭数据库连接
                if (refer == 0) {
                    database.close();
                }
            } catch (Throwable e) {
            }
        }

        /**
         * Only the call that moves the count from 0 to 1 opens the database, and later callers get
         * that same object. After a full release, the next acquire opens a new connection.
         */
        synchronized SQLiteDatabase acquire() {
            // 增加引用计数
            int refer = refCount.incrementAndGet();
            // 如果是首次获取，则获得可写数据库连接
            if (refer == 1) {
                database = helper.getWritableDatabase();
            }
            return database;
        }
    }

}
