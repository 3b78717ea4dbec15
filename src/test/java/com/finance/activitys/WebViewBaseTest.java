/*
 * Tests WebView_baseA, the screen that shows one web page. The first case goes through
 * WebPageLauncher.openWebPage, replays the intent it starts on a new WebView_baseA and checks the
 * loaded URL, the shown title, and that back finishes the screen. The second case sends JavaScript
 * alert and confirm calls to the page's WebChromeClient and checks that dismissing each dialog
 * with back cancels its JsResult.
 */
package com.finance.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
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
		// The launcher's intent is replayed into a real activity, so its extras are read the way
		// the screen reads them.
		ActivityController<WebView_baseA> controller = Robolectric.buildActivity(WebView_baseA.class, started).setup();
		WebView_baseA page = controller.get();
		assertEquals("http://forum.example/", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
		assertEquals("论坛", ((TextView) page.findViewById(R.id.title)).getText().toString());
		page.findViewById(R.id.backbtn).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void aPageAlertOrConfirmDismissedWithBackCompletesItsScript() {
		WebView_baseA page = Robolectric.buildActivity(WebView_baseA.class,
				new Intent().putExtra("web_url", "http://forum.example/")).setup().get();
		WebView view = (WebView) page.findViewById(R.id.webview);
		WebChromeClient client = shadowOf(view).getWebChromeClient();
		// Each JsResult is built with a null receiver; its Robolectric shadow records the cancel,
		// which the asserts read.
		JsResult alert = new JsResult(null);
		JsResult confirm = new JsResult(null);
		client.onJsAlert(view, "http://forum.example/", "已保存", alert);
		// Back on the dialog must cancel the pending result, because an unanswered result would
		// leave the page's script waiting.
		ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
		client.onJsConfirm(view, "http://forum.example/", "要离开吗？", confirm);
		ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
		// Idles so any dismiss callbacks posted to the main looper run before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(alert).wasCancelled());
		assertTrue(shadowOf(confirm).wasCancelled());
	}
}
