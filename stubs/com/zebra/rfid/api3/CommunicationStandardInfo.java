// Stand-in for the Zebra RFID API3 SDK's CommunicationStandardInfo: the active communication standard of the reader's region, as RfidGlobalData keeps it.
package com.zebra.rfid.api3;

public class CommunicationStandardInfo {
}
