/*
 * Holds one request's configuration as a mutable set of fields with plain getters and setters, and
 * no logic beyond copying and resetting. A fresh instance leaves most fields null, so callers
 * reset it with init() or fill it with initWithValues() before reading it. HTTPUtility.WDAEncrypt
 * reads getAppID() and builds its cipher key from the first 15 characters plus a random letter. An
 * app ID shorter than 15 characters therefore throws inside that method's try block, and it
 * returns an empty string.
 */
package com.BELRELIO;

/***  
 * 
 *  Used for setting and getting WDA configuration and request setup
 * 
 */

public class WDA {
	/**
	 * Only this field, _packageName and _appVersionCode start as empty strings; every other
	 * reference field stays null until a setter, init() or the copy constructor assigns it.
	 */
	private String _deviceName ="";
	private String _url;
	private String _packageName="";
	private String _appID;
	private String _altURL;
	private String _phoneNumber;
	/**
	 * Boxed Boolean, so getHasData() returns null until init(), initWithValues() or setHasData()
	 * assigns it, and unboxing that null throws a NullPointerException.
	 */
	private Boolean _hasData;
	private String _deviceType;
	private String _storeFront;
	private String _data;
	private String _appVersionName;
	private String _appVersionCode="";
	private String _deviceID;
	private String _orderID;
	private String _osVersion;
	private String _returnData;
	
	/**
	 * Same null rule as _hasData; init() sets it to true rather than false.
	 */
	private Boolean _thankYou;
	/**
	 * After init() this is 0 and _maxCalls is 2; the setters accept any int, and nothing in this
	 * class checks that the current call stays below the maximum.
	 */
	private int _currentCall;
	private int _maxCalls;
	private String _mode;
	private String _postData;
	private String _headerString;
	private String _queryString;
	
	public WDA(){
		
	}
	
	/**
	 * Copies every field from o one by one, except the device type, which is always set to
	 * "Android" whatever o holds. Strings are immutable, so sharing their references is enough for
	 * an independent copy. o must not be null.
	 */
	public WDA(WDA o){
		this._altURL = o.getAltURL();
		this._appID = o.getAppID();
		this._appVersionName = o.getAppVersionName();
		this._currentCall = o.getCurrentCall();
		this._data = o.getData();
		this._deviceID = o.getDeviceID();
		this._deviceType = "Android";
		this._hasData = o.getHasData();
		this._headerString = o.getHeaderString();
		this._maxCalls =  o.getMaxCalls();
		this._mode = o.getMode();
		this._orderID = o.getOrderID();
		this._osVersion = o.getOSVersion();
		this._phoneNumber = o.getPhone();
		this._postData = o.getPostData();
		this._queryString = o.getQueryString();
		this._returnData = o.getReturnData();
		this._thankYou = o.getThankYou();
		this._appVersionCode = o.getAppVersionCode();
		this._packageName = o.getPackageName();
		this._storeFront = o.getStoreFront();
		this._deviceName = o.getDeviceName();
		this._url = o.getURL();
	}
	public void setQueryString(String queryString){
		this._queryString = queryString;
	}
	
	public void setPhoneNumber(String phoneNumber){
		this._phoneNumber = phoneNumber;
	}
	
	public void setData(String data){
		this._data = data;
	}
	
	public void setAppVersionName(String appVersionName){
		this._appVersionName =appVersionName;
	}

	public void setAppVersionCode(String appVersionCode){
		this._appVersionCode = appVersionCode;
	}
	
	public void setPackageName(String packageName){
		this._packageName = packageName;
	}
	
	public void setDeviceName(String deviceName){
		this._deviceName =deviceName;
	}
	
	public void setHasData(Boolean hasData){
		this._hasData = hasData;
	}
	
	public void setOSVersion(String v){
		this._osVersion = v;
	}
	
	public void setURL(String u){
		this._url = u;
	}
	
	
	public void setDeviceID(String id){
		this._deviceID = id;
	}
	
	public void setDeviceType(String type){
		this._deviceType = type;
	}
	public void setMode(String mode){
		this._mode = mode;
	}
	
	public void setAltURL(String alt){
		this._altURL = alt;
	}
	
	public void setAppID(String id){
		this._appID = id;
	}
	
	public void setMaxCalls(int maxCalls){
		this._maxCalls = maxCalls;
	}
	
	public void setCurrentCall(int currentCall){
		this._currentCall = currentCall;
	}
	
	public void setPostData(String post){
		_postData = post;
	}
	
	public void setHeaderString(String header){
		_headerString = header;
	}
	
	public void setThankYou(Boolean thank){
		this._thankYou = thank;
	}
	
	public void setOrderID(String id){
		_orderID = id;
	}
	
	public void setStoreFront(String storefront){
		_storeFront = storefront;
	}
	
	public void setReturnData(String data){
		_returnData = data;
	}
	
	public String getURL(){
		return this._url;
	}
	
	public String getDeviceID(){
		return this._deviceID;
	}
	
	public String getDeviceType(){
		return this._deviceType;
	}
	
	public String getMode(){
		return this._mode;
	}
	
	public String getAltURL(){
		return this._altURL;
	}
	
	public String getAppID(){
		return this._appID;
	}
	
	public int getMaxCalls(){
		return this._maxCalls;
	}
	
	public int getCurrentCall(){
		return this._currentCall;
	}
	
	public String getPostData(){
		return this._postData;
	}
	
	public String getHeaderString(){
		return _headerString;
	}
	
	public Boolean getThankYou(){
		return _thankYou;
	}
	
	public String getOrderID(){
		return _orderID;
	}
	
	public String getReturnData(){
		return _returnData;
	}
	
	public String getOSVersion(){
		return this._osVersion;
	}
	
	public Boolean getHasData(){
		return _hasData;
	}
	
	public String getAppVersionName(){
		return this._appVersionName;
	}
	
	public String getPhone(){
		return this._phoneNumber;
	}
	
	public String getData(){
		return this._data;
	}
	
	public String getStoreFront(){
		return this._storeFront;
	}
	
	public String getAppVersionCode(){
		return this._appVersionCode;
	}
	
	public String getPackageName(){
		return this._packageName;
	}
	
	public String getDeviceName(){
		return this._deviceName;
	}
	
	public String getQueryString(){
		return this._queryString;
	}
	
	/**
	 * Resets all 23 fields to known defaults: empty strings, hasData false, thankYou true,
	 * currentCall 0, maxCalls 2, mode "GET" and device type "Android".
	 */
	public void init(){
		_altURL = "";
		_appID = "";
		_appVersionName = "";
		_currentCall = 0;
		_data = "";
		_deviceID = "";
		_deviceType = "Android";
		_hasData = false;
		_headerString = "";
		_maxCalls =  2;
		_mode = "GET";
		_orderID = "";
		_osVersion = "";
		_phoneNumber = "";
		_postData = "";
		_queryString = "";
		_returnData = "";
		_thankYou = true;
		_appVersionCode = "";
		_packageName = "";
		_storeFront = "";
		_deviceName = "";
		_url = "";
	}
	
	/**
	 * Assigns 19 fields from the arguments in one call. appVersionCode, packageName, storeFront
	 * and deviceName are not parameters and keep whatever they held before, so call init() first
	 * if they should be cleared. Null arguments are stored as given.
	 */
	public void initWithValues(	String alturl, String appid,String appversionname, int currentCall, String data, String deviceID, String deviceType,Boolean hasData,String header,int maxcalls,String mode,String orderid,String osVersion,String phoneNumber,String postData, String queryString, String returnData, Boolean thankYou,String url ){
		_altURL = alturl;
		_appID = appid;
		_appVersionName = appversionname;
		_currentCall =currentCall;
		_data = data;
		_deviceID = deviceID;
		_deviceType = deviceType;
		_hasData = hasData;
		_headerString = header;
		_maxCalls = maxcalls;
		_mode = mode;
		_orderID = orderid;
		_osVersion = osVersion;
		_phoneNumber = phoneNumber;
		_postData = postData;
		_queryString = queryString;
		_returnData = returnData;
		_thankYou = thankYou;
		_url =  url;
	}
	

}
