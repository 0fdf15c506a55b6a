/*
 * Tracks an app install and launch by gathering package, device and referrer details when
 * constructed, then sending them as one request when the thread runs. The constructor counts
 * launches in per-app-ID preferences and loads an order ID from those preferences or from a
 * bundled asset. run() builds a query string from the request object and the identifier map filled
 * by setID, so identifiers must be set before start() to be included. Connect posts it and hands
 * any returned URL to ResponseConnect, which opens a browser, follows up with GET or POST, or
 * records a thank-you URL. Both steps share _method, _current, _orderID and the error fields.
 */
package com.BELRELIO;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.CookieStore;

public class ApplicationTracker extends Thread  {

		 private String _appID = "";
		 private String _appVersionName = "";
		 /**
		  * Ends with "appid=", so Connect completes the request URL by appending the app ID.
		  */
		 private String _baseURL = "http://api.tracker.example/public/apptracker/v6.0/post/apptracker.ashx?appid=";
		 private String _orderID = "";
		 private String _deviceID = "";
		 private String _deviceType = "";
		 private String _phone = "";
		 private String _deviceOS = "";
		 private String _bundleName = "";
		 private Boolean _hasError = false;
		 private Exception _currentException;
		 /**
		  * Stage number sent as "stage"; starts at 1 and is replaced by the stage the server
		  * returns in Connect.
		  */
		 private int _current = 1;
		 /**
		  * Next step to take; "STOP" makes run() skip the request entirely, and responses switch
		  * it between "POST" and "GET".
		  */
		 private String _method = "POST";
		 private Boolean _isValid;
		 /**
		  * Launch count for this app ID, already incremented for the current launch by the
		  * constructor, so the first launch is 1.
		  */
		 private int _launchNum = 0;
		 private Boolean _staging = false;
		 private String _storeFront = "";
		 private String _deviceName = "";
		 private String _packageName = "";
		 private String _appVersionCode = "";
		 private String _ThankYouURL = "";
		 /**
		  * Set in run()'s finally block, so it turns true after the thread finishes whether or not
		  * the request failed.
		  */
		 private boolean _hasRan = false;
		 /**
		  * Filled by setID and appended to every query string by getQueryStringForExtraParams.
		  */
		 private HashMap<String, String> _extraParams= new HashMap<String, String>();
		 private String _installReferrer;
		 private Boolean _openBrowser;
		 /**
		  * Stays null unless ResponseConnect sees a matching order ID, so getSucceeded can return
		  * null rather than false.
		  */
		 private Boolean Succeeded;
		 private Context _context;
		 private SharedPreferences _settings;
		 private SharedPreferences.Editor _editor;
		 private WDAMain _main;
	    String _userAgent = "";
	    
	    /**
	     * The same cookie store is handed to every HTTPUtility created, so cookies carry across
	     * the initial and follow-up requests.
	     */
	    CookieStore m_CookieStore;
		 
		 public static final String API_VERSION = "6.7.0";


		 
		 /**
		  * Reads package details, bumps and saves the launch count, waits briefly for an install
		  * referrer on first launch, and resolves the order ID before any request is sent.
		  */
		 public ApplicationTracker(String id, String storeFront, Boolean openBrowser, Context c, WDAMain main, Boolean staging, CookieStore cookiestore){
			 
			 	_appID = id;
				_storeFront = storeFront;
				_openBrowser = openBrowser;
				_context = c;
				_staging = staging;
				_main = main;
				m_CookieStore = cookiestore;
				
				// If the package lookup fails, the version and device fields stay empty and the
				// error is kept for HasError and CurrentException instead of being thrown.
				PackageManager manager = _context.getPackageManager();
				PackageInfo info;
				try{
					info = manager.getPackageInfo(
							_context.getPackageName(), 0);
					_appVersionName = info.versionName;
					_deviceName = android.os.Build.MODEL;
					_packageName = info.packageName;
					_appVersionCode = String.valueOf(info.versionCode);
					_deviceOS = Build.VERSION.RELEASE;
				}
				catch(NameNotFoundException e){
					_hasError = true;
					_currentException = e;
				}
				_bundleName = _context.getPackageName();
				
				// The preference file is keyed by app ID, so launch count and stored order ID are
				// kept separately for each app ID.
				_settings = c.getSharedPreferences("WDA" + _appID,Context.MODE_MULTI_PROCESS);
				_editor = _settings.edit();

				_launchNum = _settings.getInt("WDALaunchCount", 0);
				_launchNum++;
				this._installReferrer = retrieveReferralParams(_context.getApplicationContext());// Used in the beacon request

				// installReferrer takes time to fetch. On first launch, retry a few times until a value is present.
				if(_launchNum == 1 && this._installReferrer.length()<2){

					// Retries at most 10 times, 10 ms apart, about 100 ms at worst; the loop
					// starts when the referrer is shorter than 2 characters but stops as soon as
					// it is non-empty.
					for (int i=0; i < 10; i++) {
						try {
						    Thread.sleep(10);
							this._installReferrer = retrieveReferralParams(_context.getApplicationContext());// Used in the beacon request
							if(this._installReferrer.length()>0){
								// Forces the loop condition false so no further retries happen.
								i = 10;
							}
						} catch (InterruptedException e) {
							// An interrupted sleep is only logged; the loop continues with the
							// next attempt.
							Log.i("ApplicaionTracker","Was unable to get installReferrer. Maybe not installed from Google Play.");
						}
					}
				}
				
				// The count is saved before the order ID lookup, so a later failure still leaves
				// the launch counted.
				this._editor.putInt("WDALaunchCount", _launchNum);
				this._editor.commit();
				// look for a persisted orderID
				_orderID  = _settings.getString("OrderID","");
				// An empty stored order ID falls back to the bundled asset file.
				if(_orderID.equals("")){

					AssetManager assets = c.getAssets();
					InputStream in = null;
					StringBuilder orderIDBuff = null;
					// A missing asset leaves the stream null, so the order ID stays empty and
					// SetMainOrder is not called.
					try {
						in = assets.open("wda/parameters/orderid/orderid.txt");
					} catch (IOException e1) {
					}
					if(in != null){
						BufferedReader reader = null;
						orderIDBuff = new StringBuilder();
						try {
							// Lines are joined with no separator, so a file with a trailing
							// newline still yields just the ID text.
							reader = new BufferedReader(
									new InputStreamReader(in, "UTF-8"), 1000000);
						    String line = null;
						    while ((line = reader.readLine()) != null) {
						    	orderIDBuff.append(line);
						    }
						}catch(UnsupportedEncodingException e){
						}catch(IOException e){
						}finally{
							try {
								in.close();
							} catch (IOException e) {
							}
						}

						// Read or encoding errors are swallowed, so this may be a partial or empty
						// ID.
						_orderID  = orderIDBuff.toString();

						this.SetMainOrder(true);
					}


				}else{
					// A stored order ID is pushed to the main object and marked valid straight
					// away.
					this.SetMainOrder(true);
				}
				
			}
		 
		 public void ClearOpenBrowserURL(){
				 _ThankYouURL = "";
		 }
		 
		  public HashMap<String, String> getExtras(){
			  return _extraParams;
		  }

		 public void setExtras(HashMap<String, String> extras){
			  this._extraParams = extras;
		 }

		 public boolean hasRan(){
			  return _hasRan;
		 }

	        		 
		 public String GetOpenBrowserURL(){
				 return _ThankYouURL;
		 }
		 
		 public Exception CurrentException(){
			 return _currentException;			 
		 }
		 
		 public Boolean getIsValid(){
			 return _isValid;
		 }
		 
		 public void setOpenUDID(String openUDID, Boolean HashOnly){
			 setID("OpenUDID", openUDID, HashOnly);
		 }
		 
		 /**
		  * Returns null when the value was set with HashOnly true, since only the digest keys are
		  * stored then; the other getters behave the same way.
		  */
		 public String getOpenUDID(){
			 return _extraParams.get("OpenUDID");
		 }
		 
		 public void setIMEI(String IMEI, Boolean HashOnly){
			 setID("IMEI", IMEI, HashOnly);
		 }

		 public String getIMEI(){
			 return _extraParams.get("IMEI");
		 }

		 public void setUserID(String userID, Boolean HashOnly){
			 setID("UserID", userID, HashOnly);
		 }
		 
		 public String getUserID(){
			 return _extraParams.get("UserID");
		 }
		 
		 public void setMacAddress(String macAddress, Boolean HashOnly){
			 setID("mac", macAddress, HashOnly);
		 }
		 
		 public String getMacAddress(){
			 return _extraParams.get("mac");
		 }
		 
		 public void setSecureID(String SecureID, Boolean HashOnly){
			 setID("SecureID", SecureID, HashOnly);
		 }
		 
		 public void setSerialID(String SerialID, Boolean HashOnly){
			 setID("SerialID", SerialID, HashOnly);
		 }

		 /**
		  * HashOnly must be non-null, as it is unboxed. The raw value is stored only when HashOnly
		  * is false, but three digests are always stored under suffixed keys; for example
		  * setIMEI(v, true) adds only IMEI_MD5, IMEI_SHA1 and IMEI_sha2_256. A null value makes
		  * each hash method return an empty string.
		  */
		 public void setID(String name, String value, Boolean HashOnly){


			 if (!HashOnly)
			 {
				 _extraParams.put(name, value);
			 }
			 
			 _extraParams.put(name + "_MD5", MD5Hash(value));
			 _extraParams.put(name + "_SHA1", SHAHash(value));
			 _extraParams.put(name + "_sha2_256", sha256(value));
		 }
		 
		 public String getSecureID(){
			 return _extraParams.get("SecureID");
		 }

		 public String getOrderID(){
			 return _orderID;
		 }
		 
		 public void setOrderID(String tOrderID){
			 _orderID = tOrderID;
		 }
		 
		 public String getAppID(){
			 return _appID;
		 }
		 
		 public String getSerialID(){
			 return _extraParams.get("SerialID");
		 }
		 
		 public Boolean getSucceeded(){
			 return Succeeded;
		 }
		 
		 public Boolean HasError(){
			 return _hasError;
		 }
		 
		 /**
		  * Reads the "params" entry from preferences named by package name plus
		  * "ReferralParamsFile", returning an empty string when nothing has been stored; if the
		  * package lookup fails, the file name is the suffix alone.
		  */
		 public static String retrieveReferralParams(Context context) {
				final String SHARED_PREFS_NAME = "ReferralParamsFile";

				String packageName = "";
				PackageManager manager = context.getPackageManager();

				try {
					PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
					packageName = info.packageName;

				}
				catch(Exception e){

				}

				SharedPreferences referralSP = context.getSharedPreferences(packageName + SHARED_PREFS_NAME, Context.MODE_MULTI_PROCESS);
				String referrerParams = referralSP.getString("params", "");

				Log.v("ApplicaionTracker","referrerParamas="+referrerParams);
				return referrerParams;
			}

		 /**
		  * Writes the order ID to the main object's field but the validity flag to a static field,
		  * so the flag is shared across every instance.
		  */
		 public void SetMainOrder(Boolean valid){
			 _main.orderID = _orderID;
			 WDAMain._isValid = valid;
		 }
		 
		 /**
		  * Thread entry point: any exception is caught and recorded rather than propagated, and
		  * the run is marked done in the finally block.
		  */
		 public void run(){
				try{
					WDA request = new WDA();
					
					// TextUtils.isEmpty is true for null, so these turn null into an empty string
					// before they go into the query.
					if(TextUtils.isEmpty(_deviceOS)){
						_deviceOS = "";
					}
					
					if(TextUtils.isEmpty(_deviceID)){
						_deviceID = "";
					}
	
					_deviceType = "android";
	
					// The IMEI is taken raw from the extras map and is null if it was set
					// hash-only.
					request.initWithValues("", _appID, _appVersionName,1, "", _extraParams.get("IMEI"),
							_deviceType, false, "", 12,_method,_orderID, _deviceOS, _phone, "",
							"", "", _openBrowser, _baseURL);
					
					// Rebuilt again below after mode, stage and order ID are set, because the
					// query string reads those values from the request.
					request.setQueryString(CreateWDAQueryString(request));
					request.setAppVersionCode(_appVersionCode);
					request.setDeviceName(_deviceName);
					request.setPackageName(_packageName);
					request.setStoreFront(_storeFront);
					if(!_method.equals("STOP")){
							request.setMode(_method);
							 request.setCurrentCall(_current);
							 request.setOrderID(_orderID);
							 request.setQueryString(CreateWDAQueryString(request));
							 request.setPostData(CreateWDAQueryString(request));
							 Connect(request);
					}
					// Connect may have replaced _orderID with the server's value, so the main
					// object receives the latest ID.
					if(!_orderID.equals("")){
						SetMainOrder(true);// Sets the OrderID and isValid in the Main.
					}
				}
				catch(Exception e){					
					_hasError = true;
					_currentException = e;
					String eMessage;
					 eMessage = e.getMessage();
					 // Checked so that a null exception message is never passed to Log.d.
					 if (eMessage == null)
					 {
						 Log.d("WDA - RUN", "An exception was thrown. The message was null");
					 }
					 else
					 {
						 Log.d("WDA - RUN", e.getMessage());
					 }
				} finally {
					_hasRan = true;
				}
			 }
		 
		 /**
		  * Only app version, device name, install referrer and extras are URL-encoded; the other
		  * values go in as they are. deviceID is always sent empty, and ThankYou is sent as YES or
		  * NO.
		  */
		 private String CreateWDAQueryString(WDA w){
			 String thankYou = "YES";
			 
			 if(!w.getThankYou()){
				 thankYou = "NO";
			 }
			 
			 return 
			 		"deviceID="
					+ ""
					+ "&appVersion="
					+ Uri.encode(w.getAppVersionName())
					+ "&deviceos="
					+ w.getOSVersion()
					+ "&appVersionCode="
					+ w.getAppVersionCode()
					+ "&deviceName="
					+ Uri.encode(w.getDeviceName())
					+ "&packageName="
					+ w.getPackageName()
					+ "&storefront="
					+ w.getStoreFront()
					+ "&appid="
					+ w.getAppID()
					+ "&stage="
					+ Integer.toString(w.getCurrentCall())
					+ "&deviceType="
					+ w.getDeviceType()
					+ "&phoneNumber="
					+ w.getPhone()
					+ "&ThankYou="
					+ thankYou
					+ "&bundleName="
					+ _bundleName
					+ "&launchNum="
					+ Integer.toString(_launchNum)
					+ "&staging="
					+ _staging.toString()
					+ "&apiVersion="
					+ API_VERSION
					+ "&orderid="
					+ w.getOrderID()
					+ "&installReferrer="
					+ Uri.encode(_installReferrer)
					+ getQueryStringForExtraParams();
		 }

		 /**
		  * Yields a leading "&" and a trailing "&", for example "&IMEI_MD5=ab&" for one entry, or
		  * an empty string when there are no extras; HashMap gives no fixed pair order.
		  */
		 private String getQueryStringForExtraParams(){

			 StringBuilder query = new StringBuilder();

			 if (_extraParams.size() > 0)
			 {
				 query.append("&");
			 }

			 for (Map.Entry<String, String> entry : _extraParams.entrySet())
			 {
				 query.append(Uri.encode(entry.getKey()));
				 query.append("=");
				 query.append(Uri.encode(entry.getValue()));
				 query.append("&");
			 }

			 return query.toString();
		 }

		 /**
		  * Success needs the returned order ID to equal the current one and be longer than 10
		  * characters. The response mode then picks the next step: WEB opens the URL in a browser,
		  * GET and POST send a follow-up request, and URL only records the thank-you URL.
		  */
		 private void ResponseConnect(WDA w){
				if(w.getOrderID().equals(_orderID) && _orderID.length() > 10){//Check for if the OrderID returned is the same as the original OrderID. If so, this is a success.
					Succeeded = true;
				}
				WDA followUp = new WDA();
				followUp.init();
				
				if(w.getHasData()){
					
							// The URL is stored before the browser opens, so GetOpenBrowserURL
							// returns it even if OpenBrowser refuses the scheme.
							if(w.getMode().equals("WEB")){
								_ThankYouURL = w.getURL();
								OpenBrowser(w.getURL());
								followUp.setCurrentCall(_current);
								_method = "GET";
							}else if(w.getMode().equals("GET")){
								// Failures from HTTPUtility, whether reported or thrown, are
								// recorded in the error fields and do not stop the method.
								HTTPUtility http;
								_method = "GET";
								try{

									if(_staging) {
										Log.i("WDA", "Attempting to connect to WDA ");
									}

									http = new HTTPUtility(m_CookieStore, _staging, _userAgent);
									followUp = new WDA((WDA)http.sendGetRequest(w.getURL(), w.getQueryString(), w.getHeaderString(), true, 1, w));
									if(http.HasError()){
										_hasError = true;
										_currentException = http.CurrentException();
									}

								}catch(Exception e){
									_hasError = true;
									_currentException = e;
								}
								
								followUp.setCurrentCall(_current);
								followUp.setAppID(_appID);
								followUp.setAppVersionName(_appVersionName);
								followUp.setThankYou(w.getThankYou());
								followUp.setDeviceID(_deviceID);
								followUp.setOSVersion(_deviceOS);
								followUp.setPhoneNumber(_phone);
								followUp.setOrderID(_orderID);
								followUp.setDeviceType(_deviceType);
							}else if(w.getMode().equals("POST")){
								// A malformed URL is caught by the outer handler, so no request is
								// sent and the error is recorded.
								HTTPUtility http;
								_method = "POST";
								String postData = w.getPostData();
								URL url;
			
								try {
									url = new URL(w.getURL());
									try{
										http = new HTTPUtility(m_CookieStore, _staging, _userAgent);
										followUp = new WDA((WDA)http
												.sendPostRequest(postData, url,
														w.getHeaderString(), true, 1, Integer.toString(w
																.getPostData().length()), w));

										if(http.HasError()){
											_hasError = true;
											_currentException = http.CurrentException();
										}

									}catch(Exception e){
										_hasError = true;
										_currentException = e;
									}
			
								} catch (MalformedURLException e) {
									_hasError = true;
									_currentException = e;
								}
			
								followUp.setCurrentCall(_current);
								followUp.setAppID(_appID);
								followUp.setAppVersionName(_appVersionName);
								followUp.setThankYou(w.getThankYou());
								followUp.setDeviceID(_deviceID);
								followUp.setOSVersion(_deviceOS);
								followUp.setPhoneNumber(_phone);
								followUp.setOrderID(_orderID);
								followUp.setDeviceType(_deviceType);
				
								_method = "GET";
								}else if(w.getMode().equals("URL")){
									_ThankYouURL = w.getURL();
									_method = "GET";
								}
								
								// The alternate URL is cleared before recursing, so the same mode
								// runs once more with it and the recursion then stops.
								if(!w.getAltURL().equals("")){
									w.setURL(w.getAltURL());
									w.setAltURL("");
									ResponseConnect(w);
								}
							}
			 }

			 /**
			  * Only http and https URLs open, compared case-insensitively. FLAG_ACTIVITY_NEW_TASK
			  * is needed because the context may not be an Activity.
			  */
			 private void OpenBrowser(String url){
					 Uri uri = Uri.parse(url);
					 String scheme = uri.getScheme();
					 if(scheme == null || !(scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))){
						 Log.i("ApplicaionTracker","Not opening URL with unsupported scheme.");
						 return;
					 }
					 Intent browserIntent = new Intent("android.intent.action.VIEW",
								uri);
					 browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
					 browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					 _context.startActivity(browserIntent);
			 }
			 
			  /**
			   * Sends only when the current stage is within the request's maximum and the mode is
			   * POST. STOP sets _method to STOP, and any other mode sends nothing. The returned
			   * stage, mode and non-empty order ID then become the shared state, and a non-empty
			   * returned URL goes to ResponseConnect.
			   */
			  private void Connect(WDA w){
					HTTPUtility http = null;
					WDA returnWDA = new WDA();
					String postData;
					URL url;
				
					try{
						returnWDA.init();
						if(w.getCurrentCall() <= w.getMaxCalls()){
								 if(!w.getMode().equals("STOP")){
									 if(w.getMode().equals("POST")){
											_method = "POST";
											if(_staging)
											{
												Log.i("WDA", "Attempting to connect to WDA ");
											}
											
											postData = w.getPostData();
											// The base URL ends in "appid=", so appending the app
											// ID completes the query parameter.
											url = new URL(w.getURL() + w.getAppID());
											http = new HTTPUtility(m_CookieStore, _staging, _userAgent);
											// The content length passed is the post data's
											// character count as a string.
											returnWDA = new WDA((WDA)http.sendPostRequest(postData, url,w.getHeaderString(),true, 1,Integer.toString(w.getPostData().length()), w));
											
											_current = returnWDA.getCurrentCall();
											w.setCurrentCall(_current);
											w.setMode(returnWDA.getMode());
											_method = returnWDA.getMode();
											returnWDA.setAppID(_appID);
											returnWDA.setAppVersionName(_appVersionName);
											returnWDA.setThankYou(w.getThankYou());
											returnWDA.setDeviceID(_deviceID);
											returnWDA.setOSVersion(_deviceOS);
											returnWDA.setPhoneNumber(_phone);
											returnWDA.setDeviceType(_deviceType);
											
											if(!returnWDA.getOrderID().equals("")){
												_orderID = returnWDA.getOrderID();
											}
											
											// Writes the order ID only when it differs from the
											// stored one, avoiding a commit on every launch.
											if(!_settings.getString("OrderID","").equals(_orderID)){
												_editor.putString("OrderID", _orderID);
												this._editor.commit();
											}
											
											if(http.HasError()){
												_hasError = true;
												_currentException = http.CurrentException();
											}
									 }
								}else{
									_method = "STOP";
								}
								
								if(!returnWDA.getURL().equals("")){
									ResponseConnect(returnWDA);
								}
						}
					}catch(Exception e){
						_hasError = true;
						_currentException = e;
						Log.d("WDA - Connect", e.getMessage());
					}
				}
			  
			  /**
			   * "SHA" selects SHA-1, giving 20 bytes and 40 hex characters. Adding 0x100 makes
			   * each byte three hex digits and substring(1) keeps the last two with zero padding;
			   * for example 0x0a becomes "10a" and then "0a". Any failure returns an empty string.
			   */
			  public String SHAHash(String value){
			        String resultHash = "";
			        
			        try {
			            MessageDigest md = MessageDigest.getInstance("SHA");
			            md.update(value.getBytes("UTF8"));
			            byte[] byteData = md.digest();
			            StringBuffer sb = new StringBuffer();
			            for (int i = 0; i < byteData.length; i++) {
			                sb.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16).substring(1));
			            }
			            return sb.toString();
			        } catch (Exception ex) {
			        }
			        return resultHash;
			    }

			  /**
			   * Produces 64 hex characters from the 32-byte digest, padding single digits; for
			   * example 0x05 gives "5" and becomes "05". Any failure, including a null input,
			   * returns an empty string.
			   */
			  public static String sha256(String base) {
				  String sha256string = "";
					try{
					    MessageDigest digest = MessageDigest.getInstance("SHA-256");
					    byte[] hash = digest.digest(base.getBytes("UTF-8"));
					    StringBuffer hexString = new StringBuffer();

					    for (int i = 0; i < hash.length; i++) {
					        String hex = Integer.toHexString(0xff & hash[i]);
					        if(hex.length() == 1) hexString.append('0');
					        hexString.append(hex);
					    }
					    sha256string = hexString.toString();
					} catch(Exception ex){

					}
				  return sha256string;
			  }
			  	
			 /**
			  * Any failure, including a null input, returns an empty string.
			  */
			 public String MD5Hash(String value){
		        String resultHash = "";
		        
		        try {
			            MessageDigest md;
	
			            md = MessageDigest.getInstance("MD5");
	
			            md.reset();
	
			            md.update(value.getBytes("UTF-8"));
	
			            byte[] digest = md.digest();
			            // Signum 1 makes the digest read as positive; toString drops leading
			            // zeros, so a digest starting 0x00 0x1f gives 30 characters, and the loop
			            // below pads it back to 32.
			            BigInteger bi = new BigInteger(1, digest);
			            resultHash = bi.toString(16);
	
			            //Make sure the hash is 32 characters.
			            while(resultHash.length() < 32){
			            	resultHash = "0" + resultHash;
			            }
	
		        } catch (Exception ex) {
		        }
		        return resultHash;
		    }
	 }
