// Stand-in for Google Play services ads' PublisherInterstitialAd (DFP interstitial, not served by any registry):
// loadAd answers no fill through its AdListener on the main looper, unless a test set AdRequest.fill; show() has
// nothing to show and reports the ad opened and closed at once.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class PublisherInterstitialAd {
    private AdListener adListener;

    public PublisherInterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(PublisherAdRequest request) {
        AdRequest.answer(adListener);
    }

    public void show() {
        // Without a listener this throws, unlike Google's show().
        adListener.onAdOpened();
        adListener.onAdClosed();
    }
}
