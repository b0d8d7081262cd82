/*
 * Turns a reader's JSON reply into a map from antenna number to singulation settings: tag
 * population, session, SL flag and inventory state. FromJson parses the string under "response" as
 * JSON. It then reads "query" either as an array, with one entry per antenna, or as a single
 * object for antenna 1. A JSONException is logged as a warning, and the object is returned with
 * whatever entries were added before it.
 */
package com.zebra.rfid.ZIOTC_SDK;

import com.zebra.rfid.api3.Antennas;
import com.zebra.rfid.api3.INVENTORY_STATE;
import com.zebra.rfid.api3.SESSION;
import com.zebra.rfid.api3.SL_FLAG;

import java.util.HashMap;
import java.util.logging.Level;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Response_QueryParams extends ResponseMsg {
    /**
     * Keyed by antenna number; if the same antenna number appears twice, put replaces the earlier
     * settings with the later ones.
     */
    public HashMap<Short, Antennas.SingulationControl> mapSingulationControl = new HashMap<Short, Antennas.SingulationControl>();
public Response_QueryParams() {

}
    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.NETWORKSTATUS;
    }

    public static Response_QueryParams FromJson(JSONObject jsonObjt) {
        Response_QueryParams object = new Response_QueryParams();
        try
        {
            JSONObject response = new JSONObject(jsonObjt.getString("response"));
            if (response.has("query"))
            {

                // optJSONArray gives null when "query" holds an object instead of an array, which
                // sends control to the single-object branch below.
                JSONArray jsonarray = response.optJSONArray("query");
                if(jsonarray!= null)
                {
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonObjectQuery = jsonarray.optJSONObject(i);
                        Antennas.SingulationControl singulationControl = new Antennas.SingulationControl();
                        // Missing keys fall back to optInt's 0 and optString's empty string before
                        // the enum lookups.
                        singulationControl.setTagPopulation((short) jsonObjectQuery.optInt("tagPopulation"));
                        singulationControl.setSession(SESSION.GetSession(ENUM_SESSION.getIntValue(jsonObjectQuery.optString("session"))));
                        singulationControl.Action.setSLFlag(SL_FLAG.GetSLFlag(ENUM_SL_FLAG.getIntValue(jsonObjectQuery.optString("sel"))));
                        singulationControl.Action.setInventoryState(INVENTORY_STATE.GetInventoryState(ENUM_STATE.getIntValue(jsonObjectQuery.optString("target"))));
                        if (response.has("antennas"))
                        {
                            JSONArray jsonArray = response.getJSONArray("antennas");
                            // The i-th antenna number pairs with the i-th query entry, so for
                            // query [q0, q1] and antennas [3, 5], q0 goes under key 3 and q1 under
                            // key 5. An antennas array shorter than query makes getInt throw,
                            // which ends the loop and keeps the earlier entries.
                            short antenna = (short) jsonArray.getInt(i);
                            object.mapSingulationControl.put(antenna, singulationControl);
                        }
                        else
                            object.mapSingulationControl.put((short) (i+1), singulationControl);
                    }
                }
                else
                {
                    JSONObject jsonObjectQuery = response.optJSONObject("query");
                    if (jsonObjectQuery!=null)
                    {
                        Antennas.SingulationControl singulationControl = new Antennas.SingulationControl();
                        singulationControl.setTagPopulation((short) jsonObjectQuery.optInt("tagPopulation"));
                        singulationControl.setSession(SESSION.GetSession(ENUM_SESSION.getIntValue(jsonObjectQuery.optString("session"))));
                        singulationControl.Action.setSLFlag(SL_FLAG.GetSLFlag(ENUM_SL_FLAG.getIntValue(jsonObjectQuery.optString("sel"))));
                        singulationControl.Action.setInventoryState(INVENTORY_STATE.GetInventoryState(ENUM_STATE.getIntValue(jsonObjectQuery.optString("target"))));
                        // A lone query object always describes antenna 1.
                        object.mapSingulationControl.put((short) 1, singulationControl);
                    }
                }
            }
        }
        catch (JSONException e) {
            Response_Status.LOGGER.log(Level.WARNING, "JSONException" + e.getMessage(), e);
        }
        return object;
    }
}
