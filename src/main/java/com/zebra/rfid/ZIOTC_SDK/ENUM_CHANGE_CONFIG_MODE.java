/*
 * Maps the lowercase configuration-change keywords, such as "saveconfig" and
 * "restorefactorydefaults", to constants, and back through getEnumValue.
 */
package com.zebra.rfid.ZIOTC_SDK;

public enum ENUM_CHANGE_CONFIG_MODE
{
    SAVE_CONFIG("saveconfig"),
    SAVE_CUSOME_DEFAULTS("savecustomdefaults"),
    RESTORE_CUSOME_DEFAULTS("restorecustomdefaults"),
    RESTORE_FACTORY_DEFAULTS("restorefactorydefaults");
    private String enumValue;
    private ENUM_CHANGE_CONFIG_MODE(String type){
        enumValue = type;
    }
    public String getEnumValue(){
        return this.enumValue;
    }

    /**
     * The switch compares case-sensitively against the lowercase keywords. A parsed "SaveConfig"
     * or any unknown keyword therefore returns null, and a null parse result throws
     * NullPointerException at the switch.
     */
    public static ENUM_CHANGE_CONFIG_MODE getEnum(String value)
    {
        ENUM_CHANGE_CONFIG_MODE result = null;
        switch ((String)ZIOTCUtil.ParseValueTypeFromString(value,"String"))
        {
            case "saveconfig":
                result= SAVE_CONFIG;
                break;
            case "savecustomdefaults":
                result= SAVE_CUSOME_DEFAULTS;
                break;
            case "restorecustomdefaults":
                result= RESTORE_CUSOME_DEFAULTS;
                break;
            case "restorefactorydefaults":
                result= RESTORE_FACTORY_DEFAULTS;
                break;
        }
        return result;
    }
}
