package com.selteza.sports.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selteza.sports.utils.AppLogger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.commons.io.IOUtils;

/**
 * Plain HTTP GET requests; callers run them off the main thread.
 */
public class Network {

    private static final String TAG = Network.class.getSimpleName();

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Never returns null: on failure the data is null and the exception says why.
     */
    public static OutputResponseString getResponseAsString(String url) {
        try {
            InputStream in = openStream(url);
            try {
                return new OutputResponseString(IOUtils.toString(in, "UTF-8"), null);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            AppLogger.d(TAG, "getResponseAsString(), " + url + ", Exception = " + e.toString());
            return new OutputResponseString(null, e);
        }
    }

    /**
     * @return the body of the reply, which the caller reads and closes, or null on failure
     */
    public static InputStream getFeedInputStream(String url) {
        try {
            return openStream(url);
        } catch (Exception e) {
            AppLogger.d(TAG, "getFeedInputStream(), " + url + ", Exception = " + e.toString());
            return null;
        }
    }

    // An error status makes getInputStream throw, so only a successful reply is returned.
    private static InputStream openStream(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        return connection.getInputStream();
    }
}
