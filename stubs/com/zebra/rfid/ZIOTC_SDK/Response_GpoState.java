// Stand-in for the Zebra ZIOTC SDK's Response_GpoState: the level ("HIGH"/"LOW") of each GPO port by
// its 1-based number, from the "response" object of the reply (port number to level).
package com.zebra.rfid.ZIOTC_SDK;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class Response_GpoState extends ResponseMsg {
    public HashMap<Integer, String> GpoState = new HashMap<Integer, String>();

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.GPOSTATE;
    }

    public static Response_GpoState FromJson(JSONObject jsonObject) {
        Response_GpoState object = new Response_GpoState();
        try {
            JSONObject ports = new JSONObject(jsonObject.getString("response"));
            for (Iterator<String> keys = ports.keys(); keys.hasNext(); ) {
                String key = keys.next();
                object.GpoState.put(Integer.valueOf(key), ports.getString(key));
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return object;
    }
}
