// Stand-in for the RenraTor SDK's HelperFunctions: byte helpers used by the SDK's functions and info classes.
package de.renrator.utils;

public class HelperFunctions {
    /** The bytes as upper-case hex, two digits each, e.g. {0x0A, 0xFF} gives "0AFF"; null gives "". */
    public static String bytesToStr(byte[] baBytes) {
        StringBuilder sb = new StringBuilder();
        if (baBytes != null) {
            for (byte b : baBytes) sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /** True when both arrays hold the same bytes. */
    public static boolean compareBytes(byte[] baFirst, byte[] baSecond) {
        return java.util.Arrays.equals(baFirst, baSecond);
    }

    /** A copy with every bit inverted. */
    public static byte[] getInverted(byte[] baBytes) {
        byte[] baResult = new byte[baBytes.length];
        for (int i = 0; i < baBytes.length; i++) baResult[i] = (byte) ~baBytes[i];
        return baResult;
    }
}
