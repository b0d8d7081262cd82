/*
 * Converts between hex text and bytes in two layouts: one nibble value (0 to 15) per byte, or the
 * packed form of two nibbles per byte. The class is package-private and keeps no state.
 */
package com.zebra.ASCII_SDK;

class ByteArray {
    static byte[] hexStringToByteArray(String s) {
        int len = s.length();
        byte[] data = new byte[len];
        for (int i = 0; i < len; i++) {
            // Character.digit gives -1 for a non-hex character, which is stored as byte 0xFF; "A7"
            // becomes {10, 7}.
            data[i] = (byte) Character.digit(s.charAt(i), 16); // one hex character per byte
        }
        return data;
    }

    static String byteArrayToHexString(byte[] byteArray) {
        if (byteArray == null) {
            return "";
        } else {
            StringBuffer sb = new StringBuffer(byteArray.length);
            for (int i = 0; i < byteArray.length; i++) {
                // No zero padding is added, so {0x0A, 0x1F} yields "A1F";
                // byteArrayTwoNibbleToHexString gives two digits per byte.
                sb.append(Integer.toHexString(0xFF & byteArray[i])); // get hex string of each int. 0xFF is to make sure that the int is positive
            }
            return sb.toString().toUpperCase();
        }
    }

    static String byteArrayTwoNibbleToHexString(byte[] byteArray) {
        StringBuffer sb = new StringBuffer(byteArray.length * 2);
        int nibble = 0;

        for (int i = 0; i < byteArray.length; i++) {
            // The high nibble is shifted down into 0..15, so 0xAB appends "A" then "B", and 0x0A
            // appends "0A".
            nibble = (0xF0 & byteArray[i]) >> 4;
            nibble = nibble & 0x0F;
            sb.append(Integer.toHexString(nibble)); // high nibble
            nibble = 0x0F & byteArray[i]; // low nibble
            sb.append(Integer.toHexString(nibble));
        }
        return sb.toString().toUpperCase();
    }

    public static Object hexStringToByteArrayDouble(String s) {
        StringBuffer sb = new StringBuffer(s);
        // Odd-length input is padded on the right, so "ABC" is packed as "ABC0" into {0xAB, 0xC0}.
        if (s.length() % 2 != 0) {
            sb.append('0');
        }
        int len = sb.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(sb.charAt(i), 16) << 4) + Character.digit(sb.charAt(i + 1), 16));
        }
        return data;
    }

    public static Object byteArrayTwoNibbleArray(byte[] byteArray) {
        byte[] outputBytes = new byte[byteArray.length * 2];
        int nibbleLoc = 0;
        for (int i = 0; i < byteArray.length; i++) {
            int nibble = (0xF0 & byteArray[i]) >> 4;
            // The high nibble comes first, so 0xAB becomes {0x0A, 0x0B}, the same layout
            // hexStringToByteArray produces from "AB".
            outputBytes[nibbleLoc++] = (byte) nibble;
            nibble = 0x0F & byteArray[i]; // low nibble
            outputBytes[nibbleLoc++] = (byte) nibble;
        }

        return outputBytes;
    }
}
