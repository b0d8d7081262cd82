/*
 * Holds access options (two select flags, two summary-notify flags and a power value) and converts
 * them to and from text. Setters and FromString mark each given option in _paramPresentDict, and
 * ToString writes only marked options as lowercase dot-prefixed tokens.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.HashMap;
import java.util.Map;

public class Param_AccessConfig
{
    /**
     * Maps each option name to whether a value was given. An entry only ever changes from false to
     * true, so an option once set stays marked.
     */
    private Map<String, Boolean>  _paramPresentDict;
    public Param_AccessConfig()
    {
        _paramPresentDict = new HashMap<>();

        // Each key that ToString reads must be added here, because get on an unknown key returns
        // null and unboxing it in ToString's conditions would throw NullPointerException.
        _paramPresentDict.put("DoSelect",false);
        _paramPresentDict.put("NoSelect",false);
        _paramPresentDict.put("EnableSummaryNotify",false);
        _paramPresentDict.put("DisableSummaryNotify",false);
        _paramPresentDict.put("Power",false);

    }
    private boolean DoSelect;
    public boolean getDoSelect()
    {
        return this.DoSelect;
    }
    /**
     * Marks the option even for false; ToString still omits a false flag, so setDoSelect(false)
     * writes nothing.
     */
    public void setDoSelect(boolean value)
    {
        _paramPresentDict.put("DoSelect", true);
        this.DoSelect = value;
    }
    private boolean NoSelect;
    public boolean getNoSelect()
    {
        return this.NoSelect;
    }
    public void setNoSelect(boolean value)
    {
       _paramPresentDict.put("NoSelect", true);
       this.NoSelect = value;
    }
    private boolean EnableSummaryNotify;
    public boolean getEnableSummaryNotify()
    {
        return this.EnableSummaryNotify;
    }
    public void setEnableSummaryNotify(boolean value)
    {
        _paramPresentDict.put("EnableSummaryNotify", true);
        this.EnableSummaryNotify = value;
    }
    private boolean DisableSummaryNotify;
    public boolean getDisableSummaryNotify()
    {
        return this.DisableSummaryNotify;
    }
    public void setDisableSummaryNotify(boolean value)
    {
        _paramPresentDict.put("DisableSummaryNotify", true);
        this.DisableSummaryNotify = value;
    }
    private short Power;
    public short getPower()
    {
        return this.Power;
    }
    public void setPower(short value)
    {
        _paramPresentDict.put("Power", true);
        this.Power = value;
    }



    /**
     * Flags are written only when both marked and true, but power is written whenever marked, even
     * when it is 0. For example, setDoSelect(true) followed by setPower((short)30) gives "
     * .doselect .power 30", with a leading space.
     */
    public String ToString()
    {
        StringBuilder sb = new StringBuilder();
        if (_paramPresentDict.get("DoSelect") && DoSelect)
            sb.append(" " + ".DoSelect".toLowerCase( java.util.Locale.ENGLISH));
        if(_paramPresentDict.get("NoSelect") && NoSelect)
            sb.append(" " + ".NoSelect".toLowerCase( java.util.Locale.ENGLISH));
        if (_paramPresentDict.get("EnableSummaryNotify") && EnableSummaryNotify)
            sb.append(" " + ".EnableSummaryNotify".toLowerCase( java.util.Locale.ENGLISH));
        if (_paramPresentDict.get("DisableSummaryNotify") && DisableSummaryNotify)
            sb.append(" " + ".DisableSummaryNotify".toLowerCase( java.util.Locale.ENGLISH));
        if(_paramPresentDict.get("Power"))
            sb.append(" " + ".Power".toLowerCase( java.util.Locale.ENGLISH) + " ").append(Power);

        return sb.toString();

    }
    public void FromString(String argsString)
    {
        // Only the text before the first comma is read. It is split on literal dots (the regex
        // needs the escape), so "x.DoSelect.NoSelect" yields ["x", "DoSelect", "NoSelect"].
        String strArg = argsString.split(",")[0];

        String []args = strArg.split("\\.");

        // An absent flag is reset to false while its mark is left as it was, so a flag set earlier
        // stays marked but is then omitted by ToString.
        if (ZIOTCUtil.IsNodePresent(args, "DoSelect"))
        {
            _paramPresentDict.put("DoSelect",true);
            this.DoSelect = true;
        }
        else this.DoSelect = false;

        if (ZIOTCUtil.IsNodePresent(args, "NoSelect"))
        {
            _paramPresentDict.put("NoSelect",true);
            this.NoSelect = true;
        }
        else this.NoSelect = false;

        if (ZIOTCUtil.IsNodePresent(args, "EnableSummaryNotify"))
        {
            _paramPresentDict.put("EnableSummaryNotify",true);
            this.EnableSummaryNotify = true;
        }
        else this.EnableSummaryNotify = false;
        if (ZIOTCUtil.IsNodePresent(args, "DisableSummaryNotify"))
        {
            _paramPresentDict.put("DisableSummaryNotify",true);
            this.DisableSummaryNotify = true;
        }
        else this.DisableSummaryNotify = false;

        // Unlike the flags, Power keeps its previous value and mark when no non-blank "Power"
        // entry is found.
        String value = ZIOTCUtil.GetNodeValue(args, "Power");
        if(!ZIOTCUtil.isNullOrBlank(value)) {
            this.Power = (short) ZIOTCUtil.ParseValueTypeFromString(value, "short", "");
            _paramPresentDict.put("Power",true);
        }

    }
}
