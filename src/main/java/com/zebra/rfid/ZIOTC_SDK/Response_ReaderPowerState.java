/*
 * Pulls the power state number out of one comma-separated reply, using the field position held in
 * the matching metadata object.
 */
package com.zebra.rfid.ZIOTC_SDK;

public class Response_ReaderPowerState extends ResponseMsg {
    public int Power_State;

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.READERPOWERSTATE;
    }

    public static Response_ReaderPowerState FromString(String responseString, MetaData metaData) {

        // hold the metadata here
        METADATA_ReaderPowerState metadata = (METADATA_ReaderPowerState) metaData;
        Response_ReaderPowerState item = new Response_ReaderPowerState();

        // split our string
        String items[] = responseString.split(",",-1);   // the -1 makes us add empty values as loose marshaling would


        // Power_State stays 0 when the metadata index is -1, meaning there is no such field, or
        // when it lies past the last field. For "on,3" with index 1 the parsed text is "3".
        if (-1 != metadata.Power_State_index && metadata.Power_State_index < items.length) {
            String value = items[metadata.Power_State_index];
            if (null != value)
                item.Power_State = (int)ZIOTCUtil.ParseValueTypeFromString(value, "int", "");
        }

        return item;
    }
}
