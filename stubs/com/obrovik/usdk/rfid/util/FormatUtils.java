// Stand-in for the Obrovik uSDK's FormatUtils: the text of a result code.
package com.obrovik.usdk.rfid.util;

import android.content.Context;

public class FormatUtils {
    public static String getErrorString(Context pContext, int nResult) {
        return nResult == com.obrovik.usdk.rfid.RfidManager.ERROR_NOT_CONNECTED ? "RFID module not connected" : "Error " + nResult;
    }
}
