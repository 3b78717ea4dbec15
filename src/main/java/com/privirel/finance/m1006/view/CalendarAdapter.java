/*
 * Builds each row of a calendar list from activity.items, a list of maps keyed by field names such
 * as "Country", "Item" and "Importance". A row reuses the recycled view when one is given, copies
 * the map's texts into it, colours and marks it by importance, and shows a flag only when the
 * country resolves through countryData.
 */
package com.privirel.finance.m1006.view;

import android.graphics.Color;
import android.support.v4.app.AppUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privirel.finance.R;


final class CalendarAdapter extends BaseAdapter
{
	private M1006FA activity;
	
	
	CalendarAdapter(M1006FA activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final int getCount()
	{
		// A null item list counts as zero rows, so the list shows nothing instead of failing.
		return activity.items != null ? activity.items.size() : 0;
	}

	@Override
	public final Object getItem(int position)
	{
		// Rows have no item object or id of their own, because getView reads activity.items
		// directly.
		return null;
	}

	@Override
	public final long getItemId(int position)
	{
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView;
		// A recycled row is used as it is, and calendaritem is inflated only when no row is
		// offered.
		if (convertView == null)
			view = activity.inflater.inflate(R.layout.calendaritem, null);

		TextView calcountry = (TextView) AppUtils.findCachedView(view, R.id.calcountry);
		TextView calitem = (TextView) AppUtils.findCachedView(view, R.id.calitem);
		TextView calimportance = (TextView) AppUtils.findCachedView(view, R.id.calimportance);
		TextView callastvalue = (TextView) AppUtils.findCachedView(view, R.id.callastvalue);
		TextView calprediction = (TextView) AppUtils.findCachedView(view, R.id.calprediction);
		TextView calactual = (TextView) AppUtils.findCachedView(view, R.id.calactual);
		TextView time = (TextView) AppUtils.findCachedView(view, R.id.time);
		ImageView img_importance = (ImageView) AppUtils.findCachedView(view, R.id.img_importance);
		ImageView img_country = (ImageView) AppUtils.findCachedView(view, R.id.img_country);

		// The default colours are set again on every bind, because a recycled view may still be
		// red from an earlier row.
		calitem.setTextColor(Color.BLACK);
		calimportance.setTextColor(activity.grayColor);
		String importance = (String) activity.items.get(position).get("Importance");
		// Only the three recognised importance strings pick a level drawable, and only the first
		// of them also turns the item and importance texts red.
		if ("高".equals(importance))
		{
			calitem.setTextColor(Color.RED);
			calimportance.setTextColor(Color.RED);
			img_importance.setBackgroundResource(R.drawable.m1005_l3);
		}
		else if ("中".equals(importance))
		{
			img_importance.setBackgroundResource(R.drawable.m1005_l2);
		}
		else if ("低".equals(importance))
		{
			img_importance.setBackgroundResource(R.drawable.m1005_l1);
		}

		calcountry.setText((String) activity.items.get(position).get("Country"));
		calitem.setText((String) activity.items.get(position).get("Item"));
		calimportance.setText((String) activity.items.get(position).get("Importance"));
		callastvalue.setText((String) activity.items.get(position).get("LastValue"));
		calprediction.setText((String) activity.items.get(position).get("Prediction"));
		calactual.setText((String) activity.items.get(position).get("Actual"));
		time.setText((String) activity.items.get(position).get("Time"));

		// The country text maps to a key and the key maps to a flag resource. A country with no
		// key hides the flag with GONE, so a recycled row shows no other row's flag.
		if (activity.countryData.getChineseToKey().get(activity.items.get(position).get("Country")) != null)
		{
			img_country.setVisibility(View.VISIBLE);
			img_country.setImageResource(activity.countryData.getFlagIds().get(
					activity.countryData.getChineseToKey().get(activity.items.get(position).get("Country"))));
		}
		else
			img_country.setVisibility(View.GONE);

		return view;
	}

	@Override
	public final void notifyDataSetChanged()
	{
		super.notifyDataSetChanged();
	}	
}
