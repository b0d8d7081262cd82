// Stand-in for the Zebra ZIOTC SDK's Response_RegulatoryConfig: a reader's region settings, from the
// "response" object of its GetRegion reply, or from the first entry of the standards list of a
// GetAllSupportedStandardList reply. Keys: region, standardName, hopping, channels, channelSelectable,
// lbtConfigurable, maxTxPower, minTxPower; a key that is missing leaves its field at the default.
package com.zebra.rfid.ZIOTC_SDK;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Response_RegulatoryConfig extends ResponseMsg {
    public String RegionName = "";
    public String StandardName = "";
    public boolean HoppingConfigurable;
    public String[] SupportedChannels = new String[0];
    public boolean isChannelSelectable;
    public boolean isLBTConfigurable;
    public int maxTransmitPowerLevelValue;
    public int minTransmitPowerLevelValue;

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.REGULATORYCONFIG;
    }

    public static Response_RegulatoryConfig FromJson(JSONObject jsonObject) {
        try {
            return fromConfig(new JSONObject(jsonObject.getString("response")));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public static Response_RegulatoryConfig StandardFromJson(JSONObject jsonObject) {
        try {
            JSONObject response = new JSONObject(jsonObject.getString("response"));
            Response_RegulatoryConfig object = fromConfig(response.getJSONArray("standards").getJSONObject(0));
            if (object.RegionName.isEmpty()) object.RegionName = response.optString("region", "");
            return object;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    private static Response_RegulatoryConfig fromConfig(JSONObject config) throws JSONException {
        Response_RegulatoryConfig object = new Response_RegulatoryConfig();
        object.RegionName = config.optString("region", "");
        object.StandardName = config.optString("standardName", "");
        object.HoppingConfigurable = config.optBoolean("hopping", false);
        JSONArray channels = config.optJSONArray("channels");
        if (channels != null) {
            object.SupportedChannels = new String[channels.length()];
            for (int i = 0; i < channels.length(); i++)
                object.SupportedChannels[i] = channels.getString(i);
        }
        object.isChannelSelectable = config.optBoolean("channelSelectable", false);
        object.isLBTConfigurable = config.optBoolean("lbtConfigurable", false);
        object.maxTransmitPowerLevelValue = config.optInt("maxTxPower", 0);
        object.minTransmitPowerLevelValue = config.optInt("minTxPower", 0);
        return object;
    }
}
