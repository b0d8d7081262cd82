// Stand-in for the Zebra RFID API3 SDK's ByteArray: hex text to and from byte arrays, one nibble per byte or two nibbles per byte, for Util.
package com.zebra.rfid.api3;

class ByteArray {
    /** One byte per hex character: "A5" gives {10, 5}. */
    static Object hexStringToByteArray(String s) {
        byte[] data = new byte[s.length()];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Character.digit(s.charAt(i), 16);
        }
        return data;
    }

    /** Two hex characters per byte; an odd length is padded with a trailing '0'. */
    static Object hexStringToByteArrayDouble(String s) {
        String hex = s.length() % 2 != 0 ? s + "0" : s;
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) ((Character.digit(hex.charAt(2 * i), 16) << 4) + Character.digit(hex.charAt(2 * i + 1), 16));
        }
        return data;
    }

    /** Each byte as hex without a leading zero, upper case; null gives "". */
    static Object byteArrayToHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(Integer.toHexString(b & 0xFF));
        }
        return sb.toString().toUpperCase();
    }

    /** Each byte as two hex digits, upper case. */
    static Object byteArrayTwoNibbleToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(Integer.toHexString((b >> 4) & 0x0F)).append(Integer.toHexString(b & 0x0F));
        }
        return sb.toString().toUpperCase();
    }

    /** Each byte split into its high and low nibble. */
    static Object byteArrayTwoNibbleArray(byte[] bytes) {
        byte[] nibbles = new byte[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            nibbles[2 * i] = (byte) ((bytes[i] >> 4) & 0x0F);
            nibbles[2 * i + 1] = (byte) (bytes[i] & 0x0F);
        }
        return nibbles;
    }
}
