/*
 * Tests the consult chat between customers and advisers. It covers login routing, an exchange of
 * messages, the adviser's user list with unread tips and avatars, paging of older messages, the
 * rules for sending text and images, and login validation. Customers are created through HttpApi
 * in a fixed order: verify the phone, register with the code that AccountRoutes.sentCode reports,
 * log in, then ask for an adviser. The resulting ids and token are packed into an intent like the
 * one the hub passes. Messages sent with HttpApi.sendAdviserMessage play the other side. The tests
 * idle the loopers until a screen's messages match, and each chat screen is taken through pause,
 * stop and destroy at the end.
 */
package com.privirel.finance.consult.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.privirel.finance.R;
import com.privirel.finance.account.ui.AccountTest;
import com.privirel.finance.account.ui.MXXXXListA;
import com.privirel.finance.chat.model.ChatMessage;
import com.privirel.finance.chat.model.LoginData;
import com.privirel.finance.m3002.tools.HttpApi;

import standin.AccountRoutes;
import standin.StandIns;
import testsupport.Loopers;

@RunWith(RobolectricTestRunner.class)
public class ConsultChatTest {
	/**
	 * Counts the customers created in this run, giving each a distinct phone number. The counter
	 * is incremented before formatting, so the first customer is 13730000001.
	 */
	private static int serial;

	@BeforeClass
	public static void startStandIns() throws Exception {
		StandIns.start();
	}

	/** The gallery's answer to a pick: the picked image's file. */
	public static class PickedImages extends ContentProvider {
		/**
		 * Set by a test before each pick. A query returns one row holding this path under whatever
		 * projection the caller asked for.
		 */
		static String path;

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		/**
		 * The reported type is image/png no matter which path is set.
		 */
		public String getType(Uri uri) {
			return "image/png";
		}

		/**
		 * The write methods change nothing; only query is used by the pick.
		 */
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Logs in on the consult login screen; the screen it opens, or null. */
	private static Intent consultLogin(String account, String password) throws InterruptedException {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.edit_name)).setText(account);
		((EditText) login.findViewById(R.id.edit_phone)).setText(password);
		// Clearing toasts ensures the wait below reacts only to a toast from this submit, not to
		// one left over from an earlier test.
		ShadowToast.reset();
		login.findViewById(R.id.edit_submit).performClick();
		// Login either finishes after opening the next screen, or shows a toast when it refuses.
		// In the second case no activity was started and null is returned.
		Loopers.idleUntil(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
		return shadowOf(login).getNextStartedActivity();
	}

	/** A newly registered customer who has been given an adviser: the chat extras the "me" hub passes. */
	private static Intent customerChat() {
		String phone = "1373000" + String.format("%04d", ++serial);
		HttpApi.requestMobileVerify(phone);
		HttpApi.registerMobileUser(phone, "secret1", AccountRoutes.sentCode(phone));
		LoginData login = HttpApi.login(phone, "secret1");
		// The distribution call gives the new customer an adviser, whose id becomes adviser_id in
		// the returned extras.
		LoginData adviser = HttpApi.fetchAdviserDistribution(login.getUser().getToken(), login.getUser().getId());
		return new Intent().putExtra("user_id", login.getUser().getId()).putExtra("adviser_id", adviser.getUser().getId())
				.putExtra("token", login.getUser().getToken()).putExtra("type", "1").putExtra("name", phone);
	}

	/** A customer who wrote twice to the adviser; the chat opened for it shows that and then the adviser's answer. */
	private static void historyAndAnswerShow(Intent given, Intent toChat) throws InterruptedException {
		String customerId = given.getStringExtra("user_id"), adviserId = given.getStringExtra("adviser_id");
		ActivityController<M3002ChatA> screen = Robolectric.buildActivity(M3002ChatA.class, toChat).setup();
		M3002ChatA chat = screen.get();
		// The two messages that customerWithMessages sent must appear in their sending order.
		Loopers.idleUntil(() -> contents(chat).equals(Arrays.asList("在吗", "想咨询白银")));
		// The ids are swapped relative to customerWithMessages, so this message goes from the
		// adviser to the customer. The open chat has to pick it up on its own.
		HttpApi.sendAdviserMessage(adviserId, customerId, "1", "在的");
		Loopers.idleUntil(() -> contents(chat).contains("在的"));
		screen.pause().stop().destroy();
	}

	private static Intent customerWithMessages() {
		Intent given = customerChat();
		HttpApi.sendAdviserMessage(given.getStringExtra("user_id"), given.getStringExtra("adviser_id"), "1", "在吗");
		HttpApi.sendAdviserMessage(given.getStringExtra("user_id"), given.getStringExtra("adviser_id"), "1", "想咨询白银");
		return given;
	}

	private static void send(M3002ChatA chat, String text) {
		((EditText) chat.findViewById(R.id.et_content)).setText(text);
		chat.findViewById(R.id.btn_send).performClick();
	}

	private static void pickImage(M3002ChatA chat) {
		chat.findViewById(R.id.btn_image).performClick();
		Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://picked.images/1")));
	}

	private static List<String> contents(M3002ChatA chat) {
		List<String> contents = new ArrayList<String>();
		// messages can still be null before the first load. An empty list is returned then, so the
		// wait conditions can keep checking.
		if (chat.messages != null) {
			for (ChatMessage message : chat.messages) {
				contents.add(message.getContent());
			}
		}
		return contents;
	}

	private static int row(M3002UserListA list, String name) {
		for (int i = 0; list.users != null && i < list.users.size(); i++) {
			// Matches a user by name whose tips value is "1", which the list shows as a visible
			// img_tips. It returns -1 while no such row exists, so the wait keeps going.
			if (name.equals(list.users.get(i).getName()) && "1".equals(list.users.get(i).getTips())) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void customerAndAdviserTalkThroughTheirScreens() throws Exception {
		Intent toChat = consultLogin("13900000002", "customer01");
		assertEquals(M3002ChatA.class.getName(), toChat.getComponent().getClassName());
		ActivityController<M3002ChatA> customerScreen = Robolectric.buildActivity(M3002ChatA.class, toChat).setup();
		M3002ChatA customer = customerScreen.get();
		// adviserId is filled once the chat has learned the customer's adviser; the title is only
		// checked after that.
		Loopers.idleUntil(() -> customer.adviserId != null);
		assertEquals("王顾问", ((TextView) customer.findViewById(R.id.title)).getText().toString());
		send(customer, "你好");
		Loopers.idleUntil(() -> contents(customer).contains("你好"));
		send(customer, "想咨询黄金");
		Loopers.idleUntil(() -> contents(customer).contains("想咨询黄金"));

		Intent toList = consultLogin("13900000001", "adviser01");
		M3002UserListA list = Robolectric.buildActivity(M3002UserListA.class, toList).setup().get();
		// The adviser's list must show this customer with the unread tip set by the two messages
		// above.
		Loopers.idleUntil(() -> row(list, "李先生") >= 0);
		ListView users = (ListView) list.findViewById(R.id.listview);
		int position = row(list, "李先生");
		View item = users.getAdapter().getView(position, null, users);
		assertEquals(View.VISIBLE, item.findViewById(R.id.img_tips).getVisibility());
		users.performItemClick(item, position, position);

		ActivityController<M3002ChatA> adviserScreen = Robolectric.buildActivity(M3002ChatA.class,
				shadowOf(list).getNextStartedActivity()).setup();
		M3002ChatA adviser = adviserScreen.get();
		Loopers.idleUntil(() -> contents(adviser).equals(Arrays.asList("你好", "想咨询黄金")));
		// content_1 is the text view of a message row; image messages use content_2, as the image
		// test reads.
		View first = adviser.messageAdapter.getView(0, null, adviser.listView);
		assertEquals("你好", ((TextView) first.findViewById(R.id.content_1)).getText().toString());
		send(adviser, "您好，请讲");
		Loopers.idleUntil(() -> contents(adviser).contains("您好，请讲"));

		// the customer's poll brings the answer
		Loopers.idleUntil(() -> contents(customer).contains("您好，请讲"));
		customerScreen.pause().stop().destroy();
		adviserScreen.pause().stop().destroy();
	}

	@Test
	public void aCustomerWithoutAnAvatarShowsTheDefaultInARowReusedFromOneWithAnAvatar() throws Exception {
		// A customer with a picture is also given an adviser. The adviser's list then holds at
		// least one user with an avatar and one new customer whose getAvatarSmall is "0".
		LoginData pictured = HttpApi.login("13900000003", "customer03");
		HttpApi.fetchAdviserDistribution(pictured.getUser().getToken(), pictured.getUser().getId());
		customerChat();
		M3002UserListA list = Robolectric.buildActivity(M3002UserListA.class, consultLogin("13900000001", "adviser01")).setup().get();
		Loopers.idleUntil(() -> list.users != null && list.users.size() >= 2);
		// The loop keeps the last index found for each kind.
		int withAvatar = -1, without = -1;
		for (int i = 0; i < list.users.size(); i++) {
			if ("0".equals(list.users.get(i).getAvatarSmall())) {
				without = i;
			} else {
				withAvatar = i;
			}
		}
		ListView users = (ListView) list.findViewById(R.id.listview);
		View row = users.getAdapter().getView(withAvatar, null, users);
		ImageView avatar = (ImageView) row.findViewById(R.id.img);
		// The test waits until the loaded picture replaces the default drawable. It then reuses
		// that row view for the customer without an avatar, whose image must fall back to the
		// default rather than keep the other picture.
		Loopers.idleUntil(() -> shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.m3002_default_avatar);
		users.getAdapter().getView(without, row, users);
		assertEquals(R.drawable.m3002_default_avatar, shadowOf(avatar.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void aReturningCustomerSeesTheConversationAndTheAdvisersAnswer() throws Exception {
		Intent given = customerWithMessages();
		historyAndAnswerShow(given, consultLogin(given.getStringExtra("name"), "secret1"));
	}

	@Test
	public void theHubsConsultEntryLoadsTheConversationToo() throws Exception {
		Intent given = customerWithMessages();
		MXXXXListA hub = Robolectric.buildActivity(MXXXXListA.class).setup().get();
		hub.findViewById(R.id.btn_ab_right).performClick();
		AccountTest.logIn(shadowOf(hub).getNextStartedActivity(), given.getStringExtra("name"), "secret1");
		hub.findViewById(R.id.layout_m3002).performClick();
		historyAndAnswerShow(given, shadowOf(hub).getNextStartedActivity());
	}

	@Test
	public void pullingDownLoadsTheOlderPage() throws Exception {
		Intent toChat = customerChat();
		String customerId = toChat.getStringExtra("user_id");
		// Twelve messages, m0 to m11, are sent. The first page shows the newest ten in order, m2
		// to m11, so a refresh brings in m0 and m1 and the toast reports 2.
		for (int i = 0; i < 12; i++) {
			HttpApi.sendAdviserMessage(customerId, toChat.getStringExtra("adviser_id"), "1", "m" + i);
		}
		ActivityController<M3002ChatA> screen = Robolectric.buildActivity(M3002ChatA.class, toChat).setup();
		M3002ChatA chat = screen.get();
		Loopers.idleUntil(() -> contents(chat).size() == 10);
		assertEquals("m2", contents(chat).get(0));
		// onRefresh is called directly, in place of a pull-down gesture.
		chat.onRefresh();
		Loopers.idleUntil(() -> contents(chat).size() == 12);
		assertEquals("m0", contents(chat).get(0));
		assertEquals("加载2条历史对话", ShadowToast.getTextOfLatestToast());
		screen.pause().stop().destroy();
	}

	@Test
	public void anEmptyTextIsNotSentAndAPickedImageIs() throws Exception {
		Intent toChat = customerChat();
		String customerId = toChat.getStringExtra("user_id");
		String adviserId = toChat.getStringExtra("adviser_id");
		ActivityController<M3002ChatA> screen = Robolectric.buildActivity(M3002ChatA.class, toChat).setup();
		M3002ChatA chat = screen.get();
		// Text of only spaces counts as empty. The field gets an error, and the history check
		// below confirms that nothing was sent.
		send(chat, "  ");
		assertEquals("不能为空", ((EditText) chat.findViewById(R.id.et_content)).getError().toString());

		// Registers the provider under the authority picked.images, which the result URI in
		// pickImage points to.
		Robolectric.setupContentProvider(PickedImages.class, "picked.images");
		// only png and jpg are sent
		PickedImages.path = "/sdcard/picked.gif";
		// A gif path ends in a failure toast rather than a sent message.
		pickImage(chat);
		Loopers.idleUntil(() -> "发送失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
		File png = File.createTempFile("picked", ".png");
		// The png is copied to a temporary file so the picked path points to a real image.
		Files.copy(new File("stubs/data/adviser.png").toPath(), png.toPath(), StandardCopyOption.REPLACE_EXISTING);
		PickedImages.path = png.getPath();
		pickImage(chat);
		Loopers.idleUntil(() -> contents(chat).size() == 1);
		ChatMessage sent = chat.messages.get(0);
		// Type "2" marks an image message; its row shows the picture in content_2 once it has
		// loaded as a BitmapDrawable.
		assertEquals("2", sent.getType());
		ImageView image = (ImageView) chat.messageAdapter.getView(0, null, chat.listView).findViewById(R.id.content_2);
		Loopers.idleUntil(() -> image.getDrawable() instanceof BitmapDrawable);
		// nothing but the image reached the server, and its history gives the same address
		List<ChatMessage> history = HttpApi.fetchChatHistory(customerId, adviserId, "0").getChats();
		// A history of exactly one entry shows that neither the blank text nor the gif reached the
		// server.
		assertEquals(1, history.size());
		assertEquals(sent.getContent(), history.get(0).getContent());
		screen.pause().stop().destroy();
	}

	@Test
	public void consultLoginNeedsBothFieldsAndShowsTheServersMessage() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		EditText account = (EditText) login.findViewById(R.id.edit_name);
		EditText password = (EditText) login.findViewById(R.id.edit_phone);
		account.setText("");
		login.findViewById(R.id.edit_submit).performClick();
		// An empty account is reported first. Once the account is filled, the password error shows
		// and the account error is cleared.
		assertEquals("帐号不能为空！", account.getError().toString());
		account.setText("13900000002");
		password.setText("");
		login.findViewById(R.id.edit_submit).performClick();
		assertEquals("密码不能为空！", password.getError().toString());
		assertNull(account.getError());
		// With a wrong password no screen opens, so consultLogin returns null, and the server's
		// message arrives as a toast.
		assertNull(consultLogin("13900000002", "wrong01"));
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
	}
}
