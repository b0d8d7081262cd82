/*
 * Defines integer constants for communication standards and a name-and-ordinal value type whose
 * instances only this class can create, because the constructor is private.
 */
package com.zebra.rfid.api3;

public class CommunicationStandardT {

    private final String name;
    public final int ordinal;

    public static final int UNSPECIFIED = 0;
    public static final int US_FCC_PART_15 = 1;
    public static final int ETSI_302_208 = 2;
    public static final int ETSI_300_220 = 3;
    public static final int AUSTRALIA_LIPD_1W = 4;
    public static final int AUSTRALIA_LIPD_4W = 5;
    public static final int JAPAN_ARIB_STD_T89 = 6;
    public static final int HONGKONG_OFTA_1049 = 7;
    public static final int TAIWAN_DGT_LP0002 = 8;
    public static final int KOREA_MIC_ARTICLE_5_2 = 9;

    private CommunicationStandardT(String name, int ordinal) {
        this.name = name;
        this.ordinal = ordinal;
    }

    /**
     * Overloads rather than overrides Object.equals, comparing the ordinal with a plain int; for
     * ordinal 1, equals(US_FCC_PART_15) is true.
     */
    public boolean equals(int other){
        return other == this.ordinal;
    }

    public int getValue(){
        return this.ordinal;
    }

    public String toString() {return this.name; }

}
