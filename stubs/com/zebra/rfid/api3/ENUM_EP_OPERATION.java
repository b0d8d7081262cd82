// Stand-in for the Zebra RFID API3 SDK's ENUM_EP_OPERATION: the operation of an endpoint configuration, carried as the word the reader's command text gives for it (the endpoint command writes that word back). ProtocolASCII names NEW/DELETE/UPDATE/ACTIVATE; other values hold the word they were parsed from.
package com.zebra.rfid.api3;

public class ENUM_EP_OPERATION {
    public static final ENUM_EP_OPERATION NEW = new ENUM_EP_OPERATION("new");
    public static final ENUM_EP_OPERATION DELETE = new ENUM_EP_OPERATION("delete");
    public static final ENUM_EP_OPERATION UPDATE = new ENUM_EP_OPERATION("update");
    public static final ENUM_EP_OPERATION ACTIVATE = new ENUM_EP_OPERATION("activate");

    private final String m_sValue;

    private ENUM_EP_OPERATION(String sValue) { m_sValue = sValue; }

    public String getEnumValue() { return m_sValue; }

    /** Values with the same word (case ignored) are equal, so a parsed value equals its named constant. */
    @Override
    public boolean equals(Object o) { return o instanceof ENUM_EP_OPERATION && ((ENUM_EP_OPERATION) o).m_sValue.equalsIgnoreCase(m_sValue); }

    @Override
    public int hashCode() { return m_sValue.toLowerCase(java.util.Locale.ENGLISH).hashCode(); }

    public static ENUM_EP_OPERATION getEnum(String value) {
        return value == null ? null : new ENUM_EP_OPERATION(value.trim());
    }
}
