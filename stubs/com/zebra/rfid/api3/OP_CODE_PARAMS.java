// Stand-in for the Zebra RFID API3 SDK's OP_CODE_PARAMS: one operation of an access sequence, by its code.
package com.zebra.rfid.api3;

public class OP_CODE_PARAMS {
    public ACCESS_OPERATION_CODE opCode;
}
