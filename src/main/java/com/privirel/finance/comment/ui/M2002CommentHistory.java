/*
 * Shows the vote counts for a day and a comment list with pull-to-refresh. Each onResume starts a
 * ReloadCommentsTask from id 0 and a RefreshVotesTask. The static, package-visible helpers let
 * other classes reload, post to the handler or apply a vote result. showVoteResult turns a server
 * answer, or the counts cached in preferences when the answer is "error", into the date line, the
 * count labels and weighted button widths. onDataLoaded then swaps the spinner for the refreshed
 * list.
 */
package com.privirel.finance.comment.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privirel.finance.MyApplication;
import com.privirel.finance.R;
import com.privirel.finance.m2002.a.CommentItem;
import com.privirel.finance.m2002.a.UsdData;
import com.privirel.finance.m2002.b.ApiClient;
import com.privirel.finance.m2002.b.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class M2002CommentHistory extends Activity implements
		SwipeRefreshLayout.OnRefreshListener {
	List<CommentItem> pendingComments;
	List<CommentItem> comments;
	Handler handler;
	ProgressBar progressBar;
	SharedPreferences prefs;
	Button upBtn1;
	Button upBtn2;
	Button downBtn1;
	Button downBtn2;
	CommentListAdapter adapter;
	ListView commentList;
	SwipeRefreshLayout swipeRefresh;
	SimpleDateFormat dateFormat;
	/**
	 * The day the vote line shows. It is set to now in onCreate and replaced in showVoteResult by
	 * the server's day, moved off a weekend.
	 */
	Date date = null;
	TextView dateText;
	TextView upCountText;
	TextView downCountText;
	ProgressBar moreProgress;
	TextView moreText;
	ApiClient helper;
	/**
	 * User id from ApiClient, read in onCreate.
	 */
	String prefsSuffix = null;
	
	public M2002CommentHistory() {
		this.date = null;
		this.prefsSuffix = null;
		this.comments = null;
		this.pendingComments = null;
		// The handler is built at construction, before onCreate, so messages can be posted as soon
		// as the activity exists; HistoryHandler is given this activity.
		this.handler = new HistoryHandler(this);
	}
	
	/**
	 * Each call starts a new ReloadCommentsTask with startId as its only parameter.
	 */
	private void loadComments(int startId) {
		new ReloadCommentsTask(this).execute(new Integer[] { Integer.valueOf(startId) });
	}

	static void reloadComments(M2002CommentHistory history, int page) {
		history.loadComments(0);
	}

	static void sendUpdate(M2002CommentHistory history, Handler handler, int what) {
		Message message = new Message();
		message.what = 1;
		handler.sendMessage(message);
	}

	// Shows the vote counts; any result other than "error" stores the server's counts
	static void showVoteResult(M2002CommentHistory history, String result) {
		int upVotes;
		int downVotes;
		if (!result.equals("error")) {
			// ApiClient parses the answer into UsdData; its day string must match dateFormat's
			// yyyy-MM-dd pattern.
			UsdData usd = history.helper.getUsdData(result);
			String dateToday = usd.getToday();
			MyApplication.manager.log("initUSDToday---" + dateToday);
			try {
				history.date = history.dateFormat.parse(dateToday);
				// weekday is taken once, before any shift, so at most one of the two moves
				// applies: a 周六 (Saturday) date goes two days ahead and a 周日 (Sunday) date one,
				// both landing on the following Monday.
				String weekday = DateUtils.formatWeekday(history.date);
				if (weekday.equals("周六")) {
					history.date = DateUtils.addDays(history.date, 2);
				}
				if (weekday.equals("周日")) {
					history.date = DateUtils.addDays(history.date, 1);
				}
				history.dateText.setText(history.dateFormat.format(history.date) + " 美指的走势预测");
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// Counts are kept in "prefs_usdx_" with no user suffix, both when written here and
			// when read back in the else branch.
			history.prefs = history.getSharedPreferences("prefs_usdx_", MODE_PRIVATE);
			// Each count is committed as its own edit, so a later "error" answer falls back to
			// these last stored values.
			history.prefs.edit().putInt("vote_up", usd.getVoteUp()).commit();
			history.prefs.edit().putInt("vote_down", usd.getVoteDown()).commit();
			upVotes = usd.getVoteUp();
			downVotes = usd.getVoteDown();
		} else {
			history.prefs = history.getSharedPreferences("prefs_usdx_", MODE_PRIVATE);
			// getInt returns 0 when nothing was ever stored, which gives every button weight 0.
			upVotes = history.prefs.getInt("vote_up", 0);
			downVotes = history.prefs.getInt("vote_down", 0);
		}
		if (upVotes != 0 && downVotes != 0) {
			history.upCountText.setText(String.valueOf(upVotes) + "票");
			history.downCountText.setText(String.valueOf(downVotes) + "票");
		} else {
			history.upCountText.setText(String.valueOf(upVotes) + "票");
			history.downCountText.setText(String.valueOf(downVotes) + "票");
		}
		// Width 0 with a weight splits the row by the counts. For example, 3 up and 1 down gives
		// 3/4 and 1/4. The second pair swaps the weights to mirror the first. With both counts 0,
		// every button gets weight 0 and so width 0. The height fills the parent.
		history.upBtn1.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, upVotes));
		history.downBtn1.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, downVotes));
		history.upBtn2.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, downVotes));
		history.downBtn2.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, upVotes));
	}
	
	public final void showAlert(String message) {
		// Not cancelable, so the dialog closes only through its 确认 button.
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setCancelable(false).setMessage(message)
				.setPositiveButton("确认", new EmptyClickListener(this));
		dialogBuilder.create().show();
	}

	public final void onDataLoaded() {
		// Called when a load finishes: hides the first-load spinner, reveals the list and makes
		// the adapter redraw from its data.
		progressBar.setVisibility(ProgressBar.GONE);
		commentList.setVisibility(View.VISIBLE);
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public final void onRefresh() {
		// Pull-to-refresh does no loading here; it posts message 903 and the handler decides what
		// to do.
		handler.sendEmptyMessage(903);
	}
	
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_comment:
			// Both the OK and the cancel listener receive this dialog; OK also gets its text
			// field.
			final CommentDialog commentDialog = new CommentDialog(
					M2002CommentHistory.this, R.style.dialog_translucent);
			commentDialog.show();
			commentDialog.setCancelable(false);
			final EditText commentEditText = (EditText) commentDialog
					.findViewById(R.id.m2002_et_comment);

			((Button) commentDialog.findViewById(R.id.btn_ok))
					.setOnClickListener(new SendCommentClickListener(this, commentEditText, commentDialog));
			((Button) commentDialog.findViewById(R.id.btn_cancel))
					.setOnClickListener(new CloseDialogClickListener(this, commentDialog));
			break;
		// As the last case, back needs no break.
		case R.id.back:
			finish();
		}
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m2002_comment_history);
		this.helper = new ApiClient(this);
		findViewById(R.id.btn_date);
		commentList = (ListView) findViewById(R.id.lv_comment);
		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeRefresh.setOnRefreshListener(this);
		// The spinner cycles through these colours while refreshing.
		swipeRefresh.setColorSchemeResources(
				R.color.hong_q, R.color.lv_q, R.color.lv_q,
				R.color.hong_q);
		progressBar = (ProgressBar) findViewById(R.id.pb);
		// Same pattern as the server's day strings parsed in showVoteResult.
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		date = new Date();
		dateText = (TextView) findViewById(R.id.tv_date_txt);
		upBtn1 = (Button) findViewById(R.id.up_1);
		upBtn2 = (Button) findViewById(R.id.up_2);
		downBtn1 = (Button) findViewById(R.id.down_1);
		downBtn2 = (Button) findViewById(R.id.down_2);
		upCountText = (TextView) findViewById(R.id.num_up);
		downCountText = (TextView) findViewById(R.id.num_down);
		prefsSuffix = helper.getUserId();
		adapter = new CommentListAdapter(this);
		// The footer, with a "more" label and a hidden spinner, is added before setAdapter,
		// because older ListView versions reject addFooterView once an adapter is set.
		View footerView = ((LayoutInflater) getSystemService("layout_inflater"))
				.inflate(R.layout.freshnewsfoot, null, false);
		moreText = (TextView) footerView.findViewById(R.id.newsmore);
		moreProgress = (ProgressBar) footerView
				.findViewById(R.id.newsmore_pb);
		moreProgress.setVisibility(ProgressBar.GONE);
		commentList.addFooterView(footerView);
		commentList.setAdapter(adapter);
		commentList
				.setOnItemClickListener(new HistoryItemClickListener(this));
	}
	
	protected void onPause() {
		super.onPause();
		// Hides the spinner when the screen leaves the foreground; onResume starts fresh loads on
		// return.
		progressBar.setVisibility(ProgressBar.GONE);
	}
	
	protected void onResume() {
		super.onResume();
		// Every return to the screen reloads comments from the start and refreshes the votes, not
		// only the first creation.
		loadComments(0);
		new RefreshVotesTask(this).execute(new Void[0]);
	}
}
