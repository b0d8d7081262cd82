/*
 * Builds and parses the text form of the setuniquereport command, which carries two optional
 * switches, enable and disable. Each setter and FromString records in _paramPresentDict that a
 * switch was given. ToString emits a switch only when it was both recorded and set true, so a
 * switch set to false never appears in the output.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_setuniquereport extends Command
{
    public static final String commandName = "setuniquereport";
    private boolean enable;
    private boolean disable;

    @Override
    public COMMAND_TYPE getCommandType()
    {
        return COMMAND_TYPE.COMMAND_SETUNIQUEREPORT;
    }

    public Command_setuniquereport()
    {
        // Seeding both keys with false keeps the Boolean lookups in ToString from unboxing null.
        // The map field is declared further down, but instance initializers run before this body,
        // so the map already exists here.
        _paramPresentDict.put("enable", false);
        _paramPresentDict.put("disable", false);
    }

    public boolean getenable()
    {
        return this.enable;
    }

    public void setenable(boolean value)
    {
        _paramPresentDict.put("enable", true);
        this.enable = value;
    }

    public boolean getdisable()
    {
        return this.disable;
    }

    public void setdisable(boolean value)
    {
        _paramPresentDict.put("disable", true);
        this.disable = value;
    }

    @Override
    public String getCommand() {
        return null;
    }

    @Override
    public String getCommandName() {
        return commandName;
    }

    /**
     * Example: after setenable(true) alone the result is "setuniquereport .enable".
     * setenable(false) marks the switch present but adds nothing.
     */
    public String ToString() {
        StringBuilder sb = new StringBuilder();
        sb.append((commandName).toLowerCase(Locale.ENGLISH));
// Optional Parameters
        if (_paramPresentDict.get("enable"))
        {
            if (this.enable)
            {
                sb.append(" " + (".enable").toLowerCase(Locale.ENGLISH));
            }
        }
        if (_paramPresentDict.get("disable"))
        {
            if (this.disable)
            {
                sb.append(" " + (".disable").toLowerCase(Locale.ENGLISH));
            }
        }
        return sb.toString();
    }

    @Override
    public String ToJsonString() {
        return null;
    }

    public void FromString(String jsonString)
    {
        // Only the text before the first comma is examined, split on dots, so
        // "setuniquereport.enable" yields the parts "setuniquereport" and "enable" that
        // ZIOTCUtil.IsNodePresent is asked about.
        String fields[] = jsonString.split(",");
        fields = fields[0].split("\\.");
        // When a node is absent, the value is reset to false, but a presence mark set earlier
        // stays in place.
        if (ZIOTCUtil.IsNodePresent(fields, "enable"))
        {
            _paramPresentDict.put("enable", true);
            this.enable = true;
        }
        else
            this.enable = false;
        if (ZIOTCUtil.IsNodePresent(fields, "disable"))
        {
            _paramPresentDict.put("disable", true);
            this.disable = true;
        }
        else
            this.disable = false;
    }

    @Override
    public void FromJsonString(String jsonString) {
    }

    private Map<String, Boolean> _paramPresentDict = new HashMap<String, Boolean>();
}
