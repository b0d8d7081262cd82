/*
 * Describes a parameterless cloud GET request for reader status. The command name is GetStatus,
 * and getCommand returns the fixed path held in cloudCommand; this class neither builds nor reads
 * any JSON.
 */
package com.zebra.rfid.ZIOTC_SDK;

public class Command_GetReaderStatus extends Command
{public static final String commandName="GetStatus";@Override
	public COMMAND_TYPE getCommandType() {return COMMAND_TYPE.COMMAND_GETSTATUS;}
	public static final String cloudCommand="GET:/cloud/status";
	public Command_GetReaderStatus() { }
	@Override
	public String getCommandName() {return "GetStatus";}
	@Override
	public String getCommand() {return "GET:/cloud/status";}
	@Override
	public void FromJsonString(String jsonResponse) {
		
	}
	@Override
	public String ToJsonString() {
		return null;
	}

}
