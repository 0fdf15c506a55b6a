// Stand-in for the Amazon Mobile Ads SDK's AdLayout (not served by any registry): a plain empty FrameLayout whose
// loadAd answers no fill (AdError NO_FILL) through its AdListener on the main looper, unless a test set
// AdRegistration.fill.
package com.amazon.device.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdLayout extends FrameLayout implements Ad {
    private AdListener listener;

    public AdLayout(Activity activity, AdSize adSize) {
        // adSize is ignored here, while the real layout sizes the ad to it.
        super(activity);
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean loadAd(AdTargetingOptions options) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (AdRegistration.fill) {
                listener.onAdLoaded(this, new AdProperties());
            } else {
                listener.onAdFailedToLoad(this, new AdError(AdError.ErrorCode.NO_FILL, "No ad fill"));
            }
        });
        return true;
    }
}
