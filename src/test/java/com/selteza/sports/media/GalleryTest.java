/*
 * Exercises ImageDetailActivity as a gallery, a GIF viewer and a single picture. It is reached
 * from a stream brief, from an article's related list and from a game's detail list, or built
 * straight from an Intent. Pages are found by the text of their index label, not by position.
 * Gestures are sent as raw MotionEvents, then the main looper is idled so delayed tap handling
 * runs. The last test fixes which extra wins when several are set, and what stays on screen when
 * the gallery cannot be had or no extras are given.
 */
package com.selteza.sports.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selteza.sports.AppRun;
import com.selteza.sports.R;
import com.selteza.sports.adapter.DetailAdapter;
import com.selteza.sports.common.AppCommon;
import com.selteza.sports.model.SportsImageGallery;
import com.selteza.sports.model.gallery.Image;
import com.selteza.sports.model.score.JsonConstantKeys;
import com.selteza.sports.ui.ArticleDetailActivity;
import com.selteza.sports.ui.ImageDetailActivity;
import com.selteza.sports.ui.SportsHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

/** Galleries and GIFs in ImageDetailActivity, opened from the stream, an article and a game's detail. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	@Test
	public void galleryBriefPagesTheGalleryWithArrowsZoomCaptionTapAndShare() throws Exception {
		SportsHomeActivity home = MediaRun.home().get();
		MediaRun.click(home.findViewById(R.id.newsStreamList), AppCommon.BRIEF_TYPE.GALLERY);
		ImageDetailActivity gallery = AppRun.follow(home, ImageDetailActivity.class);
		ViewPager pager = gallery.findViewById(R.id.pager);
		MediaRun.waitFor(() -> pager.getAdapter() != null);
		assertEquals(3, pager.getAdapter().getCount());
		View first = page(pager, "1 of 3");
		assertEquals(View.GONE, first.findViewById(R.id.imgPhotoPrev).getVisibility());
		assertEquals("Opening tip.", text(first, R.id.tvCaption));
		first.findViewById(R.id.imgPhotoNext).performClick();
		// The next arrow moves the pager itself to index 1, the second page.
		assertEquals(1, pager.getCurrentItem());
		View second = page(pager, "2 of 3");
		assertEquals("The go-ahead three.", text(second, R.id.tvCaption));
		// The spinner hides once the picture is loaded, so the touches and the scale read below
		// act on a picture that is shown.
		MediaRun.waitFor(() -> second.findViewById(R.id.imageProgress).getVisibility() == View.GONE);
		ImageView picture = second.findViewById(R.id.imageView);
		View caption = second.findViewById(R.id.captionContainer);
		assertTrue(caption.isShown() && gallery.getActionBar().isShowing());
		// A single tap (a gap of 0) hides the caption and the action bar, and a second single tap
		// brings both back.
		touch(picture, 0);
		assertEquals(View.GONE, caption.getVisibility());
		assertFalse(gallery.getActionBar().isShowing());
		touch(picture, 0);
		assertTrue(caption.isShown() && gallery.getActionBar().isShowing());
		float before = scale(picture);
		// Two taps 100 ms apart form a double tap, which doubles the matrix's x scale, e.g. from
		// 1.0 to 2.0, within 0.01.
		touch(picture, 100);
		assertEquals(2 * before, scale(picture), 0.01);
		// With the current item at 1, page 3 is a neighbouring page the pager holds, so its
		// previous arrow can be found; clicking it goes back to 1.
		page(pager, "3 of 3").findViewById(R.id.imgPhotoPrev).performClick();
		assertEquals(1, pager.getCurrentItem());

		assertTrue(shadowOf(gallery).getOptionsMenu().findItem(R.id.action_share).isVisible());
		shadowOf(gallery).clickMenuItem(R.id.action_share);
		// The share action starts a chooser. Its EXTRA_INTENT holds the send intent whose text is
		// checked.
		Intent share = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(" - shared from the sports app\nhttp://news.example/sports/app/android", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void eventGalleryInTheGameDetailOpensItsPictures() throws Exception {
		SportsHomeActivity home = MediaRun.home().get();
		MediaRun.click(home.findViewById(R.id.newsStreamList), AppCommon.BRIEF_TYPE.EVENT);
		ArticleDetailActivity game = AppRun.follow(home, ArticleDetailActivity.class);
		ListView detail = game.getWindow().getDecorView().findViewById(R.id.scoredetail_listview);
		// The detail rows arrive after the game opens, and index 1 must be the gallery row before
		// it can be clicked.
		MediaRun.waitFor(() -> detail.getAdapter() != null
				&& ((DetailAdapter) detail.getAdapter()).dataList.size() > 1
				&& ((DetailAdapter) detail.getAdapter()).dataList.get(1) instanceof SportsImageGallery);
		detail.setSelection(1);
		// Lets the list lay out after setSelection so that row 1 has a child view.
		MediaRun.waitFor(() -> true);
		// getChildAt counts visible rows only, so the adapter position is offset by the first
		// visible one. With the first visible row at 0, position 1 is child 1; scrolled to 1, it
		// is child 0.
		View row = detail.getChildAt(1 - detail.getFirstVisiblePosition());
		detail.performItemClick(row, 1, detail.getItemIdAtPosition(1));
		ImageDetailActivity gallery = AppRun.follow(game, ImageDetailActivity.class);
		ViewPager pager = gallery.findViewById(R.id.pager);
		assertEquals(2, pager.getAdapter().getCount());
		// No wait is needed here: the two pages and the hidden spinner are checked right after the
		// activity opens.
		assertEquals(View.GONE, gallery.findViewById(R.id.galleryProgress).getVisibility());
		assertEquals("Warm-ups before the game.", text(page(pager, "1 of 2"), R.id.tvCaption));
		// Share is hidden for a game's gallery, unlike a brief's gallery in the first test.
		assertFalse(shadowOf(gallery).getOptionsMenu().findItem(R.id.action_share).isVisible());
	}

	@Test
	public void gifBriefInAnArticleOpensGifPagesWhoseTapTogglesTheCaption() throws Exception {
		SportsHomeActivity home = MediaRun.home().get();
		MediaRun.click(home.findViewById(R.id.newsStreamList), AppCommon.BRIEF_TYPE.TEXT);
		ArticleDetailActivity article = AppRun.follow(home, ArticleDetailActivity.class);
		ListView related = MediaRun.related(article);
		MediaRun.click(related, AppCommon.BRIEF_TYPE.GIF);
		ImageDetailActivity gif = AppRun.follow(article, ImageDetailActivity.class);
		// The GIF viewer is the same activity, switched by this boolean extra.
		assertTrue(gif.getIntent().getBooleanExtra("EXTRA_IS_GIF", false));
		ViewPager pager = gif.findViewById(R.id.pager);
		MediaRun.waitFor(() -> pager.getAdapter() != null);
		View page = page(pager, "1 of 1");
		assertEquals("The dunk, on a loop.", text(page, R.id.tvCaption));
		WebView picture = page.findViewById(R.id.imageView);
		// A GIF page is a WebView that loads HTML wrapping the GIF in an img tag.
		assertTrue(shadowOf(picture).getLastLoadDataWithBaseURL().data.contains("<img src=\"http://sportsfeed.example/img/anim.gif\">"));
		// Height is 9/16 of width in integer arithmetic, e.g. a width of 320 gives 180.
		assertEquals(picture.getLayoutParams().width * 9 / 16, picture.getLayoutParams().height);
		View caption = page.findViewById(R.id.captionContainer);
		// Tap 0 hides the caption and the action bar, and tap 1 shows both. Each tap idles 500 ms
		// of main-looper time so the toggle can run.
		for (int tap = 0; tap < 2; tap++) {
			page.findViewById(R.id.container).performClick();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			assertEquals(tap == 0 ? View.GONE : View.VISIBLE, caption.getVisibility());
			assertEquals(tap == 1, gif.getActionBar().isShowing());
		}
	}

	@Test
	public void theListBeatsTheGalleryUrlWhichBeatsTheSinglePicture() throws Exception {
		AppRun.server();
		// Captions are turned on so the single picture's caption can be read.
		AppCommon.setImageCaptionVisible(true);
		ArrayList<Image> list = new ArrayList<Image>();
		list.add(new Image());
		list.get(0).setUrl("http://sportsfeed.example/img/green.png");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageDetailActivity.class)
				.putExtra("extra_image_url", "http://sportsfeed.example/img/red.png")
				.putExtra("extra_image_caption", "Single")
				.putExtra("extra_gallery_url", "http://sportsfeed.example/gallery/1005.json");
		// The copy keeps the list extra out of the base intent. With the list present, only its
		// one picture is paged, though the gallery URL would give three.
		assertEquals(1, pager(new Intent(intent).putExtra(JsonConstantKeys.kSportsImageGallery, list)).getAdapter().getCount());
		// Without the list, the gallery URL's three pictures win over the single picture URL.
		assertEquals(3, pager(intent).getAdapter().getCount());
		intent.removeExtra("extra_gallery_url");
		// With neither extra, the single picture and its caption make one page with no arrows.
		View single = page(pager(intent), "1 of 1");
		assertEquals("Single", text(single, R.id.tvCaption));
		assertEquals(View.GONE, single.findViewById(R.id.imgPhotoPrev).getVisibility());
		assertEquals(View.GONE, single.findViewById(R.id.imgPhotoNext).getVisibility());
		// A picture that can't be had stops the spinner.
		View gone = page(pager(new Intent(intent).putExtra("extra_image_url", "http://sportsfeed.example/img/none.png")), "1 of 1");
		MediaRun.waitFor(() -> gone.findViewById(R.id.imageProgress).getVisibility() == View.GONE);

		// A gallery that can't be had, or no extras at all, leaves the spinner and no pages.
		ImageDetailActivity missing = Robolectric.buildActivity(ImageDetailActivity.class, new Intent(intent)
				.putExtra("extra_gallery_url", "http://sportsfeed.example/gallery/none.json")).setup().get();
		// The downloader task is a private field, so reflection reads it to wait until the failed
		// download has finished before the screen is checked.
		Field task = ImageDetailActivity.class.getDeclaredField("mGalleryDownloaderAsyncTask");
		task.setAccessible(true);
		MediaRun.waitFor(() -> {
			try {
				return ((AsyncTask<?, ?, ?>) task.get(missing)).getStatus() == AsyncTask.Status.FINISHED;
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		});
		assertNull(((ViewPager) missing.findViewById(R.id.pager)).getAdapter());
		assertEquals(View.VISIBLE, missing.findViewById(R.id.galleryProgress).getVisibility());
		ImageDetailActivity empty = Robolectric.buildActivity(ImageDetailActivity.class).setup().get();
		assertNull(((ViewPager) empty.findViewById(R.id.pager)).getAdapter());
		assertFalse(shadowOf(empty).getOptionsMenu().findItem(R.id.action_share).isVisible());
	}

	/**
	 * Builds and sets up a new activity for the intent and waits until its pager has an adapter.
	 */
	private static ViewPager pager(Intent intent) {
		ViewPager pager = Robolectric.buildActivity(ImageDetailActivity.class, intent).setup().get().findViewById(R.id.pager);
		MediaRun.waitFor(() -> pager.getAdapter() != null);
		return pager;
	}

	/** The page whose index reads the given text. */
	private static View page(ViewPager pager, String index) {
		// Scans only the pages the ViewPager currently holds as children, the ones around the
		// current item. A page further away is not found, and the lookup fails with an
		// AssertionError.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (index.equals(text(pager.getChildAt(i), R.id.tvIndex))) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("no page " + index);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * Index 0 of the nine values is the matrix's x scale (Matrix.MSCALE_X).
	 */
	private static float scale(ImageView view) {
		float[] values = new float[9];
		view.getImageMatrix().getValues(values);
		return values[0];
	}

	/** A tap on the view's middle; a second tap after the given gap, if any (a double tap). */
	private static void touch(View view, long secondAfter) {
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		// With secondAfter 0 the loop runs once at t, then steps by 1 and stops, giving one tap.
		// With 100 it runs at t and t + 100, then stops at t + 200, giving two taps. Each press is
		// lifted 30 ms after it goes down.
		for (long at = t; at <= t + secondAfter; at += Math.max(secondAfter, 1)) {
			view.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, x, y, 0));
			view.dispatchTouchEvent(MotionEvent.obtain(at, at + 30, MotionEvent.ACTION_UP, x, y, 0));
		}
		// Idling 500 ms lets the gesture's delayed handling run before the caller checks the
		// result.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}
}
