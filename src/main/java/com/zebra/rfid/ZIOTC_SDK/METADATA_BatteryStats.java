/*
 * Finds where the name and value columns sit in a battery-statistics record. FromString splits the
 * comma-separated labels and stores each label's position, or -1 when it is missing, and
 * getResponseType tags the result as RESPONSE_TYPE.BATTERYSTATS.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.Arrays;
import java.util.List;

//<METADATA name="BatteryStats" Format="Name:STRING(word),Value:STRING(word),"></METADATA>
class METADATA_BatteryStats extends MetaData {

    public int Name_index;
    public int Value_index;


    @Override
    public RESPONSE_TYPE getResponseType() {

            return RESPONSE_TYPE.BATTERYSTATS;
    }

    METADATA_BatteryStats()
    {
        Name_index = -1 ;
        Value_index = -1;
    }

    /**
     * Example: "Name:,Value:," splits into two elements, giving Name_index 0 and Value_index 1,
     * because the trailing comma adds no empty element.
     */
    public static METADATA_BatteryStats FromString(String strPayload)
    {
        METADATA_BatteryStats obj = new METADATA_BatteryStats();
        String[] array = strPayload.split(",");
        List<String> name = Arrays.asList(array);

        if (strPayload.contains("Name:")) {
            obj.Name_index = name.indexOf("Name:");
        }
        if (strPayload.contains("Value:")) {
            obj.Value_index = name.indexOf("Value:");
        }
        return obj;

    }
}
