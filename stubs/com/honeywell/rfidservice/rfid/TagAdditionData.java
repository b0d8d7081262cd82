// Stand-in for the Honeywell RFID service SDK's TagAdditionData: the extra memory an inventory reads, by name ("None" for none).
package com.honeywell.rfidservice.rfid;

public class TagAdditionData {
    public static String get(String sName) { return sName; }
}
