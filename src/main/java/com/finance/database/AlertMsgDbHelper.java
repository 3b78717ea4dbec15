/*
 * Creates and versions the pricealertmsg.db file, which holds a single alertmsg table whose four
 * text columns must all be non-null.
 */
package com.finance.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class AlertMsgDbHelper extends SQLiteOpenHelper{
	//数据库文件名：
	private static final String DATABASE_NAME = "pricealertmsg.db";
	private static final int DATABASE_VERSION = 1;
	
	
	public AlertMsgDbHelper(Context context) {
		//构造函数有四个参数，其中后一个参数为版本号
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	//以下两个方法是固定模式
	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL("create table alertmsg (_id integer primary key AUTOINCREMENT, title text not null, msg text not null , time text not null, alerttype text not null );");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the table before building it again, so every stored alert
		// message is lost.
		db.execSQL("DROP TABLE IF EXISTS alertmsg"); 
		onCreate(db); 
	}
	
	
}
