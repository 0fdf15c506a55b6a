/*
 * Drives the launcher to the home screen under Robolectric with native graphics, lays the window
 * out at 480 by 800, prints every shown, non-empty text found in the news stream list, and saves a
 * PNG of the drawn screen to target/home.png. AppRun.server() seeds the configuration first.
 * waitFor then idles the main looper until the launcher has started its next activity, and again
 * until the list's adapter has rows. follow builds the home screen from the launcher's intent.
 */
package com.selteza.sports;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selteza.sports.ui.SplashActivity;
import com.selteza.sports.ui.SportsHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app in its host, Robolectric (`mvn -q test -Dtest=RunApp`): the launcher, then the
 * home screen it opens; prints the headlines that the news stream shows and writes a PNG of the
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

	@Test
	public void run() throws Exception {
		AppRun.server();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// peek leaves the started intent queued, so follow can still take it with
		// getNextStartedActivity.
		AppRun.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		SportsHomeActivity home = AppRun.follow(splash, SportsHomeActivity.class);
		ListView list = home.findViewById(R.id.newsStreamList);
		AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		View screen = home.getWindow().getDecorView();
		// The window is measured and laid out by hand at exactly the bitmap's size, so the list
		// creates its rows and the drawing fills the whole 480 by 800 bitmap.
		screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 480, 800);
		// A condition that is already true makes waitFor idle the looper just once, so work posted
		// by the layout runs before the texts are read.
		AppRun.waitFor(() -> true);
		List<String> headlines = new ArrayList<String>();
		collect(list, headlines);
		for (String headline : headlines) {
			System.out.println("headline: " + headline);
		}
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png = new File("target/home.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + png);
	}

	/**
	 * Walks the tree depth first, taking a shown TextView with text as a leaf, so headlines come
	 * out in view tree order.
	 */
	private static void collect(View view, List<String> texts) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		} else if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}
}
