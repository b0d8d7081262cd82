/*
 * Decodes the radio stop conditions of a JSON reply into flags, limit values and a stop trigger
 * type. FromJson fills the private fields once, and the getters only read them. Each value getter
 * is meaningful only when its matching flag is set; otherwise it returns 0 or null. Parsing
 * failures are rethrown as unchecked exceptions.
 */
package com.zebra.rfid.ZIOTC_SDK;

import com.zebra.rfid.api3.STOP_TRIGGER_TYPE;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Response_StopTrigger extends ResponseMsg {
    private boolean isRadioStopCondition;
    private boolean isTimeout;
    private boolean isAntennaCycle;
    private boolean isTagCount;
    private String radioStopConditionType;
    private boolean isGpis;
    /**
     * gpisPort and gpisSignal are parallel arrays: entry i of each comes from the same element of
     * the "gpis" array.
     */
    private int[] gpisPort;
    private String[] gpisSignal;

    /**
     * Stays null when the reply has no "radioStopConditions" object, and all flags then stay
     * false.
     */
    private STOP_TRIGGER_TYPE m_eTriggerType;
    private int radioStopConditionDuration;
    private int radioStopConditionAntennaCycles;
    private int radioStopConditionTagCount;

    /**
     * Is Radio stop trigger is timeout ?
     * @return isTimeout
     */
    public boolean isTimeout() {
        return isTimeout;
    }
    /**
     * Is Radio stop trigger is antennaCycle?
     * @return isAntennaCycle
     */
    public boolean isAntennaCycle() {
        return isAntennaCycle;
    }
    /**
     * Is Radio stop trigger is TagCount?
     * @return isTagCount
     */
    public boolean isTagCount() {
        return isTagCount;
    }
    /**
     * If isTagCount is true, get the tagcount value
     * @return radioStopConditionTagCount
     */
    public int getRadioStopConditionTagCount() {
        // Holds the "tagCount" limit, which is set only by the branch that also needs "duration".
        return radioStopConditionTagCount;
    }
    /**
     * If isTimeOut is true, get the Timeout value
     * @return radioStopConditionDuration
     */
    public int getRadioStopConditionDuration() {
        // Set by every branch except the immediate one, and 0 otherwise.
        return radioStopConditionDuration;
    }
    /**
     * If isAntennaCycle is true, get the AntennaCycle value
     * @return radioStopConditionAntennaCycles
     */
    public int getRadioStopConditionAntennaCycles() {
        // Set only together with a duration, by the N-attempts branch.
        return radioStopConditionAntennaCycles;
    }
    /**
     * Get the stop TriggerType
     * @return m_eTriggerType
     */
    public STOP_TRIGGER_TYPE getType() {
        return m_eTriggerType;
    }
    /**
     *  Is and ends contdition defined as RadioStopCondition
     * @return isRadioStopCondition
     */
    public boolean isRadioStopCondition() {
        return isRadioStopCondition;
    }
    /**
     *  get the stopconditiontype.
     * @return radioStopConditionType
     */
    public String getRadioStopConditionType() {
        return radioStopConditionType;
    }
    /**
     *  Is gpis defined in the stop trigger
     * @return isGpis
     */
    public boolean isGpis() {
        return isGpis;
    }
    /**
     *  get stop trigger GPI port.
     * @return gpisPort
     */
    public int[] getGpisPort() {
        // The same array object is returned on each call, so changes a caller makes show up in
        // later calls.
        return gpisPort;
    }
    /**
     *  get stop trigger gpi signal string.
     * @return gpisSignal
     */
    public String[] getGpisSignal() {
        return gpisSignal;
    }

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.NETWORKSTATUS;
    }

    /**
     * Reads only the top-level "radioStopConditions" key of the passed object, not a nested
     * "response" string.
     */
    public static Response_StopTrigger FromJson(JSONObject jsonObjt) {
        Response_StopTrigger object = new Response_StopTrigger();
        try {
            if (jsonObjt.has("radioStopConditions")) {
                object.isRadioStopCondition = true ;
                JSONObject radioStopCondition = jsonObjt.getJSONObject("radioStopConditions");
                // The branches are tried in this order and the first match wins. A condition
                // holding duration, tagCount and antennaCycles is therefore read as tag
                // observation, and its antennaCycles value is ignored. Every branch except the
                // last needs duration, so {"tagCount": 5} alone falls through to the immediate
                // type.
                if (radioStopCondition.has("duration") && radioStopCondition.has("tagCount")) {
                    object.isTimeout = true;
                    object.radioStopConditionDuration = radioStopCondition.getInt("duration");
                    object.isTagCount = true;
                    object.radioStopConditionTagCount = radioStopCondition.getInt("tagCount");
                    object.m_eTriggerType = STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_TAG_OBSERVATION_WITH_TIMEOUT;
                } else if (radioStopCondition.has("antennaCycles") && radioStopCondition.has("duration")) {
                    object.isAntennaCycle = true;
                    object.radioStopConditionAntennaCycles = radioStopCondition.getInt("antennaCycles");
                    object.isTimeout = true;
                    object.radioStopConditionDuration = radioStopCondition.getInt("duration");
                    object.m_eTriggerType = STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_N_ATTEMPTS_WITH_TIMEOUT;
                } else if (radioStopCondition.has("gpis") && radioStopCondition.has("duration")) {
                    object.isTimeout = true;
                    object.radioStopConditionDuration = radioStopCondition.getInt("duration");
                    object.isGpis = true;
                    // Each element needs both "port" and "signal"; an element lacking either
                    // throws, which surfaces as a RuntimeException. An empty array gives
                    // zero-length port and signal arrays.
                    JSONArray jsonArray = radioStopCondition.getJSONArray("gpis");
                    int length = jsonArray.length();
                    object.gpisPort = new int[length];
                    object.gpisSignal = new String[length];
                    for (int i = 0; i < length; i++) {
                        JSONObject gpisObject = jsonArray.getJSONObject(i);
                        object.gpisPort[i] = gpisObject.getInt("port");
                        object.gpisSignal[i] = gpisObject.getString("signal");
                    }
                    object.m_eTriggerType = STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_GPI_WITH_TIMEOUT;
                } else if (radioStopCondition.has("duration")) {
                    object.isTimeout = true;
                    object.radioStopConditionDuration = radioStopCondition.getInt("duration");
                    object.m_eTriggerType = STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_DURATION;
                } else {
                    // Reached for an empty object or one whose keys fit no branch, such as
                    // {"antennaCycles": 3}; no limit fields are set.
                    object.m_eTriggerType = STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_IMMEDIATE;
                }
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return object;
    }
}
