// Stand-in for the Zebra RFID API3 SDK's RssiRangeFilter: the RSSI range of PostFilter. Its callers only create it.
package com.zebra.rfid.api3;

public class RssiRangeFilter {
}
