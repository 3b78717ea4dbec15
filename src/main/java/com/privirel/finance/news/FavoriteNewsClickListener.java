/*
 * Handles clicks on the fragment's news list by opening KeepDetailViewFA with the list's article
 * codes and the clicked index in a Bundle.
 */
package com.privirel.finance.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.finance.activitys.KeepDetailViewFA;

import java.util.ArrayList;

final class FavoriteNewsClickListener implements AdapterView.OnItemClickListener {
	
	private NewsFragment fragment;
	
	FavoriteNewsClickListener(NewsFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A negative position opens nothing.
		if(fragment.newsList.size() < position || position < 0){
			return;
		}
		int length = fragment.newsList.size();
		// The receiver gets every article id in list order, plus the clicked index as a string
		// into that list.
		ArrayList<String> articleID = new ArrayList<String>();
		
		for (int i = 0; i < length; i++) {
			articleID.add(fragment.newsList.get(i).code);
		}
		
		Intent intent = new Intent(fragment.getActivity(), KeepDetailViewFA.class);
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("link", articleID);
		// The index travels as a string, so position 3 arrives as "3" and the receiver must parse
		// it.
		bundle.putString("position", position + "");
		intent.putExtras(bundle);
		fragment.startActivity(intent);
	}
}
