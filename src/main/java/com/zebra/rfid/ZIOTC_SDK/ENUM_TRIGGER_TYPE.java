/*
 * Names the RFID, scan and dual triggers with codes 0 to 2, and getEnum maps a numeric string back
 * to a constant.
 */
package com.zebra.rfid.ZIOTC_SDK;

/**
 * Control trigger enumeration.
 */
public enum ENUM_TRIGGER_TYPE {

    TRIGGER_RFID(0),
    TRIGGER_SCAN(1),

    TRIGGER_DUAL(2);

    private int enumValue;

    ENUM_TRIGGER_TYPE(int Value){
        this.enumValue = Value;
    }

    public int getEnumValue(){
        return enumValue;
    }
    /**
     * Codes outside 0 to 2 return null, and a non-numeric string makes Integer.parseInt throw
     * NumberFormatException.
     */
    public static ENUM_TRIGGER_TYPE getEnum(String strEnum)
    {
        strEnum = ZIOTCUtil.ParseValueTypeFromString(strEnum,"int").toString();
        switch(Integer.parseInt(strEnum))
        {
            case 0 :
                return TRIGGER_RFID;
            case 1:
                return TRIGGER_SCAN;
            case 2:
                return TRIGGER_DUAL;
        }
        return null;
    }
};
