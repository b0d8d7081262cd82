/*
 * Finds the SSID, MAC and key columns of a Wi-Fi scan result as positions in a comma-separated
 * label list, and tags the result as RESPONSE_TYPE.WPACONFIG_SCAN.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.Arrays;
import java.util.List;

/**
Wi-Fi metadata for WPA Scan
 */
class METADATA_WPAScan extends MetaData {

    public int ssid;
    public int macaddress;
    public int key;


    METADATA_WPAScan()
    {
        ssid = -1;
        macaddress = -1;
        key = -1;
    }

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.WPACONFIG_SCAN;
    }


    /**
     * The labels "SSID:", "MAC:" and "Key:" are stored in ssid, macaddress and key. For example,
     * "SSID:,MAC:" gives 0 and 1 and leaves key at -1.
     */
    public static METADATA_WPAScan FromString(String strPayload)
    {
        METADATA_WPAScan obj = new METADATA_WPAScan();
        String[] array = strPayload.split(",");
        List<String> name = Arrays.asList(array);
        if (strPayload.contains("SSID:")) {
            obj.ssid = name.indexOf("SSID:");
        }
        if (strPayload.contains("MAC:")) {
            obj.macaddress = name.indexOf("MAC:");
        }
        if (strPayload.contains("Key:")) {
            obj.key = name.indexOf("Key:");
        }
        return obj;
    }
}
