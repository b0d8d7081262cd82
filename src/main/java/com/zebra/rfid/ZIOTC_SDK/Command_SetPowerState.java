/*
 * Carries a power state value as a text command only; ToJsonString and getCommand return null, and
 * its command type is NON_CONFIG. setstate or FromString marks state present in _paramPresentDict,
 * and ToString writes the value only then.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_SetPowerState extends Command
{
    public static final String commandName = "SetPowerState";

    @Override
    public COMMAND_TYPE getCommandType()
    {
        return COMMAND_TYPE.NON_CONFIG;
    }
	@Override
	public String getCommand() {
		
		return null;
	}

    @Override
	public String getCommandName()
	{
		 return commandName;
	}

	private Map<String, Boolean> _paramPresentDict = new HashMap<>();

    public Command_SetPowerState()
    {
        _paramPresentDict.put("state", false);
    }

    private int state;

    public int getstate()
    {
        return this.state;
    }

    public void setstate(int value)
    {
        _paramPresentDict.put("state", true);
        this.state = value;
    }

	@Override
	public String ToJsonString() {
		return null;
	}
	@Override
	public void FromJsonString(String str) {
		
	}

    /**
     * With state 1 set the text is "setpowerstate .state 1"; when state is unset, only the name is
     * written.
     */
    public String ToString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(commandName.toLowerCase(Locale.ENGLISH));
        if (_paramPresentDict.get("state"))
        {
            sb.append(" " + ("." + "state").toLowerCase(Locale.ENGLISH) + " ");
            sb.append(this.state);
        }
        return sb.toString();
    }

    /**
     * Takes the text before the first comma, split on dots. A missing or blank state node leaves
     * the field and its flag unchanged, and a parsed value is cast to Integer.
     */
    public void FromString(String str)
    {
        String[] commandGroups = str.split(",");
        String[] commandNodes = commandGroups[0].split("\\.");
        String value = ZIOTCUtil.GetNodeValue(commandNodes, "state");
        if (!ZIOTCUtil.isNullOrBlank(value))
        {
            this.state = (Integer) ZIOTCUtil.ParseValueTypeFromString(value, "int", "");
            _paramPresentDict.put("state", true);
        }
    }
}
