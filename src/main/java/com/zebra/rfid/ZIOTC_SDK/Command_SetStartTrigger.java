package com.zebra.rfid.ZIOTC_SDK;

import com.zebra.rfid.api3.GPITrigger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the start-trigger request; the JSON body comes only from the condition type and the GPI
 * triggers, while the hand-held, delay and repeat flags are only read from text.
 */
public class Command_SetStartTrigger extends Command {

	public static final String commandName = "SetStartTrigger";

	@Override
	public COMMAND_TYPE getCommandType() {
		return COMMAND_TYPE.COMMAND_SETSTARTTRIGGER;
	}

	@Override
	public String getCommandName() {
		return commandName;
	}

	private Map<String, Boolean> _paramPresentDict;

	// Param: StartOnHandHeldTrigger
	private boolean StartOnHandHeldTrigger;

	private String radioStartConditionsType;

	private int port;

	private String signal;

	/**
	 * The condition type, port and signal setters do not mark their parameters present; only the
	 * JSON builder reads these values.
	 */
	public String getRadioStartConditionsType() {
		return radioStartConditionsType;
	}

	public void setRadioStartConditionsType(String radioStartConditionsType) {
		this.radioStartConditionsType = radioStartConditionsType;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getSignal() {
		return signal;
	}

	public void setSignal(String signal) {
		this.signal = signal;
	}

	/**
	 * @param signal true for "HIGH", false for "LOW"
	 */
	public void setSignal(boolean signal) {
		if (signal==true) {
			this.signal = "HIGH";
		} else  {
			this.signal = "LOW";
		}
	}

	/**
	 * @return the startOnHandHeldTrigger
	 */
	public boolean getStartOnHandHeldTrigger() {
		return StartOnHandHeldTrigger;
	}

	/**
	 * @param startOnHandHeldTrigger the startOnHandHeldTrigger to set
	 */
	public void setStartOnHandHeldTrigger(boolean startOnHandHeldTrigger) {
		_paramPresentDict.put("StartOnHandHeldTrigger", true);
		this.StartOnHandHeldTrigger = startOnHandHeldTrigger;
	}
		
	// Param: IgnoreHandHeldTrigger
	private boolean IgnoreHandHeldTrigger;

	/**
	 * @return the ignoreHandHeldTrigger
	 */
	public boolean getIgnoreHandHeldTrigger() {
		return this.IgnoreHandHeldTrigger;
	}

	/**
	 * @param ignoreHandHeldTrigger the ignoreHandHeldTrigger to set
	 */
	public void setIgnoreHandHeldTrigger(boolean ignoreHandHeldTrigger) {
		_paramPresentDict.put("IgnoreHandHeldTrigger", true);
		this.IgnoreHandHeldTrigger = ignoreHandHeldTrigger;
	}

	// Param: TriggerType
	private ENUM_TRIGGER_ID TriggerType;

	/**
	 * @return the triggerType
	 */
	public ENUM_TRIGGER_ID getTriggerType() {
		return TriggerType;
	}

	/**
	 * @param triggerType the triggerType to set
	 */
	public void setTriggerType(ENUM_TRIGGER_ID triggerType) {
		_paramPresentDict.put("TriggerType", true);
		this.TriggerType = triggerType;
	}
	
	// Param: StartDelay
	private long StartDelay;

	/**
	 * @return the startDelay
	 */
	public long getStartDelay() {
		return this.StartDelay;
	}

	/**
	 * @param startDelay the startDelay to set
	 */
	public void setStartDelay(long startDelay) {
		_paramPresentDict.put("StartDelay", true);
		this.StartDelay = startDelay;
	}

	// Param: Repeat
		private boolean Repeat;

		/**
		 * @return the Repeat
		 */
		public boolean getRepeat() {
			return this.Repeat;
		}

		/**
		 * @param repeat the repeat to set
		 */
		public void setRepeat(boolean repeat) {
			_paramPresentDict.put("Repeat", true);
			this.Repeat = repeat;
		}
		
		// Param: NoRepeat
		private boolean NoRepeat;

		/**
		 * @return the noRepeat
		 */
		public boolean getNoRepeat() {
			return this.NoRepeat;
		}

		/**
		 * @param noRepeat the noRepeat to set
		 */
		public void setNoRepeat(boolean noRepeat) {
			_paramPresentDict.put("NoRepeat", true);
			this.NoRepeat = noRepeat;
		}
		
	public Command_SetStartTrigger() {
		
		/*************************************************************
		 * Initialize flags for value type params and null check flags 
		 * for reference type params
		 *************************************************************
		 */
		_paramPresentDict = new HashMap<String, Boolean>();
		
		// Param: StartOnHandHeldTrigger
		_paramPresentDict.put("StartOnHandHeldTrigger", false);
				
		// Param: IgnoreHandHeldTrigger
		_paramPresentDict.put("IgnoreHandHeldTrigger", false);
		
		// Param: TriggerType
		_paramPresentDict.put("TriggerType", false);

		// Param: StartDelay
		_paramPresentDict.put("StartDelay", false);

		// Param: Repeat
		_paramPresentDict.put("Repeat", false);

		// Param: NoRepeat
		_paramPresentDict.put("NoRepeat", false);

		// These keys are seeded but nothing in this class sets them true.
		_paramPresentDict.put("radioStartConditionsType", false);

		_paramPresentDict.put("port", false);

		_paramPresentDict.put("signal", false);
	}

	@Override
	public String ToJsonString() {
		JSONObject parentObject = new JSONObject();

		JSONObject radioStartConditionsObject = new JSONObject();
		JSONArray gpisArray = new JSONArray();
		JSONObject gpisObject = new JSONObject();

		try {

			radioStartConditionsObject.put("type",getRadioStartConditionsType());
			// GPI must be assigned through getGPI first, or this throws a NullPointerException.
			// Each trigger gets its own object in the array; the array has exactly one entry,
			// empty, when GPI has no triggers.
			for (int i=0;i < GPI.length; i++){
				if (i > 0) {
					gpisArray.put(gpisObject);
					gpisObject = new JSONObject();
				}
				gpisObject.put("port",GPI[i].getPortNumber());
				String sig;
				if(GPI[i].getSinal())
					sig= "HIGH";
				else
					sig= "LOW";
				gpisObject.put("signal",sig);
			}

			gpisArray.put(gpisObject);
			radioStartConditionsObject.put("gpis",gpisArray);
			parentObject.put("radioStartConditions",radioStartConditionsObject);
		}catch (JSONException e)
		{
			throw new RuntimeException(e);
		}

		return parentObject.toString();
	}

	public void FromString(String inputXMLstring) {
		// Only the first comma-separated segment is parsed, split into dot-separated nodes.
		String[] inputXMLnodeArr = inputXMLstring.split(",")[0].split("\\.");
		
		// Param: StartOnHandHeldTrigger
		boolean isfound_startOnHandHeldTrigger = ZIOTCUtil.IsNodePresent(inputXMLnodeArr,"StartOnHandHeldTrigger");
		if (isfound_startOnHandHeldTrigger ) {
			_paramPresentDict.put("StartOnHandHeldTrigger", true);
			this.StartOnHandHeldTrigger = true;			
		}else{
			StartOnHandHeldTrigger = false;
		}
		
		// Param: IgnoreHandHeldTrigger
		boolean isfound_ignoreHandHeldTrigger = ZIOTCUtil.IsNodePresent(inputXMLnodeArr,"IgnoreHandHeldTrigger");
		if (isfound_ignoreHandHeldTrigger ) {
			_paramPresentDict.put("IgnoreHandHeldTrigger", true);
			this.IgnoreHandHeldTrigger = true;
		}else{
			IgnoreHandHeldTrigger = false;
		}
		
		// Param: TriggerType
		String val_triggerType = ZIOTCUtil.GetNodeValue(inputXMLnodeArr, "TriggerType");
		if (!ZIOTCUtil.isNullOrBlank(val_triggerType)) {
			this.TriggerType = ENUM_TRIGGER_ID.getEnum(val_triggerType);
			_paramPresentDict.put("TriggerType", true);
		}
		
		// Param: StartDelay
		String val_startDelay = ZIOTCUtil.GetNodeValue(inputXMLnodeArr, "StartDelay");
		if (!ZIOTCUtil.isNullOrBlank(val_startDelay)) {
			// The cast assumes the parser returns a Long for "long"; any other result type throws
			// a ClassCastException.
			this.StartDelay = (Long)ZIOTCUtil.ParseValueTypeFromString(val_startDelay, "long", "");
			_paramPresentDict.put("StartDelay", true);
		}

		// Param: Repeat
		boolean isfound_Repeat = ZIOTCUtil.IsNodePresent(inputXMLnodeArr,"Repeat");
		// A missing flag node resets the value to false but keeps any earlier present flag.
		if (isfound_Repeat ) {
			_paramPresentDict.put("Repeat", true);
			this.Repeat= true;			
		}else{
			Repeat= false;
		}

		// Param: NoRepeat
		boolean isfound_NoRepeat = ZIOTCUtil.IsNodePresent(inputXMLnodeArr,"NoRepeat");
		if (isfound_NoRepeat ) {
			_paramPresentDict.put("NoRepeat", true);
			this.NoRepeat= true;
		}else{
			NoRepeat= false;
		}

	}

	/**
	 * Despite its name, this stores the given array as the GPI triggers that ToJsonString reads.
	 * The array itself is kept, not a copy.
	 */
	public void getGPI(GPITrigger[] gpi) {
		 GPI =gpi ;
	}

	private GPITrigger[] GPI;

	public String ToString() {
		return  null;
	}
	@Override
	public String getCommand() {
		return null;
	}

	@Override
	public void FromJsonString(String inputXMLstring) {

	}
}
