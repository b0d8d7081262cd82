/*
 * Reads one name/value battery statistic from a comma-separated record, taking column positions
 * from a METADATA_BatteryStats.
 */
package com.zebra.rfid.ZIOTC_SDK;

public class Response_BatteryStats extends ResponseMsg
{
    public String Name;
    public String Value;

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.BATTERYSTATS;
    }

    public static Response_BatteryStats FromString(String str, MetaData metaData)
    {
        // The metaData argument must be a METADATA_BatteryStats or the cast throws.
        METADATA_BatteryStats meta = (METADATA_BatteryStats)metaData;
        Response_BatteryStats Response= new Response_BatteryStats();

        String[] fields = str.split(",", -1);	// -1 keeps trailing empty fields

        // A position of -1 or one past the end of the record leaves Name null; the same check
        // guards Value below.
        if (-1 != meta.Name_index && meta.Name_index<fields.length)
        {
            String fieldVal = fields[meta.Name_index];

            if (null != fieldVal)
            {
                Response.Name = fieldVal;
            }
        }

        if (-1 != meta.Value_index && meta.Value_index<fields.length)
        {
            String fieldVal = fields[meta.Value_index];

            if (null != fieldVal)
            {
                Response.Value = fieldVal;
            }
        }

        return Response;
    }

}
