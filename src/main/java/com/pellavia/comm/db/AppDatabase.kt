/*
 * Declares a Room database over column and column-category tables, exposing one DAO for each, and
 * builds a single shared instance the first time the companion object is touched.
 */
package com.pellavia.comm.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

import com.pellavia.comm.entity.ColumnCatEntity
import com.pellavia.comm.entity.ColumnEntity

import unnamed.ColumnDao
import com.pellavia.comm.Logger
import unnamed.SubColumnDao
import com.blankj.utilcode.util.Utils

@Database(entities = [ColumnEntity::class, ColumnCatEntity::class], version = 2, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun getColumnDao(): ColumnDao
    abstract fun getSubColumnDao(): SubColumnDao

    companion object {
        /**
         * Queries may run on the main thread, and a version change without a migration drops and
         * rebuilds the tables, losing stored rows.
         */
        val db: AppDatabase = Room.databaseBuilder(
            Utils.getApp(),
            AppDatabase::class.java, "db_app.db"
        ).allowMainThreadQueries().addCallback(object : RoomDatabase.Callback() {
            override fun onCreate(db: SupportSQLiteDatabase) {
                super.onCreate(db)
                Logger.d("onCreate: db_app")
            }
        }).fallbackToDestructiveMigration().build()
    }
}
