/*
 * Adds, lists and deletes alert messages in the alertmsg table that AlertMsgDbHelper creates. The
 * constructor opens a writable database at once, and every method uses that single handle, so
 * after close() the instance needs open() again before any further call.
 */
package com.finance.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.privirel.finance.model.AlertMsg;

public final class AlertMsgDao {
	private SQLiteDatabase database;
	private AlertMsgDbHelper helper;

	public AlertMsgDao(Context context) {
		helper = new AlertMsgDbHelper(context);
		open();
	}

	//向数据库中插入报警信息
	public final long insertMsg(AlertMsg am) {
		long result = -1;
		database.beginTransaction();
		try {
			ContentValues values = new ContentValues();
	        values.put("title", am.getTitle());
	        values.put("msg", am.getMsg());
	        values.put("time", am.getTime());
	        values.put("alerttype", am.getAlertType());
			// insert returns the new row id, or -1 when SQLite rejects the row. An exception also
			// gives -1, and because setTransactionSuccessful is then skipped, endTransaction rolls
			// the work back.
			result = database.insert("alertmsg", null, values);
			database.setTransactionSuccessful();
		} catch (Exception e) {
			result = -1;
		} finally {
			database.endTransaction();
		}
		return result;
	}
	
	//清空所有报警信息
	public final void clearMsgs() {
		database.execSQL("delete from alertmsg");
	}
	
	//根据id删除报警信息
	public final void deleteMsgById(String id) {
		database.execSQL("delete from alertmsg where _id = ?", new Object[]{id});
	}
	
	//查询所有报警信息 
	public final Cursor queryAllMsgs() {
		// Rows come newest first because the AUTOINCREMENT _id only grows. The caller owns the
		// returned cursor and must close it.
		Cursor c = database.rawQuery("select * from alertmsg order by _id desc; ",  null);
		return c;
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
