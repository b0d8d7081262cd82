/*
 * Carries an array of Param_SelectRecord entries and sends them to the same cloud mode endpoint as
 * Command_SetQueryParams. ToJsonString and ToString walk the array and hand each non-null entry to
 * its own ToJSON or ToString. FromString splits the input at SelectRecord markers and builds one
 * record per piece. SelectRecord must be assigned, directly or by FromString, before either
 * serializer runs, since both read its length.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Command_SetSelectRecords extends Command {

	public static final String commandName = "SetSelectRecords";
	public static final String cloudCommand = "PUT:cloud/mode";

	@Override
	public COMMAND_TYPE getCommandType() {
		return COMMAND_TYPE.COMMAND_SETSELECTRECORDS;
	}
	
	@Override
	public String getCommandName() {
		return commandName;
	}

	private Map<String, Boolean> _paramPresentDict;

	// Param: SelectRecord
	public Param_SelectRecord[] SelectRecord;
	
	public Command_SetSelectRecords() {
		
		/*************************************************************
		 * Initialize flags for value type params and null check flags 
		 * for reference type params
		 *************************************************************
		 */
		_paramPresentDict = new HashMap<String, Boolean>();
		
	}

	@Override
	public String ToJsonString() {
		JSONObject parentObject = new JSONObject();
		JSONArray rfidArray = new JSONArray();
		try {
			parentObject.put("selects", rfidArray);

			// Entries keep their array index, because JSONArray.put(index, value) pads any gap
			// with JSONObject.NULL. Records [null, r] therefore give [null, {...}], while a
			// trailing null is simply left out.
			for (int i = 0; i < SelectRecord.length; i++) {
				if (SelectRecord[i] != null) {
					rfidArray.put(i, SelectRecord[i].ToJSON());
				}
			}
		}catch (JSONException e){

			throw new RuntimeException(e);
		}


		return parentObject.toString();
	}

	@Override
	public String getCommand()
	{
		return cloudCommand;
	}

	public String ToString() {
		StringBuilder bodyBuilder = new StringBuilder();
		bodyBuilder.append(commandName.toLowerCase(Locale.ENGLISH));
		
		// Param: SelectRecords
		for (int i = 0; i < SelectRecord.length; i++) {
			if (SelectRecord[i] != null)
			{
				// Each record becomes ' .' plus its own text, so two records give
				// 'setselectrecords .<first> .<second>'.
				bodyBuilder.append(" ." + SelectRecord[i].ToString());
			}
		}
				
		return bodyBuilder.toString();
	}

	public void FromString(String inputXMLstring) {
		String[] inputXMLnodeArr = inputXMLstring.split(",")[0].split("\\.");
		
		// Param: SelectRecord
		String[] innerInputXMLnodeArr = ZIOTCUtil.GetNodes(inputXMLstring, "\\.SelectRecord");
		// Piece 0 is skipped, so n pieces yield n-1 records; for example, 3 pieces build records
		// from pieces 1 and 2. If GetNodes returns null or at most one piece, SelectRecord keeps
		// its previous value.
		if (innerInputXMLnodeArr != null && innerInputXMLnodeArr.length > 1)
		{
			this.SelectRecord = new Param_SelectRecord[innerInputXMLnodeArr.length - 1];

			for (int i = 1; i < innerInputXMLnodeArr.length; i++)
			{
				this.SelectRecord[i - 1] = new Param_SelectRecord();
				this.SelectRecord[i - 1].FromString(innerInputXMLnodeArr[i]);
			}
		}

	}

	@Override
	public void FromJsonString(String inputXMLstring) {

	}
}
