// Stand-in for the Honeywell RFID service SDK's Log: the SDK's logging, written to Android's log.
package com.honeywell.rfidservice.utils;

public class Log {
    public static void d(String sTag, String sText) { android.util.Log.d(sTag, sText); }

    public static void e(String sTag, String sText) { android.util.Log.e(sTag, sText); }
}
