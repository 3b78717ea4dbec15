package com.privirel.finance.network;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.ScrollView;

import com.privirel.finance.R;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Static helpers that capture a {@link ScrollView} to a {@link Bitmap} and save bitmaps.
 */
public final class ScreenshotHelper {

    /**
     * Captures the full ScrollView contents into one bitmap and writes it to a fixed
     * {@code /sdcard/screen_test.png} path.
     */
    public static Bitmap captureScrollView(ScrollView scrollView) {
        // The height is the sum of the direct children's heights, so the bitmap also covers
        // content scrolled out of view. The width is the ScrollView's own width.
        int h = 0;
        Bitmap bitmap = null;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            // Each child's background is replaced before drawing and is not restored afterwards.
            scrollView.getChildAt(i).setBackgroundResource(R.drawable.card_background_training_flat);
        }
        // A total width or height of zero makes createBitmap throw IllegalArgumentException.
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
        scrollView.draw(new Canvas(bitmap));
        String path = "/sdcard/screen_test.png";
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(path);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }
        // If the file cannot be opened, the bitmap is still returned but not written.
        if (os != null) {
            try {
                // PNG is lossless, so the quality argument has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                os.flush();
                os.close();
            } catch (IOException e) {
            }
        }
        return bitmap;
    }

    /** Writes the given bitmap to {@code path} as a PNG with quality 90. */
    public static void saveBitmap(Bitmap bitmap, String path) {
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(path);
            if (os != null) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, os);
                os.flush();
                os.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
