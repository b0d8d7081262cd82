// Stand-in for the Zebra RFID API3 SDK's common.AccessCriteria: the (up to two) tag filters an NGE radio applies before an access.
package com.zebra.rfid.api3.common;

public class AccessCriteria {
    public byte Enabled;
    public CriteriaFilter Filter1;
    public CriteriaFilter Filter2;
}
