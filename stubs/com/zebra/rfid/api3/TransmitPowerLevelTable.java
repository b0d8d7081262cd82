// Stand-in for the Zebra RFID API3 SDK's TransmitPowerLevelTable: a radio's transmit power levels.
package com.zebra.rfid.api3;

public class TransmitPowerLevelTable {
}
