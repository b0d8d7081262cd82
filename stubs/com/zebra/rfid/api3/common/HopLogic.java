// Stand-in for the Zebra RFID API3 SDK's common.HopLogic: how an NGE radio hops between its channels.
package com.zebra.rfid.api3.common;

public class HopLogic {
    public byte hopLogic;
}
