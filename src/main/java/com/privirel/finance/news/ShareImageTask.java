/*
 * Captures the fragment's scroll view as a bitmap, writes it to imagePath and offers it through a
 * share chooser. onPreExecute takes the capture on the main thread. doInBackground saves it only
 * when external storage is mounted, and the saved flag it sets decides in onPostExecute whether
 * the chooser opens.
 */
package com.privirel.finance.news;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.privirel.finance.network.ScreenshotHelper;

import java.io.File;

final class ShareImageTask extends AsyncTask<Void, Void, Void> {
    private NewsDetailFragment detail;
    private ScreenshotHelper imageSaver;
    private Bitmap bitmap = null;

    ShareImageTask(NewsDetailFragment fragment) {
        this.detail = fragment;
    }

    private Void saveImage() {
        this.imageSaver = new ScreenshotHelper();
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // imagePath must already be set, as ScreenshotListener does before sharing. If
                // saveBitmap throws, the exception is only logged and saved keeps its earlier
                // value.
                ScreenshotHelper.saveBitmap(this.bitmap, this.detail.imagePath);
                this.detail.saved = true;
            } else {
                Toast.makeText(this.detail.getActivity(), "长图生成失败，请检查SD卡", Toast.LENGTH_SHORT).show();
                this.detail.saved = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected final Void doInBackground(Void... params) {
        return this.saveImage();
    }

    @Override
    protected final void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (this.detail.saved) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(this.detail.imagePath)));
            shareIntent.setType("image/jpeg");
            this.detail.startActivity(Intent.createChooser(shareIntent, "选择分享应用"));
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        Toast.makeText(this.detail.getActivity(), "长图生成中，请稍候", Toast.LENGTH_SHORT).show();
        // The capture reads the view, so it runs here on the main thread; the background step only
        // writes the bitmap.
        this.bitmap = ScreenshotHelper.captureScrollView(this.detail.scrollView);
    }
}
