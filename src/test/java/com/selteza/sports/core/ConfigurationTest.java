/*
 * Tests ConfigurationManager and the network helpers against the served feeds. A configuration
 * loaded from the seeded bootstrap.json builds the news and score navigation lists, feed URLs,
 * slugs, a complete data URL and ad units. When things fail, loading falls back from the network
 * to the local file and then to no configuration at all. Each test first calls AppRun.server(),
 * which installs a fresh ConfigurationManager singleton for getInstance to return.
 */
package com.selteza.sports.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.selteza.sports.AppRun;
import com.selteza.sports.common.ConfigurationManager;
import com.selteza.sports.common.ContentManager;
import com.selteza.sports.model.MenuListItem;
import com.selteza.sports.net.Network;
import com.selteza.sports.net.OutputResponseString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void configurationLoadsAndBuildsTheNavigationLists() throws Exception {
		AppRun.server();
		ConfigurationManager config = ConfigurationManager.getInstance(app);
		// the https configuration host is not served: init() falls back to the seeded bootstrap.json
		assertTrue(config.init());

		// rows renders each item as its id and title, so both the order and the ids are checked;
		// every score row has id 6.
		assertEquals(Arrays.asList("1 Top News", "9 Trending", "10 Rockets", "2 News by Sport", "3 Football",
				"5 Settings", "7 About", "8 PRESS BOX NEWS"), rows(config.getNewsNavigationList()));
		assertEquals(Arrays.asList("6 Best. Scoreboard. Ever", "6 NFL", "6 NBA", "6 MLB", "6 NHL", "6 Soccer", "6 Golf",
				"6 Tennis"), rows(config.getScoreNavigationList()));
		assertEquals("NEWS", config.getNewsModeTitle());
		assertEquals("SCORES", config.getScoresModeTitle());
		assertEquals("http://sportsfeed.example/feeds/top-news.xml", config.getNewsItemUrl("news"));
		assertEquals("http://sportsfeed.example/feeds/football.xml", config.getNewsItemUrl("Football"));
		assertEquals("http://sportsfeed.example/sportsdata/nba/schedule.json", config.getScoreItemUrl("NBA"));
		// titles map to slugs; of the score list only the first row
		assertEquals("rockets", config.getSlugMap().get("Rockets"));
		assertEquals("best-scoreboard-ever", config.getSlugMap().get("Best. Scoreboard. Ever"));
		assertFalse(config.getSlugMap().containsKey("NBA"));
		// getCompleteURL prefixes the sports data host to the path and appends the api_key query
		// parameter.
		assertEquals("http://sportsfeed.example/sportsdata/nba/standings.json?api_key=api-key-placeholder",
				config.getCompleteURL("/nba/standings.json"));
		assertEquals("/0000/app/football/banner/mobile", config.getAdUnitIdForStream(0, "Football"));
	}

	@Test
	public void networkFailuresAndTheConfigurationFallBacks() throws Exception {
		AppRun.server();
		String missing = "http://sportsfeed.example/feeds/missing.xml";
		// A missing feed is reported three ways: getResponseAsString gives null data and keeps a
		// FileNotFoundException, the stream call returns null, and ContentManager returns null
		// instead of throwing.
		OutputResponseString response = Network.getResponseAsString(missing);
		assertNull(response.getData());
		assertTrue(response.getException() instanceof FileNotFoundException);
		assertNull(Network.getFeedInputStream(missing));
		assertNull(ContentManager.getInstance().getContentFromServer(missing));

		// offline: the configuration comes from the local file
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info, isNetworkAvailable is false. A new manager, not the
		// singleton, is then built so init runs with the network down.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(Network.isNetworkAvailable(app));
		ConfigurationManager offline = new ConfigurationManager(app);
		assertTrue(offline.init());
		assertEquals("NEWS", offline.getNewsModeTitle());

		// no server and a bootstrap that doesn't parse, or none at all: no configuration
		File bootstrap = new File(app.getFilesDir(), "bootstrap.json");
		// A truncated JSON document makes init return false rather than throw. Once the file is
		// deleted, init and isAppConfigAvailable are both false. The network is still marked down
		// from above.
		Files.write(bootstrap.toPath(), "{\"navigation\":".getBytes());
		assertFalse(new ConfigurationManager(app).init());
		assertTrue(bootstrap.delete());
		ConfigurationManager none = new ConfigurationManager(app);
		assertFalse(none.init());
		assertFalse(none.isAppConfigAvailable());
	}

	private static List<String> rows(List<MenuListItem> items) {
		List<String> rows = new ArrayList<String>();
		for (MenuListItem item : items) {
			rows.add(item.getId() + " " + item.getTitle());
		}
		return rows;
	}
}
