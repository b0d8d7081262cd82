// Stand-in for the Zebra RFID API3 SDK's COMMUNICATION_STANDARD: the radio standard of a reader's region, by its name.
package com.zebra.rfid.api3;

public class COMMUNICATION_STANDARD {
    private final String name;

    public COMMUNICATION_STANDARD(String name) {
        this.name = name;
    }

    public String toString() { return name; }
    private int m_nValue = -1;
    COMMUNICATION_STANDARD(String name, int nValue) { this(name); m_nValue = nValue; }
    public static final COMMUNICATION_STANDARD UNSPECIFIED = new COMMUNICATION_STANDARD("UNSPECIFIED", 0);
    public static final COMMUNICATION_STANDARD US_FCC_PART_15 = new COMMUNICATION_STANDARD("US_FCC_PART_15", 1);
    public static final COMMUNICATION_STANDARD ETSI_302_208 = new COMMUNICATION_STANDARD("ETSI_302_208", 2);
    public static final COMMUNICATION_STANDARD JAPAN_ARIB_STD_T89 = new COMMUNICATION_STANDARD("JAPAN_ARIB_STD_T89", 3);

    /** Its code (-1 for one known only by name). */
    public int getValue() { return m_nValue; }

    /** The standard with the given code; UNSPECIFIED for an unknown one. */
    public static COMMUNICATION_STANDARD GetCommunicationStandard(int nValue) { for (COMMUNICATION_STANDARD e : new COMMUNICATION_STANDARD[] {US_FCC_PART_15, ETSI_302_208, JAPAN_ARIB_STD_T89}) if (e.m_nValue == nValue) return e; return UNSPECIFIED; }
}
