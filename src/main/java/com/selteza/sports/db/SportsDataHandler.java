/*
 * Caches feed payloads, schedule pages and per-session filter settings in one SQLite database
 * reached through a lazily created singleton. Feed and schedule rows are keyed in practice by the
 * pair of title and link. saveFeedData and saveSchedule update the matching row found by
 * checkIfItemAvailableInDB or insert a new one, stamping the current time in item_pubdate.
 * Schedule rows also form a doubly linked chain through their next and previous columns, which
 * updateSchedule maintains in both directions. Session rows are read by title together with the
 * app's current session identifier, so a change of identifier hides older rows from reads.
 */
package com.selteza.sports.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selteza.sports.SportsApp;
import com.selteza.sports.model.JsonData;
import com.selteza.sports.model.ScheduleDBModel;
import com.selteza.sports.model.SessionDetail;
import com.selteza.sports.utils.AppLogger;

import java.util.Date;

public class SportsDataHandler extends DatabaseHandler{
	
	private static final String TAG = SportsDataHandler.class.getSimpleName();
	public static final String TABLE_DATA = "data_table";
	public static final String TABLE_DATA_SCHEDULE = "schedule";
	public static final String TABLE_DATA_SESSION = "session";
	public static final String COL_SCHEDULE_PREVIOUS = "previous";
	public static final String COL_SCHEDULE_NEXT = "next";
	
	public static final String COL_SESSION_FILTER = "filter";
	public static final String COL_SESSION_STANDING = "standing";
	
	public static final String COL_SESSION_IDENTIFIER = "identifier";
	
	public static final String DATABASE_NAME = "sportscoredb";
    private static final int DATABASE_VERSION = 6;
    private static SportsDataHandler instance;
    
    /**
     * Creates the single instance on first call from the application's base context and returns
     * the same object afterwards.
     */
    public static SportsDataHandler getInstance() {
        if (instance == null) {
        	instance = new SportsDataHandler(SportsApp.getAppInstance().getBaseContext());
        }
        return instance;
    }
    
	private SportsDataHandler(Context context) {
		super(context, DATABASE_NAME, null ,DATABASE_VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		// In the data and schedule tables _id is declared first, so c.getInt(0) in the readers
		// below returns the row id.
		String sqlCreateFeedTable = "Create table "+ TABLE_DATA +" ( _id INTEGER PRIMARY KEY AUTOINCREMENT ,feed_title TEXT,feed_description TEXT,item_pubdate INTEGER,feed_link Text )";	
		String sqlCreateSessionTable = "Create table " + TABLE_DATA_SESSION + " ( _id INTEGER PRIMARY KEY AUTOINCREMENT ,feed_title TEXT,feed_description TEXT,feed_link Text, " +
																						   COL_SESSION_IDENTIFIER + " Text, " + 
																						   COL_SESSION_FILTER + " TEXT , " +
																						   COL_SESSION_STANDING + " Text )";
		
		String sqlCreateScheduleTable = "Create table "+ TABLE_DATA_SCHEDULE +" ( _id INTEGER PRIMARY KEY AUTOINCREMENT ,feed_title TEXT," +
																				  "feed_description TEXT,item_pubdate INTEGER,feed_link Text, " + 
																					COL_SCHEDULE_NEXT + " INTEGER, " +
																					COL_SCHEDULE_PREVIOUS + " INTEGER" +
																					" )";
		
		db.execSQL(sqlCreateFeedTable);
		db.execSQL(sqlCreateScheduleTable);
		db.execSQL(sqlCreateSessionTable);
	} 

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops all three tables and rebuilds them empty, so cached feeds,
		// schedules and sessions are lost.
		String sqlDropSessionTable = "Drop table if exists " + TABLE_DATA_SESSION ;
		db.execSQL(sqlDropSessionTable);
		
		String sqlDropScheduleTable = "Drop table if exists " + TABLE_DATA_SCHEDULE ;
		db.execSQL(sqlDropScheduleTable);
		
		String sqlDropItemTable = "Drop table if exists " + TABLE_DATA ;
		db.execSQL(sqlDropItemTable);
		
		onCreate(db);
	}
	
	// for session management
	public  void saveSession(String title,String schedulelink,
			String homelink,String standing, String filter)
	{
		// When no session identifier is set, isSessionAvailable reports false and a new row is
		// inserted on each call.
		if ( isSessionAvailable(title)){
			updateSession(title, schedulelink, homelink, standing, filter);
		}else
		{
			ContentValues cv = new ContentValues();
			cv.put("feed_title",title);
			cv.put("feed_description",schedulelink);
			cv.put("feed_link",homelink);
			cv.put(COL_SESSION_FILTER,filter);
			cv.put(COL_SESSION_STANDING,standing);
			// The row is tagged with the current session identifier, so getSessionDetail and
			// isSessionAvailable find it only under that identifier.
			cv.put(COL_SESSION_IDENTIFIER, SportsApp.getAppInstance().getSessionIdentifier());
			getWritableDatabase().insert(TABLE_DATA_SESSION,null, cv);
		}
	}
	
	public void deleteSession(){
		String sqlDeleteQuery= "DELETE from " + TABLE_DATA_SESSION ;
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL(sqlDeleteQuery);
	}
	
	public void updateSession(String title,String schedulelink,
			String homelink,String standing, String filter)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("feed_title",title);
		cv.put("feed_description",schedulelink);
		cv.put("feed_link",homelink);
		cv.put(COL_SESSION_FILTER,filter);
		cv.put(COL_SESSION_STANDING,standing);
		cv.put(COL_SESSION_IDENTIFIER, SportsApp.getAppInstance().getSessionIdentifier());
		// Matches on title alone, so every row with this title is rewritten and re-tagged with the
		// current identifier, whatever identifier it had; the database is closed afterwards.
		String where= " feed_title = ?";
		db.update( TABLE_DATA_SESSION, cv, where ,new String[]{ title });
		db.close();
	}
	
	private boolean isSessionAvailable(String titlename)
	{
		String sqlSelectQuery = "Select * from "+ TABLE_DATA_SESSION + " Where feed_title= ? and " + COL_SESSION_IDENTIFIER + " = ?";
		Cursor c = null;
		boolean isAvailable = false;
		// Without a session identifier no query runs and the title counts as absent.
		if ( SportsApp.getAppInstance().getSessionIdentifier() != null){
			SQLiteDatabase db = this.getReadableDatabase();
			c = db.rawQuery(sqlSelectQuery,new String[] {titlename,SportsApp.getAppInstance().getSessionIdentifier()});
			
			if ( c.getCount() >= 1 ) {
				isAvailable = true;
			}
			c.close();
		}
		
		return isAvailable;
	}
	
	public  SessionDetail getSessionDetail(String title)
	{
		String sqlSelectQuery = "Select * from "+ TABLE_DATA_SESSION +" Where feed_title= ? and " + COL_SESSION_IDENTIFIER + " = ?";
		SessionDetail sd = null; 
		// Returns null when there is no session identifier or no row for this title under it;
		// otherwise the first matching row supplies the title, home link, schedule link, filter
		// and standing.
		if ( SportsApp.getAppInstance().getSessionIdentifier() != null)
		{
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor c = db.rawQuery(sqlSelectQuery,new String[]{title,SportsApp.getAppInstance().getSessionIdentifier()});
			if ( c.isClosed()){
			}else if ( c.getCount() == 0 ){
				c.close();
			}else
			{
				c.moveToFirst();
				String filterTitle = c.getString(c.getColumnIndex("feed_title"));
				String homeurl = c.getString(c.getColumnIndex("feed_link"));
				String scheduleurl = c.getString(c.getColumnIndex("feed_description"));
				sd = new SessionDetail(filterTitle,homeurl,scheduleurl);
				sd.setFilter(c.getString(c.getColumnIndex(COL_SESSION_FILTER)));
				sd.setStanding(c.getString(c.getColumnIndex(COL_SESSION_STANDING)));
				c.close();
			}
		}
		return sd;
	}
	
	public ScheduleDBModel getSchedule(Integer itemId, String title, String link)
	{
		SQLiteDatabase db = this.getReadableDatabase();
		String sqlSelectQuery;
		Cursor c = null;
		// An itemId of -1 means the caller has no row id, so the row is found by title and link
		// instead; e.g. getSchedule(-1, t, l) reads the same row that saveSchedule(t, l, d) wrote.
		if ( itemId != -1 ){
			sqlSelectQuery = "Select * from " + TABLE_DATA_SCHEDULE + " Where _id = " + itemId ;
			c = db.rawQuery(sqlSelectQuery,new String[]{});
		}else{
			sqlSelectQuery = "Select * from " + TABLE_DATA_SCHEDULE + " Where feed_title = ? and feed_link = ?";
			c = db.rawQuery(sqlSelectQuery,new String[]{title,link});
		}

		ScheduleDBModel scheduleModel = null;
		
		// Returns null when no row matches; next and previous read -1 while a row is still
		// unlinked.
		if ( c.isClosed()){
			scheduleModel = null;
		}else if ( c.getCount() == 0 ){
			c.close();
		}else
		{
			c.moveToFirst();
			//feed_description, item_pubdate, next, previous, _id
			String detail = c.getString(c.getColumnIndex("feed_description"));
			long pubdate = c.getLong(c.getColumnIndex("item_pubdate"));
			Integer next = c.getInt(c.getColumnIndex("next"));
			Integer previous = c.getInt(c.getColumnIndex("previous"));
			Integer id = c.getInt(0);
			
			c.close();
			scheduleModel = new ScheduleDBModel(detail,pubdate, next, previous, id);
		}
	
		return scheduleModel;
	}
	
	/**
	 * Returns the _id of an existing row that was overwritten, or -1 when a new row was inserted,
	 * so a -1 result does not carry the new row's id.
	 */
	public Integer saveSchedule(String title, String link, String detail)
	{
		ContentValues cv = new ContentValues();
		cv.put("feed_title",title);
		cv.put("feed_description",detail);
		cv.put("item_pubdate",new Date().getTime());
		cv.put("feed_link",link);
		// next and previous start at -1, meaning no neighbour yet; updateSchedule sets them later.
		cv.put("next",-1);
		cv.put("previous",-1);
		AppLogger.d(this.getClass().getSimpleName(), cv.toString());
		SQLiteDatabase db = this.getWritableDatabase();
		int entryId= checkIfItemAvailableInDB(title, link, TABLE_DATA_SCHEDULE,db);
		if ( entryId != -1)
		{
			// Re-saving an existing title and link also resets its next and previous links to -1.
			String where = " _id  = " + entryId;
			db.update( TABLE_DATA_SCHEDULE, cv, where ,null);
		}
		else
		{
			db.insert(TABLE_DATA_SCHEDULE,null, cv);
		}
		return entryId;
	}
	
	public enum enumSchedule{
		next,
		previous
	};
	
	/**
	 * Links two schedule rows in both directions: updateSchedule(3, next, 7) sets row 3's next to
	 * 7 and row 7's previous to 3, and the previous case mirrors this.
	 */
	public void updateSchedule( Integer scheduleId,enumSchedule eschedule, Integer newScheduleId)
	{
		ContentValues cv = new ContentValues();
		ContentValues cv1 = new ContentValues();
		
		switch ( eschedule ){
		case next:
			cv.put(COL_SCHEDULE_NEXT,newScheduleId);
			cv1.put(COL_SCHEDULE_PREVIOUS,scheduleId );
			break;
		case previous:
			cv.put(COL_SCHEDULE_PREVIOUS,newScheduleId);
			cv1.put(COL_SCHEDULE_NEXT,scheduleId );
			break;
		default:
			break;
		}
		
		SQLiteDatabase db = this.getWritableDatabase();
		String where = " _id  = " + scheduleId;
		String where1 = " _id  = " + newScheduleId;
		// Each update affects no rows if its id does not exist, so a missing neighbour leaves a
		// one-way link.
		db.update( TABLE_DATA_SCHEDULE, cv, where ,null);
		db.update( TABLE_DATA_SCHEDULE, cv1, where1 ,null);
	}
	
	public synchronized void saveFeedData(String title,String link, String detail)
	{
		ContentValues cv = new ContentValues();
		cv.put("feed_title",title);
		cv.put("feed_description",detail);
		cv.put("item_pubdate",new Date().getTime());
		cv.put("feed_link",link);
		SQLiteDatabase db = this.getWritableDatabase();
		// Same upsert as saveSchedule, but synchronized and without the link columns, and it
		// returns nothing.
		int entryId= checkIfItemAvailableInDB(title, link, TABLE_DATA,db);
		if ( entryId != -1)
		{
			String where = " _id  = " + entryId;
			db.update( TABLE_DATA, cv, where ,null);
		}else
		{
			db.insert(TABLE_DATA, null, cv );
		}
	}
	
	public  synchronized JsonData getDataForFeed(String title, String link )
	{
		String sqlSelectQuery;
		JsonData jd = null;
		// Null, empty or the literal text "null" in either title or link skips the query and
		// yields null.
		if(   title  == null || title.isEmpty()|| title.equalsIgnoreCase("null") ){
		}else if(  link == null || link.isEmpty() || link.equalsIgnoreCase("null") ){
		}else{
			SQLiteDatabase db;
				sqlSelectQuery = "Select * from " + TABLE_DATA + " Where feed_title = ? and feed_link = ?";
				AppLogger.d(TAG, "getDataForFeed(), Query = " + sqlSelectQuery);
								
				db = this.getReadableDatabase();
				Cursor c = db.rawQuery(sqlSelectQuery,new String[]{title,link});
				// A closed cursor or database also yields null without reading.
				if ( c.isClosed() || !(db.isOpen())){
					
				}else if ( c.getCount() == 0 ){
					c.close();
				}else{
					c.moveToFirst();
					String sdesc = c.getString(c.getColumnIndex("feed_description"));
					// item_pubdate is the millisecond timestamp set when the row was last saved.
					long spubdate = c.getLong(c.getColumnIndex("item_pubdate"));
					c.close();
					jd = new JsonData(sdesc,spubdate);
				}
		}
		return jd;
	}
	
	
	/**
	 * Returns the _id of the first row in tablename whose title and link both match, or -1 if
	 * none; it uses the caller's open database, so the lookup and the following write share one
	 * handle.
	 */
	private int checkIfItemAvailableInDB(String title, String url, String tablename , SQLiteDatabase db)
	{
		int retId = -1;
		 Cursor c = null;
		 String sqlSelectQuery =  "Select * from " + tablename +" Where feed_title = ? and feed_link = ?";
		 c = db.rawQuery(sqlSelectQuery, new String[]{title,url});
		 if(c != null && c.getCount()>0){
			 c.moveToFirst();
			 retId = c.getInt(0);
			 c.close();
		 }
		 else {
			c.close();
		 }
		 return retId;
	}

	

}
