/*
 * Parses the response text of a cable-loss reply into a JSONObject and exposes it through
 * getCableLoss.
 */
package com.zebra.rfid.ZIOTC_SDK;

import org.json.JSONException;
import org.json.JSONObject;

public class Response_GetCableLoss extends ResponseMsg {

    public static Response_GetCableLoss FromJson(JSONObject jObj) {
        Response_GetCableLoss Response = new Response_GetCableLoss();

        try {
            String response = jObj.getString("response");
            Response.mCableLoss = new JSONObject(response);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return Response;
    }

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.GETCABLELOSS;
    }
    /**
     * Set only by FromJson; an instance built any other way returns null from getCableLoss.
     */
    JSONObject mCableLoss;

    public JSONObject getCableLoss() {
        return mCableLoss;
    }
}
