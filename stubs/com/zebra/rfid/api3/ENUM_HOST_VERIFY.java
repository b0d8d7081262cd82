// Stand-in for the Zebra RFID API3 SDK's ENUM_HOST_VERIFY: the host verification mode of an endpoint configuration, carried as the word the reader's command text gives for it (the endpoint command writes that word back). No caller names a value, so the stand-in holds the word it was parsed from.
package com.zebra.rfid.api3;

public class ENUM_HOST_VERIFY {
    private final String m_sValue;

    private ENUM_HOST_VERIFY(String sValue) { m_sValue = sValue; }

    public String getEnumValue() { return m_sValue; }

    public static ENUM_HOST_VERIFY getEnum(String value) {
        return value == null ? null : new ENUM_HOST_VERIFY(value.trim());
    }
}
