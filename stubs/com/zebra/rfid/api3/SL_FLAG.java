// Stand-in for the Zebra RFID API3 SDK's SL_FLAG: the constants its callers use.
package com.zebra.rfid.api3;

public enum SL_FLAG {
    SL_ALL;
}
