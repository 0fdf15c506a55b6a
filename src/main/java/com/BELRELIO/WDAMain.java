package com.BELRELIO;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.service.wallpaper.WallpaperService;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;

import org.apache.http.client.CookieStore;
import org.apache.http.impl.client.BasicCookieStore;

/**
 * Entry point of the SDK; every constructor funnels into Setup, so new state belongs there and not
 * in one constructor only.
 */
public class WDAMain {
	private Exception _currentException; //Set when a caught exception occurs
	//Set when a caught exception occurs
	private Boolean _hasError = false;
	private String _id, _storeFront;
	private Boolean _openBrowser; //Whether the browser may be opened
	private ApplicationTracker appt;
	private Boolean _staging;
	/**
	 * orderID starts null, not "", so logEvent's check against "" lets a null order ID through.
	 */
	String orderID, _userAgent = "";
	private Context _c;
	/**
	 * One cookie store is shared with each ApplicationTracker built here, so cookies survive
	 * restarts until ClearAppTrackerData swaps in a new store.
	 */
	CookieStore m_CookieStore = new BasicCookieStore();
	
	public WDAMain(String id, String storeFront, Activity a) {
		Setup(id, storeFront, true, a.getBaseContext(), false);
	}
	
	public WDAMain(String id, String storeFront, Activity a, Boolean staging) {
		Setup(id, storeFront, true, a.getBaseContext(), staging);
	}
	
	public WDAMain(String id, String storeFront, Context c) {
		Setup(id, storeFront, true, c, false);
	}
	
	public WDAMain(String id, String storeFront, Context c, Boolean staging) {
		Setup(id, storeFront, true, c, staging);
	}
	
	public WDAMain(String id, String storeFront, WallpaperService a) {
		Setup(id, storeFront, true, a.getBaseContext(), false);
	}
	
	public WDAMain(String id, String storeFront, WallpaperService a, Boolean staging) {
		Setup(id, storeFront, true, a.getBaseContext(), staging);
	}
	
	public WDAMain(String id, String storeFront, Boolean openBrowser, Activity a) {
		Setup(id, storeFront, openBrowser, a.getBaseContext(), false);
	}
	
	public WDAMain(String id, String storeFront, Boolean openBrowser, Activity a, Boolean staging) {
		Setup(id, storeFront, openBrowser, a.getBaseContext(), staging);
	}
	
	public WDAMain(String id, String storeFront, Boolean openBrowser, Context c) {
		Setup(id, storeFront, openBrowser, c, false);
	}
	
	public WDAMain(String id, String storeFront, Boolean openBrowser, Context c, Boolean staging) {
		Setup(id, storeFront, openBrowser, c, staging);
	}
	
	public WDAMain(String id, String storeFront, Boolean openBrowser, WallpaperService a) {
		Setup(id, storeFront, openBrowser, a.getBaseContext(), false);
	}
	
	public WDAMain(String id, String storeFront, Boolean openBrowser, WallpaperService a, Boolean staging) {
		Setup(id, storeFront, openBrowser, a.getBaseContext(), staging);
	}

	/**
	 * Static, so every WDAMain in the process shares one ready flag, and each Setup call resets it
	 * to false for all of them.
	 */
	static Boolean _isValid;//Set when the SDK is ready
	
	/**
	 * Passed to each LogEventThread as the longest wait, in seconds, for the SDK to become ready
	 * before the event is dropped.
	 */
	private int _eventTimeout = 60;//How many seconds before an event times out
	public void setEventTimeout(int seconds){
		_eventTimeout = seconds;
	}
	
	/**
	 * Appends Current OrderID to a URL
	 * @param url
	 */
	public String appendOrderIDtoURL(String url){
		// An existing oid is kept as old_oid and the current one is appended, e.g. "a?oid=1"
		// becomes "a?old_oid=1&oid=7".
		if (url.contains("oid=")){
			url = url.replace("oid=", "old_oid=") + "&oid=" + appt.getOrderID();
		}else if (url.contains("?")){
			url = url + "&oid=" + appt.getOrderID();
		}else{
			url = url + "?oid=" + appt.getOrderID();
		}
		return url;
	}
	
	/**
	 * Clears the URL stored for the OpenBrowserURL
	 */
	public void clearOpenBrowserURL(){
		appt.ClearOpenBrowserURL();
	}
	
	/**
	 * 
	 * @return Current Exception
	 */
	public Exception CurrentException(){
		return _currentException;
	}
	
	/**
	 * Percent-encodes everything outside the unreserved set A-Z a-z 0-9 - . _ ~, e.g. a space
	 * becomes "%20" and "é" becomes "%C3%A9". Null gives "".
	 */
	public String encodeURLComponent(String s)
	{   
		if (s == null){
	        return "";
		}
	    StringBuilder encoded = new StringBuilder();
		try {
	        for (int i = 0; i < s.length(); i++)
	        {
	            char c = s.charAt(i);
	            if ((c >= 'A' && c <= 'Z') ||
	                (c >= 'a' && c <= 'z') ||
	                (c >= '0' && c <= '9') ||
	                (c == '-' || c == '.' || c == '_' || c == '~'))
	            {
	                encoded.append(c);
	            }
	            else
	            {
	                // Each char is encoded alone, so a surrogate pair is split into two unpaired
	                // halves rather than one four-byte sequence.
	                byte[] bytes = (""+c).getBytes("UTF-8");
	                for ( byte b : bytes ) {
	                	encoded.append('%');
	                    // The mask drops the sign extension of the byte, so 0xC3 gives upper
	                    // nibble C and not a negative value.
	                    int upper = (b>>4) & 0xf;
	                    encoded.append(Integer.toHexString(upper).toUpperCase(Locale.US));
	                    int lower = b & 0xf;
	                    encoded.append(Integer.toHexString(lower).toUpperCase(Locale.US));
	                }
	            }
	            
	        }
	        s = encoded.toString();
		}
		catch (UnsupportedEncodingException uee){
			_hasError = true;
			_currentException = uee;
		}
	    return s;
	}
	
	public Context getContext(){
		return _c;
	}
	
	/**
	 * Null build fields become "" so the string never contains "null".
	 */
	private String getDeviceUserAgent(){
		String version = Build.VERSION.RELEASE;
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		if (version == null){
			version = "";
		}
		if (manufacturer == null){
			manufacturer = "";
		}
		if (model == null){
			model = "";
		}
		
		return "Mozilla/5.0 (Linux; Android " + version + "; " + manufacturer + "-" + model + " Build/KTU84P) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/33.0.0.0 Mobile Safari/537.36";
	}
	
	/**
	 * 
	 * @return url to get a listing of the directory
	 */
	public String getDirListingURL(String path){
		return "http://api.apptracker.example/public/apptracker/v6.0/listdirectory.asmx/GetDirectoryListing?app_id=" + _id +
				"&order_id=" + orderID + "&path=" + encodeURLComponent(path) + "&stage=" + _staging.toString() ;
	}
	
	/**
	 * 
	 * @return the full URL of specified file
	 */
	public String getFileURL(String path){
		 // Any "&amp;" is collapsed first, then each "&" is replaced by the literal word
		 // "amperseand" before encoding. The receiving side must map it back.
		 String encodedPath = encodeURLComponent(path.replace("&amp;", "amperseand").replace("&", "amperseand")).replace(" ", "%20");
		return "http://api.apptracker.example/public/apptracker/v6.0/getfile.ashx?app_id=" + _id +
				"&order_id=" + orderID + "&path=" + encodedPath + "&stage=" + _staging.toString();
	}
	
	
	public String getIMEI(){
		return appt.getIMEI();
	}
	
	public String getMacAddress(){
		return appt.getMacAddress();
	}
	
	/**
	 * 
	 * @return URL for OpenBrowser
	 */
	public String getOpenBrowserURL(){
		return appt.GetOpenBrowserURL();
	}
	
	public String getOpenUDID(){
		return appt.getOpenUDID();
	}
	
	public String getSecureID(){
		return appt.getSecureID();
	}
	
	public String getSerialID(){
		return appt.getSerialID();
	}
	
	public String getUserID(){
		return appt.getUserID();
	}
	
	/**
	 * 
	 * @return Has an error occured
	 */
	public Boolean hasFailed() {
		return _hasError;
	}
	
	/**
	 * 
	 * @return valid ready ID
	 */
	public static Boolean isReady() {
		return _isValid;
	}
	
	public enum EventType{
		Background, Custom, Foreground, InAppPurchase, ID
	}
	
	/**
	 * Event type codes sent to the server: 9 purchase, 11 background, 12 foreground, 18 ID, 10
	 * application close, 4 custom. A null price is sent as 0.0.
	 */
	public void logEvent(EventType e, String Title, String Message, Double price){
		String evttype = "";
		if (price == null){
			price = 0.0;
		}
		int type = -1;
		switch(e){
		case InAppPurchase:
			type = 9;
			evttype = "In-App Purchase";
			break;
		case Background:
			type = 11;
			evttype = "Background";
			break;
		case Foreground:
			type = 12;
			evttype = "Foreground";
			break;
		case ID:
			type = 18;
			evttype = "ID";
			break;
		default:
			if ("Application Close".equals(Title)){
				evttype = "Application Close";
				type = 10;
			}else{
				type = 4;
				evttype = "Custom";
			}
			break;
		}
		
			if (type > 0){
				try{
					if (_staging){
						Log.i("WDA","Sending " + evttype + " Event with Title " + Title + " with Message " +Message + " with Price " + price.toString());
					}
					if (!"".equals(orderID)){
					String encodedTitle = URLEncoder.encode(Title,"utf-8");
					String encodedMessage = URLEncoder.encode(Message,"utf-8");
					// Sending runs on its own thread, so a failed request shows up only in the log
					// and never sets hasFailed.
					new LogEventThread(_staging, _userAgent, orderID,_id,encodedMessage,encodedTitle,type,price, this, _eventTimeout).start();
					}
				}catch (Exception ex){
					_hasError = true;
					_currentException = ex;
				}
			}
	}
	
	/**
	 * Rebuilds the tracker from the stored settings. Because Setup runs first, any stored order ID
	 * and extras are not carried over.
	 */
	public void RestartWDA(){
		Setup(_id, _storeFront, _openBrowser, _c, _staging);
		start();
	}
	
	/**
	 * 
	 * @param name - Name of the field
	 * @param value - Value of the field
	 * @param HashOnly - True if you want to limit the ClearText this is sent in.
	 */
	public void setID(String name, String value, Boolean HashOnly){
		appt.setID(name, value, HashOnly);
	}
	
	/**
	 * 
	 * @param IMEI - IMEI
	 * @param HashOnly - True if you want to limit the ClearText this is sent in. 
	 */
	public void setIMEI(String IMEI, Boolean HashOnly){
		appt.setIMEI(IMEI, HashOnly);
	}
	
	/**
	 * 
	 * @param macAddress - MAC address
	 * @param HashOnly - True if you want to limit the ClearText this is sent in. 
	 */
	public void setMacAddress(String macAddress, Boolean HashOnly){
		appt.setMacAddress(macAddress, HashOnly);
	}
	
	/**
	 * 
	 * @param OpenUDID - OpenUDID
	 * @param HashOnly - True if you want to limit the ClearText this is sent in. 
	 */
	public void setOpenUDID(String OpenUDID, Boolean HashOnly){
		appt.setOpenUDID(OpenUDID, HashOnly);
	}
	
	/**
	 * 
	 * @param SecureID - SecureID
	 * @param HashOnly - True if you want to limit the ClearText this is sent in. 
	 */
	public void setSecureID(String SecureID, Boolean HashOnly){
		appt.setSecureID(SecureID, HashOnly);
	}
	
	/**
	 * 
	 * @param SerialID - SerialID
	 * @param HashOnly - True if you want to limit the ClearText this is sent in. 
	 */
	public void setSerialID(String SerialID, Boolean HashOnly){
		appt.setSerialID(SerialID, HashOnly);
	}
	
	protected void Setup(String id, String storeFront, Boolean openBrowser, Context c, Boolean staging){
		_id = id;
		_storeFront = storeFront;
		_openBrowser = openBrowser;
		_c = c;
		_staging = staging;
		// Resetting the static ready flag here makes pending LogEventThreads of every instance
		// wait again.
		_isValid = false;
		_hasError = false;
		_userAgent = getDeviceUserAgent();
		appt = new ApplicationTracker(_id, _storeFront, _openBrowser, _c, this, staging, m_CookieStore);
		appt._userAgent = _userAgent;
	}
	
	/**
	 * 
	 * @param userID - User ID
	 * @param HashOnly - True if you want to limit the ClearText this is sent in. 
	 */
	public void setUserID(String userID, Boolean HashOnly){
		appt.setUserID(userID, HashOnly);
	}
	
	/**
	 * Starts the SDK
	 */
	public void start() {
		
		if (appt != null) 
		{
			if (appt.isAlive()) {
				Log.d("WDA - Start", "Thread allready started. Please stop the SDK before calling start() agian");
			}
			else {
				// A Thread cannot be started twice, so a tracker that has already run is replaced
				// by a new one that carries over its order ID and extras.
				if (appt.hasRan()){
					HashMap<String, String> ids = appt.getExtras();
					String tOrderID = appt.getOrderID();
					appt = new ApplicationTracker(_id, _storeFront, _openBrowser, _c, this, _staging, m_CookieStore);
					appt._userAgent = _userAgent;
					appt.setOrderID(tOrderID);
					appt.setExtras(ids);
				}
				appt.start();
				if (appt.HasError()) {
					_hasError = true;
					_currentException = appt.CurrentException();
				}
			}
		}
		else {
			Log.d("WDA - Start", "Object has not been peoperly intlized. SDK not started.");
		}
	}

	/**
	 * Logs the application close event
	 */
	public void stop() {
		// Sends the close event through the Custom branch; the event goes out only once the SDK is
		// ready within the timeout.
		logEvent(EventType.Custom, "Application Close", "", 0.0);
	}
	
	/**
	 * Call this function to associate Facebook installations to this
	 * project with the proper installation ad.
	 * @param context 
	 */
	public void enableFacebook(Context context) {
		// Get the attribution id from the contentprovider.
	   ContentResolver cr = context.getContentResolver();
	   Uri ATTRIBUTION_ID_CONTENT_URL = Uri.parse("content://com.facebook.katana.provider.AttributionIdProvider");
	   String ATTRIBUTION_ID_COLUMN_NAME = "aid";
	   String[] projection = { ATTRIBUTION_ID_COLUMN_NAME };
	   // The cursor is never closed here.
	   Cursor c = cr.query(ATTRIBUTION_ID_CONTENT_URL, projection, null, null, null);

	   if (c != null) {
	      // If found, log or store it.
		if (c.moveToFirst()){
	        String attributionId = c.getString(c.getColumnIndex(ATTRIBUTION_ID_COLUMN_NAME));
	        
	        // Once the SDK is ready, the ID goes out as an ID event; before that it is queued on
	        // the tracker through setID.
	        if (isReady()){
	        	logEvent(EventType.ID, "fbatid", attributionId, 0.0);
	        }else{
	        	setID("fbatid", attributionId, false);
	        }
	      }
	   }
	}
	
	/**
	 * Clears Shared Preferances Elements
	 */
	public void ClearAppTrackerData(){
		// The preference name contains the app id, so each id keeps its own stored OrderID.
		SharedPreferences settings = _c.getSharedPreferences("WDA" + _id, Context.MODE_MULTI_PROCESS); 
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("OrderID",""); 
		editor.commit();
        orderID = "";
        m_CookieStore = new BasicCookieStore();
        _userAgent = getDeviceUserAgent();
        appt = new ApplicationTracker(_id, _storeFront, _openBrowser, _c, this, _staging, m_CookieStore);
        appt._userAgent = _userAgent;
	}
}
