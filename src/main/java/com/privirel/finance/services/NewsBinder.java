/*
 * Plain binder for the news service; it keeps nothing passed in.
 */
package com.privirel.finance.services;

import android.os.Binder;

public final class NewsBinder extends Binder {
    public NewsBinder(NewsOnTopService service) {
    }
}
