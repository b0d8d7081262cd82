/*
 * Holds UntraceableConfig options, one integer EPC length and ten on/off switches, and converts
 * between typed fields and a dotted option string. Setters and FromString both mark a parameter
 * present in _paramPresentDict, and ToString emits only parameters marked present. There is no
 * command name and no JSON form, so ToString yields just the option list with no leading command
 * word.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Param_UntraceableConfig
{

    /* Parameter Definitions  */
    private int epcLen;
    /**
     * Each boolean is a bare switch: when present and true it is written as a dotted option with
     * no value, and when false it is never written.
     */
    private boolean assertu;
    private boolean showepc;
    private boolean hideepc;
    private boolean showtid;
    private boolean hidesometid;
    private boolean hidealltid;
    private boolean showuser;
    private boolean hideuser;
    private boolean togglerange;
    private boolean reducerange;

    /**
     * The constructor seeds all eleven keys, one per field, with false, so the unboxing in
     * ToString never meets null; a new field needs its own entry there.
     */
    private Map<String, Boolean> _paramPresentDict   = new HashMap<String, Boolean>();

    /**
     * Default constructor to create an Command of type UntraceableConfig.
     */
    public Param_UntraceableConfig()
    {
        _paramPresentDict.put("epcLen", false);
        _paramPresentDict.put("assertu", false);
        _paramPresentDict.put("showepc", false);
        _paramPresentDict.put("hideepc", false);
        _paramPresentDict.put("showtid", false);
        _paramPresentDict.put("hidesometid", false);
        _paramPresentDict.put("hidealltid", false);
        _paramPresentDict.put("showuser", false);
        _paramPresentDict.put("hideuser", false);
        _paramPresentDict.put("togglerange", false);
        _paramPresentDict.put("reducerange", false);
    }

    /**
     * Get parameter epcLen
     */
    public int getepcLen()
    {
        return epcLen;
    }
    /**
     * Set parameter epcLen
     */
    public void setepcLen(int value)
    {
        // As in every setter here, the presence flag only moves to true, and nothing in this class
        // resets it.
        _paramPresentDict.put("epcLen", true);
        epcLen = value;
    }
    /**
     * Get parameter assertu
     */
    public boolean getassertu()
    {
        return assertu;
    }
    /**
     * Set parameter assertu
     */
    public void setassertu(boolean value)
    {
        _paramPresentDict.put("assertu", true);
        assertu = value;
    }
    /**
     * Get parameter showepc
     */
    public boolean getshowepc()
    {
        return showepc;
    }
    /**
     * Set parameter showepc
     */
    public void setshowepc(boolean value)
    {
        _paramPresentDict.put("showepc", true);
        showepc = value;
    }
    /**
     * Get parameter hideepc
     */
    public boolean gethideepc()
    {
        return hideepc;
    }
    /**
     * Set parameter hideepc
     */
    public void sethideepc(boolean value)
    {
        _paramPresentDict.put("hideepc", true);
        hideepc = value;
    }
    /**
     * Get parameter showtid
     */
    public boolean getshowtid()
    {
        return showtid;
    }
    /**
     * Set parameter showtid
     */
    public void setshowtid(boolean value)
    {
        _paramPresentDict.put("showtid", true);
        showtid = value;
    }
    /**
     * Get parameter hidesometid
     */
    public boolean gethidesometid()
    {
        return hidesometid;
    }
    /**
     * Set parameter hidesometid
     */
    public void sethidesometid(boolean value)
    {
        _paramPresentDict.put("hidesometid", true);
        hidesometid = value;
    }
    /**
     * Get parameter hidealltid
     */
    public boolean gethidealltid()
    {
        return hidealltid;
    }
    /**
     * Set parameter hidealltid
     */
    public void sethidealltid(boolean value)
    {
        _paramPresentDict.put("hidealltid", true);
        hidealltid = value;
    }
    /**
     * Get parameter showuser
     */
    public boolean getshowuser()
    {
        return showuser;
    }
    /**
     * Set parameter showuser
     */
    public void setshowuser(boolean value)
    {
        _paramPresentDict.put("showuser", true);
        showuser = value;
    }
    /**
     * Get parameter hideuser
     */
    public boolean gethideuser()
    {
        return hideuser;
    }
    /**
     * Set parameter hideuser
     */
    public void sethideuser(boolean value)
    {
        _paramPresentDict.put("hideuser", true);
        hideuser = value;
    }
    /**
     * Get parameter togglerange
     */
    public boolean gettogglerange()
    {
        return togglerange;
    }
    /**
     * Set parameter togglerange
     */
    public void settogglerange(boolean value)
    {
        _paramPresentDict.put("togglerange", true);
        togglerange = value;
    }
    /**
     * Get parameter reducerange
     */
    public boolean getreducerange()
    {
        return reducerange;
    }
    /**
     * Set parameter reducerange
     */
    public void setreducerange(boolean value)
    {
        _paramPresentDict.put("reducerange", true);
        reducerange = value;
    }



    /**
     * String representation of the parameters
     */
    public String ToString()
    {
        // Output begins with a space because no command name comes first. For epcLen 12 with
        // showepc and hidealltid true, the result is " .epclen 12 .showepc .hidealltid".
        StringBuilder argStr = new StringBuilder();
        if (_paramPresentDict.get("epcLen")) {
            // The option name is lowercased, so epcLen appears as .epclen.
            argStr.append(" " + ".epcLen".toLowerCase(Locale.ENGLISH) + " ");
            argStr.append(epcLen);
        }
        if (_paramPresentDict.get("assertu")) {
            // Paired switches such as showepc and hideepc are written independently, and nothing
            // here keeps them from appearing together.
            if (assertu) {
                argStr.append(" " + ".assertu".toLowerCase(Locale.ENGLISH));
            }
        }
        if (_paramPresentDict.get("showepc")) {
            if (showepc) {
                argStr.append(" " + ".showepc".toLowerCase(Locale.ENGLISH));
            }
        }
        if (_paramPresentDict.get("hideepc")) {
            if (hideepc) {
                argStr.append(" " + ".hideepc".toLowerCase(Locale.ENGLISH));
            }
        }
        if (_paramPresentDict.get("showtid")) {
            if (showtid) {
                argStr.append(" " + ".showtid".toLowerCase(Locale.ENGLISH));
            }
        }
        if (_paramPresentDict.get("hidesometid")) {
            if (hidesometid) {
                argStr.append(" " + ".hidesometid".toLowerCase(Locale.ENGLISH));
            }
        }
        if (_paramPresentDict.get("hidealltid")) {
            if (hidealltid) {
                argStr.append(" " + ".hidealltid".toLowerCase(Locale.ENGLISH));
            }
        }
        if (_paramPresentDict.get("showuser")) {
            if (showuser) {
                argStr.append(" " + ".showuser".toLowerCase(Locale.ENGLISH));
            }
        }
        if (_paramPresentDict.get("hideuser")) {
            if (hideuser) {
                argStr.append(" " + ".hideuser".toLowerCase(Locale.ENGLISH));
            }
        }
        if (_paramPresentDict.get("togglerange")) {
            if (togglerange) {
                argStr.append(" " + ".togglerange".toLowerCase(Locale.ENGLISH));
            }
        }
        if (_paramPresentDict.get("reducerange")) {
            if (reducerange) {
                argStr.append(" " + ".reducerange".toLowerCase(Locale.ENGLISH));
            }
        }
        return argStr.toString();
    }

    /* FromString method populates the fields of this object from a string.
             Parameters:
             String str : The string to de-seralize the object fields from.
             */
    public void FromString(String str)
    {
        // Only the part before the first comma is parsed; it is split on dots into segments for
        // the ZIOTCUtil lookups.
        String cmdParamStr = str.split(",")[0];
        String[] portions = cmdParamStr.split("\\.");

        String conversionValue = ZIOTCUtil.GetNodeValue(portions, "epcLen");
        // A missing or blank epcLen value leaves both the field and its presence flag as they
        // were.
        if (!ZIOTCUtil.isNullOrBlank(conversionValue)) {
            // The value returned by ParseValueTypeFromString is cast to int.
            epcLen = (int) ZIOTCUtil.ParseValueTypeFromString(conversionValue,"int", "");
            _paramPresentDict.put("epcLen", true);
        }
        // Each switch is recomputed from the string on every call. When present, it is set true
        // and marked present. When absent, it is set false, and a presence flag from an earlier
        // call stays true; ToString tolerates this because it also checks the value.
        if (ZIOTCUtil.IsNodePresent(portions, "assertu")) {
            _paramPresentDict.put("assertu", true);
            assertu = true;
        }
		else
        {
            assertu = false;
        }
        if (ZIOTCUtil.IsNodePresent(portions, "showepc")) {
            _paramPresentDict.put("showepc", true);
            showepc = true;
        }
		else
        {
            showepc = false;
        }
        if (ZIOTCUtil.IsNodePresent(portions, "hideepc")) {
            _paramPresentDict.put("hideepc", true);
            hideepc = true;
        }
		else
        {
            hideepc = false;
        }
        if (ZIOTCUtil.IsNodePresent(portions, "showtid")) {
            _paramPresentDict.put("showtid", true);
            showtid = true;
        }
		else
        {
            showtid = false;
        }
        if (ZIOTCUtil.IsNodePresent(portions, "hidesometid")) {
            _paramPresentDict.put("hidesometid", true);
            hidesometid = true;
        }
		else
        {
            hidesometid = false;
        }
        if (ZIOTCUtil.IsNodePresent(portions, "hidealltid")) {
            _paramPresentDict.put("hidealltid", true);
            hidealltid = true;
        }
		else
        {
            hidealltid = false;
        }
        if (ZIOTCUtil.IsNodePresent(portions, "showuser")) {
            _paramPresentDict.put("showuser", true);
            showuser = true;
        }
		else
        {
            showuser = false;
        }
        if (ZIOTCUtil.IsNodePresent(portions, "hideuser")) {
            _paramPresentDict.put("hideuser", true);
            hideuser = true;
        }
		else
        {
            hideuser = false;
        }
        if (ZIOTCUtil.IsNodePresent(portions, "togglerange")) {
            _paramPresentDict.put("togglerange", true);
            togglerange = true;
        }
		else
        {
            togglerange = false;
        }
        // The switches are independent, so the order of these checks does not change the result.
        if (ZIOTCUtil.IsNodePresent(portions, "reducerange")) {
            _paramPresentDict.put("reducerange", true);
            reducerange = true;
        }
		else
        {
            reducerange = false;
        }


    }

}
