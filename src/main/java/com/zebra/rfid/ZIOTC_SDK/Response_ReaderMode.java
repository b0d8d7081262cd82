/*
 * Keeps the reader-mode reply as a JSON object: FromJson parses the string under "response", and
 * getreaderMode hands that object back.
 */
package com.zebra.rfid.ZIOTC_SDK;

import org.json.JSONException;
import org.json.JSONObject;

public class Response_ReaderMode extends ResponseMsg{
    JSONObject mReaderMode;
    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.READERMODE;
    }
    public static Response_ReaderMode FromJson(JSONObject jsonObjt) {
        Response_ReaderMode object = new Response_ReaderMode();
        try{

            object.mReaderMode=new JSONObject(jsonObjt.getString("response"));
        }
        catch (JSONException e)
        {
            // A missing or unparsable "response" is rethrown unchecked, so callers never receive a
            // half-built result.
            throw new RuntimeException(e);
        }
        return object;
    }

    public JSONObject getreaderMode() {
        return mReaderMode;
    }
}
