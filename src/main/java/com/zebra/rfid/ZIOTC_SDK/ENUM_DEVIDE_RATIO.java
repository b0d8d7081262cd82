/*
 * Maps the two divide ratio strings, "8" and "64/3", to constants.
 */
package com.zebra.rfid.ZIOTC_SDK;

public enum ENUM_DEVIDE_RATIO
{
    DR_8("8"),
    DR_64_3("64/3");
    private String enumValue;
    private ENUM_DEVIDE_RATIO(String type){
        enumValue = type;
    }
    public String getEnumValue(){
        return this.enumValue;
    }
    /**
     * The ratio is compared as text, never computed, so "64/3" must match character for character.
     * Any other string returns null.
     */
    public static ENUM_DEVIDE_RATIO getEnum(String value)
    {
        ENUM_DEVIDE_RATIO result = null;
        switch ((String)ZIOTCUtil.ParseValueTypeFromString(value,"String"))
        {
            case "8":
                result=DR_8;
                break;
            case "64/3":
                result= DR_64_3;
                break;
        }
        return result;
    }
}
