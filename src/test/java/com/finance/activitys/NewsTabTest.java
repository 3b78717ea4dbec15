/*
 * Tests the news tab Tab_NewsA and the screens it opens. openFeed expands a group of news_groups,
 * clicks a child, and builds NewsListActivity from the started Intent, whose URL_NEWS extra names
 * a feed file under FEEDS. Articles open in the pagers of NewsDetailViewFA and KeepDetailViewFA;
 * page waits until the fragment at a position exists and has a view. kept counts the NewsKeepDao
 * rows for an article id, linking the favorite button, the tab's keep list and the kept pager.
 */
package com.finance.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.finance.database.NewsKeepDao;
import com.privirel.finance.R;
import com.privirel.finance.model.Record;
import com.privirel.finance.news.NewsListActivity;

import standin.StandIns;
import testsupport.Loopers;

@RunWith(RobolectricTestRunner.class)
public class NewsTabTest {
	private static final String FEEDS = "http://tool.finance.example/mob/source/";

	@BeforeClass
	public static void startStandIns() throws Exception {
		StandIns.start();
	}

	/** Clicks a feed of the tab and starts the list it opens. */
	private static NewsListActivity openFeed(Tab_NewsA tab, int group, int child) {
		ExpandableListView groups = (ExpandableListView) tab.findViewById(R.id.news_groups);
		groups.expandGroup(group);
		// An expandable list is clicked by flat position, so the packed group and child position
		// is converted first. The group must be expanded before its child has a flat position.
		groups.performItemClick(null, groups.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
		Intent intent = shadowOf(tab).getNextStartedActivity();
		assertEquals(NewsListActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(NewsListActivity.class, intent).setup().get();
	}

	private static String head(ListView list, int row) {
		// Adapter items are maps; newsTypeHead holds the headline and newsTypeTime the time text.
		return (String) ((Map<?, ?>) list.getAdapter().getItem(row)).get("newsTypeHead");
	}

	/** The view of the pager's page in a detail screen, once the page has made it. */
	private static View page(FragmentActivity screen, int position) throws InterruptedException {
		// Uses the "android:switcher:<pager id>:<position>" tag that FragmentPagerAdapter gives
		// its fragments, so a page can be found by its position alone.
		String tag = "android:switcher:" + R.id.vPager + ":" + position;
		Loopers.idleUntil(() -> {
			Fragment f = screen.getSupportFragmentManager().findFragmentByTag(tag);
			return f != null && f.getView() != null;
		});
		return screen.getSupportFragmentManager().findFragmentByTag(tag).getView();
	}

	private static void waitForText(View page, int id, String text) throws InterruptedException {
		Loopers.idleUntil(() -> text.equals(((TextView) page.findViewById(id)).getText().toString()));
	}

	private static int kept(Activity context, String id) {
		NewsKeepDao db = new NewsKeepDao(context);
		Cursor cursor = db.queryNews(id);
		int count = cursor.getCount();
		cursor.close();
		db.close();
		return count;
	}

	@Test
	public void feedListsItemsFooterAddsNextPageAndRowOpensTheArticle() throws Exception {
		Tab_NewsA tab = Robolectric.buildActivity(Tab_NewsA.class).setup().get();
		NewsListActivity feed = openFeed(tab, 0, 0);
		ListView list = (ListView) feed.findViewById(R.id.newslistview);
		// Ten news rows plus one extra row; the time check only asserts the 19-character form of
		// "2015-06-15 21:20:00".
		Loopers.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10 + 1);
		assertEquals("美联储维持利率不变 暗示年内或加息一次", head(list, 0));
		assertEquals("2015-06-15 21:20:00".length(), ((String) ((Map<?, ?>) list.getAdapter().getItem(9)).get("newsTypeTime")).length());

		// Position 10 is the extra row; tapping it adds two items, giving 12 news rows and a count
		// of 13.
		list.performItemClick(null, 10, 10);
		Loopers.idleUntil(() -> list.getAdapter().getCount() == 12 + 1);
		assertEquals("中国5月规模以上工业增加值同比增长6.1%", head(list, 11));

		// The tap on row 11 passes its position as the string "11", the feed URL and all 12 links,
		// and the pager then opens on page 11.
		list.performItemClick(null, 11, 11);
		Intent article = shadowOf(feed).getNextStartedActivity();
		assertEquals("11", article.getStringExtra("position"));
		assertEquals(FEEDS + "yaowensudi.xml", article.getStringExtra("URL_NEWS"));
		assertEquals(12, article.getStringArrayListExtra("link").size());
		NewsDetailViewFA pager = Robolectric.buildActivity(NewsDetailViewFA.class, article).setup().get();
		View page = page(pager, 11);
		waitForText(page, R.id.news_title, "中国5月规模以上工业增加值同比增长6.1%");
		assertTrue(((TextView) page.findViewById(R.id.news_content)).getText().toString().contains("市场人士认为"));
		assertEquals(View.VISIBLE, page.findViewById(R.id.news_favorite).getVisibility());
	}

	@Test
	public void keptArticleIsListedOpensFromTheDatabaseAndUnkeepingRemovesIt() throws Exception {
		ActivityController<Tab_NewsA> tab = Robolectric.buildActivity(Tab_NewsA.class).setup();
		// Builds the detail Intent by hand with three ids and position "1", so the page shown is
		// article 81014.
		Intent intent = new Intent(tab.get(), NewsDetailViewFA.class);
		intent.putExtra("link", new ArrayList<String>(Arrays.asList("81013", "81014", "81015")));
		intent.putExtra("position", "1");
		intent.putExtra("URL_NEWS", FEEDS + "caijingyaowen.xml");
		NewsDetailViewFA pager = Robolectric.buildActivity(NewsDetailViewFA.class, intent).setup().get();
		View page = page(pager, 1);
		waitForText(page, R.id.news_title, "5月外汇占款减少约1000亿元");
		// The favorite click stores the article; kept then finds exactly one row for 81014 and the
		// label changes.
		page.findViewById(R.id.news_favorite).performClick();
		assertEquals("已收藏", ((TextView) page.findViewById(R.id.news_favorite_text)).getText().toString());
		assertEquals(1, kept(pager, "81014"));

		// keepbtn makes the tab show its kept list, whose items are Record objects with the title
		// in value.
		tab.get().findViewById(R.id.keepbtn).performClick();
		Loopers.idleUntil(() -> tab.get().findViewById(R.id.newslistview) != null);
		ListView keptList = (ListView) tab.get().findViewById(R.id.newslistview);
		assertEquals(1, keptList.getAdapter().getCount());
		assertEquals("5月外汇占款减少约1000亿元", ((Record) keptList.getAdapter().getItem(0)).value);
		// then the drawer is told to open (Robolectric draws no frames, so it doesn't slide in)
		shadowOf(Looper.getMainLooper()).idleFor(400, TimeUnit.MILLISECONDS);
		// Idling 400 ms runs the posted open request, and keepOpened still reads false afterwards.
		assertFalse(tab.get().keepOpened);

		keptList.performItemClick(null, 0, 0);
		Intent keptIntent = shadowOf(tab.get()).getNextStartedActivity();
		assertEquals(KeepDetailViewFA.class.getName(), keptIntent.getComponent().getClassName());
		KeepDetailViewFA keptPager = Robolectric.buildActivity(KeepDetailViewFA.class, keptIntent).setup().get();
		View keptPage = page(keptPager, 0);
		waitForText(keptPage, R.id.news_title, "5月外汇占款减少约1000亿元");
		assertEquals("2015-06-17 18:05:00", ((TextView) keptPage.findViewById(R.id.news_time)).getText().toString());
		// Unkeeping from the kept pager deletes the row straight away, so kept returns 0 without
		// waiting.
		keptPage.findViewById(R.id.news_favorite).performClick();
		assertEquals("收藏", ((TextView) keptPage.findViewById(R.id.news_favorite_text)).getText().toString());
		assertEquals(0, kept(keptPager, "81014"));

		// After pause and resume the kept list must reflect the deletion and show no rows.
		tab.pause().resume();
		assertEquals(0, keptList.getAdapter().getCount());
	}

	@Test
	public void feedTheServerLacksShowsTheLoadFailedDialog() throws Exception {
		Tab_NewsA tab = Robolectric.buildActivity(Tab_NewsA.class).setup().get();
		// The fourth feed of group 0 names meititoutiao.xml. Its load fails with a dialog, and the
		// list keeps only its one extra row.
		NewsListActivity feed = openFeed(tab, 0, 3);
		assertEquals(FEEDS + "meititoutiao.xml", feed.getIntent().getStringExtra("URL_NEWS"));
		Loopers.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "数据加载失败，请稍候重试".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		ListView list = (ListView) feed.findViewById(R.id.newslistview);
		assertEquals(1, list.getAdapter().getCount());
	}
}
