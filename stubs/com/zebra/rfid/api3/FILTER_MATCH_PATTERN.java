// Stand-in for the Zebra RFID API3 SDK's FILTER_MATCH_PATTERN: the constants its callers use.
package com.zebra.rfid.api3;

public enum FILTER_MATCH_PATTERN {
    A, A_AND_B, A_AND_NOTB, NOTA_AND_B;
}
