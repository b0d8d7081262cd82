// Stand-in for the Honeywell SDK's ByteUtil: hex text to bytes (two digits a byte).
package com.peltanex.util;

public class ByteUtil {
    public static byte[] hexStr2bytes(String sHex) {
        byte[] aBytes = new byte[sHex.length() / 2];
        for (int i = 0; i < aBytes.length; i++) aBytes[i] = (byte) Integer.parseInt(sHex.substring(2 * i, 2 * i + 2), 16);
        return aBytes;
    }
}
