// Stand-in for the Obrovik uSDK's LogUtils: verbose logging.
package com.obrovik.usdk.util;

public class LogUtils {
    public static void v(String sTag, String sMsg) { android.util.Log.v(sTag, sMsg); }
}
