/*
 * Downloads an article list from the URL in params[1] and caches each article's fields in the
 * "htsetting" preferences. It then records server Unix time and that time's offset from the device
 * clock. onPreExecute must run first, because it creates the preferences editor and parser that
 * saveData uses on the background thread. All writes are committed together at the end, and any
 * exception discards them silently.
 */
package com.finance.sync;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.privirel.finance.model.Article;
import com.privirel.finance.network.NetworkChecker;
import com.privirel.finance.network.ResponseParser;

import java.util.List;

public final class ServerTimeSyncTask extends AsyncTask<String, Integer, Void> {
	private Context context;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	private ResponseParser listFetcher;
	private NetworkChecker timeFetcher;

	public ServerTimeSyncTask(Context context) {
		this.context = context;
	}

	private Void saveData(String... params) {
		try {
			// Only params[1] is read, so callers must pass at least two strings.
			List<Article> list = listFetcher.parseHomeConfig(NetworkChecker
					.fetchUrl(params[1]));
			String str = NetworkChecker
					.fetchUrl("http://timeserver.example/utils/unix-time");
			
			
			// Each article writes six keys suffixed with its summary, so summary "A1" gives
			// "keyA1", "urlA1" and so on; two articles with the same summary overwrite each other.
			for(int i=0;i<list.size();i++){
				this.editor.putString("key" + list.get(i).getSummary(), list.get(i).getSummary());
				this.editor.putString("url" + list.get(i).getSummary(), list.get(i).getSource());
				this.editor.putString("title" + list.get(i).getSummary(), list.get(i).getAuthor());
				this.editor.putString("image_url" + list.get(i).getSummary(), list.get(i).getLink());
				this.editor.putString("type" + list.get(i).getSummary(), list.get(i).getPubDate());
				this.editor.putString("jsonkey" + list.get(i).getSummary(), list.get(i).getTitle());
			}
			
			
			// An empty reply stores device time with a zero offset.
			if ("".equals(str)) {
				this.editor.putString("unixtime",
						String.valueOf(System.currentTimeMillis() / 1000L));
				this.editor.putInt("unixtimedif", 0);
			} else {
				// The offset is server minus device seconds: server 1000 and device 990 give
				// unixtimedif 10. Non-numeric text throws here, and then nothing is committed.
				int j = (int) (Integer.parseInt(str) - System
						.currentTimeMillis() / 1000L);
				this.editor.putString("unixtime", str);
				this.editor.putInt("unixtimedif", j);
			}
			this.editor.commit();
		} catch (Exception e) {

		}
		return null;
	}

	@Override
	protected final Void doInBackground(String[] params) {
		return saveData(params);
	}

	@Override
	protected final void onPostExecute(Void result) {
		super.onPostExecute(result);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		this.prefs = this.context.getSharedPreferences("htsetting", Context.MODE_PRIVATE);
		this.editor = this.prefs.edit();
		listFetcher = new ResponseParser();
		timeFetcher = new NetworkChecker();
	}
}
