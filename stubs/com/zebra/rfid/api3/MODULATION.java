// Stand-in for the Zebra RFID API3 SDK's MODULATION: the Gen2 tag-to-reader encoding (FM0 or Miller M).
package com.zebra.rfid.api3;

public enum MODULATION {
    MV_FM0, MV_2, MV_4, MV_8;
}
