/*
 * Plays one video full screen in a Brightcove view, with optional IMA video ads, and hands the
 * playback state back to the calling activity. onCreate reads the video URL, ad flag and position
 * from the intent extras, lets saved state override them, and builds the IMA component only when
 * an ad is requested. configureBrightcoveVideoView then parses the video id out of the URL,
 * registers the event listeners and asks the Catalog for the video; its reply adds, seeks and
 * starts it. If an IMA ad fails to play, a DFP interstitial is tried before playback resumes.
 * Back, the controller's full-screen request and turning to portrait all go through
 * exitFullScreenPlayback, which writes the result using the same extra keys that onCreate reads.
 */
package com.selteza.sports.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.widget.MediaController;

import com.brightcove.ima.GoogleIMAComponent;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.media.Catalog;
import com.brightcove.player.media.DeliveryType;
import com.brightcove.player.media.VideoFields;
import com.brightcove.player.media.VideoListener;
import com.brightcove.player.model.CuePoint;
import com.brightcove.player.model.Source;
import com.brightcove.player.model.Video;
import com.brightcove.player.util.StringUtil;
import com.brightcove.player.view.BrightcoveVideoView;
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.selteza.sports.R;
import com.selteza.sports.SportsApp;
import com.selteza.sports.common.AppCommon;
import com.selteza.sports.common.ConfigurationManager;
import com.selteza.sports.net.Network;
import com.selteza.sports.utils.AppLogger;
import com.selteza.sports.utils.Utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FullScreenVideoActivity extends Activity {
	
	// Classes Variables
	private static final String TAG 			= FullScreenVideoActivity.class.getSimpleName();
	/**
	 * Map keys filled by getTokenAndVideoIdFromString; VIDEO_ID is also the key used to look up
	 * the id passed to the catalog.
	 */
	private static String VIDEO_ID				= "bctid";
	private static String TOKEN					= "token";
	
	// Brightcove Variables
	private EventEmitter eventEmitter;
	/**
	 * Stays null unless the ad flag was set, so any use outside the ad branch has to allow for
	 * null, as isAdPlayerVisible does.
	 */
	private GoogleIMAComponent mGoogleIMAComponent;
	private BrightcoveVideoView mBrightcoveVideoView;
	private MediaController brightcoveCustomMediaController;
	
	// DFP Interstitial Ad
    private PublisherInterstitialAd mInterstitialAd;
	
	// Other Variables
	private ProgressDialog mProgressDialog;
	/**
	 * Position handed to seekTo on the content view, or on the ad player when resuming an ad; 0
	 * when no extra or saved value exists.
	 */
	private int mVideoCurrentPosition	= 0;
	private String mVideoUrl			= "";
	private boolean mShouldPlayAd		= false;
	/**
	 * Set by the "completed" event and returned to the caller as EXTRA_IS_VIDEO_ENDED.
	 */
	private boolean isVideoEnded;
	
	
	// Overridden Methods
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLogger.d(TAG, "onCreate()");
		setContentView(R.layout.brightcove_video_view);
		// The dialog stays up until the first "play" event dismisses it.
		this.showLoadingProgress();
		
		mBrightcoveVideoView = (BrightcoveVideoView) findViewById(R.id.bc_video);
		brightcoveCustomMediaController = new BrightcoveCustomMediaController(FullScreenVideoActivity.this);
		mBrightcoveVideoView.setMediaController(brightcoveCustomMediaController);
		
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Missing extras give 0, null and false, so a bare intent starts with no URL and no
			// ads.
			mVideoCurrentPosition 	= bundle.getInt("EXTRA_VIDEO_CURRENT_POSITION");
			mVideoUrl				= bundle.getString("EXTRA_VIDEO_URL");
			mShouldPlayAd			= bundle.getBoolean("EXTRA_SHOULD_PLAY_AD");
		}

		// Saved state is read after the intent extras, so after recreation the saved URL, ad flag
		// and position win.
		if (savedInstanceState != null) {
			this.loadSavedState(savedInstanceState);	
		}
		
		// Final variables used to seek the ad player to the saved position
		final boolean adState	= mShouldPlayAd;
		// Final copies for the listener below, taken after saved state is applied; for example, a
		// saved position of 15000 with the ad flag set makes the ad player seek to 15000 once
		// prepared.
		final int position		= mVideoCurrentPosition;
		
		if (mShouldPlayAd) {
			// Passing true enables the IMA extensions of the component.
			// The BrightcoveVideoView and its EventEmitter are passed in as required by the constructor.
			mGoogleIMAComponent = new GoogleIMAComponent(mBrightcoveVideoView, mBrightcoveVideoView.getEventEmitter(), true);
			
			// When the ad media is prepared, it is moved to the saved position before it starts,
			// so an ad interrupted by leaving full screen resumes where it stopped.
			mGoogleIMAComponent.getVideoAdPlayer().setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					if (adState) {
						mGoogleIMAComponent.getVideoAdPlayer().seekTo(position);
						mGoogleIMAComponent.getVideoAdPlayer().start();
					} else {
						mGoogleIMAComponent.getVideoAdPlayer().start();	
					}
				}
			});
		}
		
		// Configure Brightcove View with configurations
		this.configureBrightcoveVideoView(mVideoUrl, mShouldPlayAd, mVideoCurrentPosition);
	};
	
	protected void onPause() {
		AppLogger.d(TAG, "onPause()");
		SportsApp.getAppInstance().getAppTracker().onPauseTracking(this);
		
		// Pauses whichever player is on screen; with no IMA component the content view is always
		// the one paused.
		if (isAdPlayerVisible()) {
			mGoogleIMAComponent.getVideoAdPlayer().pauseAd();
		} else {
			mBrightcoveVideoView.pause();
		}
		
		super.onPause();
	};
	
	protected void onResume() {
		AppLogger.d(TAG, "onResume()");
		SportsApp.getAppInstance().getAppTracker().onResumeTracking(this);
		
		// Mirrors onPause: restarts the ad player if it is showing, otherwise the content view.
		if (isAdPlayerVisible()) {
			mGoogleIMAComponent.getVideoAdPlayer().start();
		} else {
			mBrightcoveVideoView.start();
		}
		
		super.onResume();
	};
	
	protected void onStart() {
		AppLogger.d(TAG, "onStart()");
		SportsApp.getAppInstance().getAppTracker().onStartTracking(this);
		super.onStart();
	};
	
	protected void onStop() {
		AppLogger.d(TAG, "onStop()");
		SportsApp.getAppInstance().getAppTracker().onStopTracking(this);
		super.onStop();
	};
	
	protected void onDestroy() {
		// Releases the view's content before the references are dropped; the catalog callback
		// checks for the null view, so a late reply does nothing.
		mBrightcoveVideoView.clear();
		mBrightcoveVideoView.invalidate();
		mBrightcoveVideoView.removeAllViews();
		
		brightcoveCustomMediaController = null;
		mBrightcoveVideoView = null;
		mGoogleIMAComponent = null;
		
		super.onDestroy();
	}
	
	public void onBackPressed() {
	    // Sets the result before super.onBackPressed finishes the activity, so the caller receives
	    // the playback state.
	    exitFullScreenPlayback();
		super.onBackPressed();
	};
	
	protected void onSaveInstanceState(Bundle outState) {
		AppLogger.d(TAG, "onSaveInstanceState");
		// Stores the app-wide selected item too, because the ad unit lookup in adsRequestForVideo
		// depends on it after recreation.
		outState.putString("APP_SELECTED_ITEM", AppCommon.getSelectedItem());
		outState.putString("EXTRA_VIDEO_URL", mVideoUrl);
		outState.putBoolean("EXTRA_SHOULD_PLAY_AD", mShouldPlayAd);
		// Stores the content view's live position, not mVideoCurrentPosition, even while an ad is
		// showing.
		outState.putInt("EXTRA_VIDEO_CURRENT_POSITION", mBrightcoveVideoView.getCurrentPosition());
		super.onSaveInstanceState(outState);
	};
	
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		AppLogger.d(TAG, "onRestoreInstanceState");
		// Runs after onStart, so the fields are read again, but the view was already configured in
		// onCreate from the same bundle.
		this.loadSavedState(savedInstanceState);
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	// Instance Methods
	/**
	 * This method is used to check if the Ad Player is Visible or not
	 */
	private boolean isAdPlayerVisible() {
		// Returns false whenever no IMA component or ad player exists, so callers fall back to the
		// content view.
		if ((mGoogleIMAComponent != null) && (mGoogleIMAComponent.getVideoAdPlayer() != null) ) {
			return mGoogleIMAComponent.getVideoAdPlayer().isShown();
		} else {
			return false;
		}
	}

	/**
	 * This method is used to safely show the Loading ProgressDialog
	 */
	private void showLoadingProgress() {
        // Dismissing any earlier dialog first keeps repeated calls from stacking dialogs; the last
        // flags make it indeterminate and cancelable.
        this.dismissLoadingProgress();
        mProgressDialog = ProgressDialog.show(this, "", "Loading...", true, true, null);	
	}
	
	/**
	 * This method is used to safely dismiss the Loading ProgressDialog
	 */
	private void dismissLoadingProgress() {
		if ( (mProgressDialog != null) && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();	
		}
	}

	/**
	 * This method is used to load the saved state
	 * @param savedInstanceState
	 */
	private void loadSavedState(Bundle savedInstanceState) {
		// Restores the app-wide selected item before the video fields, as it feeds the ad unit id
		// lookup.
		AppCommon.setSelectedItem(savedInstanceState.getString("APP_SELECTED_ITEM"));
		mVideoUrl = savedInstanceState.getString("EXTRA_VIDEO_URL");
		mShouldPlayAd = savedInstanceState.getBoolean("EXTRA_SHOULD_PLAY_AD");
		mVideoCurrentPosition = savedInstanceState.getInt("EXTRA_VIDEO_CURRENT_POSITION");
	}
	
	/**
	 * This method configures the Brightcove video view and loads the video
	 * @param videoUrl
	 */
	private void configureBrightcoveVideoView(final String videoUrl, final boolean shouldPlayAd, final int seekDuration) {
		AppLogger.d(TAG, "configureBrightcoveVideoView()");
		
		// The emitter must be set before setupGoogleIMA and setupCuePoints, which both register or
		// emit on it.
		this.eventEmitter = mBrightcoveVideoView.getEventEmitter();
		
		// Setup Google IMA related listeners
		this.setupGoogleIMA();
		
		// Video fields are the default list minus "HLSURL", joined by commas; for example,
		// defaults A, HLSURL, B become "A,B".
		Map<String, String> kvp = this.getTokenAndVideoIdFromString(videoUrl);
		List<String> values 	= new ArrayList<String>(Arrays.asList(VideoFields.DEFAULT_FIELDS));
		values.remove("HLSURL");
		kvp.put("video_fields", StringUtil.join(values, ","));
		
		// Create a new catalog
		Catalog catalog = new Catalog(ConfigurationManager.getInstance(this).getAppConfiguration().getSettings().getVideo().getBrightcoveToken());
		// If the URL gave no video id, kvp.get returns null and that null is what the catalog
		// receives.
		catalog.findVideoByID(kvp.get(VIDEO_ID), new VideoListener() {
			
			@Override
			public void onVideo(Video video) {
				// A reply that arrives after onDestroy finds no view and is dropped.
				if (mBrightcoveVideoView == null) {
					return;
				}
				// Seeking before start resumes content at the passed position; with 0 it plays
				// from the beginning.
				mBrightcoveVideoView.add(video);
				mBrightcoveVideoView.seekTo(seekDuration);
				mBrightcoveVideoView.start();
			}
			
			@Override
			public void onError(String error) {
				AppLogger.e(TAG, error);
			}
			
		});
		
		((BrightcoveCustomMediaController) mBrightcoveVideoView.getMediaController()).setListener(new BrightcoveCustomMediaController.OnMediaControllerInteractionListener() {

			@Override
			public void onRequestFullScreen() {
				exitFullScreenPlayback();
				finish();
			}
			
		});
	}

	/**
	 * This method sets up the ad cue points on the Brightcove player for the given source
	 */
	private void setupCuePoints(Source source) {
        String cuePointType = "ad";
        // One details map is reused; each put replaces the previous cue point before the next
        // emit.
        Map<String, Object> properties = new HashMap<String, Object>();
        Map<String, Object> details = new HashMap<String, Object>();

        // Add a preroll cue point
        CuePoint cp = new CuePoint(CuePoint.PositionType.BEFORE, cuePointType, properties);
        details.put("cue_point", cp);
        eventEmitter.emit("setCuePoint", details);

        // The mid-roll at 10000 is only added for sources that are not HLS, so HLS gets only the
        // pre-roll and post-roll.
        int midPointTime = 10000;
        if (!source.getDeliveryType().equals(DeliveryType.HLS)) {
            // Add a midpoint cue point
            cp = new CuePoint(midPointTime, cuePointType, properties);
            details.put("cue_point", cp);
            eventEmitter.emit("setCuePoint", details);
        }

        // Add a postroll cue point
        cp = new CuePoint(CuePoint.PositionType.AFTER, cuePointType, properties);
        details.put("cue_point", cp);
        eventEmitter.emit("setCuePoint", details);
    }
	
	/**
	 * This method configures Google IMA related events
	 */
	private void setupGoogleIMA() {
        
		// Cue points are added for every source the view sets.
		eventEmitter.on("didSetSource", new EventListener() {
			@Override
			public void processEvent(Event event) {
				Log.v(TAG, event.getType());
				setupCuePoints((Source) event.properties.get("source"));
			}
		});

		// Captured once for the adsRequestForVideo listener below.
		final ImaSdkFactory sdkFactory = ImaSdkFactory.getInstance();
		
        eventEmitter.on("didStartAd", new EventListener() {
			@Override
			public void processEvent(Event event) {
				Log.v(TAG, event.getType());
			}
		});

        eventEmitter.on("didFailToPlayAd", new EventListener() {
			@Override
			public void processEvent(Event event) {
				Log.v(TAG, event.getType());
				// Silences this view's emitter while an interstitial is tried;
				// initDfpInterstitialAd re-enables the IMA component's emitter when loading fails,
				// when the ad closes, or when no request is made.
				eventEmitter.disable();
				 
                // Fall back to a DFP interstitial ad
				initDfpInterstitialAd();
			}
		});

        eventEmitter.on("didCompleteAd", new EventListener() {
			@Override
			public void processEvent(Event event) {
				Log.v(TAG, event.getType());
			}
		});

        eventEmitter.on("didSetVideo", new EventListener() {
			@Override
			public void processEvent(Event event) {
				Log.v(TAG, event.getType());
			}
		});

        eventEmitter.on("play", new EventListener() {
			@Override
			public void processEvent(Event event) {
				Log.v(TAG, event.getType());
				// The first play event ends the loading dialog shown in onCreate.
				dismissLoadingProgress();
			}
		});

        eventEmitter.on("error", new EventListener() {
			@Override
			public void processEvent(Event event) {
				Log.v(TAG, event.getType());
				// Re-enables the IMA emitter when one exists and restarts content playback.
				if (mGoogleIMAComponent != null) {
					mGoogleIMAComponent.getEventEmitter().enable();
				}
				mBrightcoveVideoView.start();				
			}
		});
        
        eventEmitter.on("completed", new EventListener() {
			@Override
			public void processEvent(Event event) {
				Log.v(TAG, event.getType());
				isVideoEnded = true;
			}
		});
        
        eventEmitter.on("willInterruptContent", new EventListener() {
			@Override
			public void processEvent(Event event) {
				Log.v(TAG, event.getType());
			}
        });
        
        eventEmitter.on("setVideoStill", new EventListener() {
			@Override
			public void processEvent(Event event) {
				// Prevents the default handling of the video still
				event.preventDefault();
			}			
		});

        eventEmitter.on("adsRequestForVideo", new EventListener() {
        	
			@Override
			public void processEvent(Event event) {
				// The display container ties the IMA ad player to the video view as the surface
				// where ads are drawn.
				AdDisplayContainer container = sdkFactory.createAdDisplayContainer();
                container.setPlayer(mGoogleIMAComponent.getVideoAdPlayer());
                container.setAdContainer(mBrightcoveVideoView);

                // The ad unit id depends on the current mode and selected item, and is inserted
                // into the single ad tag below, so exactly one request is built.
                String videoAdUnitId = ConfigurationManager.getInstance(FullScreenVideoActivity.this).getVideoAdUnitIdForStream(AppCommon.getCurrentMode(), AppCommon.getSelectedItem());
                String[] googleAds = {"http://pubads.g.doubleclick.net/gampad/ads?sz=640x480&iu=" + videoAdUnitId + "&ciu_szs=320x50&impl=s&gdfp_req=1&env=vp&output=xml_vast2&unviewed_position_start=1&url=[referrer_url]&correlator=[timestamp]"};

                ArrayList<AdsRequest> adsRequests = new ArrayList<AdsRequest>(googleAds.length);
                for (String adURL : googleAds) {
                	AdsRequest adsRequest = sdkFactory.createAdsRequest();
                    adsRequest.setAdTagUrl(adURL);
                    adsRequest.setAdDisplayContainer(container);
                    adsRequests.add(adsRequest);
                }

                event.properties.put("adsRequests", adsRequests);
                // Responding hands the filled adsRequests back so the IMA component can go on with
                // them.
                eventEmitter.respond(event);
			}
		});         
	}

	/**
	 * This method extract the token and videoId from the complete content of a video
	 * @param content
	 * @return a map holding the token and the video id that could be parsed
	 */
	private HashMap<String, String> getTokenAndVideoIdFromString(final String content) {
		HashMap<String, String> map = new HashMap<String, String>();
		
		try {
			// Values are taken by position, not by key name: "token=abc&bctid=123" gives token abc
			// and bctid 123, but the reversed order swaps them.
			String[] parameters 	= content.split("&");
			
			// Any count of "&" parts other than two, or a value that itself contains "=", leaves
			// that entry out; a null content throws, is caught, and gives an empty map.
			if (parameters.length == 2) {
				String[] firstParam 	= parameters[0].split("=");
				if (firstParam.length == 2) {
					map.put(TOKEN, firstParam[1]);
				}
				
				String[] secondParam	= parameters[1].split("=");
				if (secondParam.length == 2) {
					map.put(VIDEO_ID, secondParam[1]);
				}				
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * This method initialize the interstitial ad when the linear ad in the Brightcove player fails to play
	 */
	private void initDfpInterstitialAd() {
		AppLogger.d(TAG, "initDfpInterstitialAd()");
		mInterstitialAd = new PublisherInterstitialAd(this);
        String adUnitIdForLevelTwo;
		// The ad unit id comes from the tablet or mobile entry of the tier-two video ad settings.
		if(Utility.isTablet(this)){
			adUnitIdForLevelTwo = ConfigurationManager.getInstance(this).getAppConfiguration().getSettings().getAds().getTier2adUnitIds().getVideo().getTablet().getAdUnitId();
		} else {
			adUnitIdForLevelTwo = ConfigurationManager.getInstance(this).getAppConfiguration().getSettings().getAds().getTier2adUnitIds().getVideo().getMobile().getAdUnitId();
		}
		
		// If we have Network connectivity and have an Ad Unit Id, then make an Interstitial Ad Request
        if ((Network.isNetworkAvailable(this)) && (adUnitIdForLevelTwo != null) && !adUnitIdForLevelTwo.equalsIgnoreCase("null") && !adUnitIdForLevelTwo.isEmpty()) {
            // Initialize the interstitial ad.
            mInterstitialAd.setAdUnitId(adUnitIdForLevelTwo);
            
            // Create an ad request.
            PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
 
            // Set an AdListener for the PublisherInterstitialAd.
            mInterstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					AppLogger.d(TAG, "Interstitial Ad loaded");
                    // The interstitial is shown as soon as it loads; content resumes only from
                    // onAdClosed.
                    mInterstitialAd.show();
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					String message = String.format("onAdFailedToLoad (%s)", AppCommon.getAdErrorReason(errorCode));
					AppLogger.e(TAG, message);
					mGoogleIMAComponent.getEventEmitter().enable();
				}

				@Override
				public void onAdClosed() {
					AppLogger.d(TAG, "Interstitial Ad closed");
					mGoogleIMAComponent.getEventEmitter().enable();
					mBrightcoveVideoView.start();
				}
            });
            
            mInterstitialAd.loadAd(adRequest);
        } else {
        	// Without network or a usable ad unit id, no request is made and the IMA emitter is
        	// re-enabled at once.
        	mGoogleIMAComponent.getEventEmitter().enable();
        }
	}
	
	/**
	 * This method stops the playback and returns the current playback state to the calling activity
	 */
	private void exitFullScreenPlayback() {
		Intent intent = new Intent();
		
		// When the ad player is showing, the result carries the ad flag and the ad's position, so
		// a caller that passes them back makes onCreate resume the ad.
		if (isAdPlayerVisible()) {
			intent.putExtra("EXTRA_SHOULD_PLAY_AD", true);
			intent.putExtra("EXTRA_VIDEO_CURRENT_POSITION", mGoogleIMAComponent.getVideoAdPlayer().getCurrentPosition());
			mGoogleIMAComponent.getVideoAdPlayer().stopPlayback();
		} else {
			intent.putExtra("EXTRA_SHOULD_PLAY_AD", false);
			intent.putExtra("EXTRA_VIDEO_CURRENT_POSITION", mBrightcoveVideoView.getCurrentPosition());
			mBrightcoveVideoView.stopPlayback();
		}
		// Clears and hides the controller so it does not stay on screen while the activity
		// finishes.
		brightcoveCustomMediaController.clearFocus();
		brightcoveCustomMediaController.removeAllViews();
        brightcoveCustomMediaController.hide();
        intent.putExtra("EXTRA_IS_VIDEO_ENDED", isVideoEnded);
		// The content view is stopped and cleared in both branches once its position has been
		// read.
		mBrightcoveVideoView.stopPlayback();
		mBrightcoveVideoView.clear();
		mBrightcoveVideoView.removeAllViews();

		// The caller reads the ad flag, position and ended flag from this intent under the result
		// code from AppCommon.
		setResult(AppCommon.RESULT_CODE_FULL_SCREEN_VIDEO, intent);
	}
	
	public void onConfigurationChanged(Configuration newConfig) {
		AppLogger.d(TAG, "onConfigurationChanged()" + newConfig.toString());
	    
	    // Only a switch to portrait leaves full screen; other configuration changes just pass
	    // through.
	    if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
	    	exitFullScreenPlayback();
	    	finish();
	    }
	    
	    super.onConfigurationChanged(newConfig);
	}

}
