/*
 * Keeps the chat's state in package-visible fields that the separate tasks (initial load, history,
 * polling, sending, image sending, adviser assignment) reach through the activity they are given;
 * the activity only starts them with String arrays of ids. onCreate reads the intent extras and
 * builds the list, then either assigns an adviser or loads the first page. onResume schedules a
 * poll every three seconds and onPause cancels it, while onDestroy stops the timer.
 */
package com.privirel.finance.consult.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.util.LruCache;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.privirel.finance.R;
import com.privirel.finance.chat.model.ChatMessage;
import com.privirel.finance.network.ProgressDialogHelper;

import java.util.ArrayList;
import java.util.Timer;

/**
 * Chat between a customer and an adviser. The peer is adviser_id (the adviser for a customer, the
 * customer for an adviser); a customer without one gets an adviser assigned. Messages load,
 * are polled while the screen shows, page back on pull-down and are sent as text or an image.
 */
public class M3002ChatA extends AppCompatActivity implements OnRefreshListener {
	/**
	 * Request code for the gallery picker, matched again in onActivityResult.
	 */
	private static final int PICK_IMAGE = 1;

	ArrayList<ChatMessage> messages;
	String userId;
	String adviserId;
	String chatUserId;
	String name;
	String token;
	String type;
	String avatarSmall;
	String avatarOriginal;
	String avatarSmall2;
	String avatarOriginal2;
	LayoutInflater inflater;
	/**
	 * Static, so one cache of up to 40 entries (LruCache counts entries unless sizeOf is
	 * overridden) is shared by every instance of this screen.
	 */
	static LruCache<String, Bitmap> imageCache;
	boolean initialized;
	View sendProgress;
	View sendButton;
	/**
	 * Type sent with each outgoing message: "1" for typed text, "2" for an image picked from the
	 * gallery; onClick and onActivityResult set it just before starting their tasks.
	 */
	String messageType = "1";
	/**
	 * Start id for the first load, and for a pull-down while no messages are shown.
	 */
	String pageIndex = "0";
	ProgressDialogHelper chatSession;
	ProgressDialog progressDialog;
	SwipeRefreshLayout refreshLayout;
	BaseAdapter messageAdapter;
	ListView listView;
	private TextView titleView;
	private EditText contentEdit;
	/**
	 * One Timer per screen; a fresh PollTimerTask is scheduled on each resume, since a cancelled
	 * TimerTask cannot be scheduled again.
	 */
	private Timer timer;
	private PollTimerTask pollTask;

	static TextView getTitleView(M3002ChatA activity) {
		return activity.titleView;
	}

	// called from the poll timer's thread too: the task is started on the UI thread
	static void pollMessages(final M3002ChatA activity, final String userId, final String peerId, final String lastId) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// THREAD_POOL_EXECUTOR lets this poll run alongside a send or a history load
				// instead of queuing behind them on the default serial executor.
				new PollMessagesTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						new String[] { userId, peerId, lastId });
			}
		});
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_send:
			String content = contentEdit.getText().toString();
			// Blank or whitespace-only text is refused with an error on the field; otherwise the
			// untrimmed text is what gets sent.
			if ("".equals(content.trim())) {
				contentEdit.setError("不能为空");
				break;
			}
			contentEdit.setError(null);
			contentEdit.setText("");
			messageType = "1";
			// Sent as user id, peer id, type and text, with the field already cleared.
			new SendMessageTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					new String[] { userId, adviserId, messageType, content });
			break;
		case R.id.btn_image:
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
			break;
		default:
			break;
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks and results without a content URI send nothing.
		if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
			// Asks the media provider for the picked image's file path; the path, not the URI,
			// goes to AddMessageTask.
			Cursor cursor = getContentResolver().query(data.getData(),
					new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor != null) {
				// An empty cursor sends nothing; the cursor is closed either way.
				if (cursor.moveToFirst()) {
					messageType = "2";
					new AddMessageTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
							new String[] { userId, adviserId, messageType, cursor.getString(0) });
				}
				cursor.close();
			}
		}
	}

	// pull-down: the page of messages before the first one shown
	public void onRefresh() {
		// Pages back from the id of the first message in the list; for example with messages 57,
		// 58, 59 shown, startId is "57", and with none shown it is pageIndex.
		String startId = (messages == null || messages.isEmpty()) ? pageIndex : messages.get(0).getId();
		new LoadHistoryTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
				new String[] { userId, adviserId, startId });
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m3002chat);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		Intent intent = getIntent();
		userId = intent.getStringExtra("user_id");
		adviserId = intent.getStringExtra("adviser_id");
		name = intent.getStringExtra("name");
		avatarSmall = intent.getStringExtra("avatar_small");
		avatarOriginal = intent.getStringExtra("avatar_original");
		token = intent.getStringExtra("token");
		type = intent.getStringExtra("type");
		chatUserId = intent.getStringExtra("chat_user_id");
		avatarSmall2 = intent.getStringExtra("avatar_small_2");
		avatarOriginal2 = intent.getStringExtra("avatar_original_2");

		inflater = LayoutInflater.from(this);
		// Created only by the first instance, so later screens reuse the cached bitmaps.
		if (imageCache == null) {
			imageCache = new LruCache<String, Bitmap>(40);
		}
		chatSession = new ProgressDialogHelper();
		progressDialog = new ProgressDialog(this);
		titleView = (TextView) findViewById(R.id.title);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
		refreshLayout.setOnRefreshListener(this);
		listView = (ListView) findViewById(R.id.listview);
		messageAdapter = new ChatMessageAdapter(this);
		listView.setAdapter(messageAdapter);
		sendButton = findViewById(R.id.btn_send);
		sendProgress = findViewById(R.id.send_progress);
		contentEdit = (EditText) findViewById(R.id.et_content);
		// A non-empty chat_user_id becomes both the action bar title and the title view's text.
		if (chatUserId != null && !"".equals(chatUserId)) {
			getSupportActionBar().setTitle(chatUserId);
			titleView.setText(chatUserId);
		}
		// Created here because onResume, which always follows onCreate, schedules the poll on it.
		timer = new Timer();
		initialized = true;

		// type "1" with an empty adviser_id is a customer without an adviser: one is assigned
		// first with the token and user id; otherwise the first page loads from pageIndex.
		if ("1".equals(type) && (adviserId == null || "".equals(adviserId))) {
			new AssignAdviserTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					new String[] { token, userId });
		} else {
			new LoadInitialMessagesTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					new String[] { userId, adviserId, pageIndex });
		}
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	protected void onResume() {
		super.onResume();
		pollTask = new PollTimerTask(this);
		// First poll after 3000 ms, then every 3000 ms while the screen is in front.
		timer.schedule(pollTask, 3000L, 3000L);
	}

	protected void onPause() {
		super.onPause();
		// Stops polling while hidden but keeps the Timer for the next onResume.
		pollTask.cancel();
	}

	protected void onDestroy() {
		super.onDestroy();
		// Ends the timer thread; the Timer takes no new tasks after this.
		timer.cancel();
	}
}
