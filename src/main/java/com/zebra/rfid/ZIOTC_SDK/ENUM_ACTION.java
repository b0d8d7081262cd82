/*
 * Names eight action codes, 0 to 7, and converts between a code, its constant and one of two text
 * spellings: one built from SL flag changes and one from inventory flag changes. getEnumName
 * accepts either spelling, so for every constant, feeding getEnumStringValue's output in either
 * spelling back to getEnumName returns the same constant.
 */
package com.zebra.rfid.ZIOTC_SDK;

public enum ENUM_ACTION
{
    INV_A_NOT_INV_B_OR_ASRT_SL_NOT_DSRT_SL(0),
    INV_A_OR_ASRT_SL(1),
    NOT_INV_B_OR_NOT_DSRT_SL(2),
    INV_A2BB2A_NOT_INV_A_OR_NEG_SL_NOT_ASRT_SL(3),
    INV_B_NOT_INV_A_OR_DSRT_SL_NOT_ASRT_SL(4),
    INV_B_OR_DSRT_SL(5),
    NOT_INV_A_OR_NOT_ASRT_SL(6),
    NOT_INV_A2BB2A_OR_NOT_NEG_SL(7);
    private int enumValue;
    private ENUM_ACTION(int type){
        enumValue = type;
    }
    public int getEnumValue(){
        return this.enumValue;
    }

    /**
     * A variant containing "SL" (case-sensitive) selects the SL spellings, and any other variant
     * selects the inventory spellings. A null variant throws NullPointerException at contains.
     */
    public String getEnumStringValue(String variant)
    {
        // This starting value is the inventory spelling of code 0, which the second switch has no
        // case for.
        String result="INVA_INVB";
        if(variant.contains("SL"))
        {
            // Example: INV_B_OR_DSRT_SL has code 5, so variant "SL" gives "DEASSERTSL_NOTHING",
            // while a variant without "SL" gives "INVB_NOTHING".
            switch (this.getEnumValue())
            {
                case 0:
                    result= "ASSERTSL_DEASSERTSL";
                    break;
                case 1:
                    result= "ASSERTSL_NOTHING";
                    break;
                case 2:
                    result= "NOTHING_DEASSERTSL";
                    break;
                case 3:
                    result= "NEGATESL_NOTHING";
                    break;
                case 4:
                    result= "DEASSERTSL_ASSERTSL";
                    break;
                case 5:
                    result= "DEASSERTSL_NOTHING";
                    break;
                case 6:
                    result= "NOTHING_ASSERTSL";
                    break;
                case 7:
                    result= "NOTHING_NEGATESL";
                    break;
            }
        }
        else
        {
            switch (this.getEnumValue())
            {
                case 1:
                    result=  "INVA_NOTHING";
                    break;
                case 2:
                    result= "NOTHING_INVB";
                    break;
                case 3:
                    result= "FLIPAB_NOTHING";
                    break;
                case 4:
                    result= "INVB_INVA";
                    break;
                case 5:
                    result= "INVB_NOTHING";
                    break;
                case 6:
                    result= "NOTHING_INVA";
                    break;
                case 7:
                    result= "NOTHING_FLIPAB";
                    break;
            }
        }
        return result;
    }

    /**
     * A parsed code outside 0 to 7 leaves res null.
     */
    public static ENUM_ACTION getEnum(String key)
    {
        ENUM_ACTION res = null;
        switch ((int)ZIOTCUtil.ParseValueTypeFromString(key,"int"))
        {
            case 0:
                res= INV_A_NOT_INV_B_OR_ASRT_SL_NOT_DSRT_SL;
                break;
            case 1:
                res= INV_A_OR_ASRT_SL;
                break;
            case 2:
                res= NOT_INV_B_OR_NOT_DSRT_SL;
                break;
            case 3:
                res= INV_A2BB2A_NOT_INV_A_OR_NEG_SL_NOT_ASRT_SL;
                break;
            case 4:
                res= INV_B_NOT_INV_A_OR_DSRT_SL_NOT_ASRT_SL;
                break;
            case 5:
                res= INV_B_OR_DSRT_SL;
                break;
            case 6:
                res= NOT_INV_A_OR_NOT_ASRT_SL;
                break;
            case 7:
                res= NOT_INV_A2BB2A_OR_NOT_NEG_SL;
                break;
        }
        return res;
    }

    /**
     * Each case pair lists the inventory and SL spellings of one code, so either spelling decodes
     * to the same constant. An unknown name returns null, and a null name throws
     * NullPointerException at the switch.
     */
    public static ENUM_ACTION getEnumName(String name)
    {
        ENUM_ACTION res = null;
        switch (name)
        {
            case "ASSERTSL_DEASSERTSL":
            case "INVA_INVB":
                res= INV_A_NOT_INV_B_OR_ASRT_SL_NOT_DSRT_SL;
                break;
            case "INVA_NOTHING":
            case "ASSERTSL_NOTHING":
                res= INV_A_OR_ASRT_SL;
                break;
            case "NOTHING_DEASSERTSL":
            case "NOTHING_INVB":
                res= NOT_INV_B_OR_NOT_DSRT_SL;
                break;
            case "NEGATESL_NOTHING":
            case "FLIPAB_NOTHING":
                res= INV_A2BB2A_NOT_INV_A_OR_NEG_SL_NOT_ASRT_SL;
                break;
            case "DEASSERTSL_ASSERTSL":
            case "INVB_INVA":
                res= INV_B_NOT_INV_A_OR_DSRT_SL_NOT_ASRT_SL;
                break;
            case "INVB_NOTHING":
            case "DEASSERTSL_NOTHING":
                res= INV_B_OR_DSRT_SL;
                break;
            case "NOTHING_ASSERTSL":
            case "NOTHING_INVA":
                res= NOT_INV_A_OR_NOT_ASRT_SL;
                break;
            case "NOTHING_NEGATESL":
            case "NOTHING_FLIPAB":
                res= NOT_INV_A2BB2A_OR_NOT_NEG_SL;
                break;
        }
        return res;
    }
}
