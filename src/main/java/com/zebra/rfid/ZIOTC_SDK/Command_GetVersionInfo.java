/*
 * Describes a parameterless cloud GET request for version information; getCommand returns the same
 * fixed path as cloudCommand, and this class neither builds nor reads any JSON.
 */
package com.zebra.rfid.ZIOTC_SDK;

public class Command_GetVersionInfo extends Command
{ public static final String commandName="GetVersionInfo";
	@Override
	public COMMAND_TYPE getCommandType() {return COMMAND_TYPE.COMMAND_GETVERSIONINFO;}
	public static final String cloudCommand="GET:/cloud/version";
	public Command_GetVersionInfo() { }
	@Override
	public String getCommandName() {return "GetVersionInfo";}
	@Override
	public String getCommand() {return "GET:/cloud/version";}
	@Override
	public void FromJsonString(String jsonResponse) {
		
	}
	@Override
	public String ToJsonString() {
		return null;
	}

}
