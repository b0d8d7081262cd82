// Stand-in for the Zebra RFID API3 SDK's common.UserNVM: a block of the reader's user non-volatile memory, as RfidGlobalData keeps it.
package com.zebra.rfid.api3.common;

public class UserNVM {
    public int value;
}
