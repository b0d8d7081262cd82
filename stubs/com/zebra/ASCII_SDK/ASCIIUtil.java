// Stand-in for the Zebra ASCII SDK's ASCIIUtil: reads the nodes of an ASCII command line, where each
// node is a name followed by an optional space and value ("name value").
package com.zebra.ASCII_SDK;

import java.util.Locale;

public class ASCIIUtil {
    /** The value of the first node whose text begins with the (lower-cased) name, or null. */
    public static String GetNodeValue(String[] nodes, String name) {
        String prefix = name.toLowerCase(Locale.ENGLISH);
        for (String node : nodes) {
            if (node.startsWith(prefix)) {
                int space = node.indexOf(' ');
                return space < 0 ? null : node.substring(space + 1).trim();
            }
        }
        return null;
    }

    /** Whether some node begins with the name, case ignored. */
    public static boolean IsNodePresent(String[] nodes, String name) {
        String prefix = name.toLowerCase(Locale.ENGLISH);
        for (String node : nodes) {
            if (node.toLowerCase(Locale.ENGLISH).startsWith(prefix)) return true;
        }
        return false;
    }

    public static boolean isNullOrBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** Reads text as an array of the given kind; the stand-in knows "byteArray" in "HEX". */
    public static Object ParseArrayFromString(String text, String arrayType, String format) {
        if (text == null) return null;
        if ("byteArray".equalsIgnoreCase(arrayType) && "HEX".equalsIgnoreCase(format)) {
            return ByteArray.hexStringToByteArray(text.trim());
        }
        throw new IllegalArgumentException(arrayType + " in " + format);
    }

    /** Writes an array as text of the given kind; the stand-in knows "byteArray" in "HEX". */
    public static Object ConvertArrayToString(byte[] array, String arrayType, String format) {
        if (array == null) return null;
        if ("byteArray".equalsIgnoreCase(arrayType) && "HEX".equalsIgnoreCase(format)) {
            return ByteArray.byteArrayToHexString(array);
        }
        throw new IllegalArgumentException(arrayType + " in " + format);
    }

    /** Each byte as its two hex nibbles. */
    public static Object ConvertArrayToNibbleArray(byte[] array) {
        return array == null ? null : ByteArray.byteArrayTwoNibbleArray(array);
    }
}
