/*
 * Parses a command status reply, from either a JSON object or a comma-separated "key:value"
 * string, into command, Status and message. LOGGER is shared and is also used by other response
 * classes for their warnings.
 */
package com.zebra.rfid.ZIOTC_SDK;

import com.zebra.rfid.api3.IRFIDLogger;

import java.util.logging.Level;

import org.json.JSONException;
import org.json.JSONObject;

public class Response_Status extends ResponseMsg {
    public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("Response_Status");
    public String command;
    public String Status;
    public String message;

    public static Response_Status FromJSON(JSONObject jsonObject) {
        Response_Status responseStatus = new Response_Status();
        try {
            // Both keys are required; if either is missing, the catch sets message to null and
            // returns whatever was set before.
            responseStatus.command = jsonObject.get("command").toString();
            responseStatus.Status = jsonObject.get("responseCode").toString();
            if (jsonObject.has("response")) {
                responseStatus.message = jsonObject.getString("response");
                // message first holds the raw "response" text and is replaced only when that text
                // parses as JSON with a "message" key. Text that is not a JSON object throws, so
                // the catch sets message back to null.
                JSONObject dataObjt = new JSONObject(responseStatus.message);
                if (dataObjt.has("message")) {
                    responseStatus.message = dataObjt.getString("message");
                }
            }
        } catch (JSONException e) {
            responseStatus.message = null;
        }
        return responseStatus;
    }

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.STATUS;
    }

    public static Response_Status FromString(String response) {
        Response_Status statusResponse = new Response_Status();
        // wpaconfig option responses carry the command in the third field

        if (response != null) {
            // Input that is null or has no comma leaves both fields null and reaches only the log
            // line.
            if (response.contains(",")) {
                // "wpaconfig" must match exactly, while "option" matches in any letter case.
                if (response.contains("wpaconfig") && response.toLowerCase().contains("option") ) {
                    String string[] = response.split(",");
                    if (string.length > 2 && string[0].contains(":") && string[1].contains(":") && string[2].contains(":")) {
                        if (string[0].split(":").length > 1 && string[1].split(":").length > 1 && string[2].split(":").length > 1) {
                            statusResponse.command = string[2].split(":")[1];
                            statusResponse.Status = string[1].split(":")[1];
                        }
                    }
                } else {
                    String string[] = response.split(",");
                    if (string.length > 1 && string[0].contains(":") && string[1].contains(":")) {
                        if (string[0].split(":").length > 1 && string[1].split(":").length > 1) {
                            // "command:start,status:0" gives command "start" and Status "0". Only
                            // the text between the first and second colon is kept, so "cmd:a:b"
                            // yields "a".
                            statusResponse.command = string[0].split(":")[1];
                            statusResponse.Status = string[1].split(":")[1];
                        }
                    }
                }
            }
        }
        LOGGER.log(Level.INFO,"RFIDResponse_status: statusResponse.command = " + statusResponse.command + "statusResponse.Status = " + statusResponse.Status);
        return statusResponse;
    }
}
