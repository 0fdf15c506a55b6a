/*
 * Loads sports schedules and score feeds from the local SportsDataHandler cache or the server,
 * parses them into Schedule and ScoreModel objects, and reports the outcome to a delegate. Each
 * request runs as a DownloadScoreTask. Its doInBackground reads cached data unless a server fetch
 * is asked for and the network is up, downloads when nothing usable was cached, and saves
 * downloaded data on separate threads. Its onPostExecute then picks the delegate callback by task
 * type. setMenuItem instead restores a saved session from the database when one exists for the
 * menu title. The delegate is held weakly, and a callback is skipped when no delegate is set or it
 * has been collected.
 */
package com.selteza.sports.controller;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.format.DateUtils;

import com.selteza.sports.common.ConfigurationManager;
import com.selteza.sports.common.ContentManager;
import com.selteza.sports.db.SportsDataHandler;
import com.selteza.sports.model.JsonData;
import com.selteza.sports.model.MenuListItem;
import com.selteza.sports.model.ScheduleDBModel;
import com.selteza.sports.model.SessionDetail;
import com.selteza.sports.model.score.Entry;
import com.selteza.sports.model.score.Event;
import com.selteza.sports.model.score.IndividualEvent;
import com.selteza.sports.model.score.JsonConstantKeys;
import com.selteza.sports.model.score.Schedule;
import com.selteza.sports.model.score.ScoreModel;
import com.selteza.sports.model.score.ScoreModelDaily;
import com.selteza.sports.model.score.ScoreModelMonthly;
import com.selteza.sports.model.score.ScoreModelWeekly;
import com.selteza.sports.net.Network;
import com.selteza.sports.net.OutputResponseString;
import com.selteza.sports.utils.AppLogger;
import com.selteza.sports.utils.TimeFormatter;

import java.lang.ref.WeakReference;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScoreController  {
	/**
	 * JSON keys and values read from the feeds; the type value is matched case-insensitively to
	 * pick a daily, weekly or monthly score model.
	 */
	private static String kType ="type";
	private static String kMonthly ="monthly";
	private static String kDaily ="daily";
	private static String kWeekly ="weekly";
	private static String kSchedule="schedule";
	private static String kButton ="button";
	/**
	 * A weak reference keeps the controller from holding the delegate alive; callbacks are dropped
	 * before setDelegate is called or once the delegate is collected.
	 */
	private WeakReference<IScoreControllerDelegate> delegateContainer ;
	Context mContext;
	Handler mHandler;
	public ScoreController(Context context) {
		mContext = context;
		// The no-argument Handler binds to the Looper of the constructing thread, so the
		// controller must be built on a thread with a Looper, and restored sessions are delivered
		// there.
		mHandler = new Handler();
	}

	public void setDelegate(IScoreControllerDelegate delegate){
		this.delegateContainer = new WeakReference<IScoreControllerDelegate>(delegate);
	}
	private MenuListItem menuItem;
	
	public MenuListItem getMenuItem() {
		return menuItem;
	}

	/**
	 * The identifier is passed back as the tag in every delegate callback for this request.
	 */
	public void getScoreFromData(String title,String url,enumTaskType tasktype,String identifier,boolean fetchFromServer) {
		new DownloadScoreTask(title,url,tasktype,identifier,fetchFromServer).execute();
	}
	
	/**
	 * Also passes the schedule the request came from and the direction, so a newly downloaded
	 * schedule page can be linked to it in the database as its next or previous page.
	 */
	public void getSchedule(String title,String url,enumTaskType tasktype,String identifier,boolean fetchFromServer,Schedule schedule,SportsDataHandler.enumSchedule enumschedule) {
		new DownloadScoreTask(title,url,tasktype,identifier,fetchFromServer,schedule,enumschedule).execute();
	}
	
	/**
	 * The session lookup reads the database, so it runs on a new thread. With no saved session,
	 * the feed URL gets the configured query parameters and a download starts with a null
	 * identifier. Otherwise the stored schedule, the optional standing and filter, and the entry
	 * are parsed and handed to RestoreSession on mHandler's thread.
	 */
	public void setMenuItem(MenuListItem menuItem,final enumTaskType tasktype,final boolean fetchFromServer){
		this.menuItem = menuItem;
		final String title = menuItem.getTitle();
		final String url = menuItem.getFeedUrl();
		new Thread(new Runnable() {
			@Override
			public void run() {
				SessionDetail sessionDetail = SportsDataHandler.getInstance().getSessionDetail(title);
				if (sessionDetail==null){
					final String urlWithQuery = ConfigurationManager.getInstance(mContext).addQueryParameterToURL(url);
					new DownloadScoreTask(title,urlWithQuery,tasktype,fetchFromServer).execute();
				}
				else{
					try {
						JSONObject jsonSchedule=new JSONObject(sessionDetail.getSchedule());
						final Schedule schedule = new Schedule();
						schedule.setSchedule(jsonSchedule);
						// Standing and filter are optional in a saved session; null or empty
						// strings are skipped rather than parsed.
						if (sessionDetail.getStanding()!=null && !sessionDetail.getStanding().isEmpty()){
							JSONObject jsonStanding=new JSONObject(sessionDetail.getStanding());
							schedule.setAdditonalButton(jsonStanding);
						}
						if (sessionDetail.getFilter()!=null && !sessionDetail.getFilter().isEmpty()){
							JSONArray jsonFilter = new JSONArray(sessionDetail.getFilter());
							schedule.setFilter(jsonFilter);
						}
						final Entry entry = new Entry();
						entry.setJsonEntry(new JSONObject(sessionDetail.getEntry()));
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								if (delegateContainer!=null && delegateContainer.get()!=null)
									delegateContainer.get().RestoreSession(schedule, entry);
							}
						});
					} catch (JSONException e) {
						// Malformed stored JSON ends the restore here with no delegate callback at
						// all, not even FailedRequest.
						e.printStackTrace();
					}
				}
			}
		}).start();

	}

	
	/**
	 * One load of a feed or schedule. Fields are filled in doInBackground and read in
	 * onPostExecute, and ex keeps the last parse or network exception for FailedRequest.
	 */
	public class DownloadScoreTask extends AsyncTask<Void, Void, Void> {
		private boolean fetchFromServer =false;
		Exception ex= null;
		private String url;
		private enumTaskType taskType;
		private String identifier;
		private String title;
		private ScoreModel scoreModel;
		private Schedule schedule;
		/**
		 * requestingSchedule and enumschedule are set only by the seven-argument constructor;
		 * while requestingSchedule is null, a downloaded schedule is saved unlinked.
		 */
		private Schedule requestingSchedule;
		SportsDataHandler.enumSchedule enumschedule;
		public DownloadScoreTask(String title,String url,enumTaskType taskType,boolean fetchFromServer) {
			this.url = url;
			this.taskType = taskType;
			this.title = title;
			this.fetchFromServer = fetchFromServer;
		}
		
		public DownloadScoreTask(String title,String url,enumTaskType taskType,String identifier,boolean fetchFromServer) {
			this(title,url,taskType,fetchFromServer);
			this.identifier = identifier;
			AppLogger.d(getClass().getName(),"URL : "+ url+"  TaskType :"+taskType);
		}
		
		public DownloadScoreTask(String title,String url,enumTaskType taskType,String identifier,boolean fetchFromServer,Schedule requestingschedule,SportsDataHandler.enumSchedule enumschedule) {
			this(title,url,taskType,identifier,fetchFromServer);
			this.requestingSchedule = requestingschedule;
			this.enumschedule = enumschedule;
		}
		
		/**
		 * A type other than daily, weekly or monthly leaves scoreModel unchanged and ex untouched,
		 * so an event request then reaches FailedRequest with a null exception.
		 */
		void createEventObject(String json){
			try {
				JSONObject jsonParent = new JSONObject(json);
				String type = jsonParent.getString(kType);
				if (type.equalsIgnoreCase(kDaily)){
					ScoreModelDaily dailyScore = new ScoreModelDaily();
					dailyScore.setScore(jsonParent);
					scoreModel = dailyScore;
				}
				else if(type.equalsIgnoreCase(kWeekly)){
					ScoreModelWeekly weeklyScore = new ScoreModelWeekly();
					weeklyScore.setScore(jsonParent);
					scoreModel = weeklyScore;
				}
				else if(type.equalsIgnoreCase(kMonthly)){
					ScoreModelMonthly monthlyScore = new ScoreModelMonthly();
					monthlyScore.setScore(jsonParent);
					scoreModel = monthlyScore;
				}
			} catch (JSONException e) {
				this.ex = e;
			}
		}
		
		
		/**
		 * The button and filter members are optional. Reusing an existing schedule keeps the ID,
		 * next and previous copied from a cached database row. A missing schedule object throws,
		 * which sets ex and leaves earlier content in place.
		 */
		void createScheduleObject(String json){
			try {
				JSONObject jsonParent = new JSONObject(json);
				JSONObject jsonSchedule=jsonParent.getJSONObject(kSchedule);
				if (schedule==null)
					schedule = new Schedule();
				schedule.setSchedule(jsonSchedule);
				JSONObject buttonJson=jsonParent.optJSONObject(kButton);
				if (buttonJson!=null)
				schedule.setAdditonalButton(buttonJson);
				JSONArray filterJson=jsonParent.optJSONArray(JsonConstantKeys.kFilter);
				if (filterJson!=null)
				schedule.setFilter(filterJson);
			} catch (JSONException e) {
				this.ex = e;
				e.printStackTrace();
			}
		}
		/**
		 * Returns false when the status is mid-event or pre-event and true for any other status;
		 * the parsed start date does not change the result.
		 */
		private boolean checkEventState( Event event){
			boolean result=false;
			Date date = TimeFormatter.getDateFromString(event.getStart_date_time_UTC());
			// events that are still running or not yet started are never treated as final
			if (event.getEvent_status().equalsIgnoreCase(JsonConstantKeys.kMid_event) || event.getEvent_status().equalsIgnoreCase(JsonConstantKeys.kPre_event )){
				if (date!=null && !date.toString().isEmpty() && DateUtils.isToday(date.getTime())){
				}
			}
			else if(event.getEvent_status().equalsIgnoreCase(JsonConstantKeys.kPre_event) && date.getTime()< System.currentTimeMillis()){
				result = true;
			}
			else{
				result = true;
			}
			return result;
		}
		/**
		 * Decides whether cached scores can be shown without refetching, returning false as soon
		 * as one checked event is mid- or pre-event. Daily models check their events list, weekly
		 * ones the Event items in event_dates, and monthly ones the IndividualEvent items. A null
		 * model matches no branch and yields true.
		 */
		private boolean isDatabaseDataPresentable(){// all event or match status should be post_event
			if (scoreModel instanceof ScoreModelDaily){
				ScoreModelDaily smd = (ScoreModelDaily)scoreModel;
				if (smd!=null && smd.getEvents()!=null ){
					for (int i=0;i<smd.getEvents().size();i++){
						if (smd.getEvents().get(i) instanceof Event && !checkEventState((Event)smd.getEvents().get(i))){
							return false;
						}
					}
				}
			}
			else if (scoreModel instanceof ScoreModelWeekly && !(scoreModel instanceof ScoreModelMonthly)){
				ScoreModelWeekly smw = (ScoreModelWeekly)scoreModel;
				if (smw!=null && smw.getEvent_dates()!=null ){
					for (Object object:smw.getEvent_dates()){
						if (object instanceof Event && !checkEventState((Event)object)){
							return false;
						}
					}
				}
			}
			else if (scoreModel instanceof ScoreModelMonthly){
				ScoreModelMonthly smw = (ScoreModelMonthly)scoreModel;
				if (smw!=null && smw.getEvent_dates()!=null ){
					for (Object object:smw.getEvent_dates()){
						if (object instanceof IndividualEvent && !checkEventState((Event)object)){
							return false;
						}
					}
				}
			}
			
			return true;
		}

		@Override
		protected Void doInBackground(Void... params) {
			String responseData = null;
			boolean downloadFromWeb = false;
			// When a server fetch is requested and the network is available, the cache is not
			// read, responseData stays null and the download below always runs.
			if (fetchFromServer && Network.isNetworkAvailable(mContext)){
				
			}
			else {
				if (taskType == enumTaskType.schedule){
					// The cached row's ID and neighbour links are copied onto a new Schedule
					// before parsing, and createScheduleObject then fills that same object.
					ScheduleDBModel	scheduleDBModel = SportsDataHandler.getInstance().getSchedule(-1,title,url);
					if (scheduleDBModel!=null){
						responseData = scheduleDBModel.getData();
						schedule = new Schedule();
						schedule.setID(scheduleDBModel.getID());
						schedule.setNext(scheduleDBModel.getNext());
						schedule.setPrevious(scheduleDBModel.getPrevious());
					}
				}
				else {
					JsonData jsonData = SportsDataHandler.getInstance().getDataForFeed(title,url);
					if (jsonData!=null){
						responseData = jsonData.getData(); 
						if (responseData!=null && !responseData.isEmpty()){
							switch (taskType){
							// Schedule requests take the separate branch above, so this case is
							// never used for them.
							case schedule:
								break;
							case event:
								createEventObject(responseData);
								// Offline, possibly stale cached scores are returned because no
								// newer copy can be fetched; no schedule is parsed on this path,
								// so AdditionalScoreReceived gets a null schedule.
								if (isDatabaseDataPresentable()|| !Network.isNetworkAvailable(mContext)  ){
									return null;
								}
								// Clearing the data forces the server download below; if that
								// download fails, the cached model built above is still delivered.
								responseData = null;
								break;
							case filter:
								createEventObject(responseData);
								createScheduleObject(responseData);
								if (isDatabaseDataPresentable() || !Network.isNetworkAvailable(mContext)){
									return null;
								}
								responseData =null;
								break;
							default:
								break;
							}
						}
					}
				}
			}
			// Reached when the cache was skipped, empty or judged stale; a failed download leaves
			// responseData null and records its exception for FailedRequest.
			if (responseData==null){
				ContentManager cm = ContentManager.getInstance();
				final OutputResponseString outputResponse = cm.getStringResponseFromServer(url);
				if (outputResponse.getData()==null){
					ex = outputResponse.getException();
				}
				else{
					responseData = outputResponse.getData();
					downloadFromWeb=true;
					// Feed caching runs on its own thread so the task does not wait for the
					// database write; schedule data is saved in the parse step below, where its
					// row ID is needed for linking.
					new Thread(new Runnable() {
						@Override
						public void run() {
							if (taskType!=enumTaskType.schedule){ // schedule data is saved separately
								SportsDataHandler.getInstance().saveFeedData(title,url, outputResponse.getData());
							}
						}
					}).start();
				}
			}
			// An empty string from the cache or the server is treated as no data, leaving whatever
			// models were already built.
			if (responseData!=null && !responseData.isEmpty()){
				final String responseDataForDB = responseData;
				switch (taskType){
				case schedule:
					createScheduleObject(responseData);
					// Only downloaded schedules are saved, since a cached one already has its row.
					if (downloadFromWeb){
						new Thread(new Runnable() {
							@Override
							public void run() {
								// Linking example: the requesting schedule has ID 5, the direction
								// is next, and the new row is saved as ID 8. The new schedule's
								// previous becomes 5 and row 5's next is updated to 8. An ID of -1
								// on either side skips that update.
								if (requestingSchedule==null){
									if (schedule!=null)
									schedule.setID(SportsDataHandler.getInstance().saveSchedule( title,url,responseDataForDB));
								}
								else if (schedule!=null){
									switch (enumschedule){
									case next:
										schedule.setID(SportsDataHandler.getInstance().saveSchedule( title,url,responseDataForDB));
										schedule.setPrevious(requestingSchedule.getID());
										if (requestingSchedule.getID().intValue()!=-1 && schedule.getID().intValue()!=-1){
											 SportsDataHandler.getInstance().updateSchedule(requestingSchedule.getID(),SportsDataHandler.enumSchedule.next, schedule.getID());
										}
										break;
									case previous:
										schedule.setID(SportsDataHandler.getInstance().saveSchedule( title,url,responseDataForDB));	
										schedule.setNext(requestingSchedule.getID());
										if (requestingSchedule.getID().intValue()!=-1 && schedule.getID().intValue()!=-1){
											 SportsDataHandler.getInstance().updateSchedule(requestingSchedule.getID(),SportsDataHandler.enumSchedule.previous, schedule.getID());
										}
										break;
									default:
										break;
									}
								}
							}
						}).start();
					}
					break;
				case event:
				case filter:
					// Event and filter feeds both carry score and schedule data, so both models
					// are rebuilt from the same response.
					createEventObject(responseData);
					createScheduleObject(responseData);
					break;
				default:
					break;
				}
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			switch (taskType){
			case schedule:
				if (delegateContainer!=null && delegateContainer.get()!=null){
					if (schedule==null)
						delegateContainer.get().FailedRequest(identifier, ex);
					else if (schedule.getEntries().size()==0)
						delegateContainer.get().FailedRequest(identifier, ex);
					else
						delegateContainer.get().ScheduleDataLoaded(identifier,schedule);
				}
				break;
			case event:
				if (delegateContainer!=null && delegateContainer.get()!=null){
					if (scoreModel==null)
						delegateContainer.get().FailedRequest(identifier, ex);
					else
						delegateContainer.get().AdditionalScoreReceived(identifier,scoreModel,schedule);
				}
				break;
			case filter:
				if (delegateContainer!=null && delegateContainer.get()!=null){
					if (scoreModel==null && schedule==null)	
						delegateContainer.get().FailedRequest(identifier, ex);
					else
						delegateContainer.get().FilteredDataReceived(identifier,schedule,scoreModel);
				}
				break;
			default:
				break;
			}

		}
	}
	
}
