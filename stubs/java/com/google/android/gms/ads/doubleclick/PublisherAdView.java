// Stand-in for Google Play services ads' PublisherAdView (DFP banner, not served by any registry): a plain empty
// FrameLayout whose loadAd answers no fill through its AdListener on the main looper, unless a test set
// AdRequest.fill.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

public class PublisherAdView extends FrameLayout {
    private String adUnitId;
    private AdListener adListener;

    public PublisherAdView(Context context) {
        super(context);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * The sizes are ignored, while the real view requests ads in them.
     */
    public void setAdSizes(AdSize... adSizes) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The request and ad unit id are ignored, and no server is asked, unlike the real view.
     */
    public void loadAd(PublisherAdRequest request) {
        AdRequest.answer(adListener);
    }
}
