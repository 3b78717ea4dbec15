/*
 * Shows the list of gold brands. onCreate looks up the views, wires the back button and starts a
 * GoldPriceLoadTask on the brand URL, with showLoading switching the progress bar. A tapped row is
 * read from shopItems by position and opened through GoldPriceItemClickListener.
 */
package com.finance.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.privirel.finance.R;
import com.privirel.finance.model.Gstore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 金店报价：品牌列表，点击品牌打开该品牌的金价
 */
public class GoldPriceSelectA extends Activity {
	List<Gstore> brands;
	List<Map<String, String>> shopItems = new ArrayList<Map<String, String>>();
	ListView listView;
	LayoutInflater inflater;
	private ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goldpriceselect);
		inflater = getLayoutInflater();
		listView = (ListView) findViewById(R.id.listview);
		progressBar = (ProgressBar) findViewById(R.id.pb);
		((Button) findViewById(R.id.backbtn))
				.setOnClickListener(new GoldPriceSelectCloseListener(this));
		// Started last, once listView and progressBar have been looked up.
		new GoldPriceLoadTask(this, "http://tool.example/mob/source/goldbrand.asp").execute();
	}

	void showLoading(boolean loading) {
		// GONE rather than INVISIBLE, so the bar takes no layout space when hidden.
		progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
	}
}
