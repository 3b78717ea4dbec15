/*
 * Feeds a list with calendar entries read from the owning NewsListFragment, showing the fragment's
 * list last element first because getItem reads it from the end. For each row, getView reuses or
 * inflates the freshnewitem_rili layout and fills in the title, time, previous/forecast/current
 * values and four impact labels. It then picks the level image, type image and country flag from
 * the entry's importance level, type code and country. Nothing is cached here: every call reads
 * owner.newsList, owner.itemInflater and owner.countryFlagMap, so the fragment must set those
 * before the list asks for rows.
 */
package com.privirel.finance.news;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privirel.finance.R;
import com.privirel.finance.model.FreshNew;

/**
 * Adapter for the calendar list. It reads newsList, itemInflater and countryFlagMap directly from
 * the owning fragment, so it shows whatever that list holds at the moment.
 */
final class CalendarAdapter extends BaseAdapter {
	/**
	 * Fragment that supplies the data list, inflater and flag map for the adapter's whole
	 * lifetime.
	 */
	private NewsListFragment owner;

	public CalendarAdapter(NewsListFragment fragment) {
		this.owner = fragment;
	}

	/**
	 * textView 不为空就显示，可以复用的控件不能单单修改值不管状态，不然会导致很多的异常
	 */
	private static void setTextOrHide(final TextView textView, final String string) {
		// Empty and null both hide the view. Rows are recycled, so visibility is set in both
		// branches; a label hidden for an earlier entry shows again when the new value is
		// non-empty.
		if (!"".equals(string) && string != null) {
			textView.setVisibility(View.VISIBLE);
			textView.setText(string);
		} else {
			textView.setVisibility(View.GONE);
		}
	}

	@Override
	public final int getCount() {
		// The count follows the fragment's list at call time, so the list must be notified after
		// that list changes.
		return owner.newsList.size();
	}

	@Override
	public final Object getItem(int position) {
		// Reverses the order: with 10 entries, position 0 maps to index 9 and position 9 maps to
		// index 0.
		return owner.newsList.get(owner.newsList.size() - 1 - position);
	}

	@Override
	public final long getItemId(int position) {
		// The id is the row position, not tied to the entry, so ids shift when the list changes.
		return position;
	}

	@Override
	public final View getView(final int position, View view, ViewGroup parent) {
		// Only a non-negative position with a non-empty list gets a row; otherwise null is
		// returned.
		if (position >= 0 && owner.newsList.size() > 0) {
			if (view == null) {
				view = owner.itemInflater.inflate(R.layout.freshnewitem_rili, null);
			}
			// No holder is kept, so every call looks up all child views again.
			TextView titleTv = view.findViewById(R.id.title_tv);
			TextView timeTv = view.findViewById(R.id.time_tv);
			TextView previous = view.findViewById(R.id.previous_tv);
			TextView tv_forecase = view.findViewById(R.id.forecase_tv);
			TextView current = view.findViewById(R.id.current_tv);
			TextView tv_duo = view.findViewById(R.id.impact_duo_tv);
			TextView tv_kong = view.findViewById(R.id.impact_kong_tv);
			TextView tv_zhong = view.findViewById(R.id.impact_zhong_tv);
			TextView tv_jiaoxiao = view.findViewById(R.id.impact_jiaoxiao_tv);
			ImageView img_level = view.findViewById(R.id.img_level);
			ImageView img_3type = view.findViewById(R.id.img_3type);
			ImageView img_country = view.findViewById(R.id.img_country);
			LinearLayout lin_impact = view.findViewById(R.id.layout_value);
			LinearLayout lin_cpi = view.findViewById(R.id.layout_valuename);

			titleTv.setText(((FreshNew) getItem(position)).getNewstitle());
			// A level above 1 colors the title hong_s, otherwise black. Both branches set a color
			// so a recycled row doesn't keep the previous entry's color.
			if (((FreshNew) getItem(position)).getImportantlevelCode() > 1) {
				titleTv.setTextColor(owner.getResources().getColor(R.color.hong_s));
			} else {
				titleTv.setTextColor(owner.getResources().getColor(R.color.black));
			}

			// 如果时间不为空就取空格后的部分。
			String timeValue = ((FreshNew) getItem(position)).getPublishtime();
			// Keeps only the second space-separated token, so "X 08:30" shows "08:30". A value
			// with no space is shown whole.
			if (!"".equals(timeValue)) {
				String[] timeArray = timeValue.split(" ");
				if (timeArray.length > 1) {
					timeValue = timeArray[1];
				}
			}
			timeTv.setText(timeValue);
			// Each value is appended after its localized label.
			previous.setText(owner.getString(R.string.M1005_previous) + ((FreshNew) getItem(position)).getPreviousvalue());
			tv_forecase.setText(owner.getString(R.string.M1005_forecase) + ((FreshNew) getItem(position)).getForecasevalue());
			current.setText(owner.getString(R.string.M1005_current) + ((FreshNew) getItem(position)).getCurrentvalue());
			setTextOrHide(tv_duo, ((FreshNew) getItem(position)).getImpactDuo());
			setTextOrHide(tv_kong, ((FreshNew) getItem(position)).getImpactKong());
			setTextOrHide(tv_zhong, ((FreshNew) getItem(position)).getImpactZhong());
			setTextOrHide(tv_jiaoxiao, ((FreshNew) getItem(position)).getImpactJiaoxiao());

			int grade = ((FreshNew) getItem(position)).getImportantlevelCode();

			// Type code 118 shows the level image and the impact row; every other code hides both.
			// The name row is hidden in both cases.
			if (((FreshNew) getItem(position)).getNewstypeCode() == 118) {
				img_level.setVisibility(View.VISIBLE);
				lin_impact.setVisibility(LinearLayout.VISIBLE);
				lin_cpi.setVisibility(LinearLayout.GONE);
			} else {
				img_level.setVisibility(View.GONE);
				lin_impact.setVisibility(LinearLayout.GONE);
				lin_cpi.setVisibility(LinearLayout.GONE);
			}
			// A level other than 1, 2 or 3 sets no background, so the image keeps the one it
			// already has.
			if (grade == 1) {
				img_level.setBackgroundResource(R.drawable.m1005_l1);
			} else if (grade == 2) {
				img_level.setBackgroundResource(R.drawable.m1005_l2);
			} else if (grade == 3) {
				img_level.setBackgroundResource(R.drawable.m1005_l3);
			}
			int mgrade = ((FreshNew) getItem(position)).getImportantlevelCode();
			int type = ((FreshNew) getItem(position)).getNewstypeCode();
			// Codes 118, 119 and all others each have an a/b image pair; a is used when the level
			// is above 1, b otherwise.
			if (type == 118) {
				if (mgrade > 1) {
					img_3type.setBackgroundResource(R.drawable.m1005_img_118_a);
				} else {
					img_3type.setBackgroundResource(R.drawable.m1005_img_118_b);
				}
			} else if (type == 119) {
				if (mgrade > 1) {
					img_3type.setBackgroundResource(R.drawable.m1005_img_119_a);
				} else {
					img_3type.setBackgroundResource(R.drawable.m1005_img_119_b);
				}
			} else {// 其他数据
				if (mgrade > 1) {
					img_3type.setBackgroundResource(R.drawable.m1005_img_other_a);
				} else {
					img_3type.setBackgroundResource(R.drawable.m1005_img_other_b);
				}
			}

			String country = ((FreshNew) getItem(position)).getCountry();
			// The country maps to a key through getChineseToKey, then the key maps to a drawable
			// id through getFlagIds. The flag is made visible only when both lookups succeed and
			// the country isn't "0"; an unknown or "0" country hides it.
			if (owner.countryFlagMap.getChineseToKey().get(country) != null && !"0".equals(country)) {
				if (owner.countryFlagMap.getFlagIds().get(owner.countryFlagMap.getChineseToKey().get(country)) != null) {
					img_country.setVisibility(View.VISIBLE);
					img_country.setImageResource(owner.countryFlagMap.getFlagIds().get(owner.countryFlagMap.getChineseToKey().get(country)));
				}
			} else {
				img_country.setVisibility(View.GONE);
			}
		} else {
			view = null;
		}


		return view;
	}

	@Override
	public final void notifyDataSetChanged() {
		// Only delegates to BaseAdapter, which makes the attached list request rows again from
		// newsList.
		super.notifyDataSetChanged();
	}
}
