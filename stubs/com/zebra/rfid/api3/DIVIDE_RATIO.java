// Stand-in for the Zebra RFID API3 SDK's DIVIDE_RATIO: the Gen2 divide ratio.
package com.zebra.rfid.api3;

public enum DIVIDE_RATIO {
    DR_8, DR_64_3;
}
