// Stand-in for the Brightcove IMA plugin's GoogleIMAComponent (not served by any registry): it keeps the ad cue
// points the app sets ("setCuePoint") and runs each once when reached (before: the first "didPlay"; at a time:
// the first "progress" at or past it; after: "completed") by emitting "adsRequestForVideo" for the app to fill in;
// no ad server answers, so it then emits "didFailToPlayAd". Its ad player is a VideoView that is never put on
// screen, so isShown() stays false and the content player keeps every command.
package com.brightcove.ima;

import android.content.Context;
import android.widget.VideoView;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.model.CuePoint;
import com.brightcove.player.view.BaseVideoView;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

import java.util.ArrayList;
import java.util.List;

public class GoogleIMAComponent {
    private final EventEmitter eventEmitter;
    private final GoogleIMAVideoAdPlayer videoAdPlayer;
    private final List<CuePoint> cuePoints = new ArrayList<CuePoint>();

    public GoogleIMAComponent(BaseVideoView videoView, EventEmitter eventEmitter) {
        this(videoView, eventEmitter, false);
    }

    /**
     * useAdRules is ignored here; in the real plugin, ad rules from the server decide the breaks
     * instead of the app's cue points.
     */
    public GoogleIMAComponent(BaseVideoView videoView, EventEmitter eventEmitter, boolean useAdRules) {
        this.eventEmitter = eventEmitter;
        videoAdPlayer = new GoogleIMAVideoAdPlayer(videoView.getContext());
        eventEmitter.on("setCuePoint", event -> cuePoints.add((CuePoint) event.properties.get("cue_point")));
        eventEmitter.on("didPlay", event -> runCuePoints(CuePoint.PositionType.BEFORE, 0));
        eventEmitter.on("progress", event -> runCuePoints(CuePoint.PositionType.POINT_IN_TIME, (Integer) event.properties.get("playheadPosition")));
        eventEmitter.on("completed", event -> runCuePoints(CuePoint.PositionType.AFTER, 0));
    }

    private void runCuePoints(CuePoint.PositionType type, int playhead) {
        for (CuePoint cuePoint : new ArrayList<CuePoint>(cuePoints)) {
            if (cuePoint.positionType == type && cuePoint.position <= playhead) {
                cuePoints.remove(cuePoint);
                eventEmitter.emit("adsRequestForVideo");
                eventEmitter.emit("didFailToPlayAd");
            }
        }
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
