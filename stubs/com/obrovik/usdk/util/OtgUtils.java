// Stand-in for the Obrovik uSDK's OtgUtils: the POGO-pin power switch of the module. No module is attached here.
package com.obrovik.usdk.util;

public class OtgUtils {
    private static boolean m_bEnabled = false;

    public static void setPOGOPINEnable(boolean bEnable) { m_bEnabled = bEnable; }
}
