/*
 * Shows sports standings for one endpoint, either as tabs with one page per affiliation or as a
 * single embedded standings view. onCreateView reads StandingParameters from the intent given
 * through setIntent, wires the tab row and the pager, and starts DownloadDetailAsync. Its
 * onPostExecute hands the result to DataModelDownloadedAndParsed or failedToFetchData on the main
 * thread. The tab row, the pager and both adapters all read the shared dataModel field, so they
 * show nothing until the download sets it and the adapters are notified. Network errors appear as
 * a message that slides in and slides out after three seconds.
 */
package com.selteza.sports.ui.score;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selteza.sports.R;
import com.selteza.sports.common.ConfigurationManager;
import com.selteza.sports.common.ContentManager;
import com.selteza.sports.model.score.Affiliation;
import com.selteza.sports.model.score.JsonConstantKeys;
import com.selteza.sports.model.score.Legend;
import com.selteza.sports.model.score.StandingModel;
import com.selteza.sports.model.score.StandingParameters;
import com.selteza.sports.net.OutputResponseString;
import com.selteza.sports.utils.AppLogger;
import com.selteza.sports.utils.Utility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StandingsFragment extends Fragment {
    
    /**
     * Must be called before onCreateView runs, because the standing parameters, and so the
     * download, come only from this intent.
     */
    public void setIntent(Intent intent) {
        this.mIntent = intent;
    }

    Handler mHandler;
    static String kVisibilityState;
    /**
     * Action string used both to register errorReceiver and to send the hide broadcast, so both
     * sides match on it.
     */
    static  final String KjsonError = "error";
    static String KjsonErrorString;
    Context mContext;
    TabLayoutControl tabLayoutControl;
    StandingParameters param;
    ViewPager viewPager;
    StandingModel dataModel;
    AffiliationAdapter mAffiliationAdapter;
    FragmentAdapter mPagerAdapter;
    AsyncTask<Void, Void, Void> mDownloadTask;
    Intent mIntent;
    private LinearLayout llProgressView;
    
    private TextView mTxtErrorMessage;
    private LinearLayout errorContainer;
    private Animation mSlideInUp, mSlideOutDown;
    private FragmentManager mFragmentmanager;
    private FragmentManager fragmentManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.standing_activity, null);
        mContext = getActivity();
        getArguments();
        // Without an intent, param stays null and no download is started below, leaving the tabs
        // and pager empty.
        if (mIntent != null) {
            param = (StandingParameters) (mIntent.getExtras()
                    .get(AutomatedScoreFragment.kStandingData));
        }
        
        mHandler = new Handler();
        
        fragmentManager = getActivity().getSupportFragmentManager();
        
        errorContainer=(LinearLayout) view.findViewById(R.id.parentLoadingView);
        mTxtErrorMessage = (TextView)view.findViewById(R.id.txtErrorMessage);
        mTxtErrorMessage.setTypeface(Utility.createTypeFace(mContext, "T8"));
        mTxtErrorMessage.setVisibility(View.GONE);
        mFragmentmanager = getActivity().getSupportFragmentManager();
        hideErrorMessage();
        // Must run before any error can be shown, since showErrorMessage and errorReceiver start
        // mSlideInUp and mSlideOutDown.
        loadAnimations();
        
        
       
        if (param != null) {
            AppLogger.d(this.getClass().getName(),param.getEndpoint());
        }

        tabLayoutControl = (TabLayoutControl) view
                .findViewById(R.id.standing_tab_layout);
        viewPager = (ViewPager) view.findViewById(R.id.standing_viewpager);
        // Looked up by the same id as errorContainer, so hiding the progress view and clearing the
        // error container act on the same layout.
        llProgressView = (LinearLayout) view.findViewById(R.id.parentLoadingView);


        mAffiliationAdapter = new AffiliationAdapter(
                mContext);
        tabLayoutControl.setAdapter(mAffiliationAdapter);
        
        tabLayoutControl
                .setOnTabItemSelectedListener(new TabLayoutControl.OnTabItemSelectedListener() {
                    @Override
                    public void onClickView(View view, int tag) {
                        // The tag is the tab's index, set in TabLayoutControl.loadData, so it
                        // selects the matching affiliation and the matching pager page.
                        mAffiliationAdapter
                                .setSelectedAffiliation(dataModel
                                        .getAffiliations().get(tag));
                        mAffiliationAdapter.notifyDataSetChanged();
                        viewPager.setCurrentItem(tag);
                    }
                });
        // The model argument is not kept; pages and the page count come from the fragment's
        // dataModel field, which is still null here.
        mPagerAdapter = new FragmentAdapter(mFragmentmanager,
                dataModel);
        viewPager.setAdapter(mPagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted tab in step when the user swipes the pager instead of
                // tapping a tab.
                mAffiliationAdapter
                        .setSelectedAffiliation(dataModel.getAffiliations()
                                .get(position));
                mAffiliationAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        
        // Registered here and unregistered in onDestroyView, so it only lives as long as the view.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(errorReceiver, new IntentFilter(KjsonError));
        
        
        if(param!= null) {
            getDataForUrl(param.getEndpoint());
        }
        return view;
    }

    void getDataForUrl(String url) {

        // The endpoint is expanded into a full URL by ConfigurationManager; the task is kept so
        // onDestroyView can cancel it.
        String completeURL = ConfigurationManager.getInstance(mContext)
                .getCompleteURL(url);
        mDownloadTask = new DownloadDetailAsync(completeURL).execute();

    }

    /**
     * Called from onPostExecute only when model or response is non-null, and only after a download
     * that needs a non-null param, so param can be used here.
     */
    void DataModelDownloadedAndParsed(StandingModel model, String response) {

        llProgressView.setVisibility(View.GONE);
        this.dataModel = model;

        // With at least one affiliation, the first one is selected and both adapters are
        // refreshed; the tab adapter's refresh rebuilds the tab row through its data set observer.
        if (dataModel != null && dataModel.getAffiliations() != null
                && dataModel.getAffiliations().size() > 0) {
            mAffiliationAdapter.setSelectedAffiliation(dataModel
                    .getAffiliations().get(0));
            mAffiliationAdapter.notifyDataSetChanged();
            mPagerAdapter.notifyDataSetChanged();
        } else {
            // With no affiliations, the tabs and pager are hidden and one StandingFragment gets
            // the raw JSON response to render on its own in standingContainer.
            if (response != null) {
                // if standings is not multilple tab
                tabLayoutControl.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
                StandingFragment fragment = new StandingFragment();
                Bundle standingBundle = new Bundle();
                standingBundle.putString(StandingFragment.kSportsName,
                        param.getSportsname());
                standingBundle.putString(StandingFragment.kRibbon,
                        param.getRibbon());
                standingBundle.putString(StandingFragment.kStanding,
                        param.getName());

                standingBundle.putString(
                        StandingFragment.kResponseData, response);
                standingBundle.putString(StandingFragment.kShareURL, param.getShareURL());
                fragment.setArguments(standingBundle);
                if (fragmentManager != null) {
                fragmentManager.beginTransaction()
                        .replace(R.id.standingContainer, fragment).commit();
                }
            }
        }

    }

    private BroadcastReceiver errorReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A true flag shows the configured network error; any other value, including a missing
            // extra, hides the message at once.
            boolean visibility =intent.getExtras().getBoolean(kVisibilityState, false);
            if(visibility && mTxtErrorMessage != null)
            {
                
                String errorMsg =ConfigurationManager.getInstance(mContext.getApplicationContext()).getAppConfiguration().getSettings().getErrorMessages().getNetworkError();
                // Falls back to the string resource when the configured message is null, the
                // literal text "null", or empty.
                if (null == errorMsg || "null".equalsIgnoreCase(errorMsg) || errorMsg.isEmpty()) {
                    errorMsg = getString(R.string.default_network_error_message);
                }
                mTxtErrorMessage.setText(errorMsg);
                mTxtErrorMessage.setVisibility(View.VISIBLE);
                mTxtErrorMessage.startAnimation(mSlideInUp);
                // After 3000 ms the slide-out starts, and its listener in loadAnimations sets the
                // message to GONE when it ends.
                mHandler.postDelayed(new Runnable()  {
                    public void run() {
                        mTxtErrorMessage.startAnimation(mSlideOutDown);
                    }
                }, 3000);
            }
            else{
                mTxtErrorMessage.setVisibility(View.GONE);
            }
        }
    };
    
    void failedToFetchData(Exception ex)
    {
        // Clears the loading container's children so the progress content no longer shows
        // alongside the error message.
        errorContainer.removeAllViews();
        showErrorMessage();

    }
    
    private void hideErrorMessage() {
        Intent errorIntent = new Intent(KjsonError);
        errorIntent.putExtra(StandingsActivity.kVisibilityState, false);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(errorIntent);
    }
    
    
    private void loadAnimations() {
        mSlideInUp = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_up);
        mSlideOutDown = AnimationUtils.loadAnimation(mContext, R.anim.slide_out_down);

        mSlideOutDown.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                mTxtErrorMessage.setVisibility(View.GONE);
            }
        });
    }

    /**
     * One StandingFragment per affiliation; the state adapter can destroy and recreate pages, so
     * each page gets all its data through its arguments bundle.
     */
    public class FragmentAdapter extends FragmentStatePagerAdapter {

        public FragmentAdapter(FragmentManager fm, StandingModel model) {
            super(fm);
        }

        @Override
        public Fragment getItem(int location) {

            // location runs from 0 to getCount() - 1, so dataModel and its affiliations are
            // non-null whenever the pager asks for a page.
            Affiliation affiliation = dataModel.getAffiliations()
                    .get(location);
            StandingFragment fragment = new StandingFragment();
            Bundle bundle = new Bundle();
            bundle.putString(StandingFragment.kSportsName,
                    param.getSportsname());
            bundle.putString(StandingFragment.kRibbon, param.getRibbon());
            bundle.putString(StandingFragment.kStanding, param.getName());
            bundle.putSerializable(Affiliation.class.getName(), affiliation);
            bundle.putParcelableArrayList(Legend.class.getName(),
                    dataModel.getLegends());
            bundle.putString(StandingFragment.kShareURL, param.getShareURL());

            fragment.setArguments(bundle);
            return fragment;
        }

        /**
         * Returns 0 until a model with affiliations arrives, which keeps the pager empty before
         * then.
         */
        @Override
        public int getCount() {

            return dataModel != null && dataModel.getAffiliations() != null ? dataModel
                    .getAffiliations().size() : 0;
        }
    }

    /**
     * Feeds the tab row; TabLayoutControl only uses getCount and getView, so getItem and getItemId
     * return placeholders.
     */
    @SuppressLint("InflateParams")
    public class AffiliationAdapter extends BaseAdapter {
        Context mContext;
        Affiliation selectedAffiliation;

        public Affiliation getSelectedAffiliation() {
            return selectedAffiliation;
        }

        public void setSelectedAffiliation(Affiliation selectedAffiliation) {
            this.selectedAffiliation = selectedAffiliation;
        }

        public AffiliationAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return dataModel != null && dataModel.getAffiliations() != null ? dataModel
                    .getAffiliations().size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(
                        R.layout.automated_score_tabbar_item, null);
            }

            TextView tv = (TextView) convertView.findViewById(R.id.tabLabel);
            View redback = convertView.findViewById(R.id.bottonRedView);
            tv.setTypeface(Utility
                    .createTypeFace(mContext, "T7"));

            // Tabs are matched by display text, ignoring case, not by object identity; for
            // example, a selected "East" also highlights a tab shown as "EAST".
            if (selectedAffiliation != null
                    && selectedAffiliation.getDisplay()
                            .equalsIgnoreCase(
                                    dataModel.getAffiliations()
                                            .get(position).getDisplay())) {
                tv.setTextColor(Color.WHITE);
                redback.setBackgroundColor(Color.RED);
            } else {
                tv.setTextColor(Color.GRAY);
                redback.setBackgroundColor(Color.TRANSPARENT);
            }
            tv.setText(dataModel.getAffiliations().get(position)
                    .getDisplay());
            return convertView;
        }

    }

    /**
     * doInBackground runs off the main thread and only fills model, response and ex; onPostExecute
     * reads them on the main thread once it finishes.
     */
    public class DownloadDetailAsync extends AsyncTask<Void, Void, Void> {
        String url;
        StandingModel model;
        String response;
        Exception ex;

        public DownloadDetailAsync(String url) {
            this.url = url;
        };

        @Override
        protected Void doInBackground(Void... params) {

            OutputResponseString responseString = ContentManager.getInstance()
                    .getStringResponseFromServer(url);
            if (responseString.getData() != null) {
                try {
                    JSONObject objectJson = new JSONObject(
                            responseString.getData());

                    JSONArray arrAffiliation = objectJson
                            .optJSONArray(JsonConstantKeys.kAffiliations);
                    // A JSON body with an affiliations array is parsed into a full StandingModel
                    // for the tabbed layout.
                    if (arrAffiliation != null) {
                        // Affiliations are present, so parse all data to the model
                        model = new StandingModel(objectJson);

                    } else {
                        // check for standings content
                        JSONArray standingsArray = objectJson
                                .optJSONArray(JsonConstantKeys.kStandings);
                        if (standingsArray != null) {
                            response = responseString.getData();
                        } else {
                            JSONObject standingsObject = objectJson
                                    .optJSONObject(JsonConstantKeys.kStandings);
                            if (standingsObject != null) {
                                response = responseString.getData();
                            }
                        }
                    }
                    // The raw body is stored whenever it parses as JSON, whichever branch ran
                    // above, so a parseable response always counts as a success in onPostExecute.
                    response = responseString.getData();
                } catch (JSONException e) {
                    e.printStackTrace();
                    this.ex = e;
                }

            } else {
                this.ex = responseString.getException();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Failure is reported only when the server returned no data or the body failed to
            // parse; ex then holds the cause.
            if (model != null || response != null) {

                DataModelDownloadedAndParsed(model, response);
                
            } else {
                
                failedToFetchData(ex);
            }
        }
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    
    @Override
    public void onStart() {
        super.onStart();
    }
    
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // The receiver and the download that onCreateView started end with the view.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(errorReceiver);
        // Passing false does not interrupt a running download, but a cancelled AsyncTask calls
        // onCancelled instead of onPostExecute, so the destroyed views are not touched.
        if (mDownloadTask != null)
            mDownloadTask.cancel(false);
        super.onDestroyView();
    }
    
    private void showErrorMessage() {
        // Skips the message while it is already on screen, so repeated failures do not restart the
        // animation.
        if (!mTxtErrorMessage.isShown()) {
            String errorMsg = ConfigurationManager.getInstance(mContext).getAppConfiguration().getSettings().getErrorMessages().getNetworkError();
            if (null == errorMsg || "null".equalsIgnoreCase(errorMsg) || errorMsg.isEmpty()) {
                errorMsg = getString(R.string.default_network_error_message);
            }
            mTxtErrorMessage.setText(errorMsg);
            mTxtErrorMessage.setVisibility(View.VISIBLE);
            mTxtErrorMessage.startAnimation(mSlideInUp);
            mHandler.postDelayed(new Runnable() {

                public void run() {
                    mTxtErrorMessage.startAnimation(mSlideOutDown);
                }
            }, 3000);
        }
    }

    private BroadcastReceiver networkErrorReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            showErrorMessage();
        }
    };

    
}
