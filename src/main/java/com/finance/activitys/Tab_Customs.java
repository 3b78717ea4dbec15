/*
 * Shows the user's saved custom quotes as a PriceListFragment built from the comma-separated
 * PA_CUSTOMS preference, reloaded on every resume. Package-visible fields hold the state shared
 * with EditClickListener, CustomSelectionListener and TabCustomsHandler. EditClickListener fills
 * customCodes, customNames, codes, names and selectedItems, and the dialog listeners read or
 * update them. Tapping a quote opens PriceFA with that quote's values. ProgressCallback events
 * show or hide the progress bar.
 */
package com.finance.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;

import com.google.analytics.tracking.android.EasyTracker;
import com.privirel.finance.R;
import com.finance.listener.ProgressCallback;
import com.privirel.finance.news.ItemSelectListener;
import com.privirel.finance.news.PriceListFragment;

public class Tab_Customs extends FragmentActivity implements ItemSelectListener, ProgressCallback {
	private ProgressBar progressBar;
	private Button editButton;
	/**
	 * Created with the activity so listeners can post 917 or 919 to it at any time after
	 * construction.
	 */
	Handler handler = new TabCustomsHandler(this);
	String customCodes;
	String customNames;
	String[] codes;
	String[] names;
	/**
	 * Parallel to codes: selectedItems[i] true means codes[i] was ticked in the delete dialog.
	 */
	boolean[] selectedItems;

	/**
	 * replace swaps out any list already in the container, so repeated calls leave one fragment
	 * rather than stacking them.
	 */
	final void showCustomFragment(String customCodes) {

		PriceListFragment priceFragment = new PriceListFragment();
		Bundle args = new Bundle();
		args.putString("selected", customCodes);
		args.putInt("ex", 0);
		args.putString("controller", "custom");

		priceFragment.setArguments(args);
		FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
		trans.replace(R.id.fragment_container, priceFragment);
		// Committing while allowing state loss lets a 919 message arriving after state is saved
		// still update the list, but the change may be dropped if the activity is restored.
		trans.commitAllowingStateLoss();

	}

	final void sendMessage(int what) {
		handler.sendEmptyMessage(what);
	}

	@Override
	public final void openPriceDetail(String code, String name, String selected, String ex, String decimal, String last, String open, String high, String low,
			String lastclose, String updown, String updownrate, String time, String p_start, String p_middle, String p_end, String p_draw) {
		// Every quote field is passed as a String extra under a key equal to its parameter name.
		Intent intent = new Intent(this, PriceFA.class);
		intent.putExtra("code", code);
		intent.putExtra("name", name);
		intent.putExtra("selected", selected);
		intent.putExtra("ex", ex);
		intent.putExtra("decimal", decimal);
		intent.putExtra("last", last);
		intent.putExtra("open", open);
		intent.putExtra("high", high);
		intent.putExtra("low", low);
		intent.putExtra("lastclose", lastclose);
		intent.putExtra("updown", updown);
		intent.putExtra("updownrate", updownrate);
		intent.putExtra("time", time);
		intent.putExtra("p_start", p_start);
		intent.putExtra("p_middle", p_middle);
		intent.putExtra("p_end", p_end);
		intent.putExtra("p_draw", p_draw);
		startActivity(intent);
	}

	@Override
	public final void onBegin() {
		// progressBar is only assigned in onCreate, so onBegin and onEnd must not run before it.
		progressBar.setVisibility(ProgressBar.VISIBLE);
	}

	@Override
	public final void onEnd() {
		progressBar.setVisibility(ProgressBar.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Requested before setContentView, as the window feature must be set before content
		// exists.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.tab_customs);

		progressBar = (ProgressBar) this.findViewById(R.id.pb);
		editButton = (Button) this.findViewById(R.id.editbtn);
		// EditClickListener fills the shared selection fields only when it is clicked, so they
		// stay null until then.
		editButton.setOnClickListener(new EditClickListener(this));
		final Button backbtn = (Button) this.findViewById(R.id.backbtn);
		backbtn.setOnClickListener(new BackClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reading the preferences on every resume makes codes saved elsewhere appear on return;
		// with nothing saved, an empty string is passed to the fragment.
		SharedPreferences sp = this.getSharedPreferences("optionaldata", Context.MODE_PRIVATE);
		String pa = sp.getString("PA_CUSTOMS", "");
		showCustomFragment(pa);
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
}
