/*
 * Records the position of the DeviceOncradle label in a comma-separated label list as
 * cardleStatus, and tags the result as RESPONSE_TYPE.CRADLESTATUS.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.Arrays;
import java.util.List;

//<METADATA name="CradleStatus" Format="DeviceOncradle:INT32(4),">

class METADATA_CradleStatus extends MetaData{

    public int cardleStatus;

    @Override
    public RESPONSE_TYPE getResponseType() {

        return RESPONSE_TYPE.CRADLESTATUS;
    }

    METADATA_CradleStatus()
    {
        cardleStatus = -1;
    }


    /**
     * cardleStatus holds a position, not a status. It is -1 when no element equals
     * "DeviceOncradle:" and 1 for "X:,DeviceOncradle:".
     */
    public static METADATA_CradleStatus FromString(String strPayload)
    {
        METADATA_CradleStatus obj = new METADATA_CradleStatus();
        String[] array = strPayload.split(",");
        List<String> name = Arrays.asList(array);
        if (strPayload.contains("DeviceOncradle:")) {
            obj.cardleStatus = name.indexOf("DeviceOncradle:");
        }
        return obj;

    }

}
