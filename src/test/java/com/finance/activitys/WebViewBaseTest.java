package com.finance.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.privirel.finance.R;
import com.privirel.finance.network.WebPageLauncher;

@RunWith(RobolectricTestRunner.class)
public class WebViewBaseTest {
	@Test
	public void launcherOpensThePageWithItsTitleAndBackCloses() {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		WebPageLauncher.openWebPage(from, "http://forum.example/", "论坛");
		Intent started = shadowOf(from).getNextStartedActivity();
		ActivityController<WebView_baseA> controller = Robolectric.buildActivity(WebView_baseA.class, started).setup();
		WebView_baseA page = controller.get();
		assertEquals("http://forum.example/", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
		assertEquals("论坛", ((TextView) page.findViewById(R.id.title)).getText().toString());
		page.findViewById(R.id.backbtn).performClick();
		assertTrue(page.isFinishing());
	}
}
