/*
 * Names trigger press and release events with codes 0 and 1, and getEnum turns a numeric string
 * back into a constant.
 */
package com.zebra.rfid.ZIOTC_SDK;

/**
 * Trigger event type enumeration.
 */
public enum ENUM_TRIGGER_ID {

    TRIGGER_PRESS(0),
    TRIGGER_RELEASE(1);


    private int enumValue;

    ENUM_TRIGGER_ID(int Value){
        this.enumValue = Value;
    }

    public int getEnumValue(){
        return enumValue;
    }

    /**
     * Codes other than 0 and 1 return null.
     */
    public static ENUM_TRIGGER_ID getEnum(String strEnum)
    {
        strEnum = ZIOTCUtil.ParseValueTypeFromString(strEnum,"int").toString();
        switch(Integer.parseInt(strEnum))
        {
            case 0 :
                return TRIGGER_PRESS;
            case 1:
                return TRIGGER_RELEASE;
        }
        return null;
    }

};
