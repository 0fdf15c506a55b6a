// Stand-in for the comScore analytics SDK's comScore class (not served by any registry): keeps whether the app
// is in the foreground and sends nothing.
package com.comscore.analytics;

public class comScore {
    public static boolean inForeground;

    public static void onEnterForeground() {
        inForeground = true;
    }

    public static void onExitForeground() {
        inForeground = false;
    }
}
