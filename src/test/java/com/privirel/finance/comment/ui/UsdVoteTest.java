/*
 * Tests the US dollar index vote end to end. A splash screen, M2002LogoView, routes either to the
 * vote screen or straight to the comment history; a vote with a comment then shows up in the
 * history with its counts. The tests also cover paging through comments, and the quote screen
 * adding the index to the optional list. Each test first calls login, which stores a fresh user id
 * and token in the tlogin_config preferences and reads the day's counts through ApiClient.
 * Assertions then compare the screens against those counts. The helpers wrap Robolectric setup,
 * idling of the main looper and reading view text; next also asserts that the screen which
 * launched the next one is finishing.
 */
package com.privirel.finance.comment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.finance.activitys.Tab_OptionalA;
import com.privirel.finance.R;
import com.privirel.finance.m2002.a.UsdData;
import com.privirel.finance.m2002.b.ApiClient;

import standin.StandIns;
import testsupport.Loopers;

@RunWith(RobolectricTestRunner.class)
public class UsdVoteTest {
	@BeforeClass
	public static void startStandIns() throws Exception {
		StandIns.start();
	}

	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * JUnit builds a new instance for each test, so every test gets its own ApiClient on the
	 * application context.
	 */
	private final ApiClient api = new ApiClient(app);
	/**
	 * Set by login. It is used both in the per-user preference file name and inside comment text,
	 * so rows written by this test can be told apart.
	 */
	private String user;

	@Test
	public void firstVisitVotesUpWithACommentAndTheSecondGoesToTheHistory() throws Exception {
		UsdData before = login();
		Intent toVote = next(splash());
		assertEquals(M2002MainActivity.class.getName(), toVote.getComponent().getClassName());

		M2002MainActivity vote = Robolectric.buildActivity(M2002MainActivity.class, toVote).setup().get();
		vote.findViewById(R.id.hand_up).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.m2002_et_comment)).setText("看涨 " + user);
		dialog.findViewById(R.id.btn_ok).performClick();
		Intent toHistory = next(vote);
		assertEquals(M2002CommentHistory.class.getName(), toHistory.getComponent().getClassName());
		// Vote state lives in a preferences file named after the user id. if_vote, together with a
		// vote_date equal to the server's day, records that the user voted today.
		SharedPreferences votes = app.getSharedPreferences("prefs_usdx_" + user, Context.MODE_PRIVATE);
		assertTrue(votes.getBoolean("if_vote", false));
		assertEquals(before.getToday(), votes.getString("vote_date", ""));

		M2002CommentHistory history = Robolectric.buildActivity(M2002CommentHistory.class, toHistory).setup().get();
		// Counts are shown as the number followed by "票". For example, 41 up votes before the test
		// must read "42票" afterwards. The wait ends only once both the counts and at least one
		// comment row have loaded.
		Loopers.idleUntil(() -> text(history, R.id.num_up).equals(before.getVoteUp() + 1 + "票") && history.adapter.getCount() > 0);
		assertEquals(before.getVoteDown() + "票", text(history, R.id.num_down));
		assertTrue(text(history, R.id.tv_date_txt).endsWith(" 美指的走势预测"));
		assertEquals("看涨 " + user, row(history, 0, R.id.tv_content));
		assertEquals("用户" + user, row(history, 0, R.id.tv_username));

		// Same day, second visit: straight to the history.
		assertEquals(M2002CommentHistory.class.getName(), next(splash()).getComponent().getClassName());
	}

	@Test
	public void secondUserVotingDownRaisesTheDownCountAndCannotVoteTwice() throws Exception {
		UsdData before = login();
		// The server time is known: the splash routes without asking the server.
		app.getSharedPreferences("htsetting", Context.MODE_PRIVATE).edit()
				.putString("unixtime", String.valueOf(System.currentTimeMillis() / 1000L)).commit();
		Intent toVote = next(splash());
		M2002MainActivity vote = Robolectric.buildActivity(M2002MainActivity.class, toVote).setup().get();
		vote.findViewById(R.id.hand_down).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		M2002CommentHistory history = Robolectric.buildActivity(M2002CommentHistory.class, next(vote)).setup().get();
		Loopers.idleUntil(() -> text(history, R.id.num_down).equals(before.getVoteDown() + 1 + "票"));
		assertEquals(before.getVoteUp() + "票", text(history, R.id.num_up));

		// The server refuses a second vote the same day; its message is shown and voting resumes.
		M2002MainActivity again = Robolectric.buildActivity(M2002MainActivity.class).setup().get();
		// A vote screen built directly, not reached through the splash, lets the same user try a
		// second vote. The wait ends when the voting flag clears, and the server's refusal must
		// then appear in an alert with no next screen started.
		again.findViewById(R.id.hand_up).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		Loopers.idleUntil(() -> !again.voting);
		assertEquals("您今天已经投过票了", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertTrue(shadowOf(again).peekNextStartedActivity() == null);
	}

	@Test
	public void backOnTheSplashOpensNoScreenAfterIt() throws Exception {
		login();
		// Back while the check asks the server: its answer opens nothing.
		List<Runnable> checks = new ArrayList<Runnable>();
		// overrideExecutor collects each AsyncTask body instead of running it, so the splash's
		// check is held back until after back is pressed.
		ShadowPausedAsyncTask.overrideExecutor(checks::add);
		M2002LogoView checking = splash();
		checking.onBackPressed();
		// The first queued task is run on a real thread and joined; idling the main looper
		// afterwards delivers its result to the already-finishing splash.
		Thread check = new Thread(checks.get(0));
		check.start();
		check.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(checking).peekNextStartedActivity());

		// Back within the first second, the server time known.
		app.getSharedPreferences("htsetting", Context.MODE_PRIVATE).edit()
				.putString("unixtime", String.valueOf(System.currentTimeMillis() / 1000L)).commit();
		M2002LogoView logo = Robolectric.buildActivity(M2002LogoView.class).setup().get();
		logo.onBackPressed();
		// One second is the same delay that splash() allows before the splash routes onwards.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(shadowOf(logo).peekNextStartedActivity());
	}

	@Test
	public void historyPostsACommentAndLoadsOlderOnes() throws Exception {
		login();
		// Eleven old comments are numbered 0 to 10. The first page holds ten, newest first, so row
		// 0 is 旧评论10 and 旧评论0 is left for a later page.
		for (int i = 0; i < 11; i++) {
			api.postComment(user, user + " 旧评论" + i);
		}
		M2002CommentHistory history = Robolectric.buildActivity(M2002CommentHistory.class).setup().get();
		Loopers.idleUntil(() -> history.adapter.getCount() == 10);
		assertEquals(user + " 旧评论10", row(history, 0, R.id.tv_content));

		history.findViewById(R.id.btn_comment).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// An empty comment is refused with an alert, and the dialog stays open for a second try.
		dialog.findViewById(R.id.btn_ok).performClick();
		assertEquals("您没有填写评论内容！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		((EditText) dialog.findViewById(R.id.m2002_et_comment)).setText(user + " 新评论");
		dialog.findViewById(R.id.btn_ok).performClick();
		// After posting, the list reloads from the top and again holds ten rows, with the new
		// comment first.
		Loopers.idleUntil(() -> history.comments.size() == 10 && (user + " 新评论").equals(row(history, 0, R.id.tv_content)));
		assertEquals("评论发表成功！", ShadowToast.getTextOfLatestToast());

		// "Load more" (the footer) appends the comments older than the last one shown.
		ListView list = (ListView) history.findViewById(R.id.lv_comment);
		// Position 10 is the footer just after the ten rows. Rows 0 to 9 are now the new comment
		// plus 旧评论10 down to 2, so the older page begins with 旧评论1 at row 10.
		list.performItemClick(null, 10, 10);
		Loopers.idleUntil(() -> history.comments.size() > 10);
		assertEquals(user + " 旧评论2", row(history, 9, R.id.tv_content));
		assertEquals(user + " 旧评论1", row(history, 10, R.id.tv_content));
		assertEquals(user + " 旧评论0", row(history, 11, R.id.tv_content));
		// The footer is clicked until its text reports that everything is loaded; the bound of 20
		// keeps the loop finite if more pages exist.
		for (int i = 0; i < 20 && !"已全部加载完!".equals(history.moreText.getText().toString()); i++) {
			int shown = history.comments.size();
			list.performItemClick(null, shown, shown);
			// A visibility other than 0 (View.VISIBLE) means the page request has ended.
			Loopers.idleUntil(() -> history.moreProgress.getVisibility() != 0);
		}
		assertEquals("已全部加载完!", history.moreText.getText().toString());

		// A new comment reloads the list from the top; "load more" then fetches the older ones again.
		history.findViewById(R.id.btn_comment).performClick();
		Dialog again = ShadowDialog.getLatestDialog();
		((EditText) again.findViewById(R.id.m2002_et_comment)).setText(user + " 再评论");
		again.findViewById(R.id.btn_ok).performClick();
		// After a second new comment, the first page holds 再评论, 新评论 and 旧评论10 down to 3. The
		// footer page therefore starts at row 10 with 旧评论2.
		Loopers.idleUntil(() -> history.comments.size() == 10 && (user + " 再评论").equals(row(history, 0, R.id.tv_content)));
		list.performItemClick(null, 10, 10);
		Loopers.idleUntil(() -> history.comments.size() > 10);
		assertEquals(user + " 旧评论2", row(history, 10, R.id.tv_content));
	}

	@Test
	public void showKOpensTheUsdIndexQuoteWhichAddsToTheOptionalListOnce() throws Exception {
		login();
		M2002MainActivity vote = Robolectric.buildActivity(M2002MainActivity.class).setup().get();
		vote.findViewById(R.id.btn_showk).performClick();
		M2002PriceFA quote = Robolectric.buildActivity(M2002PriceFA.class, shadowOf(vote).getNextStartedActivity()).setup().get();
		// The quote screen shows the last price with two decimals, while the optional list later
		// shows the full 94.8630.
		Loopers.idleUntil(() -> text(quote, R.id.price_last).equals("94.86")); // 94.8630 in quotes.json
		assertEquals("美元指数", text(quote, R.id.title));
		assertEquals("0.38", text(quote, R.id.price_updown));
		assertEquals("最高：95.24", text(quote, R.id.price_high));

		// The index is added twice. The first add is confirmed, and the second reports that the
		// entry already exists; each time the alert's positive button is pressed before waiting
		// for that toast.
		for (String toast : new String[] { "已添加到我的自选中。", "我的自选中已有此项。" }) {
			quote.findViewById(R.id.btn_add).performClick();
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			Loopers.idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
		}
		SharedPreferences optional = app.getSharedPreferences("optionaldata", Context.MODE_PRIVATE);
		// After two adds the stored list holds the single code USD, so the second add left no
		// duplicate.
		assertEquals("USD", optional.getString("prefoptional", ""));
		assertEquals("4", optional.getString("prefex", ""));
		// The optional list quotes it.
		Activity list = Robolectric.buildActivity(Tab_OptionalA.class, new Intent(app, Tab_OptionalA.class)).setup().get();
		ListView names = (ListView) list.findViewById(R.id.priceNameListView);
		ListView prices = (ListView) list.findViewById(R.id.priceListView);
		// The optional list uses two parallel lists, names and prices. Row 0 of each is read once
		// the prices list has exactly one row.
		Loopers.idleUntil(() -> prices.getAdapter().getCount() == 1);
		assertEquals("美元指数", item(names, R.id.pricename));
		assertEquals("94.8630", item(prices, R.id.last));

		// A product the server has no quote for: the load failure is told.
		Intent other = new Intent(app, M2002PriceFA.class).putExtra("code", "EUR").putExtra("selected", "wh");
		// Only setup is run here; the failure is seen through the toast awaited on the next line.
		Robolectric.buildActivity(M2002PriceFA.class, other).setup();
		Loopers.idleUntil(() -> "数据加载失败，请稍候重试".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Logs a new user in (the stand-in keeps today's votes per user); the day's counts so far. */
	private UsdData login() {
		// Using nanoTime as the user id gives every test its own user, so per-user votes and
		// comments don't clash between tests.
		user = String.valueOf(System.nanoTime());
		app.getSharedPreferences("tlogin_config", Context.MODE_PRIVATE).edit().putString("user_id", user)
				.putString("token", "t" + user).commit();
		// The counts are fetched straight from the server before any screen acts, to serve as the
		// baseline for later assertions.
		return api.getUsdData(api.executePost(api.buildUsdUrl()));
	}

	/**
	 * Builds the splash and advances the main looper clock by one second, enough for it to route
	 * onwards.
	 */
	private static M2002LogoView splash() {
		M2002LogoView logo = Robolectric.buildActivity(M2002LogoView.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return logo;
	}

	/**
	 * Waits until from has started an activity, checks that from is finishing, then consumes and
	 * returns that intent.
	 */
	private static Intent next(Activity from) throws InterruptedException {
		Loopers.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		assertTrue(from.isFinishing());
		return shadowOf(from).getNextStartedActivity();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Inflates row 0 of the adapter with no view to reuse, then reads one text view from it.
	 */
	private static String item(ListView list, int id) {
		return ((TextView) list.getAdapter().getView(0, null, list).findViewById(id)).getText().toString();
	}

	/**
	 * Reads the adapter directly rather than the on-screen ListView, so rows past the visible area
	 * can be checked too.
	 */
	private static String row(M2002CommentHistory history, int position, int id) {
		return ((TextView) history.adapter.getView(position, null, null).findViewById(id)).getText().toString();
	}
}
