package com.selteza.sports.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selteza.sports.R;
import com.selteza.sports.SportsApp;
import com.selteza.sports.common.ConfigurationManager;
import com.selteza.sports.common.ContentManager;
import com.selteza.sports.db.SplashImageDBHelper;
import com.selteza.sports.model.ImageData;
import com.selteza.sports.utils.AppLogger;

/**
 * The launcher: shows the stored splash picture, if any, while the configuration loads, starts the
 * tracking and opens SportsHomeActivity. With no configuration at all it stays and shows the
 * network error message.
 */
public class SplashActivity extends Activity {
	private static final String TAG = SplashActivity.class.getSimpleName();

	private TextView mTxtError;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_activity);
		mTxtError = (TextView) findViewById(R.id.txtSplashError);

		// Each stored picture is shown once; it is then dropped from the store.
		SplashImageDBHelper dbHelper = new SplashImageDBHelper(this);
		ImageData image = dbHelper.getCurrentPictureDetail();
		if (image != null) {
			Bitmap bitmap = BitmapFactory.decodeFile(image.getDiskPath());
			if (bitmap != null) {
				((ImageView) findViewById(R.id.imgSplash)).setImageBitmap(bitmap);
				((TextView) findViewById(R.id.txtSplashCredit)).setText(image.getCredit());
			}
			dbHelper.updateImageAsShown(image);
		}

		new ConfigLoaderTask(getApplicationContext()).execute();
	}

	/**
	 * Loads the configuration and the advertising id off the UI thread.
	 */
	class ConfigLoaderTask extends AsyncTask<Void, Void, Boolean> {
		Context mContext;
		String mAndroidAdId;

		public ConfigLoaderTask(Context context) {
			mContext = context;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			if (!ConfigurationManager.getInstance(mContext).init()) {
				return false;
			}
			ContentManager.getInstance().downloadAndSaveCss();
			mAndroidAdId = SportsApp.getAppInstance().getAppTracker().getAndroidAdId(mContext);
			return true;
		}

		@Override
		protected void onPostExecute(Boolean configLoaded) {
			if (!configLoaded) {
				AppLogger.d(TAG, "ConfigLoaderTask, onPostExecute(): No configuration.");
				mTxtError.setText(R.string.default_network_error_message);
				mTxtError.setVisibility(View.VISIBLE);
				return;
			}
			SportsApp.getAppInstance().getAppTracker().populateTrackerConfig(mContext, mAndroidAdId);
			startActivity(new Intent(SplashActivity.this, SportsHomeActivity.class));
			finish();
		}
	}
}
