package com.zebra.rfid.ZIOTC_SDK;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Response_StartTrigger extends ResponseMsg {
    private String Type;
    private boolean isRadioStartCondition;
    private String radioStartConditionType;
    private boolean isGpis;
    private int gpisPort;
    private String gpisSignal;

    /**
     * Type of the start trigger
     *
     * @return Type
     */
    public String getType() {
        return Type;
    }
    /**
     * Is Start trigger RadioStarCondition?
     * @return isRadioStartCondition
     */
    public boolean isRadioStartCondition() {
        return isRadioStartCondition;
    }
    /**
     * If RADIO_START_CONDITION parameter is available, this field holds its "type" value.
     * @return radioStartConditionType
     */
    public String getRadioStartConditionType() {
        return radioStartConditionType;
    }
    /**
     * Is start trigger type is GPIS?
     * @return isGpis
     */
    public boolean isGpis() {
        return isGpis;
    }
    /**
     * get start trigger input port of gpio
     * @return gpisPort
     */
    public int getGpisPort() {
        return gpisPort;
    }
    /**
     * get start trigger gpio signal type
     * @return gpisSignal
     */
    public String getGpisSignal() {
        return gpisSignal;
    }

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.NETWORKSTATUS;
    }

    /**
     * Reads the start trigger from "radioStartConditions". A missing object leaves every field at
     * its default, and the GPI fields are set only when "type" is present.
     */
    public static Response_StartTrigger FromJson(JSONObject jsonObjt) {
        Response_StartTrigger object = new Response_StartTrigger();
        try {
            if (jsonObjt.has("radioStartConditions")) {
                object.isRadioStartCondition = true;
                JSONObject radioStartCondition = jsonObjt.getJSONObject("radioStartConditions");
                if (radioStartCondition.has("type")) {
                    object.radioStartConditionType = radioStartCondition.getString("type");
                    // When a "gpis" array is present, it must have at least one entry holding
                    // "port" and "signal". Otherwise the exception is rethrown
                    // unchecked.
                    if (radioStartCondition.has("gpis")) {
                        JSONArray jsonArray = radioStartCondition.getJSONArray("gpis");
                        // Only the first GPI entry is read, and any further entries are ignored.
                        JSONObject gpisObject = jsonArray.getJSONObject(0);
                        object.gpisPort = gpisObject.getInt("port");
                        object.gpisSignal = gpisObject.getString("signal");
                    }
                }
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return object;
    }
}
