/*
 * Writes info-level log lines under the "marketv2" tag, prefixed with the caller's thread, file,
 * line and method. A lazily created single instance holds the "@ht@ " prefix. log walks the
 * current stack and takes the first frame that is not native, not in Thread and not in this class.
 */
package com.privirel.finance.network;

import android.util.Log;

/**
 * Thin wrapper over {@link Log#i(String, String)} that annotates the message with the
 * caller stack frame.
 */
public final class TraceLogger {

    private static TraceLogger instance;
    private String mPrefix;

    private TraceLogger(String prefix) {
        this.mPrefix = prefix;
    }

    public static TraceLogger getInstance() {
        if (instance == null) {
            instance = new TraceLogger("@ht@ ");
        }
        return instance;
    }

    public final void log(Object message) {
        String tag = null;
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        if (stack != null) {
            for (int i = 0; i < stack.length; ++i) {
                StackTraceElement ste = stack[i];
                // Skipping Thread frames drops getStackTrace itself and skipping this class drops
                // log, so the first remaining frame is the caller.
                if (!ste.isNativeMethod()
                        && !ste.getClassName().equals(Thread.class.getName())
                        && !ste.getClassName().equals(getClass().getName())) {
                    tag = mPrefix
                            + "[ "
                            + Thread.currentThread().getName()
                            + ": "
                            + ste.getFileName()
                            + ":"
                            + ste.getLineNumber()
                            + " "
                            + ste.getMethodName()
                            + " ]";
                    break;
                }
            }
        }
        if (tag != null) {
            Log.i("marketv2", tag + " - " + message);
        } else {
            Log.i("marketv2", message.toString());
        }
    }
}
