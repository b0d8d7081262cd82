/*
 * Builds and parses the text form of the untraceable command. It writes the command name, then the
 * text of any attached report, access and untraceable configuration objects, then the optional
 * password and criteria index. The setters and FromString track whether the two scalar options are
 * present in _paramPresentDict, and ToString writes an option only when its flag is true.
 * FromString replaces all three configuration objects with new ones, each parsed from the same
 * full input, before reading the scalars from the dotted fields.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_untraceable extends Command
{
    private long Password;
    private short CriteriaIndex;
    /**
     * These fields are public and may be null. ToString skips a null one and appends a non-null
     * one's ToString output directly, with no separator added here.
     */
    public Param_ReportConfig ReportConfig;
    public Param_AccessConfig AccessConfig;
    public Param_UntraceableConfig UntraceableConfig;

    public COMMAND_TYPE getCommandType()
    {
        return COMMAND_TYPE.COMMAND_UNTRACEABLE;
    }

    public Command_untraceable()
    {
        // Seeding both keys with false lets ToString unbox the lookups without meeting null. The
        // map declared at the bottom is already built, because instance initializers run before
        // this body.
        _paramPresentDict.put("Password", false);
        _paramPresentDict.put("CriteriaIndex", false);
    }

    public long getPassword()
    {
        return this.Password;
    }

    public void setPassword(long value)
    {
        _paramPresentDict.put("Password", true);
        this.Password = value;
    }

    public short getCriteriaIndex()
    {
        return this.CriteriaIndex;
    }

    public void setCriteriaIndex(short value)
    {
        _paramPresentDict.put("CriteriaIndex", true);
        this.CriteriaIndex = value;
    }

    @Override
    public String getCommand() {
        return null;
    }

    @Override
    public String getCommandName() {
        return commandName;
    }

    public String ToString() {
        StringBuilder sb = new StringBuilder();
        sb.append((commandName).toLowerCase(Locale.ENGLISH));

        if (ReportConfig != null)
            sb.append(ReportConfig.ToString());
        if (AccessConfig != null)
            sb.append(AccessConfig.ToString());
        if (UntraceableConfig != null)
            sb.append(UntraceableConfig.ToString());
// Optional Parameters
        if (_paramPresentDict.get("Password"))
        {
            sb.append(" " + (".Password").toLowerCase(Locale.ENGLISH) + " ");
            sb.append(String.format("%02X", this.Password));
        }
        if (_paramPresentDict.get("CriteriaIndex"))
        {
            sb.append(" " + (".CriteriaIndex").toLowerCase(Locale.ENGLISH) + " ");
            sb.append(this.CriteriaIndex);
        }
        return sb.toString();
    }

    @Override
    public String ToJsonString() {
        return null;
    }

    public void FromString(String jsonString)
    {
        // Only the text before the first comma is split on dots for the scalar options, while each
        // configuration object receives the whole input.
        String fields[] = jsonString.split(",");
        fields = fields[0].split("\\.");
        this.ReportConfig = new Param_ReportConfig();
        this.ReportConfig.FromString(jsonString);
        this.AccessConfig = new Param_AccessConfig();
        this.AccessConfig.FromString(jsonString);
        this.UntraceableConfig = new Param_UntraceableConfig();
        this.UntraceableConfig.FromString(jsonString);
        // ToString writes the password in hexadecimal, and here it is read back with the "Hex"
        // argument. A blank or missing node leaves the earlier Password and its presence flag as
        // they were.
        String passwordValue = ZIOTCUtil.GetNodeValue(fields, "Password");
        if(!ZIOTCUtil.isNullOrBlank(passwordValue))
        {
            this.Password = (Long) ZIOTCUtil.ParseValueTypeFromString(passwordValue, "long", "Hex");
            _paramPresentDict.put("Password", true);
        }
        String criteriaIndexValue = ZIOTCUtil.GetNodeValue(fields, "CriteriaIndex");
        if(!ZIOTCUtil.isNullOrBlank(criteriaIndexValue))
        {
            this.CriteriaIndex = (Short) ZIOTCUtil.ParseValueTypeFromString(criteriaIndexValue, "short", "");
            _paramPresentDict.put("CriteriaIndex", true);
        }
    }

    @Override
    public void FromJsonString(String jsonString) {
    }

    /**
     * This is a compile-time constant, so declaring it after the methods that use it changes
     * nothing.
     */
    public static final String commandName = "untraceable";
    private Map<String, Boolean> _paramPresentDict = new HashMap<String, Boolean>();
}
