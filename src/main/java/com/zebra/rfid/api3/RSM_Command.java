/*
 * Builds a framed command packet from raw command bytes: start byte 0x02, a length byte, the data,
 * then a two-byte checksum, with each byte widened to an unsigned int.
 */
package com.zebra.rfid.api3;

import java.util.ArrayList;
import java.util.List;

public class RSM_Command {
	public byte rsmOpcode = 0;
 	public byte flashOpcode = 0;
 	public int [] TxPacket;
	public RSM_Command(List<Byte> arrData) {
		TxPacket = FormatPacket(arrData);
		// Needs at least five data bytes; indices 2 and 4 are read as the two opcodes.
		rsmOpcode = arrData.get(2);
		flashOpcode = arrData.get(4);

 	}
	private int[] FormatPacket(List<Byte> arrData) {
		int chk2 = 0, chk1 = 0;
		List<Byte> alPacket = new ArrayList<>();
		byte bCmd = 0x02;
		alPacket.add(bCmd);
		int nLength = arrData.size();
        nLength = nLength + 1;

		// For Checksum
		chk1 = nLength & 0xFF;
		byte bLength = (byte) nLength;
		alPacket.add(bLength);
        for (byte anArrData : arrData) {
            byte bData = anArrData;
            chk1 = chk1 + (bData & 0x00FF);
            alPacket.add(bData);
        }
        // 2's complement for checksum.
        chk2 = 0x0000;
        // This is the two's complement of the 16-bit sum of length and data. For data {0x10,0x20}:
        // length 3, sum 0x33, checksum 0xFFCD, sent high byte first.
        chk2 = (~chk1 & 0xFFFF) + 1;
        byte bChk1 = (byte) (chk2 >> 8);
        byte bChk2 = (byte) (chk2 & 0x00FF);
        alPacket.add(bChk1);
        alPacket.add(bChk2);

        int[] bytes = new int[alPacket.size()];
        for(int i=0; i<alPacket.size(); i++){
        	bytes[i] = (byte)alPacket.get(i) & 0xFF;
        }

        return bytes;
    }

}
