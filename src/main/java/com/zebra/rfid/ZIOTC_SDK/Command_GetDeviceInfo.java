/*
 * Builds the text command that asks for selected device details (battery, temperature, power,
 * cradle and trigger), and parses a reply back into those five flags. Each setter stores its flag
 * and marks it in _paramPresentDict; ToString appends a dotted option only for flags that are both
 * marked and true. FromString sets a flag true when its node appears and false when it does not.
 * getCommand returns null, so no cloud request path is offered.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_GetDeviceInfo extends Command
{public static final String commandName="GetDeviceInfo";@Override
	public COMMAND_TYPE getCommandType() {return COMMAND_TYPE.COMMAND_GETDEVICEINFO;}
	// Get properties
	private boolean cradleStatus;
	public boolean getOnCradleStatus() {
		return this.cradleStatus;
		}
	private boolean battery;
	public boolean getbattery() {return this.battery;}
	private boolean temperature;
	public boolean gettemperature() {return this.temperature;}
	private boolean power;
	public boolean getpower() {return this.power;}
	private boolean trigger;
	public boolean getTrigger() {return this.trigger;}
	// Has
	private Map<String, Boolean> _paramPresentDict;
	public Command_GetDeviceInfo()
	{ this._paramPresentDict = new HashMap<String, Boolean>();
	this._paramPresentDict.put("battery", false);
	this._paramPresentDict.put("temperature", false);
	this._paramPresentDict.put("power", false);
	this._paramPresentDict.put("cradle", false);
	this._paramPresentDict.put("trigger", false);
	}
	// Set properties
	public void setCradleStatus(boolean value) {
		// This uses the same "cradle" key that ToString and FromString read for cradleStatus.
		this._paramPresentDict.put("cradle", true);
		this.cradleStatus = value;
		}
	public void setbattery(boolean value) { this._paramPresentDict.put("battery",true); this.battery = value;}
	@Override
	public String getCommandName() {return "GetDeviceInfo";}
	public void settemperature(boolean value) { this._paramPresentDict.put("temperature",true); this.temperature = value;}
	public void setpower(boolean value) { this._paramPresentDict.put("power",true); this.power = value;}
	public void setTrigger(boolean value) {
		this._paramPresentDict.put("trigger", true);
		this.trigger = value;
		}
	public String ToString()
	{
		StringBuilder sb = new StringBuilder();
		// Options follow in a fixed order: battery, temperature, power, cradle, trigger.
		sb.append("GetDeviceInfo".toLowerCase(Locale.ENGLISH));
		// Each flag is sent only when it was set and is true
		if (this._paramPresentDict.get("battery")) {if (this.battery){sb.append(" " + ".battery".toLowerCase(Locale.ENGLISH));}}
		if (this._paramPresentDict.get("temperature")) {if (this.temperature){sb.append(" " + ".temperature".toLowerCase(Locale.ENGLISH));}}
		if (this._paramPresentDict.get("power")) {if (this.power){sb.append(" " + ".power".toLowerCase(Locale.ENGLISH));}}
		if (this._paramPresentDict.get("cradle")) {if (this.cradleStatus){sb.append(" " + ".cradle".toLowerCase(Locale.ENGLISH));}}
		if (this._paramPresentDict.get("trigger")) {if (this.trigger){sb.append(" " + ".trigger".toLowerCase(Locale.ENGLISH));}}
		// Example: after setbattery(true), setpower(false) and setTrigger(true) the result is
		// "getdeviceinfo .battery .trigger"; power is marked but false, so it is left out.
		return sb.toString();
	}
	public void FromString(String input)
	{
		String[] splitcommand = input.split(","); // Split into node of each config
		// Node names are matched against the first comma-separated segment only.
		String[] nodeArray = splitcommand[0].split("\\.");
		// parameter battery
		if (ZIOTCUtil.IsNodePresent(nodeArray, "battery")) {this._paramPresentDict.put("battery",true);this.battery = true;}
		else
		{this.battery = false;}
		// parameter temperature
		if (ZIOTCUtil.IsNodePresent(nodeArray, "temperature")) {this._paramPresentDict.put("temperature",true);this.temperature = true;}
		else
		{this.temperature = false;}
		// parameter power
		if (ZIOTCUtil.IsNodePresent(nodeArray, "power")) {this._paramPresentDict.put("power",true);this.power = true;}
		else
		{this.power = false;}
		// parameter onCradle
		if (ZIOTCUtil.IsNodePresent(nodeArray, "onCradle")) {this._paramPresentDict.put("cradle",true);this.cradleStatus = true;}
		else
		{this.cradleStatus = false;}
		// parameter trigger
		if (ZIOTCUtil.IsNodePresent(nodeArray, "trigger")) {this._paramPresentDict.put("trigger", true);this.trigger = true;}
		else {this.trigger = false;}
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
