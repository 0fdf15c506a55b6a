// Stand-in for the Brightcove player's BaseVideoView (not served by any registry): a FrameLayout around Android's
// own VideoView that plays the source URL of the Video it is given. Its EventEmitter emits "didSetSource"
// ("source", "video") and "didSetVideo" ("video") on add, "play" then "didPlay" on start, "progress"
// ("playheadPosition", "duration", in ms) every 500 ms while playing, "didPause" on pause, "completed" at the end
// and "error" when playback fails.
package com.brightcove.player.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.model.Video;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays only the source of the last Video given to add, through Android's VideoView; unlike the
 * Brightcove view, which keeps a list of the videos added to it and emits an event for a seek,
 * seekTo here emits nothing.
 */
public class BaseVideoView extends FrameLayout {
    private final EventEmitter eventEmitter = new EventEmitter();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final VideoView videoView;
    private MediaController mediaController;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (videoView.isPlaying()) {
                Map<String, Object> properties = new HashMap<String, Object>();
                properties.put("playheadPosition", videoView.getCurrentPosition());
                properties.put("duration", videoView.getDuration());
                eventEmitter.emit("progress", properties);
            }
            handler.postDelayed(this, 500);
        }
    };

    public BaseVideoView(Context context) {
        this(context, null);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoView.setOnCompletionListener(mp -> {
            handler.removeCallbacks(progress);
            eventEmitter.emit("completed");
        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            handler.removeCallbacks(progress);
            eventEmitter.emit("error");
            return true;
        });
    }

    public EventEmitter getEventEmitter() {
        return eventEmitter;
    }

    public void setMediaController(MediaController mediaController) {
        this.mediaController = mediaController;
        videoView.setMediaController(mediaController);
    }

    public MediaController getMediaController() {
        return mediaController;
    }

    public void add(Video video) {
        videoView.setVideoPath(video.getSource().getUrl());
        Map<String, Object> properties = new HashMap<String, Object>();
        properties.put("video", video);
        properties.put("source", video.getSource());
        eventEmitter.emit("didSetSource", properties);
        eventEmitter.emit("didSetVideo", properties);
    }

    public void start() {
        videoView.start();
        eventEmitter.emit("play");
        eventEmitter.emit("didPlay");
        handler.removeCallbacks(progress);
        handler.post(progress);
    }

    public void pause() {
        videoView.pause();
        handler.removeCallbacks(progress);
        eventEmitter.emit("didPause");
    }

    public void seekTo(int msec) {
        videoView.seekTo(msec);
    }

    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void stopPlayback() {
        handler.removeCallbacks(progress);
        videoView.stopPlayback();
    }

    public void clear() {
        stopPlayback();
    }
}
