/*
 * Maps the lowercase memory bank names to constants. The text for RESV is "reserved", not the
 * constant name.
 */
package com.zebra.rfid.ZIOTC_SDK;

public enum ENUM_MEMORY_BANK
{
    EPC("epc"),
    TID("tid"),
    USER("user"),
    RESV("reserved");
    private String enumValue;
    private ENUM_MEMORY_BANK(String type){
        enumValue = type;
    }
    public String getEnumValue(){
        return this.enumValue;
    }
    /**
     * Only the exact lowercase strings "epc", "tid", "user" and "reserved" match. A parsed "EPC"
     * or any other string returns null.
     */
    public static ENUM_MEMORY_BANK getEnum(String key)
    {
        ENUM_MEMORY_BANK result = null;
        switch ((String)ZIOTCUtil.ParseValueTypeFromString(key,"String"))
        {
            case "epc":
                result= EPC;
                break;
            case "tid":
                result= TID;
                break;
            case "user":
                result=USER;
                break;
            case "reserved":
                result=RESV;
                break;
        }
        return result;
    }
}
