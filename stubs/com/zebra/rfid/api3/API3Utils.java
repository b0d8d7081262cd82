// Stand-in for the Zebra RFID API3 SDK's API3Utils: facts about the device the SDK runs on. The stand-in host has no built-in RFID radio.
package com.zebra.rfid.api3;

public class API3Utils {
    public static boolean isDeviceRFID() {
        return false;
    }
}
