package com.privirel.finance.m2001.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.privirel.finance.R;
import com.privirel.finance.model.KGData;
import com.sina.weibo.sdk.a.a.e;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.openapi.g;

import standin.GameRoutes;
import standin.StandIns;
import testsupport.Loopers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DrawingSurface.class)
public class KGameTest {
	@BeforeClass
	public static void startStandIns() throws Exception {
		StandIns.start();
	}

	private M2001KGameA game;

	@Test
	public void longAndShortOnRisesYieldFromTheBarsAndTheEndDialogShares() throws Exception {
		game = Robolectric.buildActivity(M2001KGameA.class).setup().get();
		// The chart's surface comes with the window, while the first-run start dialog is read:
		// no bar is counted before there is data.
		DrawingSurface surface = Shadow.extract(game.klineView);
		surface.create();
		Dialog start = ShadowDialog.getLatestDialog();
		assertTrue(start instanceof StartDialog);
		surface.draw();
		surface.draw();
		assertEquals(0, frame());
		// "不再提示" remembers the dialog and loads the bars.
		start.findViewById(R.id.m2001_btn_playnext).performClick();
		assertTrue(game.getSharedPreferences("tlogin_config", Context.MODE_PRIVATE).getBoolean("m2001_startdialog", false));
		Loopers.idleUntil(() -> game.klines != null && !game.progressDialog.isShowing());
		List<KGData> bars = game.klines;
		assertTrue(bars.size() > 60);
		int first = bars.size() - 60;
		TextView profit = (TextView) game.findViewById(R.id.tv_01);

		// The frame about to be drawn is the bar a click marks; the price is the last bar drawn.
		// Long on a bar, closed after a later bar wholly above it: bought at its low, sold at the high.
		int[] up = risingPair(bars, first, 1);
		toFrame(surface, up[0]);
		game.findViewById(R.id.buy).performClick();
		assertEquals(1, bars.get(first + up[0] - 1).getGameType());
		toFrame(surface, up[1] + 1);
		game.findViewById(R.id.sell).performClick();
		float gain = price(bars, first + up[1], true) / price(bars, first + up[0], false);
		assertTrue(gain > 1);
		assertEquals((gain - 1) * 100, percent(profit), 0.02);

		// Short on the next such rise: sold at the high, bought back at the later bar's low.
		int[] up2 = risingPair(bars, first, up[1] + 2);
		toFrame(surface, up2[0]);
		game.findViewById(R.id.sell).performClick();
		toFrame(surface, up2[1] + 1);
		game.findViewById(R.id.buy).performClick();
		float loss = 2 - price(bars, first + up2[1], false) / price(bars, first + up2[0], true);
		assertTrue(loss < 1);
		assertEquals((gain * loss - 1) * 100, percent(profit), 0.02);

		toFrame(surface, 60);
		surface.drawLast();
		// After the 60th bar the end dialog gives the yield; share saves the chart and offers three ways.
		Loopers.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof EndDialog);
		Dialog end = ShadowDialog.getLatestDialog();
		String msg = ((TextView) end.findViewById(R.id.m2001_tv_msg)).getText().toString();
		// The dialog and the label round the same yield from two float forms: a last digit may differ.
		assertTrue(msg, msg.contains("本局收益率："));
		assertEquals(percent(profit), Float.parseFloat(msg.substring(msg.indexOf('：') + 1, msg.length() - 1)), 0.011);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		new File(Environment.getExternalStorageDirectory(), "Pictures").mkdirs();
		int wx = IWXAPI.sent.size();
		int weibo = e.sent.size();
		end.findViewById(R.id.m2001_btn_share).performClick();
		Loopers.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_wx) != null);
		AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(new File(game.screenshotPath).length() > 0);
		share.findViewById(R.id.btn_wx).performClick();
		share.findViewById(R.id.btn_pyq).performClick();
		share.findViewById(R.id.btn_xlwb).performClick();
		assertEquals(wx + 2, IWXAPI.sent.size());
		g friend = IWXAPI.sent.get(wx);
		assertEquals(0, friend.c);
		assertEquals(game.screenshotPath, ((WXImageObject) friend.b_3.mediaObject).imagePath);
		g moments = IWXAPI.sent.get(wx + 1);
		assertEquals(1, moments.c);
		assertTrue(moments.b_3.mediaObject instanceof WXWebpageObject);
		assertEquals(game.resultText, moments.b_3.title);
		assertNotNull(moments.b_3.thumbData);
		assertEquals(weibo + 1, e.sent.size());
		assertNotNull(e.sent.get(weibo).b.b.image);
		assertEquals(game.resultText, e.sent.get(weibo).b.a.a);

		// Play again starts a new game.
		end.findViewById(R.id.m2001_btn_playnext).performClick();
		Intent next = shadowOf(game).getNextStartedActivity();
		assertEquals(M2001KGameA.class.getName(), next.getComponent().getClassName());
		assertTrue(game.isFinishing());
	}

	@Test
	public void barsStandSideBySideWhenTheDataComesBeforeTheChartsFirstFrame() throws Exception {
		org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("tlogin_config", Context.MODE_PRIVATE)
				.edit().putBoolean("m2001_startdialog", true).commit();
		game = Robolectric.buildActivity(M2001KGameA.class).setup().get();
		Loopers.idleUntil(() -> game.klines != null && !game.progressDialog.isShowing());
		DrawingSurface surface = Shadow.extract(game.klineView);
		surface.create();
		toFrame(surface, 6);
		// Each bar drawn in the last frame has its own wick, inside the chart's frame.
		ShadowLegacyCanvas canvas = Shadow.extract(surface.last);
		ShadowCanvas.LinePaintHistoryEvent bottom = canvas.getDrawnLine(0);
		Set<Float> wicks = new HashSet<Float>();
		for (int i = 1; i < canvas.getLinePaintHistoryCount(); i++) {
			ShadowCanvas.LinePaintHistoryEvent line = canvas.getDrawnLine(i);
			if (line.startX == line.stopX && line.startX > bottom.startX && line.startX < bottom.stopX) {
				wicks.add(line.startX);
			}
		}
		assertEquals(frame() - 1, wicks.size());
	}

	@Test
	public void failedFetchAndNoNetworkShowTheirMessages() throws Exception {
		Context app = org.robolectric.RuntimeEnvironment.getApplication();
		app.getSharedPreferences("tlogin_config", Context.MODE_PRIVATE).edit().putBoolean("m2001_startdialog", true).commit();
		GameRoutes.setOnline(false);
		try {
			game = Robolectric.buildActivity(M2001KGameA.class).setup().get();
			Loopers.idleUntil(() -> "无数据，请退出后重新进入".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			GameRoutes.setOnline(true);
		}
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Robolectric.buildActivity(M2001KGameA.class).setup();
		assertEquals("网络差，无法加载数据...", ShadowToast.getTextOfLatestToast());
	}

	/** Bars the chart has revealed. */
	private int frame() {
		return (Integer) ReflectionHelpers.getField(game.klineView, "visibleCount");
	}

	private void toFrame(DrawingSurface surface, int frame) throws InterruptedException {
		while (frame() < frame) {
			surface.draw();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static float price(List<KGData> bars, int index, boolean high) {
		KGData bar = bars.get(index - 1);
		return Float.parseFloat(high ? bar.getHigh() : bar.getLow());
	}

	/** Frames i < j below 60 whose bars are wholly apart: bar j's low above bar i's high. */
	private static int[] risingPair(List<KGData> bars, int first, int from) {
		for (int i = from; i < 60; i++) {
			for (int j = i + 1; j < 60; j++) {
				if (price(bars, first + j, false) > price(bars, first + i, true)) {
					return new int[] { i, j };
				}
			}
		}
		throw new AssertionError("no rise left in the series");
	}

	private static float percent(TextView view) {
		String text = view.getText().toString();
		return Float.parseFloat(text.substring(0, text.length() - 1));
	}
}
