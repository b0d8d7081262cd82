// Stand-in for the Zebra RFID API3 SDK's DatFileUtils: the 16-bit check value of a firmware dat file that DatFileParser compares with the file's own (CRC-16/CCITT: polynomial 0x1021, start 0xFFFF).
package com.zebra.rfid.api3;

import java.util.List;

public class DatFileUtils {
    public int ComputeCRC(List<Byte> content) {
        int crc = 0xFFFF;
        for (Byte b : content) {
            crc ^= (b & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
            crc &= 0xFFFF;
        }
        return crc;
    }
}
