/*
 * Maps the beeper volume codes 0 to 3, from HIGH_BEEP to QUITE_BEEP, to constants whose
 * getEnumValue returns the same code.
 */
package com.zebra.rfid.ZIOTC_SDK;

public enum ENUM_BEEPER_VOLUME
{
    HIGH_BEEP(0),
    MEDIUM_BEE(1),
    LOW_BEEP(2),
    QUITE_BEEP(3);
    private int enumValue;
    private ENUM_BEEPER_VOLUME(int type){
        enumValue = type;
    }
    public int getEnumValue(){
        return this.enumValue;
    }

    /**
     * A parsed code outside 0 to 3 leaves the result null, so callers must handle null.
     */
    public static ENUM_BEEPER_VOLUME getEnum(String value)
    {
        ENUM_BEEPER_VOLUME result = null;
        switch ((int)ZIOTCUtil.ParseValueTypeFromString(value,"int"))
        {
            case 0:
                result= HIGH_BEEP;
                break;
            case 1:
                result= MEDIUM_BEE;
                break;
            case 2:
                result= LOW_BEEP;
                break;
            case 3:
                result= QUITE_BEEP;
                break;
        }
        return result;
    }
}
