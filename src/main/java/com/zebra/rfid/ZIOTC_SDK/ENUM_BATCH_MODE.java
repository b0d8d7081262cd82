/*
 * Maps the batch mode codes 0, 1 and 2 to DISABLE, AUTO and ENABLE.
 */
package com.zebra.rfid.ZIOTC_SDK;

public enum ENUM_BATCH_MODE
{
    DISABLE(0),
    AUTO(1),
    ENABLE(2);
    private int enumValue;
    private ENUM_BATCH_MODE(int type){
        enumValue = type;
    }
    public int getEnumValue(){
        return this.enumValue;
    }

    /**
     * Any parsed integer other than 0, 1 or 2 returns null, so callers must check the result.
     */
    public static ENUM_BATCH_MODE getEnum(String value)
    {
        ENUM_BATCH_MODE result = null;
        switch ((int)ZIOTCUtil.ParseValueTypeFromString(value,"int"))
        {
            case 0:
                result= DISABLE;
                break;
            case 1:
                result= AUTO;
                break;
            case 2:
                result=ENABLE;
                break;
        }
        return result;
    }
}
