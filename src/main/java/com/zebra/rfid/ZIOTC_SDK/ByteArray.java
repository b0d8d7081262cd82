/*
 * Static helpers that convert between hex text and byte arrays, either one nibble per byte or two
 * nibbles packed into each byte.
 */
package com.zebra.rfid.ZIOTC_SDK;

class ByteArray {
    /**
     * Stores one character per byte as its hex digit value, so "1F" gives {1, 15}; a non-hex
     * character gives -1.
     */
    static byte[] hexStringToByteArray(String s) {
        int len = s.length();
        byte[] data = new byte[len ];
        for (int i = 0; i < len; i ++) {
            data[i] = (byte) (Character.digit(s.charAt(i), 16 ));
        }
        return data;
    }

    /**
     * Null gives an empty string, and digits are not zero-padded, so {0x0A, 0xFF} gives "AFF".
     */
    static String byteArrayToHexString(byte[] bytes) {
        if (null == bytes)
            return "";
        StringBuffer sb = new StringBuffer(bytes.length);
        String sTemp;
        for (int i = 0; i < bytes.length; i ++) {
            sTemp = Integer.toHexString(0xFF & bytes[i]);
            sb.append(sTemp);
        }
        return sb.toString().toUpperCase();
    }

    /**
     * Always writes two digits per byte: {0x0A, 0xFF} gives "0AFF".
     */
    static String byteArrayTwoNibbleToHexString(byte[] bytes) {
        StringBuffer sb = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            sb.append(Integer.toHexString((0xF0 & bytes[i]) >> 4));
            sb.append(Integer.toHexString(0x0F & bytes[i]));
        }
        return sb.toString().toUpperCase();
    }

    /**
     * Odd-length input gets a trailing '0', so "ABC" becomes {0xAB, 0xC0}; the byte[] is returned
     * typed as Object.
     */
    public static Object hexStringToByteArrayDouble(String s) {
        StringBuffer sb = new StringBuffer(s);
        if (s.length() % 2 != 0)
            sb.append('0');
        int len = sb.length();
        byte[] data = new byte[len / 2 ];
        for (int i = 0; i < len; i += 2 ) {
            data[i / 2 ] = (byte) ((Character.digit(sb.charAt(i), 16) << 4)
                    + Character.digit(sb.charAt(i + 1 ), 16 ));
        }
        return data;
    }

    public static Object byteArrayTwoNibbleArray(byte[] bytes) {
        byte[] nibble_array = new byte[bytes.length * 2];
        int index = 0;
        for (int i = 0; i < bytes.length; i++) {
            // Masking before the shift keeps the sign bit out, so 0xAB splits into 0x0A and 0x0B.
            nibble_array[index++] = (byte) ((0xF0 & bytes[i]) >> 4);
            nibble_array[index++] = (byte) (0x0F & bytes[i]);
        }
        return nibble_array;
    }
}
