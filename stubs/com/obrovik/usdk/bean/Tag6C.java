// Stand-in for the Obrovik uSDK's Tag6C: one Gen2 tag seen by the module.
package com.obrovik.usdk.bean;

public class Tag6C {
    public String epc = "";
    public int rssi = 0;
}
