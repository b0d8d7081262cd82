/*
 * Builds the JSON body for the cloud gpo PUT route that drives one output port. Port and state are
 * plain fields with getters and setters. ToJsonString always writes both, so unset values go out
 * as 0 and false.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Command_SetGpoState extends Command
{
    public static final String commandName = "SetGpoState";
    public static final String cloudCommand = "PUT:/cloud/gpo";

    private Map<String, Boolean> _paramPresentDict = new HashMap<>();

    @Override
    public COMMAND_TYPE getCommandType()
    {
        return COMMAND_TYPE.COMMAND_SETGPOSTATE;
    }

    public Command_SetGpoState()
    {
        _paramPresentDict.put("Port",false);
        _paramPresentDict.put("gpo_state",false);
    }

    private int Port;
    public int getPort()
    {
        return this.Port;
    }
    public void setPort(int value)
    {
        this.Port = value;
    }

    private boolean gpo_state;
    public boolean isGpo_state()
    {
        return this.gpo_state;
    }
    public void setGpo_state(boolean value)
    {
        this.gpo_state = value;
    }

    @Override
    public String getCommandName()
    {
        return commandName;
    }

    /**
     * Port 2 with state true gives a body with "port":2 and "state":true. A JSONException is
     * dropped, and whatever was put before it is returned.
     */
    @Override
    public String ToJsonString()
    {
        JSONObject json = new JSONObject();
        
		try {
			json.put("port", getPort());
			json.put("state", isGpo_state());
		} catch (JSONException e) {
		}
		  String jsonString = json.toString();
		  return jsonString;
    }
    
    @Override
    public String getCommand()
    {
        return cloudCommand;
    }
    
    @Override
    public void FromJsonString(String str) {
        
    }

}
