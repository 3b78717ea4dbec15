/*
 * Toggles whether the shown article is a favorite. Each click opens favoriteDb, deletes the row
 * keyed by newsCode or inserts a Record built from the article, and closes the database. It then
 * swaps the label and icon, shows a toast and flips NewsDetailView.favorited, keeping the button
 * unclickable while this runs.
 */
package com.privirel.finance.news;

import android.view.View;
import android.widget.Toast;

import com.privirel.finance.R;
import com.privirel.finance.model.Record;

final class FavoriteClickListener implements View.OnClickListener {
    private NewsDetailView newsDetailView;
    
    FavoriteClickListener(final NewsDetailView detailView){
        newsDetailView = detailView;
    }

    @Override
    public final void onClick(View v) {
        newsDetailView.favoriteDb.open();
        newsDetailView.favoriteButton.setClickable(false);
        // favorited still holds the state from before this click, so true here means the article
        // is being removed.
        if (newsDetailView.favorited) {
            Toast.makeText(newsDetailView.getContext(), "取消收藏！",
                    Toast.LENGTH_SHORT).show();
            newsDetailView.favoriteDb.delete(newsDetailView.newsCode);
            newsDetailView.favoriteDb.close();
            newsDetailView.favoriteLabel.setText("收藏");
            newsDetailView.favoriteIcon.setBackgroundDrawable(newsDetailView.getResources()
                    .getDrawable(R.drawable.ic_action_important));
        } else {
            // Record's generic fields carry the article: link, newsCode, content, time and title
            // go into extra, code, unit, name and value, and remark marks the row as news.
            final Record record = new Record();
            record.extra = newsDetailView.link;
            record.code = newsDetailView.newsCode;
            record.unit = newsDetailView.content;
            record.name = newsDetailView.time;
            record.value = newsDetailView.title;
            record.remark = "新闻";
            newsDetailView.favoriteDb.insert(record);
            newsDetailView.favoriteDb.close();
            newsDetailView.favoriteLabel.setText("已收藏");
            newsDetailView.favoriteIcon.setBackgroundDrawable(newsDetailView.getResources()
                    .getDrawable(R.drawable.ic_action_important_keeped));
            newsDetailView.favoriteIcon.startAnimation(newsDetailView.animation);
            Toast.makeText(newsDetailView.getContext(), "添加至《我的收藏》!", Toast.LENGTH_SHORT)
                    .show();
        }
        // Flipped only after the database change, so the branch above always saw the old state.
        newsDetailView.favorited = !newsDetailView.favorited;
        newsDetailView.favoriteButton.setClickable(true);
    }
}
