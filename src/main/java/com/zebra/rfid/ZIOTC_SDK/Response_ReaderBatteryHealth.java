/*
 * Pulls the battery health value out of one comma-separated reply, using the field position held
 * in the matching metadata object.
 */
package com.zebra.rfid.ZIOTC_SDK;

public class Response_ReaderBatteryHealth extends ResponseMsg {
    public int BatteryHealth;

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.READERBATTERYHEALTH;
    }

    public static Response_ReaderBatteryHealth FromString(String responseString, MetaData metaData) {

        // hold the metadata here
        METADATA_ReaderBatteryHealth metadata = (METADATA_ReaderBatteryHealth) metaData;
        Response_ReaderBatteryHealth item = new Response_ReaderBatteryHealth();

        // split our string
        String items[] = responseString.split(",",-1);   // the -1 makes us add empty values as loose marshaling would


        // An index of -1 means the reply has no such field, and an index past the last field is
        // also skipped, leaving BatteryHealth at 0. For "a,,7" with index 2 the parsed text is
        // "7".
        if (-1 != metadata.BatteryHealth_index && metadata.BatteryHealth_index < items.length) {
            String value = items[metadata.BatteryHealth_index];
            if (null != value)
                item.BatteryHealth = (int)ZIOTCUtil.ParseValueTypeFromString(value, "int", "");
        }

        return item;
    }
}
