/*
 * A Robolectric test of RssItemProvider queries. It starts the app with no cached singletons,
 * waits for Top News to be stored, opens the Football section from the menu and waits for its
 * list, then queries the provider directly. query() passes the feed name as the selection and an
 * item id as the selection args. ids() reads the item id column of every row.
 */
package com.selteza.sports.provider;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.selteza.sports.AppRun;
import com.selteza.sports.R;
import com.selteza.sports.common.AppCommon;
import com.selteza.sports.common.ContentManager;
import com.selteza.sports.db.DatabaseHandler;
import com.selteza.sports.db.RssItemProvider;
import com.selteza.sports.model.MenuListItem;
import com.selteza.sports.ui.SplashActivity;
import com.selteza.sports.ui.SportsHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RssItemProviderTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void providerGivesACachedSectionsItemsAndAnItemsRelatedOnes() throws Exception {
		AppRun.server();
		// Clearing both singletons makes the run start without instances left by other tests.
		AppRun.drop(DatabaseHandler.class, "instance");
		AppRun.drop(ContentManager.class, "mContentManager");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		AppRun.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		SportsHomeActivity home = AppRun.follow(splash, SportsHomeActivity.class);
		// Top News is stored first, as the section the home screen opens on.
		AppRun.waitFor(() -> count("Top News") > 0);
		ListView menu = home.findViewById(R.id.menuList);
		// The Football entry is found by title rather than position, and the click passes no view,
		// only position and id.
		for (int i = 0; i < menu.getCount(); i++) {
			if ("Football".equals(((MenuListItem) menu.getItemAtPosition(i)).getTitle())) {
				menu.performItemClick(null, i, i);
			}
		}
		// Waits until the content fragment is the Football stream and its list has rows, so that
		// section's feed has been fetched and stored.
		AppRun.waitFor(() -> {
			Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.contentLayout);
			ListView list = shown.getView() == null ? null : (ListView) shown.getView().findViewById(R.id.newsStreamList);
			return "Football".equals(shown.getArguments().getString(AppCommon.STREAM_NAME)) && list != null
					&& list.getAdapter() != null && list.getAdapter().getCount() > 0;
		});

		// the section's own live items by brief order, none of the home screen's Top News
		assertEquals(Arrays.asList("1101", "1102", "1103"), ids(query("Football", null)));
		// an item's related ones: the others of its section, fewer than five here, no creators
		assertEquals(Arrays.asList("1101", "1103"), ids(query("Football", new String[] { "1102" })));
		// a section not cached, or none, gives nothing
		assertEquals(0, count("Nowhere"));
		// A null feed name gives an empty cursor rather than every item.
		assertEquals(0, count(null));
	}

	private Cursor query(String feedId, String[] itemId) {
		// The projection is empty and the sort order is null.
		return app.getContentResolver().query(RssItemProvider.CONTENT_URI, new String[] {}, feedId, itemId, null);
	}

	private int count(String feedId) {
		Cursor c = query(feedId, null);
		// The cursor is closed after counting, so calls can be repeated inside a wait.
		int n = c.getCount();
		c.close();
		return n;
	}

	private static List<String> ids(Cursor c) {
		List<String> ids = new ArrayList<String>();
		// Runs from the first row until after the last; an empty cursor adds nothing and returns
		// an empty list.
		for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
			ids.add(c.getString(c.getColumnIndex(DatabaseHandler.COL_ITEM_ID)));
		}
		c.close();
		return ids;
	}
}
