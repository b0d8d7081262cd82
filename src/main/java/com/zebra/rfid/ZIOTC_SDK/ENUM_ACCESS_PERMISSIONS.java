/*
 * Maps the single-character access permission codes "0" to "3" and "x" to constants, and back
 * through getEnumValue.
 */
package com.zebra.rfid.ZIOTC_SDK;

public enum ENUM_ACCESS_PERMISSIONS
{
    ACCESSIBLE("0"),
    PERM_ACCESSIBLE("1"),
    SECURED_ACCESSIBLE("2"),
    ALWAYS_NOT_ACCESSIBLE("3"),
    UNKNOWN("x");
    private String enumValue;
    private ENUM_ACCESS_PERMISSIONS(String type){
        enumValue = type;
    }
    public String getEnumValue(){
        return this.enumValue;
    }

    /**
     * The switch on the parsed key is case-sensitive, so a parsed "X" or any code outside the five
     * returns null.
     */
    public static ENUM_ACCESS_PERMISSIONS getEnum(String key)
    {
        ENUM_ACCESS_PERMISSIONS result = null;
        switch ((String)ZIOTCUtil.ParseValueTypeFromString(key,"String"))
        {
            case "0":
                result= ACCESSIBLE;
                break;
            case "1":
                result=PERM_ACCESSIBLE;
                break;
            case "2":
                result= SECURED_ACCESSIBLE;
                break;
            case "3":
                result= ALWAYS_NOT_ACCESSIBLE;
                break;
            case "x":
                result= UNKNOWN;
                break;
        }
        return result;
    }
}
