/*
 * Handles taps on news list rows for one of two owners, set by whichever constructor was used; the
 * other field stays null. For an activity, an article tap opens NewsDetailViewFA with every
 * article link, the tapped position and newsUrl. A footer tap requests baseUrl followed by the
 * page counter. For a fragment, a footer tap starts NewsMoreTask when the network is available,
 * and otherwise sends 899 to the fragment's handler.
 */
package com.privirel.finance.news;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.finance.activitys.NewsDetailViewFA;
import com.privirel.finance.network.NetworkChecker;

import java.util.ArrayList;

/**
 * In a NewsListActivity: opens the tapped article, or loads the next page when the footer row is
 * tapped. In a NewsListFragment: only a tap on the footer row does anything, it starts a load of
 * more news into newsList.
 */
final class NewsItemClickListener implements AdapterView.OnItemClickListener {
    private NewsListActivity newsListActivity;
    private NewsListFragment fragment;

    NewsItemClickListener(final NewsListActivity activity) {
        newsListActivity = activity;
    }

    NewsItemClickListener(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view,
            final int position, final long id) {
        // An instance built with the activity constructor has a null fragment, so it always takes
        // the activity path below.
        if (fragment != null) {
            loadMoreNews(position);
            return;
        }
        try {
            // Positions 0 to size-1 are article rows; a position equal to size is the footer row
            // after them.
            if (newsListActivity.newsList.size() > position && position >= 0) {
                int size = newsListActivity.newsList.size();
                final ArrayList<String> list = new ArrayList<String>();
                for (int i = 0; i < size; i++) {
                    list.add(newsListActivity.newsList.get(i).getLink());
                }
                final Intent intent = new Intent(newsListActivity.getContext(),
                        NewsDetailViewFA.class);
                final Bundle bundle = new Bundle();
                bundle.putStringArrayList("link", list);
                // The position is sent as a string, so the receiving activity has to parse it.
                bundle.putString("position", position + "");
                bundle.putString("URL_NEWS", newsListActivity.newsUrl);
                intent.putExtras(bundle);
                newsListActivity.startActivity(intent);
            } else if (newsListActivity.newsList.size() > 0
                    && newsListActivity.newsList.size() == position) {
                // the footer was clicked: load the next page, up to page 10
                if (newsListActivity.page < 10) {
                    // page++ puts the current page in the URL and then advances it, so page 3
                    // requests baseUrl+"3" and leaves page at 4; once page reaches 10, only the
                    // all-loaded notice is shown.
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

    private void loadMoreNews(int position) {
        try {
            // the footer row sits right after the last news item
            if (fragment.newsList.size() > 0 && fragment.newsList.size() == position) {
                NewsMoreTask newsTask = new NewsMoreTask(fragment);
                if (NetworkChecker.isAvailable(fragment.getActivity())) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        // On Honeycomb and later, the thread pool executor lets this task run
                        // alongside other AsyncTasks instead of queueing behind them on the
                        // default serial executor.
                        newsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { null, null, null });
                    } else
                        newsTask.execute(new String[] { null, null, null });
                } else {
                    // With no network, no task starts and the fragment's handler receives 899
                    // instead.
                    fragment.handler.sendEmptyMessage(899);
                }
            }
        } catch (Exception e) {
        }
    }
}
