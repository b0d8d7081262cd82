package com.zebra.rfid.ZIOTC_SDK;

public enum ENUM_BLUETOOTH_MODE
{
    BLUETOOTH_CDCMODE(0),
    BLUETOOTH_HIDMODE(1);
    private int enumValue;
    private ENUM_BLUETOOTH_MODE(int type){
        enumValue = type;
    }
    public int getEnumValue(){
        return this.enumValue;
    }

    /**
     * HID mode carries enumValue 1 and is read back from 1 or 3, so a value
     * round-trips through getEnumValue.
     */
    public static ENUM_BLUETOOTH_MODE getEnum(String value)
    {
        ENUM_BLUETOOTH_MODE result = null;
        switch ((int)ZIOTCUtil.ParseValueTypeFromString(value,"int"))
        {
            case 0:
                result=BLUETOOTH_CDCMODE;
                break;
            case 1:
            case 3:
                result=BLUETOOTH_HIDMODE;
                break;
        }
        return result;
    }
}
