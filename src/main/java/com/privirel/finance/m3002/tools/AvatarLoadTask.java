/*
 * Fetches an image with an HTTP GET on a worker thread, decodes it, stores it in the caller's
 * cache under its URL and shows it when the task finishes. Callers can check getCachedBitmap first
 * and skip the download on a hit.
 */
package com.privirel.finance.m3002.tools;

import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.privirel.finance.MyApplication;

/**
 * Loads an image (an avatar, a chat picture) by its URL into an ImageView, keeping each bitmap in
 * the cache it is given under its URL.
 */
public final class AvatarLoadTask extends AsyncTask<String, Void, Bitmap> {

    private ImageView imageView;
    private LruCache<String, Bitmap> cache;

    public AvatarLoadTask(ImageView imageView, LruCache<String, Bitmap> cache) {
        this.imageView = imageView;
        this.cache = cache;
    }

    /** The bitmap already loaded for this URL, or null. */
    public Bitmap getCachedBitmap(String url) {
        return cache.get(url);
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        String url = params[0];
        HttpClient httpClient = new DefaultHttpClient();
        // Connecting and reading each time out after 30 seconds, so a stalled server ends the task
        // with no image.
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 30000);
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), 30000);
        try {
            HttpResponse response = httpClient.execute(new HttpGet(url));
            // Any status other than 200 ends with null and nothing cached.
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                return null;
            }
            InputStream in = response.getEntity().getContent();
            // decodeStream returns null for data that is not an image, and such results are not
            // cached.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            if (bitmap != null) {
                cache.put(url, bitmap);
            }
            return bitmap;
        } catch (Exception e) {
            MyApplication.manager.log("image " + url + " -> " + e);
            return null;
        } finally {
            // Runs on every path, the early return included, releasing the client's connections.
            httpClient.getConnectionManager().shutdown();
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // Runs on the main thread; a failed load leaves the view's current image in place.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
