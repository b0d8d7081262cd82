package com.zebra.rfid.api3;

import java.util.Locale;

public class Util {

    /***
     *
     * @param nodes
     * @param nodeName
     * @return The node value from node list. Assumed space delimeter between key and value in node.
     */
    public static String GetNodeValue(String[] nodes, String nodeName) {
        // Only the key is lower-cased, so nodes must already be lower case to match. The first
        // node that starts with the key wins, and a shorter key also matches longer names.
        String key = nodeName.toLowerCase(Locale.ENGLISH);
        int index = -1;
        for (int i = 0; i <= (nodes.length - 1); i++) {
            if (nodes[i].startsWith(key)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            String[] values;
            // The limit of 2 splits only at the first space, so {"power 270"} with "Power" gives
            // "270" and "name a b" gives "a b". A node without a space yields null.
            values = nodes[index].split(" ", 2);
            if (values.length > 1)
                return values[1].trim();
        }
        return null;
    }

    /***
     *
     * @param nodes
     * @param key
     * @return the node value from list of nodes. assumed ":" as delimeter between key and value in node string
     */
    public static String GetNodeValue1(String[] nodes, String key) {
        int keyIndex = -1;
        // Matching here is case-sensitive, and the first node starting with the key wins.
        for (int i = 0; i <= (nodes.length - 1); i++) {
            // check if this node has the Key entry
            if (nodes[i].startsWith(key)) {
                keyIndex = i;
                break;
            }
        }

        if (keyIndex != -1) {
            String[] values;
            values = nodes[keyIndex].split(":", 2);
            if (values.length > 1)
                return values[1].trim();
        }
        return null;
    }

    /***
     *
     * @param nodes
     * @param nodeName
     * @return true when node is defined in the list of nodes.
     */
    public static boolean IsNodePresent(String[] nodes, String nodeName) {
        String key = nodeName.toLowerCase(Locale.ENGLISH);

        boolean bfound = false;
        for (int i = 0; i <= (nodes.length - 1); i++) {
            // Both sides are lower-cased, so this prefix match ignores case, unlike GetNodeValue.
            String curentNode = nodes[i].toLowerCase(Locale.ENGLISH);
            if (curentNode.startsWith(key))
            {
                // found at least one
                bfound = true;
                break;
            }
        }
        return bfound;
    }

    /***
     *
     * @param message message
     * @param key discriminator in explode
     * @return array of nodes from string. Node is assumed be separated by "key" string
     */
    public static String[] GetNodes(String message, String key) {
        String newKey = "." + key.toLowerCase(Locale.ENGLISH);
        // String.split takes a regex, so the leading dot matches any single character before the
        // key, and the message itself is not lower-cased. Trailing empty pieces are dropped, and
        // text before the first separator becomes nodes[0].
        String[] nodes = message.split(newKey);
        return nodes;
    }

    /***
     *
     * @param value string to convert based on type
     * @param type based on type value is converted to specified type
     * @return the converted value, or null for an unknown type
     */
    public static Object ParseValueTypeFromString(String value, String type) {
        return ParseValueTypeFromString(value, type, null);
    }

    /***
     *
     * @param value string to convert based on type, if format is hex we will convert to HEX
     * @param type based on type value is converted to specified type
     * @param argformat if hex check if format is HEX before converting to HEX
     * @return the converted value, or null for an unknown type
     */
    public static Object ParseValueTypeFromString(String value, String type, String argformat) {

        // HEX changes the radix only for int, long, short and byte; float, boolean and String
        // ignore it. For example "ff" as int in HEX gives 255.
        boolean isHex = argformat != null && argformat.equalsIgnoreCase("HEX");
        int radix = isHex ? 16 : 10;
        Object ret = value;
        // A null type throws NullPointerException, and NumberFormatException from the parsers is
        // passed on to the caller.
        switch (type) {

            case "String":
                ret = value;
                break;
            case "int":
                ret = Integer.parseInt(value, radix);
                break;
            case "boolean":  // json rpc supports true false so that false is input String value
                // "1" and "0" map to true and false. Anything else goes to Boolean.parseBoolean,
                // which is true only for "true" in any case, so null gives false.
                if ("1".equals(value) || "0".equals(value))
                    ret = "1".equals(value) ? true : false;
                else
                    ret = Boolean.parseBoolean(value);
                break;
            case "long":
                ret = Long.parseLong(value, radix);
                break;
            case "float":
                ret = Float.parseFloat(value);
                break;
            case "short":
                ret = Short.parseShort(value, radix);
                break;
            case "byte":
                // The value must fit the signed byte range, so in HEX "7f" parses but "80" throws
                // NumberFormatException.
                ret = Byte.parseByte(value, radix);
                break;

            default:
                ret = null;

        }
        return ret;
    }

    /***
     *
     * @param data string to convert to a byte array
     * @param type based on type value is converted to specified type
     * @param argformat if hex check if format is HEX before converting to HEX
     * @return the byte array, or null when type or format is not supported
     */
    public static Object ParseArrayFromString(String data, String type, String argformat) {
        // Null is returned for an unknown type or when the format is not HEX.
        boolean isHex = (argformat != null) && argformat.equalsIgnoreCase("HEX");
        Object ret = null;
        switch (type) {
            case "byteArrayTwoNibble":
                if (isHex)
                    ret = ByteArray.hexStringToByteArrayDouble(data);
                break;
            case "byteArray":
                if (isHex)
                    ret = ByteArray.hexStringToByteArray(data);
                break;
        }
        return ret;
    }

    public static Object ConvertArrayToString(Object data, String type, String argformat) {
        // data must be a byte[] for the array types, otherwise the cast throws ClassCastException;
        // null is returned when the format is not HEX.
        boolean isHex = (argformat != null) && argformat.equalsIgnoreCase("HEX");
        Object ret = null;
        switch (type) {
            case "byteArrayTwoNibble":
                if (isHex)
                    ret = ByteArray.byteArrayTwoNibbleToHexString((byte[]) data);
                break;
            case "byteArray":
                if (isHex)
                    ret = ByteArray.byteArrayToHexString((byte[]) data);
                break;
        }
        return ret;
    }

    public static Object ConvertArrayToNibbleArray(Object data) {
        return ByteArray.byteArrayTwoNibbleArray((byte[]) data);
    }

    public static boolean isNullOrBlank(String param) {
        // A string of only whitespace counts as blank, since trim removes every character up to
        // and including the space.
        return param == null || param.trim().length() == 0;
    }


}
