/*
 * Describes a parameterless cloud GET request for the state of the GPI inputs, using the fixed
 * path held in cloudCommand; this class neither builds nor reads any JSON.
 */
package com.zebra.rfid.ZIOTC_SDK;

public class Command_GetGpiState extends Command
{public static final String commandName="GetGpiState";@Override
	public COMMAND_TYPE getCommandType() {return COMMAND_TYPE.COMMAND_GETGPISTATE;}
	public static final String cloudCommand="GET:/cloud/gpi";
	public Command_GetGpiState() { }
	@Override
	public String getCommandName() {return "GetGpiState";}
	@Override
	public String getCommand() {return "GET:/cloud/gpi";}
	@Override
	public void FromJsonString(String jsonResponse) {
		
	}
	@Override
	public String ToJsonString() {
		return null;
	}

}
