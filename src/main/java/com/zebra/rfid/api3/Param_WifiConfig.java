/*
 * Builds the text of a config command from three optional settings: pairwise, group and psk. A map
 * records which setters have been called. ToString starts with .config and appends each recorded
 * setting as its dotted name and value, always in the order pairwise, group, psk.
 */
package com.zebra.rfid.api3;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Param_WifiConfig {
	
	public static final String commandName="config";
	
	private String pairwise;
	private String group;
	private String psk;
	
	//holds a flag per param telling whether it has been set
	private Map<String,Boolean> _paramPresentDict = new HashMap<String, Boolean>();
	
	/**
	 * Seeding every key with false lets ToString unbox each get without a null check.
	 */
	public Param_WifiConfig() 
	{
		this._paramPresentDict.put("pairwise", false);
		this._paramPresentDict.put("group", false);
		this._paramPresentDict.put("psk", false);
	}
	
	public String getpairwise() {
		return pairwise;
	}

	public void setpairwise(String pairwise) {
		this._paramPresentDict.put("pairwise", true);
		this.pairwise = pairwise;
	}
	
	public String getgroup() {
		return group;
	}

	public void setgroup(String group) {
		this._paramPresentDict.put("group", true);
		this.group = group;
	}
	
	public String getpsk() {
		return psk;
	}

	public void setpsk(String psk) {
		this._paramPresentDict.put("psk", true);
		this.psk = psk;
	}

	/**
	 * setpsk("abc") followed by setpairwise("x") gives .config .pairwise x .psk abc. A setting
	 * assigned null prints as the word null.
	 */
	public String ToString()
	{
		StringBuilder wifiConfigToString = new StringBuilder();
		wifiConfigToString.append("." + commandName.toLowerCase(Locale.ENGLISH));
		
		if (this._paramPresentDict.get("pairwise")==true)
		{
			wifiConfigToString.append(" " + ".pairwise".toLowerCase(Locale.ENGLISH) + " ");
			wifiConfigToString.append(this.pairwise);
		}
		if (this._paramPresentDict.get("group")==true)
		{
			wifiConfigToString.append(" " + ".group".toLowerCase(Locale.ENGLISH) + " ");
			wifiConfigToString.append(this.group);
		}
		if (this._paramPresentDict.get("psk")==true)
		{
			wifiConfigToString.append(" " + ".psk".toLowerCase(Locale.ENGLISH) + " ");
			wifiConfigToString.append(psk);
		}
		return wifiConfigToString.toString();
	}
	
}
