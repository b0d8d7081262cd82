/*
 * Describes a parameterless cloud request for the list of supported regions: getCommand returns a
 * fixed GET path equal to the cloudCommand constant, and this class neither builds nor reads any
 * JSON.
 */
package com.zebra.rfid.ZIOTC_SDK;

public class Command_GetAllSupportedRegions extends Command
{public static final String commandName="GetAllSupportedRegions";@Override
	public COMMAND_TYPE getCommandType() {return COMMAND_TYPE.COMMAND_GETALLSUPPORTEDREGIONS;}
	public static final String cloudCommand="GET:/cloud/supportedRegionList";
	public Command_GetAllSupportedRegions() { }
	@Override
	public String getCommandName() {return "GetAllSupportedRegions";}
	@Override
	public String getCommand() {return "GET:/cloud/supportedRegionList";}
	@Override
	public void FromJsonString(String jsonResponse) {
		
	}
	@Override
	public String ToJsonString() {
		return null;
	}

}
