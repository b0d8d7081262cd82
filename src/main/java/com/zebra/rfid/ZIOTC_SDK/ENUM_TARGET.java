/*
 * Names sessions S0 to S3 and the SL flag with int codes 0 to 4. A constant can be reached from a
 * numeric string through getEnum or from a label through getEnumName, and getEnumStringValue gives
 * the label back, so label and constant round-trip.
 */
package com.zebra.rfid.ZIOTC_SDK;

public enum ENUM_TARGET {
    SESSION_S0(0),
    SESSION_S1(1),
    SESSION_S2(2),
    SESSION_S3(3),
    SL_FLAG(4);

    private int enumValue;

    ENUM_TARGET(int Value){

        this.enumValue = Value;
    }

    public int getEnumValue(){
        return enumValue;
    }

    /**
     * Example: SL_FLAG holds 4, which maps to "SL". The five constants cover codes 0 to 4, so the
     * default branch is never reached.
     */
    public String getEnumStringValue(){
        String session = "S0";
        int value = getEnumValue();
        switch(value){
            case 0: session = "S0";
                break;
            case 1:session = "S1";
                break;
            case 2:session = "S2";
                break;
            case 3:session = "S3";
                break;
            case 4:session = "SL";
                break;
            default:  session = "S0";
                break;
        }

        return session;
    }

    /**
     * Codes outside 0 to 4 return null, and a non-numeric string makes Integer.parseInt throw
     * NumberFormatException.
     */
    public static ENUM_TARGET getEnum(String strEnum){
        strEnum = ZIOTCUtil.ParseValueTypeFromString(strEnum,"int").toString();
        switch (Integer.parseInt(strEnum)){
            case 0 :
                return SESSION_S0;
            case 1 :
                return SESSION_S1;
            case 2:
                return SESSION_S2;
            case 3:
                return SESSION_S3;
            case 4 :
                return SL_FLAG;
        }
        return null;
    }

    /**
     * Labels must match exactly, so anything else, including lower-case "s1", returns null.
     */
    public static ENUM_TARGET getEnumName(String strEnum){
        switch(strEnum) {
            case "S0":
                return SESSION_S0;
            case "S1":
                return SESSION_S1;
            case "S2":
                return SESSION_S2;
            case "S3":
                return SESSION_S3;
            case "SL":
                return SL_FLAG;

        }
        return null;
    }

}
