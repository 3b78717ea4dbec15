/*
 * Shows the gold prices of one brand. The id and name come from the "gs_id" and "gs_name" extras
 * set by GoldPriceItemClickListener, and the name becomes the title. A GoldPriceTask started at
 * the end of onCreate does the loading, with setLoading switching the progress bar.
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
import android.widget.TextView;

import com.privirel.finance.R;
import com.privirel.finance.model.GPrice;

import java.util.List;

/**
 * 金店报价：一个品牌的金价
 */
public class GoldShopA extends Activity {
	String goldId;
	List<GPrice> prices;
	ListView listView;
	LayoutInflater inflater;
	private ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goldshop);
		// Null when the activity is opened without the "gs_id" extra.
		goldId = getIntent().getStringExtra("gs_id");
		((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("gs_name"));
		inflater = getLayoutInflater();
		listView = (ListView) findViewById(R.id.listview);
		progressBar = (ProgressBar) findViewById(R.id.pb);
		((Button) findViewById(R.id.backbtn)).setOnClickListener(new GoldShopCloseListener(this));
		// Started after goldId and the views are set.
		new GoldPriceTask(this).execute();
	}

	void setLoading(boolean loading) {
		progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
	}
}
