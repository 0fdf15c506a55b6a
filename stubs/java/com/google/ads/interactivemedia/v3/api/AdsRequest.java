// Stand-in for the Google IMA SDK's AdsRequest (not served by any registry): takes the ad tag URL and container
// and keeps nothing, since no request is ever sent.
package com.google.ads.interactivemedia.v3.api;

public class AdsRequest {
    public void setAdTagUrl(String adTagUrl) {
    }

    public void setAdDisplayContainer(AdDisplayContainer adDisplayContainer) {
    }
}
