// Stand-in for the Zebra RFID API3 SDK's SystemInfo: a reader's system information.
package com.zebra.rfid.api3;

public class SystemInfo {
}
