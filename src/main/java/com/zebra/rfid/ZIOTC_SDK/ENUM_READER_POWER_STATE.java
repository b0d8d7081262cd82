/*
 * Maps the reader power state codes 0 to 5 to constants, from POWER_STATE_OFF through
 * POWER_STATE_UNKNOWN, with getEnumValue returning the same code.
 */
package com.zebra.rfid.ZIOTC_SDK;

public enum ENUM_READER_POWER_STATE
{
    POWER_STATE_OFF(0),
    POWER_STATE_STANDBY(1),
    POWER_STATE_ACTIVE(2),
    POWER_STATE_RF_ACTIVE(3),
    POWER_STATE_BT_OFF(4),
    POWER_STATE_UNKNOWN(5);
    private int enumValue;
    private ENUM_READER_POWER_STATE(int type){
        enumValue = type;
    }
    public int getEnumValue(){
        return this.enumValue;
    }

    /**
     * A parsed value outside 0 to 5 returns null rather than POWER_STATE_UNKNOWN, so callers must
     * handle both the unknown state and null.
     */
    public static ENUM_READER_POWER_STATE getEnum(String value)
    {
        ENUM_READER_POWER_STATE result = null;
        switch ((int)ZIOTCUtil.ParseValueTypeFromString(value,"int"))
        {
            case 0:
                result= POWER_STATE_OFF;
                break;
            case 1:
                result= POWER_STATE_STANDBY;
                break;
            case 2:
                result= POWER_STATE_ACTIVE;
                break;
            case 3:
                result= POWER_STATE_RF_ACTIVE;
                break;
            case 4:
                result= POWER_STATE_BT_OFF;
                break;
            case 5:
                result= POWER_STATE_UNKNOWN;
                break;
        }
        return result;
    }
}
