// Stand-in for the Zebra ZIOTC SDK's Response_SupportedRegions: the regions a reader supports, from the
// "response" of its reply (a JSON array of region names).
package com.zebra.rfid.ZIOTC_SDK;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Response_SupportedRegions extends ResponseMsg {
    public ArrayList<String> supportedRegion = new ArrayList<String>();

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.SUPPORTEDREGIONS;
    }

    public static Response_SupportedRegions FromJson(JSONObject jsonObject) {
        Response_SupportedRegions object = new Response_SupportedRegions();
        try {
            JSONArray regions = new JSONArray(jsonObject.getString("response"));
            for (int i = 0; i < regions.length(); i++)
                object.supportedRegion.add(regions.getString(i));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return object;
    }
}
