// Stand-in for the Zebra RFID API3 SDK's ENUM_WIFI_CHANNELBAND_TYPE: the wifi bands a reader may use, in
// the order of their band flag (1 = 2.4 GHz, 2 = 5 GHz without DFS, 4 = 5 GHz DFS, summed) less one.
package com.zebra.rfid.api3;

public enum ENUM_WIFI_CHANNELBAND_TYPE {
    WIFI_WPA2_4GZ, WIFI_WPA5GZ_NODFS, WIFI_WPA2_4GZ_5GZ_NODFS, WIFI_WPA5GZ_DFS, WIFI_WPA2_4GZ_5GZ_DFS,
    WIFI_WPA5GZ_DFS_NODFS, WIFI_WPA2_4GZ_5GZ_DFS_NODFS
}
