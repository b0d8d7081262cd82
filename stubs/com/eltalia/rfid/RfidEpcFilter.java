// Stand-in for the EltaLia RFID SDK's RfidEpcFilter: an EPC pattern filter set on the service (pattern as hex, start bit and pattern length in bits).
package com.eltalia.rfid;

public class RfidEpcFilter {
    public String EPCPattern1;
    public int Enable;
    public int Startbit_LSB;
    public int Startbit_MSB;
    public byte PatternLength_LSB;
    public byte PatternLength_MSB;
}
