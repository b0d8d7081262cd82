// Stand-in for a RenraTor 3000-protocol reader at the other end of a BluetoothCommunication link: one reader, at the
// Bluetooth address named by the system property "renrator.reader" ("ADDRESS" or "ADDRESS,READERID"; no reader while
// it is unset). The tag on its antenna is the first tag of standin.RfidField ("rfid.tags"), taken as an iID-G tag: its
// UID is the tag's EPC, its read-only custom identifier (ROC) the TID, and its block memory the USER bank (2000
// bytes, 4000 when the USER bank given is larger; bytes past the given ones read as zero and a write extends the
// bank). Lock bits, once set, keep their block from being written.
//
// It answers the commands of the tree's 3000-reader functions, in the 3000 protocol's frame (result byte where a
// command has its command byte): 0xF6 reader ID, 0xB1 UID, 0xB7 sector/block read (block 1 of sector 0: the tag's
// configuration, bit 0x20 of byte 5 set for the larger memory), 0x90 ROC, 0x93/0x92 read/write a 16-byte block
// (flag 0x40: address above 0x7C), 0x94 set a block's lock bit. Result 0x24 is "no tag", 0x3F "communication error"
// (both from the tree); the tree names no codes for an unknown command, a wrong address or a locked block, so the
// stand-in answers 0x01, 0x02 and 0x03 for them.
package de.renrator.communication;

import de.renrator.protocols.Protocol_3000;

import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

import standin.RfidField;

public class StandinReader {
    public static final String PROPERTY = "renrator.reader";

    static final int RESULT_OK = 0x00;
    static final int RESULT_UNKNOWN_COMMAND = 0x01;
    static final int RESULT_WRONG_ADDRESS = 0x02;
    static final int RESULT_BLOCK_LOCKED = 0x03;
    static final int RESULT_NO_TAG = 0x24;
    static final int RESULT_COMMUNICATION = 0x3F;

    static final int BLOCK = 16;
    static final int MEMORY = 2000;
    static final int MEMORY_LARGE = 4000;

    private static final Protocol_3000 PROTOCOL = new Protocol_3000();
    /** The locked blocks of each tag. */
    private static final WeakHashMap<RfidField.Tag, Set<Integer>> s_mLocked = new WeakHashMap<RfidField.Tag, Set<Integer>>();

    /** True when the reader is at this Bluetooth address (case does not matter). */
    static boolean isAt(String sAddress) {
        String sValue = System.getProperty(PROPERTY);
        return sValue != null && sAddress != null && sValue.split(",")[0].trim().equalsIgnoreCase(sAddress.trim());
    }

    /** The reader's ID, the number after the address (0 when none is given). */
    static int readerId() {
        String[] aParts = System.getProperty(PROPERTY, "").split(",");
        return aParts.length > 1 ? Integer.parseInt(aParts[1].trim()) : 0;
    }

    /** The reader's answer telegram to a command telegram. */
    static synchronized byte[] answer(byte[] baCommand) {
        if (baCommand.length < 5 || !PROTOCOL.checkCRC(baCommand)) return frame(RESULT_COMMUNICATION, null);
        byte[] baData = PROTOCOL.getDataBytes(baCommand);
        if (baData == null) return frame(RESULT_COMMUNICATION, null);
        int nCommand = baCommand[1] & 0xFF;
        if (nCommand == 0xF6) {
            int nId = readerId();
            // ID low byte first, hardware and firmware versions 0.0, status byte 0x80: a 3-byte ID
            return frame(RESULT_OK, new byte[] { (byte) nId, (byte) (nId >> 8), (byte) (nId >> 16), 0, 0, 0, 0, (byte) 0x80 });
        }
        RfidField.Tag pTag = RfidField.tags().isEmpty() ? null : RfidField.tags().get(0);
        if (pTag == null) return frame(RESULT_NO_TAG, null);
        byte[] baMemory = bytes(pTag.user);
        int nSize = baMemory.length > MEMORY ? MEMORY_LARGE : MEMORY;
        switch (nCommand) {
            case 0xB1:
                return frame(RESULT_OK, bytes(pTag.epc));
            case 0xB7:
                if ((baData[0] & 0x07) != 0 || baData[1] != 1) return frame(RESULT_WRONG_ADDRESS, null);
                return frame(RESULT_OK, new byte[] { 0, 0, 0, 0, 0, (byte) (nSize == MEMORY_LARGE ? 0x20 : 0), 0, 0 });
            case 0x90:
                return frame(RESULT_OK, bytes(pTag.tid));
            case 0x93:
            case 0x92: {
                int nBlock = (baData[1] & 0xFF) + ((baData[0] & 0x40) != 0 ? 0x7C : 0);
                if ((nBlock + 1) * BLOCK > nSize) return frame(RESULT_WRONG_ADDRESS, null);
                if (nCommand == 0x93) {
                    byte[] baBlock = new byte[BLOCK];
                    for (int i = 0; i < BLOCK && nBlock * BLOCK + i < baMemory.length; i++) baBlock[i] = baMemory[nBlock * BLOCK + i];
                    return frame(RESULT_OK, baBlock);
                }
                if (locked(pTag).contains(nBlock)) return frame(RESULT_BLOCK_LOCKED, null);
                if (baData.length != 2 + BLOCK) return frame(RESULT_WRONG_ADDRESS, null);
                byte[] baNew = java.util.Arrays.copyOf(baMemory, Math.max(baMemory.length, (nBlock + 1) * BLOCK));
                System.arraycopy(baData, 2, baNew, nBlock * BLOCK, BLOCK);
                pTag.user = hex(baNew);
                return frame(RESULT_OK, null);
            }
            case 0x94: {
                int nBlock = baData[0] & 0xFF;
                if ((nBlock + 1) * BLOCK > nSize) return frame(RESULT_WRONG_ADDRESS, null);
                locked(pTag).add(nBlock);
                return frame(RESULT_OK, null);
            }
            default:
                return frame(RESULT_UNKNOWN_COMMAND, null);
        }
    }

    private static Set<Integer> locked(RfidField.Tag pTag) {
        Set<Integer> aBlocks = s_mLocked.get(pTag);
        if (aBlocks == null) s_mLocked.put(pTag, aBlocks = new HashSet<Integer>());
        return aBlocks;
    }

    /** An answer telegram: the 3000 frame with the result byte where a command has its command byte. */
    private static byte[] frame(int nResult, byte[] baData) {
        return PROTOCOL.getCommandToSend((byte) nResult, null, baData, null);
    }

    private static byte[] bytes(String sHex) {
        byte[] baBytes = new byte[sHex == null ? 0 : sHex.length() / 2];
        for (int i = 0; i < baBytes.length; i++) baBytes[i] = (byte) Integer.parseInt(sHex.substring(2 * i, 2 * i + 2), 16);
        return baBytes;
    }

    private static String hex(byte[] baBytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : baBytes) sb.append(String.format("%02X", b & 0xFF));
        return sb.toString();
    }
}
