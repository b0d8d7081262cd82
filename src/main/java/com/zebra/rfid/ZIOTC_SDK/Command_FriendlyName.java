/*
 * Builds the text command that either reads or sets the device's friendly name, and parses a reply
 * back into that name. setFriendlyName stores the value and marks it present in _paramPresentDict,
 * and ToString picks the set or get form from that mark. getCommand returns null, so no cloud
 * request path is offered for this command.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_FriendlyName extends Command
{public static final String commandName="cmfriendlyname";@Override
	public COMMAND_TYPE getCommandType() {return COMMAND_TYPE.NON_CONFIG;}
	// Get properties
	private String friendlyName;
	public String getFriendlyName() {return this.friendlyName;}
	// Has
	private Map<String, Boolean> _paramPresentDict;
	/**
	 * The key is seeded with false because ToString unboxes the map value, and a missing key would
	 * yield null and throw NullPointerException.
	 */
	public Command_FriendlyName() { this._paramPresentDict = new HashMap<String, Boolean>(); this._paramPresentDict.put("friendlyName", false);}
	// Set properties
	public void setFriendlyName(String value) { this._paramPresentDict.put("friendlyName",true); this.friendlyName = value;}
	@Override
	public String getCommandName() {return "cmfriendlyname";}
	public String ToString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("cmfriendlyname".toLowerCase(Locale.ENGLISH));
		// A set name is sent with .sn, otherwise the name is queried with .gn
		if (this._paramPresentDict.get("friendlyName")){sb.append(" " + ".sn".toLowerCase(Locale.ENGLISH) + " ");sb.append(this.friendlyName);}
		else{sb.append(" " + ".gn".toLowerCase(Locale.ENGLISH) + " ");}
		// Example: after setFriendlyName("Dock1") the result is "cmfriendlyname .sn Dock1"; with
		// no name set it is "cmfriendlyname .gn " with a trailing space.
		return sb.toString();
	}
	public void FromString(String input)
	{
		String[] splitcommand = input.split(","); // Split into node of each config
		// Only the first comma-separated segment is searched, split into dot-separated nodes.
		String[] nodeArray = splitcommand[0].split("\\.");
		String stringValue;
		// parameter FriendlyName
		stringValue = ZIOTCUtil.GetNodeValue(nodeArray, "setcmfriendlyname");
		// Only a value under setcmfriendlyname marks the name present; a value under
		// getcmfriendlyname on the next lines updates the name but leaves the mark as it was, so
		// ToString may still emit the .gn form.
		if (!ZIOTCUtil.isNullOrBlank(stringValue)) {this._paramPresentDict.put("friendlyName",true);this.friendlyName = stringValue;}
		stringValue = ZIOTCUtil.GetNodeValue(nodeArray, "getcmfriendlyname");
		if (!ZIOTCUtil.isNullOrBlank(stringValue)) {this.friendlyName = stringValue;}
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
