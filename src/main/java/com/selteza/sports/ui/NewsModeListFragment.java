/*
 * Shows one news or score stream as a list of brief rows and reacts to taps, pinches,
 * pull-to-refresh and inline video playback. Data flows one way: onRefreshRequested starts
 * RefreshAsyncTask, which may re-read the app configuration and fetch the feed into
 * ContentManager, then restarts loader 0; onLoadFinished swaps the cursor into
 * NewsFeedListAdapter, which StreamAdapter wraps together with the ad unit settings. Row taps are
 * turned into Messages posted to MessageHandler on the main looper, which opens articles,
 * galleries, shares or plays a video. At most one BrightcoveVideoView is held at a time and is
 * torn down when its row scrolls away, detaches or the view is destroyed.
 * ACTION_NETWORK_OPERATION_START and FINISH broadcasts bracket the refresh work.
 */
package com.selteza.sports.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;

import com.brightcove.ima.GoogleIMAComponent;
import com.brightcove.player.view.BaseVideoView;
import com.brightcove.player.view.BrightcoveVideoView;
import com.selteza.sports.R;
import com.selteza.sports.SportsApp;
import com.selteza.sports.adapter.NewsFeedListAdapter;
import com.selteza.sports.adapter.StreamAdapter;
import com.selteza.sports.common.AppCommon;
import com.selteza.sports.common.AppCommon.ZOOM_STATE;
import com.selteza.sports.common.BriefManager;
import com.selteza.sports.common.BriefManager.BreakingNewsBrief;
import com.selteza.sports.common.BriefManager.CreatorBrief;
import com.selteza.sports.common.BriefManager.GalleryBrief;
import com.selteza.sports.common.BriefManager.GifBrief;
import com.selteza.sports.common.BriefManager.Holder;
import com.selteza.sports.common.BriefManager.ImageBrief;
import com.selteza.sports.common.BriefManager.PhotoBrief;
import com.selteza.sports.common.BriefManager.QuoteBrief;
import com.selteza.sports.common.BriefManager.SnapshotBrief;
import com.selteza.sports.common.BriefManager.TextBrief;
import com.selteza.sports.common.BriefManager.TopicBrief;
import com.selteza.sports.common.BriefManager.VideoBrief;
import com.selteza.sports.common.BriefManager.WeburlBrief;
import com.selteza.sports.common.ConfigurationManager;
import com.selteza.sports.common.ContentManager;
import com.selteza.sports.common.VideoConfigManager;
import com.selteza.sports.db.RssItemProvider;
import com.selteza.sports.model.RssFeed;
import com.selteza.sports.net.Network;
import com.selteza.sports.net.VolleyHelper;
import com.selteza.sports.ui.score.SnapshotGifDetailActivity;
import com.selteza.sports.utils.AppLogger;
import com.selteza.sports.utils.ShareContent;
import com.selteza.sports.utils.Utility;

/**
 * Acts as the callbacks for loader id 0, the only loader this class restarts, whose cursor feeds
 * mAdapter.
 */
public class NewsModeListFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final String TAG = NewsModeListFragment.class.getSimpleName();
    private ListView mNewsStreamList;
    /**
     * Holds the brief rows from the cursor; the ListView shows it through mStreamAdapter and a
     * possible header, so list positions and data indexes differ and onItemClick maps one onto the
     * other.
     */
    NewsFeedListAdapter mAdapter;
    /**
     * Set once in onCreate and shared by click handling, the share icon chain, the click re-enable
     * timer and the list adapter.
     */
    private Handler mHandler;

    /**
     * -1 means no inline video; any other value is a ListView position counted with header rows,
     * compared against visible positions in the scroll listener.
     */
    private int mPlayingVideoBriefPosition = -1;
    private VideoBrief mPlayingVideoBrief;
    /**
     * Filled from the full-screen video result; a value of -1 is treated as a request to start
     * from 0.
     */
    public int mVideoSeekDuration = 0;
    public boolean mShouldPlayAd;

    private ScaleGestureDetector mScaleGestureDetector;
    private Context mContext;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private String mStreamName;
    private TextView mTxtRetry;

    ProgressDialog mProgress;
    StreamAdapter mStreamAdapter;

    private BaseVideoView mBrightcoveVideoView;
    private VideoControllerView mVideoController;
    private GoogleIMAComponent mGoogleIMAComponent;
    private MediaController brightcoveCustomMediaController;
    private VideoConfigManager mVideoConfigManager;

    /**
     * Cleared when a pinch starts and set again by a runnable posted 1000 ms after it ends, so a
     * pinch does not also open a row.
     */
    protected boolean isItemClickEnabled = true;
    /**
     * Set by a swipe refresh made while offline; mRefreshUpdateReceiver runs the deferred refresh
     * when a SHOULD_REFRESH broadcast arrives.
     */
    protected boolean mIsRefreshPending = false;
    /**
     * True from a swipe until the spinner is stopped; only while it is true does the receiver
     * switch between the list and the retry text.
     */
    private boolean isManualRefresh = false;
    /**
     * Set in onStop and cleared in onDestroyView and after a full-screen video returns; onResume
     * refreshes only while it is true, and onPostExecute uses it to decide whether an unchanged
     * feed still reloads the list.
     */
    private boolean mShouldRefreshData = false;
    /**
     * The task started most recently; onStop cancels it and the receiver checks its status before
     * starting another.
     */
    private AsyncTask refreshTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context outlives the activity and is used for configuration lookups,
        // broadcasts and activities started with FLAG_ACTIVITY_NEW_TASK.
        mContext = getActivity().getApplicationContext();
        AppLogger.d(TAG, "onCreate(): Current Mode = " + AppCommon.getCurrentMode() +
                "\n SelectedItem = " + AppCommon.getSelectedItem());
        // Binding to the main looper makes every message, from any poster, run on the UI thread
        // where views may be touched.
        mHandler = new MessageHandler(Looper.getMainLooper());
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The stream name picks the feed URL, slug filter and content key in doInBackground.
            mStreamName = bundle.getString("STREAM_NAME");
        }
        // Falls back to the selected navigation item when the argument is missing, empty or the
        // literal text "null".
        if(mStreamName == null || mStreamName.equalsIgnoreCase("null") || mStreamName.isEmpty())
            mStreamName = AppCommon.getSelectedItem();
        AppLogger.d(TAG, "onCreateView(): Current Mode = " + AppCommon.getCurrentMode() +
                "SelectedItem = " + AppCommon.getSelectedItem());
        // Inflated without a parent, which is what the SuppressLint on this method covers.
        View view = inflater.inflate(R.layout.news_stream_list, null);
        mNewsStreamList = (ListView) view.findViewById(R.id.newsStreamList);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.newsStreamListContainer);
        mTxtRetry = (TextView) view.findViewById(R.id.txtRetry);

        mTxtRetry.setVisibility(View.GONE);


        // Without app configuration, and when this fragment sits in contentLayout, it removes
        // itself and returns a view with no adapter, listeners, receiver or refresh; onDestroyView
        // copes with the receiver never having been registered.
        if (!ConfigurationManager.getInstance(mContext).isAppConfigAvailable() && (getFragmentManager() != null &&
                getFragmentManager().findFragmentById(R.id.contentLayout) != null)) {
            AppLogger.d(TAG, "onCreateView(), App configuration not available, removing fragment.");
            getFragmentManager().beginTransaction().remove(this).commit();
        } else {
            // add title header for a topic stream
            if (AppCommon.isCurrentModeTopicStream() && AppCommon.getCurrentMode() == AppCommon.NEWS_MODE) {
                View topicTitleView = inflater.inflate(R.layout.news_mode_topic_title_list_item, null, false);
                TextView tvTopicTitle = (TextView) topicTitleView.findViewById(R.id.tvTopicTitle);
                tvTopicTitle.setTypeface(Utility.createTypeFace(mContext, "H2"));
                tvTopicTitle.setText(AppCommon.getSelectedItem().toString());
                mNewsStreamList.addHeaderView(topicTitleView);
                // For the first score stream
            } else if (AppCommon.getSelectedItem()
                    .equalsIgnoreCase(ConfigurationManager.getInstance(mContext).getScoreNavigationList().get(0).getTitle())) {
                View headerView = BriefManager.inflateView(mContext, R.layout.best_scoreboard_ever_image, null);
                mNewsStreamList.addHeaderView(headerView);
            }

            // The adapter receives the same handler that dispatches click messages.
            mAdapter = new NewsFeedListAdapter(mContext, VolleyHelper.getImageLoader(),mHandler);
            // Final because the click listener captures it to turn list positions into data
            // indexes.
            final int adUnitInterval = ConfigurationManager.getInstance(mContext).
                    getAdUnitIntervalForStream(AppCommon.getCurrentMode(), AppCommon.getSelectedItem());
            String adUnitId = ConfigurationManager.getInstance(mContext).
                    getAdUnitIdForStream(AppCommon.getCurrentMode(), AppCommon.getSelectedItem());
            // The ListView is given the wrapper, so clicks, scroll positions and getCount on the
            // list all see the wrapper's rows, not mAdapter's.
            mStreamAdapter = new StreamAdapter(getActivity(), mAdapter, adUnitInterval, adUnitId);
            mNewsStreamList.setAdapter(mStreamAdapter);

            mScaleGestureDetector = new ScaleGestureDetector(mContext, mScaleGestureListener);

            // Every touch event reaches the scale detector, but the listener reports the event
            // consumed only while a pinch is in progress, so taps and scrolling still reach the
            // list.
            mNewsStreamList.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    boolean retVal = mScaleGestureDetector.onTouchEvent(event);
                    if (!mScaleGestureDetector.isInProgress())
                        retVal = false;
                    return retVal;
                }
            });

            mNewsStreamList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    AppLogger.d(TAG, "onItemClick(): stream position = " + position);

                    if (isItemClickEnabled) {
                        if ((AppCommon.isCurrentModeTopicStream() && AppCommon.getCurrentMode() == AppCommon.NEWS_MODE) || AppCommon.getSelectedItem()
                                .equalsIgnoreCase(ConfigurationManager.getInstance(mContext).getScoreNavigationList().get(0).getTitle())) {
                            // Removes the header row so that position 0 is the first stream row.
                            position--;
                        }
                        // With no ads the index is the position itself. Otherwise integer division
                        // runs before Math.ceil: position 7 with interval 3 gives 7/3 = 2 and idx
                        // 5; position 5 with interval 5 gives 1 and idx 4.
                        int idx = ((adUnitInterval == 0) ? position : position - (int)Math.ceil(position/adUnitInterval));
                        AppLogger.d(TAG, "onItemClick(): data position = " + idx);

                        // Branches that set no arg1 (a topic with a link, a web URL, a
                        // breaking-news row without a share link, media shown directly) still send
                        // this message with arg1 left at 0.
                        Message msg = mHandler.obtainMessage();
                        // The tag is the row's Holder; rows without one get no message and no
                        // tracking.
                        Holder holder = (Holder) view.getTag();
                        if (holder != null) {
                            if(holder.briefType == AppCommon.BRIEF_TYPE.VIDEO) {
                                // Only the message is prepared here; MessageHandler.handleMessage
                                // calls playVideo after this callback returns.
                                msg.obj = view.getTag();
                                msg.arg1 = AppCommon.MSG_TYPE_PLAY_VIDEO;
                                msg.arg2 = idx;
                                // destroy last playing video
                                if (mPlayingVideoBriefPosition != -1 && mPlayingVideoBrief != null) {
                                    // The view must leave the old row and that row's thumbnail
                                    // must be shown again before destroyVideo sets
                                    // mBrightcoveVideoView to null.
                                    mPlayingVideoBrief.briefMediaContainer.removeView(mBrightcoveVideoView);
                                    mPlayingVideoBrief.ivImage.setVisibility(View.VISIBLE);
                                    mPlayingVideoBrief.thumbOverlayContainer.setVisibility(View.VISIBLE);
                                    destroyVideo();
                                }
                                // Stores the raw list position, with the header row added back,
                                // because the scroll listener compares it against visible list
                                // positions and not data indexes.
                                mPlayingVideoBriefPosition = position + mNewsStreamList.getHeaderViewsCount();
                                mPlayingVideoBrief = (VideoBrief)view.getTag();
                            } else if (holder.briefType ==AppCommon.BRIEF_TYPE.GALLERY
                                    || holder.briefType ==AppCommon.BRIEF_TYPE.PHOTO) {
                                msg.obj = view.getTag();
                                msg.arg1 = AppCommon.MSG_TYPE_DISPLAY_GALLERY;
                                msg.arg2 = idx;
                            } else if (holder.briefType ==AppCommon.BRIEF_TYPE.TOPIC) {
                                // A topic without a share URL returns here, which also skips the
                                // message and all tracking for the tap.
                                if(((TopicBrief)holder).shareUrl == null || ((TopicBrief)holder).shareUrl.isEmpty())
                                    return;
                                // The share URL is opened as a deep link through ACTION_VIEW.
                                Intent deeplinkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(((TopicBrief)holder).shareUrl));
                                startActivity(deeplinkIntent);
                            } else if (holder.briefType ==AppCommon.BRIEF_TYPE.WEBURL) {
                                if(((WeburlBrief)holder).shareUrl == null || ((WeburlBrief)holder).shareUrl.isEmpty())
                                    return;
                                // Starting an activity from the application context needs
                                // FLAG_ACTIVITY_NEW_TASK.
                                Intent intent = new Intent(mContext, WebViewActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("extra_article_external_link", ((WeburlBrief)holder).shareUrl);
                                intent.putExtra("EXTRA_ARTICLE_HEADLINE", ((WeburlBrief)holder).title);
                                mContext.startActivity(intent);
                            } else if (holder.briefType == AppCommon.BRIEF_TYPE.SNAPSHOT) {
                                // A snapshot without an encoded payload opens the image gallery;
                                // one with a payload opens SnapshotGifDetailActivity at the data
                                // index.
                                if (((SnapshotBrief)view.getTag()).encoded == null ||
                                        ((SnapshotBrief)view.getTag()).encoded.isEmpty()) {
                                    msg.obj = view.getTag();
                                    msg.arg1 = AppCommon.MSG_TYPE_DISPLAY_GALLERY;
                                    msg.arg2 = idx;
                                } else
                                    showFullMediaDetail(idx);
                            } else if (holder.briefType == AppCommon.BRIEF_TYPE.GIF) {
                                // Same choice as for snapshots; displayGallery therefore only sees
                                // GIFs whose encoded field is null or empty.
                                if (((GifBrief)view.getTag()).encoded == null ||
                                        ((GifBrief)view.getTag()).encoded.isEmpty()) {
                                    msg.obj = view.getTag();
                                    msg.arg1 = AppCommon.MSG_TYPE_DISPLAY_GALLERY;
                                    msg.arg2 = idx;
                                } else
                                    showFullMediaDetail(idx);
                            } else if (holder.briefType == AppCommon.BRIEF_TYPE.BREAKING_NEWS) {
                                // Shares only when a share URL exists; the share icon view goes in
                                // obj so the icon can later be swapped and restored.
                                String shareUrl = ((BreakingNewsBrief) view.getTag()).shareUrl;
                                if (shareUrl != null && !shareUrl.isEmpty()) {
                                    String url = ((BreakingNewsBrief) view.getTag()).url;
                                    msg.arg1 = AppCommon.MSG_TYPE_SHARE;
                                    Bundle data = new Bundle();
                                    data.putString("share_key", shareUrl);
                                    data.putString("brief_type_key", BreakingNewsBrief.class.getName());
                                    msg.setData(data);
                                    ImageView shareIcon = (ImageView) view.findViewById(R.id.imgBriefShare);
                                    msg.obj = shareIcon;
                                }
                            } else if (holder.briefType == AppCommon.BRIEF_TYPE.CREATOR) {
                                // The CreatorBrief goes to shareCreatorOnTwitter; no data index is
                                // needed.
                                msg.obj = view.getTag();
                                msg.arg1 = AppCommon.MSG_TYPE_CREATOR_TWITTER_HANDLE;
                            } else  {
                                // Any other type opens the article: always in news mode, and in
                                // other modes only when the network is up; offline in those modes
                                // the message goes out with arg1 0.
                                if(AppCommon.getCurrentMode() == AppCommon.NEWS_MODE || Network.isNetworkAvailable(mContext)) {
                                    msg.arg1 = AppCommon.MSG_TYPE_DISPLAY_ARTICLE;
                                    msg.arg2 = idx;
                                }
                            }
                            mHandler.sendMessage(msg);
                            // Uses the data index; trackView adds 1 for most types, so idx 4 is
                            // reported as position 5.
                            trackView(holder, idx);

                            SportsApp.getAppInstance().getAppTracker().trackClickEvents(mContext, "gnt.ContentType", AppCommon.BRIEF_TYPE_MAP.get(holder.briefType));

                        }
                    }
                }
            });

            mNewsStreamList.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Image requests are held while the list moves and resume once it settles.
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        VolleyHelper.getRequestQueue().start();
                    } else {
                        VolleyHelper.getRequestQueue().stop();
                    }

                    // Runs only on scroll state changes: if the playing row is still on screen its
                    // controller is hidden, otherwise the video is torn down, the thumbnail
                    // restored and the playing state reset to none.
                    if (mPlayingVideoBrief != null) {
                        int firstVisibleItem = view.getFirstVisiblePosition();
                        int lastVisibleItem = view.getLastVisiblePosition();
                        if (mPlayingVideoBriefPosition != -1 &&
                                mPlayingVideoBriefPosition >= firstVisibleItem &&
                                mPlayingVideoBriefPosition <= lastVisibleItem) {
                            if (mBrightcoveVideoView != null &&
                                    mBrightcoveVideoView.getMediaController().isShowing()) {
                                mBrightcoveVideoView.getMediaController().hide();
                            }
                        } else {
                            mPlayingVideoBrief.briefMediaContainer.removeView(mBrightcoveVideoView);
                            mPlayingVideoBrief.ivImage.setVisibility(View.VISIBLE);
                            mPlayingVideoBrief.thumbOverlayContainer.setVisibility(View.VISIBLE);
                            destroyVideo();
                            mPlayingVideoBriefPosition = -1;
                            mPlayingVideoBrief = null;
                        }
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                        int totalItemCount) {
                    // Pull-to-refresh is allowed only at the very top: first visible item 0 and
                    // its top edge at or below the list top. A first child at top -12 px disables
                    // it.
                    int topRowVerticalPosition =
                            (mNewsStreamList == null || mNewsStreamList.getChildCount() == 0) ? 0 : mNewsStreamList.getChildAt(0).getTop();
                    mSwipeRefreshLayout.setEnabled((firstVisibleItem == 0 && topRowVerticalPosition >= 0));
                }
            });

            mSwipeRefreshLayout.setColorSchemeColors(getActivity().getResources()
                    .getColor(R.color.core_red), getActivity().getResources()
                    .getColor(R.color.caption_gray), getActivity().getResources()
                    .getColor(R.color.category_gray), getActivity().getResources()
                    .getColor(R.color.app_bg));

            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    AppLogger.d(TAG, "onRefresh()");
                    // A new refresh hides any earlier retry text.
                    if (mTxtRetry.isShown()) {
                        mTxtRetry.setVisibility(View.GONE);
                    }
                    isManualRefresh = true;

                    // Online, runtime configuration checking is switched off so doInBackground
                    // does not re-read the bootstrap configuration during this swipe. Offline, the
                    // refresh is deferred through mIsRefreshPending and the spinner keeps turning.
                    if (Network.isNetworkAvailable(mContext)) {
                        AppCommon.setRuntimeConfChecking(false);
                        onRefreshRequested();
                    } else {
                        mContext.sendBroadcast(new Intent("ACTION_NETWORK_OPERATION_START"));
                        mIsRefreshPending = true;
                    }

                }
            });

            // Registered on the activity; onDestroyView unregisters it.
            getActivity().registerReceiver(mRefreshUpdateReceiver, new IntentFilter("ACTION_REFRESH_UPDATE"));

            // The dialog must exist before onRefreshRequested, because onPreExecute may show it.
            mProgress = new ProgressDialog(getActivity());
            onRefreshRequested();

        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppLogger.d(TAG, "onActivityCreated(): Current Mode = " + AppCommon.getCurrentMode() +
                "SelectedItem = " + AppCommon.getSelectedItem());
    }

    @Override
    public void onAttach(Activity activity) {
        AppLogger.d(TAG, "onAttach(): Current Mode = " + AppCommon.getCurrentMode() +
                "SelectedItem = " + AppCommon.getSelectedItem());
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        // Dismisses the dialog so it is not left attached to the activity the fragment is leaving.
        if (mProgress != null && mProgress.isShowing()) {
            AppLogger.d(TAG, "Dismissing progress dialog");
            mProgress.dismiss();
        }
        AppLogger.d(TAG, "onDetach: Current Mode = " + AppCommon.getCurrentMode() +
                "SelectedItem = " + AppCommon.getSelectedItem());
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        AppLogger.d(TAG, "onDestroy(): Current Mode = " + AppCommon.getCurrentMode() +
                "SelectedItem = " + AppCommon.getSelectedItem());
        super.onDestroy();
    }

    @Override
    public void onPause() {
        AppLogger.d(TAG, "onPause(): Current Mode = " + AppCommon.getCurrentMode() +
                "SelectedItem = " + AppCommon.getSelectedItem());
        // Pauses the ad when the ad player is on screen, otherwise the content video if there is
        // one.
        if (isAdPlayerVisible())
            mGoogleIMAComponent.getVideoAdPlayer().pauseAd();
        else if (mBrightcoveVideoView != null)
            mBrightcoveVideoView.pause();
        AppLogger.d(TAG, "onPause(), Video Position " + mVideoSeekDuration);
        super.onPause();
    }

    @Override
    public void onResume() {
        AppLogger.d(TAG, "onResume(): Current Mode = " + AppCommon.getCurrentMode() +
                "SelectedItem = " + AppCommon.getSelectedItem());
        // Reloads only when the fragment was stopped since it last showed, and not after a
        // full-screen video returned.
        if (mShouldRefreshData) {
            onRefreshRequested();
        }
        super.onResume();
    }

    @Override
    public void onStart() {
        AppLogger.d(TAG, "onStart(): Current Mode = " + AppCommon.getCurrentMode() +
                "SelectedItem = " + AppCommon.getSelectedItem());
        super.onStart();
    }

    @Override
    public void onStop() {
        AppLogger.d(TAG, "onStop(): Current Mode = " + AppCommon.getCurrentMode() +
                "SelectedItem = " + AppCommon.getSelectedItem());
        // Cancelling the task with cancel(true) keeps onPostExecute from running, so the spinner
        // is stopped and the FINISH broadcast sent here instead; checking is re-enabled for the
        // next automatic refresh.
        mShouldRefreshData = true;
        AppCommon.setRuntimeConfChecking(true);
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.destroyDrawingCache();
            mSwipeRefreshLayout.clearAnimation();
        }
        if (refreshTask != null)
            refreshTask.cancel(true);
        mContext.sendBroadcast(new Intent("ACTION_NETWORK_OPERATION_FINISH"));
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        try {
            // Throws IllegalArgumentException when onCreateView removed the fragment before
            // registering, which is caught and logged.
            getActivity().unregisterReceiver(mRefreshUpdateReceiver);
        }catch (IllegalArgumentException ex){
            AppLogger.d(TAG, "onDestroyView(), Receiver not registered.");
        }

        // Clearing the flag keeps a later onResume of a recreated view from adding a second
        // refresh to the one onCreateView starts.
        mShouldRefreshData = false;
        AppCommon.setRuntimeConfChecking(false);
        // Releases any inline video player before the list views go away.
        destroyVideo();
        AppLogger.d(TAG, "onDestroyView");
        super.onDestroyView();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Queries RssItemProvider with an empty projection and the selected item in the selection
        // slot; which rows come back is up to the provider.
        CursorLoader loader = new CursorLoader(getActivity(),
                RssItemProvider.CONTENT_URI, new String[]{
        }, AppCommon.getSelectedItem(), null, null);

        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        AppLogger.d(TAG, "onLoadFinished(): cursor size = " + cursor.getCount());
        // The cursor goes into the inner adapter, but the ListView observes StreamAdapter, so the
        // wrapper must be notified too.
        mAdapter.swapCursor(cursor);
        mStreamAdapter.notifyDataSetChanged();


        // The loader can deliver again on its own, so spinner, progress dialog and FINISH
        // broadcast are handled here as well as in onPostExecute.
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
            isManualRefresh = false;
            AppCommon.setRuntimeConfChecking(true);
        }

        if (mProgress != null && mProgress.isShowing()) {
            AppLogger.d(TAG, "Dismissing progress dialog");
            mProgress.dismiss();
        }
        mContext.sendBroadcast(new Intent("ACTION_NETWORK_OPERATION_FINISH"));

        // A cursor count cannot be negative, so one of the two branches runs: rows show the list,
        // zero rows show the retry text in its place.
        if (cursor.getCount() > 0) {
            mTxtRetry.setVisibility(View.GONE);
            mNewsStreamList.setVisibility(View.VISIBLE);
        } else if (cursor.getCount() == 0) {
            mNewsStreamList.setVisibility(View.GONE);
            mTxtRetry.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the cursor the loader is about to close and refreshes the wrapper.
        mAdapter.swapCursor(null);
        mStreamAdapter.notifyDataSetChanged();
    }

    /**
     * Each pinch moves the shared BriefManager zoom state one step, up when both spans grow and
     * down when both shrink, stopping at ZOOM_STATE_0 and ZOOM_STATE_3; invalidateViews redraws
     * the rows at the new level.
     */
    private final ScaleGestureDetector.OnScaleGestureListener mScaleGestureListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
        private float startX;
        private float startY;
        private Runnable mClickEnableRunnable = null;

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {

            // Spans at the start of the pinch are the baseline for the direction test in
            // onScaleEnd.
            startX = detector.getCurrentSpanX();
            startY = detector.getCurrentSpanY();

            isItemClickEnabled = false;
            // Cancels the re-enable timer from an earlier pinch so it cannot turn clicks back on
            // in the middle of this one.
            if (mClickEnableRunnable != null) {
                mHandler.removeCallbacks(mClickEnableRunnable);
            }

            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            float endX = detector.getCurrentSpanX();
            float endY = detector.getCurrentSpanY();

            // Both spans must change the same way. From ZOOM_STATE_1 a pinch-out gives
            // ZOOM_STATE_2; a gesture where X grows and Y shrinks changes nothing but still starts
            // the timer.
            if (endX > startX && endY > startY) {
                if (BriefManager.getZoomState() != ZOOM_STATE.ZOOM_STATE_3) {
                    switch (BriefManager.getZoomState()) {
                        case ZOOM_STATE_0:
                            BriefManager.setZoomState(ZOOM_STATE.ZOOM_STATE_1);
                            break;
                        case ZOOM_STATE_1:
                            BriefManager.setZoomState(ZOOM_STATE.ZOOM_STATE_2);
                            break;
                        case ZOOM_STATE_2:
                            BriefManager.setZoomState(ZOOM_STATE.ZOOM_STATE_3);
                            break;
                        default:
                            BriefManager.setZoomState(ZOOM_STATE.ZOOM_STATE_0);
                            break;
                    }
                    mNewsStreamList.invalidateViews();
                }
            } else if (endX < startX && endY < startY) {
                if (BriefManager.getZoomState() != ZOOM_STATE.ZOOM_STATE_0) {
                    switch (BriefManager.getZoomState()) {
                        case ZOOM_STATE_1:
                            BriefManager.setZoomState(ZOOM_STATE.ZOOM_STATE_0);
                            break;
                        case ZOOM_STATE_2:
                            BriefManager.setZoomState(ZOOM_STATE.ZOOM_STATE_1);
                            break;
                        case ZOOM_STATE_3:
                            BriefManager.setZoomState(ZOOM_STATE.ZOOM_STATE_2);
                            break;
                        default:
                            BriefManager.setZoomState(ZOOM_STATE.ZOOM_STATE_3);
                            break;
                    }
                    mNewsStreamList.invalidateViews();
                }
            }

            // Enable clickEvent after delay of 1000ms
            mClickEnableRunnable = new Runnable() {
                @Override
                public void run() {
                    isItemClickEnabled = true;
                }
            };

            // Posted on mHandler; onScaleBegin removes it again if another pinch starts first.
            mHandler.postDelayed(mClickEnableRunnable, 1000);
        }
    };

    /**
     * Dispatches on arg1; arg2 carries the data index and obj the Holder or view the action needs.
     */
    class MessageHandler extends Handler {

        public MessageHandler() {
            super();
        }

        public MessageHandler(Callback callback) {
            super(callback);

        }

        public MessageHandler(Looper looper) {
            super(looper);

        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case AppCommon.MSG_TYPE_DISPLAY_ARTICLE:
                    showFullArticle(msg.arg2);
                    break;
                case AppCommon.MSG_TYPE_SHARE:
                    shareContent(msg);
                    break;
                case AppCommon.MSG_TYPE_CHANGE_SHARE_ICON:
                    changeShareIcon(msg);
                    break;
                case AppCommon.MSG_TYPE_PLAY_VIDEO:
                    // Playback and the gallery need the network, but the START broadcast is sent
                    // either way.
                    if(Network.isNetworkAvailable(mContext)) {
                        playVideo((VideoBrief) msg.obj, msg);
                    }
                    mContext.sendBroadcast(new Intent("ACTION_NETWORK_OPERATION_START"));
                    break;
                case AppCommon.MSG_TYPE_RESTORE_SHARE_ICON:
                    restoreShareIcon(msg);
                    break;
                case AppCommon.MSG_TYPE_OPEN_INSTAGRAM_LINK:
                    openInstagramLink(msg);
                    break;
                case AppCommon.MSG_TYPE_CREATOR_TWITTER_HANDLE:
                    shareCreatorOnTwitter((CreatorBrief)msg.obj);
                    break;
                case AppCommon.MSG_TYPE_DISPLAY_GALLERY:
                    if(Network.isNetworkAvailable(mContext)) {
                        displayGallery(msg);
                    }
                    mContext.sendBroadcast(new Intent("ACTION_NETWORK_OPERATION_START"));
                    break;
                default:
                    AppLogger.d(TAG, "handleMessage(): Unknown msg type");
                    break;
            }
        }

        /**
         * The link comes from the "link_key" extra and is empty only when the message has no data
         * bundle.
         */
        private void openInstagramLink(Message msg) {
            String link = "";
            if (msg.getData() != null)
                link = msg.getData().getString("link_key");

            AppLogger.d(TAG, "openInstagramLink(): instagram link = " + link);
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("extra_article_external_link", link);
            startActivity(intent);
        }

        private void shareCreatorOnTwitter(CreatorBrief creatorBrief) {
            // A present handle is shared as "@" plus the handle with an empty first text;
            // otherwise a toast says there is none.
            if(creatorBrief.twitterHandle != null && !creatorBrief.twitterHandle.isEmpty()) {
                ShareContent
                        .getInstance()
                        .share(getActivity(), ShareContent.enumShare.enumShareTwitter,
                                "",
                                "@" + creatorBrief.twitterHandle);
            } else {
                Toast.makeText(getActivity(), getResources().getText(R.string.no_twitter_handle), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shows the confirm icon, white when the icon's tag is BREAKING_NEWS, then queues the restore
     * 3000 ms later. Together with shareContent's 2000 ms delay, the confirm icon appears 2 s
     * after the share and the plain icon comes back 5 s after it.
     */
    private void changeShareIcon(Message msg) {
        ImageView shareIcon = (ImageView) msg.obj;
        if(shareIcon.getTag() != null && ((AppCommon.BRIEF_TYPE) shareIcon.getTag()) == AppCommon.BRIEF_TYPE.BREAKING_NEWS) {
            shareIcon.setImageResource(R.drawable.share_confirm_white);
        } else {
            shareIcon.setImageResource(R.drawable.share_confirm);
        }
        Utility.AnimateViewFadeIn(mContext, shareIcon);
        Message newMsg = new Message();
        newMsg.arg1 = AppCommon.MSG_TYPE_RESTORE_SHARE_ICON;
        newMsg.obj = msg.obj;
        mHandler.sendMessageDelayed(newMsg, 3000);
    }

    private void restoreShareIcon(Message msg) {
        // Undoes changeShareIcon with the plain share drawable of the same colour choice, again
        // with a fade-in.
        ImageView shareIcon = (ImageView) msg.obj;
        if(shareIcon.getTag() != null && ((AppCommon.BRIEF_TYPE) shareIcon.getTag()) == AppCommon.BRIEF_TYPE.BREAKING_NEWS) {
            shareIcon.setImageResource(R.drawable.ic_share_white);
        } else {
            shareIcon.setImageResource(R.drawable.ic_share);
        }
        Utility.AnimateViewFadeIn(mContext, shareIcon);
    }


    /**
     * Reads the link from "share_key" and the subject from "share_headline"; the breaking-news tap
     * fills only "share_key".
     */
    protected void shareContent(Message msg) {
        if (msg != null) {
            String shareLink = "";
            if (msg.getData() != null)
                shareLink = msg.getData().getString("share_key");
            String shareHeadline = "";
            if (msg.getData() != null)
                shareHeadline = msg.getData().getString("share_headline");

            AppLogger.d(TAG, "shareContent(): news article index = " + shareLink);
            final Intent sendIntent = makeShareIntent(shareLink);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, shareHeadline);
            // Offline, the intent goes to the app's offline share dialog; online, to the system
            // chooser.
            if (!Network.isNetworkAvailable(getActivity())){
                Utility.offlineShareDialog(getActivity(), sendIntent);
            } else {
                startActivity(Intent.createChooser(sendIntent, "Share via..."));
            }
            // The obj of the incoming message, the share icon view, is passed on so the icon swap
            // acts on the tapped row.
            Message newMsg = new Message();
            newMsg.arg1 = AppCommon.MSG_TYPE_CHANGE_SHARE_ICON;
            newMsg.obj = msg.obj;
            mHandler.sendMessageDelayed(newMsg, 2000);
        }
    }

    /**
     * Builds a plain-text ACTION_SEND whose text is the link; the subject is added by the caller.
     */
    private Intent makeShareIntent(String shareLink) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareLink);
        sendIntent.setType("text/plain");
        return sendIntent;
    }

    protected void showFullArticle(int idx) {
        // The message may run after the fragment has left its activity, so nothing starts unless
        // it is still added.
        if (isAdded() && getActivity() != null) {
            AppLogger.d(TAG, "showArticle(): news article index = " + idx);

            // The extra is the data index, so the detail screen reads the same stream data without
            // header or ad rows.
            Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("article_index", idx);
            startActivity(intent);

        }
    }

    protected void showFullMediaDetail(int idx) {
        if (isAdded() && getActivity() != null) {
            AppLogger.d(TAG, "showArticle(): news article index = " + idx);

            Intent intent = new Intent(getActivity(), SnapshotGifDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("article_index", idx);
            startActivity(intent);

        }
    }

    /**
     * Puts a freshly inflated player into the tapped row in place of its thumbnail, attaches a new
     * controller and IMA component, and lets VideoConfigManager set up playback of the brief's
     * URL. A player that was playing is cleared first; the field then points at the new one.
     */
    protected void playVideo(VideoBrief videoBrief, Message msg) {
        if (mBrightcoveVideoView != null && mBrightcoveVideoView.isPlaying()) {
            mBrightcoveVideoView.clear();
        }
        mBrightcoveVideoView = getBrightcoveVideoView();
        videoBrief.ivImage.setVisibility(View.GONE);
        videoBrief.thumbOverlayContainer.setVisibility(View.GONE);
        videoBrief.briefMediaContainer.addView(mBrightcoveVideoView);

        brightcoveCustomMediaController = new BrightcoveCustomMediaController(getActivity());
        mBrightcoveVideoView.setMediaController(brightcoveCustomMediaController);

        mGoogleIMAComponent = new GoogleIMAComponent(mBrightcoveVideoView, mBrightcoveVideoView.getEventEmitter());
        mVideoConfigManager = new VideoConfigManager(this, mBrightcoveVideoView, null, mGoogleIMAComponent,
                videoBrief.videoUrl, videoBrief.articleTitle, msg);
        mVideoConfigManager.configureBrightcoveVideoView(true, 0);

        // When the row holding the player leaves the window, for example when it is recycled, the
        // player is released.
        mBrightcoveVideoView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

            @Override
            public void onViewDetachedFromWindow(View v) {
                destroyVideo();
            }

            @Override
            public void onViewAttachedToWindow(View v) {
            }
        });

    }

    @SuppressLint("InflateParams")
    private BrightcoveVideoView getBrightcoveVideoView() {
        LayoutInflater layoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.brightcove_video_view, null);
        BrightcoveVideoView brightcoveVideoView = (BrightcoveVideoView) layout.findViewById(R.id.bc_video);
        // horizontal margins of the stream list, video is sized to 16:9 of the remaining width
        float widthOffset = mContext.getResources().getDimension(R.dimen.news_stream_list_margin_left) + mContext.getResources().getDimension(R.dimen.news_stream_list_margin_right);
        Utility.setViewSize(brightcoveVideoView, widthOffset, 16, 9);
        return brightcoveVideoView;
    }

    /**
     * True only when a player exists and the IMA ad player is currently shown; used to route
     * pause, resume and stop between ad and content.
     */
    private boolean isAdPlayerVisible() {
        return (mBrightcoveVideoView != null && mGoogleIMAComponent != null) && (
                mGoogleIMAComponent.getVideoAdPlayer() != null && mGoogleIMAComponent.getVideoAdPlayer().isShown());
    }


    /**
     * Fills the extras for ImageDetailActivity by brief type; photo, snapshot and GIF are also
     * tracked here, while galleries get their position as a string extra instead.
     */
    protected void displayGallery(Message msg) {
        // Captions are made visible for the gallery screen through shared AppCommon state.
        AppCommon.setImageCaptionVisible(true);
        Intent imageGalleryIntent = new Intent(getActivity(), ImageDetailActivity.class);
        Bundle bundle = new Bundle();
        Holder holder = (Holder) msg.obj;
        if (holder.briefType == AppCommon.BRIEF_TYPE.GALLERY) {
            bundle.putString("extra_section_front_position", Integer.toString(msg.arg2));
            bundle.putString("extra_content_type", "Gallery");
            bundle.putString("extra_gallery_url", ((GalleryBrief)msg.obj).galleryUrl);
            bundle.putString("extra_gallery_title", ((GalleryBrief)msg.obj).galleryTitle);
            bundle.putString("extra_gallery_byline", ((GalleryBrief)msg.obj).galleryByline);
            bundle.putString("extra_gallery_size", ((GalleryBrief)msg.obj).totalImageCount);
            bundle.putString("EXTRA_SHARE_URL", ((GalleryBrief)msg.obj).shareUrl);
            bundle.putString("App Section", AppCommon.getSelectedItem());
            bundle.putString("gnt.ContentId", ((GalleryBrief)msg.obj).itemId);

        } else if(holder.briefType == AppCommon.BRIEF_TYPE.PHOTO) {
            bundle.putString("extra_image_url", ((PhotoBrief)msg.obj).imageUrl);
            bundle.putString("extra_image_caption", ((PhotoBrief)msg.obj).imageCaption);
            bundle.putString("extra_image_credit", ((PhotoBrief)msg.obj).imageCredit);
            bundle.putString("EXTRA_SHARE_URL", ((PhotoBrief)msg.obj).shareUrl);
            SportsApp.getAppInstance().getAppTracker().trackState(mContext,
                    AppCommon.getSelectedItem(), ((PhotoBrief)msg.obj).imageUrl, ((PhotoBrief)msg.obj).itemId, ((PhotoBrief)msg.obj).articleTitle, Integer.toString(msg.arg2),
                    "Brief", holder.articleTitle,
                    AppCommon.getSelectedItem(),"",holder.briefType.toString()
            );
        } else if(holder.briefType == AppCommon.BRIEF_TYPE.SNAPSHOT) {
            bundle.putString("extra_image_url", ((SnapshotBrief)msg.obj).imageUrl);
            bundle.putString("extra_image_caption", ((SnapshotBrief)msg.obj).imageCaption);
            bundle.putString("extra_image_credit", ((SnapshotBrief)msg.obj).imageCredit);
            bundle.putString("EXTRA_SHARE_URL", ((SnapshotBrief)msg.obj).shareUrl);
            SportsApp.getAppInstance().getAppTracker().trackState(mContext,
                    AppCommon.getSelectedItem(), ((SnapshotBrief)msg.obj).imageUrl, ((SnapshotBrief)msg.obj).itemId, ((SnapshotBrief)msg.obj).articleTitle, Integer.toString(msg.arg2),
                    "Brief", holder.articleTitle,
                    AppCommon.getSelectedItem(),"",holder.briefType.toString()
            );
        } else if(holder.briefType == AppCommon.BRIEF_TYPE.GIF) {
            // For GIFs this encoded value is null or empty, because onItemClick sends GIFs with a
            // payload to SnapshotGifDetailActivity instead.
            bundle.putString("EXTRA_ENCODED", ((GifBrief)msg.obj).encoded);
            bundle.putString("extra_image_url", ((GifBrief)msg.obj).imageUrl);
            bundle.putString("extra_image_caption", ((GifBrief)msg.obj).imageCaption);
            bundle.putString("extra_image_credit", ((GifBrief)msg.obj).imageCredit);
            bundle.putString("EXTRA_SHARE_URL", ((GifBrief)msg.obj).shareUrl);
            bundle.putBoolean("EXTRA_IS_GIF", true);
            SportsApp.getAppInstance().getAppTracker().trackState(mContext,
                    AppCommon.getSelectedItem(), ((GifBrief)msg.obj).imageUrl, ((GifBrief)msg.obj).itemId, ((GifBrief)msg.obj).articleTitle, Integer.toString(msg.arg2),
                    "Brief", holder.articleTitle,
                    AppCommon.getSelectedItem(),"",holder.briefType.toString()
            );
        }
        imageGalleryIntent.putExtras(bundle);
        imageGalleryIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(imageGalleryIntent);
    }

    /**
     * Reports a row view to the app tracker. Most types report a 1-based position, so index 0
     * becomes "1"; galleries use another trackState overload that takes no context and reports the
     * index unchanged.
     */
    private void trackView(Holder holder, int stackPosition){
        if (holder.briefType == AppCommon.BRIEF_TYPE.IMAGE) {

            SportsApp.getAppInstance().getAppTracker().trackState(mContext,AppCommon.getSelectedItem(),
                    holder.briefArticleLink, holder.itemId, holder.articleTitle, String.valueOf(stackPosition + 1)
                    ,"Article ",((ImageBrief)holder).articleTitle,AppCommon.getSelectedItem(),((ImageBrief)holder).byLine,
                    AppCommon.BRIEF_TYPE_MAP.get(holder.briefType));

        }
        else if (holder.briefType == AppCommon.BRIEF_TYPE.WEBURL) {

            SportsApp.getAppInstance().getAppTracker().trackState(mContext,AppCommon.getSelectedItem(),
                    holder.briefArticleLink, holder.itemId, holder.articleTitle, String.valueOf(stackPosition + 1)
                    , "Article ", ((WeburlBrief)holder).articleTitle, AppCommon.getSelectedItem(), ((WeburlBrief)holder).byLine,
                    AppCommon.BRIEF_TYPE_MAP.get(holder.briefType));
            AppLogger.d(TAG, "weburl-brief");
        }
        else if (holder.briefType == AppCommon.BRIEF_TYPE.TEXT) {
            SportsApp.getAppInstance().getAppTracker().trackState(mContext,AppCommon.getSelectedItem(),
                    holder.briefArticleLink, holder.itemId, holder.articleTitle,String.valueOf(stackPosition + 1),
                    "Article ",((TextBrief)holder).articleTitle,AppCommon.getSelectedItem(),((TextBrief)holder).byLine,
                    AppCommon.BRIEF_TYPE_MAP.get(holder.briefType));
        }
        else if(holder.briefType == AppCommon.BRIEF_TYPE.QUOTE){
            SportsApp.getAppInstance().getAppTracker().trackState(mContext,AppCommon.getSelectedItem(),
                    holder.briefArticleLink, holder.itemId, holder.articleTitle, String.valueOf(stackPosition + 1)
                    , "Article ", ((QuoteBrief)holder).articleTitle, AppCommon.getSelectedItem(), ((QuoteBrief)holder).byLine,
                    AppCommon.BRIEF_TYPE_MAP.get(holder.briefType));
        }
        else if(holder.briefType == AppCommon.BRIEF_TYPE.BREAKING_NEWS){
            SportsApp.getAppInstance().getAppTracker().trackState(mContext,AppCommon.getSelectedItem(),
                    holder.briefArticleLink, holder.itemId, holder.articleTitle, String.valueOf(stackPosition + 1)
                    , "Article ", ((BreakingNewsBrief)holder).articleTitle, AppCommon.getSelectedItem(), "",
                    AppCommon.BRIEF_TYPE_MAP.get(holder.briefType));
        }
        else if(holder.briefType == AppCommon.BRIEF_TYPE.GALLERY){
            SportsApp.getAppInstance().getAppTracker().trackState(AppCommon.getSelectedItem(), holder.briefArticleLink,
                    AppCommon.getSelectedItem(), holder.itemId, holder.articleTitle, String.valueOf(stackPosition),
                    "Article ", holder.briefArticleLink, ((GalleryBrief)holder).galleryByline, ((GalleryBrief)holder).galleryTitle,
                    ((GalleryBrief)holder).totalImageCount);
        }
        else if(holder.briefType == AppCommon.BRIEF_TYPE.CREATOR) {
            // creator briefs are not tracked
        }
        else {
            // Types without their own branch are reported with an empty title and byline.
            SportsApp.getAppInstance().getAppTracker().trackState(mContext,AppCommon.getSelectedItem(),
                    holder.briefArticleLink, holder.itemId, holder.articleTitle,
            		String.valueOf(stackPosition+1),"Article ","",AppCommon.getSelectedItem(),"",AppCommon.BRIEF_TYPE_MAP.get(holder.briefType));

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLogger.d(TAG, "onActivityResult(): requestCode = " + requestCode + " resultCode = " + resultCode);

        // returning from full screen video playback
        if (requestCode == AppCommon.REQUEST_CODE_FULL_SCREEN_VIDEO
                && resultCode == AppCommon.RESULT_CODE_FULL_SCREEN_VIDEO) {
            if (mBrightcoveVideoView != null) {
                mBrightcoveVideoView.setMediaController(brightcoveCustomMediaController);
                AppLogger.d(TAG, "onActivityResult(), Full screen playback ended.");
                if (data.getBooleanExtra("EXTRA_IS_VIDEO_ENDED", false)) {
                    mBrightcoveVideoView.seekTo(0);
                    mBrightcoveVideoView.pause();
                } else {
                    mVideoSeekDuration = data.getIntExtra("EXTRA_VIDEO_CURRENT_POSITION", 0);
                    if (isAdPlayerVisible()) {
                        if (data.getBooleanExtra("EXTRA_SHOULD_PLAY_AD", false)) {
                            if (mVideoSeekDuration != -1) {
                                mGoogleIMAComponent.getVideoAdPlayer().seekTo(mVideoSeekDuration);
                            } else {
                                mGoogleIMAComponent.getVideoAdPlayer().seekTo(0);
                            }
                            mGoogleIMAComponent.getVideoAdPlayer().start();
                        } else {
                            mGoogleIMAComponent.getVideoAdPlayer().stopPlayback();
                            if (mVideoSeekDuration != -1) {
                                mBrightcoveVideoView.seekTo(mVideoSeekDuration);
                            } else {
                                mBrightcoveVideoView.seekTo(0);
                            }
                            mBrightcoveVideoView.start();
                        }
                    } else {
                        if (mVideoSeekDuration != -1) {
                            mBrightcoveVideoView.seekTo(mVideoSeekDuration);
                        } else {
                            mBrightcoveVideoView.seekTo(0);
                        }
                        mBrightcoveVideoView.start();
                    }
                }
                // onActivityResult runs before onResume, so clearing the flag keeps onResume from
                // reloading the list and tearing down the player that just resumed.
                mShouldRefreshData = false;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void onRefreshRequested() {
        // A new task is created on every call; the field keeps only the most recent one.
        refreshTask = new RefreshAsyncTask(mContext).execute();
    }

    class RefreshAsyncTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * Shadows the fragment's mContext; the caller passes the same application context.
         */
        Context mContext;

        public RefreshAsyncTask(Context context) {
            mContext = context;
        }

        @Override
        protected void onPreExecute() {
            mContext.sendBroadcast(new Intent("ACTION_NETWORK_OPERATION_START"));
            mSwipeRefreshLayout.setRefreshing(true);

            AppLogger.d(TAG,
                    "onRefreshRequested : mNewsStreamList.getAdapter().getCount() "
                            + mNewsStreamList.getAdapter().getCount());

            // With a header, getAdapter on the ListView returns a wrapper that counts the header,
            // so a count of 1 or less means no stream rows yet; only then is the blocking dialog
            // shown.
            if ((mNewsStreamList != null && mNewsStreamList.getAdapter() != null && mNewsStreamList
                    .getAdapter().getCount() <= 1) && mProgress != null) {
                if (mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                AppLogger.d(TAG, "onRefreshRequested: Show progress dialog");
                mProgress.setMessage("Loading...");
                mProgress.setCancelable(false);
                mProgress.show();
            }
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Boolean contentRefreshRequired) {
            // Reloads when new content was fetched. With unchanged content it still reloads on a
            // first or swipe refresh, where mShouldRefreshData is false, or when the wrapper has
            // no rows; a resume with cached rows keeps the current cursor.
            if (contentRefreshRequired) {
                // The task may finish after the fragment is detached, when getLoaderManager must
                // not be used.
                if (isAdded())
                    getLoaderManager().restartLoader(0, null, NewsModeListFragment.this);
            } else if (!mShouldRefreshData
                    || mStreamAdapter.getCount() == 0) {
                if (isAdded())
                    getLoaderManager().restartLoader(0, null, NewsModeListFragment.this);
            }

            // stop refresh progress spinner
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
                isManualRefresh = false;
                AppCommon.setRuntimeConfChecking(true);
            }

            if (mProgress.isShowing()) {
                mProgress.dismiss();
            }
            mContext.sendBroadcast(new Intent("ACTION_NETWORK_OPERATION_FINISH"));
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            AppLogger.d(TAG, "onRefreshRequested , doInBackground");
            String newsItemUrl;
            String updateCheckBaseUrl = null;
            ConfigurationManager confman = ConfigurationManager.getInstance(mContext);
            ContentManager cm = ContentManager.getInstance();
            if(AppCommon.getCurrentMode() == AppCommon.NEWS_MODE) {
                newsItemUrl = confman.getNewsItemUrl(mStreamName);
            }else {
                newsItemUrl = confman.getScoreItemUrl(mStreamName);
            }
            if(confman.getAppConfiguration().getSettings().getTriggerAPI() != null)
                updateCheckBaseUrl = confman.getAppConfiguration().getSettings().getTriggerAPI().getUrl();

            //cachebuster implementation
            if (confman.getAppConfiguration().getSettings().getTriggerAPI() != null
                    && confman.getAppConfiguration().getSettings().getTriggerAPI().getCachebuster() != null
                    && confman.getAppConfiguration().getSettings().getTriggerAPI().getCachebuster()){
                Long interval = confman.getAppConfiguration().getSettings().getTriggerAPI().getInterval();
                // The stored uuid is the time of the last cache bust. With an interval of 60, once
                // it is more than 60000 ms away from now, the old value is appended as "?_=" plus
                // the uuid and a new timestamp is stored.
                if (Math.abs(confman.getUuid() - System.currentTimeMillis()) > interval * 1000) {
                    AppLogger.d(TAG, "cachebuster excuted");
                    updateCheckBaseUrl += "?_=" + confman.getUuid();
                    confman.setUuid(System.currentTimeMillis());
                }
            }

            // Map.get gives null for a stream with no slug entry.
            String newsFilter = confman.getSlugMap().get(mStreamName);
            // After a re-init the check stays off until the spinner stops or onStop turns it back
            // on, so one refresh cycle re-reads the configuration at most once.
            if (AppCommon.isRuntimeConfCheckingEnabled() && cm.isBootstrapFetchingRequired(updateCheckBaseUrl)) {
                AppLogger.d(TAG, "re-init navigation");
                confman.init();
                mContext.sendBroadcast(new Intent("CONFIG_UPDATE"));
                AppCommon.setRuntimeConfChecking(false);
            }

            Boolean contentRefreshRequired = false;
            // tmpfeed carries only the stream id into the check; its last build date, as it stands
            // after the check, is copied onto the fetched feed.
            RssFeed tmpfeed = new RssFeed();
            tmpfeed.setId(mStreamName);
            if (cm.isContentFetchingRequired(tmpfeed, newsFilter, updateCheckBaseUrl, AppCommon.isCurrentModeTopicStream())) {
                RssFeed feed = cm.getContentFromServer(newsItemUrl);
                if (feed != null) {
                    feed.setLastBuildDate(tmpfeed.getLastBuildDate());
                    // Writes under the ContentManager instance's lock.
                    synchronized (cm) {
                        cm.setContent(mStreamName, feed);
                    }
                }
                // Set even when the fetch returned null, so the loader still restarts on the
                // existing data.
                contentRefreshRequired = true;
            }

            return contentRefreshRequired;
        }

    }

    /**
     * Does nothing without a player; otherwise stops the ad first, then the content, clears and
     * empties the view and drops the reference so a later call does nothing.
     */
    private void destroyVideo() {
        if (mBrightcoveVideoView != null) {
        if (isAdPlayerVisible())
            mGoogleIMAComponent.getVideoAdPlayer().stopPlayback();
        mBrightcoveVideoView.stopPlayback();
        mBrightcoveVideoView.clear();
        mBrightcoveVideoView.removeAllViews();
        mBrightcoveVideoView = null;
        }
    }

    /**
     * Listens for refresh update broadcasts
     */
    private BroadcastReceiver mRefreshUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // SHOULD_REFRESH is only acted on if an offline refresh was deferred in onRefresh, whose
            // spinner is still turning. The refresh is skipped while a refresh task is still
            // running, so two tasks do not run at once.
            if (intent.getBooleanExtra("SHOULD_REFRESH", false)) {
                if (mIsRefreshPending) {
                    mIsRefreshPending = false;
                    if (refreshTask.getStatus() == AsyncTask.Status.FINISHED) {
                        onRefreshRequested();
                    }
                }
            } else {

                // The list or retry text is switched only while a manual refresh is in flight;
                // mAdapter's count is data rows only, without header or ads.
                if (isManualRefresh) {
                    if (mAdapter.getCount() == 0) {
                        mNewsStreamList.setVisibility(View.GONE);
                        mTxtRetry.setVisibility(View.VISIBLE);
                    } else {
                        mNewsStreamList.setVisibility(View.VISIBLE);
                        mTxtRetry.setVisibility(View.GONE);
                    }
                }

                // Stops the spinner, ends the manual refresh and re-enables configuration
                // checking, as onPostExecute does.
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    isManualRefresh = false;
                    AppCommon.setRuntimeConfChecking(true);
                }
                if (mProgress.isShowing()) {
                    mProgress.dismiss();
                }
            }
        }
    };


}
