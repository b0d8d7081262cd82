/*
 * Builds a flat array of select records from the "selects" array of a JSON reply, where each
 * element is either one record object or a nested array of them. Each record is built by
 * Param_SelectRecord.FromJson and given the index of its top-level element. A JSONException is
 * logged as a warning, and the records parsed so far are kept.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.Arrays;
import java.util.logging.Level;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Response_SelectRecords extends ResponseMsg {
    public Param_SelectRecord[] SelectRecord;

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.NETWORKSTATUS;
    }

    public static Response_SelectRecords FromJson(JSONObject jsonObjt) {
        Response_SelectRecords object = new Response_SelectRecords();
        try {
            if (jsonObjt.has("selects")) {
                JSONArray selectArray = jsonObjt.getJSONArray("selects");
                // The array size starts at the number of top-level elements and grows when nested
                // arrays need more room.
                object.SelectRecord = new Param_SelectRecord[selectArray.length()];
                int n = 0;
                // Trace for [{A}, [{B}, {C}]]: the array starts with 2 slots and A fills slot 0
                // with index 0. B then fills slot 1, and C grows the array to 3; both B and C get
                // index 1. A top-level element that is neither an object nor an array leaves its
                // slot null.
                for (int i = 0; i < selectArray.length(); i++) {
                    Object selectObj = selectArray.get(i);
                    if (selectObj instanceof JSONObject) {
                        object.SelectRecord[n++] = Param_SelectRecord.FromJson(i, selectArray.getJSONObject(i));
                    }
                    if (selectObj instanceof JSONArray) {
                        JSONArray selectStrArray = selectArray.getJSONArray(i);
                        for (int j = 0; j < selectStrArray.length(); j++) {
                            JSONObject selectStr = selectStrArray.getJSONObject(j);
                            // The slot is the next free one; the array grows when it is full.
                            if (n >= object.SelectRecord.length) {
                                object.SelectRecord = Arrays.copyOf(object.SelectRecord, n + 1);
                            }
                            object.SelectRecord[n++] = Param_SelectRecord.FromJson(i, selectStr);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            Response_Status.LOGGER.log(Level.WARNING, "JSONException" + e.getMessage(), e);
        }
        return object;
    }
}
