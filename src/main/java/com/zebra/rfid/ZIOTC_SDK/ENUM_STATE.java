/*
 * Names the inventory states A, B and AB_FLIP with int codes 0 to 2. getEnum reads a numeric
 * string, while getEnumStringValue and getIntValue convert between codes and the letter forms "A",
 * "B" and "AB".
 */
package com.zebra.rfid.ZIOTC_SDK;

public enum ENUM_STATE {
    STATE_A(0),
    STATE_B(1),
    AB_FLIP(2);

    private int enumValue;

    ENUM_STATE(int Value){
        this.enumValue = Value;
    }

    public int getEnumValue(){
        return enumValue;
    }
    /**
     * Codes other than 0, 1 and 2 return null, and a string Integer.parseInt cannot read throws
     * NumberFormatException.
     */
    public static ENUM_STATE getEnum(String strEnum){
        strEnum = ZIOTCUtil.ParseValueTypeFromString(strEnum,"int").toString();
        switch (Integer.parseInt(strEnum)){
            case 0 :
                return STATE_A;
            case 1 :
                return STATE_B;
            case 2:
                return AB_FLIP;
        }
        return null;
    }
        public  String getEnumStringValue(){
            String inventoryState = "A";
            int value = getEnumValue();
            switch(value){
                case 0: inventoryState = "A";
                    break;
                case 1:inventoryState = "B";
                    break;
                case 2:inventoryState = "AB";
                    break;
                default:  inventoryState = "A";
                    break;
            }
            return inventoryState;
        }

        /**
         * Returns an int code rather than a constant, and any string other than "A", "B" or "AB",
         * such as "ab", falls back to 0, the STATE_A code. Example: "AB" gives 2, which
         * getEnum("2") turns into AB_FLIP.
         */
        public static int getIntValue(String inventoryState){
        int invState = 0;
        switch(inventoryState){
            case "A": invState = 0;
                break;
            case "B": invState = 1;
                break;
            case "AB": invState = 2;
                break;
            default : invState = 0;
        }
        return  invState;

        }

    }
