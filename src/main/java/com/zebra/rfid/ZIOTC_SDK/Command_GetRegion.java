/*
 * Describes a cloud GET request for the configured region. A region can be stored with setregion,
 * which also marks it present, but getCommand always returns the fixed path without it. FromString
 * leaves the object unchanged.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.HashMap;
import java.util.Map;

public class Command_GetRegion extends Command
{public static final String commandName="GetRegion";@Override
	public COMMAND_TYPE getCommandType() {return COMMAND_TYPE.COMMAND_GETREGION;}
	public static final String cloudCommand="GET:/cloud/region";
	// Get properties
	private String region;
	public String getregion() {return this.region;}
	// Has
	private Map<String, Boolean> _paramPresentDict;
	public Command_GetRegion() { this._paramPresentDict = new HashMap<String, Boolean>(); this._paramPresentDict.put("region", false);}
	// Set properties
	public void setregion(String value) { this._paramPresentDict.put("region",true); this.region = value;}
	@Override
	public String getCommandName() {return "GetRegion";}
	public void FromString(String input)
	{
	}
	@Override
	public String getCommand() {return "GET:/cloud/region";}
	@Override
	public void FromJsonString(String jsonResponse) {
		
	}
	@Override
	public String ToJsonString() {
		return null;
	}

}
