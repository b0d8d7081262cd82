// Stand-in for the Obrovik uSDK's RfidDate: a module's frequency region settings. The module implementations read none back.
package com.obrovik.usdk.rfid.aidl;

public class RfidDate {
}
