/*
 * Format strings for database file names, each with one %s slot for a process key.
 */
package com.quick.qt.analytics.process;

/**
 * Database file names: g for the main process, f for any other process; c marks a sub-process
 * file name.
 */
class DbFileNames {
    static final String c = "qt_sub_";
    /**
     * Built from c, so every name formatted from f contains c, which
     * getCurrentSubProcessDbFileName searches for.
     */
    static final String f = c + "%s.db";
    static final String g = "qt_%s.db";
}
