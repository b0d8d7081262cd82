/*
 * Converts the four session codes, 0 to 3, between constants, integers and the labels "S0" to
 * "S3".
 */
package com.zebra.rfid.ZIOTC_SDK;

public enum ENUM_SESSION
{
    SESSION_S0(0),
    SESSION_S1(1),
    SESSION_S2(2),
    SESSION_S3(3);
    private int enumValue;
    private ENUM_SESSION(int type){
        enumValue = type;
    }
    public int getEnumValue(){
        return this.enumValue;
    }

    /**
     * A parsed integer outside 0 to 3 returns null.
     */
    public static ENUM_SESSION getEnum(String value)
    {
        ENUM_SESSION result = null;
        switch ((int)ZIOTCUtil.ParseValueTypeFromString(value,"int"))
        {
            case 0:
                result= SESSION_S0;
                break;
            case 1:
                result= SESSION_S1;
                break;
            case 2:
                result= SESSION_S2;
                break;
            case 3:
                result=SESSION_S3;
                break;
        }
        return result;
    }
    /**
     * "S0" is the starting value, which covers code 0 without a case of its own; for example,
     * SESSION_S2 gives "S2".
     */
    public String getEnumStringValue()
    {
        String res="S0";
        switch (this.getEnumValue())
        {
            case 1:
                res="S1";
                break;
            case 2:
                res="S2";
                break;
            case 3:
                res="S3";
                break;
        }
        return res;
    }
    /**
     * Any label other than "S1", "S2" or "S3", including "S0" and lowercase "s1", returns 0. As a
     * result, getIntValue(x.getEnumStringValue()) equals x.getEnumValue() for every constant, and
     * a null label throws NullPointerException.
     */
    public static int getIntValue(String value)
    {
        int res=0;
        switch (value)
        {
            case "S1":
                res=1;
                break;
            case "S2":
                res=2;
                break;
            case "S3":
                res=3;
                break;
        }
        return res;
    }
}
