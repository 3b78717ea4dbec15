package com.privirel.finance.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.finance.activitys.NewsDetailViewFA;

import java.util.ArrayList;

/**
 * Opens the tapped article, or loads the next page when the footer row is tapped.
 */
final class NewsItemClickListener implements AdapterView.OnItemClickListener {
    private NewsListActivity newsListActivity;

    NewsItemClickListener(final NewsListActivity activity) {
        newsListActivity = activity;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view,
            final int position, final long id) {
        try {
            // A position inside newsList opens the detail screen. The position equal to its size
            // is the footer row below the last item.
            if (newsListActivity.newsList.size() > position && position >= 0) {
                int size = newsListActivity.newsList.size();
                // Every link in the list goes to the detail screen along with the tapped index.
                final ArrayList<String> list = new ArrayList<String>();
                for (int i = 0; i < size; i++) {
                    list.add(newsListActivity.newsList.get(i).getLink());
                }
                final Intent intent = new Intent(newsListActivity.getContext(),
                        NewsDetailViewFA.class);
                final Bundle bundle = new Bundle();
                bundle.putStringArrayList("link", list);
                // The index is sent as text, so position 3 becomes "3".
                bundle.putString("position", position + "");
                bundle.putString("URL_NEWS", newsListActivity.newsUrl);
                intent.putExtras(bundle);
                newsListActivity.startActivity(intent);
            } else if (newsListActivity.newsList.size() > 0
                    && newsListActivity.newsList.size() == position) {
                // the footer was clicked: load the next page, up to page 10
                if (newsListActivity.page < 10) {
                    // Post-increment means the URL uses the current page before page advances.
                    // With page 2, baseUrl + "2" is fetched and page becomes 3. The last page
                    // fetched is 9.
                    newsListActivity.loadMorePage(newsListActivity.baseUrl + newsListActivity.page++);
                } else {
                    Toast.makeText(newsListActivity.getContext(), "已全部加载完", Toast.LENGTH_SHORT).show();
                    newsListActivity.footerText.setText("已全部加载完!");
                }
            }
        } catch (Exception e) {
            // Ignore the exception
        }
    }
}
