// Stand-in for the Zebra ZIOTC SDK's Response_VersionInfo: a reader's component versions, from the
// "response" object of its reply (component name to version).
package com.zebra.rfid.ZIOTC_SDK;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class Response_VersionInfo extends ResponseMsg {
    public HashMap<String, String> versionInfo = new HashMap<String, String>();

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.VERSIONINFO;
    }

    public static Response_VersionInfo FromJson(JSONObject jsonObject) {
        Response_VersionInfo object = new Response_VersionInfo();
        try {
            JSONObject versions = new JSONObject(jsonObject.getString("response"));
            for (Iterator<String> keys = versions.keys(); keys.hasNext(); ) {
                String key = keys.next();
                object.versionInfo.put(key, versions.getString(key));
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return object;
    }
}
