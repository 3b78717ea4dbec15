/*
 * Toggles whether the current news item is kept as a favorite. A click either deletes the stored
 * record by code or inserts a new Record built from the fragment's fields, opening and closing
 * favoriteStore around that single write. It then updates the label, icon and toast and flips the
 * fragment's favorite flag.
 */
package com.privirel.finance.news;

import android.view.View;
import android.widget.Toast;

import com.privirel.finance.R;
import com.privirel.finance.model.Record;

final class FavoriteListener implements View.OnClickListener {
    private NewsDetailFragment detail;

    FavoriteListener(NewsDetailFragment fragment) {
        this.detail = fragment;
    }

    public final synchronized void onClick(View view) {
        // The action bar stays unclickable during the toggle and is re-enabled at the end; an
        // exception from the store leaves it disabled and the flag unflipped.
        this.detail.actionBar.setClickable(false);
        if (this.detail.favorite) {
            this.detail.favoriteStore.open();
            Toast.makeText(this.detail.getActivity(), "取消收藏！", Toast.LENGTH_SHORT).show();
            this.detail.favoriteStore.delete(this.detail.code);
            this.detail.favoriteStore.close();
            this.detail.favoriteText.setText("收藏");
            this.detail.favoriteButton.setBackgroundDrawable(this.detail.getResources().getDrawable(R.drawable.ic_action_important));
        }else {
            // Anything reading these records must use the same mapping: content in unit, date in
            // name and title in value.
            Record myFavor = new Record();
            myFavor.extra = this.detail.extra;
            myFavor.code = this.detail.code;
            myFavor.unit = this.detail.content;
            myFavor.name = this.detail.date;
            myFavor.value = this.detail.title;
            myFavor.remark = "新闻";
            this.detail.favoriteStore.open();
            this.detail.favoriteStore.insert(myFavor);
            this.detail.favoriteStore.close();
            this.detail.favoriteText.setText("已收藏");
            this.detail.favoriteButton.startAnimation(this.detail.animation);
            this.detail.favoriteButton.setBackgroundDrawable(this.detail.getResources().getDrawable(R.drawable.ic_action_important_keeped));
            Toast.makeText(this.detail.getActivity(), "添加至《我的收藏》!", Toast.LENGTH_SHORT).show();
        }
        // The flag flips only after the store write, so it matches what was just written.
        this.detail.favorite = !this.detail.favorite;
        this.detail.actionBar.setClickable(true);
    }
}
