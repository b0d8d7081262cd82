/*
 * Maps the modulation codes "FM0", "M2", "M4" and "M8" to constants whose names differ from the
 * codes; for example, MV_2 carries "M2".
 */
package com.zebra.rfid.ZIOTC_SDK;

public enum ENUM_MODULATION
{
    MV_FM0("FM0"),
    MV_2("M2"),
    MV_4("M4"),
    MV_8("M8");
    private String enumValue;
    private ENUM_MODULATION(String type){
        enumValue = type;
    }
    public String getEnumValue(){
        return this.enumValue;
    }
    /**
     * Lookup uses the code text, not the constant name, so a parsed "MV_2" returns null while "M2"
     * returns MV_2.
     */
    public static ENUM_MODULATION getEnum(String key)
    {
        ENUM_MODULATION result = null;
        switch ((String)ZIOTCUtil.ParseValueTypeFromString(key,"String"))
        {
            case "FM0":
                result= MV_FM0;
                break;
            case "M2":
                result= MV_2;
                break;
            case "M4":
                result= MV_4;
                break;
            case "M8":
                result=MV_8;
                break;
        }
        return result;
    }
}
