// Stand-in for the Zebra RFID API3 SDK's UNTRACEABLE_RANGE: the read-range change an untraceable operation asks for.
package com.zebra.rfid.api3;

public enum UNTRACEABLE_RANGE {
    NORMAL_RANGE, TOGGLE_RANGE, REDUCE_RANGE;
}
