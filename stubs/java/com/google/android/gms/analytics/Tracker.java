// Stand-in for Google Play services' analytics Tracker (not served by any registry): keeps the configuration
// resource id it was made from and sends nothing.
package com.google.android.gms.analytics;

public class Tracker {
    public final int configResId;

    Tracker(int configResId) {
        this.configResId = configResId;
    }
}
