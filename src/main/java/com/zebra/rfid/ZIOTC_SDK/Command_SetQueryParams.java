/*
 * Holds four optional inventory query settings (select flag, session, target and tag population)
 * and renders them either as a JSON body for the cloud endpoint or as a dot-prefixed text command.
 * Each setter, and FromString, raises a per-param flag in _paramPresentDict. ToJsonString and
 * ToString emit only the flagged params, so a param that was never set is left out rather than
 * sent with its default. FromJsonString does nothing, so JSON input is not read back into the
 * object.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Command_SetQueryParams extends Command {

	public static final String commandName = "SetQueryParams";
	/**
	 * Returned by getCommand as the method-and-path string; Command_SetSelectRecords returns the
	 * same value.
	 */
	public static final String cloudCommand = "PUT:cloud/mode";

	@Override
	public COMMAND_TYPE getCommandType() {
		return COMMAND_TYPE.COMMAND_SETQUERYPARAMS;
	}

	@Override
	public String getCommandName() {
		return commandName;
	}

	/**
	 * Presence flags keyed by param name. The constructor seeds every key with false, so the
	 * Boolean unboxing in the serializers' if-tests never meets a null. Nothing here lowers a flag
	 * once it is raised.
	 */
	private Map<String, Boolean> _paramPresentDict;

	// Param: QuerySelect
	private ENUM_SL_FLAG QuerySelect;

	/**
	 * @return the querySelect
	 */
	public ENUM_SL_FLAG getQuerySelect() {
		return QuerySelect;
	}

	/**
	 * @param querySelect the querySelect to set
	 */
	public void setQuerySelect(ENUM_SL_FLAG querySelect) {
		// The flag is raised whatever value is passed, so even setting null marks the param
		// present.
		_paramPresentDict.put("QuerySelect", true);
		this.QuerySelect = querySelect;
	}

	// Param: QuerySession
	private ENUM_SESSION QuerySession;

	/**
	 * @return the querySession
	 */
	public ENUM_SESSION getQuerySession() {
		return QuerySession;
	}

	/**
	 * @param querySession the querySession to set
	 */
	public void setQuerySession(ENUM_SESSION querySession) {
		_paramPresentDict.put("QuerySession", true);
		this.QuerySession = querySession;
	}

	// Param: QueryTarget
	private ENUM_STATE QueryTarget;

	/**
	 * @return the queryTarget
	 */
	public ENUM_STATE getQueryTarget() {
		return QueryTarget;
	}

	/**
	 * @param queryTarget the queryTarget to set
	 */
	public void setQueryTarget(ENUM_STATE queryTarget) {
		_paramPresentDict.put("QueryTarget", true);
		this.QueryTarget = queryTarget;
	}

	// Param: Population
	private int Population;

	/**
	 * @return the population
	 */
	public int getPopulation() {
		return this.Population;
	}

	/**
	 * @param population the population to set
	 */
	public void setPopulation(int population) {
		// An int has no null, so the flag is what tells an unset population from a deliberate one;
		// setPopulation(0) is still sent as tagPopulation 0.
		_paramPresentDict.put("Population", true);
		this.Population = population;
	}

	public Command_SetQueryParams() {

		/*************************************************************
		 * Initialize flags for value type params and null check flags for reference type params
		 *************************************************************
		 */
		_paramPresentDict = new HashMap<String, Boolean>();

		// Param: QuerySelect
		_paramPresentDict.put("QuerySelect", false);

		// Param: QuerySession
		_paramPresentDict.put("QuerySession", false);

		// Param: QueryTarget
		_paramPresentDict.put("QueryTarget", false);

		// Param: Population
		_paramPresentDict.put("Population", false);

	}

	@Override
	public String ToJsonString() {
		JSONObject parentJsonObject = new JSONObject();
		JSONArray paramsArr= new JSONArray();
		JSONObject paramsObj = new JSONObject();
		try {
			// The empty array is attached first and filled afterwards. This works because the
			// JSONObject keeps a reference to paramsArr, not a copy of it.
			parentJsonObject.put("query", paramsArr);

			//Set Query Select Value(sel)
			if (_paramPresentDict.get("QuerySelect")) {
				// JSON uses getEnumStringValue while ToString uses getEnumValue, so the two
				// outputs draw on different accessors of the same enum.
				paramsObj.put("sel", QuerySelect.getEnumStringValue());

			}
			//set Query Session Value(session)
			if (_paramPresentDict.get("QuerySession")) {
				paramsObj.put("session", QuerySession.getEnumStringValue());
			}

			//set TargetValue
			if (_paramPresentDict.get("QueryTarget")) {
				paramsObj.put("target", QueryTarget.getEnumStringValue());
			}

			//Set TagPopulation Value (tagPopulation)
			if (_paramPresentDict.get("Population")) {
				paramsObj.put("tagPopulation", Population);
			}

			// Index 0 always holds paramsObj, so the body is a single-element array. For example,
			// setting only Population 40 gives {"query":[{"tagPopulation":40}]}, and setting
			// nothing gives {"query":[{}]}.
			paramsArr.put(0, paramsObj);

		} catch (JSONException e) {
			// JSONException is checked, so it is wrapped and rethrown unchecked to fit the
			// overridden signature.
			throw new RuntimeException(e);
		}

		return parentJsonObject.toString();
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
	 * Builds the text form: the lowercased command name, then a lowercase ' .name ' token and
	 * value for each flagged param, in the fixed order select, session, target, population.
	 * Setting only Population 40 gives 'setqueryparams .population 40'.
	 */
	public String ToString() {
		StringBuilder bodyBuilder = new StringBuilder();
		bodyBuilder.append(commandName.toLowerCase(Locale.ENGLISH));

		// Param: QuerySelect
		if (_paramPresentDict.get("QuerySelect")) {
			bodyBuilder.append(" " + ".QuerySelect".toLowerCase(Locale.ENGLISH) + " ");
			bodyBuilder.append(QuerySelect.getEnumValue());
		}

		// Param: QuerySession
		if (_paramPresentDict.get("QuerySession")) {
			bodyBuilder.append(" " + ".QuerySession".toLowerCase(Locale.ENGLISH) + " ");
			bodyBuilder.append(QuerySession.getEnumValue());
		}

		// Param: QueryTarget
		if (_paramPresentDict.get("QueryTarget")) {
			bodyBuilder.append(" " + ".QueryTarget".toLowerCase(Locale.ENGLISH) + " ");
			bodyBuilder.append(QueryTarget.getEnumValue());
		}

		// Param: Population
		if (_paramPresentDict.get("Population")) {
			bodyBuilder.append(" " + ".Population".toLowerCase(Locale.ENGLISH) + " ");
			bodyBuilder.append(Population);
		}

		return bodyBuilder.toString();
	}

	public void FromString(String inputXMLstring) {
		// Only the text before the first comma is used, cut at every dot; split takes a regex, so
		// the dot is escaped. For example, 'setqueryparams .Population 40,x' becomes
		// ['setqueryparams ', 'Population 40'].
		String[] inputXMLnodeArr = inputXMLstring.split(",")[0].split("\\.");

		// Param: QuerySelect
		String val_QuerySelect = ZIOTCUtil.GetNodeValue(inputXMLnodeArr, "QuerySelect");
		// A param is assigned and flagged only when its looked-up value passes the isNullOrBlank
		// check. Params absent from the input keep their current value and flag.
		if (!ZIOTCUtil.isNullOrBlank(val_QuerySelect)) {
			this.QuerySelect = ENUM_SL_FLAG.getEnum(val_QuerySelect);
			_paramPresentDict.put("QuerySelect", true);
		}

		// Param: QuerySession
		String val_QuerySession = ZIOTCUtil.GetNodeValue(inputXMLnodeArr, "QuerySession");
		if (!ZIOTCUtil.isNullOrBlank(val_QuerySession)) {
			this.QuerySession = ENUM_SESSION.getEnum(val_QuerySession);
			_paramPresentDict.put("QuerySession", true);
		}

		// Param: QueryTarget
		String val_QueryTarget = ZIOTCUtil.GetNodeValue(inputXMLnodeArr, "QueryTarget");
		if (!ZIOTCUtil.isNullOrBlank(val_QueryTarget)) {
			this.QueryTarget = ENUM_STATE.getEnum(val_QueryTarget);
			_paramPresentDict.put("QueryTarget", true);
		}

		// Param: Population
		String val_Population = ZIOTCUtil.GetNodeValue(inputXMLnodeArr, "Population");
		if (!ZIOTCUtil.isNullOrBlank(val_Population)) {
			// ParseValueTypeFromString returns an Object, so the result is cast to Integer and
			// then unboxed into the int field.
			this.Population = (Integer)ZIOTCUtil.ParseValueTypeFromString(val_Population, "int", "");
			_paramPresentDict.put("Population", true);
		}

	}
}
