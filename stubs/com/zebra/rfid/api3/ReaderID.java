// Stand-in for the Zebra RFID API3 SDK's ReaderID: the id an NGE radio reports (its kind and value).
package com.zebra.rfid.api3;

public class ReaderID {
    public EIdentificationTypeT eIdType;
    public String readerID;
}
