/*
 * Shows one event's score details per page in a swipeable pager and keeps the action bar title in
 * the form "away @ home". The activity reads the event list and start position from intent extras.
 * FragmentAdapter builds a DetailFragment for each event from its detail endpoint and the shared
 * static sport title. Each DetailFragment builds a sport-specific DetailAdapter in initFragment,
 * downloads the detail feed with DownloadDetailData, and rebuilds the adapter's row list in
 * downloadComplete. The RefreshState flag lets only one download start at a time. Loads start from
 * fetchDetailsData, which is called after ScoreDataDownloader resolves an external event, on
 * pull-to-refresh, on connectivity broadcasts and on auto refresh ticks, which are scheduled for
 * mid-event scores.
 */
package com.selteza.sports.ui.score;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.TextView;

import com.selteza.sports.R;
import com.selteza.sports.SportsApp;
import com.selteza.sports.adapter.DetailAdapter;
import com.selteza.sports.common.AppCommon;
import com.selteza.sports.common.ConfigurationManager;
import com.selteza.sports.common.ContentManager;
import com.selteza.sports.common.SplashScreenController;
import com.selteza.sports.db.SportsDataHandler;
import com.selteza.sports.model.JsonData;
import com.selteza.sports.model.SportsImageGallery;
import com.selteza.sports.model.score.BoxScore;
import com.selteza.sports.model.score.BoxScoreCollection;
import com.selteza.sports.model.score.BriefScore;
import com.selteza.sports.model.score.Coverage;
import com.selteza.sports.model.score.CurrentPlay;
import com.selteza.sports.model.score.EmptySpace10dp;
import com.selteza.sports.model.score.EmptySpace20dp;
import com.selteza.sports.model.score.Event;
import com.selteza.sports.model.score.JsonConstantKeys;
import com.selteza.sports.model.score.LastPlay;
import com.selteza.sports.model.score.MMAcoverage;
import com.selteza.sports.model.score.Matchup;
import com.selteza.sports.model.score.MonthlySportsBriefScore;
import com.selteza.sports.model.score.NFLCurrentPlay;
import com.selteza.sports.model.score.Recaps;
import com.selteza.sports.model.score.RibbonHeader;
import com.selteza.sports.model.score.ShowFullRecap;
import com.selteza.sports.model.score.SoccerPenalites;
import com.selteza.sports.model.score.SportsAdapterFactory;
import com.selteza.sports.model.score.TabItemData;
import com.selteza.sports.model.score.VenueModel;
import com.selteza.sports.model.score.Watchon;
import com.selteza.sports.net.Network;
import com.selteza.sports.net.OutputResponseString;
import com.selteza.sports.ui.ArticleDetailActivity;
import com.selteza.sports.ui.ImageDetailActivity;
import com.selteza.sports.utils.AppLogger;
import com.selteza.sports.utils.RecapSectionListView;
import com.selteza.sports.utils.TimeFormatter;
import com.selteza.sports.utils.Utility;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScoreDetailActivity extends FragmentActivity {
    /**
     * showErrorMsg uses the configured network error text for NETWORK and the general error text
     * for every other value.
     */
    public enum ERROR_TYPE {GENERAL, CRASH, NETWORK};
    public static String KjsonError = "jsonErrorMessage";
    public static String KjsonErrorString;
    /**
     * Bundle key for a page index, which DetailFragment compares with
     * ArticleDetailActivity.currentPage before writing that screen's title.
     */
    public static String kCurrent_Index = "index";
	public static final String TAG = ScoreDetailActivity.class.getSimpleName();
	/**
	 * Static, so the value from the most recently created activity applies to every fragment;
	 * downloadComplete sets the title from a loaded brief only while it is true.
	 */
	public static boolean initFromPush = false;
	public static String FROM_PUSH = "FROM_PUSH";
	/**
	 * Static so the static nested DetailFragment can write to it from downloadComplete; set in
	 * onCreate by Utility.setupActionBar.
	 */
	private static TextView actionBar_Title;

	/**
	 * Key under which the selected sports item from AppCommon is saved and restored across
	 * activity recreation.
	 */
	String kSelected_sports = "selected_sports";

	Handler mHandler;
	ArrayList<Event> eventList;
	ViewPager viewPager;
	FragmentAdapter viewPagerAdapter;
	/**
	 * Shared by all pages: DetailFragment overwrites it in onCreateView and in
	 * ScoreDataDownloader.onPostExecute, so it holds whichever value was written last, and
	 * ParseDetails, downloadComplete and SportsAdapterFactory branch on it.
	 */
	static String sportsTitle;

	@Override
	@SuppressLint("InflateParams")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLogger.d(TAG, "onCreate");
		// The value saved in onSaveInstanceState is put back into AppCommon before the layout and
		// fragments are created.
		if (savedInstanceState != null) {
			AppCommon.setSelectedSportsItem(savedInstanceState.getString(kSelected_sports));
		}

		setContentView(R.layout.score_detail_activity);
		Intent intent = this.getIntent();
		mHandler = new Handler();
		// getExtras must not be null, and eventList must contain the position read below, or the
		// title code at the end of onCreate throws.
		eventList = intent.getExtras().getParcelableArrayList(AutomatedScoreFragment.kDatalist);
		int position = intent.getExtras().getInt(AutomatedScoreFragment.kPosition);
		sportsTitle = intent.getExtras().getString(AutomatedScoreFragment.kSportsTitle);
		initFromPush = intent.getExtras().getBoolean(FROM_PUSH);

		viewPager = (ViewPager) findViewById(R.id.viewpager_detailactivity);
		viewPagerAdapter = new FragmentAdapter(getSupportFragmentManager());
		viewPager.setAdapter(viewPagerAdapter);
		actionBar_Title = Utility.setupActionBar(this);

    	// Updates the title for each newly selected page; for example, away short "ABC" and home
    	// short "XYZ" give "ABC @ XYZ", and an empty short name on either side gives an empty
    	// title.
    	this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageSelected(int position) {
				// getShort must return non-null for both teams, because isEmpty is called on it
				// without a null check.
				if (eventList.get(position).getAway() != null
						&& eventList.get(position).getHome() != null
						&& !eventList.get(position).getAway().getShort().isEmpty()
						&& !eventList.get(position).getHome().getShort().isEmpty()) {
					actionBar_Title.setText(String.format("%s @ %s", eventList.get(position).getAway().getShort(),
							eventList.get(position).getHome().getShort()));
				} else {
					actionBar_Title.setText("");
				}
			}

			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			public void onPageScrollStateChanged(int state) {
			}
		});

		// The starting page gets its title from the block below, which uses the same rule as
		// onPageSelected.
		viewPager.setCurrentItem(position);
		if (eventList.get(position).getAway() != null
				&& eventList.get(position).getHome() != null
				&& !eventList.get(position).getAway().getShort().isEmpty()
				&& !eventList.get(position).getHome().getShort().isEmpty()) {
			actionBar_Title.setText(String.format("%s @ %s", eventList.get(position).getAway().getShort(),
					eventList.get(position).getHome().getShort()));
		} else {
			actionBar_Title.setText("");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The selected sport is written before super so that it is part of the saved bundle.
		outState.putString(kSelected_sports, AppCommon.getSelectedSportsItem());
		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean bReturn = true;
		// Returning false for share lets the event continue to the fragments, where
		// DetailFragment.onOptionsItemSelected builds the share intent.
		switch (item.getItemId()) {
		case R.id.action_share:
			bReturn = false;
			break;
		case android.R.id.home:
			// Home, back and onStop all set RESULT_OK, so the caller receives the same result
			// whichever way the screen is left.
			setResult(RESULT_OK);
			finish();
			break;
		default:
			bReturn = super.onOptionsItemSelected(item);
			break;
		}
		return bReturn;
	}

	@Override
	protected void onPause() {
		AppLogger.d(TAG, "onPause");
		// Paired with onStartTracking in onStart and onStopTracking in onStop on the same app
		// tracker.
		SportsApp.getAppInstance().getAppTracker().onPauseTracking(this);
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		AppLogger.d(TAG, "onResume");
		super.onResume();
	}

	@Override
	protected void onStop() {
		AppLogger.d(TAG, "onStop");
		SportsApp.getAppInstance().getAppTracker().onStopTracking(this);
		setResult(RESULT_OK);
		super.onStop();
	}

	@Override
	protected void onStart() {
		AppLogger.d(TAG, "onStart");
		SportsApp.getAppInstance().getAppTracker().onStartTracking(this);
		super.onStart();
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
		super.onBackPressed();
	}

	/**
	 * Being a state pager adapter, it can destroy off-screen fragments and recreate them through
	 * getItem.
	 */
	public class FragmentAdapter extends FragmentStatePagerAdapter {
		public FragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int index) {
			// Only the endpoint and title are passed, so pages built here take the direct path in
			// onCreateView and the page index reads as 0.
			Event event = eventList.get(index);
			Bundle bundle = new Bundle();
			bundle.putString(AutomatedScoreFragment.kEndpoint, event.getDetail_endpoint());
			bundle.putString(AutomatedScoreFragment.kSportsTitle, sportsTitle);
			Fragment frag = new DetailFragment();
			frag.setArguments(bundle);
			return frag;
		}

		@Override
		public int getCount() {
			// A null list gives an empty pager instead of an exception.
			return eventList == null ? 0 : eventList.size();
		}
	}

	/**
	 * Static nested class, so it reaches only the activity's static fields (sportsTitle,
	 * actionBar_Title, initFromPush) and gets its context from getActivity.
	 */
	public static class DetailFragment extends Fragment {
		private TextView mTxtErrorMessage;
		/**
		 * Resolves an event given by external url and event id into a BriefScore, then takes the
		 * detail endpoint and league name from it and starts the detail load.
		 */
		public class ScoreDataDownloader extends AsyncTask<Void, Void, Void> {

			String url;
			String eventID;
			Exception exception;
			BriefScore score;

			public ScoreDataDownloader(String url, String eventId) {
				this.url = url;
				this.eventID = eventId;
			}

			@Override
			protected Void doInBackground(Void... params) {
				// Flow: a cached brief for the event id is kept, and the method returns early,
				// when the event is mid-event and its start time is missing or in the future, or
				// when the network is available. Otherwise the server is queried. If the server
				// returns nothing, score still holds the cached brief, so onPostExecute proceeds
				// with it.
				String responseData = null;
				// status is never changed, so the server block runs whenever the cached path did
				// not return early.
				int status = 0;
				JsonData jd = SportsDataHandler.getInstance().getDataForFeed(eventID, url);
				if (jd != null) {
					responseData = jd.getData();
					try {
						JSONObject jsonData = new JSONObject(responseData);
						score = new BriefScore(jsonData.getJSONObject("brief"));
						Date eventDate = TimeFormatter.getDateFromString(score.getStart_date_time_UTC());
						// The cached brief is kept for a live event that has not started yet, or while online
						if (eventDate != null) {
							if (score.getEventStatus().equalsIgnoreCase(JsonConstantKeys.kMid_event)
									&& eventDate.getTime() >= System.currentTimeMillis()) {
								return null;
							}
						} else if (score.getEventStatus().equalsIgnoreCase(JsonConstantKeys.kMid_event)) {
							return null;
						}
						if (Network.isNetworkAvailable(mContext)) {
							return null;
						}
						responseData = null;
					} catch (JSONException e) {
						responseData = null;
						e.printStackTrace();
						exception = e;
					}
				}

				if (status == 0) {
					// The response object from getStringResponseFromServer must be non-null; a
					// null data string counts as failure.
					String responseString = ContentManager.getInstance().getStringResponseFromServer(url).getData();
					if (responseString == null) {
						exception = new Exception("");
					} else {
						responseData = responseString;
						// The cache write runs on its own thread so that doInBackground does not
						// wait on storage.
						new Thread(new Runnable() {
							public void run() {
								SportsDataHandler.getInstance().saveFeedData(eventID, url, responseString);
							}
						}).start();
					}
				}
				// A successful server response replaces the cached score; a JSON error keeps the
				// earlier value and records the exception.
				if (responseData != null) {
					try {
						JSONObject jsonData = new JSONObject(responseData);
						score = new BriefScore(jsonData.getJSONObject("brief"));
					} catch (JSONException e) {
						e.printStackTrace();
						exception = e;
					}
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				if (score != null) {
					// endpoint and sportsTitle must be set before initFragment, because
					// SportsAdapterFactory picks the adapter by sportsTitle and fetchDetailsData
					// needs the endpoint.
					endpoint = score.getDetailEndpoint();
					sportsTitle = score.getLeagueName();
					// The title on ArticleDetailActivity is written only when this page is the one
					// that screen shows.
					if (ArticleDetailActivity.currentPage == index) {
						setActionBarTitleOnArticlePage(score);
					}
					initFragment();
					// Passing true makes DownloadDetailData skip the offline cache branch.
					fetchDetailsData(endpoint, true);
				} else {
					showErrorMsg(ERROR_TYPE.GENERAL);
					AppLogger.d(TAG, "ScoreDataDownloader, onPostExecute(): Score Null");
				}
				super.onPostExecute(result);
			}
		}

        /**
         * When this and the event id are both non-empty, onCreateView resolves the event through
         * ScoreDataDownloader instead of reading the endpoint from the arguments.
         */
        private String externalUrl;
		/**
		 * Set by ParseData when the response has coverage or an abstract, and by downloadComplete
		 * for monthly sports; it is never cleared, so a recap from an earlier load carries over.
		 * The click handlers find it in dataList with indexOf.
		 */
		Recaps recap;
		DetailAdapter detailAdapter;
		RecapSectionListView lstView;
		Context mContext;
		SwipeRefreshLayout refreshLayout;
		String endpoint;
		/**
		 * Filled by ParseData with terms, keywords, start and end dates; while it is non-null,
		 * downloadComplete fetches images for the list. It is never reset to null.
		 */
		HashMap<String, String> gallery;
		/**
		 * Built by ParseData from an array or a single object; like gallery, it keeps its last
		 * value across loads.
		 */
		ArrayList<TabItemData> tabs;
		private MMAcoverage mmaCoverage;
		Handler mHandler;
        /**
         * Page index from the arguments; getInt gives 0 when the key is absent.
         */
        int index;
        /**
         * Feed name under which detail responses are cached and looked up by url.
         */
        private static final String kFeedName = "details";

		@Override
		public void onCreate(Bundle savedInstanceState) {
			// Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this
			// fragment's share item.
			setHasOptionsMenu(true);
			super.onCreate(savedInstanceState);
		}

		@SuppressLint("InflateParams")
		@Override
		public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.score_detail_fragment, null);
			this.mHandler = new Handler();
			this.refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefreshlayout);
			this.mContext = getActivity();
			this.lstView = (RecapSectionListView) view.findViewById(R.id.scoredetail_listview);
			this.mTxtErrorMessage = ((TextView) view.findViewById(R.id.txtErrorMessage));
			this.mTxtErrorMessage.setTypeface(Utility.createTypeFace(mContext, "T8"));
			this.mTxtErrorMessage.setVisibility(View.GONE);
			// Depends on mContext, which was assigned just above.
			this.loadAnimations();

            Bundle bundle = getArguments();
            // Reset so that the first fetchDetailsData call for this view can start a download.
            RefreshState = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // Registered on the activity context and unregistered in onDestroy.
            mContext.registerReceiver(mNetworkChangeReceiver, filter);
            // Defaults of "" keep the isEmpty checks below free of null.
            externalUrl = bundle.getString(AutomatedScoreFragment.kExternalUrl, "");
            final String event_id = bundle.getString(AutomatedScoreFragment.kEvent_id, "");
            index = bundle.getInt(ScoreDetailActivity.kCurrent_Index);

            if (externalUrl.isEmpty() == false && event_id.isEmpty() == false) {
                new ScoreDataDownloader(externalUrl, event_id).execute();
            } else {
                // Both arguments must be present, because toString is called on the value without
                // a null check.
                endpoint = bundle.get(AutomatedScoreFragment.kEndpoint).toString();
                sportsTitle = bundle.get(AutomatedScoreFragment.kSportsTitle).toString();
                initFragment();
			}
			return view;
		}

		@Override
		public View getView() {
			if (detailAdapter != null && detailAdapter.dataList != null) {
                if (ArticleDetailActivity.currentPage == index) {
                    for (int i = 0; i < detailAdapter.dataList.size(); i++) {
                        if (detailAdapter.dataList.get(i) instanceof BriefScore) {
                            score = (BriefScore) detailAdapter.dataList.get(i);
                            break;
                        }
                    }
                    this.setActionBarTitleOnArticlePage(score);
                }

                this.findMmaRibbon();
            }

            return super.getView();
		}

		/**
		 * The slide-in animation is played when an error appears; the slide-out animation's end
		 * listener hides the text view.
		 */
		private void loadAnimations() {
			this.mSlideInUp = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_up);
			this.mSlideOutDown = AnimationUtils.loadAnimation(mContext, R.anim.slide_out_down);
			this.mSlideOutDown.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					mTxtErrorMessage.setVisibility(View.GONE);
				}
			});
		}

		@Override
		public void onDestroy() {
			mContext.unregisterReceiver(this.mNetworkChangeReceiver);
			super.onDestroy();
		}

		@Override
		public void onResume() {
            // Clears any in-progress mark, so the next fetchDetailsData call after resuming starts
            // a download.
            RefreshState = true;
			super.onResume();
		}
		
		@Override
		public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
			inflater.inflate(R.menu.article_actionbar_menu, menu);
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			boolean bReturn = true;
			switch (item.getItemId()) {
			case R.id.action_share:
				shareEvent();
				break;
			default:
				bReturn = super.onOptionsItemSelected(item);
				break;
			}
			return bReturn;
		}

		/**
		 * First RibbonHeader row found by findMmaRibbon; shareEvent uses it when score is null.
		 */
		private RibbonHeader mmaRibbon = null;
		private void findMmaRibbon() {
			if (detailAdapter != null && detailAdapter.dataList != null) {
				for (int i = 0; i < detailAdapter.dataList.size(); i++) {
					if (detailAdapter.dataList.get(i) instanceof RibbonHeader) {
						mmaRibbon = (RibbonHeader) detailAdapter.dataList.get(i);
						break;
					}
				}
			}
		}

		/**
		 * Maps the event status to an AppCommon label followed by " Event! "; any status other
		 * than mid or post, including pre, gets the pre-event label. A null status throws.
		 */
		private String getEventStatus(BriefScore s) {
			String eventStatus;
			if (s.getEventStatus().equalsIgnoreCase(JsonConstantKeys.kMid_event)) {
				eventStatus = AppCommon.klive_event + " Event! ";
			} else if (s.getEventStatus().equalsIgnoreCase(JsonConstantKeys.kPost_event)) {
				eventStatus = AppCommon.kpost_event + " Event! ";
			} else {
				eventStatus = AppCommon.kpre_event + " Event! ";
			}
			return eventStatus;
		}
		
		/**
		 * Returns the configured share copy for events, or "" when it is null.
		 */
		private String getShareEventcopy() {
			return ConfigurationManager.getInstance(getActivity()).getAppConfiguration().getSettings().getSharing().getShareEventCopy() != null? 
					ConfigurationManager.getInstance(getActivity()).getAppConfiguration().getSettings().getSharing().getShareEventCopy(): "";
		}

		/**
		 * Builds the shared text. For example, mid-event with away "ABC", home "XYZ" and event
		 * copy C gives the live label + " Event! ABC @ XYZ. C", followed by a newline and the
		 * Android share link when one is configured.
		 */
		private void shareEvent() {
			String shareCopy = "";
			if (score != null) {
				shareCopy = getEventStatus(score);
				if (score.getAway() != null && score.getHome() != null) {
					shareCopy += score.getAway().getShort() + " @ " + score.getHome().getShort();
				} else if (!score.getRibbon().isEmpty()) {
					shareCopy += " " + score.getRibbon();
				}
				shareCopy += ". " + getShareEventcopy();
			} else if (mmaRibbon != null && !mmaRibbon.getName().isEmpty()) {
				shareCopy = getEventStatus(mmaRibbon.getInstance());
				shareCopy += " " + mmaRibbon.getName();
				shareCopy += ". " + getShareEventcopy();
			} else {
				// With no brief and no named ribbon, the generic configured share copy is used.
				shareCopy += ConfigurationManager.getInstance(getActivity()).getAppConfiguration().getSettings().getSharing().getShareCopy();
			}
			
			String androidShareLink = ConfigurationManager.getInstance(getActivity()).getAppConfiguration().getSettings().getSharing().getDefaultAndroidShareUrl();

			// A link that is null, empty or the literal text "null" is not added; if there is no
			// usable copy, the link alone is shared.
			if (androidShareLink != null && !androidShareLink.isEmpty() && !androidShareLink.equalsIgnoreCase("null")) {
				if (shareCopy != null && !shareCopy.isEmpty() && !shareCopy.equalsIgnoreCase("null")) {
					shareCopy += "\n" + androidShareLink;
				} else {
					shareCopy = androidShareLink;
				}
			}

			if (shareCopy != null && !shareCopy.isEmpty()) {
				final Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Download the USA TODAY Sports App");
				sendIntent.putExtra(Intent.EXTRA_TEXT, shareCopy);
				sendIntent.setType("text/plain");

				// When offline, the intent is passed to Utility.offlineShareDialog instead of the
				// chooser.
				if (!Network.isNetworkAvailable(getActivity())) {
					Utility.offlineShareDialog(getActivity(), sendIntent);
				} else {
					startActivity(Intent.createChooser(sendIntent, "Share via..."));
				}
			} else {
				AppLogger.d(TAG, "shareEvent(), Sharing is not enabled.");
			}
		}

		/**
		 * true means no detail download is in flight. fetchDetailsData sets it to false;
		 * stopRefreshing, a failure or a finished downloadComplete sets it back to true.
		 */
		private boolean RefreshState = true;
		/**
		 * Created in initFragment and, when a tick is due, in onStart; cancelled in onStop.
		 */
		private Timer timer;
		/**
		 * true from startAutorefresh until the scheduled tick fires, so onStart knows whether to
		 * reschedule.
		 */
		private boolean refreshDue;
		/**
		 * Requires sportsTitle, mContext, lstView and refreshLayout to be set. It replaces any
		 * earlier adapter and timer, so the old rows are dropped.
		 */
		private void initFragment() {
			detailAdapter = SportsAdapterFactory.getAdapter(sportsTitle, mContext);
			this.timer = new Timer();
			// The adapter uses these delegates to drive the spinner together with RefreshState,
			// the error banner, and the auto refresh timer.
			detailAdapter.refreshDelegate = new IRefreshDelegate() {
				@Override
				public void stopRefreshing() {
					RefreshState = true;
					refreshLayout.setRefreshing(false);
				}

				@Override
				public void startRefreshing() {
					RefreshState = false;
					refreshLayout.setRefreshing(true);
				}
			};
			detailAdapter.dataErrorDelegate = new IErrorDelegate() {
				@Override
				public void onShowError() {
					showErrorMsg(ERROR_TYPE.GENERAL);
				}

				@Override
				public void onHideError() {
					hideErrorMsg();
				}
			};
			detailAdapter.autoRefreshDelegate = new IAutoRefreshDelegate() {
				@Override
				public void stopAutoRefresh() {
					stopAutorefresh();
				}

				@Override
				public void startAutoRefresh() {
					startAutorefresh();
				}
			};
			this.lstView.setAdapter(detailAdapter);
			// Toggles the hidden state of the Recaps row and scrolls to the row before it; for
			// example, a recap at index 5 selects row 4. Returning true consumes the click.
			this.lstView.setRecapSectionClickListener(new RecapSectionListView.RecapSectionClickListener() {
				@Override
				public boolean onItemClick(final AdapterView<?> parent, final View view, final int pos, final long id) {
					final int indexofRecap = detailAdapter.dataList.indexOf(recap);
					if (((Recaps) detailAdapter.dataList.get(indexofRecap)).isHide()) {
						((Recaps) detailAdapter.dataList.get(indexofRecap)).setHide(false);
					} else {
						((Recaps) detailAdapter.dataList.get(indexofRecap)).setHide(true);
					}
					detailAdapter.notifyDataSetChanged();
					lstView.setSelection(indexofRecap - 1);
                    return true;
				}
			});
			// A gallery row opens ImageDetailActivity only when online and shows the network error
			// otherwise; a ShowFullRecap row toggles the recap the same way as the section click,
			// without scrolling.
			this.lstView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(final AdapterView<?> parent, final View view, final int realposition, final long realid) {
					Object obj = detailAdapter.dataList.get(realposition);
					if (obj instanceof SportsImageGallery) {
						AppCommon.setImageCaptionVisible(true);
						SportsImageGallery gallery = (SportsImageGallery) obj;
						Intent intent = new Intent(mContext, ImageDetailActivity.class);
						intent.putExtra(JsonConstantKeys.kSportsImageGallery, gallery.getImageList());
						if (Network.isNetworkAvailable(mContext)) {
							mContext.startActivity(intent);
						} else {
							showErrorMsg(ERROR_TYPE.NETWORK);
						}
						// Sent whether or not the network was available.
						mContext.sendBroadcast(new Intent("ACTION_NETWORK_OPERATION_START"));
					} else if (obj instanceof ShowFullRecap) {
						final int indexofRecap = detailAdapter.dataList.indexOf(recap);
						if (((Recaps) detailAdapter.dataList.get(indexofRecap)).isHide()) {
							((Recaps) detailAdapter.dataList.get(indexofRecap)).setHide(false);
						} else {
							((Recaps) detailAdapter.dataList.get(indexofRecap)).setHide(true);
						}
						detailAdapter.notifyDataSetChanged();
					} 
				}
			});
			Utility.setColorScheme(this.refreshLayout, mContext);
			// Pull-to-refresh fetches from the server only when the adapter reports that it will
			// not refresh the content itself.
			this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					if (detailAdapter != null) {
						if (detailAdapter.willYouRefreshContent() == false) {
							fetchDetailsData(endpoint, true);
						}
					}
				}
			});
		}

		private void showErrorMsg(ERROR_TYPE errorType) {
			// A message already on screen is left alone, so repeated errors do not restart the
			// animation.
			if (this.mTxtErrorMessage.isShown() == false) {
				String errorMsg = "";

				if (ConfigurationManager.getInstance(mContext) != null &&
						ConfigurationManager.getInstance(mContext).getAppConfiguration() != null) {
					if (errorType == ERROR_TYPE.NETWORK) {
						errorMsg = ConfigurationManager.getInstance(mContext).getAppConfiguration().getSettings()
								.getErrorMessages().getNetworkError();
					} else {
						errorMsg = ConfigurationManager.getInstance(mContext).getAppConfiguration().getSettings()
								.getErrorMessages().getGeneralError();
					}
				}

				// A null, empty or literal "null" configured message falls back to the default
				// string resource.
				if (errorMsg == null || errorMsg.equalsIgnoreCase("null") || errorMsg.isEmpty()) {
					errorMsg = this.getString(R.string.default_network_error_message);
				}
				this.mTxtErrorMessage.setText(errorMsg);
				this.mTxtErrorMessage.setVisibility(View.VISIBLE);
				this.mTxtErrorMessage.startAnimation(this.mSlideInUp);
				// After 3000 ms the slide-out animation starts, and its end listener sets the view
				// to GONE.
				this.mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						mTxtErrorMessage.startAnimation(mSlideOutDown);

					}
				}, 3000);
			}
		}

		private void hideErrorMsg() {
			// Hides at once with no animation; a slide-out already posted still runs later and
			// sets GONE again.
			if (this.mTxtErrorMessage.getVisibility() == View.VISIBLE) {
				this.mTxtErrorMessage.setVisibility(View.GONE);
			}
		}

		/**
		 * Fragment-level brief set by getView from the row list; shareEvent reads it.
		 */
		private BriefScore score = null;

		/**
		 * The spinner is turned on for every call, but a download starts only if RefreshState is
		 * true; calls made while one is in flight change nothing else.
		 */
		public void fetchDetailsData(String relativeUrl, boolean getFromServer) {

		    final String completeURL = ConfigurationManager.getInstance(mContext).getCompleteURL(relativeUrl);
			AppLogger.d(TAG, completeURL);

			// getActivity is non-null only while the fragment is added, so the spinner is set only
			// then.
			if (this.isAdded()) {
				this.getActivity().runOnUiThread(new Runnable() {
					public void run() {
						refreshLayout.setRefreshing(true);
					}
				});
			}
			if (RefreshState) {
				new DownloadDetailData(completeURL, getFromServer).execute();
			}
			// Set after the check, so a second call before completion finds it false.
			RefreshState = false;
		}

		/**
		 * Parses one detail response into per-section fields. A non-null ex routes onPostExecute
		 * to the failure path instead of downloadComplete.
		 */
		class DownloadDetailData extends AsyncTask<Void, Void, Void> {
			String url;
			Exception ex;
			boolean fetchFromServer = false;

			BriefScore briefScore;
			private MonthlySportsBriefScore monthlySportsBriefScore;
			private BoxScoreCollection monthlyBoxScore;
			Matchup matchup;
			private SoccerPenalites soccerPenalties;

			private LastPlay lastPlay;
			CurrentPlay currentPlay;
			private NFLCurrentPlay nflCurrentPlay;
			String venue;

			public DownloadDetailData(String url, Boolean fetchFromServer) {
				this.url = url;
				this.fetchFromServer = fetchFromServer;
			}

			@Override
			protected Void doInBackground(Void... params) {
				String responseData = null;

				// The cache is read only when offline and not forced to the server; the
				// fetchDetailsData calls in this class all pass true, so they skip this branch.
				if (Network.isNetworkAvailable(mContext) == false && fetchFromServer == false) {
					JsonData data = SportsDataHandler.getInstance().getDataForFeed(kFeedName, url);
					if (data != null) {
						responseData = data.getData();
						try {
							ParseDetails(new JSONObject(responseData));
							if (briefScore != null) {
								Date gameDate = TimeFormatter.getDateFromString(briefScore.getStart_date_time_UTC());
								// A cached mid-event game dated today is discarded so that its
								// live score is fetched from the server instead.
								if (gameDate != null
										&& briefScore.getEventStatus().equalsIgnoreCase(JsonConstantKeys.kMid_event)
										&& DateUtils.isToday(gameDate.getTime())) {
									responseData = null;
								}
							}
						} catch (JSONException e) {
							responseData = null;
							e.printStackTrace();
						}
					}
				}
				if (responseData == null) {
					// Reached when the cache was not used, was empty, failed to parse or was
					// discarded; a successful response is cached on its own thread.
					final OutputResponseString outputString = ContentManager.getInstance().getStringResponseFromServer(this.url);
					if (outputString.getData() != null) {
						responseData = outputString.getData();
						new Thread(new Runnable() {
							public void run() {
								SportsDataHandler.getInstance().saveFeedData(kFeedName, url, outputString.getData());
							}
						}).start();
					} else {
						// Stores the request's exception so that onPostExecute reports a failure.
						this.ex = outputString.getException();
					}
				}

				if (responseData != null) {
					try {
						JSONObject object = new JSONObject(responseData);
						AppLogger.d(getClass().getSimpleName(), object.toString());
						ParseData(object);
					} catch (JSONException e) {
						e.printStackTrace();
						this.ex = e;
						// The error is posted to the UI thread; onPostExecute then calls
						// failedToDownloadWithException, whose showErrorMsg does nothing while the
						// message is still shown.
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								showErrorMsg(ERROR_TYPE.GENERAL);
							}
						});
					}
				}
				return null;
			}

			/**
			 * Reads the detail object as a MonthlySportsBriefScore for golf, NASCAR, tennis and
			 * MMA, and as a BriefScore otherwise, adding possession and NFL yard data. It then
			 * reads matchup, penalties and tennis line score.
			 */
			private void ParseDetails(JSONObject object) {

				JSONObject jsonBrief = object.optJSONObject(JsonConstantKeys.kDetail);
				if (jsonBrief != null) {
					// sportsTitle must not be null here.
					if (sportsTitle.equalsIgnoreCase(AppCommon.kGolf)
							|| sportsTitle.equalsIgnoreCase(AppCommon.kNascar)
							|| sportsTitle.equalsIgnoreCase(AppCommon.kTennis)
							|| sportsTitle.equalsIgnoreCase(AppCommon.kMMA)) {
						this.monthlySportsBriefScore = new MonthlySportsBriefScore(jsonBrief);
					} else {
						this.briefScore = new BriefScore(jsonBrief);
						// isNull is checked first, because optString would return the text "null"
						// for a JSON null.
						if (object.isNull(JsonConstantKeys.kCurrent_team_in_possession) == false) {
							String currentTeamInPossession = object.optString(JsonConstantKeys.kCurrent_team_in_possession);
							if (currentTeamInPossession != null && !currentTeamInPossession.isEmpty()) {
								this.briefScore.setCurrentTeamInPossession(currentTeamInPossession);
							}
						}
						if (object.isNull(JsonConstantKeys.kNFL_Current_play) == false) {
							String yardsData = object.optString(JsonConstantKeys.kNFL_Current_play);
							if (yardsData != null && !yardsData.isEmpty()) {
								this.briefScore.setCurrentYards(yardsData);
								this.nflCurrentPlay = new NFLCurrentPlay(yardsData);
							}
						}
					}
				}
				JSONArray jsonMatchupArray = object.optJSONArray(JsonConstantKeys.kMatchup);
				if (jsonMatchupArray != null) {
					this.matchup = new Matchup(jsonMatchupArray);
				}

				JSONObject penaltiesObject = object.optJSONObject(JsonConstantKeys.kMatch_summary);
				if (penaltiesObject != null) {
					this.soccerPenalties = new SoccerPenalites(penaltiesObject);
				}

				JSONArray lineScoreData = object.optJSONArray(JsonConstantKeys.kLineScore);
				// The line score is attached only when the same response produced a monthly brief.
				if (lineScoreData != null && this.monthlySportsBriefScore != null) {
					this.monthlySportsBriefScore.setTennisLinescore(lineScoreData);
				}
			}

			/**
			 * Adds venue, gallery terms, tabs, current and last play, recap and box score to what
			 * ParseDetails reads. The gallery and tabs fields belong to the fragment and are
			 * written here on the background thread.
			 */
			private void ParseData(JSONObject jsonObject) throws JSONException {
				ParseDetails(jsonObject);

				if (jsonObject.isNull(JsonConstantKeys.kVenue) == false) {
					this.venue = jsonObject.optString(JsonConstantKeys.kVenue, "");
				}

				final JSONObject gallery = jsonObject.optJSONObject(JsonConstantKeys.kGallery);
				if (gallery != null) {
					DetailFragment.this.gallery = new HashMap<String, String>();
					DetailFragment.this.gallery.put(JsonConstantKeys.kTerms, gallery.optString(JsonConstantKeys.kTerms, ""));
					DetailFragment.this.gallery.put(JsonConstantKeys.kKeywords, gallery.optString(JsonConstantKeys.kKeywords, ""));
					DetailFragment.this.gallery.put(JsonConstantKeys.kStart_date, gallery.optString(JsonConstantKeys.kStart_date, ""));
					DetailFragment.this.gallery.put(JsonConstantKeys.kEnd_date, gallery.optString(JsonConstantKeys.kEnd_date, ""));
				}

				// tabs may arrive as an array or as a single object; either way a list is built,
				// holding one item in the single case.
				JSONArray tabs = jsonObject.optJSONArray(JsonConstantKeys.kTabs);
				if (tabs != null) {
					DetailFragment.this.tabs = new ArrayList<TabItemData>();
					for (int i = 0; i < tabs.length(); i++) {
						JSONObject objTabitem = tabs.getJSONObject(i);
						TabItemData tid = new TabItemData(objTabitem);
						DetailFragment.this.tabs.add(tid);
					}
				}else {
					JSONObject jsonObjTabs = jsonObject.optJSONObject(JsonConstantKeys.kTabs);
					if (jsonObjTabs !=null) {
						DetailFragment.this.tabs = new ArrayList<TabItemData>();
						TabItemData tid =  new TabItemData(jsonObjTabs);
						DetailFragment.this.tabs.add(tid);
					}
				}

				JSONObject currentPlayObject = jsonObject.optJSONObject(JsonConstantKeys.kCurrent_play);
				if (currentPlayObject != null) {
					currentPlay = new CurrentPlay(currentPlayObject);
				}

				JSONObject lastPlayObject = jsonObject.optJSONObject(JsonConstantKeys.kLast_play);
				if (lastPlayObject != null) {
					lastPlay = new LastPlay(lastPlayObject);
				}

				// The coverage and abstract checks build the same Recaps from the whole object, so
				// either key alone is enough.
				if (jsonObject.isNull(JsonConstantKeys.kCoverage) == false) {
					String coverageData = jsonObject.optString(JsonConstantKeys.kCoverage);
					if (coverageData != null) {
						recap = new Recaps(jsonObject);
					}
				}

				if (jsonObject.isNull(JsonConstantKeys.kAbstract) == false) {
					String coverageData = jsonObject.optString(JsonConstantKeys.kAbstract);
					if (coverageData != null) {
						recap = new Recaps(jsonObject);
					}
				}

				JSONArray jsonColumns = jsonObject.optJSONArray(JsonConstantKeys.kColumns);
				// Any columns array means a box score, built from the whole response object.
				if (jsonColumns != null) {
					this.monthlyBoxScore = new BoxScoreCollection(jsonObject, "");
				}
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				// recap passed on is the fragment field, so it may come from an earlier load.
				if (this.ex == null) {
					downloadComplete(briefScore, matchup, venue,
							currentPlay, monthlySportsBriefScore, monthlyBoxScore,
							lastPlay, recap, soccerPenalties, nflCurrentPlay);
				} else {
					failedToDownloadWithException(this.ex);
				}
			}
		}

		/**
		 * Stops the spinner and sets RefreshState to true, so a later refresh can start, then
		 * shows the general error.
		 */
		private void failedToDownloadWithException(Exception ex) {

			if (this.refreshLayout.isRefreshing()) {
				this.refreshLayout.setRefreshing(false);
			}

			RefreshState = true;
			this.showErrorMsg(ERROR_TYPE.GENERAL);
			AppLogger.d(TAG, ex.toString() + "");
		}

		/**
		 * Rebuilds the row list from scratch in display order: header or spacer, brief, watch-on,
		 * plays, penalties, monthly section, matchup, recap section, coverage, venue, box scores
		 * and tabs. A gallery is inserted later, off the main thread. It ends by clearing the
		 * spinner and RefreshState, and starts auto refresh for mid-event scores.
		 */
		private void downloadComplete(BriefScore briefScore,
									 Matchup matchup, String venue, CurrentPlay currentPlay,
									 MonthlySportsBriefScore monthlySportsBriefScore,
									 BoxScoreCollection boxScore,
									 LastPlay lastPlay, Recaps recaps, SoccerPenalites soccerPenalties, NFLCurrentPlay nflCurrentPlay) {

			// Only a screen opened from a push takes its title from the loaded brief.
			if (briefScore != null
					&& ScoreDetailActivity.initFromPush
					&& briefScore.getAway() != null && !briefScore.getAway().getShort().isEmpty()
					&& briefScore.getHome() != null && !briefScore.getHome().getShort().isEmpty()) {
				actionBar_Title.setText(briefScore.getAway().getShort() + " @ " + briefScore.getHome().getShort());
			}

			// Clearing first means each load fully replaces the previous rows.
			this.detailAdapter.dataList.clear();
			if (briefScore != null) {
				// A brief without a ribbon gets a 20dp spacer in place of the header.
				if (briefScore.getRibbon() == null || briefScore.getRibbon().isEmpty()) {
					this.detailAdapter.dataList.add(new EmptySpace20dp());
				} else {
					this.detailAdapter.dataList.add(new RibbonHeader(briefScore));
				}
				if (briefScore.getAway() != null && briefScore.getHome() != null) {
					this.detailAdapter.dataList.add(briefScore);
				}
				if (briefScore.getEventStatus() != null
						&& briefScore.getEventStatus().equalsIgnoreCase(JsonConstantKeys.kPreEvent)) {
					this.detailAdapter.dataList.add(new Watchon(briefScore.getTv_coverage()));
					this.lstView.setEventStatus(briefScore.getEventStatus());
				}
			} else if (monthlySportsBriefScore == null) {
				this.detailAdapter.dataList.add(new EmptySpace20dp());
			}
			if (currentPlay != null && currentPlay.getAwayTeam() != null) {
				this.detailAdapter.dataList.add(currentPlay);
			}
			if (lastPlay != null) {
				this.detailAdapter.dataList.add(lastPlay);
			}
			if (nflCurrentPlay != null) {
				this.detailAdapter.dataList.add(nflCurrentPlay);
			}
			if (soccerPenalties != null) {
				this.detailAdapter.dataList.add(soccerPenalties);
			}
			// For MMA, the ribbon becomes the header and the brief row itself is not added.
			if (monthlySportsBriefScore != null) {
				if (monthlySportsBriefScore.getRibbon() != null
						&& !monthlySportsBriefScore.getRibbon().isEmpty()
						&& sportsTitle.equalsIgnoreCase(AppCommon.kMMA)) {
					this.detailAdapter.dataList.add(new RibbonHeader(monthlySportsBriefScore));
				}
				this.detailAdapter.dataList.add(new EmptySpace20dp());

				this.lstView.setEventStatus(monthlySportsBriefScore.getEventStatus());
				if (!sportsTitle.equalsIgnoreCase(AppCommon.kMMA)) {
					this.detailAdapter.dataList.add(monthlySportsBriefScore);
				}
				// Mid-event monthly sports get no preview, recap or leaderboard rows.
				if (monthlySportsBriefScore.getEventStatus().equalsIgnoreCase(JsonConstantKeys.kMid_event) == false) {
					if (monthlySportsBriefScore.getEventStatus() != null
							&& monthlySportsBriefScore.getEventStatus().equalsIgnoreCase(JsonConstantKeys.kPreEvent)) {
						if (!monthlySportsBriefScore.getTv_coverage().isEmpty() && !sportsTitle.equalsIgnoreCase(AppCommon.kMMA)) {
							this.detailAdapter.dataList.add(new Watchon(monthlySportsBriefScore.getTv_coverage()));
						}
						if (!monthlySportsBriefScore.getRecap().getBriefRecap().getAbstract().isEmpty()) {
							this.detailAdapter.dataList.add(mContext.getResources().getString(R.string.preview));
						}
					}

					if (monthlySportsBriefScore.getRecap() != null) {
						if (!monthlySportsBriefScore.getRecap().getBriefRecap().getAbstract().isEmpty()
								&& monthlySportsBriefScore.getEventStatus().equalsIgnoreCase(JsonConstantKeys.kPost_event)) {
							this.detailAdapter.dataList.add(new EmptySpace10dp());
						}
						this.detailAdapter.dataList.add(monthlySportsBriefScore.getRecap().getBriefRecap());
						if (!monthlySportsBriefScore.getRecap().getCoverage().isEmpty()) {
							if (sportsTitle.equalsIgnoreCase(AppCommon.kMMA) == false) {
								this.detailAdapter.dataList.add(new ShowFullRecap());
							}
							// Stored in the field so that the click handlers can find this recap
							// with indexOf.
							this.recap = monthlySportsBriefScore.getRecap();
							detailAdapter.dataList.add(this.recap);

							if (sportsTitle.equalsIgnoreCase(AppCommon.kMMA)) {
								mmaCoverage = new MMAcoverage(monthlySportsBriefScore.getRecap().getCoverage());
								this.detailAdapter.dataList.add(mmaCoverage);
							}
						}
					}
					if (boxScore != null) {
						this.detailAdapter.dataList.add(mContext.getResources().getString(R.string.leaderBoard));
					}
				}
			}

			if (matchup != null) {
				this.detailAdapter.dataList.add(mContext.getResources().getString(R.string.match_up));
				this.detailAdapter.dataList.add(matchup);
			}

			// For a regular brief, recap rows are shown only before or after the event, not during
			// it.
			if (recaps != null && briefScore != null && !briefScore.getEventStatus().equalsIgnoreCase(JsonConstantKeys.kMid_event)) {
				this.lstView.setEventStatus(briefScore.getEventStatus());
				if (briefScore.getEventStatus().equalsIgnoreCase(JsonConstantKeys.kPre_event)) {
					this.detailAdapter.dataList.add(mContext.getResources().getString(R.string.preview));
				} else {
					this.detailAdapter.dataList.add(new EmptySpace10dp());
				}
				if (!recaps.getBriefRecap().getAbstract().isEmpty()) {
					this.detailAdapter.dataList.add(recaps.getBriefRecap());
				}
				if (!recaps.getCoverage().isEmpty()) {
					// Before the event, coverage is added hidden and without a ShowFullRecap
					// toggle.
					if (briefScore.getEventStatus().equalsIgnoreCase(JsonConstantKeys.kPre_event)) {
						recaps.setHide(true);
					} else {
						this.detailAdapter.dataList.add(new ShowFullRecap());
					}
					this.detailAdapter.dataList.add(recaps);
				}
			}

			// Coverage-only responses (no brief of either kind, not MMA) show a preview header and
			// the coverage.
			if (briefScore == null
					&& monthlySportsBriefScore == null
					&& recaps != null
					&& !sportsTitle.equalsIgnoreCase(AppCommon.kMMA)
					&& !recaps.getCoverage().isEmpty()) {
				this.detailAdapter.dataList.add(mContext.getResources().getString(R.string.preview));
				this.detailAdapter.dataList.add(new Coverage(recaps.getCoverage()));
			}
			if (briefScore != null && venue != null && !venue.isEmpty()
					&& briefScore.getEventStatus().equalsIgnoreCase(JsonConstantKeys.kPre_event)) {
				this.detailAdapter.dataList.add(new VenueModel(venue));
			}

			// Venue also shows for responses with no brief, no box score and no tabs.
			if (briefScore == null && boxScore == null
					&& venue != null && !venue.isEmpty()
					&& this.tabs == null) {
				this.detailAdapter.dataList.add(new VenueModel(venue));
			}

			if (boxScore != null) {
				// Each box adds its column header, its rows and total when present, and a 20dp
				// spacer.
				for (BoxScore b : boxScore.getBoxes()) {

					this.detailAdapter.dataList.add(b.getColumn());
					if (b.getRows() != null) {
						this.detailAdapter.dataList.addAll(b.getRows());
					}
					if (b.getTotal() != null) {
						this.detailAdapter.dataList.add(b.getTotal());
					}
					this.detailAdapter.dataList.add(new EmptySpace20dp());
				}
			}

			if (this.tabs != null) {
				this.detailAdapter.dataList.add(new EmptySpace10dp());
				this.detailAdapter.dataList.add(this.tabs);
			}
			if (gallery != null) {
				synchronized (this.gallery) {
					// Taken before the thread starts, so the gallery goes at the brief row's
					// position and pushes the brief down; for example, [ribbon, brief] gives an
					// index of 1, and the gallery lands at 1. If the brief is absent (-1), index 1
					// is used.
					final int indexofScore = this.detailAdapter.dataList.indexOf(briefScore);
					new Thread(new Runnable() {
						public void run() {
							if (!isGalleryAvailable()) {
								SplashScreenController ssc = new SplashScreenController(mContext);
								synchronized (ssc) {
									final SportsImageGallery sig = ssc
											.getImagesFromServer(
													gallery.get(JsonConstantKeys.kTerms),
													gallery.get(JsonConstantKeys.kKeywords),
													gallery.get(JsonConstantKeys.kStart_date),
													gallery.get(JsonConstantKeys.kEnd_date));
									if (sig != null && sig.getImageList().size() > 0) {
										mHandler.post(new Runnable() {
											@Override
											public void run() {
												synchronized (sig) {
													AppLogger.d(this
																	.getClass()
																	.getSimpleName(),
															detailAdapter.dataList.toString());
													if (indexofScore != -1) {
														// An existing gallery row is replaced in place; a
														// new row is inserted only when none exists.
														if (!removeGalleryIfPresent(sig)) {
															detailAdapter.dataList
																	.add(indexofScore, sig);
														}
													} else {
														if (!removeGalleryIfPresent(sig)) {
															detailAdapter.dataList.add(1, sig);
														}
													}
													AppLogger.d(getClass().getSimpleName(), detailAdapter.dataList.toString());

													detailAdapter.notifyDataSetChanged();
													detailAdapter.notifyDataSetInvalidated();
													// The spinner is turned off only while the fragment
													// is attached, because getActivity is used.
													if (isAdded()) {
														getActivity().runOnUiThread(new Runnable() {
															public void run() {
																refreshLayout.setRefreshing(false);
															}
														});
													}
													RefreshState = true;
												}
											}
										});

									} else {
										// With no images, the list is still refreshed and the
										// spinner and RefreshState are reset.
										mHandler.post(new Runnable() {
											@Override
											public void run() {
												detailAdapter.notifyDataSetChanged();
												detailAdapter.notifyDataSetInvalidated();
												if (isAdded()) {
													getActivity().runOnUiThread(new Runnable() {
														public void run() {
															refreshLayout.setRefreshing(false);
														}
													});
												}
												RefreshState = true;
											}
										});
									}
								}
							}
						}
					}).start();
				}
			} else {
				// Without a gallery, the load finishes synchronously on the UI thread.
				this.detailAdapter.notifyDataSetChanged();
				this.detailAdapter.notifyDataSetInvalidated();
				this.refreshLayout.setRefreshing(false);
				RefreshState = true;
			}
			// Each load of a mid-event score schedules the next one-shot tick.
			if ((briefScore != null && briefScore.getEventStatus().equalsIgnoreCase(JsonConstantKeys.kMid_event))
					|| (monthlySportsBriefScore != null && monthlySportsBriefScore.getEventStatus().equalsIgnoreCase(JsonConstantKeys.kMid_event))) {
				this.startAutorefresh();
			}
		}

		/**
		 * Replaces the first SportsImageGallery row with the given one and returns true; returns
		 * false when there is none.
		 */
		private boolean removeGalleryIfPresent(SportsImageGallery gallery) {
			boolean removed = false;
			for (int i = 0; i < detailAdapter.dataList.size(); i++) {
				Object o = detailAdapter.dataList.get(i);
				if (o instanceof SportsImageGallery) {
					detailAdapter.dataList.remove(i);
					detailAdapter.dataList.add(i, gallery);
					AppLogger.d(TAG, "gallery removed");
					removed = true;
					break;
				}
			}
			return removed;
		}

		private Animation mSlideOutDown;
		private Animation mSlideInUp;

		/**
		 * Writes ArticleDetailActivity's static title: empty when the brief or either team is
		 * missing, and untouched when that title view is null.
		 */
		void setActionBarTitleOnArticlePage(BriefScore briefscore) {
			if (briefscore != null) {
				if (ArticleDetailActivity.actionBar_Title != null) {
					if (briefscore.getAway() != null && briefscore.getHome() != null) {
						ArticleDetailActivity.actionBar_Title.setText(briefscore.getAway().getShort() + " @ " + briefscore.getHome().getShort());
					} else {
						ArticleDetailActivity.actionBar_Title.setText("");
					}
				}
			} else {
				if (ArticleDetailActivity.actionBar_Title != null) {
					ArticleDetailActivity.actionBar_Title.setText("");
				}
			}
		}
		
		/**
		 * True if any row is a SportsImageGallery.
		 */
		private boolean isGalleryAvailable() {
			boolean found = false;
			for (int i = 0; i < detailAdapter.dataList.size(); i++) {
				Object object = detailAdapter.dataList.get(i);
				if (object instanceof SportsImageGallery) {
					found = true;
					break;
				}
			}
			return found;
		}

		@Override
		public void onStart() {
			super.onStart();
			// The stop cancelled the timer for good; a page whose refresh was due gets a new one.
			if (this.refreshDue) {
				this.timer = new Timer();
				this.startAutorefresh();
			}
		}

		@Override
		public void onStop() {
			// A cancelled Timer cannot schedule again, which is why onStart makes a new one.
			this.stopAutorefresh();
			super.onStop();
		}

		/**
		 * The task is scheduled once, after the configured auto refresh period, not at a fixed
		 * rate. Each completed load of a mid-event score schedules the next tick. After
		 * stopAutorefresh has cancelled the timer, schedule throws IllegalStateException, which is
		 * caught here. The tick stays due, and onStart schedules it on a new Timer.
		 */
		void startAutorefresh() {
			this.refreshDue = true;
			try {
				if (this.timer != null) {
					this.timer.schedule(new TimerTask() {
						@Override
						public void run() {
							// Cleared on the timer thread before the fetch is posted to the UI
							// handler, so a stop after this point does not reschedule.
							refreshDue = false;
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									AppLogger.d(TAG, "AutoRefresh");
									if (detailAdapter != null) {
										// The tick skips the fetch when the adapter says it will
										// refresh the content itself.
										if (detailAdapter.willYouRefreshContent() == false) {
											fetchDetailsData(endpoint, true);
										}
									}
								}
							});
						}
					}, ConfigurationManager.getInstance(mContext).getAutoRefreshPeriod());
				}
			} catch (Exception e) {
				AppLogger.d(TAG, e.toString());
			}
		}

		void stopAutorefresh() {
			if (this.timer != null) {
				// Cancelling discards the pending tick and makes this timer unusable; purge
				// removes the cancelled task from its queue.
				this.timer.cancel();
				this.timer.purge();
			}
		}

		/**
		 * Implemented in initFragment, where it lets the adapter start and stop the timer through
		 * startAutorefresh and stopAutorefresh.
		 */
		public interface IAutoRefreshDelegate {
			void stopAutoRefresh();
			void startAutoRefresh();
		}

		/**
		 * Implemented in initFragment, where it lets the adapter show the general error or hide
		 * the banner.
		 */
		public interface IErrorDelegate{
			void onShowError();
			void onHideError();
		}

		/**
		 * On each connectivity broadcast: when online, fetch from the server unless the adapter
		 * refreshes the content itself; when offline, stop the spinner. The null check covers
		 * broadcasts that arrive before initFragment has run on the ScoreDataDownloader path.
		 */
		private BroadcastReceiver mNetworkChangeReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(final Context context, final Intent intent) {
				AppLogger.d(TAG, "mNetworkChangeReceiver, onReceive()");
				if (Network.isNetworkAvailable(mContext)) {
					if (detailAdapter != null) {
						if (detailAdapter.willYouRefreshContent() == false) {
							fetchDetailsData(endpoint, true);
						}
					}
				} else {
					refreshLayout.setRefreshing(false);
				}
			}
		};
	}

	/**
	 * The adapter calls these to show or hide the pull-to-refresh spinner; they also set
	 * RefreshState, so stopping allows the next fetch.
	 */
	public interface IRefreshDelegate{
		void stopRefreshing();
		void startRefreshing();
	}
}
