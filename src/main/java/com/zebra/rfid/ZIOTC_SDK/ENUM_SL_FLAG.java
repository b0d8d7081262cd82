/*
 * Names the four SL flag selection codes and converts a parsed integer code to its constant, or a
 * constant to a text label.
 */
package com.zebra.rfid.ZIOTC_SDK;

public enum ENUM_SL_FLAG
{
    SL_ALL(0),
    DUMMY_SL_ALL(1),
    SL_FLAG_DEASSERTED(2),
    SL_FLAG_ASSERTED(3);
    private int enumValue;
    private ENUM_SL_FLAG(int type){
        enumValue = type;
    }
    public int getEnumValue(){
        return this.enumValue;
    }
    /**
     * Codes 0 and 1 both give "ALL", so SL_ALL and DUMMY_SL_ALL cannot be told apart by their
     * labels. Code 2 gives "NOT_SL" and code 3 gives "SL".
     */
    public String getEnumStringValue()
    {
        String res="";
        switch (this.getEnumValue())
        {
            case 0:
            case 1:
                res= "ALL";
                break;
            case 2:
                res= "NOT_SL";
                break;
            case 3:
                res= "SL";
                break;
        }
        return res;
    }

    public static int getIntValue(String value)
    {
        int res=0;
        switch (value)
        {
            case "ALL":
                res=2;
                break;
            case "NOT_SL":
                res=1;
                break;
        }
        return res;
    }

    /**
     * A parsed code outside 0 to 3 returns null, so callers must check the result before use.
     */
    public static ENUM_SL_FLAG getEnum(String value)
    {
        ENUM_SL_FLAG result = null;
        switch ((int)ZIOTCUtil.ParseValueTypeFromString(value,"int"))
        {
            case 0:
                result= SL_ALL;
                break;
            case 1:
                result= DUMMY_SL_ALL;
                break;
            case 2:
                result= SL_FLAG_DEASSERTED;
                break;
            case 3:
                result=SL_FLAG_ASSERTED;
                break;
        }
        return result;
    }
}
