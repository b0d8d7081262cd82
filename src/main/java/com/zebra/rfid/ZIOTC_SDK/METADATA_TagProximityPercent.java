/*
 * Locates the proximity-percent and tag-number columns by their positions in a comma-separated
 * label list, and tags the result as RESPONSE_TYPE.TAGPROXIMITYPERCENT.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.Arrays;
import java.util.List;

class METADATA_TagProximityPercent extends MetaData {

    public int Proximitypercent_index;
    public int TagNumber_index;

    METADATA_TagProximityPercent()
    {
        Proximitypercent_index = -1 ; TagNumber_index=-1;
    }

    @Override
    public RESPONSE_TYPE getResponseType() {

        return RESPONSE_TYPE.TAGPROXIMITYPERCENT;
    }

    /**
     * Example: "TagNumber:,Proximitypercent:" gives TagNumber_index 0 and Proximitypercent_index
     * 1. Labels match case-sensitively, so "ProximityPercent:" leaves the index at -1.
     */
    public static METADATA_TagProximityPercent FromString(String strPayload)
    {
        METADATA_TagProximityPercent obj = new METADATA_TagProximityPercent();
        String[] array = strPayload.split(",");
        List<String> name = Arrays.asList(array);
        if (strPayload.contains("Proximitypercent:")) {
            obj.Proximitypercent_index = name.indexOf("Proximitypercent:");
        }
        if (strPayload.contains("TagNumber:")) {
            obj.TagNumber_index = name.indexOf("TagNumber:");
        }
        return obj;

    }
}
