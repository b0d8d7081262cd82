/*
 * Describes a parameterless cloud GET request for supported link profiles. getCommand returns the
 * general config path held in cloudCommand, and this class neither builds nor reads any JSON.
 */
package com.zebra.rfid.ZIOTC_SDK;

public class Command_GetSupportedLinkprofiles extends Command
{public static final String commandName="GetSupportedLinkprofiles";@Override
	public COMMAND_TYPE getCommandType() {return COMMAND_TYPE.COMMAND_GETSUPPORTEDLINKPROFILES;}
	public static final String cloudCommand="GET:/cloud/config";
	public Command_GetSupportedLinkprofiles() { }
	@Override
	public String getCommandName() {return "GetSupportedLinkprofiles";}
	@Override
	public String getCommand() {return "GET:/cloud/config";}
	@Override
	public void FromJsonString(String jsonResponse) {
		
	}
	@Override
	public String ToJsonString() {
		return null;
	}

}
