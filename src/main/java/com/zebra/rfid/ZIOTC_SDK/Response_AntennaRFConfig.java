/*
 * Turns a reader's antenna-configuration JSON into ANTENNA_RF_CONFIG objects keyed by antenna
 * number. FromJson accepts two shapes. In the per-antenna form, the caller's 1-based antenna
 * number picks one position from the antennaStopCondition, transmitPower and antennas arrays. In
 * the single form, one stop-condition object comes with a scalar transmit power. Both shapes
 * decode the stop condition into an ANTENNA_STOP_TRIGGER, copy the transmit power index and map
 * the environment string onto ENVIRONMENT_MODE, and each call yields a new response whose map
 * holds at most one entry.
 */
package com.zebra.rfid.ZIOTC_SDK;

import com.zebra.rfid.api3.ANTENNA_RF_CONFIG;
import com.zebra.rfid.api3.ANTENNA_STOP_TRIGGER;
import com.zebra.rfid.api3.ANTENNA_STOP_TRIGGER_TYPE;
import com.zebra.rfid.api3.ENVIRONMENT_MODE;
import com.zebra.rfid.api3.GPITrigger;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Response_AntennaRFConfig extends ResponseMsg
{
    /**
     * Keyed by antenna number; FromJson puts at most one entry here, and leaves it empty when the
     * input has no antennaStopCondition.
     */
    public HashMap<Short,ANTENNA_RF_CONFIG> mapAntennaRfConfig= new HashMap<>();

    @Override
    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.SUPPORTEDREGIONS;
    }

    /**
     * Builds one antenna's settings from jsonObject; ant is 1-based and only matters for the array
     * form, where it selects the element at ant-1. Any JSONException from a required lookup is
     * rethrown unchecked, so a malformed value aborts the whole parse instead of returning a
     * partial response.
     */
    public static Response_AntennaRFConfig FromJson(JSONObject jsonObject, short ant)
    {
        Response_AntennaRFConfig Response = new Response_AntennaRFConfig();
        try {

            ANTENNA_RF_CONFIG antennaConfig = new ANTENNA_RF_CONFIG();

            // Created before the stop condition is read so every branch below can set fields on it
            // without a null check.
            antennaConfig.antennaStopTrigger = new ANTENNA_STOP_TRIGGER();

            // Without antennaStopCondition nothing else is read: transmitPower, environment and
            // antennas are ignored and the returned map is empty.
            if (jsonObject.has("antennaStopCondition")) {

                // optJSONArray gives null when the value is present but not an array, which sends
                // a single stop-condition object to the else branch.
                JSONArray jsonArray = jsonObject.optJSONArray("antennaStopCondition");

                if (jsonArray != null) {

                    // Converts the 1-based antenna number to an array position; for ant 2 every
                    // array below is read at index 1.
                    int length = ant-1;
                    JSONObject jsonData = jsonArray.optJSONObject(length);
                    String _type=jsonData.optString("type").toString();

                    // The type string is first reduced to a case number; a type other than the
                    // four listed keeps -1, matches no case below, and so no stop-trigger type or
                    // value is assigned here.
                    int selected = -1;
                    switch (_type) {
                        case "DURATION":
                            selected = 0;
                            break;
                        case "GPI":
                            selected = 1;
                            break;
                        case "INVENTORY_COUNT":
                            selected = 2;
                            break;
                        case "SINGLE_INVENTORY_LIMITED_DURATION":
                            selected = 3;
                            break;
                    }

                    switch (selected) {
                        case 0:
                            antennaConfig.antennaStopTrigger.stopTriggerType = ANTENNA_STOP_TRIGGER_TYPE.ANTENNA_STOP_TRIGGER_TYPE_DURATION_MILLISECS;
                            antennaConfig.antennaStopTrigger.stopTriggerValue = jsonData.optInt("value");
                            break;

                        case 1:
                            antennaConfig.antennaStopTrigger.stopTriggerType = ANTENNA_STOP_TRIGGER_TYPE.GPI;
                            antennaConfig.antennaStopTrigger.gpiTrigger = new GPITrigger();
                            // The GPI value must be a nested object; if it is missing or of
                            // another type getJSONObject throws and the parse fails.
                            JSONObject jObj = jsonData.getJSONObject("value");
                            // Only the exact strings HIGH and LOW set the signal; any other value
                            // leaves it as the new GPITrigger has it.
                            if(jObj.optString("signal").equals("HIGH")){
                                antennaConfig.antennaStopTrigger.gpiTrigger.setGpi_signal(GPITrigger.GPI_SIGNAL.GPI_SIGNAL_HIGH);
                            }
                            if(jObj.optString("signal").equals("LOW")){
                                antennaConfig.antennaStopTrigger.gpiTrigger.setGpi_signal(GPITrigger.GPI_SIGNAL.GPI_SIGNAL_LOW);
                            }
                            // optInt yields 0 when debounceTime or port is missing or not numeric.
                            antennaConfig.antennaStopTrigger.gpiTrigger.setDebounceTime(jObj.optInt("debounceTime"));
                            antennaConfig.antennaStopTrigger.gpiTrigger.setPortNumber(jObj.optInt("port"));
                            break;

                        case 2:
                            antennaConfig.antennaStopTrigger.stopTriggerType = ANTENNA_STOP_TRIGGER_TYPE.ANTENNA_STOP_TRIGGER_TYPE_N_ATTEMPTS;
                            antennaConfig.antennaStopTrigger.stopTriggerValue = jsonData.optInt("value");
                            break;

                        case 3:
                            antennaConfig.antennaStopTrigger.stopTriggerType = ANTENNA_STOP_TRIGGER_TYPE.SINGLE_INVENTORY_LIMITED_DURATION;
                            antennaConfig.antennaStopTrigger.stopTriggerValue = jsonData.optInt("value");
                            break;
                    }

                    // Transmit power is read from the same position as the stop condition; a
                    // shorter array makes getInt throw and the parse fails.
                    if (jsonObject.has("transmitPower")) {
                        JSONArray arraytransmitpower = jsonObject.getJSONArray("transmitPower");
                        antennaConfig.transmitPowerIndex = arraytransmitpower.getInt(length);
                    }
                    // One environment string applies regardless of antenna; an unrecognised value
                    // leaves environment_mode untouched.
                    if (jsonObject.has("environment")) {
                        String envMode = jsonObject.getString("environment");

                        if(envMode.equals("LOW_INTERFERENCE")) {
                            antennaConfig.environment_mode = ENVIRONMENT_MODE.LOW_INTERFERENCE;
                        } else if(envMode.equals("HIGH_INTERFERENCE")){
                            antennaConfig.environment_mode = ENVIRONMENT_MODE.HIGH_INTERFERENCE;
                        }  else if(envMode.equals("VERY_HIGH_INTERFERENCE")){
                            antennaConfig.environment_mode = ENVIRONMENT_MODE.VERY_HIGH_INTERFERENCE;
                        }  else if(envMode.equals("AUTO_DETECT")){
                            antennaConfig.environment_mode = ENVIRONMENT_MODE.AUTO_DETECT;
                        } else if(envMode.equals("DEMO")){
                            antennaConfig.environment_mode = ENVIRONMENT_MODE.DEMO;
                        }
                    }
                    // When an antennas array is present, its entry at the same position becomes
                    // the map key, so antennas [3,4] with ant 2 stores the config under 4;
                    // otherwise ant itself is the key.
                    if (jsonObject.has("antennas")) {
                        JSONArray jsonArray2 = jsonObject.getJSONArray("antennas");
                        Response.mapAntennaRfConfig.put((short) jsonArray2.getInt(length), antennaConfig);
                    } else {
                        Response.mapAntennaRfConfig.put(ant, antennaConfig);
                    }

                }else {

                    // Single-object form: one stop condition for the reader, decoded with the same
                    // type mapping as the array form.
                    JSONObject jsonData = jsonObject.optJSONObject("antennaStopCondition");
                    String _type=jsonData.optString("type").toString();

                    int selected = -1;
                    switch (_type) {
                        case "DURATION":
                            selected = 0;
                            break;
                        case "GPI":
                            selected = 1;
                            break;
                        case "INVENTORY_COUNT":
                            selected = 2;
                            break;
                        case "SINGLE_INVENTORY_LIMITED_DURATION":
                            selected = 3;
                            break;
                    }

                    switch (selected) {
                        case 0:
                            antennaConfig.antennaStopTrigger.stopTriggerType = ANTENNA_STOP_TRIGGER_TYPE.ANTENNA_STOP_TRIGGER_TYPE_DURATION_MILLISECS;
                            antennaConfig.antennaStopTrigger.stopTriggerValue = jsonData.optInt("value");
                            break;

                        case 1:
                            antennaConfig.antennaStopTrigger.stopTriggerType = ANTENNA_STOP_TRIGGER_TYPE.GPI;
                            antennaConfig.antennaStopTrigger.gpiTrigger = new GPITrigger();
                            JSONObject jObj = jsonData.getJSONObject("value");
                            if(jObj.optString("signal").equals("HIGH")){
                                antennaConfig.antennaStopTrigger.gpiTrigger.setGpi_signal(GPITrigger.GPI_SIGNAL.GPI_SIGNAL_HIGH);
                            }
                            if(jObj.optString("signal").equals("LOW")){
                                antennaConfig.antennaStopTrigger.gpiTrigger.setGpi_signal(GPITrigger.GPI_SIGNAL.GPI_SIGNAL_LOW);
                            }
                            antennaConfig.antennaStopTrigger.gpiTrigger.setDebounceTime(jObj.optInt("debounceTime"));
                            antennaConfig.antennaStopTrigger.gpiTrigger.setPortNumber(jObj.optInt("port"));
                            break;

                        case 2:
                            antennaConfig.antennaStopTrigger.stopTriggerType = ANTENNA_STOP_TRIGGER_TYPE.ANTENNA_STOP_TRIGGER_TYPE_N_ATTEMPTS;
                            antennaConfig.antennaStopTrigger.stopTriggerValue = jsonData.optInt("value");
                            break;

                        case 3:
                            antennaConfig.antennaStopTrigger.stopTriggerType = ANTENNA_STOP_TRIGGER_TYPE.SINGLE_INVENTORY_LIMITED_DURATION;
                            antennaConfig.antennaStopTrigger.stopTriggerValue = jsonData.optInt("value");
                            break;
                    }

                    if (jsonObject.has("transmitPower")) {
                        // Here transmitPower is a plain integer rather than an array.
                        antennaConfig.transmitPowerIndex = jsonObject.getInt("transmitPower");
                    }
                    if (jsonObject.has("environment")) {
                        String envMode = jsonObject.getString("environment");

                        if(envMode.equals("LOW_INTERFERENCE")) {
                            antennaConfig.environment_mode = ENVIRONMENT_MODE.LOW_INTERFERENCE;
                        } else if(envMode.equals("HIGH_INTERFERENCE")){
                            antennaConfig.environment_mode = ENVIRONMENT_MODE.HIGH_INTERFERENCE;
                        }  else if(envMode.equals("VERY_HIGH_INTERFERENCE")){
                            antennaConfig.environment_mode = ENVIRONMENT_MODE.VERY_HIGH_INTERFERENCE;
                        }  else if(envMode.equals("AUTO_DETECT")){
                            antennaConfig.environment_mode = ENVIRONMENT_MODE.AUTO_DETECT;
                        } else if(envMode.equals("DEMO")){
                            antennaConfig.environment_mode = ENVIRONMENT_MODE.DEMO;
                        }
                    }

                    // The object form always stores under key 1, whatever ant was passed.
                    Response.mapAntennaRfConfig.put((short)1, antennaConfig);
                }
            }
        }catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return Response;
    }
}
