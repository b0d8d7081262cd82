/*
 * Locates the state, SSID, password and config columns of a BSS list by their positions in a
 * comma-separated label list, and tags the result as RESPONSE_TYPE.WPACONFIG_BSSLIST. The fields
 * hold positions, not the values themselves, and each stays -1 when its label is missing.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.Arrays;
import java.util.List;

//<METADATA name="WPAListBSS" Format="State:uint8(2),SSID:STRING(word),Password:STRING(word),Config:uint8(2),"/>

class METADATA_WPAListBSS extends MetaData {

    public int state ;
    public int ssid ;
    public int Password ;
    public int Config ;


    METADATA_WPAListBSS()
    {
        state = -1 ;
        ssid = -1;
        Password = -1 ;
        Config = -1;
    }

    @Override
    public RESPONSE_TYPE getResponseType() {

        return RESPONSE_TYPE.WPACONFIG_BSSLIST;
    }

    /**
     * Example: "State:,SSID:,Password:,Config:," gives state 0, ssid 1, Password 2 and Config 3.
     */
    public static METADATA_WPAListBSS FromString(String strPayload)
    {
        METADATA_WPAListBSS obj = new METADATA_WPAListBSS();
        String[] array = strPayload.split(",");
        List<String> name = Arrays.asList(array);

        if (strPayload.contains("State:")) {

            obj.state = name.indexOf("State:");
        }

        if (strPayload.contains("SSID:")) {

            obj.ssid = name.indexOf("SSID:");
        }

        if (strPayload.contains("Password:")) {

            obj.Password = name.indexOf("Password:");
        }

        if (strPayload.contains("Config:")) {

            obj.Config = name.indexOf("Config:");
        }
        return obj;
    }
}
