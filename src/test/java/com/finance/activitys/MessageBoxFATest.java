/*
 * Tests MessageBoxFA's list of stored alerts. save writes AlertMsg rows through its own
 * AlertMsgDao before the screen is built. The list must show them newest first, and delete drives
 * the long-press context menu to remove one row and then all of them.
 */
package com.finance.activitys;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.finance.database.AlertMsgDao;
import com.privirel.finance.R;
import com.privirel.finance.model.AlertMsg;

@RunWith(RobolectricTestRunner.class)
public class MessageBoxFATest {

	private static void save(String title) {
		AlertMsgDao dao = new AlertMsgDao(RuntimeEnvironment.getApplication());
		AlertMsg m = new AlertMsg();
		m.setTitle(title);
		m.setMsg("涨跌幅0.40%,高于设置的1185,时间:06/12 15:20:00");
		m.setTime("06/12 15:20:00");
		m.setAlertType("0");
		dao.insertMsg(m);
		dao.close();
	}

	static String title(ListView list, int row) {
		// Builds a fresh row view from the adapter with no view to reuse, so the title can be read
		// at any position, laid out or not.
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.title_tv)).getText().toString();
	}

	/** A long press on the row, then the context menu's item (0 删除, 1 删除全部！). */
	static void delete(MessageBoxFA box, ListView list, int row, int item) {
		// The long press picks the row the menu acts on. onMenuItemSelected with
		// FEATURE_CONTEXT_MENU and a RoboMenuItem of the given id then behaves as if that item
		// were chosen.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row), row, row);
		box.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, new RoboMenuItem(item));
	}

	@Test
	public void listsNewestFirstAndDeletesOneThenAll() {
		save("[现货黄金],最新1190.00");
		save("[现货白银],最新16.20");
		save("[美元指数],最新95.10");
		MessageBoxFA box = Robolectric.buildActivity(MessageBoxFA.class).setup().get();
		ListView list = (ListView) box.findViewById(R.id.newslistview);
		assertEquals(3, list.getAdapter().getCount());
		// Saved in the order gold, silver, dollar index; the list reverses that, so the last one
		// saved is row 0 and the first is row 2.
		assertEquals("[美元指数],最新95.10", title(list, 0));
		assertEquals("[现货黄金],最新1190.00", title(list, 2));

		// Deleting row 1 removes the middle item, silver, and leaves the other two in their order.
		delete(box, list, 1, 0);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("[美元指数],最新95.10", title(list, 0));
		assertEquals("[现货黄金],最新1190.00", title(list, 1));

		delete(box, list, 0, 1);
		assertEquals(0, list.getAdapter().getCount());
	}
}
