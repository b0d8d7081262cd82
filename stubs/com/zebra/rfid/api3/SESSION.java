// Stand-in for the Zebra RFID API3 SDK's SESSION: the constants its callers use.
package com.zebra.rfid.api3;

public enum SESSION {
    SESSION_S0, SESSION_S1, SESSION_S2, SESSION_S3;
}
