/*
 * Describes a key layout command in dotted text form; ToJsonString and getCommand return null. The
 * layout is held as an ENUM_KEYLAYOUT_TYPE and written by its enum value, and a defaults flag can
 * be added. _paramPresentDict records which of the two parameters were set by setters or
 * FromString, and ToString emits only those.
 */
package com.zebra.rfid.ZIOTC_SDK;

import com.zebra.rfid.api3.ENUM_KEYLAYOUT_TYPE;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_SetKeyMap extends Command
{
    public static final String commandName = "keymap";

    private Map<String, Boolean> _paramPresentDict = new HashMap<>();

    @Override
    public COMMAND_TYPE getCommandType()
    {
        return COMMAND_TYPE.COMMAND_KEYMAP;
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

    public Command_SetKeyMap()
    {
        _paramPresentDict.put("keylayout", false);
        _paramPresentDict.put("defaults", false);
    }

    private boolean defaults;

    public boolean getdefaults()
    {
        return this.defaults;
    }

    public void setdefaults(boolean value)
    {
        _paramPresentDict.put("defaults", true);
        this.defaults = value;
    }

    private ENUM_KEYLAYOUT_TYPE keylayoutType;

    public ENUM_KEYLAYOUT_TYPE getkeylayoutType()
    {
        return this.keylayoutType;
    }

    public void setkeylayout(ENUM_KEYLAYOUT_TYPE e)
    {
        this.keylayoutType = e;
        _paramPresentDict.put("keylayout", true);
    }

    private boolean keylayout;

    public String getCommand()
    {
        return null;
    }

    /**
     * Writes the layout's getEnumValue() after ".keylayout", and adds ".defaults" only when it is
     * both flagged and true.
     */
    public String ToString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(commandName.toLowerCase(Locale.ENGLISH));
        if (_paramPresentDict.get("keylayout"))
        {
            sb.append(" " + ("." + "keylayout").toLowerCase(Locale.ENGLISH) + " ");
            // Reached only after setkeylayout or FromString has set the flag, and both of them
            // also assign keylayoutType.
            sb.append(this.keylayoutType.getEnumValue());
        }
        if (_paramPresentDict.get("defaults") && this.defaults)
        {
            sb.append(" " + ("." + "defaults").toLowerCase(Locale.ENGLISH));
        }
        return sb.toString();
    }

    /**
     * Reads the text before the first comma, split on dots. The layout node's text is turned back
     * into an ENUM_KEYLAYOUT_TYPE with getEnum.
     */
    public void FromString(String str)
    {
        String[] commandGroups = str.split(",");
        String[] commandNodes = commandGroups[0].split("\\.");
        String value = ZIOTCUtil.GetNodeValue(commandNodes, "keylayout");
        if (!ZIOTCUtil.isNullOrBlank(value))
        {
            this.keylayoutType = ENUM_KEYLAYOUT_TYPE.getEnum(value);
            _paramPresentDict.put("keylayout", true);
        }
        // A bare defaults node means true. Without it the field is cleared but a flag set earlier
        // stays, and ToString then omits it because it checks the field as well.
        if (ZIOTCUtil.IsNodePresent(commandNodes, "defaults"))
        {
            _paramPresentDict.put("defaults", true);
            this.defaults = true;
        } else
        {
            this.defaults = false;
        }
    }
}
