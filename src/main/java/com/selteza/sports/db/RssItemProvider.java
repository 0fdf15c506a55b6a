/*
 * Serves read-only queries over rss_item_table through a content provider, returning raw cursors
 * from the shared DatabaseHandler instance. Only query does real work. The caller passes a feed id
 * in the selection argument and may add an item id in selectionArgs, which picks between a
 * related-items query and a full feed listing. Every other provider operation returns a fixed
 * value and touches no data.
 */
package com.selteza.sports.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.selteza.sports.SportsApp;
import com.selteza.sports.utils.AppLogger;

public class RssItemProvider extends ContentProvider{
	private static final String AUTHORITY = "com.selteza.sports.contentprovider";
	private static final String BASE_PATH = "rssitem";
	public static final Uri CONTENT_URI= Uri.parse("content://" + AUTHORITY
            + "/" + BASE_PATH);
	private static final String TAG = RssItemProvider.class.getSimpleName();
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public boolean onCreate() {
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		DatabaseHandler db = DatabaseHandler
				.getInstance(SportsApp.getAppInstance().getApplicationContext());
		
		// selection is used as the feed id bound to foreign_key_id, not as a SQL clause; e.g.
		// selection "12" with selectionArgs {"40"} lists feed 12's items except item 40.
		String selectQuery = null;
		String[] queryArgs = null;
		String sortVal = " ASC";
		String feedId = String.valueOf(selection);
			    // Only selectionArgs[0] is read; any further entries are ignored.
			    if(selectionArgs != null && selectionArgs.length > 0){
				    		// live items of the same feed, excluding the given item, at most 5
				    		selectQuery = "select * from rss_item_table where foreign_key_id = ? " +
				    				"and item_id != ? " +
				    				"and item_brief_type != 'dc:creator' " +
				    						"and item_live_status = " + DatabaseHandler.LIVE +
				    						" ORDER by  item_brief_order" + sortVal + " limit 5";
				    		queryArgs = new String[]{ feedId, String.valueOf(selectionArgs[0]) };
				    }else{
			    		selectQuery = "select * from rss_item_table where foreign_key_id = ? " +
			    				"and item_live_status = " + DatabaseHandler.LIVE +
			    						" ORDER by  item_brief_order" + sortVal;
			    		queryArgs = new String[]{ feedId };
			    	}

				    SQLiteDatabase database = db.getReadableDatabase();
				    AppLogger.d(TAG,"SQL Query = " + selectQuery);
				    // The cursor is left open for the caller to read and close.
				    Cursor c = database.rawQuery(selectQuery, queryArgs);
				   
	    return c;
	}
	

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return 0;
	}

}
