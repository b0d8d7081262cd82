/*
 * Starts an inventory. The cloud form is a fixed PUT request to the start path. The text form is
 * the lowercase name followed by the text of the optional report and access configuration nodes.
 * FromString replaces both nodes with new instances, each filled from the full input.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_Inventory extends Command
{public static final String commandName="Inventory";@Override
	public COMMAND_TYPE getCommandType() {return COMMAND_TYPE.COMMAND_INVENTORY;}
	public static final String cloudCommand="PUT:/cloud/start";
	// Nodes
	public Param_ReportConfig ReportConfig;
	/**
	 * Both nodes are public and may be null; ToString skips a null node.
	 */
	public Param_AccessConfig AccessConfig;
	// Has
	private Map<String, Boolean> _paramPresentDict;
	public Command_Inventory() { this._paramPresentDict = new HashMap<String, Boolean>(); }
	@Override
	public String getCommandName() {return "Inventory";}
	@Override
	public String getCommand() {return "PUT:/cloud/start";}
	public String ToString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("Inventory".toLowerCase(Locale.ENGLISH));
		if (ReportConfig != null)
		{
			// Each node's text is appended directly, with no separator added here. For example,
			// with only ReportConfig set, the result is "inventory" followed at once by that
			// node's text.
			sb.append(ReportConfig.ToString());
		}
		if (AccessConfig != null)
		{
			sb.append(AccessConfig.ToString());
		}
		return sb.toString();
	}
	public void FromString(String input)
	{
		String[] splitcommand = input.split(","); // Split into node of each config
		String[] nodeArray = splitcommand[0].split("\\.");
		// Each node gets the whole input, not just the first comma-separated segment, and any
		// nodes assigned earlier are discarded.
		ReportConfig = new Param_ReportConfig();
		ReportConfig.FromString(input);
		AccessConfig = new Param_AccessConfig();
		AccessConfig.FromString(input);
	}
	@Override
	public void FromJsonString(String jsonResponse) {
		
	}
	@Override
	public String ToJsonString() {
		return null;
	}

}
