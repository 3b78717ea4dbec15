/*
 * Opens the tapped brand's prices in GoldShopA, passing the row's "gs_id" and "gs_name" values,
 * which GoldShopA reads as its id and title.
 */
package com.finance.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * Opens the gold prices of the tapped brand.
 */
final class GoldPriceItemClickListener implements AdapterView.OnItemClickListener {
	private GoldPriceLoadTask task;

	GoldPriceItemClickListener(GoldPriceLoadTask task) {
		this.task = task;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The list position indexes shopItems directly, so shopItems must be in the same order as
		// the list's rows.
		Map<String, String> item = task.activity.shopItems.get(position);
		Intent intent = new Intent(task.activity, GoldShopA.class);
		intent.putExtra("gs_id", item.get("gs_id"));
		intent.putExtra("gs_name", item.get("gs_name"));
		task.activity.startActivity(intent);
	}
}
