/*
 * Produces the parameterless text command keepalive. ToString returns only the lowercased name,
 * and getCommand returns null, so no cloud request path is offered.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_KeepAlive extends Command
{public static final String commandName="KeepAlive";@Override
	public COMMAND_TYPE getCommandType() {return COMMAND_TYPE.NON_CONFIG;}
	// Has
	private Map<String, Boolean> _paramPresentDict;
	public Command_KeepAlive() { this._paramPresentDict = new HashMap<String, Boolean>(); }
	@Override
	public String getCommandName() {return "KeepAlive";}
	public String ToString()
	{
		StringBuilder sb = new StringBuilder();
		// Locale.ENGLISH keeps the result "keepalive" however the default locale treats letter
		// case.
		sb.append("KeepAlive".toLowerCase(Locale.ENGLISH));
		return sb.toString();
	}
	public void FromString(String input)
	{
		String[] splitcommand = input.split(","); // Split into node of each config
		String[] nodeArray = splitcommand[0].split("\\.");
	}
	@Override
	public String getCommand() {
		return null;
	}
	@Override
	public void FromJsonString(String jsonResponse) {
		
	}
	@Override
	public String ToJsonString() {
		return null;
	}

}
