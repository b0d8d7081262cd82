// Stand-in for the Zebra RFID API3 SDK's MATCH_RANGE: how a post-filter's RSSI range matches a tag's peak RSSI.
package com.zebra.rfid.api3;

public enum MATCH_RANGE {
    WITHIN_RANGE, OUTSIDE_RANGE, GREATER_THAN_LOWER_LIMIT, LOWER_THAN_UPPER_LIMIT;
}
