/*
 * Describes a parameterless cloud GET request for the state of the GPO outputs; getCommand returns
 * the same path as cloudCommand, and this class neither builds nor reads any JSON.
 */
package com.zebra.rfid.ZIOTC_SDK;

public class Command_GetGpoState extends Command
{public static final String commandName="GetGpoState";
	@Override
	public COMMAND_TYPE getCommandType() {return COMMAND_TYPE.COMMAND_GETGPOSTATE;}
	public static final String cloudCommand="GET:/cloud/gpo";
	public Command_GetGpoState() { }
	@Override
	public String getCommandName() {return "GetGpoState";}
	@Override
	public String getCommand() {return "GET:/cloud/gpo";}
    @Override
	public void FromJsonString(String jsonResponse) {
		
	}
	@Override
	public String ToJsonString() {
		return null;
	}

}
