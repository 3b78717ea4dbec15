/*
 * Stores the price alert settings for each product in the alertprice table, one row per product
 * code. AlertPrice objects are turned into columns on insert and update, and queryAllPrices builds
 * them again from a cursor. The three alert flags are stored as integers. The constructor opens
 * one writable handle that all methods share; close() releases it, and open() must be called
 * before the instance is used again.
 */
package com.finance.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.privirel.finance.model.AlertPrice;

import java.util.ArrayList;

public final class PriceAlertDao {
	private SQLiteDatabase database;
	private PriceAlertDbHelper helper;

	public PriceAlertDao(Context context) {
		helper = new PriceAlertDbHelper(context);
		open();
	}

	//更新产品信息
	public final int updatePriceByCode(String searchCode, AlertPrice ap) {
		// Every column is overwritten, code included, so passing the old code as searchCode can
		// change a product's code. The return value is the number of rows changed, which is 0 or 1
		// because code is UNIQUE.
		final String whereCause = "code=?";
        final String[] whereArgs = {searchCode};
		ContentValues values = new ContentValues();
        values.put("key", ap.getKey());
        values.put("code", ap.getCode());
        values.put("name", ap.getName());
        values.put("df", ap.getDf());
        values.put("alertabove", ap.getAlertAbove());
        // ContentValues stores a Boolean as 1 or 0, and queryAllPrices turns it back with getInt >
        // 0. For example, true is saved as 1, and 1 > 0 reads back as true.
        values.put("alertabove_state", ap.isAboveState());
        values.put("alertbelow", ap.getAlertBelow());
        values.put("alertbelow_state", ap.isBelowState());
        values.put("alertchange100", ap.getAlertChange100());
        values.put("alertchange100_state", ap.isChange100State());
		return database.update("alertprice", values, whereCause, whereArgs);
	}

	//向数据库中插入产品信息
	public final long insertPrice(AlertPrice ap) {
		long result = -1;
		database.beginTransaction();
		try {
			ContentValues values = new ContentValues();
	        values.put("key", ap.getKey());
	        values.put("code", ap.getCode());
	        values.put("name", ap.getName());
	        values.put("df", ap.getDf());
	        values.put("alertabove", ap.getAlertAbove());
	        values.put("alertabove_state", ap.isAboveState());
	        values.put("alertbelow", ap.getAlertBelow());
	        values.put("alertbelow_state", ap.isBelowState());
	        values.put("alertchange100", ap.getAlertChange100());
	        values.put("alertchange100_state", ap.isChange100State());
			// A new row whose code already exists breaks the UNIQUE constraint. insert then
			// returns -1 and stores nothing.
			result = database.insert("alertprice", null, values);
			database.setTransactionSuccessful();
		} catch (Exception e) {
			result = -1;
		} finally {
			database.endTransaction();
		}
		return result;
	}
	
	//根据产品code查询产品信息
	public final Cursor queryPriceByCode(String code) {
		// String.valueOf turns a null code into the text "null", so a null search matches only a
		// row with that literal code. The caller must close the cursor.
		Cursor c = database.rawQuery("select * from alertprice where code=?;",  new String[]{String.valueOf(code)});
		return c;
	}
	
	//查询所有产品 
	public final ArrayList<AlertPrice> queryAllPrices() {
		ArrayList<AlertPrice> aps = new ArrayList<AlertPrice>();
		// The query has no ORDER BY, so the list comes in whatever order SQLite returns the rows.
		Cursor c = database.rawQuery("select * from alertprice ; ",  null);
		AlertPrice item;
		while (c.moveToNext()) {
			item = new AlertPrice();
			item.setCode(c.getString(c.getColumnIndex("code")));
			item.setKey(c.getString(c.getColumnIndex("key")));
			item.setName(c.getString(c.getColumnIndex("name")));
			item.setDf(c.getString(c.getColumnIndex("df")));
			item.setAlertAbove(c.getString(c.getColumnIndex("alertabove")));
			item.setAboveState(c.getInt(c.getColumnIndex("alertabove_state")) > 0);
			item.setAlertBelow(c.getString(c.getColumnIndex("alertbelow")));
			item.setBelowState(c.getInt(c.getColumnIndex("alertbelow_state")) > 0);
			item.setAlertChange100(c.getString(c.getColumnIndex("alertchange100")));
			item.setChange100State(c.getInt(c.getColumnIndex("alertchange100_state")) > 0);
			aps.add(item);
		}
		// The cursor is closed here, so the returned list is all the caller keeps.
		c.close();
		return aps;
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
