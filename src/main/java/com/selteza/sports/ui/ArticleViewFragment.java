/*
 * Shows one article and, below it, a list of related items. The article comes from setItem, which
 * must be called before the view is built. The body HTML is rendered in a web view whose client
 * decides what each tapped link does. Unless the screen was opened from a related list, it also
 * builds a three-step ad fallback chain and a related list fed by a CursorLoader. Taps on related
 * rows become Messages handled by MessageHandler on the main thread. Inline video state is shared
 * by the tap handler, the scroll listener, onActivityResult and destroyVideo.
 */
package com.selteza.sports.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.graphics.Point;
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
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdTargetingOptions;
import com.android.volley.toolbox.NetworkImageView;
import com.brightcove.ima.GoogleIMAComponent;
import com.brightcove.player.view.BrightcoveVideoView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.mediation.admob.AdMobExtras;
import com.selteza.sports.R;
import com.selteza.sports.SportsApp;
import com.selteza.sports.adapter.NewsFeedListAdapter;
import com.selteza.sports.common.AppCommon;
import com.selteza.sports.common.BriefManager;
import com.selteza.sports.common.ConfigurationManager;
import com.selteza.sports.common.ContentManager;
import com.selteza.sports.common.VideoConfigManager;
import com.selteza.sports.db.RssItemProvider;
import com.selteza.sports.db.SportsDataHandler;
import com.selteza.sports.model.JsonData;
import com.selteza.sports.model.RssFeed;
import com.selteza.sports.model.RssItem;
import com.selteza.sports.model.Sponsor;
import com.selteza.sports.model.score.BriefScore;
import com.selteza.sports.model.score.Event;
import com.selteza.sports.model.score.JsonConstantKeys;
import com.selteza.sports.net.Network;
import com.selteza.sports.net.OutputResponseString;
import com.selteza.sports.net.VolleyHelper;
import com.selteza.sports.ui.score.AutomatedScoreFragment;
import com.selteza.sports.ui.score.ScoreDetailActivity;
import com.selteza.sports.utils.AppLogger;
import com.selteza.sports.utils.ShareContent;
import com.selteza.sports.utils.TimeFormatter;
import com.selteza.sports.utils.Utility;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleViewFragment extends Fragment implements  LoaderManager.LoaderCallbacks<Cursor> {

    private static final String TAG = ArticleViewFragment.class.getSimpleName();
    /**
     * Related-list views are looked up only in displayRelatedList, so they stay null when
     * mLaunchFromRelatedList is true.
     */
    private LinearLayout mRelatedContainer;
    private TextView mRelatedTitle;
    private ScrollView mScrollView;
    private NestedListView mRelatedList;
    /**
     * mHandler runs delayed UI work: hiding the error banner and re-enabling clicks.
     * mRelatedListHandler is a MessageHandler bound to the main looper, so every related-list
     * message runs on the UI thread.
     */
    private Handler mHandler, mRelatedListHandler;
    /**
     * Application context taken in onCreate. It is used for broadcasts, configuration lookups, the
     * adapter and ad views, so none of these hold on to the activity.
     */
    private Context mContext;
    /**
     * Set in onAttach. The web client uses it for network checks and runOnUiThread, and
     * onActivityCreated uses it to finish the screen when there is no item.
     */
    private Activity mActivity;
    /**
     * Both animations are loaded in loadAnimations; when the slide-out ends, its listener sets the
     * error text back to GONE.
     */
    private Animation mSlideInUp;
    private Animation mSlideOutDown;
    private TextView mTxtErrorMessage;
    /**
     * Set in onCreateView only when mItem is non-null. Its gallery-open flag is switched by the
     * photo-gallery open and close URLs.
     */
    private TouchyWebView wvArticleDescription;
    /**
     * Hidden when the menu is created and shown later by getView or onPrepareOptionsMenu once the
     * brief has a non-empty share URL.
     */
    private MenuItem shareMenu;

    NewsFeedListAdapter mAdapter;
    private BrightcoveVideoView mBrightcoveVideoView;

    private VideoConfigManager mVideoConfigManager;
    private GoogleIMAComponent mGoogleIMAComponent;
    private VideoControllerView mVideoController;
    /**
     * The video row that currently holds the inline player, and its list position. A position of
     * -1 means nothing is playing; the scroll listener resets both together.
     */
    private BriefManager.VideoBrief mPlayingVideoBrief;
    private int mPlayingVideoBriefPosition = -1;
    /**
     * Playback position reported back by the full-screen player in onActivityResult and used for
     * the seek that follows.
     */
    public int mVideoSeekDuration = 0;
    private ScaleGestureDetector mScaleGestureDetector;


    /**
     * isItemClickEnabled is false during a pinch and for 1000 ms after it, so a pinch is not also
     * taken as a row tap.
     */
    protected boolean isItemClickEnabled = true, mIsRefreshPending = false;
    /**
     * Outer scroll position saved when an embedded gallery opens and restored when it closes.
     */
    private int prevY = 0;

    /**
     * When null, onCreateView builds an empty layout and onActivityCreated finishes the activity.
     */
    private RssItem mItem;
    /**
     * When true, the screen shows only the article: no ads, no related list and no loader.
     */
    private boolean mLaunchFromRelatedList;

    public boolean mShouldPlayAd;
   /**
    * Page index read from the arguments. getView compares it with the pager's current page before
    * clearing the action bar title.
    */
   private int index;

    /**
     * Nothing in this class writes the item to saved state, so a fragment rebuilt by the system
     * without another setItem call ends up finishing its activity.
     */
    public void setItem(RssItem item) {
        mItem = item;
    }

    public void setLaunchFromRelatedList(boolean launchFromRelatedList) {
        mLaunchFromRelatedList = launchFromRelatedList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        mHandler = new Handler();
        // Tying the handler to the main looper makes messages sent from any thread run on the UI
        // thread.
        mRelatedListHandler = new MessageHandler(Looper.getMainLooper());
        mContext = getActivity().getApplicationContext();

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.article_detail_fragment_layout, container, false);



        // getArguments must be non-null; the index is read without a check.
        final Bundle bundle = getArguments();
        index = bundle.getInt(ScoreDetailActivity.kCurrent_Index);
        if (mItem != null)
        {
            // Every sponsor that is not network-sponsored writes to the same three views, so the
            // last one wins. With local sponsors A then B, B's copy and thumbnail are shown. With
            // none, the container keeps its layout visibility.
            if (mItem.getSponsors() != null)
            {
                for (Sponsor sponsor : mItem.getSponsors())
                {
                    if (!sponsor.isNetworkSponsored())
                    {
                        LinearLayout sponsorContainer = (LinearLayout) rootView.findViewById(R.id.sponsorContainer);
                        TextView sponsorTV = (TextView) rootView.findViewById(R.id.presentedTextView);
                        NetworkImageView sponsorIV = (NetworkImageView) rootView.findViewById(R.id.sponsorImageView);
                        sponsorTV.setText(sponsor.getCopy());
                        sponsorIV.setImageUrl(sponsor.getThumbUrl(), VolleyHelper.getImageLoader());
                        sponsorContainer.setVisibility(View.VISIBLE);
                    }
                }
            }

            AppLogger.d(TAG, "onCreateView(), mItem not null.");
            mScrollView = (ScrollView) rootView.findViewById(R.id.articleScrollView);
            TextView tvArticleTitle = (TextView) rootView.findViewById(R.id.tvArticleTitle);
            tvArticleTitle.setTypeface(Utility.createTypeFace(getActivity(), "H4"));
            tvArticleTitle.setText(mItem.getTitle());
            TextView tvArticleAuthor = (TextView) rootView.findViewById(R.id.tvArticleAuthor);
            tvArticleAuthor.setTypeface(Utility.createTypeFace(getActivity(), "T8"));
            // The literal text "null" counts as missing. Author A with source S gives "by A, S",
            // and author A alone gives "by A". With no author the line is hidden even when a
            // source exists.
            String divider = "";
            if (mItem.getSource() != null && !mItem.getSource().equalsIgnoreCase("null")) {
                divider = ", "+mItem.getSource();
            }
            if (mItem.getAuthor() != null && !mItem.getAuthor().equalsIgnoreCase("null")) {
                tvArticleAuthor.setText("by " + mItem.getAuthor() + divider);
            }else {
                tvArticleAuthor.setVisibility(View.GONE);
            }

            TextView tvArticlePubTime = (TextView) rootView.findViewById(R.id.tvArticlePubTime);
            tvArticlePubTime.setTypeface(Utility.createTypeFace(getActivity(), "T8"));
            tvArticlePubTime.setText(String.format(TimeFormatter.getDateFormathhmmaMddYYYY(mItem.getPubDate())));

            LinearLayout imageContainer = (LinearLayout) rootView.findViewById(R.id.articleImageContainer);
            ImageView ivArticleImage = (ImageView) rootView.findViewById(R.id.ivArticleImage);



            // The image container, caption and credit are always hidden; the article image is not
            // shown on this screen.
            imageContainer.setVisibility(View.GONE);


            TextView tvArticleImageCaption = (TextView) rootView.findViewById(R.id.tvArticleImageCaption);
            tvArticleImageCaption.setTypeface(Utility.createTypeFace(getActivity(), "T8"));
            tvArticleImageCaption.setVisibility(View.GONE);
            TextView tvArticleImageCredit = (TextView) rootView.findViewById(R.id.tvArticleImageCredit);
            tvArticleImageCredit.setTypeface(Utility.createTypeFace(getActivity(), "T8"));
            tvArticleImageCredit.setVisibility(View.GONE);

            // A null encoded body becomes an empty string, so the web view still loads a page and
            // onPageFinished still fires.
            String description = "";
            if (mItem.getEncodedContent() != null) {
                description = mItem.getEncodedContent();
            }
            wvArticleDescription = (TouchyWebView) rootView.findViewById(R.id.wvArticleDescription);
            // Not focusable, so the web view does not pull the surrounding scroll view toward
            // itself. Pinch zoom works without the on-screen zoom buttons.
            wvArticleDescription.setFocusable(false);
            wvArticleDescription.getSettings().setJavaScriptEnabled(true);
            wvArticleDescription.getSettings().setBuiltInZoomControls(true);
            wvArticleDescription.getSettings().setDisplayZoomControls(false);
            wvArticleDescription.getSettings().setPluginState(WebSettings.PluginState.ON);
            wvArticleDescription.getSettings().setDomStorageEnabled(true);
            wvArticleDescription.setWebChromeClient(new WebChromeClient() {
            });

            wvArticleDescription.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    AppLogger.d(TAG, "onReceivedError : " + description + " failingurl = " + failingUrl + " Error = " + errorCode);
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    boolean status = false;
                    AppLogger.d(TAG, "shouldOverrideUrlLoading | Original URL = " + url);
                    if (url.contains("jameson://photo-gallery/open")) {
                        wvArticleDescription.setGalleryOpen(true);
                        // Remember where the reader was, then scroll the outer view to the top of
                        // the web view while the gallery is open.
                        prevY = mScrollView.getScrollY();
                        mScrollView.smoothScrollTo(0, view.getTop());
                    } else if (url.contains("jameson://photo-gallery/close")) {
                        wvArticleDescription.setGalleryOpen(false);
                        mScrollView.smoothScrollTo(0, prevY);
                    } else if (url.contains("usatsportspsa://")) {
                        Intent deeplinkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(deeplinkIntent);
                        status = true;
                    } else {
                        if (Network.isNetworkAvailable(mActivity)) {
                            if (url.startsWith("https://twitter.com/") && url.endsWith("&tw_p=tweetembed")) {
                                Utility.launchTarget(mActivity, "com.twitter.android", url);
                            } else {
                                if (url.startsWith("http://") || url.startsWith("https://")) {
                                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                    intent.putExtra("extra_article_external_link", url);
                                    startActivity(intent);
                                }
                            }
                        } else {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showErrorMessage();
                                }
                            });
                        }
                        status = true;
                    }
                    return status;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    AppLogger.d(TAG, "onPageFinished | URL = " + url);
                    if (!mLaunchFromRelatedList) {
                        mRelatedContainer.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                    AppLogger.d(TAG, "shouldInterceptRequest(), URL - " + url);
                    if (Network.isNetworkAvailable(mActivity)) {
                        if (url.startsWith("https://twitter.com/") && url.endsWith("&tw_p=tweetembed")) {
                            Utility.launchTarget(mActivity, "com.twitter.android", url);
                        }
                    } else {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showErrorMessage();
                            }
                        });
                    }
                    return super.shouldInterceptRequest(view, url);
                }
            });

            Point size = Utility.getScreenSize(getActivity());
            // The body is wrapped by formatHtmlForWebView using the screen size. With the asset
            // base URL, relative references in the HTML resolve to files bundled in the app's
            // assets.
            wvArticleDescription.loadDataWithBaseURL("file:///android_asset/", Utility.formatHtmlForWebView(description, size), "text/html", "UTF-8", null);


            // These run after loadDataWithBaseURL, but the web callbacks that call
            // showErrorMessage reach the UI thread only after onCreateView returns, so the banner
            // and animations are ready by then.
            loadAnimations();
            mTxtErrorMessage = (TextView) rootView.findViewById(R.id.txtErrorMessage);
            mTxtErrorMessage.setTypeface(Utility.createTypeFace(getActivity(), "T8"));
            mTxtErrorMessage.setVisibility(View.GONE);

            // Ads and the related list are built only for a top-level article; a related-list
            // launch skips both.
            if (!mLaunchFromRelatedList) {
                getAdView(rootView);
                displayRelatedList(rootView);
            }
        } else {
            AppLogger.d(TAG, "onCreateView(), mItem null.");
        }
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflator) {
        inflator.inflate(R.menu.article_actionbar_menu, menu);
        shareMenu = menu.findItem(R.id.action_share);
       shareMenu.setVisible(false);
    }


    @Override
    public View getView() {
        if (null != mItem && null != mItem.getBrief() && !mItem.getBrief().getShareUrl().isEmpty() && null !=shareMenu) {
            shareMenu.setVisible(true);
        }
        if(ArticleDetailActivity.currentPage==index)
        {
            ArticleDetailActivity.actionBar_Title.setText("");
        }

        return super.getView();
    }
    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        if (null != mItem && null != mItem.getBrief() && !mItem.getBrief().getShareUrl().isEmpty() && null != shareMenu) {
            shareMenu.setVisible(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }
        @Override
        public void onResume() {
            // Forwards lifecycle to the web view so it resumes and pauses its work, such as
            // embedded media, along with the fragment.
            super.onResume();
            if (wvArticleDescription != null) {
                wvArticleDescription.onResume();
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            if (wvArticleDescription != null) {
                wvArticleDescription.onPause();
            }
        }

        @Override
        public void onDestroy() {
            if (wvArticleDescription != null) {
                wvArticleDescription.removeAllViews();
                wvArticleDescription.destroy();
            }
            destroyVideo();
            super.onDestroy();
        }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue;
        switch (item.getItemId()) {
            case R.id.action_share:
                if (mItem != null) {
                    String link = mItem.getBrief().getShareUrl();
                    String title= mItem.getBrief().getHeadline();
                    String shareCopy = ConfigurationManager.getInstance(mContext).getAppConfiguration().getSettings().getSharing().getShareCopy();
                    String articleLink = "";
                    if (link != null && !link.isEmpty() && !link.equalsIgnoreCase("null")) {
                          articleLink = Html.fromHtml(title)+ " " + shareCopy + "\n" + link;
                    }
                    String subject = "Download the USA TODAY Sports App";
                    Intent sendIntent = shareArticle(articleLink, subject);
                    if (!Network.isNetworkAvailable(getActivity())) {
                        Utility.offlineShareDialog(getActivity(), sendIntent);
                    } else {
                        startActivity(Intent.createChooser(sendIntent, "Share via..."));
                        SportsApp.getAppInstance().getAppTracker().trackShareEvent(mContext,"Article",AppCommon.getSelectedItem());
                    }
                }

                returnValue = true;
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }
        return returnValue;
    }

    /**
     * Returns null when the link is empty, null or "null". The clear-when-task-reset flag drops
     * the share target from this task if the task is later reset.
     */
    private Intent shareArticle(String link,String headline) {
        Intent sendIntent;
        if (link != null && !link.isEmpty() && !link.equalsIgnoreCase("null")) {
            sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            sendIntent.putExtra(Intent.EXTRA_TEXT, link);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, headline);
            sendIntent.setType("text/plain");

        } else {
            AppLogger.d(TAG, "shareArticle(), Sharing not enabled.");
            sendIntent = null;
        }
        return sendIntent;
    }

    private void showErrorMessage() {
        // Does nothing while the banner is already visible, so repeated offline callbacks show a
        // single banner. A configured message that is missing, empty or "null" is replaced by the
        // default string resource.
        if (!mTxtErrorMessage.isShown()) {
            String errorMessage = ConfigurationManager.getInstance(getActivity())
                    .getAppConfiguration().getSettings().getErrorMessages().getNetworkError();
            if (errorMessage == null || errorMessage.equalsIgnoreCase("null") || errorMessage.isEmpty()) {
                errorMessage = getString(R.string.default_network_error_message);
            }
            mTxtErrorMessage.setText(errorMessage);
            mTxtErrorMessage.setVisibility(View.VISIBLE);
            mTxtErrorMessage.startAnimation(mSlideInUp);

            // The banner slides out 3000 ms after sliding in; the slide-out listener then sets it
            // to GONE.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mTxtErrorMessage.startAnimation(mSlideOutDown);
                }
            }, 3000);
        }
    }

    private void loadAnimations() {
        mSlideInUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_up);
        mSlideOutDown = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_down);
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

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppLogger.d(TAG, "onActivityCreated()");
        if (mItem == null) {
            AppLogger.d(TAG, "onActivityCreated(), Finishing activity.");
            mActivity.finish();
        } else {
            if (!mLaunchFromRelatedList) {
                getLoaderManager().restartLoader(0, null, this);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        AppLogger.d(TAG, "onAttach()");
        // Stored before super.onAttach so the activity is available to onCreate and the web client
        // callbacks.
        mActivity = activity;
        super.onAttach(activity);
    }

    private void displayRelatedList(View parent) {
        mRelatedContainer = (LinearLayout) parent.findViewById(R.id.relatedContainer);
        mRelatedTitle = (TextView) parent.findViewById(R.id.relatedListTitle);
        mRelatedTitle.setText(R.string.related);
        mRelatedTitle.setTypeface(Utility.createTypeFace(mContext, "H5"));
        mRelatedList = (NestedListView) parent.findViewById(R.id.relatedList);
        // The adapter gets the same handler, so any messages it sends arrive in MessageHandler
        // too.
        mAdapter = new NewsFeedListAdapter(mContext, VolleyHelper.getImageLoader(), mRelatedListHandler, true);
        mRelatedList.setAdapter(mAdapter);
        mRelatedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppLogger.d(TAG, "onItemClick(): stream position = " + position);
                if (isItemClickEnabled) {
                    Message msg = mRelatedListHandler.obtainMessage();
                    BriefManager.Holder holder = (BriefManager.Holder) view.getTag();
                    if (holder != null) {
                        if (holder.briefType == AppCommon.BRIEF_TYPE.VIDEO) {
                            msg.obj = view.getTag();
                            msg.arg1 = AppCommon.MSG_TYPE_PLAY_VIDEO;
                            msg.arg2 = position;
                            // Before a new video row takes the player, the old row gets its
                            // thumbnail and overlay back and its player is released. The new
                            // position and brief are recorded here, but playback starts later in
                            // the handler.
                            if (mPlayingVideoBriefPosition != -1 && mPlayingVideoBrief != null) {
                                mPlayingVideoBrief.briefMediaContainer.removeView(mBrightcoveVideoView);
                                mPlayingVideoBrief.ivImage.setVisibility(View.VISIBLE);
                                mPlayingVideoBrief.thumbOverlayContainer.setVisibility(View.VISIBLE);
                                destroyVideo();
                            }
                            mPlayingVideoBriefPosition = position;
                            mPlayingVideoBrief = (BriefManager.VideoBrief) view.getTag();
                        } else if (holder.briefType == AppCommon.BRIEF_TYPE.GALLERY || holder.briefType == AppCommon.BRIEF_TYPE.PHOTO ||
                                holder.briefType == AppCommon.BRIEF_TYPE.SNAPSHOT || holder.briefType == AppCommon.BRIEF_TYPE.GIF) {
                            msg.obj = view.getTag();
                            msg.arg1 = AppCommon.MSG_TYPE_DISPLAY_GALLERY;
                        } else if (holder.briefType == AppCommon.BRIEF_TYPE.TOPIC) {
                            if(((BriefManager.TopicBrief) holder).shareUrl==null || ((BriefManager.TopicBrief) holder).shareUrl.isEmpty())
                            {
                                return;
                            }
                            Intent deeplinkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(((BriefManager.TopicBrief) holder).shareUrl));
                            startActivity(deeplinkIntent);

                        } else if(holder.briefType == AppCommon.BRIEF_TYPE.WEBURL) {
                            if(((BriefManager.WeburlBrief) holder).shareUrl==null || ((BriefManager.WeburlBrief) holder).shareUrl.isEmpty())
                            {
                                return;
                            }
                                Intent intent = new Intent(mContext, WebViewActivity.class);
                                // The activity is started from the application context, and a
                                // non-activity context needs NEW_TASK to start an activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("extra_article_external_link",((BriefManager.WeburlBrief) holder).shareUrl);
                                intent.putExtra("EXTRA_ARTICLE_HEADLINE",((BriefManager.WeburlBrief) holder).title);
                                mContext.startActivity(intent);
                        }
                        else if (holder.briefType == AppCommon.BRIEF_TYPE.BREAKING_NEWS) {
                            // A breaking-news tap is a share: the URL goes in the message data
                            // under "share_key", and obj is the row's share icon so the handler
                            // can animate it later.
                            String link = ((BriefManager.BreakingNewsBrief) view.getTag()).url;
                            msg.arg1 = AppCommon.MSG_TYPE_SHARE;
                            Bundle extras = new Bundle();
                            extras.putString("share_key", link);
                            extras.putString("brief_type_key", BriefManager.BreakingNewsBrief.class.getName());
                            msg.setData(extras);
                            ImageView shareIcon = (ImageView) view.findViewById(R.id.imgBriefShare);
                            msg.obj = shareIcon;
                        }
                        else if (holder.briefType == AppCommon.BRIEF_TYPE.CREATOR) {
                            msg.obj = view.getTag();
                            msg.arg1 = AppCommon.MSG_TYPE_CREATOR_TWITTER_HANDLE;
                        }
                        else {
                            msg.obj = view.getTag();
                            msg.arg1 = AppCommon.MSG_TYPE_DISPLAY_ARTICLE;
                            msg.arg2 = position;
                        }
                        mRelatedListHandler.sendMessage(msg);
                        trackView(holder,position);

                        SportsApp.getAppInstance().getAppTracker().trackClickEvents(mContext,"gnt.ContentType", AppCommon.BRIEF_TYPE_MAP.get(holder.briefType));

                    }
                }
            }
        });

        mRelatedList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Image requests pause while the list moves and resume when it is idle.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    VolleyHelper.getRequestQueue().start();
                } else {
                    VolleyHelper.getRequestQueue().stop();
                }
                // Runs only on scroll-state changes, not on every frame. The visible range is
                // shifted down by one before it is compared. With visible positions 3 to 7, a
                // player at positions 2 to 6 stays and only its controller hides; a player
                // anywhere else is released and its thumbnail restored.
                if (mPlayingVideoBrief != null) {
                    int first = view.getFirstVisiblePosition() - 1;
                    int last = view.getLastVisiblePosition() - 1;
                    if (mPlayingVideoBriefPosition != -1 && mPlayingVideoBriefPosition >= first && mPlayingVideoBriefPosition <= last) {
                        if (mVideoController != null && mVideoController.isShowing()) {
                            mVideoController.hide();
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
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        mScaleGestureDetector = new ScaleGestureDetector(mContext, mScaleGestureListener);
        mRelatedList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean retVal = mScaleGestureDetector.onTouchEvent(event);
                if (!mScaleGestureDetector.isInProgress()) {
                    retVal = false;
                }
                return retVal;
            }
        });
    }

    /**
     * Changes a zoom level kept in BriefManager and shared with the list rows. Spreading two
     * fingers apart on both axes moves the level up one step (0, 1, 2, 3) and stops at 3. Pinching
     * in on both axes moves it down one step and stops at 0. For example, spans growing from (200,
     * 150) to (300, 220) at level 1 give level 2. Mixed directions change nothing.
     */
    private final ScaleGestureDetector.OnScaleGestureListener mScaleGestureListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {

        float startX, startY;
        Runnable mClickEnableRunnable = null;

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            startX = detector.getCurrentSpanX();
            startY = detector.getCurrentSpanY();
            // Clicks stay off for the whole gesture; a re-enable left pending from the previous
            // pinch is cancelled so it cannot fire mid-gesture.
            isItemClickEnabled = false;
            if (mClickEnableRunnable != null) {
                mHandler.removeCallbacks(mClickEnableRunnable);
            }
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            float endX = detector.getCurrentSpanX();
            float endY = detector.getCurrentSpanY();

            if (endX > startX && endY > startY && BriefManager.getZoomState() != AppCommon.ZOOM_STATE.ZOOM_STATE_3) {
                switch (BriefManager.getZoomState()) {
                    case ZOOM_STATE_0:
                        BriefManager.setZoomState(AppCommon.ZOOM_STATE.ZOOM_STATE_1);
                        break;
                    case ZOOM_STATE_1:
                        BriefManager.setZoomState(AppCommon.ZOOM_STATE.ZOOM_STATE_2);
                        break;
                    case ZOOM_STATE_2:
                        BriefManager.setZoomState(AppCommon.ZOOM_STATE.ZOOM_STATE_3);
                        break;
                    default:
                        BriefManager.setZoomState(AppCommon.ZOOM_STATE.ZOOM_STATE_0);
                        break;
                }
                // invalidateViews redraws the visible rows so they pick up the new zoom level.
                mRelatedList.invalidateViews();
            } else if (endX < startX && endY < startY && BriefManager.getZoomState() != AppCommon.ZOOM_STATE.ZOOM_STATE_0) {
                switch (BriefManager.getZoomState()) {
                    case ZOOM_STATE_1:
                        BriefManager.setZoomState(AppCommon.ZOOM_STATE.ZOOM_STATE_0);
                        break;
                    case ZOOM_STATE_2:
                        BriefManager.setZoomState(AppCommon.ZOOM_STATE.ZOOM_STATE_1);
                        break;
                    case ZOOM_STATE_3:
                        BriefManager.setZoomState(AppCommon.ZOOM_STATE.ZOOM_STATE_2);
                        break;
                    default:
                        BriefManager.setZoomState(AppCommon.ZOOM_STATE.ZOOM_STATE_3);
                        break;
                }
                mRelatedList.invalidateViews();
            }

            mClickEnableRunnable = new Runnable() {
                @Override
                public void run() {
                    isItemClickEnabled = true;
                }
            };
            // Clicks come back 1000 ms after every pinch ends, even when the zoom level did not
            // change.
            mHandler.postDelayed(mClickEnableRunnable, 1000);
        }
    };

    @Override
    public Loader<Cursor> onCreateLoader (int id, Bundle args) {
        String itemId = mItem.getItem_id();
        CursorLoader loader = new CursorLoader(getActivity(),RssItemProvider.CONTENT_URI, new String[]{}, AppCommon.getSelectedItem(), new String[]{itemId}, null);
        return loader;
    }


    @Override
    public void onLoadFinished (Loader<Cursor> loader, Cursor cursor) {
        AppLogger.d(TAG, "onLoadFinished(): cursor size = " + cursor.getCount());
        // The adapter takes the new cursor. A broadcast then signals that the loading operation
        // has finished.
        mAdapter.swapCursor (cursor);
        mAdapter.notifyDataSetChanged();
        mContext.sendBroadcast(new Intent("ACTION_NETWORK_OPERATION_FINISH"));



    }

    /**
     * Each brief type reports through a different trackState form. Image, text, quote and
     * breaking-news rows send a byline, with breaking news sending an empty one. Quote and
     * breaking news label the type with the enum name instead of the mapped label. Galleries
     * report their title, byline and image count. Other types use the short form.
     */
    private void trackView(BriefManager.Holder holder,int stackPosition)
    {
        if(holder.briefType==AppCommon.BRIEF_TYPE.IMAGE) {
            SportsApp.getAppInstance().getAppTracker().trackState(mContext, "More Top News ", holder.briefArticleLink, holder.itemId, holder.articleTitle, String.valueOf(stackPosition), "More Top News ", ((BriefManager.ImageBrief) holder).articleTitle, AppCommon.getSelectedItem(),((BriefManager.ImageBrief) holder).byLine,AppCommon.BRIEF_TYPE_MAP.get(holder.briefType));
        }
        else if(holder.briefType==AppCommon.BRIEF_TYPE.TEXT) {
            SportsApp.getAppInstance().getAppTracker().trackState(mContext, "More Top News ", holder.briefArticleLink, holder.itemId, holder.articleTitle, String.valueOf(stackPosition), "More Top News ", ((BriefManager.TextBrief) holder).articleTitle, AppCommon.getSelectedItem(),((BriefManager.TextBrief) holder).byLine,AppCommon.BRIEF_TYPE_MAP.get(holder.briefType));
        }
        else if(holder.briefType==AppCommon.BRIEF_TYPE.QUOTE) {
            SportsApp.getAppInstance().getAppTracker().trackState(mContext, "More Top News ", holder.briefArticleLink, holder.itemId, holder.articleTitle, String.valueOf(stackPosition), "More Top News ", ((BriefManager.QuoteBrief) holder).articleTitle, AppCommon.getSelectedItem(),((BriefManager.QuoteBrief) holder).byLine,holder.briefType.toString());
        }
        else if (holder.briefType == AppCommon.BRIEF_TYPE.BREAKING_NEWS) {
            SportsApp.getAppInstance().getAppTracker().trackState(mContext, "More Top News ", holder.briefArticleLink, holder.itemId, holder.articleTitle, String.valueOf(stackPosition), "More Top News ", ((BriefManager.BreakingNewsBrief) holder).articleTitle,AppCommon.getSelectedItem(),"",holder.briefType.toString());
        }
        else if(holder.briefType==AppCommon.BRIEF_TYPE.GALLERY)
        {
            SportsApp.getAppInstance().getAppTracker().trackState(AppCommon.getSelectedItem(),holder.briefArticleLink,AppCommon.getSelectedItem(), holder.itemId, holder.articleTitle,String.valueOf(stackPosition),"More Top News ", holder.briefArticleLink,((BriefManager.GalleryBrief) holder).galleryByline,((BriefManager.GalleryBrief) holder).galleryTitle,((BriefManager.GalleryBrief) holder).totalImageCount);
        }
        else if(holder.briefType==AppCommon.BRIEF_TYPE.CREATOR)
        {
            // Creator briefs are not tracked.
        }
        else {
            SportsApp.getAppInstance().getAppTracker().trackState(AppCommon.getSelectedItem(),holder.briefArticleLink,AppCommon.getSelectedItem(), holder.itemId, holder.articleTitle,String.valueOf(stackPosition),"More Top News ", holder.briefArticleLink);
        }
    }

    @Override
    public void onLoaderReset (Loader<Cursor> loader) {

        // The adapter lets go of the cursor before the loader closes it.
        mAdapter.swapCursor (null);
        mAdapter.notifyDataSetChanged();
    }

    private void changeShareIcon(Message msg) {
        // The confirm icon is white for breaking-news rows, which are tagged with their brief
        // type. The normal share icon comes back 3000 ms later. Together with shareContent's 2000
        // ms delay, the confirm icon shows from about 2 s to 5 s after the tap.
        ImageView shareIcon = (ImageView) msg.obj;
        if (shareIcon.getTag() != null && (AppCommon.BRIEF_TYPE) shareIcon.getTag() == AppCommon.BRIEF_TYPE.BREAKING_NEWS) {
            shareIcon.setImageResource(R.drawable.share_confirm_white);
        } else {
            shareIcon.setImageResource(R.drawable.share_confirm);
        }
        Utility.AnimateViewFadeIn(mContext, shareIcon);
        Message newMsg = new Message();
        newMsg.arg1 = AppCommon.MSG_TYPE_RESTORE_SHARE_ICON;
        newMsg.obj = msg.obj;
        mRelatedListHandler.sendMessageDelayed(newMsg, 3000);
    }

    private void restoreShareIcon(Message msg) {
        ImageView shareIcon = (ImageView) msg.obj;
        if (shareIcon.getTag() != null && (AppCommon.BRIEF_TYPE) shareIcon.getTag() == AppCommon.BRIEF_TYPE.BREAKING_NEWS) {
            shareIcon.setImageResource(R.drawable.ic_share_white);
        } else {
            shareIcon.setImageResource(R.drawable.ic_share);
        }
        Utility.AnimateViewFadeIn(mContext, shareIcon);
    }

    /**
     * makeShareIntent never returns null, so the branch depends only on the network: offline shows
     * the offline share dialog, online shows the chooser. Either way the share icon switches to
     * its confirm state 2000 ms later.
     */
    protected void shareContent(Message msg) {
        String link;
        if (msg.getData() != null) {
            link = msg.getData().getString("share_key");
        } else {
            link = "";
        }
        AppLogger.d(TAG, "shareContent(): news article index = " + link);
        Intent sendIntent = makeShareIntent(link);
        if (!Network.isNetworkAvailable(getActivity()) && sendIntent != null) {
            Utility.offlineShareDialog(getActivity(), sendIntent);
        } else {
            startActivity(Intent.createChooser(sendIntent, "Share via..."));
        }

        Message newMsg = new Message();
        newMsg.arg1 = AppCommon.MSG_TYPE_CHANGE_SHARE_ICON;
        newMsg.obj = msg.obj;
        mRelatedListHandler.sendMessageDelayed(newMsg, 2000);
    }

    /**
     * Unlike shareArticle, this intent carries no subject and is built even for an empty link.
     */
    private Intent makeShareIntent(String link) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        sendIntent.putExtra(Intent.EXTRA_TEXT, link);
        sendIntent.setType("text/plain");
        return sendIntent;
    }

    protected void showFullArticle(Message msg) {
        BriefManager.Holder holder = (BriefManager.Holder) msg.obj;
        String itemId = holder.itemId;
        // Event briefs go to the score screen through showEventDetail. Anything else opens a new
        // article screen, flagged as launched from a related list.
        if (holder.briefType== AppCommon.BRIEF_TYPE.EVENT) {
            showEventDetail(itemId);
        } else {
            Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
            intent.putExtra("ITEM_ID", itemId);
            intent.putExtra("LAUNCH_FROM_RELATED_LIST", true);
            startActivity(intent);
        }
    }

    protected void playVideo(BriefManager.VideoBrief videoBrief,Message msg) {
        // A player still running is cleared before a new view replaces the field. Each call builds
        // a fresh video view, controller, ad component and config manager, so none of them are
        // reused between rows.
        if (mBrightcoveVideoView != null && mBrightcoveVideoView.isPlaying()) {
            mBrightcoveVideoView.clear();
        }
        mBrightcoveVideoView = getBrightcoveVideoView();
        videoBrief.ivImage.setVisibility(View.GONE);
        videoBrief.thumbOverlayContainer.setVisibility(View.GONE);
        // The player takes the place of the row's thumbnail and overlay inside the row's media
        // container; destroyVideo callers restore them.
        videoBrief.briefMediaContainer.addView(mBrightcoveVideoView);
        mVideoController = new VideoControllerView(getActivity());
        mGoogleIMAComponent = new GoogleIMAComponent(mBrightcoveVideoView, mBrightcoveVideoView.getEventEmitter(), true);
        mVideoConfigManager = new VideoConfigManager(this,mBrightcoveVideoView, mVideoController, mGoogleIMAComponent,videoBrief.videoUrl, videoBrief.articleTitle,msg);
        mVideoConfigManager.configureBrightcoveVideoView(true, 0);
    }

    @SuppressLint("InflateParams")
    private BrightcoveVideoView getBrightcoveVideoView() {
        LayoutInflater inflator = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View parent = inflator.inflate(R.layout.brightcove_video_view, null);
        BrightcoveVideoView videoView = (BrightcoveVideoView) parent.findViewById(R.id.bc_video);
        float viewWidthOffset = mContext.getResources().getDimension(R.dimen.news_stream_list_margin_left)
                + mContext.getResources().getDimension(R.dimen.news_stream_list_margin_right);
        Utility.setViewSize(videoView, viewWidthOffset, 16.0, 9.0);
        return videoView;
    }

    private boolean isAdPlayerVisible() {
        // False when the player, ad component or ad player is missing; otherwise it reports
        // whether the ad player is on screen.
        if (mBrightcoveVideoView == null || mGoogleIMAComponent == null || mGoogleIMAComponent.getVideoAdPlayer() == null) {
            return false;
        } else {
            return mGoogleIMAComponent.getVideoAdPlayer().isShown();
        }
    }

    protected void displayGallery(Message msg)
    {
        // The image caption flag is set globally before the image screen opens. Each brief type
        // fills different extras: galleries get URL, title, byline, size and position, while
        // photo, snapshot and GIF get image URL, caption and credit. GIFs also get a flag.
        AppCommon.setImageCaptionVisible(true);
        Intent imageGalleryIntent = new Intent(getActivity(), ImageDetailActivity.class);
        Bundle bundle = new Bundle();
        BriefManager.Holder holder = (BriefManager.Holder) msg.obj;
        if (holder.briefType == AppCommon.BRIEF_TYPE.GALLERY) {
            bundle.putString("extra_section_front_position", Integer.toString(msg.arg2));
            bundle.putString("extra_content_type", "Gallery");
            bundle.putString("extra_gallery_url", ((BriefManager.GalleryBrief)msg.obj).galleryUrl);
            bundle.putString("extra_gallery_title", ((BriefManager.GalleryBrief)msg.obj).galleryTitle);
            bundle.putString("extra_gallery_byline", ((BriefManager.GalleryBrief) msg.obj).galleryByline);
            bundle.putString("extra_gallery_size", ((BriefManager.GalleryBrief)msg.obj).totalImageCount);
            bundle.putString("App Section", "More Top News List");

        } else if (holder.briefType == AppCommon.BRIEF_TYPE.PHOTO) {
            bundle.putString("extra_image_url", ((BriefManager.PhotoBrief)msg.obj).imageUrl);
            bundle.putString("extra_image_caption", ((BriefManager.PhotoBrief)msg.obj).imageCaption);
            bundle.putString("extra_image_credit",((BriefManager.PhotoBrief)msg.obj).imageCredit);
        }
        else if (holder.briefType == AppCommon.BRIEF_TYPE.SNAPSHOT) {
            bundle.putString("extra_image_url", ((BriefManager.SnapshotBrief)msg.obj).imageUrl);
            bundle.putString("extra_image_caption", ((BriefManager.SnapshotBrief)msg.obj).imageCaption);
            bundle.putString("extra_image_credit",((BriefManager.SnapshotBrief)msg.obj).imageCredit);
        }
        else if (holder.briefType == AppCommon.BRIEF_TYPE.GIF) {

            bundle.putString("extra_image_url", ((BriefManager.GifBrief)msg.obj).imageUrl);
            bundle.putString("extra_image_caption", ((BriefManager.GifBrief)msg.obj).imageCaption);
            bundle.putString("extra_image_credit",((BriefManager.GifBrief)msg.obj).imageCredit);
            bundle.putBoolean("EXTRA_IS_GIF",true);
        }
        imageGalleryIntent.putExtras(bundle);
        // CLEAR_TOP reuses an image screen that is already in the task instead of stacking
        // another.
        imageGalleryIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(imageGalleryIntent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLogger.d(TAG, "onActivityResult(): requestCode = " + requestCode + " resultCode = " + resultCode);
        // When full-screen playback returns and the video ended, the inline player is rewound to 0
        // and paused. Otherwise play resumes at the reported position. If an ad is on screen,
        // either the ad resumes or it is stopped and the content resumes, as the
        // EXTRA_SHOULD_PLAY_AD extra decides.
        if (requestCode == AppCommon.REQUEST_CODE_FULL_SCREEN_VIDEO && resultCode == AppCommon.RESULT_CODE_FULL_SCREEN_VIDEO) {
            AppLogger.d(TAG, "onActivityResult(), Full screen playback ended.");
            if (data.getBooleanExtra("EXTRA_IS_VIDEO_ENDED", false)) {
                mBrightcoveVideoView.seekTo(0);
                mBrightcoveVideoView.pause();
            } else {
                mVideoSeekDuration = data.getIntExtra("EXTRA_VIDEO_CURRENT_POSITION", 0);
                if (isAdPlayerVisible()) {
                    if (data.getBooleanExtra("EXTRA_SHOULD_PLAY_AD", false)) {
                        mGoogleIMAComponent.getVideoAdPlayer().seekTo(mVideoSeekDuration);
                        mGoogleIMAComponent.getVideoAdPlayer().start();
                    } else {
                        mGoogleIMAComponent.getVideoAdPlayer().stopPlayback();
                        mBrightcoveVideoView.seekTo(mVideoSeekDuration);
                        mBrightcoveVideoView.start();
                    }
                } else {
                    mBrightcoveVideoView.seekTo(mVideoSeekDuration);
                    mBrightcoveVideoView.start();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showEventDetail(String itemID) {
        // A cached item goes straight to the score download. A missing one is first fetched by
        // EventItemDownloaderTask, which then starts the same download.
        RssItem item = ContentManager.getInstance().getContentWithItemId(1, itemID);
        if (item != null) {
            String eventId = item.getEventId();
            String url = ConfigurationManager.getInstance(mContext).addQueryParameterToURL(item.getEventBriefApiUrl());
            new ScoreDataDownloader(url, eventId, item.getLink()).execute();
        } else {
            new EventItemDownloaderTask(itemID).execute();
        }
    }

    private LinearLayout getAdView(View parent) {
        // Builds an ad fallback chain: a DFP banner for the stream, then an Amazon banner, then a
        // tier-2 DFP banner chosen for tablet or phone. The views are built last-to-first so each
        // one can hold the next. All three are added in order, and each failure hides its own view
        // and loads the next. Only the first ad is requested here.
        LinearLayout adParent = (LinearLayout) parent.findViewById(R.id.adParent);
        adParent.setVisibility(View.VISIBLE);
        String firstLevelAdUnitId = ConfigurationManager.getInstance(mContext).
                getContentAdUnitIdForStream(AppCommon.getCurrentMode(), AppCommon.getSelectedItem());

        String thirdLevelAdUnitId;
        if (Utility.isTablet(mContext)) {
            thirdLevelAdUnitId = ConfigurationManager.getInstance(mContext).getAppConfiguration().getSettings().getAds().getTier2adUnitIds().getBanner().getTablet().getAdUnitId();
        } else {
            thirdLevelAdUnitId = ConfigurationManager.getInstance(mContext).getAppConfiguration().getSettings().getAds().getTier2adUnitIds().getBanner().getMobile().getAdUnitId();
        }

        PublisherAdView thirdLevelAdView = getThirdLevelDFPAdView(thirdLevelAdUnitId);
        AdLayout secondLevelAdView = getSecondLevelAmazonAdView(thirdLevelAdView);
        PublisherAdView firstLevelAdView = getFirstLevelDFPAdView(firstLevelAdUnitId, secondLevelAdView);



        adParent.addView(firstLevelAdView);
        adParent.addView(secondLevelAdView);
        adParent.addView(thirdLevelAdView);

        PublisherAdRequest adRequest;
        // A non-empty category is sent as the "kw" keyword. Both request variants mark the
        // emulator and a configured id as test devices.
        if (mItem.getCategory() != null && mItem.getCategory().length() > 0) {
            Bundle bundle = new Bundle();
            bundle.putString("kw", mItem.getCategory());
            AdMobExtras extra = new AdMobExtras(bundle);
            adRequest = new PublisherAdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .addTestDevice(getResources().getString(R.string.test_device_id))
                    .addNetworkExtras(extra).build();
        } else {
            adRequest = new PublisherAdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .addTestDevice(getResources().getString(R.string.test_device_id)).build();
        }


        // The first ad is requested only when its unit id is set and is not "null". Otherwise no
        // ad in the chain is requested.
        if (firstLevelAdView != null && firstLevelAdView.getAdUnitId() != null && !firstLevelAdView.getAdUnitId().equalsIgnoreCase("null") && !firstLevelAdView.getAdUnitId().isEmpty()) {
            firstLevelAdView.setVisibility(View.VISIBLE);

            AppLogger.d(TAG, "Requesting first level ad from DFP, Id: " + firstLevelAdView.getAdUnitId());
            firstLevelAdView.loadAd(adRequest);
        }
        return adParent;
    }

    /**
     * Starts hidden and fades in when it loads. It is the last step in the chain, so a failure
     * just hides it.
     */
    private PublisherAdView getThirdLevelDFPAdView(String thirdLevelDFPAdUnitId){
        final PublisherAdView thirdLevelAdView = new PublisherAdView(mContext);
        thirdLevelAdView.setAdUnitId(thirdLevelDFPAdUnitId);
        thirdLevelAdView.setAdSizes(AdSize.BANNER,  AdSize.MEDIUM_RECTANGLE);
        thirdLevelAdView.setVisibility(View.GONE);
        thirdLevelAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                AppLogger.d(TAG, "onAdFailedToLoad(): Third level DFP ad failed to load, Error Code "+ errorCode);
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

        // The app key is set only when configured; the ad view is still built without it.
        String amazonAppKey = ConfigurationManager.getInstance(mContext).getAppConfiguration().getSettings().getAds().getAmazonAdSdk().getAndroidAppId();
        if (amazonAppKey != null && !amazonAppKey.isEmpty()) {
            AdRegistration.setAppKey(amazonAppKey);
        }
        // Amazon testing mode is set every time this view is built, on in a debuggable build only.
        AdRegistration.enableTesting((mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        final AdLayout secondLevelAdView;

        secondLevelAdView = new AdLayout(getActivity(), com.amazon.device.ads.AdSize.SIZE_320x50);
        secondLevelAdView.setVisibility(View.GONE);

        // The 320x50 size is in density-independent units and is converted to pixels. At density
        // 2.0 the layout is 640x100 px.
        float scale = mContext.getResources().getDisplayMetrics().density;
        int height = Math.round(com.amazon.device.ads.AdSize.SIZE_320x50.getHeight() * scale);
        int width = Math.round(com.amazon.device.ads.AdSize.SIZE_320x50.getWidth() * scale);
        secondLevelAdView.setLayoutParams(new LinearLayout.LayoutParams(width, height));

        secondLevelAdView.setListener(new com.amazon.device.ads.AdListener() {
            @Override
            public void onAdLoaded(Ad ad, AdProperties adProperties) {
                AppLogger.d(TAG, "onAdLoaded(): Amazon ad loaded.");
                Animation adAnimation = AnimationUtils.loadAnimation(mContext, R.anim.fade_in);
                secondLevelAdView.setVisibility(View.VISIBLE);
                secondLevelAdView.startAnimation(adAnimation);
            }

            @Override
            public void onAdFailedToLoad(Ad ad, AdError adError) {
                AppLogger.d(TAG, "onAdFailedToLoad(): Second level Amazon ad failed to load. Error: " + adError.getMessage());
                secondLevelAdView.setVisibility(View.GONE);
                if (thirdLevelAdView != null && thirdLevelAdView.getAdUnitId() != null && !thirdLevelAdView.getAdUnitId().equalsIgnoreCase("null") && !thirdLevelAdView.getAdUnitId().isEmpty()) {
                    PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
                            .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                            .addTestDevice((mContext.getResources()).getString(R.string.test_device_id)).build();
                    AppLogger.d(TAG, "onAdFailedToLoad(): Requesting third level ad from DFP, Id: " + thirdLevelAdView.getAdUnitId());
                    thirdLevelAdView.loadAd(adRequest);
                }
            }

            @Override
            public void onAdExpanded(Ad ad) {
            }

            @Override
            public void onAdCollapsed(Ad ad) {
            }

            @Override
            public void onAdDismissed(Ad ad) {
            }
        });
        return secondLevelAdView;
    }

    private PublisherAdView getFirstLevelDFPAdView(String firstLevelDFPAdUnitId, final AdLayout secondLevelAdView) {
        final PublisherAdView firstLevelDFPAdView = new PublisherAdView(mContext);
        firstLevelDFPAdView.setAdUnitId(firstLevelDFPAdUnitId);
        firstLevelDFPAdView.setAdSizes(AdSize.BANNER ,AdSize.MEDIUM_RECTANGLE);
        firstLevelDFPAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                AppLogger.d(TAG, "onAdFailedToLoad(): First level DFP ad failed to load, Error Code "+ errorCode);
                firstLevelDFPAdView.setVisibility(View.GONE);
                if (secondLevelAdView != null) {
                    AppLogger.d(TAG, "onAdFailedToLoad(): Requesting second level ad from Amazon");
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
     * An on-screen ad is stopped before the content player so both halt. The field is nulled so
     * later checks see no player. The playing-brief fields are left for callers to reset.
     */
    private void destroyVideo() {
        if (mBrightcoveVideoView != null) {
            if (isAdPlayerVisible()) {
                mGoogleIMAComponent.getVideoAdPlayer().stopPlayback();
            }
            mBrightcoveVideoView.stopPlayback();
            mBrightcoveVideoView.clear();
            mBrightcoveVideoView.removeAllViews();
            mBrightcoveVideoView = null;
        }
    }


    /**
     * Null until onCreateView runs with a non-null item.
     */
    public TouchyWebView getWebView() {
        return wvArticleDescription;

    }

        /**
         * Loads a score brief for one event, trying the cached copy first and then the server. If
         * the cached text parses but the server request then fails, score keeps the cached value
         * and the score screen still opens. A cached event that is not mid-event is requested
         * again whenever the network is up.
         */
        public class ScoreDataDownloader extends AsyncTask<Void, Void, Void> {
        String url;
        String eventID;
        String articleLink;
        Exception exception;
        BriefScore score;

        public ScoreDataDownloader(String url, String eventID, String articleLink) {
            super();
            this.url = url;
            this.eventID = eventID;
            this.articleLink = articleLink;
        }
        @Override
        protected Void doInBackground(Void... params) {
            String data = null;
            JsonData jsonData = SportsDataHandler.getInstance().getDataForFeed(eventID, url);
            if (jsonData != null) {
                data = jsonData.getData();
                try {
                    JSONObject json = new JSONObject(data);
                    score = new BriefScore(json.getJSONObject("brief"));
                    Date eventDate = TimeFormatter.getDateFromString(score.getStart_date_time_UTC());
                    // The cached score is kept for a pending mid-event or while offline.
                    if(eventDate != null){
                        if (score.getEventStatus().equalsIgnoreCase(JsonConstantKeys.kMid_event) &&
                                eventDate.getTime() >= System.currentTimeMillis()) {
                            return null;
                        }
                    }else{
                        if (score.getEventStatus().equalsIgnoreCase(JsonConstantKeys.kMid_event)) {
                            return null;
                        }
                    }
                    // Offline, the task returns with the score parsed from the cache, and no
                    // server request is made.
                    if (!Network.isNetworkAvailable(mContext)) {
                        return null;
                    }
                    // With the network up, the cached text is dropped and the server request below
                    // runs; its reply decides the score.
                    data = null;
                } catch (JSONException e) {
                    e.printStackTrace();
                    exception = e;
                    data = null;
                }
            }
            // Reached after a cache miss, after a cache parse error, or after deciding to refresh.
            // A null reply records its exception and leaves score as it was.
            final OutputResponseString responseString = ContentManager.getInstance().getStringResponseFromServer(url);
            if (responseString.getData() == null) {
                exception = responseString.getException();
            } else {
                data = responseString.getData();
                // The reply is saved to the cache on a separate thread so the save does not delay
                // this task's result.
                new Thread (new Runnable() {
                    @Override
                    public void run() {
                        SportsDataHandler.getInstance().saveFeedData(eventID, url, responseString.getData());
                    }
                }).start();
            }
            if (data != null) {
                try {
                    JSONObject json = new JSONObject(data);
                    score = new BriefScore(json.getJSONObject("brief"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    exception = e;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            if (score != null) {
                Intent intent = new Intent(mContext, ScoreDetailActivity.class);
                AppLogger.d(TAG, score.getDetailEndpoint());
                intent.putExtra(AutomatedScoreFragment.kEndpoint, score.getDetailEndpoint());
                intent.putExtra(AutomatedScoreFragment.kSportsTitle, score.getLeagueName());
                AppCommon.setSelectedSportsItem(score.getLeagueName());
                Event event = new Event(score.getBaseJson());
                ArrayList<Event> list = new ArrayList<Event>();
                list.add(event);
                intent.putExtra(AutomatedScoreFragment.kDatalist, list);
                intent.putExtra(AutomatedScoreFragment.kPosition, 0);
                intent.putExtra(AutomatedScoreFragment.kEventStatus, score.getEventStatus());
                startActivityForResult(intent, AppCommon.REQUEST_CODE_ARTICLE_LAUNCH);
            } else {
                AppLogger.d(TAG, "ScoreDataDownloader, onPostExecute(): Score Null");
            }
            super.onPostExecute(v);
        }
    }

    /**
     * Fetches one item by id when the cache has none, taking the first item of the returned feed.
     * onPostExecute runs on the UI thread, where the chained score download is started.
     */
    class EventItemDownloaderTask extends AsyncTask<Void, Void, RssItem> {
        private String mItemId;

        public EventItemDownloaderTask(String itemId){
            this.mItemId = itemId;
        }

        @Override
        protected RssItem doInBackground(Void... params) {
            String url = AppCommon.getUrlForSingleItem(mItemId);
            ContentManager cm = ContentManager.getInstance();
            RssItem item = null;
            RssFeed feed = cm.getContentFromServer(url);
            if (feed != null && feed.getRssItems(false) != null ) {
                item = feed.getRssItems(false).get(0);
            }
            return item;
        }

        @Override
        protected void onPostExecute(RssItem item) {
            if (item != null) {
                String eventId = item.getEventId();
                String url = ConfigurationManager.getInstance(mContext).addQueryParameterToURL(item.getEventBriefApiUrl());
                new ScoreDataDownloader(url, eventId, item.getLink()).execute();
            }
            super.onPostExecute(item);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }


    /**
     * Created in onCreate on the main looper. Every related-list action runs through handleMessage
     * on the UI thread.
     */
    class MessageHandler extends Handler {
        public MessageHandler() {
        }

        public MessageHandler(Callback callback) {
            super(callback);
        }

        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Codes 1, 2, 4, 5 and 7 come from the related-list click listener. 201 is posted by
            // shareContent and 202 by changeShareIcon, each sent back to this handler.
            switch (msg.arg1) {
                case AppCommon.MSG_TYPE_DISPLAY_ARTICLE:
                    showFullArticle(msg);
                    break;
                case AppCommon.MSG_TYPE_SHARE:
                    shareContent(msg);
                    break;
                case AppCommon.MSG_TYPE_PLAY_VIDEO:
                    // The network-start broadcast is sent even when offline, when no video or
                    // gallery opens.
                    if (Network.isNetworkAvailable(mContext)) {
                        playVideo((BriefManager.VideoBrief)(msg.obj),msg);
                    }
                    mContext.sendBroadcast(new Intent("ACTION_NETWORK_OPERATION_START"));
                    break;
                case AppCommon.MSG_TYPE_DISPLAY_GALLERY:
                    if (Network.isNetworkAvailable(mContext)) {
                        displayGallery(msg);
                    }
                    mContext.sendBroadcast(new Intent("ACTION_NETWORK_OPERATION_START"));
                    break;
                case AppCommon.MSG_TYPE_OPEN_INSTAGRAM_LINK:
                    openInstagramLink(msg);
                    break;
                case AppCommon.MSG_TYPE_CREATOR_TWITTER_HANDLE:
                    shareCreatorOnTwitter((BriefManager.CreatorBrief)msg.obj);
                    break;
                case AppCommon.MSG_TYPE_CHANGE_SHARE_ICON:
                    changeShareIcon(msg);
                    break;
                case AppCommon.MSG_TYPE_RESTORE_SHARE_ICON:
                    restoreShareIcon(msg);
                    break;
                default:
                    AppLogger.d(TAG, "handleMessage(): Unknown msg type");
                    break;
            }
        }

        private void openInstagramLink(Message msg) {
            // The link comes from the "link_key" data entry. NEW_TASK is set on the intent before
            // WebViewActivity starts.
            String link = "";
            if (msg.getData() != null) {
                link = msg.getData().getString("link_key");
            }
            AppLogger.d(TAG, "openInstagramLink(): instagram link = " + link);
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("extra_article_external_link", link);
            startActivity(intent);
        }
        private void shareCreatorOnTwitter(BriefManager.CreatorBrief creatorBrief) {
            // A non-empty handle is shared to Twitter with "@" added in front; an empty or missing
            // handle shows a toast instead.
            if (creatorBrief.twitterHandle != null && !creatorBrief.twitterHandle.isEmpty()) {
                ShareContent.getInstance().share(getActivity(), ShareContent.enumShare.enumShareTwitter, "", "@" + creatorBrief.twitterHandle);
            }else{
                Toast.makeText(getActivity(),getResources().getText(R.string.no_twitter_handle),Toast.LENGTH_SHORT).show();
            }
        }

    }
}
