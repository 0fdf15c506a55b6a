/*
 * Plays video briefs inline and in full screen. A tapped VIDEO row starts Android's VideoView
 * inside the BrightcoveVideoView, and the controller's last button opens FullScreenVideoActivity
 * for a result, with the video URL, position and ad flag as extras. The test carries the intents
 * between the two screens by hand. fullScreen captures the started intent, a
 * FullScreenVideoActivity is built from it, and that activity's result code and intent are fed
 * back through receiveResult. The host then resumes the inline player at the returned position, or
 * rewinds it when the video ended. Other tests drive FullScreenVideoActivity alone through ads,
 * orientation changes and a saved state.
 */
package com.selteza.sports.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.view.BrightcoveVideoView;
import com.selteza.sports.R;
import com.selteza.sports.common.AppCommon;
import com.selteza.sports.ui.ArticleDetailActivity;
import com.selteza.sports.ui.FullScreenVideoActivity;
import com.selteza.sports.ui.SportsHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Video briefs played inline (VideoConfigManager) and in full screen (FullScreenVideoActivity). */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

	@Test
	public void videoBriefPlaysInTheStreamGoesFullScreenAndResumesWhereItLeftOff() throws Exception {
		// The controller is kept so the test can move the home screen through pause, stop, restart
		// and resume around the full-screen run.
		ActivityController<SportsHomeActivity> homeRun = MediaRun.home();
		SportsHomeActivity home = homeRun.get();
		View row = MediaRun.click(home.findViewById(R.id.newsStreamList), AppCommon.BRIEF_TYPE.VIDEO);
		BrightcoveVideoView inline = find(row, BrightcoveVideoView.class);
		VideoView player = player(inline);
		MediaRun.waitFor(player::isPlaying);
		assertEquals("http://sportsfeed.example/video/4711.mp4", shadowOf(player).getVideoPath());
		// Seeking to 4000 ms makes the position extra 4000, showing that full screen starts from
		// where inline playback stood.
		player.seekTo(4000);
		Intent full = fullScreen(inline, home);
		assertEquals("token=brightcove-token-placeholder&bctid=4711", full.getStringExtra(AppCommon.EXTRA_VIDEO_URL));
		assertEquals(4000, full.getIntExtra(AppCommon.EXTRA_VIDEO_CURRENT_POSITION, 0));
		// The default is true, so a missing extra fails this; the inline player must send the ad
		// flag as false.
		assertFalse(full.getBooleanExtra(AppCommon.EXTRA_SHOULD_PLAY_AD, true));

		// Puts home in the state it would be in behind a full-screen activity before that activity
		// is built.
		homeRun.pause().stop();
		FullScreenVideoActivity fs = Robolectric.buildActivity(FullScreenVideoActivity.class, full).setup().get();
		VideoView fsPlayer = player(fs.findViewById(R.id.bc_video));
		MediaRun.waitFor(fsPlayer::isPlaying);
		assertEquals("http://sportsfeed.example/video/4711.mp4", shadowOf(fsPlayer).getVideoPath());
		assertEquals(4000, fsPlayer.getCurrentPosition());
		// Moving to 6000 ms makes the returned position differ from the sent one, so the inline
		// player must take the value from the result.
		fsPlayer.seekTo(6000);
		fs.onBackPressed();
		assertTrue(fs.isFinishing());

		homeRun.restart();
		// The result is delivered after restart and before resume, matching the order Android uses
		// for onActivityResult.
		shadowOf(home).receiveResult(full, shadowOf(fs).getResultCode(), shadowOf(fs).getResultIntent());
		homeRun.resume();
		MediaRun.waitFor(() -> true);
		assertTrue(player.isPlaying());
		assertEquals(6000, player.getCurrentPosition());
		// The same view instance is still in the row, so the row kept its player and did not build
		// a new one.
		assertTrue(find(row, BrightcoveVideoView.class) == inline);
	}

	@Test
	public void videoBriefPlaysInAnArticleAndRewindsWhenItEndedInFullScreen() throws Exception {
		MediaRun.home();
		// No sample stream has a video among an article's related briefs; this small feed has one.
		ArticleDetailActivity article = MediaRun.article("Highlights", "highlights.xml");
		View row = MediaRun.click(MediaRun.related(article), AppCommon.BRIEF_TYPE.VIDEO);
		BrightcoveVideoView inline = find(row, BrightcoveVideoView.class);
		VideoView player = player(inline);
		MediaRun.waitFor(player::isPlaying);
		assertEquals("http://sportsfeed.example/video/4711.mp4", shadowOf(player).getVideoPath());
		player.seekTo(1000);
		Intent full = fullScreen(inline, article);
		assertEquals(1000, full.getIntExtra(AppCommon.EXTRA_VIDEO_CURRENT_POSITION, 0));

		FullScreenVideoActivity fs = Robolectric.buildActivity(FullScreenVideoActivity.class, full).setup().get();
		VideoView fsPlayer = player(fs.findViewById(R.id.bc_video));
		MediaRun.waitFor(fsPlayer::isPlaying);
		// Fires the completion callback directly with a null player, as if playback had reached
		// the end.
		shadowOf(fsPlayer).getOnCompletionListener().onCompletion(null);
		MediaRun.waitFor(() -> true);
		fs.onBackPressed();
		assertTrue(shadowOf(fs).getResultIntent().getBooleanExtra(AppCommon.EXTRA_IS_VIDEO_ENDED, false));
		shadowOf(article).receiveResult(full, shadowOf(fs).getResultCode(), shadowOf(fs).getResultIntent());
		assertFalse(player.isPlaying());
		// An ended video comes back paused at 0 rather than at the last position.
		assertEquals(0, player.getCurrentPosition());
	}

	@Test
	public void fullScreenRunsTheAdCuePointsAndReturnsItsStateOnEveryWayOut() throws Exception {
		MediaRun.home();
		String section = AppCommon.getSelectedItem();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullScreenVideoActivity.class)
				.putExtra(AppCommon.EXTRA_VIDEO_URL, "token=brightcove-token-placeholder&bctid=4711")
				.putExtra(AppCommon.EXTRA_VIDEO_CURRENT_POSITION, 2000)
				.putExtra(AppCommon.EXTRA_SHOULD_PLAY_AD, true);

		// Left before the video service answers: its late answer finds the screen gone.
		Robolectric.buildActivity(FullScreenVideoActivity.class, intent).create().destroy();
		MediaRun.waitFor(() -> true);

		// Sent with an ad on (as from an ad on screen): the pre-roll asks the app for its ad, none
		// plays, the interstitial answers no fill, and the player's events flow again.
		ActivityController<FullScreenVideoActivity> run = Robolectric.buildActivity(FullScreenVideoActivity.class, intent).create();
		List<String> ads = new ArrayList<String>();
		EventEmitter events = ((BrightcoveVideoView) run.get().findViewById(R.id.bc_video)).getEventEmitter();
		// Records how many ad requests the event carried, so "request 1" means a single pre-roll
		// request.
		events.on("adsRequestForVideo", event -> ads.add("request " + ((List<?>) event.properties.get("adsRequests")).size()));
		events.on("didFailToPlayAd", event -> ads.add("failed"));
		events.on("didPause", event -> ads.add("paused"));
		run.start().postCreate(null).resume().visible();
		VideoView player = player(run.get().findViewById(R.id.bc_video));
		MediaRun.waitFor(player::isPlaying);
		assertEquals(2000, player.getCurrentPosition());
		run.pause();
		// The order matters: the request, then the failed ad, then the pause from run.pause().
		assertEquals(Arrays.asList("request 1", "failed", "paused"), ads);
		run.resume();
		// The controller's full-screen button hands the playback back.
		MediaController controller = ((BrightcoveVideoView) run.get().findViewById(R.id.bc_video)).getMediaController();
		// Setting the anchor makes the MediaController build its button views, without which
		// getChildAt would find nothing to click.
		controller.setAnchorView(run.get().findViewById(R.id.bc_video));
		controller.getChildAt(controller.getChildCount() - 1).performClick();
		// The position is 2000 because nothing seeked in this run, so the sent position comes
		// straight back.
		assertResult(run.get(), 2000, false);

		// Turning to landscape keeps playing; turning back to portrait hands it back.
		run = Robolectric.buildActivity(FullScreenVideoActivity.class, intent).setup();
		player = player(run.get().findViewById(R.id.bc_video));
		MediaRun.waitFor(player::isPlaying);
		player.seekTo(3000);
		// Copies the configuration so changing its orientation does not change the one the
		// resources hold.
		Configuration turned = new Configuration(run.get().getResources().getConfiguration());
		turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
		run.configurationChange(turned);
		assertFalse(run.get().isFinishing());
		turned.orientation = Configuration.ORIENTATION_PORTRAIT;
		// Back in portrait the screen finishes and hands back 3000, the position after the seek.
		run.configurationChange(turned);
		assertResult(run.get(), 3000, false);

		// Saved and restored in a new process: the section and the position come back.
		run = Robolectric.buildActivity(FullScreenVideoActivity.class, intent).setup();
		player = player(run.get().findViewById(R.id.bc_video));
		MediaRun.waitFor(player::isPlaying);
		player.seekTo(5000);
		Bundle saved = new Bundle();
		run.saveInstanceState(saved).pause().stop().destroy();
		// Clearing the section means only the saved state can bring it back for the check below.
		AppCommon.setSelectedItem(null);
		run = Robolectric.buildActivity(FullScreenVideoActivity.class, intent).setup(saved);
		assertEquals(section, AppCommon.getSelectedItem());
		player = player(run.get().findViewById(R.id.bc_video));
		MediaRun.waitFor(player::isPlaying);
		assertEquals(5000, player.getCurrentPosition());
		// Played to the end, back says so.
		shadowOf(player).getOnCompletionListener().onCompletion(null);
		MediaRun.waitFor(() -> true);
		run.get().onBackPressed();
		// Playing to the end and pressing back returns ended as true, with the restored 5000 ms as
		// the position.
		assertResult(run.get(), 5000, true);
	}

	@Test
	public void aVideoInATopicStreamPlaysOnWhileItsRowIsFirstInSight() throws Exception {
		SportsHomeActivity home = MediaRun.home().get();
		Bundle topic = new Bundle();
		topic.putString(AppCommon.PUSH_TOPIC_KEY, "Rockets");
		home.sendBroadcast(new Intent(home.getPackageName() + AppCommon.APPBOY_PUSH_RECEIVER).putExtra("extra", topic));
		// The topic stream is shown once the list carries exactly one header view.
		MediaRun.waitFor(() -> ((ListView) home.findViewById(R.id.newsStreamList)).getHeaderViewsCount() == 1);
		ListView stream = home.findViewById(R.id.newsStreamList);
		MediaRun.waitFor(() -> stream.getAdapter().getCount() > 3);
		View row = MediaRun.click(stream, AppCommon.BRIEF_TYPE.VIDEO);
		VideoView player = player(find(row, BrightcoveVideoView.class));
		MediaRun.waitFor(player::isPlaying);
		// Scrolled until the row is the first in sight.
		stream.scrollListBy(row.getTop());
		assertEquals(stream.getPositionForView(row), stream.getFirstVisiblePosition());
		// An idle scroll state makes the stream check which video row leads the list; the playing
		// row is first, so it keeps playing.
		shadowOf(stream).getOnScrollListener().onScrollStateChanged(stream, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertTrue(player.isPlaying());
	}

	@Test
	public void theStreamIgnoresOtherResultsAndRewindsAVideoThatEnded() throws Exception {
		SportsHomeActivity home = MediaRun.home().get();
		BrightcoveVideoView inline = find(MediaRun.click(home.findViewById(R.id.newsStreamList), AppCommon.BRIEF_TYPE.VIDEO), BrightcoveVideoView.class);
		VideoView player = player(inline);
		MediaRun.waitFor(player::isPlaying);
		player.seekTo(4000);
		Intent full = fullScreen(inline, home);
		// A cancelled result with no data is ignored, so the player keeps playing at 4000 ms.
		shadowOf(home).receiveResult(full, Activity.RESULT_CANCELED, null);
		assertTrue(player.isPlaying());
		assertEquals(4000, player.getCurrentPosition());
		// The ended flag wins over the 9000 ms position, so the player is rewound to 0 and paused.
		shadowOf(home).receiveResult(full, AppCommon.RESULT_CODE_FULL_SCREEN_VIDEO,
				new Intent().putExtra(AppCommon.EXTRA_IS_VIDEO_ENDED, true).putExtra(AppCommon.EXTRA_VIDEO_CURRENT_POSITION, 9000));
		assertFalse(player.isPlaying());
		assertEquals(0, player.getCurrentPosition());
	}

	/**
	 * Each default is the opposite of the expected value (-1, true, !ended), so a missing extra
	 * fails the check instead of passing by chance.
	 */
	private static void assertResult(FullScreenVideoActivity fs, int position, boolean ended) {
		assertTrue(fs.isFinishing());
		assertEquals(AppCommon.RESULT_CODE_FULL_SCREEN_VIDEO, shadowOf(fs).getResultCode());
		Intent result = shadowOf(fs).getResultIntent();
		assertEquals(position, result.getIntExtra(AppCommon.EXTRA_VIDEO_CURRENT_POSITION, -1));
		assertFalse(result.getBooleanExtra(AppCommon.EXTRA_SHOULD_PLAY_AD, true));
		assertEquals(ended, result.getBooleanExtra(AppCommon.EXTRA_IS_VIDEO_ENDED, !ended));
	}

	/** Android's own player inside the Brightcove view. */
	private static VideoView player(View brightcove) {
		// Takes the first child as the VideoView and throws a ClassCastException if the layout
		// puts anything else there.
		return (VideoView) ((ViewGroup) brightcove).getChildAt(0);
	}

	/** Taps the player's full-screen button (its controller shows once the video is prepared). */
	private static Intent fullScreen(BrightcoveVideoView player, Activity host) {
		MediaController controller = player.getMediaController();
		controller.setAnchorView(player);
		// The full-screen button is the controller's last child.
		controller.getChildAt(controller.getChildCount() - 1).performClick();
		ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
		// Masking to the low 16 bits still matches a request made through a fragment, where the
		// fragment's index sits above those bits; for example 0x10000 plus the code masks back to
		// the code.
		assertEquals(AppCommon.REQUEST_CODE_FULL_SCREEN_VIDEO, started.requestCode & 0xffff);
		return started.intent;
	}

	/**
	 * Depth-first search that checks the root before its children in order, returning the first
	 * view of the type or null if there is none.
	 */
	private static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			T found = find(((ViewGroup) root).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
