// Stand-in for the Obrovik uSDK's Handle53R: the handle (pistol grip) power switch. No handle is attached here.
package com.obrovik.usdk.util;

public class Handle53R {
    private static boolean m_bSupport53R = false;

    public static void isSupport53R(boolean bSupport) { m_bSupport53R = bSupport; }

    public static int HandleEnableOtg(boolean bOn) { return m_bSupport53R ? 0 : -1; }

    public static void connect53RHandle() { }
}
