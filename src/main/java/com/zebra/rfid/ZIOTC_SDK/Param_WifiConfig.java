/*
 * Holds three Wi-Fi security strings (pairwise, group, psk) and renders them as a dotted option
 * string led by .config. Setters mark each value present in _paramPresentDict, and ToString writes
 * only the values marked present.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Param_WifiConfig
{


    /**
     * The command name
     */
    public static final String commandName = "config";

    /* Parameter Definitions  */
    private String pairwise; 
    private String group; 
    private String psk; 

    /**
     * The constructor seeds every key with false, so ToString can unbox each flag without a null
     * check.
     */
    private Map<String, Boolean> _paramPresentDict   = new HashMap<String, Boolean>();

    /**
     * Default constructor to create an Command of type WifiConfig.
     */
    public Param_WifiConfig()
    {
        _paramPresentDict.put("pairwise", false);
        _paramPresentDict.put("group", false);
        _paramPresentDict.put("psk", false);
    }

    /**
     * Get parameter pairwise
     */
    public String getpairwise()
    {
        return pairwise;
    }
    /**
     * Set parameter pairwise
     */
    public void setpairwise(String value)
    {
        _paramPresentDict.put("pairwise", true);
        pairwise = value;
    }
    /**
     * Get parameter group
     */
    public String getgroup()
    {
        return group;
    }
    /**
     * Set parameter group
     */
    public void setgroup(String value)
    {
        _paramPresentDict.put("group", true);
        group = value;
    }
    /**
     * Get parameter psk
     */
    public String getpsk()
    {
        return psk;
    }
    /**
     * Set parameter psk
     */
    public void setpsk(String value)
    {
        _paramPresentDict.put("psk", true);
        psk = value;
    }

    /**
     * String representation of the parameters
     */
    public String ToString()
    {
        StringBuilder argStr = new StringBuilder();
        // For example, with only pairwise set to CCMP the output is ".config .pairwise CCMP"; a
        // value set to null is written as the text null by StringBuilder.
        argStr.append("." + commandName.toLowerCase(Locale.ENGLISH));
        if (_paramPresentDict.get("pairwise")) {
            argStr.append(" " + ".pairwise".toLowerCase(Locale.ENGLISH) + " ");
            argStr.append(pairwise);
        }
        if (_paramPresentDict.get("group")) {
            argStr.append(" " + ".group".toLowerCase(Locale.ENGLISH) + " ");
            argStr.append(group);
        }
        if (_paramPresentDict.get("psk")) {
            argStr.append(" " + ".psk".toLowerCase(Locale.ENGLISH) + " ");
            // Values are appended exactly as given, with no quoting or escaping.
            argStr.append(psk);
        }
        return argStr.toString();
    }

}
