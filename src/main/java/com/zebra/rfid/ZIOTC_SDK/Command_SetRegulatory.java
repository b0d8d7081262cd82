/*
 * Carries regulatory settings (region, country, standard name, frequency hopping switches and
 * enabled channels) and serializes them as a JSON body for the region endpoint or as a
 * dot-prefixed text command. Setters and FromString raise per-param flags in _paramPresentDict,
 * and the serializers emit only flagged params. The two forms cover different fields: JSON writes
 * country, region, standardname and the numeric channelList, while text writes region, the hopping
 * switches and the enabledchannels string. Channels therefore reach JSON only through the String[]
 * overload of setenabledchannels, and reach text only through the String overload or FromString.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Command_SetRegulatory extends Command {

	public static final String commandName = "SetRegion";
	public static final String cloudCommand = "PUT:/cloud/region";

	@Override
	public COMMAND_TYPE getCommandType() {
		return COMMAND_TYPE.COMMAND_SETREGION;
	}

	@Override
	public String getCommandName() {
		return commandName;
	}

	/**
	 * Presence flags keyed in lowercase. All six keys are seeded false in the constructor, so the
	 * Boolean unboxing in the serializers never meets a null.
	 */
	private Map<String, Boolean> _paramPresentDict;

	
	private String region;
	private String country;
	private String standardName;

	private boolean hoppingoff;

	private boolean hoppingon;

	/**
	 * Text form of the channels, read only by ToString.
	 */
	private String enabledchannels;
	/**
	 * Parsed channel numbers, read only by ToJsonString.
	 */
	private long[] channelList; 
	
	public void setStandardName(String standardName) {
		_paramPresentDict.put("standardname", true);
		this.standardName = standardName;
	}

	public void setCountry(String country) {
		_paramPresentDict.put("country", true);
		this.country = country;
	}

	public String getCountry() {
		return country;
	}

	public String getStandardName() {
		_paramPresentDict.put("standardname", true);
		return standardName;
	}
	
	public String getregion() {
		return region;
	}
	
	public void setregion(String region) {
		_paramPresentDict.put("region", true);
		this.region = region;
	}

	public boolean gethoppingon() {
		return hoppingon;
	}


	public void sethoppingon(boolean hoppingon) {
		_paramPresentDict.put("hoppingon", true);
		this.hoppingon = hoppingon;
	}
	
	

	public boolean gethoppingoff() {
		return hoppingoff;
	}


	public void sethoppingoff(boolean hoppingoff) {
		_paramPresentDict.put("hoppingoff", true);
		this.hoppingoff = hoppingoff;
	}


	public String getenabledchannels() {
		return enabledchannels;
	}


	public void setenabledchannels(String enabledchannels) {
		_paramPresentDict.put("enabledchannels", true);
		this.enabledchannels = enabledchannels;
	}
	
	/**
	 * Parses each entry with Long.parseLong into a new long array; a null array is ignored and
	 * changes nothing. The flag and the array are set before the loop, so {"1","x"} raises the
	 * flag, leaves the array as [1, 0] and then throws NumberFormatException.
	 */
	public void setenabledchannels(String[] channelList){
		
		if(channelList!=null ){
			_paramPresentDict.put("enabledchannels", true);
			this.channelList = new long[channelList.length];
			
			for (int i = 0; i < channelList.length; i++) {
				
				this.channelList[i] = Long.parseLong(channelList[i]);
			}
		}
	}
	

	public Command_SetRegulatory() {

		/*************************************************************
		 * Initialize flags for value type params and null check flags
		 * for reference type params
		 *************************************************************
		 */
		_paramPresentDict = new HashMap<String, Boolean>();

		_paramPresentDict.put("region", false);
		_paramPresentDict.put("country", false);
		_paramPresentDict.put("hoppingon", false);
		_paramPresentDict.put("hoppingoff", false);
		_paramPresentDict.put("enabledchannels", false);
		_paramPresentDict.put("standardname", false);

	}


	@Override
	public String ToJsonString() {
		JSONObject regionObject = new JSONObject();
		try {
			if(_paramPresentDict.get("country")){
				regionObject.put("country",country);
			}
			if(_paramPresentDict.get("region")){
				regionObject.put("region",region);
			}
			if(_paramPresentDict.get("standardname")){
				regionObject.put("standardname",standardName);
			}
			// hopping flags are not part of the JSON body
			_paramPresentDict.get("hoppingon").booleanValue();
			_paramPresentDict.get("hoppingoff").booleanValue();
			if(_paramPresentDict.get("enabledchannels") && channelList != null){
				// When the flag came from the String overload and the array was never set, no
				// channeldata is written.
				JSONArray array = new JSONArray(channelList);
				// The channels are written as numbers; for example {"1","2"} becomes [1,2].
				// JSONObject does not fix the order of keys.
				regionObject.put("channeldata",array);
			}
		}catch (JSONException ex)
		{
			// On a JSONException the whole body is dropped and null is returned, so callers must
			// handle a null result.
			return null;
		}

		return regionObject.toString();
	}

	@Override
	public void FromJsonString(String inputXMLstring) {

	}

	@Override
	public String getCommand()
	{
		return cloudCommand;
	}

	/**
	 * Example of the text form: setregion("X") plus sethoppingon(true) gives 'setregion .region X
	 * .hoppingon'. Hopping options are bare switches with no value, and country and standardname
	 * are never written here.
	 */
	public String ToString() {
		StringBuilder bodyBuilder = new StringBuilder();
		bodyBuilder.append(commandName.toLowerCase(Locale.ENGLISH));

		// Param: region
		if (_paramPresentDict.get("region")) {
			bodyBuilder.append(" " + ".region".toLowerCase(Locale.ENGLISH) + " ");
			bodyBuilder.append(region);
		}

		// Param hoppingon
		if (_paramPresentDict.get("hoppingon")) {
			// A flagged hopping option is written only when its value is true, so
			// sethoppingon(false) adds nothing.
			if(hoppingon) {
				bodyBuilder.append(" " + ".hoppingon".toLowerCase(Locale.ENGLISH));
			}
		}
		
		// Param hoppingoff
				if (_paramPresentDict.get("hoppingoff")) {
					if(hoppingoff) {
						bodyBuilder.append(" " + ".hoppingoff".toLowerCase(Locale.ENGLISH));
					}
				}
				

		if (_paramPresentDict.get("enabledchannels")) {
			bodyBuilder.append(" " + ".enabledchannels".toLowerCase(Locale.ENGLISH) + " ");
			// If the flag came from the String[] overload, enabledchannels may still be null, and
			// StringBuilder then appends the text 'null'.
			bodyBuilder.append(enabledchannels);
		}

		return bodyBuilder.toString();
	}

	public void FromString(String inputXMLstring) {
		String[] inputXMLnodeArr = inputXMLstring.split(",")[0].split("\\.");

		
		// Param: region
		String val_region = ZIOTCUtil.GetNodeValue(inputXMLnodeArr, "region");
		if (!ZIOTCUtil.isNullOrBlank(val_region)) {
			this.region = val_region;
			_paramPresentDict.put("region", true);
		}

		// Param hoppingon
		boolean isfound_hoppingon = ZIOTCUtil.IsNodePresent(inputXMLnodeArr,"hoppingon");
		if (isfound_hoppingon ) {
			_paramPresentDict.put("hoppingon", true);
			this.hoppingon = true;			
		}else{
			hoppingon = false;
		}

		// Param hoppingoff
				boolean isfound_hoppingoff = ZIOTCUtil.IsNodePresent(inputXMLnodeArr,"hoppingoff");
				if (isfound_hoppingoff ) {
					_paramPresentDict.put("hoppingoff", true);
					this.hoppingoff = true;			
				}else{
					hoppingoff = false;
				}
				
				
		// Param: enabledchannels
		String val_enabledchannels = ZIOTCUtil.GetNodeValue(inputXMLnodeArr, "enabledchannels");
		// Channels read from text are stored only as the string, so channelList keeps whatever it
		// held before.
		if (!ZIOTCUtil.isNullOrBlank(val_enabledchannels)) {
			this.enabledchannels = val_enabledchannels;
			_paramPresentDict.put("enabledchannels", true);
		}
	}


}
