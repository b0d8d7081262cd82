// Stand-in for the Zebra RFID API3 SDK's SelectOPs: one Gen2 Select an NGE radio sends before its inventory rounds.
package com.zebra.rfid.api3;

import java.util.ArrayList;

public class SelectOPs {
    public byte Enable;
    public byte Target;
    public byte Action;
    public byte Membank;
    public short Pointer;
    public byte Length;
    public short Truncate;
    public java.util.List<Byte> Mask = new ArrayList<Byte>();
}
