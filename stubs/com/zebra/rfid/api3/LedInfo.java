// Stand-in for the Zebra RFID API3 SDK's LedInfo: the user LED setting of a reader.
package com.zebra.rfid.api3;

public class LedInfo {
}
