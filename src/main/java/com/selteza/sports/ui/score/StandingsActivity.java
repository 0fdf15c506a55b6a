/*
 * Shows a sports standings screen. It reads StandingParameters from the launching intent and
 * downloads the endpoint's JSON on an AsyncTask. The result either fills a tab strip and ViewPager
 * with one StandingFragment per affiliation, or puts a single StandingFragment holding the raw
 * response into a container. The tab strip (AffiliationAdapter) and the pager (FragmentAdapter)
 * both read the shared dataModel field, which stays null until the download returns, so both
 * report zero items before then. A failed fetch is signalled by a local broadcast that
 * errorReceiver turns into a sliding error message that hides itself.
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
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selteza.sports.R;
import com.selteza.sports.SportsApp;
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

public class StandingsActivity extends FragmentActivity {

	/**
	 * Extra key for the show/hide flag in error broadcasts; the sender methods and errorReceiver
	 * use this same field, so they agree on the key.
	 */
	static String kVisibilityState;
	/**
	 * Action name used both in the receiver's IntentFilter and in the intents built by
	 * showErrorMessage and hideErrorMessage.
	 */
	static final String KjsonError = "error";
	static String KjsonErrorString;
	StandingParameters param;
	TabLayoutControl tabLayoutControl;
	Handler mHandler;
	private FragmentManager    fragmentManager;

	FragmentAdapter    mPagerAdapter;
	/**
	 * Parsed download result shared by both adapters and both listeners; it is null until
	 * DataModelDownloadedAndParsed runs and stays null when the response had no affiliations
	 * array.
	 */
	StandingModel dataModel;
	ViewPager viewPager;
	AffiliationAdapter mAffiliationAdapter;
	private LinearLayout errorContainer;
	private TextView mTxtErrorMessage;
	private Animation mSlideInUp;
	private Animation mSlideOutDown;
	/**
	 * Looked up from the same view id as errorContainer, so hiding the progress view and clearing
	 * the error container act on one layout.
	 */
	private LinearLayout llProgressView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.standing_activity);
		Intent intent = this.getIntent();
		// The launching intent must carry these parameters, because getName and getEndpoint are
		// called on them straight away.
		param = (StandingParameters)intent.getExtras().get(AutomatedScoreFragment.kStandingData);
		mHandler = new Handler();
		fragmentManager = getSupportFragmentManager();
		this.setTitle(param.getName());
		Utility.setupActionBar(this);

		errorContainer = (LinearLayout) findViewById(R.id.parentLoadingView);
		mTxtErrorMessage = (TextView) findViewById(R.id.txtErrorMessage);
		mTxtErrorMessage.setTypeface(Utility.createTypeFace(this, "T8"));
		mTxtErrorMessage.setVisibility(View.GONE);
		//by default keep it invisible for activity
		hideErrorMessage();

		loadAnimations();
		AppLogger.d(this.getClass().getName(), param.getEndpoint());

		tabLayoutControl = (TabLayoutControl) findViewById(R.id.standing_tab_layout);
		viewPager = (ViewPager) findViewById(R.id.standing_viewpager);
		llProgressView=(LinearLayout)findViewById(R.id.parentLoadingView);
		mAffiliationAdapter =new AffiliationAdapter(this);	
		tabLayoutControl.setAdapter(mAffiliationAdapter);
		tabLayoutControl.setOnTabItemSelectedListener(new TabLayoutControl.OnTabItemSelectedListener() {

			@Override
			public void onClickView(View view, int index) { 
				// The tab index is used directly as an index into the affiliation list, which
				// lines up with the pager page because both adapters count that same list.
				mAffiliationAdapter.setSelectedAffiliation(dataModel.getAffiliations().get(index));
				mAffiliationAdapter.notifyDataSetChanged();
				viewPager.setCurrentItem(index);
			}
		});

		// dataModel is still null here. The adapter ignores its data argument and reads the field
		// instead, so getCount returns 0 until the download result arrives and
		// notifyDataSetChanged is called.
		mPagerAdapter = new FragmentAdapter(getSupportFragmentManager(),dataModel);
		viewPager.setAdapter(mPagerAdapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Keeps the highlighted tab in step when the user swipes pages instead of tapping
				// tabs.
				mAffiliationAdapter.setSelectedAffiliation(dataModel.getAffiliations().get(position));
				mAffiliationAdapter.notifyDataSetChanged();
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		// Registering for error notification
		LocalBroadcastManager.getInstance(this).registerReceiver(
				errorReceiver, new IntentFilter(KjsonError));

		// Starts the download; its result comes back on the UI thread through onPostExecute.
		getDataForUrl( param.getEndpoint());  

	}

	public class FragmentAdapter extends FragmentStatePagerAdapter { 
		public FragmentAdapter(FragmentManager fm, StandingModel data) {
			super(fm); 
		}
		@Override
		public Fragment getItem(int location) { 

			// ViewPager only asks for positions below getCount, and getCount is nonzero only once
			// dataModel holds affiliations, so dataModel is set here.
			Affiliation affiliation = dataModel.getAffiliations().get(location);
			StandingFragment    fragment    = new StandingFragment();
			Bundle              data        = new Bundle(); 
			data.putString(StandingFragment.kSportsName, param.getSportsname());
			data.putString(StandingFragment.kRibbon, param.getRibbon());
			data.putString(StandingFragment.kStanding, param.getName());
			data.putSerializable(Affiliation.class.getName(), affiliation);
			// Every page gets the full legend list alongside its own affiliation.
			data.putParcelableArrayList(Legend.class.getName(), dataModel.getLegends());
			data.putString(StandingFragment.kShareURL, param.getShareURL());
			fragment.setArguments(data);
			return fragment; 
		}

		@Override
		public int getCount() {
			return dataModel!=null && dataModel.getAffiliations()!=null?dataModel.getAffiliations().size():0;
		}
	}

	private BroadcastReceiver errorReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra reads as false, which takes the hide branch.
			boolean visibility = intent.getExtras().getBoolean(kVisibilityState, false);

			if (visibility && mTxtErrorMessage!=null) {
				String errorMsg = ConfigurationManager.getInstance(StandingsActivity.this.getApplicationContext()).getAppConfiguration().getSettings().getErrorMessages().getNetworkError();

				// Falls back to the bundled string when the configured message is null, the
				// literal text "null", or empty.
				if(errorMsg == null || errorMsg.equalsIgnoreCase("null") || errorMsg.isEmpty()) {
					errorMsg = getString(R.string.default_network_error_message);
				}
				mTxtErrorMessage.setText(errorMsg);
				mTxtErrorMessage.setVisibility(View.VISIBLE);
				mTxtErrorMessage.startAnimation(mSlideInUp);

				// After 3000 ms the slide-out starts, and its end listener from loadAnimations
				// sets the view to GONE. The message is therefore visible for about three seconds
				// plus the animation time.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						mTxtErrorMessage.startAnimation(mSlideOutDown);
					}
				}
						, 3000);
			} else {
				mTxtErrorMessage.setVisibility(View.GONE);
			}
		}
	};

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retValue=false;
		// The Up button closes the activity and returns false; other items go to the superclass.
		if (item.getItemId()==android.R.id.home) {
			finish();
		} else
			retValue=super.onOptionsItemSelected(item);
		return retValue;
	}

	@Override
	protected void onPause() {
		// The tracker hooks run before the superclass call in each lifecycle method.
		SportsApp.getAppInstance().getAppTracker().onPauseTracking(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		SportsApp.getAppInstance().getAppTracker().onResumeTracking(this);
		super.onResume();
	}

	@Override
	protected void onStart() {
		SportsApp.getAppInstance().getAppTracker().onStartTracking(this);
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate so the receiver does not outlive the activity.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(errorReceiver);
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		// With fragmentManager null, DataModelDownloadedAndParsed skips its fragment transaction
		// when a download finishes after the activity has stopped, so no commit is attempted once
		// state may be saved.
		fragmentManager = null;
		SportsApp.getAppInstance().getAppTracker().onStopTracking(this);
		super.onStop();
	}

	private void loadAnimations() {
		mSlideInUp = AnimationUtils.loadAnimation(this, R.anim.slide_in_up);
		mSlideOutDown = AnimationUtils.loadAnimation(this, R.anim.slide_out_down);
		
		// Only the slide-out animation gets a listener; its end finishes the hide by setting the
		// message to GONE.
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

	@SuppressLint("InflateParams")
	public class AffiliationAdapter extends BaseAdapter {

		Context mContext;
		/**
		 * getView compares this affiliation's display text with each row's to decide which tab is
		 * highlighted.
		 */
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
			return dataModel!=null && dataModel.getAffiliations()!=null?dataModel.getAffiliations().size():0;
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

			// Reuses a recycled row when one is given and inflates a new one only when it is not.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.automated_score_tabbar_item, null);
			}
			TextView tv = (TextView) convertView.findViewById(R.id.tabLabel);
			View redback = convertView.findViewById(R.id.bottonRedView);
			tv.setTypeface(Utility.createTypeFace(mContext, "T7"));  

			// The match is on display text, ignoring case. For example, with "AFC" selected, a row
			// showing "afc" gets white text and a red bar, and every other row gets gray text and
			// a transparent bar.
			if(selectedAffiliation!=null && selectedAffiliation.getDisplay().equalsIgnoreCase(dataModel.getAffiliations().get(position).getDisplay())  )
			{
				tv.setTextColor(Color.WHITE);//for selected text
				redback.setBackgroundColor(Color.RED);
			}
			else{
				tv.setTextColor(Color.GRAY);
				redback.setBackgroundColor(Color.TRANSPARENT);
			}
			tv.setText(dataModel.getAffiliations().get(position).getDisplay());
			return convertView;
		}

	}


	void getDataForUrl(String url) {
		// The endpoint from the parameters is expanded through ConfigurationManager.getCompleteURL
		// before it is fetched.
		String completeURL =ConfigurationManager.getInstance(this).getCompleteURL(url);
		DownloadDetailAsync  asyncTask = new DownloadDetailAsync(completeURL);
		asyncTask.execute();
	}

	/**
	 * Fields written in doInBackground are read in onPostExecute; AsyncTask runs the two steps in
	 * that order and on the background and UI threads respectively.
	 */
	public class DownloadDetailAsync extends AsyncTask<Void, Void, Void> {

		String url;
		StandingModel model;
		String response;
		Exception ex;   
		public DownloadDetailAsync(String url) {
			super();
			this.url = url; 
		}

		@Override
		protected Void doInBackground(Void... params) {  
			OutputResponseString responseString = ContentManager.getInstance().getStringResponseFromServer(url); 
			// A null payload means the request failed; its exception is kept for
			// failedToFetchData.
			if(responseString.getData()!=null)
			{
				try {
					JSONObject objectJson = new JSONObject(responseString.getData());

					// Only a top-level affiliations array produces a full StandingModel with tabs.
					JSONArray arrAffiliation = objectJson.optJSONArray(JsonConstantKeys.kAffiliations);
					if(arrAffiliation != null) {
						model = new StandingModel(objectJson);
					}
					else {

						// Without affiliations, the code looks for standings as either an array or
						// an object.
						JSONArray standingsArray = objectJson.optJSONArray(JsonConstantKeys.kStandings);
						if(standingsArray!=null)
							response = responseString.getData();
						else{

							JSONObject standingsObject = objectJson.optJSONObject(JsonConstantKeys.kStandings);
							if(standingsObject!=null)
								response = responseString.getData();

						}
					}
					// Runs after every successful parse, so response holds the raw text whichever
					// branch was taken, even alongside a model. Only a null payload or a
					// JSONException leaves both model and response null.
					response = responseString.getData();
				} catch (JSONException e) {
					e.printStackTrace(); 
					ex= e;
				} 
			}
			else
			{
				ex=responseString.getException();
			} 
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The failure path runs only when neither a model nor raw text was produced.
			if (model == null && response==null) {
				failedToFetchData(ex);
			} else {
				DataModelDownloadedAndParsed(model,response);
			}
		}
	}
	void DataModelDownloadedAndParsed(StandingModel model,String response) {
		// The progress view is hidden on success whether or not any affiliations exist.
		llProgressView.setVisibility(View.GONE);
		dataModel = model;
		// The tabbed layout wins when at least one affiliation exists: the first affiliation is
		// preselected and both adapters are refreshed so they rebuild from the new dataModel.
		if(dataModel!=null && dataModel.getAffiliations()!=null && dataModel.getAffiliations().size()>0){
			mAffiliationAdapter.setSelectedAffiliation(dataModel.getAffiliations().get(0)); 
			mAffiliationAdapter.notifyDataSetChanged();
			mPagerAdapter.notifyDataSetChanged();
		}
		else if(response!=null)
		{
			// Fallback layout: tabs and pager are hidden, and one fragment shows the raw response
			// inside standingContainer.
			tabLayoutControl.setVisibility(View.GONE);
			viewPager.setVisibility(View.GONE);
			StandingFragment    fragment    = new StandingFragment();
			Bundle              data        = new Bundle(); 
			data.putString(StandingFragment.kSportsName, param.getSportsname());
			data.putString(StandingFragment.kRibbon, param.getRibbon());
			data.putString(StandingFragment.kStanding, param.getName());
			data.putString(StandingFragment.kResponseData, response);
			data.putString(StandingFragment.kShareURL, param.getShareURL());
			fragment.setArguments(data);
			if(fragmentManager != null){
				FragmentTransaction ft =fragmentManager.beginTransaction();
				ft.replace(R.id.standingContainer, fragment).commit(); 
			}
		}
	}

	void failedToFetchData(Exception ex) {

		// Clears the children of the loading layout, then asks errorReceiver, through a broadcast,
		// to show the network error message.
		errorContainer.removeAllViews();
		showErrorMessage();
	}

	private void showErrorMessage(){
		// Broadcasts a show request (flag true) that errorReceiver turns into the sliding message.
		Intent intent = new Intent(KjsonError);
		intent.putExtra(kVisibilityState, true);
		LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
		manager.sendBroadcast(intent);
	}

	private void hideErrorMessage(){
		// Same broadcast as showErrorMessage but with the flag false, which sends errorReceiver
		// down its hide branch.
		Intent intent = new Intent(KjsonError);
		intent.putExtra(kVisibilityState, false);
		LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
		manager.sendBroadcast(intent);
	} 
}
