// Stand-in for the Obrovik uSDK's RfidParameter: inventory settings.
package com.obrovik.usdk.bean;

public class RfidParameter {
    public int Session = 1;
    public int Length = 0;
}
