/*
 * Finds the name and value columns of a Wi-Fi status record as positions in a comma-separated
 * label list, and tags the result as RESPONSE_TYPE.WPACONFIG_STATUS.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.Arrays;
import java.util.List;

//<METADATA name="WPA_STATUS" Format="Name:STRING(word),Value:STRING(word),"/>
class METADATA_WPASTATUS extends MetaData {

    public int Name;
    public int Value;

    METADATA_WPASTATUS()
    {
        Name = -1;
        Value = -1;
    }

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.WPACONFIG_STATUS;
    }

    /**
     * Example: "Value:,Name:" gives Name 1 and Value 0. Either field stays -1 when no element
     * equals its label.
     */
    public static METADATA_WPASTATUS FromString(String strPayload)
    {
        METADATA_WPASTATUS obj = new METADATA_WPASTATUS();
        String[] array = strPayload.split(",");
        List<String> name = Arrays.asList(array);
        if (strPayload.contains("Name:")) {
            obj.Name = name.indexOf("Name:");
        }
        if (strPayload.contains("Value:")) {
            obj.Value = name.indexOf("Value:");
        }
        return obj;
    }
}
