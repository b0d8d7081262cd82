// Stand-in for the SwiftDecoder SDK's HSMLog: the decoder's trace log (to Android's log).
package com.honeywell.misc;

import android.util.Log;

public class HSMLog {
    /** Logs the method that called it. */
    public static void trace() {
        StackTraceElement[] aStack = Thread.currentThread().getStackTrace();
        Log.v("HSMLog", aStack.length > 3 ? aStack[3].toString() : "trace");
    }
}
