// Stand-in for the Brightcove player's VideoListener (not served by any registry): the answer to a catalog lookup.
package com.brightcove.player.media;

import com.brightcove.player.model.Video;

public interface VideoListener {
    void onVideo(Video video);

    void onError(String error);
}
