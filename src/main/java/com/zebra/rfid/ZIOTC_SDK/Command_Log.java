/*
 * Models a log command with four optional short parameters and converts it to and from a dotted
 * text form. Each setter and FromString record the parameter in _paramPresentDict, and ToString
 * emits only parameters marked there, so a value left at its default 0 is omitted unless it was
 * set. The JSON methods produce nothing and the command has no cloud request string, so only the
 * text form is usable.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_Log extends Command
{
    public final static String commandName = "Log";

    @Override
    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.NON_CONFIG;
    }

    /**
     * Seeds every parameter as absent. The map field's initializer runs before this body even
     * though it is declared below, so these puts have a map to write to.
     */
    public Command_Log() {
        _paramPresentDict.put("Option", false);
        _paramPresentDict.put("Target", false);
        _paramPresentDict.put("Level", false);
        _paramPresentDict.put("Choice", false);
    }

    // Tracks which parameters were explicitly set
    private Map<String,Boolean> _paramPresentDict = new HashMap<String,Boolean>();

    private short Option;
    public short getOption() {
        return Option;
    }
    public void setOption(short Option) {
        _paramPresentDict.put("Option", true);
        this.Option = Option;
    }

    private short Target;
    public short getTarget() {
        return Target;
    }
    public void setTarget(short Target) {
        _paramPresentDict.put("Target", true);
        this.Target = Target;
    }

    private short Level;
    public short getLevel() {
        return Level;
    }
    public void setLevel(short Level) {
        _paramPresentDict.put("Level", true);
        this.Level = Level;
    }

    private short Choice;
    public short getChoice() {
        return Choice;
    }
    public void setChoice(short Choice) {
        _paramPresentDict.put("Choice", true);
        this.Choice = Choice;
    }

    /**
     * Builds the lowercased name followed by " .name value" for each present parameter in a fixed
     * order; for example, setting Option to 2 and Level to 3 gives "log .option 2 .level 3". The
     * get calls unbox the flags, which works because the constructor put all four keys.
     */
    public String ToString(){
        StringBuilder sb = new StringBuilder();

        sb.append(commandName.toLowerCase(Locale.ENGLISH));
        if(_paramPresentDict.get("Option")) {
            sb.append(" " + (".Option").toLowerCase(Locale.ENGLISH)+ " ");
            sb.append(Option);
        }

        if(_paramPresentDict.get("Target")) {
            sb.append(" " + (".Target").toLowerCase(Locale.ENGLISH)+ " ");
            sb.append(Target);
        }

        if(_paramPresentDict.get("Level")) {
            sb.append(" " + (".Level").toLowerCase(Locale.ENGLISH)+ " ");
            sb.append(Level);
        }

        if(_paramPresentDict.get("Choice")) {
            sb.append(" " + (".Choice").toLowerCase(Locale.ENGLISH)+ " ");
            sb.append(Choice);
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
     * Reads only the text before the first comma, splits it on dots into nodes, then looks up each
     * parameter node and parses its value as a short. A missing or blank node leaves both the
     * field and its presence flag as they were, so repeated calls accumulate.
     */
    public void FromString(String command) {
        String[] nodes = command.split(",")[0].split("\\.");

        String param = ZIOTCUtil.GetNodeValue(nodes,"Option");
        if (!ZIOTCUtil.isNullOrBlank(param))
        {
            this.Option = (short) ZIOTCUtil.ParseValueTypeFromString(param, "short", "");
            _paramPresentDict.put("Option", true);
        }
        param = ZIOTCUtil.GetNodeValue(nodes,"Target");
        if (!ZIOTCUtil.isNullOrBlank(param))
        {
            this.Target = (short) ZIOTCUtil.ParseValueTypeFromString(param, "short", "");
            _paramPresentDict.put("Target", true);
        }
        param = ZIOTCUtil.GetNodeValue(nodes,"Level");
        if (!ZIOTCUtil.isNullOrBlank(param))
        {
            this.Level = (short) ZIOTCUtil.ParseValueTypeFromString(param, "short", "");
            _paramPresentDict.put("Level", true);
        }
        param = ZIOTCUtil.GetNodeValue(nodes,"Choice");
        if (!ZIOTCUtil.isNullOrBlank(param))
        {
            this.Choice = (short) ZIOTCUtil.ParseValueTypeFromString(param, "short", "");
            _paramPresentDict.put("Choice", true);
        }
    }

    @Override
    public void FromJsonString(String commandString) {

    }

    @Override
    public String ToJsonString() {
        return null;
    }
}
