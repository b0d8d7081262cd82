/*
 * Static helpers for reading reader text and converting values. GetNodeValue, GetNodeValue1 and
 * IsNodePresent search an array of lines for the first one starting with a given name, and
 * GetNodes splits raw text into such lines. The Parse and Convert methods turn strings into typed
 * values or byte arrays and back, with hexadecimal handling selected by a format string of "HEX"
 * in any case.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.Locale;

public class ZIOTCUtil {

    /**
     * Lowercases the name but compares it with each line as it is, so only lower-case lines can
     * match. Returns the trimmed text after the first space of the first match, or null when
     * nothing matches or the matching line has no space: for ["antenna 1", "power 30"] and "Power"
     * the result is "30".
     */
    public static String GetNodeValue(String[] list, String nodeName)
    {
        String strName = nodeName.toLowerCase(Locale.ENGLISH);
        int i = -1;
        for(i = 0; i <= (list.length-1); i++)
        {
            if (list[i].startsWith(strName))
            {
                break;
            }
        }
        // no matching node
        if(i > (list.length-1))
        {
            i = -1;
        }

        String strRet = null;
        if(i != -1)
        {
            String[] strArr = list[i].split(" ", 2);
            if(strArr.length > 1)
            {
                strRet=strArr[1].trim();
            }
        }

        return strRet;
    }

    /**
     * A case-sensitive variant that splits on the first colon: "Name: abc" with "Name" yields
     * "abc", and a match with no colon yields null.
     */
    public static String GetNodeValue1(String[] list, String nodeName)
    {
        String strName = nodeName;
        int i = -1;
        for(i = 0; i <= (list.length-1); i++)
        {
            if (list[i].startsWith(strName))
            {
                break;
            }
        }
        // no matching node
        if(i > (list.length-1))
        {
            i = -1;
        }

        String strRet = null;
        if(i != -1)
        {
            String[] strArr = list[i].split(":", 2);
            if(strArr.length > 1)
            {
                strRet=strArr[1].trim();
            }
        }

        return strRet;
    }
    /**
     * Lowercases both sides, so unlike GetNodeValue the match ignores case; an empty list returns
     * false.
     */
    public static boolean IsNodePresent(String[] list, String str)
    {
        String strName = str.toLowerCase(Locale.ENGLISH);
        for(int i=0; i<=(list.length-1); i++)
        {
            if(list[i].toLowerCase(Locale.ENGLISH).startsWith(strName))
            {
                return true;
            }
        }

        return false;
    }
    public static String[] GetNodes(String data,String level){
        String[] dataNodes = null;
        // String.split reads the separator as a regular expression, so the leading dot matches any
        // one character before the lower-cased level.
        String seperator = "." + level.toLowerCase(Locale.ENGLISH);
        dataNodes = data.split(seperator);
        return dataNodes;
    }

    public static Object ParseValueTypeFromString(String str, String valueType)
    {
        return ParseValueTypeFromString(str, valueType, null);
    }
    /**
     * A formatType of "HEX" in any case selects radix 16 for int, byte, short and long, so "1F" as
     * int with HEX gives 31. Parse failures and out-of-range values throw NumberFormatException,
     * e.g. "FF" as a byte.
     */
    public static Object ParseValueTypeFromString(String str, String valueType, String formatType)
    {
        Object value = null;
        boolean isHex = false;

        if (null != formatType && formatType.equalsIgnoreCase("HEX"))
        {
            isHex = true;
        }

        int radix = 10;
        if(isHex)
        {
            radix = 16;
        }

        switch (valueType) {
            case "String":
                value = str;
                break;
            case "int":
                value = Integer.parseInt(str, radix);
                break;
            case "byte":
                value = Byte.parseByte(str, radix);
                break;
            case "short":
                value = Short.parseShort(str, radix);
                break;
            case "float":
                // Float parsing ignores the radix.
                value = Float.parseFloat(str);
                break;
            case "long":
                value = Long.parseLong(str, radix);
                break;
            case "boolean":
                // "1" and "0" are accepted as booleans; otherwise only "true" in any case is true.
                if ("1".equals(str) || "0".equals(str))
                    return "1".equals(str);
                value = Boolean.parseBoolean(str);
                break;
            // An unrecognised type name yields null rather than an exception.
            default:
                value = null;
                break;
        }
        return value;
    }

    /**
     * Only hex input is converted; any other format, including null, leaves the result null.
     */
    public static Object ParseArrayFromString(String str, String valueType, String formatType)
    {
        Object value = null;
        boolean isHex = false;

        if (null != formatType && formatType.equalsIgnoreCase("HEX"))
        {
            isHex = true;
        }

        switch (valueType) {
            case "byteArray":
                if(isHex)
                    value = ByteArray.hexStringToByteArray(str);
                break;
            case "byteArrayTwoNibble":
                if(isHex)
                    value = ByteArray.hexStringToByteArrayDouble(str);
                break;
            default:
                value = null;
                break;
        }
        return value;
    }

    /**
     * The value must be a byte[] or the cast throws ClassCastException; without HEX the result is
     * null.
     */
    public static Object ConvertArrayToString(Object value, String valueType, String formatType)
    {
        Object str = null;
        boolean isHex = false;

        if (null != formatType && formatType.equalsIgnoreCase("HEX"))
        {
            isHex = true;
        }

        switch (valueType){
            case "byteArray":
                if(isHex)
                    str = ByteArray.byteArrayToHexString((byte[]) value);
                break;
            case "byteArrayTwoNibble":
                if(isHex)
                    str = ByteArray.byteArrayTwoNibbleToHexString((byte[]) value);
                break;
            default:
                str = null;
                break;
        }
        return str;
    }

    public static Object ConvertArrayToNibbleArray(Object array)
    {
        return ByteArray.byteArrayTwoNibbleArray((byte[]) array);
    }

    /**
     * trim drops leading and trailing characters up to and including space, so a string of only
     * tabs or newlines also counts as blank.
     */
    public static boolean isNullOrBlank(String val){
        return ((val == null) || val.trim().length() == 0);
    }
}
