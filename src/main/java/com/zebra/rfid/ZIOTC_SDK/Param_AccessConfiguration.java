/*
 * Holds optional access settings for a tag operation and converts them to and from a dot-separated
 * option text. Every setter marks its key as present in _paramPresentDict. ToString emits only the
 * present keys, and the four boolean switches must also be true to appear. FromString reads only
 * the text before the first comma. It turns on each switch whose name it finds and parses Power,
 * useaccessfilter and password values through ZIOTCUtil.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.HashMap;
import java.util.Map;

public class Param_AccessConfiguration {
    private boolean DoSelect;
    private boolean NoSelect;
    private boolean EnableSummaryNotify;
    private boolean DisableSummaryNotify;
    private short Power;
    private short useaccessfilter;
    private long password;

    //Use to verify which of the above parameters are present
    private Map<String, Boolean> _paramPresentDict = new HashMap<String, Boolean>();

    /**
     * Seeds every key with false so the unboxing in ToString never meets a null Boolean; a key
     * left out here would make its get(...) throw NullPointerException there.
     */
    public Param_AccessConfiguration()
    {
        _paramPresentDict.put("DoSelect",false);
        _paramPresentDict.put("NoSelect",false);
        _paramPresentDict.put("EnableSummaryNotify",false);
        _paramPresentDict.put("DisableSummaryNotify",false);
        _paramPresentDict.put("Power",false);
        _paramPresentDict.put("useaccessfilter",false);
        _paramPresentDict.put("password",false);
    }

    // start getter/setter
    public boolean getDoSelect() {return DoSelect;}
    public void setDoSelect(boolean DoSelect) {
        _paramPresentDict.put("DoSelect", true);
        this.DoSelect = DoSelect;
    }

    public boolean getNoSelect() {return NoSelect;}
    public void setNoSelect(boolean noSelect) {
        _paramPresentDict.put("NoSelect", true);
        NoSelect = noSelect;
    }

    public boolean getEnableSummaryNotify() {return EnableSummaryNotify;}
    public void setEnableSummaryNotify(boolean enableSummaryNotify) {
        _paramPresentDict.put("EnableSummaryNotify", true);
        EnableSummaryNotify = enableSummaryNotify;
    }

    public boolean getDisableSummaryNotify() {return DisableSummaryNotify;}
    public void setDisableSummaryNotify(boolean disableSummaryNotify) {
        _paramPresentDict.put("DisableSummaryNotify", true);
        DisableSummaryNotify = disableSummaryNotify;
    }

    public short getPower() {return Power;}
    public void setPower(short power) {
        _paramPresentDict.put("Power", true);
        Power = power;
    }

    public short getuseaccessfilter() {return useaccessfilter;}
    public void setuseaccessfilter(short useaccessfilter) {
        _paramPresentDict.put("useaccessfilter", true);
        this.useaccessfilter = useaccessfilter;
    }

    public long getpassword() {return password;}
    public void setpassword(long password) {
        _paramPresentDict.put("password", true);
        this.password = password;
    }

    // End getter/setter

    public  String ToString()
    {
        // No command name is prepended and each option starts with a space: nothing set yields an
        // empty string, while DoSelect true plus Power 30 yields " .DoSelect .Power 30".
        StringBuilder ACCESS_CONFIG_BUILDER = new StringBuilder();
        // Both DoSelect and NoSelect are emitted if both are present and true, since nothing here
        // makes them exclusive.
        if(_paramPresentDict.get("DoSelect") && this.DoSelect == true)
            ACCESS_CONFIG_BUILDER.append(" " + ".DoSelect");
        if(_paramPresentDict.get("NoSelect") && this.NoSelect == true)
            ACCESS_CONFIG_BUILDER.append(" " + ".NoSelect");
        if(_paramPresentDict.get("EnableSummaryNotify") && this.EnableSummaryNotify == true)
            ACCESS_CONFIG_BUILDER.append(" " + ".EnableSummaryNotify");
        if(_paramPresentDict.get("DisableSummaryNotify") && this.DisableSummaryNotify == true)
            ACCESS_CONFIG_BUILDER.append(" " + ".DisableSummaryNotify");
        if(_paramPresentDict.get("Power"))
            ACCESS_CONFIG_BUILDER.append(" " + ".Power " + this.Power);
        if(_paramPresentDict.get("useaccessfilter"))
            ACCESS_CONFIG_BUILDER.append(" " + ".useaccessfilter " + this.useaccessfilter);
        // %02X prints the long as uppercase hex padded to at least two digits, so 5 gives "05" and
        // 0x1A2B gives "1A2B".
        if(_paramPresentDict.get("password"))
            ACCESS_CONFIG_BUILDER.append(" " + ".password " + String.format("%02X", this.password));

        return ACCESS_CONFIG_BUILDER.toString();
    }
    public void FromString(String commandArguments)
    {
        // Only arguments[0] is examined, so "a.b,c" gives targets ["a","b"] and "c" is ignored; an
        // empty input still splits into one empty element, so the index is valid.
        String[] arguments = commandArguments.split(",");
        String targetArguments = arguments[0];
        String [] targets = targetArguments.split("\\.");

        // An absent switch resets the field to false but leaves its presence flag as it was;
        // ToString still skips it because it also requires true.
        if(ZIOTCUtil.IsNodePresent(targets, "DoSelect"))
            setDoSelect(true);
        else
            this.DoSelect = false;
        if(ZIOTCUtil.IsNodePresent(targets, "NoSelect"))
            setNoSelect(true);
        else
            this.NoSelect = false;
        if(ZIOTCUtil.IsNodePresent(targets, "EnableSummaryNotify"))
            setEnableSummaryNotify(true);
        else
            this.EnableSummaryNotify = false;
        if(ZIOTCUtil.IsNodePresent(targets, "DisableSummaryNotify"))
            setDisableSummaryNotify(true);
        else
            this.DisableSummaryNotify = false;
        // Numeric options change only when a non-blank value is found, so absent ones keep their
        // earlier value and presence flag and parsing into a reused object merges rather than
        // replaces.
        String PowerString = ZIOTCUtil.GetNodeValue(targets, "Power");
        if(!ZIOTCUtil.isNullOrBlank(PowerString))
            setPower((short) ZIOTCUtil.ParseValueTypeFromString(PowerString,"short", ""));
        String useaccessfilterString = ZIOTCUtil.GetNodeValue(targets, "useaccessfilter");
        if(!ZIOTCUtil.isNullOrBlank(useaccessfilterString))
            setuseaccessfilter((short) ZIOTCUtil.ParseValueTypeFromString(useaccessfilterString,"short", ""));
        // The password is parsed in "Hex" mode, the same base ToString uses when it writes the
        // value with %02X.
        String passwordString = ZIOTCUtil.GetNodeValue(targets, "password");
        if(!ZIOTCUtil.isNullOrBlank(passwordString))
            setpassword((long) ZIOTCUtil.ParseValueTypeFromString(passwordString,"long", "Hex"));
    }
}
