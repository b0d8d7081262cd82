/*
 * Describes a parameterless cloud GET request for cable loss compensation: getCommand returns the
 * same fixed path as the cloudCommand constant, and this class neither builds nor reads any JSON.
 */
package com.zebra.rfid.ZIOTC_SDK;

public class Command_GetCableCompensation extends Command
{public static final String commandName="cableLossCompensation";@Override
	public COMMAND_TYPE getCommandType() {return COMMAND_TYPE.COMMAND_GETCABLELOSSCOMPENSATION;}
	public static final String cloudCommand="GET:/cloud/cableLossCompensation";
	public Command_GetCableCompensation() { }
	@Override
	public String getCommandName() {return "cableLossCompensation";}
	@Override
	public String getCommand() {return "GET:/cloud/cableLossCompensation";}
	@Override
	public void FromJsonString(String jsonResponse) {
		
	}
	@Override
	public String ToJsonString() {
		return null;
	}

}
