/*
 * Maps the forward link modulation names PR_ASK, SSB_ASK and DSB_ASK to constants whose names and
 * string values are identical.
 */
package com.zebra.rfid.ZIOTC_SDK;

public enum ENUM_FORWARD_LINK_MODULATION
{
    PR_ASK("PR_ASK"),
    SSB_ASK("SSB_ASK"),
    DSB_ASK("DSB_ASK");
    private String enumValue;
    private ENUM_FORWARD_LINK_MODULATION(String type){
        enumValue = type;
    }
    public String getEnumValue(){
        return this.enumValue;
    }

    /**
     * Matching is exact and case-sensitive against the three names, so a parsed "pr_ask" or any
     * other text returns null.
     */
    public static ENUM_FORWARD_LINK_MODULATION getEnum(String value)
    {
        ENUM_FORWARD_LINK_MODULATION result = null;
        switch ((String)ZIOTCUtil.ParseValueTypeFromString(value,"String"))
        {
            case "PR_ASK":
                result= PR_ASK;
                break;
            case "SSB_ASK":
                result= SSB_ASK;
                break;
            case "DSB_ASK":
                result= DSB_ASK;
                break;
        }
        return result;
    }
}
