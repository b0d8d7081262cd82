// Stand-in for the Zebra RFID API3 SDK's EIdentificationTypeT: what a radio's id is (a MAC address or an EPC).
package com.zebra.rfid.api3;

public enum EIdentificationTypeT {
    IdType_MAC(0), IdType_EPC(1);

    private final int code;

    EIdentificationTypeT(int code) { this.code = code; }

    public int getCode() { return code; }
}
