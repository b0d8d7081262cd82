// Stand-in for the TSL ASCII SDK's HexEncoding: hex text to bytes and back (upper case, two digits a byte).
package com.uk.tsl.utils;

public class HexEncoding
{
    public static byte[] stringToBytes(String hex)
    {
        String s = hex == null ? "" : hex.trim();
        if (s.length() % 2 != 0)
            throw new IllegalArgumentException("Odd number of hex digits: " + hex);
        byte[] bytes = new byte[s.length() / 2];
        for (int i = 0; i < bytes.length; i++)
            bytes[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return bytes;
    }

    public static String bytesToString(byte[] bytes)
    {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes)
            sb.append(String.format("%02X", b & 0xFF));
        return sb.toString();
    }
}
