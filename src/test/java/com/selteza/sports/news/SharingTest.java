/*
 * Robolectric tests of sharing: the article's share menu item, a brief's share icon in the stream
 * and in an article's related list, the breaking news row, and a creator row's handle. shared()
 * consumes the next started activity, expects a chooser wrapping an ACTION_SEND, and returns its
 * text. Offline, sharedAfterOfflineDialog() first checks and confirms the no-connection dialog and
 * then reads the share the same way. icons() checks the icon's timed change by moving the looper
 * clock.
 */
package com.selteza.sports.news;

import static com.selteza.sports.news.NewsRun.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.selteza.sports.AppRun;
import com.selteza.sports.R;
import com.selteza.sports.ui.ArticleDetailActivity;
import com.selteza.sports.ui.SportsHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SharingTest {

	/**
	 * Placed between the headline and the link in a brief's share text; the two leading spaces and
	 * the newline are part of the expected text.
	 */
	private static final String COPY = "  - shared from the sports app\n";

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void anArticlesShareItemSendsHeadlineCopyAndLinkAndOfflineAsksFirst() throws Exception {
		AppRun.server();
		// Row 0 is the text brief with story 1001.
		ArticleDetailActivity article = open((ListView) startWithStream().findViewById(R.id.newsStreamList), 0);
		String text = "Rockets edge Comets in overtime" + COPY + "http://news.example/sports/story/1001";
		shadowOf(article).clickMenuItem(R.id.action_share);
		assertEquals(text, shared(article));
		// Offline, the same menu item first shows a dialog, and its positive button goes on to the
		// same share.
		online(false);
		shadowOf(article).clickMenuItem(R.id.action_share);
		assertEquals(text, sharedAfterOfflineDialog(article));
	}

	@Test
	public void aBriefsShareIconAndBreakingNewsShareThenConfirmAndRestoreTheIcon() throws Exception {
		AppRun.server();
		SportsHomeActivity home = startWithStream();
		ListView stream = home.findViewById(R.id.newsStreamList);
		View text = row(stream, 0);
		// The share is posted, so the idle is needed before reading it.
		text.findViewById(R.id.shareImgContainer).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Rockets edge Comets in overtime" + COPY + "http://news.example/sports/story/1001", shared(home));
		icons((ImageView) text.findViewById(R.id.imgBriefShare), R.drawable.share_confirm, R.drawable.ic_share);

		// Row 10 is the breaking news brief: a tap on the row shares it, and the text is the link
		// alone, without headline or COPY.
		View breaking = row(stream, 10);
		stream.performItemClick(breaking, 10, 10);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("http://news.example/sports/story/1009", shared(home));
		// The breaking row uses white variants of both icons.
		icons((ImageView) breaking.findViewById(R.id.imgBriefShare), R.drawable.share_confirm_white, R.drawable.ic_share_white);

		online(false);
		text.findViewById(R.id.shareImgContainer).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Rockets edge Comets in overtime" + COPY + "http://news.example/sports/story/1001", sharedAfterOfflineDialog(home));
	}

	@Test
	public void aRelatedBriefsShareIconSharesThenConfirmsAndRestores() throws Exception {
		AppRun.server();
		ArticleDetailActivity article = open((ListView) startWithStream().findViewById(R.id.newsStreamList), 0);
		ListView related = page(article.findViewById(R.id.pager), 0).findViewById(R.id.relatedList);
		// The related list of the first article page fills asynchronously, with five rows
		// expected.
		settle(() -> related.getAdapter().getCount() == 5);
		// Related row 1 is the image brief with story 1003.
		View image = row(related, 1);
		image.findViewById(R.id.shareImgContainer).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Comets sign veteran center" + COPY + "http://news.example/sports/story/1003", shared(article));
		icons((ImageView) image.findViewById(R.id.imgBriefShare), R.drawable.share_confirm, R.drawable.ic_share);
	}

	@Test
	public void aCreatorsHandleGoesToTwitterOrToItsStorePage() throws Exception {
		AppRun.server();
		SportsHomeActivity home = startWithStream();
		ListView stream = home.findViewById(R.id.newsStreamList);
		// Row 17 is the creator brief; with nothing resolving the share intent, the app shows a
		// toast and opens the store page.
		click(stream, 17);
		assertEquals("Install Twitter Application", ShadowToast.getTextOfLatestToast());
		assertEquals("https://play.google.com/store/apps/details?id=com.twitter.android",
				shadowOf(home).getNextStartedActivity().getDataString());

		// Registering this ResolveInfo for a text/plain ACTION_SEND makes the package manager
		// report the composer activity. The second tap then targets that activity directly, with
		// the handle as its text.
		ResolveInfo twitter = new ResolveInfo();
		twitter.activityInfo = new ActivityInfo();
		twitter.activityInfo.name = "com.twitter.composer.ComposerActivity";
		twitter.activityInfo.applicationInfo = new ApplicationInfo();
		twitter.activityInfo.applicationInfo.packageName = "com.twitter.android";
		shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), twitter);
		click(stream, 17);
		Intent tweet = shadowOf(home).getNextStartedActivity();
		assertEquals("com.twitter.composer.ComposerActivity", tweet.getComponent().getClassName());
		assertEquals("@deskeditor", tweet.getStringExtra(Intent.EXTRA_TEXT));
	}

	/** The text of the share that the chooser last opened from the activity was given. */
	private static String shared(Activity activity) {
		// Consumes the started intent, so each share must be read once, and in the order the
		// shares were made; a missing chooser fails with a NullPointerException.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		return send.getStringExtra(Intent.EXTRA_TEXT);
	}

	private String sharedAfterOfflineDialog(Activity activity) {
		// Takes the latest alert dialog shown anywhere, not one tied to the activity.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No connection. Please check your network.", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shared(activity);
	}

	/** Two seconds after a share the icon confirms it, three more and it is the share icon again. */
	private static void icons(ImageView icon, int confirm, int share) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Each icon is identified by the resource id its current drawable was created from.
		assertEquals(confirm, shadowOf(icon.getDrawable()).getCreatedFromResId());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(share, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}
}
