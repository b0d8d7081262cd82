/*
 * Models a power-off command with two boolean flags and converts it to and from dotted text.
 * Setters and FromString mark flags present in _paramPresentDict, and ToString reads that map.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_PowerOff extends Command
{
    public final static String commandName = "PowerOff";

    @Override
    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.NON_CONFIG;
    }

    public Command_PowerOff() {
        _paramPresentDict.put("Sled", false);
        _paramPresentDict.put("Radio", false);
    }

    // Tracks which parameters were explicitly set
    private Map<String,Boolean> _paramPresentDict = new HashMap<String,Boolean>();

    private boolean Sled;
    public boolean getSled() {
        return Sled;
    }
    public void setSled(boolean Sled) {
        _paramPresentDict.put("Sled", true);
        this.Sled = Sled;
    }

    private boolean Radio;
    public boolean getRadio() {
        return Radio;
    }
    public void setRadio(boolean Radio) {
        _paramPresentDict.put("Radio", true);
        this.Radio = Radio;
    }

    /**
     * A flag appears only when it is both present and true, as a bare name with no value; Sled set
     * true and Radio set false give "poweroff .sled".
     */
    public String ToString(){
        StringBuilder sb = new StringBuilder();

        sb.append(commandName.toLowerCase(Locale.ENGLISH));
        if(_paramPresentDict.get("Sled")) {
            sb.append((Sled) ? " " + (".Sled").toLowerCase(Locale.ENGLISH) : "");
        }

        if(_paramPresentDict.get("Radio")) {
            sb.append((Radio) ? " " + (".Radio").toLowerCase(Locale.ENGLISH) : "");
        }

        return sb.toString();
    }

    @Override
    public String getCommandName() {
        return commandName;
    }

    @Override
    public String getCommand() {
        return null;
    }

    /**
     * The presence of a node alone sets its flag true. An absent node sets the field false but
     * leaves its presence flag unchanged, so a flag marked earlier is still checked by ToString.
     */
    public void FromString(String command) {
        String[] nodes = command.split(",")[0].split("\\.");

        if (ZIOTCUtil.IsNodePresent(nodes,"Sled")){
            _paramPresentDict.put("Sled", true);
            Sled = true;
        }
        else
            Sled = false;

        if (ZIOTCUtil.IsNodePresent(nodes,"Radio")){
            _paramPresentDict.put("Radio", true);
            Radio = true;
        }
        else
            Radio = false;
    }

    @Override
    public void FromJsonString(String commandString) {

    }

    @Override
    public String ToJsonString() {
        return null;
    }
}
