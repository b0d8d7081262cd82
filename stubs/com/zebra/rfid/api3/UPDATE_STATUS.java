// Stand-in for the Zebra RFID API3 SDK's UPDATE_STATUS: the native-layer record of an update's progress that RadioConfigUpdate reads.
package com.zebra.rfid.api3;

public class UPDATE_STATUS {
    public String updateInfo = "";
    public int percentage = 0;
}
