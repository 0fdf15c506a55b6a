/*
 * Receives VIEW intents whose data string holds a link, splits the part after the scheme separator
 * into slash-separated segments and turns them into topic, article, score or event fields.
 * openDeepLink then sends those fields as a bundle in a broadcast and the activity finishes. Any
 * other intent, or any exception while parsing, also finishes it. onNewIntent repeats the same
 * path for a link delivered to a running instance, but it ignores other intents without finishing.
 */
package com.selteza.sports.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selteza.sports.utils.AppLogger;

public class DeepLinkingActivity extends Activity {
	private static final String TAG = DeepLinkingActivity.class.getSimpleName();

	private String topicKey;
	private String topicType;
	private String articleId;
	private String eventId;
	String leagueKey;
	String detailEndpoint;
	String Id;
	String category;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppLogger.d(TAG, "oncreate");
		Intent intent = getIntent();

		String action = intent.getAction();
		// Determine if we were started by the URI scheme
		// or from a launcher intent
		String data = intent.getDataString();

		if (Intent.ACTION_VIEW.equals(action) && data != null) {
			
			try {
				String[] deepLinkUri = getDataFromUri(data).split("/");
				parseUriData(deepLinkUri);

				openDeepLink();
			} catch (Exception e) {
				e.printStackTrace();
				finish();
			}

			AppLogger.d(TAG, " on create topicName: " + toString());
		} else {
			finish();
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		String action = intent.getAction();
		String data = intent.getDataString();
		if (Intent.ACTION_VIEW.equals(action) && data != null) {
			try {
				String[] deepLinkUri = getDataFromUri(data).split("/");
				parseUriData(deepLinkUri);

				openDeepLink();
			} catch (Exception e) {
				e.printStackTrace();
				finish();
			}
			AppLogger.d(TAG, " on create topicName: " + toString());
		}
	}

	void parseUriData(String[] deepLinkUri) {
		// All fields are cleared first so values from a previous link handled in onNewIntent do
		// not carry over. Segment 0 is skipped; segment 1 is the category, which decides how
		// segments 2 and 3 are read.
		category = topicType = topicKey = articleId = eventId = leagueKey = detailEndpoint = null;
		for (int i = 1; i < deepLinkUri.length; i++) {
			if (i == 1) {
				category = deepLinkUri[i];

			} else if (i == 2) {

				if (category.equalsIgnoreCase("topic"))
					topicType = deepLinkUri[i];
				if (category.equalsIgnoreCase("article"))
					articleId = deepLinkUri[i];
				if (category.equalsIgnoreCase("score"))
					eventId = deepLinkUri[i];
				if (category.equalsIgnoreCase("event"))
					leagueKey = deepLinkUri[i];
			} else if (i == 3) {
				if (category.equalsIgnoreCase("topic"))
					topicKey = deepLinkUri[i];

			}
			// For event links this runs on every segment from 1 on: up to segment 3 each one
			// replaces the endpoint and each later one is added to it, prefixed with an encoded
			// slash.
			if (category.equalsIgnoreCase("event")) {
				// Example with segments [a, event, nba, games, 42]: the endpoint becomes %2Fevent,
				// then %2Fnba, then %2Fgames, and finally %2Fgames%2F42, while leagueKey is nba.
				detailEndpoint = (i > 3 ? detailEndpoint : "") + "%2F" + deepLinkUri[i];
			}

		}
	}

	String getDataFromUri(String data) {
		// Throws ArrayIndexOutOfBoundsException when the data has no "://"; both callers catch it
		// and finish.
		return data.split("://")[1];
	}

	@Override
	public String toString() {

		return "topicKey: " + topicKey + " topicType: " + topicType
				+ "category: " + category + " articleId: " + articleId
				+ "eventId: " + eventId + " leagueKey: " + leagueKey
				+ " detailEndpoint:" + detailEndpoint;
	}

	/**
	 * Fields not set by the link go into the bundle as null.
	 */
	void openDeepLink() {
		// The action is the application's package name plus a fixed suffix, and the fields travel
		// as one bundle under the extra key.
		Intent msgIntent = new Intent(getApplication().getPackageName()
				+ ".intent.APPBOY_NOTIFICATION_OPENED");
		Bundle topic = new Bundle();
		topic.putString("topic_key", topicKey);
		topic.putString("topic_type", topicType);
		topic.putString("article_id", articleId);
		topic.putString("event_id", eventId);
		topic.putString("league_key", leagueKey);
		topic.putString("detail_endpoint", detailEndpoint);
		msgIntent.putExtra("extra", topic);
		getApplicationContext().sendBroadcast(msgIntent);

		finish();

	}

}
