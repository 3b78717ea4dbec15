/*
 * Holds the adviser's identity from the intent and the list state that the loading, status,
 * adapter and click classes reach through the activity. Every onResume and every pull-down starts
 * LoadUserListTask with user_id and token; updateViews starts UserStatusTask with the user id only
 * when a list exists. Images go through a BitmapLruCache built per screen.
 */
package com.privirel.finance.consult.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.util.LruCache;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.privirel.finance.R;
import com.privirel.finance.chat.model.User;

import java.util.ArrayList;

/**
 * An adviser's customers, each marked when it has sent a message not read yet; a click opens the
 * chat with that customer. Loads on showing and on pull-down.
 */
public class M3002UserListA extends AppCompatActivity implements OnRefreshListener {
	SwipeRefreshLayout refreshLayout;
	ArrayList<User> users;
	BaseAdapter adapter;
	LayoutInflater inflater;
	/**
	 * Per instance, unlike the chat screen's static cache, so it is dropped with this screen.
	 */
	LruCache<String, Bitmap> imageCache;
	String userId;
	String name;
	String avatarSmall;
	String avatarOriginal;
	private String token;
	private ListView listView;

	// once the customers are loaded, marks those with unread messages
	static void updateViews(M3002UserListA activity) {
		// Before the first load users is null and no status request is sent.
		if (activity.users != null) {
			new UserStatusTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					new String[] { activity.userId });
		}
	}

	public void onRefresh() {
		new LoadUserListTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
				new String[] { userId, token });
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m3002userlist);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		Intent intent = getIntent();
		userId = intent.getStringExtra("user_id");
		token = intent.getStringExtra("token");
		name = intent.getStringExtra("name");
		avatarSmall = intent.getStringExtra("avatar_small");
		avatarOriginal = intent.getStringExtra("avatar_original");

		inflater = LayoutInflater.from(this);
		// BitmapLruCache counts kilobytes
		imageCache = new BitmapLruCache(this, (int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
		refreshLayout.setOnRefreshListener(this);
		listView = (ListView) findViewById(R.id.listview);
		adapter = new UserListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new UserItemClickListener(this));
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
		// Reloads on every return to the screen, the first showing included, which is why onCreate
		// does not load the list itself.
		onRefresh();
	}
}
