/*
 * Flattens a reader status reply into a string map. FromJson parses the string under "response",
 * records the antenna count and each antenna's state, then copies seven named status fields. Any
 * missing field aborts parsing with an unchecked exception.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Response_ReaderStatus extends ResponseMsg {
    public HashMap<String, String> readerStatus = new HashMap<String, String>();

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.READERSTATUS;
    }

    public static Response_ReaderStatus FromJson(JSONObject jsonObjt) {
        Response_ReaderStatus object = new Response_ReaderStatus();
        try
        {
            JSONObject jsonObject = new JSONObject(jsonObjt.getString("response"));
            JSONObject antennaObj = jsonObject.getJSONObject("antennas");
            // The count is the number of keys in "antennas", and the loop expects those keys to be
            // "1" through that count. For example, {"1":"connected","2":"disconnected"} gives
            // numAntennasSupported "2", Antenna_1 "connected" and Antenna_2 "disconnected". A gap,
            // such as keys "1" and "3", makes getString("2") throw.
            object.readerStatus.put("numAntennasSupported",String.valueOf(antennaObj.length()));
            for (int i=1;i<=antennaObj.length();i++)
               object.readerStatus.put("Antenna_"+i,antennaObj.getString(String.valueOf(i)));

            object.readerStatus.put("powerNegotiation",String.valueOf(jsonObject.getString("powerNegotiation")));
            object.readerStatus.put("powerSource",String.valueOf(jsonObject.getString("powerSource")));
            object.readerStatus.put("radioActivity",String.valueOf(jsonObject.getString("radioActivity")));
            object.readerStatus.put("radioConnection",String.valueOf(jsonObject.getString("radioConnection")));
            object.readerStatus.put("systemTime",String.valueOf(jsonObject.getString("systemTime")));
            object.readerStatus.put("temperature",String.valueOf(jsonObject.getString("temperature")));
            object.readerStatus.put("uptime",String.valueOf(jsonObject.getString("uptime")));

        }
        catch (JSONException e)
        {
            throw new RuntimeException(e);
        }
        return object;
    }
}
