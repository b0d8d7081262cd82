// Stand-in for the Zebra RFID API3 SDK's PACKET_TYPE_ENABLE_s: switches one kind of packet an NGE radio reports on or off.
package com.zebra.rfid.api3;

public class PACKET_TYPE_ENABLE_s {
    public int packetRespType;
    public byte enable;
}
