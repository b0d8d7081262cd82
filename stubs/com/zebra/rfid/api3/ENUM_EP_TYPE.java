// Stand-in for the Zebra RFID API3 SDK's ENUM_EP_TYPE: the endpoint type of an endpoint configuration, carried as the word the reader's command text gives for it (the endpoint command writes that word back). ProtocolASCII names SOTI; other values hold the word they were parsed from.
package com.zebra.rfid.api3;

public class ENUM_EP_TYPE {
    public static final ENUM_EP_TYPE SOTI = new ENUM_EP_TYPE("soti");

    private final String m_sValue;

    private ENUM_EP_TYPE(String sValue) { m_sValue = sValue; }

    public String getEnumValue() { return m_sValue; }

    /** Values with the same word (case ignored) are equal, so a parsed value equals its named constant. */
    @Override
    public boolean equals(Object o) { return o instanceof ENUM_EP_TYPE && ((ENUM_EP_TYPE) o).m_sValue.equalsIgnoreCase(m_sValue); }

    @Override
    public int hashCode() { return m_sValue.toLowerCase(java.util.Locale.ENGLISH).hashCode(); }

    public static ENUM_EP_TYPE getEnum(String value) {
        return value == null ? null : new ENUM_EP_TYPE(value.trim());
    }
}
