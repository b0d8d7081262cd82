// Stand-in for the Zebra RFID API3 SDK's NETWORK_CONFIG: the network interface a configuration is for.
package com.zebra.rfid.api3;

public enum NETWORK_CONFIG {
    ENET,
    WIFI;
}
