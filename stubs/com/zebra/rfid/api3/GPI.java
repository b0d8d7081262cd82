// Stand-in for the Zebra RFID API3 SDK's GPI: one general-purpose input port of the reader, as RfidGlobalData lists them.
package com.zebra.rfid.api3;

public class GPI {
}
