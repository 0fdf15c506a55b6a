// Stand-in for the Google IMA SDK's AdDisplayContainer (not served by any registry): takes the ad player and
// the view ads would be shown in, and keeps nothing, since no ad is ever played.
package com.google.ads.interactivemedia.v3.api;

import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

public class AdDisplayContainer {
    public void setPlayer(VideoAdPlayer player) {
    }

    public void setAdContainer(ViewGroup container) {
    }
}
