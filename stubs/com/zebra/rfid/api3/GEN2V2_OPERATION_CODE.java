// Stand-in for the Zebra RFID API3 SDK's GEN2V2_OPERATION_CODE: the Gen2 v2 operations a tag report can carry the result of.
package com.zebra.rfid.api3;

public enum GEN2V2_OPERATION_CODE {
    G2V2_OPERATION_UNTRACEABLE;
}
