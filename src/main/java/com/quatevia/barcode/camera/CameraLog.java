package com.quatevia.barcode.camera;

import android.util.Log;

/**
 * Logging of the camera code, to Android's log.
 */
public class CameraLog {

    /**
     * Debug level only; tag and message go to Log.d unchanged.
     */
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
