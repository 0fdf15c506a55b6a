// Stand-in for the Brightcove IMA plugin's GoogleIMAComponent (not served by any registry): ads are an outside
// service, so it requests none and emits nothing; its ad player is a VideoView that is never put on screen,
// so isShown() stays false and the content player keeps every command.
package com.brightcove.ima;

import android.content.Context;
import android.widget.VideoView;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.view.BaseVideoView;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

public class GoogleIMAComponent {
    private final EventEmitter eventEmitter;
    private final GoogleIMAVideoAdPlayer videoAdPlayer;

    public GoogleIMAComponent(BaseVideoView videoView, EventEmitter eventEmitter) {
        this(videoView, eventEmitter, false);
    }

    public GoogleIMAComponent(BaseVideoView videoView, EventEmitter eventEmitter, boolean useAdRules) {
        this.eventEmitter = eventEmitter;
        videoAdPlayer = new GoogleIMAVideoAdPlayer(videoView.getContext());
    }

    public GoogleIMAVideoAdPlayer getVideoAdPlayer() {
        return videoAdPlayer;
    }

    public EventEmitter getEventEmitter() {
        return eventEmitter;
    }

    public static class GoogleIMAVideoAdPlayer extends VideoView implements VideoAdPlayer {
        public GoogleIMAVideoAdPlayer(Context context) {
            super(context);
        }

        @Override
        public void pauseAd() {
            pause();
        }
    }
}
