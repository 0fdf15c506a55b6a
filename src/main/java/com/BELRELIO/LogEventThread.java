/*
 * Sends one tracking event to the server on its own thread, after waiting a bounded time for the
 * SDK's static ready flag. The constructor fills the fields once. run polls WDAMain.isReady, then
 * builds one GET request from the fields and from the owning WDAMain's orderID as it stands at
 * send time; any failure is only logged.
 */
package com.BELRELIO;

import android.text.format.Time;
import android.util.Log;

import java.net.URLEncoder;

import org.apache.http.client.CookieStore;

class LogEventThread extends Thread{
	Boolean _staging;
	String _userAgent;
	String orderID;
	String _id;
	String Message;
	String Title;
	int type;
	Double price;
	String appId;
	WDAMain main;
	int eventTimeout;
	
	LogEventThread(Boolean pStaging, String pUserAgent, String pOrderID, String pID, String pMessage, String pTitle, int pType, Double pPrice, WDAMain pMain, int pTimeout)
	{
		_staging = pStaging;
		_userAgent = pUserAgent;
		orderID = pOrderID;
		_id = pID;
		Message = pMessage;
		Title = pTitle;
		type = pType;
		price = pPrice;
		main = pMain;
		eventTimeout = pTimeout;
	}

	@Override
	public void run() {
		try{
			//Make sure events do not fire before the ID is set.
			Time t = new Time();
			t.setToNow();
			// The deadline is now plus eventTimeout seconds; with 60, the loop polls every 100 ms
			// for at most about 60 s.
			long curr = t.toMillis(true);
			t.second += eventTimeout;
			long endtime = t.toMillis(true);
			while (WDAMain.isReady() == false) {   
			   if (curr > endtime){
				   break; 	
			   }
			   // An interrupt is only logged; waiting goes on until the SDK is ready or the
			   // deadline has passed.
			   try {
				  sleep(100);
			   }
			   catch (InterruptedException e) {
				  Log.e("WDAMain - isReady", "isReady has thrown a exception from trying to sleep. The thread must have been stoped.");
		 	   }
			   curr = System.currentTimeMillis();
		    }
			// Rechecked after the loop so that a timed-out wait drops the event instead of sending
			// it.
			if (WDAMain.isReady() == false) {
				Log.w("WDA - Log Event", "Event not logged, SDK is not ready yet.");
			}else{
				HTTPUtility ht = new HTTPUtility(m_CookieStore, _staging, _userAgent);
				ht.sendGetRequest(
			    		"http://api.apptracker.example/public/apptracker/v6.0/applicationtracking.asmx/LogApplicationEvent?appid=" 
			    		+ _id + "&title=" + Title + "&orderid=" + main.orderID + "&type=" + type + "&message=" + Message + "&stage=" + _staging.toString() 
			    		+ "&price=" + URLEncoder.encode(price.toString(),"UTF-8")
			    		+ "&apiVersion=" + ApplicationTracker.API_VERSION,
			    		"",
			    		"",
			    		false,
			    		1,
			    		new WDA());
			}
			
		}
		catch (Exception e){
			Log.w("WDA - Http Request", "Problem sending request " + e.getMessage());
		}
	}
	
	CookieStore m_CookieStore;
}
