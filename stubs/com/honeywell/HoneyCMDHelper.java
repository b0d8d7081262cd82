// Stand-in for the Honeywell SDK's HoneyCMDHelper: the text of a reader reply's payload (ASCII bytes, up to the first 0).
package com.honeywell;

public class HoneyCMDHelper {
    public static String parseAscii(Byte[] aBytes) {
        StringBuilder sText = new StringBuilder();
        for (Byte b : aBytes) {
            if (b == null || b.byteValue() == 0) break;
            sText.append((char) (b.byteValue() & 0xFF));
        }
        return sText.toString();
    }
}
