// Stand-in for the Obrovik uSDK's ScanHeadUtils: the scan head power switch.
package com.obrovik.usdk.util;

public class ScanHeadUtils {
    private static boolean m_bOpen = false;

    public static void enableScanHead(boolean bOpen) { m_bOpen = bOpen; }
}
