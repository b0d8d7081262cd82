package com.zebra.rfid.ZIOTC_SDK;

/**
 * Batch Mode USB provides by user. Either disable or Enable.
 */
public enum NUM_RFID_TAG_REPORT_BATCH_MODE_USB {
    /**
     * The codes are 0 and 2, not 0 and 1.
     */
    DISABLE(0),
    ENABLE(2);

    private int enumValue;
    NUM_RFID_TAG_REPORT_BATCH_MODE_USB(int Value){

        this.enumValue = Value;

    }
    public int getEnumValue(){
        return enumValue;
    }
    public static NUM_RFID_TAG_REPORT_BATCH_MODE_USB getEnum(String strEnum)
    {
        strEnum = ZIOTCUtil.ParseValueTypeFromString(strEnum,"int").toString();
        // Parsing accepts 1 as well as 2 for ENABLE; getEnumValue returns 2, so a value read back
        // round-trips.
        switch (Integer.parseInt(strEnum)){
            case 0:
                return DISABLE;
            case 1:
            case 2:
                return ENABLE;
        }
        return null;
    }

}
