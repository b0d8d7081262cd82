/*
 * Wraps a single Param_ReportConfig and delegates both serialization and parsing to it.
 * ToJsonString nests the config's JSON array under tagMetaData, ToString appends the config's text
 * right after the lowercased command name, and FromString hands the whole input to a new config
 * object. getCommand returns null rather than a method-and-path string.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;

import org.json.JSONException;
import org.json.JSONObject;

public class Command_SetReportConfig extends Command {

	public static final String commandName = "SetReportConfig";

	@Override
	public COMMAND_TYPE getCommandType() {
		return COMMAND_TYPE.COMMAND_SETREPORTCONFIG;
	}

	@Override
	public String getCommandName() {
		return commandName;
	}

	private Map<String, Boolean> _paramPresentDict;

	// Param: ReportConfig
	public Param_ReportConfig ReportConfig;

	public Command_SetReportConfig() {

		/*************************************************************
		 * Initialize flags for value type params and null check flags for reference type params
		 *************************************************************
		 */
		_paramPresentDict = new HashMap<String, Boolean>();

	}

	@Override
	public void FromJsonString(String inputXMLstring) {

	}

	@Override
	public String ToJsonString() {
		// If ReportConfig is null, the result is '{}'.
		JSONObject jsonObject = new JSONObject();
		try {
			// Param: ReportConfig
			if (ReportConfig != null)
				jsonObject.put("tagMetaData" , ReportConfig.ToJsonArray());
		}catch (JSONException ex)
		{
			// The exception is logged instead of rethrown, so the method still returns the object
			// as built; because the put is the only step, that object is '{}'.
			Response_Status.LOGGER.log(Level.WARNING, "JSONException"+ ex.getMessage(), ex);
		}
		return jsonObject.toString();
	}

	@Override
	public String getCommand() {
		return null;
	}

	public String ToString() {
		StringBuilder bodyBuilder = new StringBuilder();
		// The config text is appended with no separator, so any spacing must come from
		// Param_ReportConfig.ToString.
		bodyBuilder.append(commandName.toLowerCase(Locale.ENGLISH));

		// Param: ReportConfig
		if (ReportConfig != null)
			bodyBuilder.append(ReportConfig.ToString());

		return bodyBuilder.toString();
	}

	public void FromString(String inputXMLstring) {
		String[] inputXMLnodeArr = inputXMLstring.split(",")[0].split("\\.");

		// Param: ReportConfig
		ReportConfig = new Param_ReportConfig();
		// Any existing ReportConfig is replaced, and the new one receives the full input string
		// rather than the split nodes.
		ReportConfig.FromString(inputXMLstring);

	}
}
