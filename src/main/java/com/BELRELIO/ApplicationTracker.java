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
		 private String _baseURL = "http://api.tracker.example/public/apptracker/v6.0/post/apptracker.ashx?appid=";
		 private String _orderID = "";
		 private String _deviceID = "";
		 private String _deviceType = "";
		 private String _phone = "";
		 private String _deviceOS = "";
		 private String _bundleName = "";
		 private Boolean _hasError = false;
		 private Exception _currentException;
		 private int _current = 1;
		 private String _method = "POST";
		 private Boolean _isValid;
		 private int _launchNum = 0;
		 private Boolean _staging = false;
		 private String _storeFront = "";
		 private String _deviceName = "";
		 private String _packageName = "";
		 private String _appVersionCode = "";
		 private String _ThankYouURL = "";
		 private boolean _hasRan = false;
		 private HashMap<String, String> _extraParams= new HashMap<String, String>();
		 private String _installReferrer;
		 private Boolean _openBrowser;
		 private Boolean Succeeded;
		 private Context _context;
		 private SharedPreferences _settings;
		 private SharedPreferences.Editor _editor;
		 private WDAMain _main;
	    String _userAgent = "";
	    
	    CookieStore m_CookieStore;
		 
		 public static final String API_VERSION = "6.7.0";


		 
		 public ApplicationTracker(String id, String storeFront, Boolean openBrowser, Context c, WDAMain main, Boolean staging, CookieStore cookiestore){
			 
			 	_appID = id;
				_storeFront = storeFront;
				_openBrowser = openBrowser;
				_context = c;
				_staging = staging;
				_main = main;
				m_CookieStore = cookiestore;
				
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
				
				_settings = c.getSharedPreferences("WDA" + _appID,Context.MODE_MULTI_PROCESS);
				_editor = _settings.edit();

				_launchNum = _settings.getInt("WDALaunchCount", 0);
				_launchNum++;
				this._installReferrer = retrieveReferralParams(_context.getApplicationContext());// Used in the beacon request

				// installReferrer takes time to fetch. On first launch, retry a few times until a value is present.
				if(_launchNum == 1 && this._installReferrer.length()<2){

					for (int i=0; i < 10; i++) {
						try {
						    Thread.sleep(10);
							this._installReferrer = retrieveReferralParams(_context.getApplicationContext());// Used in the beacon request
							if(this._installReferrer.length()>0){
								i = 10;
							}
						} catch (InterruptedException e) {
							Log.i("ApplicaionTracker","Was unable to get installReferrer. Maybe not installed from Google Play.");
						}
					}
				}
				
				this._editor.putInt("WDALaunchCount", _launchNum);
				this._editor.commit();
				// look for a persisted orderID
				_orderID  = _settings.getString("OrderID","");
				if(_orderID.equals("")){

					AssetManager a = c.getAssets();
					InputStream i = null;
					StringBuilder orderIDBuff = null;
					try {
						i = a.open("wda/parameters/orderid/orderid.txt");
					} catch (IOException e1) {
					}
					if(i != null){
						BufferedReader reader = null;
						orderIDBuff = new StringBuilder();
						try {
							reader = new BufferedReader(
									new InputStreamReader(i, "UTF-8"), 1000000);
						    String line = null;
						    while ((line = reader.readLine()) != null) {
						    	orderIDBuff.append(line);
						    }
						}catch(UnsupportedEncodingException e){
						}catch(IOException e){
						}finally{
							try {
								i.close();
							} catch (IOException e) {
							}
						}

						_orderID  = orderIDBuff.toString();

						this.SetMainOrder(true);
					}


				}else{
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
		 
		 public static String retrieveReferralParams(Context context) {
				final String SHARED_PREFS_NAME = "ReferralParamsFile";

				String _packageName = "";
				PackageManager manager = context.getPackageManager();

				try {
					PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
					_packageName = info.packageName;

				}
				catch(Exception e){

				}

				SharedPreferences referralSP = context.getSharedPreferences(_packageName + SHARED_PREFS_NAME, Context.MODE_MULTI_PROCESS);
				String referrerParamas = referralSP.getString("params", "");

				Log.v("ApplicaionTracker","referrerParamas="+referrerParamas);
				return referrerParamas;
			}

		 public void SetMainOrder(Boolean valid){
			 _main.orderID = _orderID;
			 WDAMain._isValid = valid;
		 }
		 
		 public void run(){
				try{
					WDA temp = new WDA();
					
					if(TextUtils.isEmpty(_deviceOS)){
						_deviceOS = "";
					}
					
					if(TextUtils.isEmpty(_deviceID)){
						_deviceID = "";
					}
	
					_deviceType = "android";
	
					temp.initWithValues("", _appID, _appVersionName,1, "", _extraParams.get("IMEI"),
							_deviceType, false, "", 12,_method,_orderID, _deviceOS, _phone, "",
							"", "", _openBrowser, _baseURL);
					
					temp.setqueryString(CreateWDAQueryString(temp));
					temp.setAppVersionCode(_appVersionCode);
					temp.setDeviceName(_deviceName);
					temp.setPackageName(_packageName);
					temp.setStoreFront(_storeFront);
					if(!_method.equals("STOP")){
							temp.setMode(_method);
							 temp.setCurrentCall(_current);
							 temp.setOrderID(_orderID);
							 temp.setqueryString(CreateWDAQueryString(temp));
							 temp.setPostData(CreateWDAQueryString(temp));
							 Connect(temp);
					}
					if(!_orderID.equals("")){
						SetMainOrder(true);// Sets the OrderID and isValid in the Main.
					}
				}
				catch(Exception e){					
					_hasError = true;
					_currentException = e;
					String eMessage;
					 eMessage = e.getMessage();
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
		 
		 private String CreateWDAQueryString(WDA w){
			 String ty = "YES";
			 
			 if(!w.getThankYou()){
				 ty = "NO";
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
					+ ty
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

		 private String getQueryStringForExtraParams(){

			 StringBuilder string = new StringBuilder();

			 if (_extraParams.size() > 0)
			 {
				 string.append("&");
			 }

			 for (Map.Entry<String, String> entry : _extraParams.entrySet())
			 {
				 string.append(Uri.encode(entry.getKey()));
				 string.append("=");
				 string.append(Uri.encode(entry.getValue()));
				 string.append("&");
			 }

			 return string.toString();
		 }

		 private void ResponseConnect(WDA w){
				if(w.getOrderID().equals(_orderID) && _orderID.length() > 10){//Check for if the OrderID returned is the same as the original OrderID. If so, this is a success.
					Succeeded = true;
				}
				WDA tempWDA = new WDA();
				tempWDA.init();
				
				if(w.getHasData()){
					
							if(w.getMode().equals("WEB")){
								_ThankYouURL = w.getURL();
								OpenBrowser(w.getURL());
								tempWDA.setCurrentCall(_current);
								_method = "GET";
							}else if(w.getMode().equals("GET")){
								HTTPUtility _ht;
								_method = "GET";
								Object o;
								try{

									if(_staging) {
										Log.i("WDA", "Attempting to connect to WDA ");
									}

									_ht = new HTTPUtility(m_CookieStore, _staging, _userAgent);
									o = _ht.sendGetRequest(w.getURL(), w.getqueryString(), w.getHeaderString(), true, 1, w);
									tempWDA = new WDA((WDA)o);
									if(_ht.HasError()){
										_hasError = true;
										_currentException = _ht.CurrentException();
									}

								}catch(Exception e){
									_hasError = true;
									_currentException = e;
								}
								
								tempWDA.setCurrentCall(_current);
								tempWDA.setAppID(_appID);
								tempWDA.setAppVersionName(_appVersionName);
								tempWDA.setThankYou(w.getThankYou());
								tempWDA.setDeviceID(_deviceID);
								tempWDA.setOSVersion(_deviceOS);
								tempWDA.setPhoneNumber(_phone);
								tempWDA.setOrderID(_orderID);
								tempWDA.setDeviceType(_deviceType);
							}else if(w.getMode().equals("POST")){
								HTTPUtility _ht;
								_method = "POST";
								String s = w.getPostData();
								URL u;
			
								try {
									u = new URL(w.getURL());
									try{
										_ht = new HTTPUtility(m_CookieStore, _staging, _userAgent);
										WDA tempWDA1 = new WDA((WDA)_ht
												.sendPostRequest(s, u,
														w.getHeaderString(), true, 1, Integer.toString(w
																.getPostData().length()), w));

										if(_ht.HasError()){
											_hasError = true;
											_currentException = _ht.CurrentException();
										}

										tempWDA = tempWDA1;
									}catch(Exception e){
										_hasError = true;
										_currentException = e;
									}
			
								} catch (MalformedURLException e) {
									_hasError = true;
									_currentException = e;
								}
			
								tempWDA.setCurrentCall(_current);
								tempWDA.setAppID(_appID);
								tempWDA.setAppVersionName(_appVersionName);
								tempWDA.setThankYou(w.getThankYou());
								tempWDA.setDeviceID(_deviceID);
								tempWDA.setOSVersion(_deviceOS);
								tempWDA.setPhoneNumber(_phone);
								tempWDA.setOrderID(_orderID);
								tempWDA.setDeviceType(_deviceType);
				
								_method = "GET";
								}else if(w.getMode().equals("URL")){
									_ThankYouURL = w.getURL();
									_method = "GET";
								}
								
								if(!w.getAltURL().equals("")){
									w.setURL(w.getAltURL());
									w.setAltURL("");
									ResponseConnect(w);
								}
							}
			 }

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
			 
			  private void Connect(WDA w){
					HTTPUtility _ht = null;
					WDA returnWDA = new WDA();
					String s;
					URL u;
				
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
											
											s = w.getPostData();
											u = new URL(w.getURL() + w.getAppID());
											_ht = new HTTPUtility(m_CookieStore, _staging, _userAgent);
											returnWDA = new WDA((WDA)_ht.sendPostRequest(s,u,w.getHeaderString(),true, 1,Integer.toString(w.getPostData().length()), w));
											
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
											
											if(!_settings.getString("OrderID","").equals(_orderID)){
												_editor.putString("OrderID", _orderID);
												this._editor.commit();
											}
											
											if(_ht.HasError()){
												_hasError = true;
												_currentException = _ht.CurrentException();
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
			  
			  public String SHAHash(String value){
			        String resultHash = "";
			        
			        try {
			            String password = value;

			            MessageDigest md = MessageDigest.getInstance("SHA");
			            md.update(password.getBytes("UTF8"));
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
			  	
			 public String MD5Hash(String value){
		        String factory="MD5";
		        String resultHash = "";
		        
		        try {
		        	 String password = value;
	
			            MessageDigest md;
	
			            md = MessageDigest.getInstance(factory);
	
			            md.reset();
	
			            byte[] b = password.getBytes("UTF-8");
			            md.update(b);
	
			            byte[] digest = md.digest();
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
