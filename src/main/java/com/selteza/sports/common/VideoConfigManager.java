package com.selteza.sports.common;

import android.content.Intent;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.brightcove.ima.GoogleIMAComponent;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.media.Catalog;
import com.brightcove.player.media.DeliveryType;
import com.brightcove.player.media.VideoListener;
import com.brightcove.player.model.CuePoint;
import com.brightcove.player.model.Source;
import com.brightcove.player.model.Video;
import com.brightcove.player.view.BaseVideoView;
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.selteza.sports.SportsApp;
import com.selteza.sports.ui.BrightcoveCustomMediaController;
import com.selteza.sports.ui.FullScreenVideoActivity;
import com.selteza.sports.ui.VideoControllerView;
import com.selteza.sports.utils.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Sets up a fragment's inline Brightcove player for one video, as FullScreenVideoActivity does for
 * full screen, and hands the playback over to FullScreenVideoActivity (request 555) when the
 * controller asks for full screen; the fragment's onActivityResult takes it back.
 */
public class VideoConfigManager {

	private static final String TAG = VideoConfigManager.class.getSimpleName();

	private Fragment mFragment;
	private BaseVideoView mVideoView;
	private GoogleIMAComponent mGoogleIMAComponent;
	private EventEmitter mEventEmitter;
	private String mVideoUrl;
	private String mTitle;
	private int mStackPosition;

	/**
	 * The message is the handler's play request; it is recycled once handled, so only its stack
	 * position (arg2) is kept, for the play tracking. The article's VideoControllerView is not
	 * needed here: the player's media controller carries the controls.
	 */
	public VideoConfigManager(Fragment fragment, BaseVideoView videoView, VideoControllerView videoController,
			GoogleIMAComponent googleIMAComponent, String videoUrl, String title, Message msg) {
		mFragment = fragment;
		mVideoView = videoView;
		mGoogleIMAComponent = googleIMAComponent;
		mVideoUrl = videoUrl;
		mTitle = title;
		mStackPosition = msg.arg2;
	}

	public void configureBrightcoveVideoView(boolean shouldPlayAd, final int seekMs) {
		AppLogger.d(TAG, "configureBrightcoveVideoView()");
		// Taken before setupGoogleIMA, which registers its listeners on this emitter.
		mEventEmitter = mVideoView.getEventEmitter();
		if (shouldPlayAd) {
			// The ad listeners are registered before the catalog request, so they are in place
			// before onVideo adds the video.
			setupGoogleIMA();
		}

		Catalog catalog = new Catalog(ConfigurationManager.getInstance(mVideoView.getContext()).getAppConfiguration().getSettings().getVideo().getBrightcoveToken());
		catalog.findVideoByID(getVideoId(mVideoUrl), new VideoListener() {

			@Override
			public void onVideo(Video video) {
				mVideoView.add(video);
				// The seek comes before start, so playback begins at seekMs rather than at 0.
				mVideoView.seekTo(seekMs);
				mVideoView.start();
				// Play is tracked only once the video has loaded; a catalog error tracks nothing.
				SportsApp.getAppInstance().getAppTracker().trackVideoPlayEvent(mVideoView.getContext(), mTitle, "",
						String.valueOf(mStackPosition), mVideoUrl, AppCommon.getSelectedItem());
			}

			@Override
			public void onError(String error) {
				AppLogger.e(TAG, error);
			}
		});

		// The article's player comes without a media controller; both get the one with the
		// full-screen button.
		if (mVideoView.getMediaController() == null) {
			mVideoView.setMediaController(new BrightcoveCustomMediaController(mFragment.getActivity()));
		}
		((BrightcoveCustomMediaController) mVideoView.getMediaController()).setListener(new BrightcoveCustomMediaController.OnMediaControllerInteractionListener() {

			@Override
			public void onRequestFullScreen() {
				startFullScreenPlayback();
			}
		});
	}

	/**
	 * Hands the running ad or content, with its position, to the full-screen player.
	 */
	private void startFullScreenPlayback() {
		// Whether an ad is on screen decides both which position is sent and whether full screen
		// plays the ad.
		boolean adVisible = mGoogleIMAComponent.getVideoAdPlayer() != null && mGoogleIMAComponent.getVideoAdPlayer().isShown();
		Intent intent = new Intent(mVideoView.getContext(), FullScreenVideoActivity.class);
		intent.putExtra(AppCommon.EXTRA_VIDEO_URL, mVideoUrl);
		intent.putExtra(AppCommon.EXTRA_VIDEO_CURRENT_POSITION, adVisible ?
				mGoogleIMAComponent.getVideoAdPlayer().getCurrentPosition() : mVideoView.getCurrentPosition());
		intent.putExtra(AppCommon.EXTRA_SHOULD_PLAY_AD, adVisible);
		// Started from the fragment, so the result reaches the fragment's onActivityResult under
		// this request code.
		mFragment.startActivityForResult(intent, AppCommon.REQUEST_CODE_FULL_SCREEN_VIDEO);
	}

	/**
	 * The video url reads "token=...&bctid=..."; anything else gives no id.
	 */
	private String getVideoId(String content) {
		// For example, "token=abc&bctid=123" gives "123"; a lone "bctid=123" or a third parameter
		// gives null, and a null url throws.
		String[] parameters = content.split("&");
		if (parameters.length == 2) {
			String[] secondParam = parameters[1].split("=");
			// A value that itself contains "=" splits into more than two parts and also gives
			// null.
			if (secondParam.length == 2) {
				return secondParam[1];
			}
		}
		return null;
	}

	/**
	 * Pre-roll and post-roll ad cue points, and a mid-roll at 10 s for non-HLS sources.
	 */
	private void setupCuePoints(Source source) {
		Map<String, Object> properties = new HashMap<String, Object>();
		// One map serves every emit; each put replaces the previous cue point, so the points go
		// out in order: before, mid, after.
		Map<String, Object> details = new HashMap<String, Object>();

		details.put("cue_point", new CuePoint(CuePoint.PositionType.BEFORE, "ad", properties));
		mEventEmitter.emit("setCuePoint", details);
		// HLS sources get no mid-roll, only the pre-roll and post-roll.
		if (!source.getDeliveryType().equals(DeliveryType.HLS)) {
			details.put("cue_point", new CuePoint(10000, "ad", properties));
			mEventEmitter.emit("setCuePoint", details);
		}
		details.put("cue_point", new CuePoint(CuePoint.PositionType.AFTER, "ad", properties));
		mEventEmitter.emit("setCuePoint", details);
	}

	private void setupGoogleIMA() {
		// Cue points depend on the source's delivery type, so they are set only once the source is
		// known.
		mEventEmitter.on("didSetSource", new EventListener() {
			@Override
			public void processEvent(Event event) {
				setupCuePoints((Source) event.properties.get("source"));
			}
		});

		final ImaSdkFactory sdkFactory = ImaSdkFactory.getInstance();
		mEventEmitter.on("adsRequestForVideo", new EventListener() {
			@Override
			public void processEvent(Event event) {
				// A new container for each request, bound to the IMA component's player and laid
				// over the video view.
				AdDisplayContainer container = sdkFactory.createAdDisplayContainer();
				container.setPlayer(mGoogleIMAComponent.getVideoAdPlayer());
				container.setAdContainer(mVideoView);

				// The ad unit follows the mode and selected stream current at request time, not at
				// setup.
				String videoAdUnitId = ConfigurationManager.getInstance(mVideoView.getContext()).getVideoAdUnitIdForStream(AppCommon.getCurrentMode(), AppCommon.getSelectedItem());
				AdsRequest adsRequest = sdkFactory.createAdsRequest();
				adsRequest.setAdTagUrl("http://pubads.g.doubleclick.net/gampad/ads?sz=640x480&iu=" + videoAdUnitId + "&ciu_szs=320x50&impl=s&gdfp_req=1&env=vp&output=xml_vast2&unviewed_position_start=1&url=[referrer_url]&correlator=[timestamp]");
				adsRequest.setAdDisplayContainer(container);
				ArrayList<AdsRequest> adsRequests = new ArrayList<AdsRequest>();
				adsRequests.add(adsRequest);

				event.properties.put("adsRequests", adsRequests);
				// The filled adsRequests list goes back to the emitter through respond.
				mEventEmitter.respond(event);
			}
		});
	}
}
