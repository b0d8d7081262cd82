/*
 * Lists the Wi-Fi commands for setting configuration, reading status, enabling, managing BSS
 * entries, scanning and connecting, each with a code 0 to 10 in declaration order. getEnumValue
 * gives the code, and getEnum maps a numeric string back to the constant.
 */
package com.zebra.rfid.ZIOTC_SDK;

public enum ENUM_WIFI_COMMAND_TYPE {
    WIFI_SETCONFIG(0),
    WIFI_GETSTATUS(1),
    WIFI_ENABLE(2),
    WIFI_DISABLE(3),
    WIFI_ADDBSS(4),
    WIFI_DELETEBSS(5),
    WIFI_lISTBSS(6),
    WIFI_SAVEBSS(7),
    WIFI_SCAN(8),
    WIFI_CONNECT(9),
    WIFI_DISCONNECT(10);


    private int enumValue;

    ENUM_WIFI_COMMAND_TYPE(int Value){
        this.enumValue = Value;
    }

    public int getEnumValue(){
        return enumValue;
    }
    public static ENUM_WIFI_COMMAND_TYPE getEnum(String strEnum)
    {

        // The string passes through ZIOTCUtil.ParseValueTypeFromString with type "int" and then
        // Integer.parseInt. For example, "6" yields WIFI_lISTBSS, while 11 or -1 return null.
        switch(Integer.parseInt(ZIOTCUtil.ParseValueTypeFromString(strEnum,"int").toString()))
        {
            case 0:
                return WIFI_SETCONFIG;
            case 1:
                return WIFI_GETSTATUS;
            case 2:
                return WIFI_ENABLE;
            case 3:
                return WIFI_DISABLE;
            case 4:
                return WIFI_ADDBSS;
            case 5:
                return WIFI_DELETEBSS;
            case 6:
                return WIFI_lISTBSS;
            case 7:
                return WIFI_SAVEBSS;
            case 8:
                return WIFI_SCAN;
            case 9:
                return WIFI_CONNECT;
            case 10:
                return WIFI_DISCONNECT;
        }
        return null;
    }
}
