/*
 * Captures the referrer delivered by the INSTALL_REFERRER broadcast and keeps it in shared
 * preferences for later reads. onReceive URL-decodes the referrer and hands it to
 * storeReferralParams, which writes it under the key params in a preferences file named from the
 * package name. retrieveReferralParams reads the same file and key back.
 */
package com.BELRELIO;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class WDAReceiver extends BroadcastReceiver {

	final static String PREFS_FILE_NAME = "ReferralParamsFile";

	/**
	 * Notificaion that the intent has been received.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.v("WDAReceiver", "BroadcastReciver Started");
		try
		{
			// Touching the extras forces them to be unparcelled; bail out if they are malformed
			Bundle extras = intent.getExtras();
		    if(extras != null)
		    { 
		      extras.containsKey(null);
		    } }
		    catch(Exception ex)
		      {
		         return;
		      }
		 if (intent.getAction().equals("com.android.vending.INSTALL_REFERRER")) {
			 String referrer = intent.getStringExtra("referrer");
			 Log.v("WDAReceiver", "ReferrerBeforeDecode=" + referrer); // log it for debugging
			 // A null or empty referrer is neither decoded nor stored.
			 if (referrer != null && referrer.length() !=0){
		       try{
		    	   referrer = URLDecoder.decode(referrer, "UTF-8");
		       } catch (UnsupportedEncodingException uee)
		           {
		           // On this path the method returns without storing anything, whatever the
		           // fallback decode yields.
		           try {	 
		        	   URLDecoder.decode(referrer, "x-www-form-urlencoded");
		        	   return;
		           } catch (UnsupportedEncodingException ue2)
				           {return;
				   }
		        	
		   		}
	           		Log.v("WDAReceiver", "ReferrerAfterDecode=" + referrer); // log it for debugging
	        		storeReferralParams(context, referrer);
			 }

		  }
	}
	
	//This can store only 1 message
	public static void storeReferralParams(Context context, String referralParams) {
		SharedPreferences prefs = null;
		String appname = "";
		PackageManager pckManager = context.getPackageManager();
		// If the package lookup fails, appname stays empty and the file is named
		// ReferralParamsFile alone, which both methods then share.
		try {
			PackageInfo pinfo = pckManager.getPackageInfo(context.getPackageName(), 0);
			appname = pinfo.packageName;
		} catch (Exception e) {

		}
		prefs = context.getSharedPreferences(appname + PREFS_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// Only one referrer is kept: each call overwrites the params value, and commit writes it
		// synchronously.
		editor.putString("params", referralParams);
		editor.commit();
	}

	public static String retrieveReferralParams(Context context) {
		SharedPreferences prefs = null;
		String appname = "";
		PackageManager pckManager = context.getPackageManager();
		try {
			PackageInfo pinfo = pckManager.getPackageInfo(context.getPackageName(), 0);
			appname = pinfo.packageName;
		} catch (Exception e) {

		}
		prefs = context.getSharedPreferences(appname + PREFS_FILE_NAME, Context.MODE_MULTI_PROCESS);
		// Returns an empty string when no referrer has been stored.
		String referrerParams = prefs.getString("params", "");
		Log.v("WDAReciver", "Saved Referrer Params = " + referrerParams); // log it for debugging
		return referrerParams;
	}
}
