/*
 * Keeps GUID records in a single SQLite table, guids, whose schema is generated from the columns
 * array. The same array gives insertGuid its column names and matches, by position, the indexes
 * queryFirstGuid reads from the cursor. Clearing, querying, inserting and deleting all run under
 * one static lock, opening the database, doing their work in a transaction where they write, and
 * closing it again. A version upgrade drops the table and recreates it empty.
 */
package com.renvanex.woa.guid;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

/**
 * 数据操作辅助类
 * 
 * 
 */
@NBSInstrumented
public class GuidDbHelper extends SQLiteOpenHelper {
	/**
	 * Static, so helpers created separately on the same file cannot interleave operations; close()
	 * synchronizes on the instance instead.
	 */
	private static final Object lock = new Object();
	private Context context;
	/**
	 * Order matters: entry i is cursor column i in queryFirstGuid. onCreate only runs for a new
	 * database, so changing this array for existing installs needs a higher version so onUpgrade
	 * rebuilds the table.
	 */
	private static final String[][] columns = {
			{ "_id", "INTEGER PRIMARY KEY" }, { "guid", "TEXT NOT NULL" },
			{ "guidtime", "NUMBER" }, { "key", "TEXT" }, { "country", "TEXT" },
			{ "isDualCard", "INTEGER" },{ "isRegistered", "INTEGER" },
			{ "strongLogin", "INTEGER" },{ "timeoutToExp", "NUMBER" },
			{ "fastCallBack", "TEXT" }, { "create_time", "DATATIME NOT NULL" } };

	/**
	 * 调用父构造函数, 数据库名称和版本保存在此处
	 * 
	 * @param context
	 */
	public GuidDbHelper(Context context) {
		// Raising the version passed here triggers onUpgrade, which discards every stored row.
		super(context, "guid_data.db", null, 1000);
		this.context = context;
	}

	/**
	 * 清空guids表所有内容
	 */
	public void clearGuids() {
		synchronized (lock) {
			SQLiteDatabase db = getWritableDatabase();
			try {
				String sql = String.format("DELETE FROM %s", "guids");
				db.beginTransaction();
				NBSSQLiteInstrumentation.execSQL(db, sql);
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
				// Each operation closes the database; the next call reopens it through
				// getWritableDatabase or getReadableDatabase.
				db.close();
			}
		}
	}

	/**
	 * Returns the row with the smallest _id, or null when the table is empty or the query throws.
	 */
	public GuidEntity queryFirstGuid() {
		synchronized (lock) {
			SQLiteDatabase db = getReadableDatabase();
			try {
				String sql = String.format(
						"SELECT * FROM %s ORDER BY %s LIMIT 1", "guids",
						columns[0][0]);
				Cursor cursor = null;
				if (!(db instanceof SQLiteDatabase)) {
					cursor = db.rawQuery(sql,null);
				} else {
					cursor = NBSSQLiteInstrumentation.rawQuery(db, sql,null);
				}
				GuidEntity tmpGuid = null;
				// On a fresh cursor moveToNext moves to the first row; indexes 0 to 10 follow the
				// columns array.
				if (cursor.moveToNext()) {
					tmpGuid = new GuidEntity();
					tmpGuid.id = cursor.getInt(0);
					tmpGuid.guid = cursor.getString(1);
					tmpGuid.guidTime = cursor.getLong(2);
					tmpGuid.key = cursor.getString(3);
					tmpGuid.country = cursor.getString(4);
					tmpGuid.isDualCard = cursor.getInt(5);
					tmpGuid.isRegistered = cursor.getInt(6);
					tmpGuid.strongLogin = cursor.getInt(7);
					tmpGuid.timeoutToExp = cursor.getLong(8);
					tmpGuid.fastCallBack = cursor.getString(9);
					tmpGuid.createTime = cursor.getString(10);
				}
				cursor.close();
				return tmpGuid;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
			return null;
		}
	}

	@Override
	public synchronized void close() {
		try {
			super.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 该函数是在第一次创建的时候执行， 实际上是第一次得到SQLiteDatabase对象的时候才会调用这个方法
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Builds ",_id INTEGER PRIMARY KEY,guid TEXT NOT NULL,..." and substring(1) then drops the
		// leading comma.
		String sql = "";
		for (int i = 0; i < columns.length; i++) {
			sql += String.format(",%s %s", columns[i][0], columns[i][1]);
		}
		sql = String.format("CREATE TABLE IF NOT EXISTS %s (%s)", "guids",
				sql.substring(1));
		if (!(db instanceof SQLiteDatabase)) {
			db.execSQL(sql);
		} else {
			NBSSQLiteInstrumentation.execSQL(db, sql);
		}
	}

	/**
	 * 版本升级对应的方法
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops the table regardless of oldVersion and newVersion, so upgrades keep no data.
		String sql = String.format("DROP TABLE IF EXISTS %s", "guids");
		if (!(db instanceof SQLiteDatabase)) {
			db.execSQL(sql);
		} else {
			NBSSQLiteInstrumentation.execSQL(db, sql);
		}
		onCreate(db);
	}

	/**
	 * 往数据库里插入数据
	 * 
	 * @param guid
	 * @return 插入成功返回true
	 */
	public boolean insertGuid(GuidEntity guid) {
		// _id is not set, so SQLite assigns the next rowid; a null guid or createTime breaks NOT
		// NULL, making the insert fail and the method return false.
		ContentValues values = new ContentValues();
		values.put(columns[1][0], guid.guid);
		values.put(columns[2][0], guid.guidTime);
		values.put(columns[3][0], guid.key);
		values.put(columns[4][0], guid.country);
		values.put(columns[5][0], guid.isDualCard);
		values.put(columns[6][0], guid.isRegistered);
		values.put(columns[7][0], guid.strongLogin);
		values.put(columns[8][0], guid.timeoutToExp);
		values.put(columns[9][0], guid.fastCallBack);
		values.put(columns[10][0], guid.createTime);
		// Values are built outside the lock; only database access is serialized.
		synchronized (lock) {
			SQLiteDatabase db = getWritableDatabase();
			try {
				db.beginTransaction();
				long id = NBSSQLiteInstrumentation.insert(db, "guids",
						null, values);
				// The transaction is committed even when insert returned -1; the return inside try
				// still runs finally, so the database is closed.
				db.setTransactionSuccessful();
				if (id != -1) {
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
				db.close();
			}
		}
		return false;
	}

	/**
	 * ids is placed inside IN (...) as given, so it must be a comma-separated _id list such as
	 * "3,5,8"; true means the statement ran, even if it matched no row.
	 */
	public boolean deleteGuids(String ids) {
		synchronized (lock) {
			SQLiteDatabase db = getWritableDatabase();
			try {
				String sql = String.format("DELETE FROM %s WHERE %s IN (%s)",
						"guids", columns[0][0], ids);
				db.beginTransaction();
				NBSSQLiteInstrumentation.execSQL(db, sql);
				db.setTransactionSuccessful();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
				db.close();
			}
			return false;
		}
	}
}
