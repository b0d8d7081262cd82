/*
 * Records the position of the "NxpModuleStatus:" label in a comma-separated label list, and tags
 * the result as RESPONSE_TYPE.WIFICONFIG.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.Arrays;
import java.util.List;

//<METADATA name="WifiConfig" Format="NxpModuleStatus:INT32(4),Value:INT32(4),"/>

class METADATA_WifiConfig extends MetaData {

    public int NxpModuleStatus;
    public int Value;

    METADATA_WifiConfig()
    {
        NxpModuleStatus = -1 ;
        Value = -1 ;
    }

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.WIFICONFIG;
    }

    /**
     * NxpModuleStatus becomes the element's position, for example 0 for "NxpModuleStatus:,Value:",
     * and stays -1 when no element equals the label.
     */
    public static METADATA_WifiConfig FromString(String strPayload)
    {
        METADATA_WifiConfig obj = new METADATA_WifiConfig();
        String[] array = strPayload.split(",");
        List<String> name = Arrays.asList(array);
        if (strPayload.contains("NxpModuleStatus:")) {
            obj.NxpModuleStatus = name.indexOf("NxpModuleStatus:");
        }
        return obj;
    }
}
