/*
 * Drives PushNewsFA under Robolectric with a preset XGPushManager.clickedResult, the form a tapped
 * push notification takes. One case passes a payload that carries a newsid and waits until the
 * article fragment shows that article's title. It then presses back and checks that the main
 * window starts with clear-top and single-top flags while the screen finishes. The other case
 * passes a payload without a newsid and checks that no fragment is placed.
 */
package com.finance.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.privirel.finance.R;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import standin.StandIns;
import testsupport.Loopers;

@RunWith(RobolectricTestRunner.class)
public class PushNewsFATest {
	@BeforeClass
	public static void startStandIns() throws Exception {
		StandIns.start();
	}

	@Test
	public void clickedPushShowsItsArticleAndBackOpensTheMainWindow() throws Exception {
		// The clicked result is a static field that stays set between tests, so each test assigns
		// its own payload before building the screen.
		XGPushManager.clickedResult = new XGPushClickedResult("{\"newsid\":\"81003\"}");
		PushNewsFA screen = Robolectric.buildActivity(PushNewsFA.class).setup().get();
		// The article appears only after idling, so the wait polls until the fragment exists, has
		// a view and shows the expected title; a missing fragment or view keeps it waiting instead
		// of throwing.
		Loopers.idleUntil(() -> {
			Fragment article = screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
			return article != null && article.getView() != null && "希腊债务谈判再陷僵局 欧元承压下挫"
					.equals(((TextView) article.getView().findViewById(R.id.news_title)).getText().toString());
		});

		screen.findViewById(R.id.back).performClick();
		Intent main = shadowOf(screen).getNextStartedActivity();
		assertEquals(MainA.class.getName(), main.getComponent().getClassName());
		// The flags must equal exactly FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP, so any
		// extra flag fails this check.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, main.getFlags());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void pushWithoutANewsidShowsNoArticle() {
		XGPushManager.clickedResult = new XGPushClickedResult("{\"title\":\"x\"}");
		PushNewsFA screen = Robolectric.buildActivity(PushNewsFA.class).setup().get();
		// This is checked straight after setup with no idling.
		assertNull(screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
	}
}
