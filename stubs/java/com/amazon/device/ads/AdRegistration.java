// Stand-in for the Amazon Mobile Ads SDK's AdRegistration (not served by any registry): takes the app key and
// testing flag and keeps them; holds the stand-in's fill switch.
package com.amazon.device.ads;

public class AdRegistration {
    public static String appKey;
    public static boolean testing;

    /** Stand-in switch, false by default: every AdLayout load answers no fill. Only a test sets it to get "loaded". */
    public static boolean fill;

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static void enableTesting(boolean enable) {
        testing = enable;
    }
}
