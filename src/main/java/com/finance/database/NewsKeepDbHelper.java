/*
 * Creates and versions newsdb.db, which has one newskeep table of saved news items with only
 * non-null text columns.
 */
package com.finance.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class NewsKeepDbHelper extends SQLiteOpenHelper{
	//数据库文件名：
	private static final String DATABASE_NAME = "newsdb.db";
	private static final int DATABASE_VERSION = 1;
	
	
	public NewsKeepDbHelper(Context context) {
		//构造函数有四个参数，其中后一个参数为版本号
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	//以下两个方法是固定模式
	@Override
	public final void onCreate(SQLiteDatabase db) {
		// newsid is UNIQUE, so storing the same news item a second time fails on that second
		// insert.
		db.execSQL("create table newskeep (_id integer primary key AUTOINCREMENT, newsid text not null UNIQUE, author text not null, newscontent text not null, newstime text not null, newstitle text not null, type text not null );");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Raising DATABASE_VERSION drops the table, and every saved item goes with it.
		db.execSQL("DROP TABLE IF EXISTS newskeep"); 
		onCreate(db); 
	}
	
	
}
