// Stand-in for the Appboy SDK's Appboy class (not served by any registry): keeps the number of open sessions
// and the custom events logged (names and properties, in order) and sends nothing.
package com.appboy;

import android.app.Activity;
import android.content.Context;

import com.appboy.models.outgoing.AppboyProperties;

import java.util.ArrayList;
import java.util.List;

public class Appboy {
    private static Appboy instance;

    public int openSessions;
    public final List<String> eventNames = new ArrayList<String>();
    public final List<AppboyProperties> eventProperties = new ArrayList<AppboyProperties>();
    private final AppboyUser currentUser = new AppboyUser();

    public static synchronized Appboy getInstance(Context context) {
        if (instance == null) {
            instance = new Appboy();
        }
        return instance;
    }

    public void openSession(Activity activity) {
        openSessions++;
    }

    public void closeSession(Activity activity) {
        openSessions--;
    }

    public void logCustomEvent(String eventName, AppboyProperties properties) {
        eventNames.add(eventName);
        eventProperties.add(properties);
    }

    public AppboyUser getCurrentUser() {
        return currentUser;
    }
}
