/*
 * Reads one manifest meta-data value for the running package and, as a side effect of the same
 * lookup, caches its version code, version name and package name in static fields. The static
 * getters only return those cached values, so they give 0 or null until getMetaData has completed
 * a successful lookup at least once.
 */
package com.privirel.finance.network;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Caches app metadata (version code/name, package name, manifest meta-data).
 */
public final class AppInfo {

    /**
     * Written only inside loadAppInfo after both package lookups succeed; a failed lookup leaves
     * the earlier values in place.
     */
    private static int versionCode;
    private static String versionName;
    private static String packageName;

    public static int getVersionCode() {
        return versionCode;
    }

    public static String getVersionName() {
        return versionName;
    }

    public static String getPackageName() {
        return packageName;
    }

    public static String getMetaData(Context context, String key) {
        // The stored value must be a string; integer or boolean meta-data makes this cast throw
        // ClassCastException.
        return (String) loadAppInfo(context, key);
    }

    private static Object loadAppInfo(Context context, String key) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo app = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            // metaData is null when the manifest declares no meta-data at all
            Object value = app.metaData == null ? null : app.metaData.get(key);
            // The cache is refreshed on every successful call, even when the key is absent and
            // null is returned.
            versionCode = pi.versionCode;
            versionName = pi.versionName;
            packageName = context.getPackageName();
            return value;
        } catch (PackageManager.NameNotFoundException ex) {
            return null;
        }
    }
}
