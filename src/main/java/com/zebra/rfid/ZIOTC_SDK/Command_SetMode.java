/*
 * Sends a reader mode to the cloud mode PUT route as a caller-built JSON object. setReaderMode
 * stores the object and ToJsonString returns its text, so setReaderMode has to be called first.
 */
package com.zebra.rfid.ZIOTC_SDK;

import org.json.JSONObject;

public class Command_SetMode extends Command
{
    public static final String commandName = "Setmode";
    public static final String cloudCommand = "PUT:/cloud/mode";

    @Override
    public COMMAND_TYPE getCommandType()
    {
        return COMMAND_TYPE.COMMAND_SETMODE;
    }
   
    public Command_SetMode()
    {
    }

    private JSONObject mReaderMode;

    
    
    @Override
    public String ToJsonString()
    {
		  String jsonString = mReaderMode.toString();
		  return jsonString;
    }
        
    
    @Override
    public String getCommandName()
    {
        return commandName;
    }


    @Override
    public String getCommand()
    {
        return cloudCommand;
    }

	@Override
    public void FromJsonString(String str)
    {	
    	
    }

	/**
	 * The object is kept by reference, so edits the caller makes afterwards appear in the next
	 * ToJsonString.
	 */
	public void setReaderMode(JSONObject jsonObject) 
	{
		mReaderMode = jsonObject;		
	}
	
}
