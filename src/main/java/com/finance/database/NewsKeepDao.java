/*
 * Reads and writes saved news in the newskeep table. The constructor opens a writable database,
 * and the insert, delete and query methods all use it.
 */
package com.finance.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.privirel.finance.model.Record;

/**
 * 我的收藏：newsdb.db 中 newskeep 表的存取。Record 的字段对应：code=newsid, name=newstime,
 * value=newstitle, unit=newscontent, extra=author, remark=type。
 */
public final class NewsKeepDao {
	private SQLiteDatabase database;
	private NewsKeepDbHelper helper;

	public NewsKeepDao(Context context) {
		helper = new NewsKeepDbHelper(context);
		// open catches errors, so if getWritableDatabase throws, database stays null on the first
		// open.
		open();
	}

	//收藏一条新闻
	public final long insert(Record record) {
		ContentValues values = new ContentValues();
		values.put("newsid", record.code);
		values.put("newstime", record.name);
		values.put("newstitle", record.value);
		values.put("newscontent", record.unit);
		values.put("author", record.extra);
		values.put("type", record.remark);
		// Returns the new row id, or -1 on error, for example a duplicate newsid, which is UNIQUE,
		// or a null value in a NOT NULL column.
		return database.insert("newskeep", null, values);
	}

	//取消收藏
	public final void delete(String newsid) {
		// Removes the row with this newsid; UNIQUE allows at most one.
		database.delete("newskeep", "newsid=?", new String[] { newsid });
	}

	//所有收藏，最近收藏的在前
	public final Cursor queryAllNews() {
		// _id is AUTOINCREMENT, so descending _id puts the newest saves first.
		return database.rawQuery("select * from newskeep order by _id desc", null);
	}

	//按newsid查询一条收藏
	public final Cursor queryNews(String newsid) {
		// The caller owns the returned Cursor and must close it.
		return database.rawQuery("select * from newskeep where newsid=?", new String[] { newsid });
	}

	public final void close() {
		try {
			database.close();
		} catch (Exception e) {

		}
	}

	public final void open() {
		try {
			database = helper.getWritableDatabase();
		} catch (Exception e) {

		}
	}
}
