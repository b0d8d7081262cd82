// Stand-in for the Zebra ZIOTC SDK's Response_ReportConfig: the tag fields a reader reports, read from
// the tagMetaData array of a mode.
package com.zebra.rfid.ZIOTC_SDK;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Response_ReportConfig extends ResponseMsg {
    public Param_ReportConfig ReportConfig;

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.REPORTCONFIG;
    }

    public static Response_ReportConfig FromJson(JSONArray tagMetaData) {
        Response_ReportConfig object = new Response_ReportConfig();
        if (tagMetaData == null) return object;
        try {
            object.ReportConfig = Param_ReportConfig.FromJson(new JSONObject().put("tagMetaData", tagMetaData));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return object;
    }
}
