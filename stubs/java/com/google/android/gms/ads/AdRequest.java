// Stand-in for Google Play services ads' AdRequest (not served by any registry): the constants the app uses, and
// the stand-in's fill switch.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    public static final String DEVICE_ID_EMULATOR = "EMULATOR";
    public static final int ERROR_CODE_NO_FILL = 3;

    /** Stand-in switch, false by default: every load answers no fill. Only a test sets it to get "loaded". */
    public static boolean fill;

    /** Answers a load on the main looper: "loaded" when a test set fill, else no fill. */
    public static void answer(AdListener adListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener == null) {
                return;
            }
            if (fill) {
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }
}
