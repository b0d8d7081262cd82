/*
 * Carries an attribute-setting command that exists only in text form: ToJsonString and getCommand
 * return null, so it has no cloud JSON body or route. Setters and FromString mark each of the four
 * parameters in _paramPresentDict. ToString writes only the marked ones, always in the order
 * attnum, atttype, attvalue, offset.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_SetAttr extends Command
{
    public static final String commandName = "SetAttr";

    /**
     * The constructor seeds all four keys with false, so the unboxed get calls in ToString always
     * find an entry.
     */
    private Map<String, Boolean> _paramPresentDict = new HashMap<>();

    @Override
    public COMMAND_TYPE getCommandType()
    {
        return COMMAND_TYPE.COMMAND_SETATTR;
    }

    public Command_SetAttr()
    {
        _paramPresentDict.put("attnum", false);
        _paramPresentDict.put("atttype", false);
        _paramPresentDict.put("attvalue", false);
        _paramPresentDict.put("offset", false);

    }

    private int attnum;

    public int getattnum()
    {
        return this.attnum;
    }

    public void setattnum(int value)
    {
        _paramPresentDict.put("attnum", true);
        this.attnum = value;
    }

    private String atttype;

    public String getatttype()
    {
        return this.atttype;
    }

    public void setatttype(String value)
    {
        _paramPresentDict.put("atttype", true);
        this.atttype = value;
    }

    private String attvalue;

    public String getattvalue()
    {
        return this.attvalue;
    }

    public void setattvalue(String value)
    {
        _paramPresentDict.put("attvalue", true);
        this.attvalue = value;
    }

    private int offset;

    public int getoffset()
    {
        return this.offset;
    }

    public void setoffset(int value)
    {
        _paramPresentDict.put("offset", true);
        this.offset = value;
    }

    @Override
    public String ToJsonString() {
        return null;
    }

    @Override
    public void FromJsonString(String str) {

    }

    @Override
    public String getCommand()
    {
        return null;
    }

    @Override
    public String getCommandName()
    {
        return commandName;
    }

    /**
     * With all four set, the result looks like "setattr .attnum 3 .atttype word .attvalue 1A
     * .offset 0". String values are written as they are. Because FromString splits on dots and
     * commas, a value that holds either character is cut at that point when read back.
     */
    public String ToString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(commandName.toLowerCase(Locale.ENGLISH));
        if (_paramPresentDict.get("attnum"))
        {
            sb.append(" " + ("." + "attnum").toLowerCase(Locale.ENGLISH) + " ");
            sb.append(this.attnum);
        }
        if (_paramPresentDict.get("atttype"))
        {
            sb.append(" " + ("." + "atttype").toLowerCase(Locale.ENGLISH) + " ");
            sb.append(this.atttype);
        }
        if (_paramPresentDict.get("attvalue"))
        {
            sb.append(" " + ("." + "attvalue").toLowerCase(Locale.ENGLISH) + " ");
            sb.append(this.attvalue);
        }
        if (_paramPresentDict.get("offset"))
        {
            sb.append(" " + ("." + "offset").toLowerCase(Locale.ENGLISH) + " ");
            sb.append(this.offset);
        }
        return sb.toString();
    }

    /**
     * Reads only the part before the first comma, split on dots into name-value nodes. A missing
     * or blank node leaves that field and its flag unchanged, so parsing onto an already used
     * object merges values instead of replacing them.
     */
    public void FromString(String str)
    {
        String[] commandGroups = str.split(",");
        String[] commandNodes = commandGroups[0].split("\\.");
        String value = ZIOTCUtil.GetNodeValue(commandNodes, "attnum");
        if (!ZIOTCUtil.isNullOrBlank(value))
        {
            // Numeric nodes go through the shared parser and are cast to Integer, while atttype
            // and attvalue keep the raw node text.
            this.attnum = (Integer) ZIOTCUtil.ParseValueTypeFromString(value, "int", "");
            _paramPresentDict.put("attnum", true);
        }

        value = ZIOTCUtil.GetNodeValue(commandNodes, "atttype");
        if (!ZIOTCUtil.isNullOrBlank(value))
        {
            this.atttype = value;
            _paramPresentDict.put("atttype", true);
        }

        value = ZIOTCUtil.GetNodeValue(commandNodes, "attvalue");
        if (!ZIOTCUtil.isNullOrBlank(value))
        {
            this.attvalue = value;
            _paramPresentDict.put("attvalue", true);
        }

        value = ZIOTCUtil.GetNodeValue(commandNodes, "offset");
        if (!ZIOTCUtil.isNullOrBlank(value))
        {
            this.offset = (Integer) ZIOTCUtil.ParseValueTypeFromString(value, "int", "");
            _paramPresentDict.put("offset", true);
        }
    }
}
