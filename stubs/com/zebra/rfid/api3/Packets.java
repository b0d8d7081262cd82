// Stand-in for the Zebra RFID API3 SDK's Packets: sizes of the NGE binary protocol that NGE_packet_s uses.
package com.zebra.rfid.api3;

public class Packets {
    /** A whole frame: the 6-byte header (its payload length is 2 bytes), the largest payload, and the 2-byte CRC. */
    /** The protocol revision, carried in a packet type's bits above the low 10 that name the type (NGEFrameViewer). */
    public static final int BIN_PROT_REV = 1 << 10;
    public static final int BIN_MAX_PACKET_LENGTH = 6 + 0xFFFF + 2;
}
