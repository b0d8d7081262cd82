/*
 * Pulls the reader's friendly name out of one comma-separated reply, using the field position held
 * in the matching metadata object.
 */
package com.zebra.rfid.ZIOTC_SDK;

public class Response_ReaderFriendlyName extends ResponseMsg {
    public String FriendlyName;

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.READERFRIENDLYNAME;
    }

    public static Response_ReaderFriendlyName FromString(String responseString, MetaData metaData) {

        // hold the metadata here
        METADATA_ReaderFriendlyName metadata = (METADATA_ReaderFriendlyName) metaData;
        Response_ReaderFriendlyName item = new Response_ReaderFriendlyName();

        // split our string
        String items[] = responseString.split(",",-1);   // the -1 makes us add empty values as loose marshaling would


        // In the metadata, FriendlyName holds a field index, not a name. An index of -1 or one
        // past the end leaves the result's name null. Because empty fields are kept, "x,," with
        // index 2 gives an empty name.
        if (-1 != metadata.FriendlyName && metadata.FriendlyName < items.length) {
            String value = items[metadata.FriendlyName];
            if (null != value)
                item.FriendlyName = value;
        }

        return item;
    }
}
