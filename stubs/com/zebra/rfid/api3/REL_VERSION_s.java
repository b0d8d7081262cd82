// Stand-in for the Zebra RFID API3 SDK's REL_VERSION_s: an NGE radio's firmware release number.
package com.zebra.rfid.api3;

public class REL_VERSION_s {
    public byte major;
    public byte minor;
    public byte build;
    public byte flag;
}
