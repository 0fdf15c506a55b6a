// Stand-in for the Brightcove player's Catalog (not served by any registry): findVideoByID answers on the main
// looper with a Video whose MP4 source is http://sportsfeed.example/video/<id>.mp4 (the stub server's), or with
// onError when there is no id.
package com.brightcove.player.media;

import android.os.Handler;
import android.os.Looper;

import com.brightcove.player.model.Source;
import com.brightcove.player.model.Video;

public class Catalog {
    public Catalog(String token) {
    }

    public void findVideoByID(final String id, final VideoListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Any non-null id gets a video here, even an unknown one, unlike the real lookup.
            if (id == null) {
                listener.onError("No video id");
            } else {
                listener.onVideo(new Video(id, new Source("http://sportsfeed.example/video/" + id + ".mp4", DeliveryType.MP4)));
            }
        });
    }
}
