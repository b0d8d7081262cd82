/*
 * Describes a cloud GET request for the current mode, with an optional verbose query flag chosen
 * by calling setVerbose before getCommand.
 */
package com.zebra.rfid.ZIOTC_SDK;

public class Command_GetMode extends Command
{public static final String commandName="Getmode";
	@Override
	public COMMAND_TYPE getCommandType() {return COMMAND_TYPE.COMMAND_GETMODE;}
	public static final String cloudCommand="GET:/cloud/mode";
	private boolean verbose = false;
	public Command_GetMode() { }
	/**
	 * There is no way to clear the flag, so once set, every later getCommand on this instance adds
	 * "?verbose=true".
	 */
	public void setVerbose()
	{
		this.verbose = true;
	}

	@Override
	public String getCommandName() {return "Getmode";}
	@Override
	public String getCommand() { 
		if(verbose){
			return "GET:/cloud/mode?verbose=true";
		}
		else{
			return "GET:/cloud/mode";
		}
		
	}
	@Override
	public void FromJsonString(String jsonResponse) {
		
	}
	@Override
	public String ToJsonString() {
		return null;
	}

}
