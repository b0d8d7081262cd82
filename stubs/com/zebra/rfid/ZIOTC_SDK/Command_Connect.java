// Stand-in for the Zebra ZIOTC SDK's Command_Connect: the request that opens a session with a reader.
package com.zebra.rfid.ZIOTC_SDK;

import org.json.JSONException;
import org.json.JSONObject;

public class Command_Connect extends Command {
    public static final String commandName = "Connect";

    @Override
    public COMMAND_TYPE getCommandType() { return COMMAND_TYPE.NON_CONFIG; }

    @Override
    public String getCommandName() { return commandName; }

    @Override
    public String getCommand() { return commandName.toLowerCase(); }

    @Override
    public void FromJsonString(String jsonResponse) {
    }

    @Override
    public String ToJsonString() {
        try {
            return new JSONObject().put("command", getCommand()).toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
