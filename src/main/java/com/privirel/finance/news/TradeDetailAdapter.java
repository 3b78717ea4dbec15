/*
 * Adapts TickFragment.rows, a list of string maps, into tick rows showing time, price and volume.
 * The price is colored from the row's UpDown value. Each row's volume is shown as its fvolume
 * minus the next row's, and the last row shows its raw value.
 */
package com.privirel.finance.news;

import android.graphics.Color;
import android.support.v4.app.AppUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privirel.finance.R;

final class TradeDetailAdapter extends BaseAdapter {
	private TickFragment panel;

	TradeDetailAdapter(TickFragment fragment) {
		panel = fragment;
	}

	/**
	 * The byte argument is ignored.
	 */
	TradeDetailAdapter(TickFragment fragment, byte b) {
		this(fragment);
	}

	public final int getCount() {
		return this.panel.rows != null ? this.panel.rows.size() : 0;
	}

	/**
	 * getItem and getItemId return fixed values; getView reads rows directly by position.
	 */
	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return 0L;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = this.panel.inflater.inflate(R.layout.fenbiitem, null);
		}
		TextView tvTime = (TextView) AppUtils.findCachedView(convertView, R.id.fenbi_time);
		TextView tvPrice = (TextView) AppUtils.findCachedView(convertView, R.id.fenbi_price);
		TextView tvTradeVolume = (TextView) AppUtils.findCachedView(convertView, R.id.fenbi_volume);

		tvPrice.setTextColor(Color.WHITE);
		
        // UpDown must parse as a float in every row: negative shows green, positive red and zero
        // white.
        float change = Float.parseFloat((String) panel.rows.get(position).get("UpDown"));
        
        if (change!=0) {
        	if (change<0) {
        		tvPrice.setTextColor(Color.GREEN);
        	}else {
        		tvPrice.setTextColor(Color.RED);
        	}
        }else {
        	tvPrice.setTextColor(Color.WHITE);
        }
		
		// The last row has no following row, so its fvolume is shown as it is.
		if (position == this.panel.rows.size() - 1) {
			tvTime.setText((String) panel.rows.get(position).get("time"));
			tvPrice.setText((String) panel.rows.get(position).get("fprice"));
			tvTradeVolume.setText((String) panel.rows.get(position).get("fvolume"));
		}else {
			tvTime.setText((String) panel.rows.get(position).get("time"));
			tvPrice.setText((String) panel.rows.get(position).get("fprice"));
			// The shown volume is the difference to the next row's cumulative volume
			if ((panel.rows.get(position).get("fvolume").equals("")) || (panel.rows.get(position + 1).get("fvolume").equals(""))) {
				// When either value is empty, this row's raw fvolume text is shown.
				tvTradeVolume.setText((String) panel.rows.get(position).get("fvolume"));
			}else {
				// Example: fvolume 1500 here and 1200 in the next row shows 300; any other value
				// that is not an integer throws.
				tvTradeVolume.setText(String.valueOf(Integer.parseInt((String) panel.rows.get(position).get("fvolume")) 
						- Integer.parseInt((String) panel.rows.get(position + 1).get("fvolume"))));
			}
		}
		return convertView;
	}
	
	public final void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
