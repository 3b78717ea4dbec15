package com.privirel.finance.consult.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.support.v4.app.AppUtils;

import com.privirel.finance.MyApplication;
import com.privirel.finance.R;
import com.privirel.finance.m3002.tools.AvatarLoadTask;

final class UserListAdapter extends BaseAdapter {
	
	private M3002UserListA activity;

	UserListAdapter(M3002UserListA activity) {
		this.activity = activity;
	}
	
	public final int getCount() {
		return (activity.users == null ? 0 : activity.users.size());	
	}

	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return 0;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.inflater.inflate(R.layout.m3002userlistitem,
					null);
		}
		final TextView name = (TextView) AppUtils.findCachedView(convertView, R.id.name);
		ImageView img = (ImageView) AppUtils.findCachedView(convertView, R.id.img);
		ImageView img_tips = (ImageView) AppUtils.findCachedView(convertView, R.id.img_tips);
		
		MyApplication.manager.log(activity.users.get(position).getTips());
		if ("1".equals(activity.users.get(position).getTips()))
			img_tips.setVisibility(View.VISIBLE);
		else
			img_tips.setVisibility(View.GONE);
		name.setText(activity.users.get(position).getName());
		
		if (!"0".equals(activity.users.get(position).getAvatarSmall())) {
			String url = activity.users.get(position).getAvatarSmall();
			AvatarLoadTask avatarLoadTask = new AvatarLoadTask(img, activity.imageCache);
			Bitmap bitmap = avatarLoadTask.getCachedBitmap(url);
			if (bitmap != null) {
				img.setImageBitmap(bitmap);
			} else {
				img.setImageResource(R.drawable.m3002_default_avatar);
				avatarLoadTask.execute(new String[] { url });
			}
		} else {
			// a reused row would otherwise keep the avatar of the user it showed before
			img.setImageResource(R.drawable.m3002_default_avatar);
		}
		return convertView;
	}

	public final void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	
}
