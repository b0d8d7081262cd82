/*
 * Maps spectral mask indicator constants to and from text labels. Each constant holds a label that
 * getEnumValue returns, and getEnum turns that label back into the constant, so a written-out
 * value round-trips.
 */
package com.zebra.rfid.ZIOTC_SDK;

public enum ENUM_SPECTRAL_MASK_INDICATOR {
    SMI_UNKNOWN("unKnown"),
    SMI_SI("Single"),
    SMI_MI("Multi"),
    SMI_DI("Dense");

    private String enumValue;

    ENUM_SPECTRAL_MASK_INDICATOR(String Value) {
        this.enumValue = Value;
    }

    public String getEnumValue() {
        return enumValue;
    }

    /**
     * Matching after ZIOTCUtil.ParseValueTypeFromString is exact and case-sensitive, so "Dense"
     * gives SMI_DI while "dense" or any other label returns null.
     */
    public static ENUM_SPECTRAL_MASK_INDICATOR getEnum(String strEnum) {
        strEnum = (String) ZIOTCUtil.ParseValueTypeFromString(strEnum, "String");
        switch (strEnum) {
            case "Single":
                return SMI_SI;
            case "unKnown":
                return SMI_UNKNOWN;
            case "Dense":
                return SMI_DI;
            case "Multi":
                return SMI_MI;
        }
        return null;
    }

}
