/*
 * Records the position of the "cmFriendlyName:" label in a comma-separated label list as
 * FriendlyName, and tags the result as RESPONSE_TYPE.READERFRIENDLYNAME.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.Arrays;
import java.util.List;

//<METADATA name="ReaderFriendlyName" Format="cmFriendlyName:STRING(word),"/>
class METADATA_ReaderFriendlyName extends MetaData {
    /**
     * No constructor sets this field, so it starts at Java's default 0, and FromString leaves it
     * at 0 when the label does not appear anywhere in the payload.
     */
    public int FriendlyName;

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.READERFRIENDLYNAME;

    }

    public static METADATA_ReaderFriendlyName FromString(String strPayload)
    {
        METADATA_ReaderFriendlyName obj = new METADATA_ReaderFriendlyName();
        String[] array = strPayload.split(",");
        List<String> name = Arrays.asList(array);

        if (strPayload.contains("cmFriendlyName:")) {

            obj.FriendlyName = name.indexOf("cmFriendlyName:");
        }

        return obj;

    }
}
