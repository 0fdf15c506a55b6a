package com.selteza.sports.common;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.selteza.sports.model.SportsImageGallery;
import com.selteza.sports.net.Network;
import com.selteza.sports.utils.AppLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Asks the image service named in the configuration (settings.splashScreen) for its pictures.
 * The request blocks, so it must run off the UI thread.
 */
public class SplashScreenController {
	private static final String TAG = SplashScreenController.class.getSimpleName();

	private Context mContext;

	public SplashScreenController(Context context) {
		mContext = context;
	}

	/**
	 * Returns the pictures held for the given terms, keywords and dates, or null when the service
	 * gives no usable answer.
	 */
	public SportsImageGallery getImagesFromServer(String terms, String keywords, String startDate, String endDate) {
		// A missing settings, splashScreen or url value in the configuration throws
		// NullPointerException here.
		String url = ConfigurationManager.getInstance(mContext).getAppConfiguration().getSettings().getSplashScreen().getUrl()
				+ "?terms=" + encode(terms) + "&keywords=" + encode(keywords)
				+ "&startDate=" + encode(startDate) + "&endDate=" + encode(endDate);
		AppLogger.d(TAG, "getImagesFromServer(), url = " + url);
		String data = Network.getResponseAsString(url).getData();
		SportsImageGallery gallery = null;
		try {
			// A null body gives a null gallery.
			gallery = new Gson().fromJson(data, SportsImageGallery.class);
		} catch (JsonSyntaxException e) {
			AppLogger.d(TAG, "getImagesFromServer(), Exception- " + e.toString());
		}
		return gallery;
	}

	// A missing value is sent as an empty parameter.
	private String encode(String value) {
		try {
			return value == null ? "" : URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform supports UTF-8, so this branch is not reached.
			return "";
		}
	}
}
