// Stand-in for the Zebra RFID API3 SDK's ENUM_EP_PROTOCOL_TYPE: the protocol of an endpoint configuration, carried as the word the reader's command text gives for it (the endpoint command writes that word back). No caller names a value, so the stand-in holds the word it was parsed from.
package com.zebra.rfid.api3;

public class ENUM_EP_PROTOCOL_TYPE {
    private final String m_sValue;

    private ENUM_EP_PROTOCOL_TYPE(String sValue) { m_sValue = sValue; }

    public String getEnumValue() { return m_sValue; }

    public static ENUM_EP_PROTOCOL_TYPE getEnum(String value) {
        return value == null ? null : new ENUM_EP_PROTOCOL_TYPE(value.trim());
    }
}
