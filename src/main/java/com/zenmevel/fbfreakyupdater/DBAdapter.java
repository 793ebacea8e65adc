/*
 * Wraps a single SQLite table of saved apps with columns _id, appid and namaapp. The constructor
 * only builds the helper; open() must run before any insert, update, delete or query, since they
 * all use the db field it sets. replaceAllApps empties the table and reinserts the list, so the
 * restored rows get fresh autoincrement ids.
 */
package com.zenmevel.fbfreakyupdater;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DBAdapter {

	private SQLiteOpenHelper DBHelper;
	private SQLiteDatabase db;

	public DBAdapter(Context ctx){
		// At version 1, onCreate runs only when the database is first created, and onUpgrade does
		// nothing.
		DBHelper = new SQLiteOpenHelper(ctx, "fbfreaky", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db){
				db.execSQL("create table aplikasi (_id integer primary key autoincrement, appid text not null, namaapp text not null)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
			}
		};
	}

	public DBAdapter open(){
		db = DBHelper.getWritableDatabase();
		return this;
	}

	public void close(){
		DBHelper.close();
	}

	private ContentValues nilai(String appid, String nama){
		ContentValues values = new ContentValues();
		values.put("appid", appid);
		values.put("namaapp", nama);
		return values;
	}

	public long insertApp(String appid, String nama){
		return db.insert("aplikasi", null, nilai(appid, nama));
	}

	public void updateApp(long id, String appid, String nama){
		db.update("aplikasi", nilai(appid, nama), "_id=?", new String[] { String.valueOf(id) });
	}

	public void deleteApp(long id){
		db.delete("aplikasi", "_id=?", new String[] { String.valueOf(id) });
	}

	/** Columns 0 _id, 1 appid, 2 namaapp. */
	public Cursor getAllAppsOrderByName(){
		return db.query("aplikasi", null, null, null, null, null, "namaapp");
	}

	public void replaceAllApps(ArrayList<AplikasiFB> arrlist){
		// A null where-clause deletes every row before the inserts.
		db.delete("aplikasi", null, null);
		for (AplikasiFB obj : arrlist) {
			insertApp(obj.getAppID(), obj.getNamaApp());
		}
	}
}
