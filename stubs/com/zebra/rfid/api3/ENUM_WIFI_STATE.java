// Stand-in for the Zebra RFID API3 SDK's ENUM_WIFI_STATE: whether a saved wifi profile is connected.
package com.zebra.rfid.api3;

public enum ENUM_WIFI_STATE {
    STATE_CONNECTED, STATE_DISCONNECTED
}
