/*
 * Builds chat rows from the chat activity's messages list, using a right-hand layout for the
 * current user's messages and a left-hand one otherwise. A message of type "1" shows its content
 * as text, while type "2" treats the content as an image URL. The avatar is chosen per side.
 * Images go through loadImage, which reads the activity's static imageCache first and downloads
 * only on a miss.
 */
package com.privirel.finance.consult.ui;

import android.graphics.Bitmap;
import android.support.v4.app.AppUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privirel.finance.MyApplication;
import com.privirel.finance.R;
import com.privirel.finance.m3002.tools.AvatarLoadTask;

final class ChatMessageAdapter extends BaseAdapter {

	private M3002ChatA chatActivity;

	ChatMessageAdapter(M3002ChatA activity) {

		this.chatActivity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = null;
		String avatar = "";

		// own messages go to the right, the other party's to the left
		if (chatActivity.messages.get(position).getSenderId()
				.equals(chatActivity.userId)) {

			avatar = chatActivity.avatarSmall;
			view = chatActivity.inflater.inflate(
					R.layout.m3002chatitem_right, null);
		} else {
			avatar = chatActivity.avatarSmall2;
			view = chatActivity.inflater.inflate(
					R.layout.m3002chatitem_left, null);
		}

		final TextView content1 = (TextView) AppUtils
				.findCachedView(view, R.id.content_1);
		final ImageView content2 = (ImageView) AppUtils
				.findCachedView(view, R.id.content_2);

		AppUtils.findCachedView(view, R.id.name);
		ImageView favatar = (ImageView) AppUtils.findCachedView(view,
				R.id.avatar);

		if ("1".equals(chatActivity.messages.get(position).getType())) {
			content1.setVisibility(View.VISIBLE);
			content2.setVisibility(View.GONE);
			content1.setText(chatActivity.messages.get(position).getContent());
		} else if ("2".equals(chatActivity.messages.get(position).getType())) {

			content1.setVisibility(View.GONE);
			content2.setVisibility(View.VISIBLE);
			// Width and height arrive as strings; a missing or non-numeric value makes parseInt
			// throw here.
			int imageWidth = Integer.parseInt(chatActivity.messages
					.get(position).getImageWidth());
			int imageHeight = Integer.parseInt(chatActivity.messages
					.get(position).getImageHeight());
			// Crops when the image is landscape or either side is under 150dp. At 2x density,
			// 400×300 is cropped for being landscape and 200×600 because 200 px < 300 px, while
			// 400×600 keeps the layout's scale type.
			if ((imageWidth > imageHeight)
					|| (imageWidth < AppUtils.dpToPx(chatActivity, 150.0F))
					|| (imageHeight < AppUtils.dpToPx(chatActivity, 150.0F))) {
				content2.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}
			loadImage(chatActivity.messages.get(position).getContent(), content2, R.drawable.m3002_ic_empty_hangouts);
		}

		MyApplication.manager.log("-->" + avatar);
		// An avatar that is null, empty or "0" is skipped, leaving the layout's own avatar image.
		if (((avatar != null) && (!"".equals(avatar))) && (!"0".equals(avatar))) {

			loadImage(avatar, favatar,
					R.drawable.m3002_default_avatar);
		}

		return view;
	}

	// shows the cached bitmap, or the placeholder while the image is downloaded
	private static void loadImage(String url, ImageView view,
                                  int defaultResourceId) {

		// A new task is made per call; only the static imageCache is shared between rows.
		AvatarLoadTask task = new AvatarLoadTask(view, M3002ChatA.imageCache);
		Bitmap bitmap = task.getCachedBitmap(url);
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		} else {
			view.setImageResource(defaultResourceId);
			// On a miss the placeholder stays set while execute queues the download on AsyncTask's
			// default executor.
			task.execute(new String[] { url });
		}
	}

	@Override
	public final int getCount() {

		if (chatActivity.messages == null) {

			// A null list, before any messages load, gives an empty list view.
			return 0;
		}

		return chatActivity.messages.size();
	}

	@Override
	public final Object getItem(int position) {

		return null;
	}

	@Override
	public final long getItemId(int position) {

		return 0;
	}

	@Override
	public final void notifyDataSetChanged() {

		super.notifyDataSetChanged();
	}
}
