// Stand-in for the Zebra RFID API3 SDK's wifi security protocol enum: the protocols a WifiProfile may name.
package com.zebra.rfid.api3;

public enum ENUM_WIFI_PROTOCOL_TYPE {
    UNSUPPORTED, WPA_Personal_TKIP, WPA2_Personal_CCMP, WPA3_Personal_SAE, WPA2_Enterprise_CCMP,
    WPA3_Enterprise_CCMP, WPA3_Enterprise_GCMP_128, WPA3_Enterprise_CCMP_256,
    WPA3_Enterprise_GCMP_256_SHA256, WPA3_Enterprise_GCMP_256_SUITEB_192;
}
