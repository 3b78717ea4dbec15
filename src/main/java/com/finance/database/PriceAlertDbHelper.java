/*
 * Creates and versions pricealert.db. Its alertprice table holds one row per product code, with
 * three alert thresholds kept as text and three on/off flags.
 */
package com.finance.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class PriceAlertDbHelper extends SQLiteOpenHelper{
	//数据库文件名：
	private static final String DATABASE_NAME = "pricealert.db";
	private static final int DATABASE_VERSION = 1;
	
	
	public PriceAlertDbHelper(Context context) {
		//构造函数有四个参数，其中后一个参数为版本号
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	//以下两个方法是固定模式
	@Override
	public final void onCreate(SQLiteDatabase db) {
		// The three state columns are the only ones without not null, so a row may leave them out.
		db.execSQL("create table alertprice (_id integer primary key AUTOINCREMENT, key text not null, code text not null UNIQUE, name text not null, df text not null, alertabove text not null, alertabove_state boolean, alertbelow text not null, alertbelow_state boolean, alertchange100 text not null, alertchange100_state boolean );");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// A version bump drops alertprice and builds it again empty, which loses every saved
		// alert.
		db.execSQL("DROP TABLE IF EXISTS alertprice"); 
		onCreate(db); 
	}
	
	
}
