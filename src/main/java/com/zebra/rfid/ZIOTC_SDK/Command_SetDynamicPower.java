/*
 * Toggles dynamic power through a text command only; ToJsonString and getCommand return null.
 * status starts at -1, meaning no state has been chosen. setEnable, setDisable or FromString set
 * it to one of the two constants, and ToString renders that choice.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.Locale;

public class Command_SetDynamicPower extends Command {
    public static final String commandName = "setdynamicpower";

    @Override
    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.COMMAND_SETDYNAMICPOWER;
    }
    @Override
    public String ToJsonString()
    {
        return null;
    }

    @Override
    public void FromJsonString(String str) {

    }

    @Override
    public String getCommandName()
    {
        return commandName;
    }

    public void setEnable() {

        status = ENABLE_DYNAMIC_POWER;
    }
    public void setDisable() {

        status = DISABLE_DYNAMIC_POWER;
    }
    public int getStatus() {
        return status;
    }

    /**
     * -1 matches neither constant, so ToString writes just the command name until a state is
     * chosen.
     */
    private int status = -1;
    @Override
    public String getCommand() {
        return null;
    }

    /**
     * Enabled gives "setdynamicpower .enable" and disabled gives "setdynamicpower .disable".
     */
    public String ToString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(commandName.toLowerCase(Locale.ENGLISH));

        if(status == ENABLE_DYNAMIC_POWER) {
            sb.append(" " + ("." + "enable").toLowerCase(Locale.ENGLISH));
        }
        if(status == DISABLE_DYNAMIC_POWER) {
           sb.append(" "+("."+"disable").toLowerCase(Locale.ENGLISH));
        }

        return sb.toString();
    }

    public void FromString(String str)
    {
        String[] commandGroups = str.split(",");
        String[] commandNodes = commandGroups[0].split("\\.");

        boolean enbleExist = ZIOTCUtil.IsNodePresent(commandNodes, "enable");
        boolean disbleExist = ZIOTCUtil.IsNodePresent(commandNodes, "disable");

        // Disable is applied last, so a string naming both ends disabled. A string naming neither
        // leaves status unchanged.
        if (enbleExist) {
            setEnable();
        }
        if (disbleExist) {
            setDisable();
        }
    }

    public final static int ENABLE_DYNAMIC_POWER = 1;
    public final static int DISABLE_DYNAMIC_POWER = 0;
}
