/*
 * Builds a reader antenna configuration request in two forms: a JSON body for a cloud PUT route,
 * and a dotted text command that FromString can parse back. Each setter records its parameter in
 * _paramPresentDict, and both serializers emit only flagged parameters, so a value left at its
 * Java default is not sent unless a setter or FromString marked it. The JSON form carries the stop
 * trigger, transmit power and environment. The text form carries power, link profile index, Tari
 * and the two select flags.
 */
package com.zebra.rfid.ZIOTC_SDK;

import com.zebra.rfid.api3.ANTENNA_STOP_TRIGGER_TYPE;
import com.zebra.rfid.api3.Antennas;
import com.zebra.rfid.api3.GPITrigger;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Command_SetAntennaConfiguration extends Command
{
    public static final String commandName = "SetAntennaConfiguration";
    public static final String cloudCommand = "PUT:/cloud/mode";

    /**
     * Keyed by parameter name. The constructor seeds every key with false, so the unboxing get
     * calls in the serializers always find an entry.
     */
    private Map<String, Boolean> _paramPresentDict = new HashMap<>();

    @Override
    public COMMAND_TYPE getCommandType()
    {
        return COMMAND_TYPE.COMMAND_SETANTENNACONFIGURATION;
    }
    
    public Command_SetAntennaConfiguration()
    {
        _paramPresentDict.put("Power",false);
        _paramPresentDict.put("LinkProfileIndex",false);
        _paramPresentDict.put("Tari",false);
        _paramPresentDict.put("DoSelect",false);
        _paramPresentDict.put("NoSelect",false);
        _paramPresentDict.put("antennaStopTrigger",false);
        _paramPresentDict.put("gpiTrigger",false);
        _paramPresentDict.put("EnvironmentVariable", false);
    }

    private short Power;
    public short getPower()
    {
        return this.Power;
    }
    /**
     * Marks Power present even when the value is zero, so a power of 0 is still sent.
     */
    public void setPower(short value)
    {
    	_paramPresentDict.put("Power", true);
        this.Power = value;
    }

    private short LinkProfileIndex;
    public short getLinkProfileIndex()
    {
        return this.LinkProfileIndex;
    }
    public void setLinkProfileIndex(short value)
    {
    	_paramPresentDict.put("LinkProfileIndex", true);
        this.LinkProfileIndex = value;
    }

    private int Tari;
    public int getTari()
    {
        return this.Tari;
    }
    public void setTari(int value)
    {
    	_paramPresentDict.put("Tari", true);
        this.Tari = value;
    }

    private boolean DoSelect;
    public boolean getDoSelect()
    {
        return this.DoSelect;
    }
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

    @Override
    public String getCommandName()
    {
        return commandName;
    }
    
    /**
     * Assembles the body from the flagged parameters. The stop trigger becomes a one-element
     * antennaStopCondition array, power becomes a one-element transmitPower array holding its
     * decimal string, and the environment becomes a plain string. With only Power 300 set the
     * result is {"transmitPower":["300"]}; with nothing flagged it is {}.
     */
    @Override
    public String ToJsonString()
    {
        JSONObject json = new JSONObject(); 
        
        //antennaStopCondition
        JSONArray jArrayAntennaStopCondition = new JSONArray();
        
        //transmitPower
        JSONArray jArrayTransmitPower = new JSONArray();
        
    	JSONObject obj = new JSONObject();
		// A JSONException ends the block early, and the keys already put on json stay in the
		// returned text.
		try {
			
        if(_paramPresentDict.get("antennaStopTrigger"))
        {
			// The enum's string form is compared with two known types and replaced by the names
			// the JSON body uses; any other type passes through unchanged.
			String strType=antennaStopTrigger.getStopTriggerType().toString();
				
			// Rename stop trigger types
            //DURATION
			if(strType.equals(ANTENNA_STOP_TRIGGER_TYPE.ANTENNA_STOP_TRIGGER_TYPE_DURATION_MILLISECS.toString()))
				strType="DURATION";
			//N Attempts
			else if(strType.equals(ANTENNA_STOP_TRIGGER_TYPE.ANTENNA_STOP_TRIGGER_TYPE_N_ATTEMPTS.toString()))
				strType="INVENTORY_COUNT";
						
			obj.put("type",strType);
			
            // The GPI type carries a nested object built from the separately set gpiTrigger (port,
            // signal name, debounce time), so setGpiTrigger has to be called before serializing a
            // GPI stop trigger. Every other type sends the trigger's stop-condition value.
            if (antennaStopTrigger.getStopTriggerType() == ANTENNA_STOP_TRIGGER_TYPE.GPI) {

                JSONObject obj1 = new JSONObject();
                obj1.put("port", gpiTrigger.getPortNumber());
                obj1.put("signal", gpiTrigger.getGpi_signal().toString());
                obj1.put("debounceTime", gpiTrigger.getDebounceTime());
                obj.put("value", obj1);
            }
            else
            {
				obj.put("value", antennaStopTrigger.getAntennaStopConditionValue());
            }

            // Writing index 0 explicitly gives an array with the single condition.
            jArrayAntennaStopCondition.put(0, obj);
            json.put("antennaStopCondition", jArrayAntennaStopCondition);
        }

        if(_paramPresentDict.get("Power"))
        {
            // The power is sent as a string, not as a JSON number: 300 becomes ["300"].
            jArrayTransmitPower.put(0,Integer.toString(getPower()));
            json.put("transmitPower", jArrayTransmitPower);
        }
        				
        if(_paramPresentDict.get("EnvironmentVariable"))
        {
			json.put("environment", getEnvironmentVariable());
        }
        
		} catch (JSONException e) {
		}
		String jsonString = json.toString();
		return jsonString;
    }

    @Override
    public String getCommand()
    {
        return cloudCommand;
    }

    /**
     * Produces the lowercase text command, writing each present value as a dotted node, a space
     * and the value. The select flags appear only when they are both flagged and true. For Power
     * 300 and Tari 25000 the result is "setantennaconfiguration .power 300 .tari 25000".
     */
    public String ToString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(commandName.toLowerCase(Locale.ENGLISH));
        if(_paramPresentDict.get("Power"))
        {
            sb.append(" " + ("."+"Power").toLowerCase(Locale.ENGLISH) + " ");
            sb.append(this.Power);
        }
        if(_paramPresentDict.get("LinkProfileIndex"))
        {
            sb.append(" " + ("."+"LinkProfileIndex").toLowerCase(Locale.ENGLISH) + " ");
            sb.append(this.LinkProfileIndex);
        }
        if(_paramPresentDict.get("Tari"))
        {
            sb.append(" " + ("."+"Tari").toLowerCase(Locale.ENGLISH) + " ");
            sb.append(this.Tari);
        }
        if(_paramPresentDict.get("DoSelect") && this.DoSelect)
        {
            sb.append(" "+("."+"DoSelect").toLowerCase(Locale.ENGLISH));
        }
        if(_paramPresentDict.get("NoSelect") && this.NoSelect)
        {
            sb.append(" "+("."+"NoSelect").toLowerCase(Locale.ENGLISH));
        }
        return sb.toString();
    }

	/**
	 * Parses the form ToString writes. Only the text before the first comma is read, and it is
	 * split on dots so each node holds one name and its value. A value that is absent or blank
	 * leaves that field and its flag as they were, while the select fields are reset to false when
	 * their node is missing.
	 */
	public void FromString(String str)
    {
        String[] commandGroups = str.split(",");
        String[] commandNodes = commandGroups[0].split("\\.");
        String value = ZIOTCUtil.GetNodeValue(commandNodes, "Power");
        if(!ZIOTCUtil.isNullOrBlank(value))
        {
            // The parsed object is cast to Short and unboxed, so the helper has to return a Short
            // for the "short" type name.
            this.Power = (Short)ZIOTCUtil.ParseValueTypeFromString(value, "short", "");
            _paramPresentDict.put("Power", true);
        }
        value = ZIOTCUtil.GetNodeValue(commandNodes, "LinkProfileIndex");
        if(!ZIOTCUtil.isNullOrBlank(value))
        {
            this.LinkProfileIndex = (Short)ZIOTCUtil.ParseValueTypeFromString(value, "short", "");
            _paramPresentDict.put("LinkProfileIndex", true);
        }
        value = ZIOTCUtil.GetNodeValue(commandNodes, "Tari");
        if(!ZIOTCUtil.isNullOrBlank(value))
        {
            this.Tari = (Integer)ZIOTCUtil.ParseValueTypeFromString(value, "int", "");
            _paramPresentDict.put("Tari", true);
        }
         // A bare node with no value means true. Absence clears the field but not a presence flag
         // set earlier; ToString checks the field too, so the flag alone emits nothing.
         if(ZIOTCUtil.IsNodePresent(commandNodes, "DoSelect"))
        {
            _paramPresentDict.put("DoSelect", true);
            this.DoSelect = true;
        }
        else
        {
            this.DoSelect = false;
        }
        if(ZIOTCUtil.IsNodePresent(commandNodes, "NoSelect"))
        {
            _paramPresentDict.put("NoSelect", true);
            this.NoSelect = true;
        }
        else
        {
            this.NoSelect = false;
        }
    }

    @Override
    public void FromJsonString(String str) {
        
    }

	public Antennas.AntennaRfConfig.AntennaStopTrigger getAntennaStopTrigger() {
		return antennaStopTrigger;
	}
	
	/**
	 * Flags the trigger present, so ToJsonString will read its type and value.
	 */
	public void setAntennaStopTrigger(Antennas.AntennaRfConfig.AntennaStopTrigger trigger) {
    	_paramPresentDict.put("antennaStopTrigger", true);
		this.antennaStopTrigger = trigger;
	}

	public String getEnvironmentVariable() {
		return EnvironmentVariable;
	}

	/**
	 * The string is sent under the JSON key "environment".
	 */
	public void setEnvironmentVariable(String environmentVariable) {
    	_paramPresentDict.put("EnvironmentVariable", true);
		EnvironmentVariable = environmentVariable;
	}
	
    public GPITrigger getGpiTrigger() {
		return gpiTrigger;
	}

	/**
	 * ToJsonString does not consult the flag set here; it reads gpiTrigger directly whenever the
	 * stop trigger type is GPI.
	 */
	public void setGpiTrigger(GPITrigger gpiTrigger) {
    	_paramPresentDict.put("gpiTrigger", true);
		this.gpiTrigger = gpiTrigger;
	}

	private Antennas.AntennaRfConfig.AntennaStopTrigger antennaStopTrigger;
    private String EnvironmentVariable;
    private GPITrigger gpiTrigger;
}
