// Stand-in for the Zebra ZIOTC SDK's Response_GpiState: the level ("HIGH"/"LOW") of each GPI port by
// its 1-based number, from the "response" object of the reply (port number to level).
package com.zebra.rfid.ZIOTC_SDK;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class Response_GpiState extends ResponseMsg {
    public HashMap<Integer, String> GpiState = new HashMap<Integer, String>();

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.GPISTATE;
    }

    public static Response_GpiState FromJson(JSONObject jsonObject) {
        Response_GpiState object = new Response_GpiState();
        try {
            JSONObject ports = new JSONObject(jsonObject.getString("response"));
            for (Iterator<String> keys = ports.keys(); keys.hasNext(); ) {
                String key = keys.next();
                object.GpiState.put(Integer.valueOf(key), ports.getString(key));
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return object;
    }
}
