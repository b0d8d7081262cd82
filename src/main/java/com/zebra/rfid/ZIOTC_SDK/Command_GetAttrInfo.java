/*
 * Builds and parses the text command that asks for information on one attribute number. setattnum
 * and FromString both store the number and mark it present, and ToString adds the .attnum part
 * only when that mark is set. getCommand returns null, so no cloud request path is offered.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_GetAttrInfo extends Command
{public static final String commandName="GetAttrInfo";@Override
	public COMMAND_TYPE getCommandType() {return COMMAND_TYPE.COMMAND_GETATTRINFO;}
	// Get properties
	private int attnum;
	public int getattnum() {return this.attnum;}
	// Has
	private Map<String, Boolean> _paramPresentDict;
	/**
	 * Seeding the key with false keeps the unboxing in ToString from hitting null before setattnum
	 * or FromString runs.
	 */
	public Command_GetAttrInfo() { this._paramPresentDict = new HashMap<String, Boolean>(); this._paramPresentDict.put("attnum", false);}
	// Set properties
	public void setattnum(int value) { this._paramPresentDict.put("attnum",true); this.attnum = value;}
	@Override
	public String getCommandName() {return "GetAttrInfo";}
	public String ToString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("GetAttrInfo".toLowerCase(Locale.ENGLISH));
		// INT parameterattnum
		if (this._paramPresentDict.get("attnum")){sb.append(" " + ".attnum".toLowerCase(Locale.ENGLISH) + " ");sb.append(this.attnum);}
		// Example: after setattnum(3) this returns "getattrinfo .attnum 3"; with no number set it
		// is just "getattrinfo".
		return sb.toString();
	}
	public void FromString(String input)
	{
		String[] splitcommand = input.split(","); // Split into node of each config
		String[] nodeArray = splitcommand[0].split("\\.");
		String stringValue;
		// parameter attnum
		stringValue = ZIOTCUtil.GetNodeValue(nodeArray, "attnum");
		// The parsed value is cast to Integer and unboxed, so the helper must return an Integer
		// here. A blank or absent node leaves both attnum and its mark unchanged.
		if (!ZIOTCUtil.isNullOrBlank(stringValue)) {this.attnum = ((Integer) ZIOTCUtil.ParseValueTypeFromString(stringValue, "int", ""));this._paramPresentDict.put("attnum",true);}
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
