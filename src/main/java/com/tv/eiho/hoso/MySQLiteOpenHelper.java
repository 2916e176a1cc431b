/*
 * Creates the item_history table the first time the database opens; on a version change it drops
 * and recreates the table, so the stored favourites are lost.
 */
package com.tv.eiho.hoso;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens person.db, whose table item_history keeps the favourites. The screens read its columns by
 * position: 0 row id, 1 Uid, 2 img, 3 subject, 4 time, 5 cate, 6 playid.
 */
public class MySQLiteOpenHelper extends SQLiteOpenHelper {

	public MySQLiteOpenHelper(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// _id comes first so that Uid sits at index 1, where Allplay reads it; a column added
		// before Uid would shift every read by position.
		db.execSQL("create table item_history (_id integer primary key autoincrement, "
				+ "Uid text, img text, subject text, time text, cate text, playid text);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table if exists item_history;");
		onCreate(db);
	}
}
