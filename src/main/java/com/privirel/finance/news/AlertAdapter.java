/*
 * Adapts AlertFragment's alert list for a ListView: the count, the items and the ids all come from
 * fragment.alertList, and each row shows an AlertMsg's title, message and time. The adapter keeps
 * no copy of the list, so changes to alertList appear only after notifyDataSetChanged.
 */
package com.privirel.finance.news;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privirel.finance.R;
import com.privirel.finance.model.AlertMsg;

final class AlertAdapter extends BaseAdapter {
	
	private AlertFragment fragment;
	
	public AlertAdapter(AlertFragment fragment, Context context) {
		super();
		this.fragment = fragment;
	}
	public final int getCount() {
		return fragment.alertList.size();
	}
	public final Object getItem(int position) {
		return fragment.alertList.get(position);
	}
	public final long getItemId(int position) {
		return position;
	}
	
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (position >= 0 && fragment.alertList.size() > 0) {
			// A row is inflated only when no recycled view is offered. A recycled row is refilled
			// below, so all three text fields must be set on every call.
			if (convertView == null) {
				convertView = fragment.inflater.inflate(R.layout.msglistitem, null);
			}
			TextView titletv = convertView.findViewById(R.id.title_tv);
			TextView msgtv = convertView.findViewById(R.id.msg_tv);
			TextView timetv = convertView.findViewById(R.id.time_tv);
			titletv.setText(((AlertMsg) getItem(position)).getTitle());
			msgtv.setText(((AlertMsg) getItem(position)).getMsg());
			timetv.setText(((AlertMsg) getItem(position)).getTime());
			return convertView;
		}
		return null;
	}
	public final void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
