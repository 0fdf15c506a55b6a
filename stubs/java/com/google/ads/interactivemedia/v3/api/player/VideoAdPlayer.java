// Stand-in for the Google IMA SDK's VideoAdPlayer (not served by any registry): the ad player type that
// AdDisplayContainer takes; only the call the app makes.
package com.google.ads.interactivemedia.v3.api.player;

/**
 * Only pauseAd is declared here, while the real interface also declares load, play, stop and
 * resume.
 */
public interface VideoAdPlayer {
    void pauseAd();
}
