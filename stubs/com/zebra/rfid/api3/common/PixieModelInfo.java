// Stand-in for the Zebra RFID API3 SDK's common.PixieModelInfo: what an NGE radio says of itself (model, serial, antennas, firmware).
package com.zebra.rfid.api3.common;

public class PixieModelInfo {
    public String ModelName;
    public String SerialNumber;
    public int manufactureDate;
    public String RevStr;
    public int NumOfAntennas;
}
