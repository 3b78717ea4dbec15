package com.privirel.finance.news;

import android.os.AsyncTask;

import com.privirel.finance.model.KData;

import java.util.List;

/**
 * Reload started by TimeLineHandler when the history falls behind. It makes no loadListener calls.
 * The 902 it posts after new history can start another reload if the history is still behind; a
 * reload that brings none posts nothing, and the next pushed quote starts another.
 */
final class PollTask extends AsyncTask<String, Void, Void> {
    private TimeLineFragment fragment;
    private List<KData> shown;

    PollTask(TimeLineFragment fragment) {
        this.fragment = fragment;
    }

    private Void loadInBackground(String... args) {
        try {
            fragment.fetchQuote(args[0], args[1]);
        } catch (Exception e) {
            e.printStackTrace();
            this.fragment.handler.sendEmptyMessage(900);
        }
        return null;
    }

    @Override
    protected final Void doInBackground(String... params) {
        return this.loadInBackground(params);
    }

    @Override
    protected final void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (fragment.quotes != shown) {
            this.fragment.handler.sendEmptyMessage(902);
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        shown = fragment.quotes;
    }

}
