/*
 * Parses a connect reply and keeps its message as a static token shared by all instances, so each
 * FromJson call replaces the value seen everywhere.
 */
package com.zebra.rfid.ZIOTC_SDK;

import org.json.JSONException;
import org.json.JSONObject;

public class Response_Connect extends ResponseMsg{


    public static String token = "";

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.CONNECT;
    }

    public static Response_Connect FromJson(JSONObject jObj)
    {
        Response_Connect Response= new Response_Connect();

        try {
            // The response member is itself JSON text and is parsed a second time.
            JSONObject jsonObject = new JSONObject(jObj.getString("response"));
            token=jsonObject.getString("message");

        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        return Response;
    }
}
