/*
 * Turns an array of cable loss compensation entries into the JSON body for the cloud
 * cableLossCompensation PUT route. setCableLossCompensation stores the array, and it is read only
 * when ToJsonString runs.
 */
package com.zebra.rfid.ZIOTC_SDK;

import com.zebra.rfid.api3.CableLossCompensation;

import org.json.JSONException;
import org.json.JSONObject;

public class Command_SetCableCompensation extends Command
{
    public static final String commandName = "cableLossCompensation";
    public static final String cloudCommand = "PUT:/cloud/cableLossCompensation";

    @Override
    public COMMAND_TYPE getCommandType()
    {
        return COMMAND_TYPE.COMMAND_SETCABLELOSSCOMPENSATION;
    }



    @Override
    public String ToJsonString() {

        // With no array set there is no body; an empty array yields {}.
        if ( cableLossCompensationInfo == null)
            return null;

        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject1;
        // Keys are 1-based positions, so two entries give {"1":{...},"2":{...}}, each holding
        // cableLength and cableLossPerHundredFt. Any JSONException discards the whole body and
        // returns null.
        for ( int i = 1 ; i <= cableLossCompensationInfo.length ; i++)
        {
            try {
                jsonObject1 = new JSONObject();
                jsonObject1.put("cableLength",cableLossCompensationInfo[i-1].getCableLengthInFeet());
                jsonObject1.put("cableLossPerHundredFt",cableLossCompensationInfo[i-1].getCableLossPer100Feet());
                jsonObject.put(String.valueOf(i),jsonObject1);
            }catch (JSONException ex) {
                return null;
            }
        }
        return jsonObject.toString();
    }

    @Override
    public void FromJsonString(String str) {

    }

    @Override
    public String getCommandName() {
        return commandName;
    }

    @Override
    public String getCommand() {
        return cloudCommand;
    }

    private com.zebra.rfid.api3.CableLossCompensation[] cableLossCompensationInfo;

    /**
     * The caller's array itself is kept, so changes made to it before serializing show up in the
     * body.
     */
    public void setCableLossCompensation(CableLossCompensation[] cableLossCompensation) {
        cableLossCompensationInfo = cableLossCompensation;
    }

}
