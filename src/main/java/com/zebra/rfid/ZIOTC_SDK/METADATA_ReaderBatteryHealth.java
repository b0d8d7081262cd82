/*
 * Finds the position of the "Battery Health:" label in a comma-separated label list, and tags the
 * result as RESPONSE_TYPE.READERBATTERYHEALTH.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.Arrays;
import java.util.List;

//<METADATA name="ReaderBatteryHealth" Format="Battery Health:STRING(word),"/>

class METADATA_ReaderBatteryHealth extends MetaData{

    public int BatteryHealth_index;

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.READERBATTERYHEALTH;
    }

    METADATA_ReaderBatteryHealth()
    {
        BatteryHealth_index = -1;
    }
    /**
     * The label includes a space, and splitting only on commas keeps it, so an element must read
     * exactly "Battery Health:". An element such as " Battery Health:" with a leading space leaves
     * the index at -1.
     */
    public static METADATA_ReaderBatteryHealth FromString(String strPayload)
    {
        METADATA_ReaderBatteryHealth obj = new METADATA_ReaderBatteryHealth();
        String[] array = strPayload.split(",");
        List<String> name = Arrays.asList(array);

        if (strPayload.contains("Battery Health:")) {

            obj.BatteryHealth_index = name.indexOf("Battery Health:");
        }

        return obj;

    }
}
