/*
 * LRU bitmap cache whose maxSize is counted in the same kilobyte units that sizeOf returns.
 */
package com.privirel.finance.consult.ui;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class BitmapLruCache extends LruCache {


    BitmapLruCache(M3002UserListA activity, int maxSize) {

        super(maxSize);
    }

    // size of an entry in kilobytes
    @Override
    protected final int sizeOf(Object key, Object value) {

        Bitmap bitmap = (Bitmap) value;

        // Example: 800 row bytes × 100 rows = 80000 bytes, counted as 78 KB. Bitmaps under 1024
        // bytes count as 0.
        return (bitmap.getRowBytes() * bitmap.getHeight()) / 1024;
    }
}
