/*
 * Drives deep links and in-app message clicks against a running home screen under Robolectric.
 * startApp drops the singletons, resets the navigation mode, lets the splash screen hand over to
 * SportsHomeActivity, and waits for the stream to fill. Each test then either builds
 * DeepLinkingActivity with a VIEW intent or feeds the in-app message manager. What is asked of the
 * home screen is read from broadcasts whose action is the package name plus APPBOY_PUSH_RECEIVER,
 * via the Bundle under "extra". What is opened directly is read from the application's started
 * activities.
 */
package com.selteza.sports.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.appboy.models.InAppMessageSlideup;
import com.appboy.models.MessageButton;
import com.appboy.ui.inappmessage.AppboyInAppMessageManager;
import com.appboy.ui.inappmessage.InAppMessageCloser;
import com.selteza.sports.AppRun;
import com.selteza.sports.R;
import com.selteza.sports.common.AppCommon;
import com.selteza.sports.common.ContentManager;
import com.selteza.sports.db.DatabaseHandler;
import com.selteza.sports.model.score.Event;
import com.selteza.sports.ui.ArticleDetailActivity;
import com.selteza.sports.ui.DeepLinkingActivity;
import com.selteza.sports.ui.SplashActivity;
import com.selteza.sports.ui.SportsHomeActivity;
import com.selteza.sports.ui.score.AutomatedScoreFragment;
import com.selteza.sports.ui.score.ScoreDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * What a deep link (a VIEW intent with the app's scheme) and an in-app message name, opened by the
 * running home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkAndInAppMessageTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The home screen reached from the splash. Tests follow from it to whatever it opens.
	 */
	private SportsHomeActivity home;

	@Before
	public void startApp() throws Exception {
		AppRun.server();
		AppRun.drop(DatabaseHandler.class, "instance");
		AppRun.drop(ContentManager.class, "mContentManager");
		AppCommon.setCurrentMode(AppCommon.NEWS_MODE);
		AppCommon.setCurrentModeTopicStream(false);
		// A null selection clears any section that an earlier test set.
		AppCommon.setSelectedItem(null);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The splash starts the next activity only after its own work, so the test waits for that
		// start before following it.
		AppRun.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		home = AppRun.follow(splash, SportsHomeActivity.class);
		ListView list = home.findViewById(R.id.newsStreamList);
		// The adapter may not exist yet, so it is checked for null before its count is read.
		AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 5);
	}

	@Test
	public void articleLinkOpensTheArticle() {
		// The link activity finishes as soon as it hands the link on. The home screen opens the
		// article, which is why the next step follows from home.
		assertTrue(Robolectric.buildActivity(DeepLinkingActivity.class, view("open/article/1001")).setup().get()
				.isFinishing());
		AppRun.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		ArticleDetailActivity article = AppRun.follow(home, ArticleDetailActivity.class);
		AppRun.waitFor(() -> article.findViewById(R.id.tvArticleTitle) != null);
		assertEquals("Rockets edge Comets in overtime",
				((TextView) article.findViewById(R.id.tvArticleTitle)).getText().toString());
	}

	@Test
	public void pathSegmentsNameTopicScoreAndEvent() {
		// topic/<type>/<key>: the topic's stream
		ActivityController<DeepLinkingActivity> link = Robolectric.buildActivity(DeepLinkingActivity.class,
				view("open/topic/team/Rockets")).setup();
		Bundle sent = lastSent();
		// The path segments after "topic" become the mode and the key in the broadcast's bundle.
		assertEquals("team", sent.getString(AppCommon.PUSH_TOPIC_MODE));
		assertEquals("Rockets", sent.getString(AppCommon.PUSH_TOPIC_KEY));
		// Waits until home has replaced its content fragment with the Rockets stream.
		AppRun.waitFor(() -> "Rockets".equals(home.getSupportFragmentManager().findFragmentById(R.id.contentLayout)
				.getArguments().getString(AppCommon.STREAM_NAME)));
		assertTrue(AppCommon.isCurrentModeTopicStream());

		// score/<event id>, the same activity again: nothing of the earlier link is kept
		link.newIntent(view("open/score/9001"));
		// newIntent reuses the same activity. The bundle sent for it carries only the event id, so
		// the topic key is null.
		sent = lastSent();
		assertEquals("9001", sent.getString(AppCommon.PUSH_EVENT_ID));
		assertNull(sent.getString(AppCommon.PUSH_TOPIC_KEY));

		// event/<league>/<endpoint>: the game's detail
		Robolectric.buildActivity(DeepLinkingActivity.class, view("open/event/nba/nba%2Fevents%2F9001%2Fdetail.json"))
				.setup();
		AppRun.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		// The detail screen is found among the application's started activities.
		Intent detail = shadowOf(app).getNextStartedActivity();
		assertEquals(ScoreDetailActivity.class.getName(), detail.getComponent().getClassName());
		List<Event> events = detail.getParcelableArrayListExtra(AutomatedScoreFragment.kDatalist);
		// The decoded endpoint "nba/events/9001/detail.json" gains a leading slash.
		assertEquals("/nba/events/9001/detail.json", events.get(0).getDetail_endpoint());
		assertEquals("nba", detail.getStringExtra(AutomatedScoreFragment.kSportsTitle));
		// the endpoint's own slashes left plain: every segment after the league makes the path
		Robolectric.buildActivity(DeepLinkingActivity.class, view("open/event/nba/nba/events/9001/detail.json")).setup();
		// The segments after the league (nba, events, 9001, detail.json) are joined with slashes
		// into "/nba/events/9001/detail.json". The broadcast carries it with each slash encoded as
		// %2F.
		assertEquals("%2Fnba%2Fevents%2F9001%2Fdetail.json", lastSent().getString(AppCommon.PUSH_DETAIL_ENDPOINT));

		// an intent that isn't VIEW only closes it
		int sends = opened().size();
		// Broadcasts are counted first, so any broadcast caused by the MAIN intent would change
		// the size.
		assertTrue(Robolectric.buildActivity(DeepLinkingActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get()
				.isFinishing());
		assertEquals(sends, opened().size());
	}

	@Test
	public void inAppMessageClickOpensWhatItsExtrasName() {
		AppboyInAppMessageManager manager = AppboyInAppMessageManager.getInstance();
		InAppMessageSlideup message = new InAppMessageSlideup();
		message.getExtras().put("article_id", "1001");
		manager.addInAppMessage(message);
		// Adding the message shows it at once, and displayed holds the message on screen.
		assertEquals(message, manager.displayed);

		// The click closes the message and opens the article named by its article_id extra.
		manager.listener.onInAppMessageClicked(message, new InAppMessageCloser());
		assertNull(manager.displayed);
		AppRun.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent article = shadowOf(app).getNextStartedActivity();
		assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("1001", article.getStringExtra(AppCommon.ITEM_ID));
	}

	@Test
	public void inAppMessageButtonOnlyClosesIt() {
		AppboyInAppMessageManager manager = AppboyInAppMessageManager.getInstance();
		InAppMessageSlideup message = new InAppMessageSlideup();
		message.getExtras().put("article_id", "1001");
		manager.addInAppMessage(message);
		assertEquals(message, manager.displayed);

		int sends = opened().size();
		manager.listener.onInAppMessageButtonClicked(new MessageButton(), new InAppMessageCloser());
		assertNull(manager.displayed);
		// Passes through AppRun.waitFor once with a condition already met, so whatever runs there
		// happens before the counts are compared.
		AppRun.waitFor(() -> true);
		assertEquals(sends, opened().size());
		assertNull(shadowOf(app).peekNextStartedActivity());
	}

	/** A VIEW intent with the app's scheme, resolved to its activity as Android does. */
	private Intent view(String path) {
		// The scheme comes from the first data scheme of DeepLinkingActivity's first intent
		// filter, so the test follows the manifest. For "open/article/1001" the URI is
		// <scheme>://open/article/1001, with "open" as the host and /article/1001 as the path.
		String scheme = shadowOf(app.getPackageManager())
				.getIntentFiltersForActivity(new ComponentName(app, DeepLinkingActivity.class)).get(0).getDataScheme(0);
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme + "://" + path))
				.addCategory(Intent.CATEGORY_BROWSABLE);
		// resolveActivity returns null when no filter matches, which ends the test on the next
		// line. The explicit class taken from the result is what Robolectric builds.
		ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
		return intent.setClassName(target.activityInfo.packageName, target.activityInfo.name);
	}

	/** The broadcasts that ask the home screen to open something. */
	private List<Intent> opened() {
		List<Intent> opened = new ArrayList<Intent>();
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			if ((app.getPackageName() + AppCommon.APPBOY_PUSH_RECEIVER).equals(sent.getAction())) {
				opened.add(sent);
			}
		}
		return opened;
	}

	private Bundle lastSent() {
		List<Intent> opened = opened();
		// The bundle of the last matching broadcast. If there is none, get(-1) throws
		// IndexOutOfBoundsException and the test fails.
		return opened.get(opened.size() - 1).getBundleExtra("extra");
	}
}
