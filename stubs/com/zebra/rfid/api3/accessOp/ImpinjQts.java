// Stand-in for the Zebra RFID API3 SDK's accessOp.ImpinjQts: the Impinj QT access part of an access operation sent to an NGE radio.
package com.zebra.rfid.api3.accessOp;

public class ImpinjQts {
    /** 0 read, otherwise write. */
    public byte readWrite;
    public byte persistence;
    public short qtControl;
}
