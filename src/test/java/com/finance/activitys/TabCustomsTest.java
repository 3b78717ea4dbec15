/*
 * Tests Tab_Customs, the list of saved quotes read from optionaldata preferences. PA_CUSTOMS holds
 * comma-separated exchange|code pairs, and PA_CUSTOMS_NAME holds the matching names in the same
 * order. Each test seeds these keys, builds the screen and idles until the name list has the
 * expected row count. It then checks that deleting through the edit dialog rewrites both keys, and
 * that tapping a row starts PriceFA with that row's code and exchange.
 */
package com.finance.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.TextView;

import com.privirel.finance.R;

import standin.StandIns;
import testsupport.Loopers;

@RunWith(RobolectricTestRunner.class)
public class TabCustomsTest {
	@BeforeClass
	public static void standIns() throws IOException {
		StandIns.start();
	}

	private static SharedPreferences customs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("optionaldata", 0);
	}

	private static ListView names(Tab_Customs tab) {
		return (ListView) tab.findViewById(R.id.priceNameListView);
	}

	private static int rows(Tab_Customs tab) {
		ListView names = names(tab);
		// -1 marks a list or adapter that is not there yet, so a wait for 0 rows cannot pass
		// before the adapter is set.
		return names == null || names.getAdapter() == null ? -1 : names.getAdapter().getCount();
	}

	private static String name(Tab_Customs tab, int row) {
		ListView names = names(tab);
		// Asks the adapter for a fresh view of the row instead of a visible child, so it works
		// whether or not the row is laid out.
		return ((TextView) names.getAdapter().getView(row, null, names).findViewById(R.id.pricename)).getText().toString();
	}

	@Test
	public void showsTheSavedQuotesDeletesOneAndARowOpensTheDetail() throws Exception {
		// commit writes at once, so the values are in place before the screen reads them during
		// setup.
		customs().edit().putString("PA_CUSTOMS", "WGJS|XAU,WGJS|XAG").putString("PA_CUSTOMS_NAME", "现货黄金,现货白银").commit();
		Tab_Customs tab = Robolectric.buildActivity(Tab_Customs.class).setup().get();
		Loopers.idleUntil(() -> rows(tab) == 2);
		assertEquals("现货黄金", name(tab, 0));
		assertEquals("现货白银", name(tab, 1));

		tab.findViewById(R.id.editbtn).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		ListView choices = dialog.getListView();
		// Ticks choice 0 and confirms, which deletes the first pair, WGJS|XAU, and leaves only
		// WGJS|XAG with its name.
		choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Loopers.idleUntil(() -> "WGJS|XAG".equals(customs().getString("PA_CUSTOMS", null)));
		assertEquals("现货白银", customs().getString("PA_CUSTOMS_NAME", null));
		Loopers.idleUntil(() -> rows(tab) == 1);
		assertEquals("现货白银", name(tab, 0));

		ListView names = names(tab);
		// getChildAt(0) needs a laid-out row; the remaining pair WGJS|XAG gives ex WGJS and code
		// XAG.
		names.performItemClick(names.getChildAt(0), 0, 0);
		Intent detail = shadowOf(tab).getNextStartedActivity();
		assertEquals(PriceFA.class.getName(), detail.getComponent().getClassName());
		assertEquals("XAG", detail.getStringExtra("code"));
		assertEquals("WGJS", detail.getStringExtra("ex"));
	}

	@Test
	public void withNothingSavedEditSaysThereIsNothingToEdit() throws Exception {
		Tab_Customs tab = Robolectric.buildActivity(Tab_Customs.class).setup().get();
		// With nothing saved, the list ends up with an adapter of zero rows, which rows() tells
		// apart from -1.
		Loopers.idleUntil(() -> rows(tab) == 0);
		tab.findViewById(R.id.editbtn).performClick();
		Loopers.idleUntil(() -> "您还没有添加过自选行情".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void eachRowOpensTheDetailOfItsOwnQuoteClickAfterClick() throws Exception {
		customs().edit().putString("PA_CUSTOMS", "WGJS|XAU,LME|LMCADS03").putString("PA_CUSTOMS_NAME", "现货黄金,LME铜").commit();
		Tab_Customs tab = Robolectric.buildActivity(Tab_Customs.class).setup().get();
		Loopers.idleUntil(() -> rows(tab) == 2);
		ListView names = names(tab);
		ListView prices = (ListView) tab.findViewById(R.id.priceListView);
		names.performItemClick(names.getChildAt(0), 0, 0);
		// Taps row 0 of the names list, then row 1 of the prices list, then row 1 of the names
		// list; both lists must open the quote of the tapped row.
		prices.performItemClick(prices.getChildAt(1), 1, 1);
		names.performItemClick(names.getChildAt(1), 1, 1);
		// The newest start comes first.
		String[][] opened = { { "LMCADS03", "LME" }, { "LMCADS03", "LME" }, { "XAU", "WGJS" } };
		// The two row-1 taps therefore come out first as LME with LMCADS03, then the row-0 tap as
		// WGJS with XAU.
		for (String[] quote : opened) {
			Intent detail = shadowOf(tab).getNextStartedActivity();
			assertEquals(quote[0], detail.getStringExtra("code"));
			assertEquals(quote[1], detail.getStringExtra("ex"));
		}
	}
}
