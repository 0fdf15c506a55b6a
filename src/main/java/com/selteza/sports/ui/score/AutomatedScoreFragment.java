/*
 * Shows automated scores for one sport menu item: a horizontal strip of schedule date entries, a
 * list of events for the selected entry, and, when the schedule provides them, a Standings segment
 * and a filter popup. onCreateView hands the menu item to the ScoreController, which answers
 * through the delegate callbacks ScheduleDataLoaded, RestoreSession, AdditionalScoreReceived,
 * FilteredDataReceived and FailedRequest. Score, filter and schedule-URL requests are tagged with
 * a random UUID that `mapper` ties to the Entry, Filters or URL string they were made for. Each
 * callback looks up and removes its id and applies the result only if that object is still
 * current. Broadcast receivers registered in onCreateView are unregistered in onDestroyView, which
 * also saves the schedule session.
 */
package com.selteza.sports.ui.score;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.selteza.sports.R;
import com.selteza.sports.SportsApp;
import com.selteza.sports.adapter.FilterListAdapter;
import com.selteza.sports.common.AppCommon;
import com.selteza.sports.common.ConfigurationManager;
import com.selteza.sports.controller.IScoreControllerDelegate;
import com.selteza.sports.controller.ScoreController;
import com.selteza.sports.controller.enumTaskType;
import com.selteza.sports.db.SportsDataHandler;
import com.selteza.sports.model.MenuListItem;
import com.selteza.sports.model.score.Entry;
import com.selteza.sports.model.score.Event;
import com.selteza.sports.model.score.Filters;
import com.selteza.sports.model.score.IndividualEvent;
import com.selteza.sports.model.score.JsonConstantKeys;
import com.selteza.sports.model.score.PromoHeader;
import com.selteza.sports.model.score.Schedule;
import com.selteza.sports.model.score.ScoreModel;
import com.selteza.sports.model.score.ScoreModelDaily;
import com.selteza.sports.model.score.ScoreModelMonthly;
import com.selteza.sports.model.score.ScoreModelWeekly;
import com.selteza.sports.model.score.SportsFilter;
import com.selteza.sports.model.score.StandingParameters;
import com.selteza.sports.net.Network;
import com.selteza.sports.net.VolleyHelper;
import com.selteza.sports.utils.AppLogger;
import com.selteza.sports.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

/**
 * 
 * 	Holds selected filter
 * 	Holds current contoller
 */
@SuppressLint("InflateParams")
public class AutomatedScoreFragment extends Fragment implements IScoreControllerDelegate {

	private final static String TAG = AutomatedScoreFragment.class.getSimpleName();

	// Static Keys
	public static String kSportsTitle = "SportsTitle";
	/**
	 * These keys name the extras put on the ScoreDetailActivity intent and the StandingsFragment
	 * intent. kStandingButton and kFilter also serve as local broadcast actions, and kVisibility
	 * is the extra carried by the kStandingButton broadcast.
	 */
	public static String kEndpoint = "EndPoint";
	public static String kExternalUrl = "url";
	public static String kEvent_id = "event_id";
	public static String kStandingButton = "StandingButton";
	public static String kStandingData = "StandingData";
	public static String kEventStatus = "EventStatus";
	public static String kHeader = "header";
	public static String kPosition = "position";
	public static String kDatalist = "datalist";
	public static String kVisibility = "kVisibility";
	public static String kLeft = "left";
	public static String kRight = "right";
	public static String kFilter = "filter";

	// Network error broadcast identifier
	public static String NETWORK_ERROR = "NETWORK_ERROR";

	// Properties
	// Menu item selected
	private MenuListItem menuItem;
	// Controller object for data service
	private ScoreController _controller = null;
	// Mapping request identifier and data object
	HashMap<String, Object> mapper = new HashMap<String, Object>();
	/**
	 * Read only as a non-null gate in showProgressBarForTask, so the progress bar is shown only
	 * after onCreateView has found the views.
	 */
	RelativeLayout containerLinearLayout;
	Handler mHandler;
	Context mContext;
	/**
	 * Set when a swipe refresh happens while offline, and consumed by mRefreshUpdateReceiver once
	 * a broadcast reports that refreshing may proceed.
	 */
	private boolean mIsRefreshPending = false;
	private FrameLayout fragment_container;
	private Animation mSlideInUp;
	private Animation mSlideOutDown;
	private TextView mTxtErrorMessage;
	/**
	 * Registered for NETWORK_ERROR on the local broadcast manager. FailedRequest sends that action
	 * when it is offline, so the error banner is driven from here.
	 */
	private BroadcastReceiver networkErrorReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			showErrorMessage();
		}
	};

	// Controller Getter
	public ScoreController controller() {
		// Created lazily with this fragment as delegate so that every controller callback lands
		// here. The first call happens in onCreateView after mContext is assigned, because the
		// constructor receives mContext.
		if (_controller == null) {
			_controller = new ScoreController(mContext);
			_controller.setDelegate(this);
		}
		return _controller;
	}

	/**
	 * Publics
	 */
	LinearLayout parentProgressBar;
	TextView txtProgressBar;
	TextView txtScheduleLoadingStatus;
	ListView lstView;

	SwipeRefreshLayout refreshLayout;

	TwoWayView horizontalListView;
	
	private Button filter;
	/**
	 * True until the first schedule arrives. ScheduleDataLoaded then picks a default entry and
	 * requests its scores, and RestoreSession clears it so that a restored selection is not
	 * replaced by the default.
	 */
	boolean blnFirstTimeLoaded = true;
	/**
	 * The last filter chosen, and the only one whose response FilteredDataReceived will apply. A
	 * newer choice replaces it, so an older response fails the equals check.
	 */
	private Filters filterData = null;

	/**
	 * Handles the kFilter local broadcast sent by filterListClick. It relabels the button, empties
	 * whichever adapter is on screen, remembers the filter and requests its data with the filter
	 * task type. The answer arrives in FilteredDataReceived.
	 */
	BroadcastReceiver filterReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Filters filters = (Filters) intent.getExtras().get(Filters.class.getSimpleName());
			filter.setText(filters.getDisplay());
			// Nodata has no adapter data to clear, so it falls through to default.
			switch (mAdapterType) {
			case Daily:
				mDailyAdapter.setDailyScore(null);
				mDailyAdapter.notifyDataSetChanged();
				break;
			case Weekly:
				mWeeklyAdapter.setWeeklyScore(null);
				mWeeklyAdapter.notifyDataSetChanged();
				break;
			case Monthly:
				mMonthlyAdapter.setDataModel(null);
				mMonthlyAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
			filterData = filters;
			// The UUID ties the response back to this exact Filters object in mapper.
			String id = UUID.randomUUID().toString();
			mapper.put(id, filters);
			String endPoint = ConfigurationManager.getInstance(getActivity()).getCompleteURL(filters.getEndPoint());
			controller().getScoreFromData(filters.getDisplay(), endPoint, enumTaskType.filter, id, false);
		}
	};
	/**
	 * Holds the current Schedule and the selected Entry. The request, callback and save paths all
	 * read the selection from here.
	 */
	ScoreDateAdapter mDateAdapter;
	AutomatedScoreDailyAdapter mDailyAdapter;
	AutomatedScoreWeeklyAdapter mWeeklyAdapter;
	/**
	 * Stays null until getMonthlyAdapter creates it. mAdapterType becomes Monthly only right after
	 * that call, so the Monthly branches never see null.
	 */
	private AutomatedScoreMonthlyAdapter mMonthlyAdapter;

	private SegmentedButton segmentButtons;
	private TextView txtHeader;
	/**
	 * Names the adapter currently on lstView, which tells the list click and filter handlers how
	 * to read rows. It becomes Nodata whenever a NoDataAdapter is shown.
	 */
	private enumAdapterType mAdapterType;

	public enum enumAdapterType {
		Daily, Weekly, Monthly, Nodata
	}

	public AutomatedScoreFragment() {

	}

	// Onclick Listener for the filter list
	AdapterView.OnItemClickListener filterListClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Rather than requesting directly, the chosen Filters goes out as a local broadcast
			// with action kFilter, and filterReceiver in this fragment carries out the request.
			Filters filter = (Filters) mFilterListAdapter.getDataList().get(position);
			Intent intent = new Intent(kFilter);
			intent.putExtra(Filters.class.getSimpleName(), filter);
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
			filterPopupWindow.dismiss();
		}
	};

	/**
	 * Builds the views, requires a MenuListItem in the arguments and registers three receivers. It
	 * then passes the menu item to the controller with the schedule task, which starts the
	 * schedule load answered by ScheduleDataLoaded or RestoreSession. mContext has to be set
	 * before any controller() call.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mHandler = new Handler();
		View rootView = inflater.inflate(R.layout.scores_home, null);

		// The arguments must carry a MenuListItem under its simple class name. If it is absent,
		// getSerializable returns null and menuItem.getTitle() below throws a
		// NullPointerException.
		menuItem = (MenuListItem) getArguments().getSerializable(MenuListItem.class.getSimpleName());
		setRetainInstance(true);
		mContext = getActivity();
		refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefreshlayout);
		selectedSports = menuItem.getTitle();
		filter = (Button) rootView.findViewById(R.id.filters);
		txtHeader = (TextView) rootView.findViewById(R.id.txt_automatedHeaderRibbon);
		txtHeader.setTypeface(Utility.createTypeFace(getActivity(), "H3"), Typeface.BOLD);

		fragment_container = (FrameLayout) rootView.findViewById(R.id.fragment_container);
		// set score and standing segmented buttons
		segmentButtons = (SegmentedButton) rootView.findViewById(R.id.segmented);
		// Only the Scores segment exists at first. CheckForStandingAndFilters adds Standings once
		// a schedule has an additional-button endpoint.
		segmentButtons.clearButtons();
		segmentButtons.addButtons("Scores");
		containerLinearLayout = (RelativeLayout) rootView.findViewById(R.id.containerLinearLayout);
		parentProgressBar = (LinearLayout) rootView.findViewById(R.id.parentLoadingView);
		txtProgressBar = (TextView) rootView.findViewById(R.id.txtProgressBar);
		txtProgressBar.setTypeface(Utility.createTypeFace(getActivity(), "H8"));
		hideProgressBar();

		mTxtErrorMessage = (TextView) rootView.findViewById(R.id.txtErrorMessage);
		mTxtErrorMessage.setTypeface(Utility.createTypeFace(mContext, "T8"));
		mTxtErrorMessage.setVisibility(View.GONE);

		loadAnimations();
		LocalBroadcastManager.getInstance(mContext).registerReceiver(networkErrorReceiver, new IntentFilter(NETWORK_ERROR));

		txtScheduleLoadingStatus = (TextView) rootView.findViewById(R.id.txtScheduleLoadingStatus);
		txtScheduleLoadingStatus.setTypeface(Utility.createTypeFace(getActivity(), "H8"));
		horizontalListView = (TwoWayView) rootView.findViewById(R.id.horizontalListView);

		horizontalListView.setHorizontalScrollBarEnabled(false);
		horizontalListView.setScrollBarSize(0);

		mDateAdapter = new ScoreDateAdapter(getActivity());
		horizontalListView.setAdapter(mDateAdapter);

		lstView = (ListView) rootView.findViewById(R.id.listView);

		// Daily and weekly adapters are built here, while the monthly one waits for the first
		// monthly model.
		mDailyAdapter = new AutomatedScoreDailyAdapter(getActivity(), VolleyHelper.getImageLoader());
		mDailyAdapter.setSelectedSports(selectedSports);

		mWeeklyAdapter = new AutomatedScoreWeeklyAdapter(getActivity(), VolleyHelper.getImageLoader());
		mWeeklyAdapter.setSelectedSports(selectedSports);

		horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Set Selected Entry of DateAdapter
				mDateAdapter.setSelectedEntry(mDateAdapter.getSchedule().getEntries().get(position));
				mDateAdapter.notifyDataSetChanged();
				// Only a tap on the last date entry is passed to setSelection. A date tap requests
				// scores with false, whereas the refresh paths pass true.
				if (position == (mDateAdapter.getSchedule().getEntries().size() - 1)) {
					horizontalListView.setSelection(position);
				}

				// Make selected Entry request and Notify Adapters
				requestforSelectedEntry(false);
			}
		});

		filter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag is a SportsFilter set by CheckForStandingAndFilters only when the
				// schedule yields at least one filter, so until then the button does nothing.
				if (filter.getTag() == null) {
					return; // no filters available
				} else {
					// An open popup is dismissed before showFilterListPopupWindow builds a new one
					// and overwrites the filterPopupWindow reference.
					if (filterPopupWindow != null && filterPopupWindow.isShowing()) {
						filterPopupWindow.dismiss();
					}

					showFilterListPopupWindow((SportsFilter) filter.getTag());
				}
			}
		});
		segmentButtons.setOnClickListener(new SegmentedButton.OnClickListenerSegmentedButton() {
			@Override
			public void onClick(int position) {
				// Segment 0 is Scores; any other index shows the standings.
				if (position == 0) {
					showScoreFragment();
				} else {
					showStandingFragment();
				}
			}
		});
		// Until score data arrives, no branch of the list click handler matches, so taps on the
		// list do nothing.
		mAdapterType = enumAdapterType.Nodata;
		/**
		 * To catch new sport item click, init the interstitial ad at first time
		 */

		String interstitialAdUnitId = ConfigurationManager.getInstance(mContext).getInterstitialAdUnitIdForStream(AppCommon.getCurrentMode(),
				AppCommon.getSelectedSportsItem());

		// The preference key is the feed URL string, where a null URL becomes "null". It turns
		// true only when an interstitial for that feed is closed. All three branches call
		// setMenuItem identically and differ only in whether an ad load is started first.
		boolean interstitialAdPref = SportsApp.getAppInstance().getInterstitialPreference().getBoolean("" + menuItem.getFeedUrl(), false);
		if (!interstitialAdPref) {
			// adding menu item feed url to check interstitial ads preference
			if (interstitialAdUnitId != null && !interstitialAdUnitId.isEmpty()) {
				// The ad load and the schedule load run side by side, and the ad shows as soon as
				// it loads.
				initDfpInterstitialAd(interstitialAdUnitId, menuItem.getFeedUrl());
				controller().setMenuItem(menuItem, enumTaskType.schedule, true);
			} else {
				controller().setMenuItem(menuItem, enumTaskType.schedule, true);
				AppLogger.d(TAG, "onCreateView(), Null or empty interstitial ad unit id");
			}
		} else {
			AppLogger.d(TAG, "onCreateView(), Preventing interstitial ads");
			controller().setMenuItem(menuItem, enumTaskType.schedule, true);
		}

		// setOnItemClickListener to items in the list
		lstView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Opening a detail screen needs the network; when offline, only a toast is shown.
				if (Network.isNetworkAvailable(getActivity())) {
					AppLogger.d(TAG, "listview onItemClick");
					switch (mAdapterType) {
					case Daily:
						// The row position indexes the daily events list directly. Only Event rows
						// open details, so other rows such as a PromoHeader are ignored.
						Object dailyEventobj = mDailyAdapter.getDailyScore().getEvents().get(position);
						if (dailyEventobj instanceof Event) {
							Event event = (Event) dailyEventobj;
							Intent intent = new Intent(getActivity(), ScoreDetailActivity.class);
							intent.putExtra(kEndpoint, event.getDetail_endpoint());
							intent.putExtra(kSportsTitle, selectedSports);
							intent.putExtra(kEventStatus, event.getEvent_status());
							intent.putExtra(kHeader, String.format("%s @ %s", event.getAway().getShort(), event.getHome().getShort()));
							@SuppressWarnings("unchecked")
							ArrayList<Object> eventList = new ArrayList<Object>();
							// A separate list is filled so that removing the promo header leaves
							// the adapter's own list untouched.
							eventList.addAll(mDailyAdapter.getDailyScore().getEvents());

							AppLogger.d(TAG, "listview, onItemClick-Eventlist prepared");
							// The detail screen gets the list without the header, so positions
							// after it shift down by one. For example, with a header at 2, a tap
							// at 5 becomes 4, while a tap at 1 stays 1.
							int promoHeaderPosition = removePromoHeader(eventList);
							if (promoHeaderPosition != -1 && position > promoHeaderPosition) {
								--position;
							}
							intent.putExtra(kDatalist, eventList);
							intent.putExtra(kPosition, position);
							getActivity().startActivity(intent);
							trackView(event.getDetail_endpoint(), event.getEventId(),
									String.format("%s @ %s", event.getAway().getShort(), event.getHome().getShort()), position);
						}
						break;
					case Monthly:
						Object monthlyObj = mMonthlyAdapter.getDataModel().getEvent_dates().get(position);
						if (monthlyObj instanceof IndividualEvent) {
							IndividualEvent monthlyEvent = (IndividualEvent) monthlyObj;
							Intent intent = new Intent(getActivity(), ScoreDetailActivity.class);
							intent.putExtra(kEndpoint, monthlyEvent.getDetail_endpoint());
							intent.putExtra(kEventStatus, monthlyEvent.getEvent_status());
							intent.putExtra(kSportsTitle, selectedSports);
							intent.putExtra(kHeader, monthlyEvent.getRibbon());
							// Canceled monthly events open nothing.
							if (!monthlyEvent.getEvent_status().equalsIgnoreCase(JsonConstantKeys.kcanceled)) {
								// DataInfo carries an event list and the tapped event's index
								// within it. These, not the row position, are what the detail
								// screen receives.
								AutomatedScoreWeeklyAdapter.DataInfo dataInfo = mMonthlyAdapter.getEventList(position);
								intent.putExtra(kDatalist, dataInfo.eventList);
								intent.putExtra(kPosition, dataInfo.position);
								getActivity().startActivity(intent);
								trackView(dataInfo.eventList.get(dataInfo.position).getDetail_endpoint(), dataInfo.eventList
										.get(dataInfo.position).getEventId(), dataInfo.eventList.get(dataInfo.position).getRibbon(), position);
							}
						}
						break;
					case Weekly:
						// Weekly rows come from getEvent_dates, and only Event rows among them
						// open details.
						Object obj = mWeeklyAdapter.getWeeklyScore().getEvent_dates().get(position);
						if (obj instanceof Event) {
							Event event = (Event) obj;
							Intent intent = new Intent(getActivity(), ScoreDetailActivity.class);
							intent.putExtra(kEndpoint, event.getDetail_endpoint());
							intent.putExtra(kEventStatus, event.getEvent_status());
							intent.putExtra(kSportsTitle, selectedSports);
							intent.putExtra(kHeader, String.format("%s @ %s", event.getAway().getShort(), event.getHome().getShort()));
							AutomatedScoreWeeklyAdapter.DataInfo dataInfo = mWeeklyAdapter.getEventList(position);
							intent.putExtra(kDatalist, dataInfo.eventList);
							intent.putExtra(kPosition, dataInfo.position);
							getActivity().startActivity(intent);
							trackView(event.getDetail_endpoint(), event.getEventId(),
									String.format("%s @ %s", event.getAway().getShort(), event.getHome().getShort()), position);
						}
						break;
					default:
						break;
					}
				} else {
					Toast.makeText(getActivity(),
							getActivity().getResources().getString(R.string.no_detail_in_offline), Toast.LENGTH_LONG).show();
				}
			}
		});

		Utility.setColorScheme(refreshLayout, getActivity());

		// Implement Refresh from swipe option in the event details
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				AppLogger.d(getClass().getSimpleName(), "OnRefresh");
				// Signals that a network operation has started. AdditionalScoreReceived sends the
				// matching finish broadcast.
				mContext.sendBroadcast(new Intent("ACTION_NETWORK_OPERATION_START"));
				// When online, a swipe forces a fresh request. When offline, the swipe's spinner
				// keeps turning and the request waits for mRefreshUpdateReceiver. The START
				// broadcast above is paired with the FINISH sent in AdditionalScoreReceived.
				if (Network.isNetworkAvailable(getActivity())) {
					requestforSelectedEntry(true);
				} else {
					mIsRefreshPending = true;
				}
			}
		});

		// filterReceiver listens on the local broadcast manager, while the refresh receiver is
		// registered on the activity. onDestroyView unregisters each in the same way.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(filterReceiver, new IntentFilter(kFilter));
		getActivity().registerReceiver(mRefreshUpdateReceiver, new IntentFilter("ACTION_REFRESH_UPDATE"));
		return rootView;
	}

	/**
	 * Only visibility changes here. Any StandingsFragment already placed stays in the container,
	 * hidden.
	 */
	private void showScoreFragment() {
		horizontalListView.setVisibility(View.VISIBLE);
		refreshLayout.setVisibility(View.VISIBLE);
		fragment_container.setVisibility(View.INVISIBLE);
	}

	/**
	 * Builds a fresh StandingsFragment from the parameters that CheckForStandingAndFilters stored
	 * in the segment tag. It uses commitAllowingStateLoss so it can be called from data callbacks
	 * after the state is saved. It is skipped when the activity is already destroyed.
	 */
	private void showStandingFragment() {
		StandingsFragment standingsFragment = new StandingsFragment();
		Intent intent = new Intent();
		// The tag holds the StandingParameters that CheckForStandingAndFilters stores. Before that
		// it is null, and the extra is null.
		intent.putExtra(kStandingData, (StandingParameters) segmentButtons.getTag());
		standingsFragment.setIntent(intent);
		FragmentManager fgManager = getActivity().getSupportFragmentManager();
		if (!getActivity().isDestroyed()) {
			fgManager.beginTransaction().replace(R.id.fragment_container, standingsFragment).commitAllowingStateLoss();
		}
		horizontalListView.setVisibility(View.INVISIBLE);
		refreshLayout.setVisibility(View.INVISIBLE);
		fragment_container.setVisibility(View.VISIBLE);
	}

	/**
	 * Removes only the first PromoHeader from the given list, changing that list, and returns its
	 * former index, or -1 when there is none.
	 */
	private int removePromoHeader(ArrayList<Object> list) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i) instanceof PromoHeader) {
				list.remove(i);
				return i;
			}
		}
		return -1;
	}

	/**
	 * The slide-out listener sets the banner to GONE when the animation ends. showErrorMessage
	 * relies on that state, through isShown, to avoid stacking banners.
	 */
	private void loadAnimations() {
		mSlideInUp = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_up);
		mSlideOutDown = AnimationUtils.loadAnimation(mContext, R.anim.slide_out_down);
		mSlideOutDown.setAnimationListener(new Animation.AnimationListener() {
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

	/**
	 * Reports a state view and a content-type click for an opened event, with the list position
	 * sent as a string.
	 */
	private void trackView(String full_url, String content_id, String title, int stackPosition) {
		SportsApp.getAppInstance().getAppTracker()
				.trackState(mContext, AppCommon.getSelectedItem(), full_url, content_id, title, String.valueOf(stackPosition), "Article ", "",
						AppCommon.getSelectedSportsItem(), "", "Automated Brief ");
		SportsApp.getAppInstance().getAppTracker().trackClickEvents(mContext, "gnt.ContentType", "Automated Brief ");
	}

	/**
	 * Runs only when the banner is not already showing. It slides the banner in, and 3000 ms later
	 * slides it out, after which the listener hides it. A second error during those 3 seconds is
	 * ignored.
	 */
	private void showErrorMessage() {
		if (!mTxtErrorMessage.isShown()) {
			String errorMsg = ConfigurationManager.getInstance(mContext).getAppConfiguration().getSettings().getErrorMessages().getNetworkError();
			// A configured message that is null, empty or the literal text "null" in any case
			// falls back to the string resource.
			if (errorMsg == null || errorMsg.equalsIgnoreCase("null") || errorMsg.isEmpty()) {
				errorMsg = getString(R.string.default_network_error_message);
			}
			mTxtErrorMessage.setText(errorMsg);
			mTxtErrorMessage.setVisibility(View.VISIBLE);
			mTxtErrorMessage.startAnimation(mSlideInUp);
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mTxtErrorMessage.startAnimation(mSlideOutDown);
				}
			}, 3000);
		}
	}

	@Override
	public void onResume() {
		AppLogger.d(TAG, "onResume");
		super.onResume();
	}

	@Override
	public void onStop() {
		AppLogger.d(TAG, "onStop");
		super.onStop();
	}

	/**
	 * Undoes the three registrations from onCreateView. The session is saved under the menu title
	 * only when both a schedule and a selected entry exist.
	 */
	@Override
	public void onDestroyView() {
		AppLogger.d(TAG, "ondestroy");
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(filterReceiver);
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(networkErrorReceiver);
		getActivity().unregisterReceiver(mRefreshUpdateReceiver);
		if (mDateAdapter.getSchedule() != null && mDateAdapter.getSelectedEntry() != null) {
			String sportsTitle = controller().getMenuItem().getTitle();
			SportsDataHandler.getInstance().saveSession(sportsTitle, mDateAdapter.getSchedule().getJSONString(),
					mDateAdapter.getSelectedEntry().toString(), mDateAdapter.getSchedule().getStandingString(),
					mDateAdapter.getSchedule().getFiltersArray());
		}
		super.onDestroyView();
	}

	// Method to Request selected Date entry
	private void requestforSelectedEntry(boolean blnfromServer) {
		// With a selected entry, it clears the daily and weekly lists, ties a new id to that Entry
		// and shows the spinner. It then asks the controller for the entry's scores, which come
		// back through AdditionalScoreReceived. Without a selection it only stops the spinner. The
		// monthly adapter is not cleared here.
		if (mDateAdapter.getSelectedEntry() != null) {
			String endPoint = ConfigurationManager.getInstance(getActivity()).getCompleteURL(mDateAdapter.getSelectedEntry().getScores_endpoint());
			mDailyAdapter.setDailyScore(null);
			mDailyAdapter.notifyDataSetChanged();
			mWeeklyAdapter.setWeeklyScore(null);
			mWeeklyAdapter.notifyDataSetChanged();
			String id = UUID.randomUUID().toString();
			// AdditionalScoreReceived applies the answer only if this entry is still the selected
			// one.
			mapper.put(id, mDateAdapter.getSelectedEntry());
			// Activity may be null if fragment is not yet attached to it.
			if (isAdded()) {

				// runOnUiThread changes the spinner on the UI thread whatever thread the caller is
				// on. isAdded guards against getActivity returning null.
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						refreshLayout.setRefreshing(true);
					}
				});

			}
			// blnfromServer is true for a swipe refresh, a pending refresh, RestoreSession and
			// FilteredDataReceived. It is false for a date tap and for the first schedule load.
			controller()
					.getScoreFromData(mDateAdapter.getSelectedEntry().getDisplay(), endPoint, enumTaskType.event, id, blnfromServer);
		} else {
			// Activity may be null if fragment is not yet attached to it.
			if (isAdded()) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						refreshLayout.setRefreshing(false);
					}
				});
			}
		}
	}

	/**
	 * Requests a schedule by URL and maps the id to the URL string. ScheduleDataLoaded removes the
	 * entry on success, and on failure FailedRequest removes it and shows a toast.
	 */
	public void fetchScheduleForUrl(String title, String url, Schedule schedule, SportsDataHandler.enumSchedule enumschedule) {
		// containsValue scans all pending requests, so a URL that is already in flight is not
		// requested again.
		if (!mapper.containsValue(url)) {
			String endPoint = ConfigurationManager.getInstance(getActivity()).getCompleteURL(url);
			String id = UUID.randomUUID().toString();
			mapper.put(id, url);
			controller().getSchedule(title, endPoint, enumTaskType.schedule, id, false, schedule, enumschedule);
		}
	}

	/**
	 * A one-row adapter that shows a message. getItem returns null, which is why the list click
	 * handler skips it through mAdapterType Nodata.
	 */
	public class NoDataAdapter extends BaseAdapter {

		private String errorMessage;

		public NoDataAdapter(String msg) {
			errorMessage = msg;
		}

		@Override
		public int getCount() {
			return 1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(int position, View convertView, ViewGroup view) {
			LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.error_message, null);
			TextView txtView = (TextView) convertView.findViewById(R.id.txt_error_message);
			txtView.setTypeface(Utility.createTypeFace(getActivity(), "H5"));
			txtView.setText(errorMessage);
			return convertView;
		}
	}

	/**
	 * Created on first use, with a column-width finder chosen from selectedSports.
	 */
	AutomatedScoreMonthlyAdapter getMonthlyAdapter() {
		if (mMonthlyAdapter == null) {
			mMonthlyAdapter = new AutomatedScoreMonthlyAdapter(getActivity());
			mMonthlyAdapter.columnWidthfinder = IColumnWidthFinder.Factory.getWidthFinderForSports(selectedSports);
		}
		return mMonthlyAdapter;
	}

	/**
	 * Handles the answer to a filter request. The mapping is always removed, but the schedule and
	 * data are applied only when the mapped object equals the current filterData. After that, the
	 * selected entry is always re-requested and the date strip is positioned.
	 */
	@Override
	public void FilteredDataReceived(String identifier, Schedule schedule, ScoreModel datamodel) {
		if (schedule != null) {
			AppLogger.d(getClass().getSimpleName(), "Schedule : " + schedule.toString());
		}
		if (datamodel != null) {
			AppLogger.d(getClass().getSimpleName(), " DataModel" + datamodel.toString());
		}
		Object object = mapper.get(identifier);
		mapper.remove(identifier);
		if (this.filterData.equals(object)) {
			mDateAdapter.setSchedule(schedule);
			mDateAdapter.notifyDataSetChanged();
			CheckForStandingAndFilters(schedule);
			if (datamodel != null) {
				AddDataToAdapter(datamodel);
				// When UpdateSelectedItem reports false, the selection is cleared and
				// FindAndSetDefault picks one.
				if (!mDateAdapter.UpdateSelectedItem()) {
					mDateAdapter.setSelectedEntry(null);
					mDateAdapter.FindAndSetDefault();
				}
			} else {
				mDateAdapter.setSelectedEntry(null);
				mDateAdapter.FindAndSetDefault();
			}
		}

		requestforSelectedEntry(true);

		if (mDateAdapter.getSelectedEntry() != null) {
			int idx = mDateAdapter.getSchedule().getEntries().indexOf(mDateAdapter.getSelectedEntry());
			// Index 0 is not passed to setSelection; only later entries move the strip.
			if (idx > 0) {
				horizontalListView.setSelection(idx);
			}
		}
	}

	/**
	 * Scores for a date request are applied only if that Entry is still selected. If the user
	 * tapped another date in the meantime, the older answer is dropped. The spinner stop and the
	 * FINISH broadcast happen in every case.
	 */
	@Override
	public void AdditionalScoreReceived(String identifier, ScoreModel datamodel, Schedule schedule) {
		Object object = mapper.get(identifier);
		mapper.remove(identifier);
		if (this.mDateAdapter.getSelectedEntry() != null && this.mDateAdapter.getSelectedEntry().equals(object)) {
			AddDataToAdapter(datamodel);
		}
		if (refreshLayout != null) {
			refreshLayout.setRefreshing(false);
		}
		mContext.sendBroadcast(new Intent("ACTION_NETWORK_OPERATION_FINISH"));
		if (schedule != null) {
			if (schedule.getFilters() != null && schedule.getFilters().size() > 0) {
				CheckForStandingAndFilters(schedule);
			}
		}
	}

	/**
	 * Chooses the adapter by the model's runtime type. A null model or any other subtype changes
	 * nothing and leaves mAdapterType as it was. An empty event list shows the no-data row and
	 * sets Nodata.
	 */
	private void AddDataToAdapter(ScoreModel datamodel) {
		if (datamodel != null && ScoreModelDaily.class.isInstance(datamodel)) {

			mAdapterType = enumAdapterType.Daily;
			ScoreModelDaily scoreModel = (ScoreModelDaily) datamodel;
			mDailyAdapter.setDailyScore(scoreModel);
			if (mDailyAdapter.getDailyScore().events != null && mDailyAdapter.getDailyScore().events.size() > 0) {
				lstView.setAdapter(mDailyAdapter);
				mDailyAdapter.notifyDataSetChanged();
			} else {
				mAdapterType = enumAdapterType.Nodata;
				lstView.setAdapter(new NoDataAdapter(getActivity().getResources().getString(R.string.no_event_data_available_for_selected)));
			}
		} else if (datamodel != null && datamodel instanceof ScoreModelMonthly) {
			mAdapterType = enumAdapterType.Monthly;
			getMonthlyAdapter().setDataModel((ScoreModelMonthly) datamodel);
			if (getMonthlyAdapter().getDataModel().getEvent_dates().size() > 0) {
				lstView.setAdapter(getMonthlyAdapter());
				getMonthlyAdapter().notifyDataSetChanged();
			} else {
				mAdapterType = enumAdapterType.Nodata;
				lstView.setAdapter(new NoDataAdapter(getActivity().getResources().getString(R.string.no_event_data_available_for_selected)));
			}
		} else if (datamodel != null && ScoreModelWeekly.class.isInstance(datamodel)) {
			mAdapterType = enumAdapterType.Weekly;
			mWeeklyAdapter.setWeeklyScore((ScoreModelWeekly) datamodel);
			if (mWeeklyAdapter.getWeeklyScore().getEvent_dates().size() > 0) {
				lstView.setAdapter(mWeeklyAdapter);
				mWeeklyAdapter.notifyDataSetChanged();
			} else {
				mAdapterType = enumAdapterType.Nodata;
				lstView.setAdapter(new NoDataAdapter(getActivity().getResources().getString(R.string.no_event_data_available_for_selected)));
			}
		}
	}

	/**
	 * The saved entry is selected before ScheduleDataLoaded runs, and blnFirstTimeLoaded is
	 * cleared so that it does not pick a default. A null identifier means no mapper entry is
	 * removed, and the entry is then fetched fresh.
	 */
	@Override
	public void RestoreSession(Schedule schedule, Entry selectedEntry) {
		refreshLayout.setRefreshing(false);
		blnFirstTimeLoaded = false;
		mDateAdapter.setSelectedEntry(selectedEntry);
		ScheduleDataLoaded(null, schedule);
		requestforSelectedEntry(true);
		mDateAdapter.notifyDataSetChanged();
	}

	/**
	 * A null schedule is ignored entirely. Otherwise the adapter takes the schedule, the first
	 * load selects and requests a default entry, and the strip is scrolled to the selection.
	 */
	@Override
	public void ScheduleDataLoaded(String identifier, Schedule schedule) {
		if (schedule != null) {
			AppLogger.d(getClass().getName(), identifier + "  : " + schedule.toString());
			if (identifier != null) {
				mapper.remove(identifier);
			}
			mDateAdapter.setSchedule(schedule);
			if (blnFirstTimeLoaded) {
				// From now on, later schedules keep the user's selection instead of resetting it.
				blnFirstTimeLoaded = !blnFirstTimeLoaded;
				mDateAdapter.FindAndSetDefault();
				if (mDateAdapter.getSelectedEntry() != null) {
					requestforSelectedEntry(false);
				}
			}
			CheckForStandingAndFilters(schedule);
			mDateAdapter.notifyDataSetChanged();
			if (mDateAdapter.getSelectedEntry() != null) {
				int idx = mDateAdapter.getSchedule().getEntries().indexOf(mDateAdapter.getSelectedEntry());
				// When the selected Entry is not found in the new list, searchForSameContentInList
				// supplies an index. A negative result leaves the strip where it is.
				if (idx == -1) {
					idx = mDateAdapter.searchForSameContentInList();
				}
				if (idx >= 0) {
					horizontalListView.setSelection(idx);
				}
			}
		}
	}

	/**
	 * Applies the schedule's ribbon as the header and rebuilds the segments with Standings when an
	 * extra endpoint exists, re-showing whichever segment is selected. It sets up the filter
	 * button and may broadcast kStandingButton to other listeners.
	 */
	private void CheckForStandingAndFilters(Schedule schedule) {
		if (schedule.getRibbon() != null && !schedule.getRibbon().isEmpty()) {
			// set header
			txtHeader.setText((schedule.getRibbon()));
			txtHeader.setVisibility(View.VISIBLE);
		}
		Intent standingIntent = new Intent(kStandingButton);
		if (schedule.getAddtionalButtonEndPoint() == null || schedule.getAddtionalButtonEndPoint().isEmpty()) {
			// kVisibility false is added only when there is no endpoint; with an endpoint, the
			// broadcast carries no kVisibility extra.
			standingIntent.putExtra(kVisibility, false);
		} else {
			// set segmented button
			segmentButtons.clearButtons();
			segmentButtons.addButtons("Scores", "Standings");
			System.out.println("set standing data" + schedule.getAddtionalButtonEndPoint());
			segmentButtons.setTag(new StandingParameters(schedule.getAddtionButtonText(), controller().getMenuItem().getTitle(), schedule
					.getAddtionalButtonEndPoint(), schedule.getShareURLForAddtionalButton(), schedule.getRibbon()));

			// With index 1 selected, a new StandingsFragment is built from the parameters just
			// stored, so the standings reflect this schedule.
			if (segmentButtons.getSelectedButtonIndex() == 0) {
				// Scores button selected
				segmentButtons.setLastButtonIndex(1);
				segmentButtons.setPushedButtonIndex(0);
				showScoreFragment();
			} else if (segmentButtons.getSelectedButtonIndex() == 1) {
				// Standings button selected
				segmentButtons.setLastButtonIndex(0);
				segmentButtons.setPushedButtonIndex(1);
				showStandingFragment();
			}
		}
		if (mDateAdapter.getSchedule().getFilters() != null) {
			SportsFilter sports = new SportsFilter(schedule);
			if (sports.getFilterList().size() > 0) {
				filter.setVisibility(View.VISIBLE);
				filter.setTag(sports);
			} else {
				// Without filters, the button's visibility is not changed here; only the broadcast
				// gets a false filter-visibility extra.
				standingIntent.putExtra(JsonConstantKeys.kFilter_visibilty, false);
			}
			if (AppCommon.getSelectedItem() != null && !AppCommon.getSelectedItem().isEmpty()) {
				// The broadcast is sent only when the selected item differs, ignoring case, from
				// the first score navigation title. get(0) requires that list to be non-empty.
				if (!AppCommon.getSelectedItem().equalsIgnoreCase(
						ConfigurationManager.getInstance(mContext).getScoreNavigationList().get(0).getTitle())) {
					LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(standingIntent);
				}
			}
		}
	}

	/**
	 * Replaced by the menu title in onCreateView, and passed to the daily and weekly adapters and
	 * the column-width finder.
	 */
	private String selectedSports = "default";
	private FilterListAdapter mFilterListAdapter;
	private PopupWindow filterPopupWindow;

	/**
	 * Builds a new popup each time, filled with the SportsFilter's list, that reports taps to
	 * filterListClick. It is 260 dp wide on tablets and 175 dp on phones, and opens under the
	 * filter button raised by 15 pixels.
	 */
	void showFilterListPopupWindow(SportsFilter obj) {
		filterPopupWindow = new PopupWindow(mContext);
		ListView filterListView = new ListView(mContext);

		mFilterListAdapter = new FilterListAdapter(mContext);
		mFilterListAdapter.getDataList().addAll(obj.getFilterList());
		filterListView.setAdapter(mFilterListAdapter);

		ColorDrawable divider = new ColorDrawable(getResources().getColor(R.color.light_gray));
		filterListView.setDivider(divider);
		filterListView.setDividerHeight(1);

		filterListView.setOnItemClickListener(filterListClick);
		filterPopupWindow.setFocusable(true);
		if (Utility.isTablet(mContext)) {
			filterPopupWindow.setWidth(Utility.dpToPx(260));
		} else {
			filterPopupWindow.setWidth(Utility.dpToPx(175));
		}
		filterPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		filterPopupWindow.setContentView(filterListView);
		FrameLayout contentRoot = (FrameLayout) getActivity().getWindow().getDecorView();
		contentRoot.findViewById(android.R.id.content);

		filterPopupWindow.showAsDropDown(filter, 0, -15);
	}

	/**
	 * Instantiates interstitial ad object of DFP
	 * 
	 * @param interstitialAdUnitId
	 *            the ad unit id to set
	 * @param feedUrl
	 *            the menu item feed URL that keys the preference
	 */
	private void initDfpInterstitialAd(String interstitialAdUnitId, final String feedUrl) {
		AppLogger.d(TAG, "initDfpInterstitialAd(), interstitialAdUnitId = " + interstitialAdUnitId);

		final PublisherInterstitialAd interstitialAd = new PublisherInterstitialAd(getActivity());
		interstitialAd.setAdUnitId(interstitialAdUnitId);
		PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
		interstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				// Show the ad as soon as it is loaded
				interstitialAd.show();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				// Code to be executed when an ad request fails.
				String errorReason = AppCommon.getAdErrorReason(errorCode);
				String message = String.format("onAdFailedToLoad (%s)", errorReason);
				AppLogger.e(TAG, message);
			}

			@Override
			public void onAdClosed() {
				AppLogger.d(TAG, "Interstitial Ad closed");
				AppCommon.setInterstitialAdShown(true);
				// The preference is written only on close. A failed load leaves it false, so the
				// next onCreateView for the same feed tries the ad again.
				updateAutomatedInterstitialPref(feedUrl, true);

			}
		});

		// Initiate a general request
		interstitialAd.loadAd(adRequest);

	}

	/**
	 * Meant for interstitialAdPreference.
	 * It stores whether interstitial ads is opened/not for each new seen sport.
	 * Detected based on stream feedUrl
	 */
	void updateAutomatedInterstitialPref(String feedUrl, boolean visible) {
		// commit writes synchronously. The "" + feedUrl key matches the lookup in onCreateView, so
		// a null feed uses the key "null".
		SharedPreferences.Editor interstitialAdPreferenceEditor = SportsApp.getAppInstance().getInterstitialPreference().edit();
		interstitialAdPreferenceEditor.putBoolean("" + feedUrl, visible);
		interstitialAdPreferenceEditor.commit();
	}

	/**
	 * The spinner stops even when the fragment is hidden. The rest runs only while it is added and
	 * visible.
	 */
	@Override
	public void FailedRequest(String identifier, Exception exception) {
		// Stop refreshing since network request failed
		if (refreshLayout.isRefreshing()) {
			refreshLayout.setRefreshing(false);
		}

		if (!isAdded() || !isVisible())
			return; // request generated when activity wasnt visible

		if (identifier != null) {
			Object object = mapper.get(identifier);
			mapper.remove(identifier);
			// A String maps to a schedule request from fetchScheduleForUrl, and an Entry maps to a
			// score request. A mapped Filters gets no handling beyond removal.
			if (String.class.isInstance(object)) {
				// Schedule request failed
				Toast.makeText(getActivity(), getActivity().getResources().getText(R.string.scheduleunavailable), Toast.LENGTH_LONG).show();
				if (exception != null) {
					AppLogger.d("FailedRequest", exception.toString());
				}
			} else if (object instanceof Entry) {
				mAdapterType = enumAdapterType.Nodata;
				lstView.setAdapter(new NoDataAdapter(getActivity().getResources().getString(R.string.no_event_data_available_for_selected)));
			}
		} else if (exception != null) {
			// When there is no identifier and the device is offline, the NETWORK_ERROR broadcast
			// raises the banner through networkErrorReceiver and the list shows the offline
			// message. When online, the failure is only logged.
			if (!Network.isNetworkAvailable(getActivity())) {
				Intent intent = new Intent(NETWORK_ERROR);
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
				mAdapterType = enumAdapterType.Nodata;
				lstView.setAdapter(new NoDataAdapter(getActivity().getResources().getString(R.string.no_event_data_available_offline)));
			} else {
				AppLogger.d(TAG, exception.toString());
			}
		} else {
			// With neither an identifier nor an exception, the list shows the schedule-unavailable
			// message.
			mAdapterType = enumAdapterType.Nodata;
			lstView.setAdapter(new NoDataAdapter(getActivity().getResources().getString(R.string.scheduleunavailable)));
		}
	}

	/**
	 * Both the event and schedule tasks show "<title> Loading ...", for example "Scores Loading
	 * ...". Other task types keep the previous text but still show the bar.
	 */
	void showProgressBarForTask(enumTaskType enumTask, String requestTitle) {
		if (containerLinearLayout != null) {
			switch (enumTask) {
			case event:
				txtProgressBar.setText(String.format("%s Loading ...", requestTitle));
				break;
			case schedule:
				txtProgressBar.setText(String.format("%s Loading ...", requestTitle));
				break;
			default:
				break;
			}
			parentProgressBar.setVisibility(View.VISIBLE);
		}
	}

	void hideProgressBar() {
		if (parentProgressBar != null) {
			parentProgressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * A SHOULD_REFRESH value of true retries a swipe refresh that was made offline, once, with the
	 * same START broadcast as onRefresh. A value of false stops any spinning refresh.
	 */
	private BroadcastReceiver mRefreshUpdateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			boolean hasInternet = intent.getBooleanExtra("SHOULD_REFRESH", false);

			// When SHOULD_REFRESH is true but no refresh is pending, nothing happens.
			if (hasInternet) {
				if (mIsRefreshPending) {
					mIsRefreshPending = false;
					// Proceed to fetch updates
					mContext.sendBroadcast(new Intent("ACTION_NETWORK_OPERATION_START"));
					requestforSelectedEntry(true);
				}
			} else {
				// No Internet, stop the refresh loading
				if (refreshLayout.isRefreshing()) {
					refreshLayout.setRefreshing(false);
				}
			}
		}
	};
}
