// Stand-in for the Obrovik uSDK's IRfidCallback: inventory results.
package com.obrovik.usdk.rfid.aidl;

public interface IRfidCallback {
    void onInventoryTag(String sEpc, String sUserData, String sRssi);

    void onInventoryTagEnd();
}
