/*
 * Keeps a small SQLite queue of splash images, each row holding a uid, source URL, local disk
 * path, credit text and a shown flag. addImagedetails enqueues an image, and
 * getCurrentPictureDetail reads one row still flagged as not shown. updateImageAsShown then
 * removes that row by uid, so the next read moves on to another image. Each of these methods opens
 * its own database handle and closes it before returning.
 */
package com.selteza.sports.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selteza.sports.model.ImageData;

public class SplashImageDBHelper extends SQLiteOpenHelper{

	
	public static final String DB_NAME = "ImageDB";
	public static final int DB_VERSION = 1;
	
	public static final String TABLE_NAME = "ImageDetails";
	
	public static final String COL_DISKPATH = "path";
	public static final String COL_URL = "url";
	public static final String COL_UID = "uid";
	public static final String COL_IS_SHOWN  = "isShown";
	public static final String COL_CREDIT  = "credit";
	
	public SplashImageDBHelper(Context context) {
		this(context,DB_NAME,null,DB_VERSION);

	}

	public SplashImageDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		// uid is the INTEGER PRIMARY KEY, so it aliases the rowid and a second insert with the
		// same uid is rejected rather than adding a duplicate.
		String createTableQuery = "Create table " + TABLE_NAME + " ( " + COL_UID + "  INTEGER PRIMAry KEY ," +
																	COL_URL + " TEXT, " +
																	COL_DISKPATH + " TEXT, " +
																	COL_CREDIT + " TEXT, " +
																	COL_IS_SHOWN + " INTEGER" + ")";
			db.execSQL(createTableQuery);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	 	// Upgrading discards every queued image and recreates an empty table.
	 	String dropTableQuery = "Drop table if exists " + TABLE_NAME;
		db.execSQL(dropTableQuery);
		
		onCreate(db);
	}
	
	public void addImagedetails(ImageData newItem)
	{	
		SQLiteDatabase currentDb = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		
		cv.put(SplashImageDBHelper.COL_DISKPATH,newItem.getDiskPath());
		// New rows always start with isShown 0, which is what getCurrentPictureDetail filters on.
		cv.put(SplashImageDBHelper.COL_IS_SHOWN,0);
		cv.put(SplashImageDBHelper.COL_UID,newItem.getUId());
		cv.put(SplashImageDBHelper.COL_URL,newItem.getUrl());
		cv.put(SplashImageDBHelper.COL_CREDIT,newItem.getCredit());
		
		currentDb.insert(SplashImageDBHelper.TABLE_NAME,null,cv);
		currentDb.close();
	}
	
	public void updateImageAsShown(ImageData displayedImage)
	{
		SQLiteDatabase currentDb = this.getWritableDatabase();
		
		// Removes the row instead of setting isShown, so the same uid cannot be served again.
		String deleteEntry= "Delete from "+ SplashImageDBHelper.TABLE_NAME
				+" where "+SplashImageDBHelper.COL_UID+ " = "+displayedImage.getUId();
		
		currentDb.execSQL(deleteEntry);
		currentDb.close();
	}
	
	public ImageData getCurrentPictureDetail()
	{
		ImageData imageData = null ;
		SQLiteDatabase currentDB = this.getReadableDatabase();
		// LIMIT 1 without ORDER BY leaves the choice among unshown rows to SQLite; an empty table
		// makes this method return null.
		String selectImageQuery = "Select * from " + TABLE_NAME + " where "+ COL_IS_SHOWN +" = 0 "+" LIMIT 1";
		Cursor c = currentDB.rawQuery(selectImageQuery,null);
		
		if(c.getCount()>0)
		{
			c.moveToFirst();
			imageData = new ImageData();
			imageData.setDiskPath(c.getString(c.getColumnIndex(COL_DISKPATH)));
			imageData.setIsShown(false);
			imageData.setUrl(c.getString(c.getColumnIndex(COL_URL)));
			imageData.setUniqueId(c.getLong(c.getColumnIndex(COL_UID)));
			imageData.setCredit(c.getString(c.getColumnIndex(COL_CREDIT)));

			c.close();
			currentDB.close();
		}else
		{
			currentDB.close();
		}
	
		return imageData;
	}
	
}
