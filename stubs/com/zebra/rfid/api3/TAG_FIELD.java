// Stand-in for the Zebra RFID API3 SDK's TAG_FIELD: the fields a reader reports with each tag. Each is one bit of a
// field mask (getValue); ALL_TAG_FIELDS has every bit.
package com.zebra.rfid.api3;

public enum TAG_FIELD {
    ANTENNA_ID(0x0001), FIRST_SEEN_TIME_STAMP(0x0002), LAST_SEEN_TIME_STAMP(0x0004), PC(0x0008), PEAK_RSSI(0x0010),
    TAG_SEEN_COUNT(0x0020), CRC(0x0040), XPC(0x0080), CHANNEL_INDEX(0x0100), PHASE_INFO(0x0200), TID(0x0400), USER(0x0800),
    ALL_TAG_FIELDS(0x0FFF);

    private final int m_nValue;

    TAG_FIELD(int nValue) { m_nValue = nValue; }

    public int getValue() { return m_nValue; }

    /** The field (or ALL_TAG_FIELDS) with the given bit value; a mix of bits gives ALL_TAG_FIELDS. */
    public static TAG_FIELD getTagField(int nValue) { for (TAG_FIELD e : values()) if (e.m_nValue == nValue) return e; return ALL_TAG_FIELDS; }
}
