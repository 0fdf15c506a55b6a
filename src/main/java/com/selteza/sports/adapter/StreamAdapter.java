/*
 * Wraps another list adapter and splices ad rows into its list at a fixed interval. Each list
 * position maps either to an ad or to a delegate position shifted back past the ads before it.
 * Each ad row is a vertical container of three ad views forming a fallback chain: a DFP ad is
 * requested first, an Amazon ad only if that fails, and a second DFP ad only if the Amazon one
 * fails. Ad rows are cached by position through weak references and reused while they still have a
 * visible child. An interval of 0 turns ads off.
 */
package com.selteza.sports.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdTargetingOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.selteza.sports.R;
import com.selteza.sports.common.ConfigurationManager;
import com.selteza.sports.utils.AppLogger;
import com.selteza.sports.utils.Utility;

import java.lang.ref.WeakReference;
import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public class StreamAdapter extends BaseAdapter {
	
	private static final String TAG = StreamAdapter.class.getSimpleName();
	
	private Context mContext;
	private Activity mActivity;
	private BaseAdapter mDelegate;
	private int mAdInterval;
	/**
	 * Keyed by list position; weak references let ad rows the list drops be garbage-collected
	 * instead of being held here.
	 */
	HashMap<Integer, WeakReference<View>> viewMap = new HashMap<Integer, WeakReference<View>>();
	/**
	 * Level one comes from the caller; level three comes from the tier-two banner settings, chosen
	 * by device type in the constructor.
	 */
	private String mAdUnitIdForLevelOne, mAdUnitIdForLevelThree;
	
	/**
	 * 
	 * @param adUnitInterval : If set to 0 this disable the Ad
	 */
	public StreamAdapter(Activity context, BaseAdapter delegate, int adUnitInterval, String adUnitId) {
		mActivity = context;
		// Ad views are built on the application context, while the Amazon AdLayout is given the
		// activity.
		mContext = context.getApplicationContext();
		mDelegate = delegate;
		mAdInterval = adUnitInterval;
		mAdUnitIdForLevelOne = adUnitId;
		if (Utility.isTablet(context)) {
			mAdUnitIdForLevelThree = ConfigurationManager.getInstance(context)
					.getAppConfiguration().getSettings().getAds().getTier2adUnitIds().getBanner().getTablet().getAdUnitId();
		} else {
			mAdUnitIdForLevelThree = ConfigurationManager.getInstance(context)
					.getAppConfiguration().getSettings().getAds().getTier2adUnitIds().getBanner().getMobile().getAdUnitId();
		}
	}

	@Override
	public int getCount() {
		// For intervals of 3 or more, one ad is added for each full group of interval minus 1
		// items. For example, interval 5 with 8 items gives 8 + 8/4 = 10 rows, with ads at
		// positions 4 and 9. Below 3, the delegate's count is used unchanged.
		return mAdInterval >= 3 ? mDelegate.getCount()
				+ (int) Math.floor((mDelegate.getCount() / (mAdInterval - 1))) : mDelegate.getCount();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Ad rows use the extra view type after the delegate's. For intervals of 3 or more, content
		// positions are shifted back by the number of ads before them.
		return isPositionForAd(position) ? mDelegate.getViewTypeCount() : mAdInterval < 3 ? mDelegate
				.getItemViewType(position) : mDelegate
						.getItemViewType(position - (position / mAdInterval));
	}
	
	@Override
	public int getViewTypeCount() {
		// The ad row adds one view type, numbered equal to the delegate's count, so ListView
		// recycles ad rows separately from content rows.
		return mAdInterval == 0 ? mDelegate.getViewTypeCount() : mDelegate.getViewTypeCount() + 1;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (isPositionForAd(position)) {
			// A cached row is reused only while it is still referenced, is a LinearLayout and has
			// at least one visible child; otherwise a fresh row with new ad requests is built.
			if (viewMap.get(position) != null && viewMap.get(position).get() != null
					&& (viewMap.get(position).get() instanceof LinearLayout)
					&& isNotEmptyView((LinearLayout) viewMap.get(position).get()) && getVisibleItemCount((LinearLayout) viewMap.get(position).get()) > 0) {
				AppLogger.d(TAG, "getView() returning already created AdView");
				return viewMap.get(position).get();
			} else {
				AppLogger.d(TAG, "getView() Creating new Adview");
				return getAdView(position);
			}
		} else {
			// Subtracts the ads placed before this position; with interval 5, position 10 maps to
			// delegate item 8 because ads sit at 4 and 9.
			return mAdInterval == 0 ? mDelegate.getView(position, view, parent) : mDelegate.getView(position - (position / mAdInterval), view,
					parent);
		}
	}
	
	private boolean isNotEmptyView(LinearLayout linearLayout) {
		int childCount = linearLayout.getChildCount();
		for(int i=0; i<childCount; i++) {
			if (linearLayout.getChildAt(i).getVisibility() == View.VISIBLE) return true;
		}
		return false;
	}
	
	private boolean isPositionForAd(int position) {
		// Position 0 is never an ad. Otherwise, every position whose one-based index is a multiple
		// of the interval is an ad, for example 4, 9 and 14 for interval 5.
		return mAdInterval != 0 && position != 0 && (position + 1) % mAdInterval == 0;
	}
	
	private LinearLayout getAdView(int position) {
		LinearLayout adParent = new LinearLayout(mContext);
		adParent.setOrientation(LinearLayout.VERTICAL);
		adParent.setGravity(Gravity.CENTER_HORIZONTAL);
		adParent.setBackground(mContext.getResources().getDrawable(R.drawable.app_bg_selector));
		adParent.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		
		// Built from last to first because each level's failure listener needs a reference to the
		// next fallback view.
		PublisherAdView thirdLevelAdView = getThirdLevelDFPAdView(mAdUnitIdForLevelThree);
		AdLayout secondLevelAdView = getSecondLevelAmazonAdView(thirdLevelAdView);
		PublisherAdView firstLevelAdView = getFirstLevelDFPAdView(mAdUnitIdForLevelOne, secondLevelAdView);
		
		// Child order fixes the display order; the Amazon and third-level views start GONE and
		// appear only once loaded.
		adParent.addView(firstLevelAdView);
		adParent.addView(secondLevelAdView);
		adParent.addView(thirdLevelAdView);
		
		// Requests from the emulator and from the device id in R.string.test_device_id are marked
		// as test requests.
		PublisherAdRequest adRequest = new PublisherAdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice(mContext.getResources().getString(R.string.test_device_id)).build();
		// Only the first level is requested here; with a null, empty or literal "null" unit id no
		// request is made, and the fallbacks never run.
		if (firstLevelAdView != null && firstLevelAdView.getAdUnitId() != null && !firstLevelAdView.getAdUnitId().equalsIgnoreCase("null") && !firstLevelAdView.getAdUnitId().isEmpty()) {
			firstLevelAdView.setVisibility(View.VISIBLE);
			AppLogger.d(TAG, "Requesting first level ad from DFP, Id: " +firstLevelAdView.getAdUnitId());
			firstLevelAdView.loadAd(adRequest);
		}
		
		// Replaces any row cached earlier for this position.
		viewMap.put(position, new WeakReference<View>(adParent));
		return adParent;
	}

	private PublisherAdView getThirdLevelDFPAdView(String adUnitIdForLevelThree) {
		final PublisherAdView thirdLevelAdView = new PublisherAdView(mContext);
		thirdLevelAdView.setAdUnitId(adUnitIdForLevelThree);
		// Either a standard banner or a medium rectangle may fill this slot.
		thirdLevelAdView.setAdSizes(AdSize.BANNER, AdSize.MEDIUM_RECTANGLE);
		// Stays hidden until its own load succeeds and is hidden again on failure, which ends the
		// chain.
		thirdLevelAdView.setVisibility(View.GONE);
		thirdLevelAdView.setAdListener(new AdListener() {
			
			@Override
			public void onAdClosed() {
				super.onAdClosed();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				AppLogger.d(TAG, "onAdFailedToLoad(): Third level DFP ad failed to load, Error Code " + errorCode);
				thirdLevelAdView.setVisibility(View.GONE);
				super.onAdFailedToLoad(errorCode);
			}
			
			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
			}

			@Override
			public void onAdLoaded() {
				AppLogger.d(TAG, "onAdLoaded(): Third level DFP ad loaded.");
				thirdLevelAdView.setVisibility(View.VISIBLE);
				Utility.AnimateViewFadeIn(mContext, thirdLevelAdView);
				super.onAdLoaded();
			}
			
			@Override
			public void onAdOpened() {
				super.onAdOpened();
			}
		});
		return thirdLevelAdView;
	}

	private AdLayout getSecondLevelAmazonAdView(final PublisherAdView thirdLevelAdView) {
		// Initialize the SDK with the configured AppKey, if there is one.
		final String appKey = ConfigurationManager.getInstance(mContext)
				.getAppConfiguration().getSettings().getAds().getAmazonAdSdk().getAndroidAppId();
		// The app key is set only when one is configured; this registration runs again each time
		// an ad row is built.
		if (appKey != null && !appKey.isEmpty()) {
			AdRegistration.setAppKey(appKey);
		}
		// Flag the ad requests as tests in a debuggable build only.
		AdRegistration.enableTesting((mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
		
		
		final AdLayout secondLevelAdView = new AdLayout(mActivity, com.amazon.device.ads.AdSize.SIZE_320x50);
		secondLevelAdView.setVisibility(View.GONE);
		
		final float scale = mContext.getResources().getDisplayMetrics().density;
		// Converts the 320x50 dp size to pixels; for example, at density 2.0 this gives 640 by
		// 100.
		final int height = Math.round(com.amazon.device.ads.AdSize.SIZE_320x50.getHeight() * scale);
		final int width = Math.round(com.amazon.device.ads.AdSize.SIZE_320x50.getWidth() * scale);
		secondLevelAdView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		secondLevelAdView.setListener(new com.amazon.device.ads.AdListener() {

			@Override
			public void onAdCollapsed(Ad ad) {}

			@Override
			public void onAdDismissed(Ad ad) {}

			@Override
			public void onAdExpanded(Ad ad) {}

			@Override
			public void onAdFailedToLoad(Ad ad, AdError adError) {
				AppLogger.d(TAG, "onAdFailedToLoad(): Second level Amazon ad failed to load. Error: "+adError.getMessage());
				secondLevelAdView.setVisibility(View.GONE);
				// Same unit id check as the first level; the third-level request is made only
				// after the Amazon ad fails.
				if (thirdLevelAdView != null && thirdLevelAdView.getAdUnitId() != null && !thirdLevelAdView.getAdUnitId().equalsIgnoreCase("null") && !thirdLevelAdView.getAdUnitId().isEmpty()) {
					PublisherAdRequest adRequest = new PublisherAdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
							.addTestDevice(mContext.getResources().getString(R.string.test_device_id)).build();
					AppLogger.d(TAG, "onAdFailedToLoad(): Requesting third level ad from DFP, Id: "+thirdLevelAdView.getAdUnitId());
					thirdLevelAdView.loadAd(adRequest);
				}
			}

			@Override
			public void onAdLoaded(Ad ad, AdProperties adProperties) {
				AppLogger.d(TAG, "onAdLoaded(): Amazon ad loaded.");
				final Animation fadeInAnimation = AnimationUtils.loadAnimation(mContext, R.anim.fade_in);
				// Made visible before the fade-in starts so the animation can be seen.
				secondLevelAdView.setVisibility(View.VISIBLE);
				secondLevelAdView.startAnimation(fadeInAnimation);
				
			}
		});
		
		return secondLevelAdView;
	}

	private PublisherAdView getFirstLevelDFPAdView(final String adUnitIdForLevelOne,
			final AdLayout secondLevelAdView) {
		final PublisherAdView firstLevelDFPAdView = new PublisherAdView(mContext);
		
		//Set the ad unit ID and desired ad sizes.
		firstLevelDFPAdView.setAdUnitId(adUnitIdForLevelOne);
		firstLevelDFPAdView.setAdSizes(AdSize.BANNER, AdSize.MEDIUM_RECTANGLE);
		
		//Create an ad listener to handle failed or available ad loads.
		firstLevelDFPAdView.setAdListener(new AdListener() {
			
			@Override
			public void onAdClosed() {
				super.onAdClosed();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				AppLogger.d(TAG, "onAdFailedToLoad(): First level DFP ad failed to load, Error Code " + errorCode);
				// Hiding the failed first-level view lets the Amazon view take its place in the
				// row.
				firstLevelDFPAdView.setVisibility(View.GONE);
				if (secondLevelAdView != null) {
					AppLogger.d(TAG, "onAdFailedToLoad(): Requesting second level ad from Amazon");
					// The Amazon request is started only here, after the first level fails.
					secondLevelAdView.loadAd(new AdTargetingOptions());
				}
				super.onAdFailedToLoad(errorCode);
			}
			
			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
			}

			@Override
			public void onAdLoaded() {
				AppLogger.d(TAG, "onAdLoaded(): First level DFP ad loaded.");
				firstLevelDFPAdView.setVisibility(View.VISIBLE);
				Utility.AnimateViewFadeIn(mContext, firstLevelDFPAdView);
				super.onAdLoaded();
			}
			
			@Override
			public void onAdOpened() {
				super.onAdOpened();
			}
		});
		return firstLevelDFPAdView;
	}
	
	/**
	 * Counts only VISIBLE children; GONE and INVISIBLE ones are skipped.
	 */
	private int getVisibleItemCount(LinearLayout linearLayout) {
        int childCount = linearLayout.getChildCount();
        int visibleCount = 0;
        for (int i = 0; i < childCount; i++) {
            if (linearLayout.getChildAt(i).getVisibility() == View.VISIBLE) {
                visibleCount++;
            }
        }
        return visibleCount;
    }
}
