package com.selteza.sports;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.selteza.sports.analytics.AppTracker;
import com.selteza.sports.net.VolleyHelper;

import java.util.UUID;

/**
 * The application: reachable from anywhere through getAppInstance() once onCreate has run.
 */
public class SportsApp extends Application {

	private static SportsApp mAppInstance;

	private static final String INTERSTITIAL_PREFERENCES = "INTERSTITIAL_PREFERENCE";

	/**
	 * Fresh for every process, so saved score sessions are restored only within the same run.
	 */
	private String mSessionIdentifier;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first so getAppInstance() returns this; before onCreate it returns null.
		mAppInstance = this;
		mSessionIdentifier = UUID.randomUUID().toString();
		VolleyHelper.init(this);
	}

	public static SportsApp getAppInstance() {
		return mAppInstance;
	}

	public AppTracker getAppTracker() {
		// Nothing is cached here; each call goes through AppTracker.getInstance.
		return AppTracker.getInstance(this);
	}

	public String getSessionIdentifier() {
		return mSessionIdentifier;
	}

	/**
	 * Remembers, per stream url, whether its interstitial ad was shown.
	 */
	public SharedPreferences getInterstitialPreference() {
		// MODE_PRIVATE keeps the preference file readable by this app only.
		return getSharedPreferences(INTERSTITIAL_PREFERENCES, Context.MODE_PRIVATE);
	}
}
