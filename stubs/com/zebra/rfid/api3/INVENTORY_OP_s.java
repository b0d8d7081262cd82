// Stand-in for the Zebra RFID API3 SDK's INVENTORY_OP_s: an NGE radio's inventory parameter block (protocol and Gen2 round settings).
package com.zebra.rfid.api3;

public class INVENTORY_OP_s {
    public byte enable;
    public byte protocol;
    public CgInfos cg_info = new CgInfos();
}
