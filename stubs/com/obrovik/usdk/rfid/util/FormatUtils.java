// Stand-in for the Obrovik uSDK's FormatUtils: the text of a module operation's result code (RFIDFactory's codes: -1 not initialized or failed, -6 not carried out).
package com.obrovik.usdk.rfid.util;

import android.content.Context;

public class FormatUtils {
    public static String getErrorString(Context pContext, int nResult) {
        switch (nResult) {
            case 0: return "Success";
            case -1: return "The reader is not initialized or the operation failed";
            case -6: return "The operation is not carried out";
            default: return "Error " + nResult;
        }
    }
}
