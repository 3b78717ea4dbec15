/*
 * On click, points the fragment's imagePath at a per-article PNG under the storage root's Pictures
 * folder, then calls shareScreenshot.
 */
package com.privirel.finance.news;

import android.view.View;

final class ScreenshotListener implements View.OnClickListener {
    private NewsDetailFragment detail;

    ScreenshotListener(NewsDetailFragment fragment) {
        this.detail = fragment;
    }

    public final void onClick(View view) {
        this.detail.imagePath = NewsDetailFragment.getStorageRoot(this.detail)+"/Pictures/screen_"+this.detail.code+".png";
        NewsDetailFragment.shareScreenshot(this.detail);
    }
}
