/*
 * Mutable packet holder. Both arrays are preallocated to Packets.BIN_MAX_PACKET_LENGTH, and
 * decodeNgePacket reads each payload int's low 8 bits.
 */
package com.zebra.rfid.api3;

public class NGE_packet_s {
    public byte[] Testpacket = new byte[Packets.BIN_MAX_PACKET_LENGTH];
    public int type;
    public int length;
    public int[] payload = new int[Packets.BIN_MAX_PACKET_LENGTH];
    public boolean isAck;
    public int error;


}
