/*
 * Names the two Wi-Fi protocols, WPAPSK as 0 and IEEE8021X as 1, and maps a numeric string back to
 * a constant in getEnum.
 */
package com.zebra.rfid.ZIOTC_SDK;

/**
 * Wi-Fi protocol type enumeration.
 */
public enum ENUM_WIFI_PROTOCOL_TYPE {
    WPAPSK(0),
    IEEE8021X(1);

    private int enumValue;

    ENUM_WIFI_PROTOCOL_TYPE(int Value){
        this.enumValue = Value;
    }

    public int getEnumValue(){
        return enumValue;
    }
    /**
     * Any code other than 0 or 1 returns null.
     */
    public static ENUM_WIFI_PROTOCOL_TYPE getEnum(String strEnum)
    {
        strEnum = ZIOTCUtil.ParseValueTypeFromString(strEnum,"int").toString();
        switch(Integer.parseInt(strEnum))
        {
            case 0 :
                return WPAPSK;
            case 1 :
                return IEEE8021X;
        }
        return null;
    }
};
