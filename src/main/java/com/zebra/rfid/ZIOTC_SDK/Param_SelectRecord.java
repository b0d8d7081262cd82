/*
 * Holds the settings of a SelectRecord command and moves them between typed fields, a JSON object
 * and a dotted command string. The settings are target, action, mask bank, mask start, match
 * pattern and length, the truncate flags, and an antenna id. Each setter stores its value and
 * marks the parameter present in _paramPresentDict; ToJSON and ToString emit only parameters
 * marked present. FromJson builds a new instance through the setters, while FromString fills an
 * existing instance directly and sets the presence flags itself. The presence map is the shared
 * state that decides what each output contains, so a field assigned without updating it is never
 * serialized.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;

import org.json.JSONException;
import org.json.JSONObject;

public class Param_SelectRecord
{


    /**
     * The command name
     */
    public static final String commandName = "SelectRecord";

    /**
     * Antenna the select applies to. It has no presence entry and neither ToJSON nor ToString
     * writes it, so it only travels through the two-argument FromJson and its accessors; it stays
     * 0 unless set.
     */
    private int                                  antennaId;
    public int getAntennaId() {
        return antennaId;
    }

    public void setAntennaId(int antennaId) { this.antennaId = antennaId; }
    /* Parameter Definitions  */
    private ENUM_TARGET Target;
    private ENUM_ACTION Action;
    private ENUM_MEMORY_BANK MaskBank;
    /**
     * MaskStartPos and MatchLength are shorts, so wider integers from JSON are narrowed when read;
     * for example a pointer of 70000 becomes 70000 - 65536 = 4464.
     */
    private short MaskStartPos;
    private byte[] MatchPattern;
    private short MatchLength;
    /**
     * DoTruncate and NoTruncate both map to the single JSON key truncate; ToJSON decides which one
     * wins.
     */
    private boolean DoTruncate;
    private boolean NoTruncate;

    /**
     * Presence flags keyed by parameter name, filled in by the setters and by FromString.
     */
    private Map<String, Boolean> _paramPresentDict   = new HashMap<String, Boolean>();

    /**
     * Default constructor to create an Command of type Select Record.
     */
    public Param_SelectRecord()
    {
        // Seeding every key with false lets ToJSON and ToString unbox each flag directly; a
        // parameter added without an entry here would make get return null and throw
        // NullPointerException on unboxing.
        _paramPresentDict.put("Target", false);
        _paramPresentDict.put("Action", false);
        _paramPresentDict.put("MaskBank", false);
        _paramPresentDict.put("MaskStartPos", false);
        _paramPresentDict.put("MatchPattern", false);
        _paramPresentDict.put("MatchLength", false);
        _paramPresentDict.put("DoTruncate", false);
        _paramPresentDict.put("NoTruncate", false);
    }

    /**
     * Get parameter Target
     */
    public ENUM_TARGET getTarget()
    {
        return Target;
    }
    /**
     * Set parameter Target
     */
    public void setTarget(ENUM_TARGET value)
    {
        // Every setter follows this pattern: it marks the parameter present, then stores the
        // value. A later call only overwrites the value, and the flag never returns to false.
        _paramPresentDict.put("Target", true);
        Target = value;
    }
    /**
     * Get parameter Action
     */
    public ENUM_ACTION getAction()
    {
        return Action;
    }
    /**
     * Set parameter Action
     */
    public void setAction(ENUM_ACTION value)
    {
        _paramPresentDict.put("Action", true);
        Action = value;
    }
    /**
     * Get parameter MaskBank
     */
    public ENUM_MEMORY_BANK getMaskBank()
    {
        return MaskBank;
    }
    /**
     * Set parameter MaskBank
     */
    public void setMaskBank(ENUM_MEMORY_BANK value)
    {
        _paramPresentDict.put("MaskBank", true);
        MaskBank = value;
    }
    /**
     * Get parameter MaskStartPos
     */
    public short getMaskStartPos()
    {
        return MaskStartPos;
    }
    /**
     * Set parameter MaskStartPos
     */
    public void setMaskStartPos(short value)
    {
        _paramPresentDict.put("MaskStartPos", true);
        MaskStartPos = value;
    }
    /**
     * Get parameter MatchPattern
     */
    public byte[] getMatchPattern()
    {
        return MatchPattern;
    }
    /**
     * Set parameter MatchPattern
     */
    public void setMatchPattern(byte[] value)
    {
        _paramPresentDict.put("MatchPattern", true);
        MatchPattern = value;
    }
    /**
     * Get parameter MatchLength
     */
    public short getMatchLength()
    {
        return MatchLength;
    }
    /**
     * Set parameter MatchLength
     */
    public void setMatchLength(short value)
    {
        _paramPresentDict.put("MatchLength", true);
        MatchLength = value;
    }
    /**
     * Get parameter DoTruncate
     */
    public boolean getDoTruncate()
    {
        return DoTruncate;
    }
    /**
     * Set parameter DoTruncate
     */
    public void setDoTruncate(boolean value)
    {
        _paramPresentDict.put("DoTruncate", true);
        DoTruncate = value;
    }
    /**
     * Get parameter NoTruncate
     */
    public boolean getNoTruncate()
    {
        return NoTruncate;
    }
    /**
     * Set parameter NoTruncate
     */
    public void setNoTruncate(boolean value)
    {
        _paramPresentDict.put("NoTruncate", true);
        NoTruncate = value;
    }

    /**
     * Get the parameters as JSON
     */
    public JSONObject ToJSON()
    {
        // Keys use lowercase wire names (target, action, membank, pointer, mask, length, truncate)
        // that differ from the field names; FromJson reads the same names back, except truncate,
        // which it never reads.
        JSONObject params = new JSONObject();
        try {
            if (_paramPresentDict.get("Target")) {
                // Target is written with getEnumStringValue here but with getEnumValue in
                // ToString.
                params.put("target", Target.getEnumStringValue());
            }
            if (_paramPresentDict.get("Action")) {
                // The action string depends on the target's string value; with no Target the
                // inventoried A/B names are used.
                params.put("action", Action.getEnumStringValue(Target == null ? "" : Target.getEnumStringValue()));
            }
            if (_paramPresentDict.get("MaskBank")) {
                // The bank value is upper-cased for JSON; FromJson lower-cases it before
                // ENUM_MEMORY_BANK.getEnum, so the two directions agree.
                params.put("membank", MaskBank.getEnumValue().toUpperCase());
            }
            if (_paramPresentDict.get("MaskStartPos")) {
                params.put("pointer", MaskStartPos);
            }
            if (_paramPresentDict.get("MatchPattern")) {
                // The byte array is rendered as hex text, the counterpart of the hex parse in
                // FromJson and FromString.
                params.put("mask", ZIOTCUtil.ConvertArrayToString(MatchPattern, "byteArray", "Hex"));
            }
            if (_paramPresentDict.get("MatchLength")) {
                params.put("length", MatchLength);
            }
            // A flag that is present but false adds nothing, so truncate is left out rather than
            // sent as a value.
            if (_paramPresentDict.get("DoTruncate")) {
                if (DoTruncate) {
                    params.put("truncate", 1);
                }
            }
            // This is checked after DoTruncate, so when both flags are true this put replaces the
            // earlier value and truncate ends as 0.
            if (_paramPresentDict.get("NoTruncate")) {
                if (NoTruncate) {
                    params.put("truncate", 0);
                }
            }
            return params;
        } catch (JSONException e) {
            // The JSONException from put is wrapped in an unchecked exception, so callers of
            // ToJSON need no checked-exception handling.
            throw new RuntimeException(e);
        }
    }

    /**
     * String representation of the parameters
     */
    public String ToString()
    {
        // Builds a space-separated command line. For example, with Target set and MaskStartPos 32
        // the result is "selectrecord .target T .maskstartpos 32", where T is
        // Target.getEnumValue().
        StringBuilder argStr = new StringBuilder();
        argStr.append(commandName.toLowerCase(Locale.ENGLISH));
        if (_paramPresentDict.get("Target")) {
            // Each literal such as ".Target" is lowercased, so option names appear as .target,
            // .action and so on.
            argStr.append(" " + ".Target".toLowerCase(Locale.ENGLISH) + " ");
            argStr.append(Target.getEnumValue());
        }
        if (_paramPresentDict.get("Action")) {
            argStr.append(" " + ".Action".toLowerCase(Locale.ENGLISH) + " ");
            argStr.append(Action.getEnumValue());
        }
        if (_paramPresentDict.get("MaskBank")) {
            argStr.append(" " + ".MaskBank".toLowerCase(Locale.ENGLISH) + " ");
            argStr.append(MaskBank.getEnumValue());
        }
        if (_paramPresentDict.get("MaskStartPos")) {
            argStr.append(" " + ".MaskStartPos".toLowerCase(Locale.ENGLISH) + " ");
            argStr.append(MaskStartPos);
        }
        if (_paramPresentDict.get("MatchPattern")) {
            argStr.append(" " + ".MatchPattern".toLowerCase(Locale.ENGLISH) + " ");
            argStr.append(ZIOTCUtil.ConvertArrayToString(MatchPattern, "byteArray", "Hex"));
        }
        if (_paramPresentDict.get("MatchLength")) {
            argStr.append(" " + ".MatchLength".toLowerCase(Locale.ENGLISH) + " ");
            argStr.append(MatchLength);
        }
        if (_paramPresentDict.get("DoTruncate")) {
            // Truncate flags are bare options with no value. Unlike the single key in ToJSON, both
            // appear here when both are true.
            if (DoTruncate) {
                argStr.append(" " + ".DoTruncate".toLowerCase(Locale.ENGLISH));
            }
        }
        if (_paramPresentDict.get("NoTruncate")) {
            if (NoTruncate) {
                argStr.append(" " + ".NoTruncate".toLowerCase(Locale.ENGLISH));
            }
        }
        return argStr.toString();
    }

    /* FromJson method creates an object and fills the fields present in a json object.
         Parameters:
             JSONObject json : The json object to read the returned object fields from.
         Return:
             Param_SelectRecord : An object
         */
    public static Param_SelectRecord FromJson(JSONObject json)
    {
        // Fields are assigned through the setters, so each one read is marked present in
        // _paramPresentDict.
        Param_SelectRecord param_SelectRecord = new Param_SelectRecord();

        // de-serialize the object fields from the json object.
        try {
            // Keys are read in this fixed order, and a JSONException stops the rest. For example,
            // with action set and length holding non-numeric text, getInt throws: action stays
            // set, and mask, membank, pointer and target are skipped.
            if (json.has("action")) {
                param_SelectRecord.setAction(ENUM_ACTION.getEnumName(json.getString("action")));
            }
            if (json.has("length")) {
                param_SelectRecord.setMatchLength((short) json.getInt("length"));
            }
            if (json.has("mask")) {
                // The mask text is parsed from hex, as FromString does.
                param_SelectRecord.setMatchPattern((byte[]) ZIOTCUtil.ParseArrayFromString(json.getString("mask"), "byteArray", "Hex"));
            }
            if (json.has("membank")) {
                param_SelectRecord.setMaskBank(ENUM_MEMORY_BANK.getEnum(json.getString("membank").toLowerCase()));
            }
            if (json.has("pointer")) {
                param_SelectRecord.setMaskStartPos((short) json.getInt("pointer"));
            }
            if (json.has("target")) {
                param_SelectRecord.setTarget(ENUM_TARGET.getEnumName(json.getString("target")));
            }
        }
        catch (org.json.JSONException e)
        {
            // The failure is logged and not rethrown, so the caller gets a partly filled object
            // and only the log shows it.
            ZIOTCProcessor.LOGGER.log(Level.WARNING, "JSONException" + e.getMessage(), e);
        }

        return param_SelectRecord;
    }

    /**
     * Parses the same way as the one-argument FromJson, but sets the antenna id first. That call
     * cannot throw, so the id is kept even when parsing stops early.
     */
    public static Param_SelectRecord FromJson(int antennaId, JSONObject json)
    {
        Param_SelectRecord param_SelectRecord = new Param_SelectRecord();

        // de-serialize the object fields from the json object.
        try {
            param_SelectRecord.setAntennaId(antennaId);

            if (json.has("action")) {
                param_SelectRecord.setAction(ENUM_ACTION.getEnumName(json.getString("action")));
            }
            if (json.has("length")) {
                param_SelectRecord.setMatchLength((short) json.getInt("length"));
            }
            if (json.has("mask")) {
                param_SelectRecord.setMatchPattern((byte[]) ZIOTCUtil.ParseArrayFromString(json.getString("mask"), "byteArray", "Hex"));
            }
            if (json.has("membank")) {
                param_SelectRecord.setMaskBank(ENUM_MEMORY_BANK.getEnum(json.getString("membank").toLowerCase()));
            }
            if (json.has("pointer")) {
                param_SelectRecord.setMaskStartPos((short) json.getInt("pointer"));
            }
            if (json.has("target")) {
                param_SelectRecord.setTarget(ENUM_TARGET.getEnumName(json.getString("target")));
            }
        }
        catch (org.json.JSONException e)
        {
            ZIOTCProcessor.LOGGER.log(Level.WARNING, "JSONException" + e.getMessage(), e);
        }

        return param_SelectRecord;
    }

    /* FromString method populates the fields of this object from a string.
             Parameters:
             String str : The string to de-seralize the object fields from.
             */
    public void FromString(String str)
    {
        // Only the text before the first comma is parsed; it is split on dots into option segments
        // that the ZIOTCUtil lookups search.
        String cmdParamStr = str.split(",")[0];
        String[] portions = cmdParamStr.split("\\.");

        // A valued option is applied only when a non-blank value is found; otherwise the field and
        // its presence flag keep what they held before this call.
        String conversionValue = ZIOTCUtil.GetNodeValue(portions, "Target");
        if (!ZIOTCUtil.isNullOrBlank(conversionValue)) {
            // This uses getEnum, the same lookup as the MaskBank branch, where FromJson uses
            // getEnumName for Target and Action.
            Target = ENUM_TARGET.getEnum(conversionValue);
            _paramPresentDict.put("Target", true);
        }
        conversionValue = ZIOTCUtil.GetNodeValue(portions, "Action");
        if (!ZIOTCUtil.isNullOrBlank(conversionValue)) {
            Action = ENUM_ACTION.getEnum(conversionValue);
            _paramPresentDict.put("Action", true);
        }
        conversionValue = ZIOTCUtil.GetNodeValue(portions, "MaskBank");
        if (!ZIOTCUtil.isNullOrBlank(conversionValue)) {
            MaskBank = ENUM_MEMORY_BANK.getEnum(conversionValue);
            _paramPresentDict.put("MaskBank", true);
        }
        conversionValue = ZIOTCUtil.GetNodeValue(portions, "MaskStartPos");
        if (!ZIOTCUtil.isNullOrBlank(conversionValue)) {
            // The parsed value is cast to short, and MatchLength below is parsed the same way.
            MaskStartPos = (short) ZIOTCUtil.ParseValueTypeFromString(conversionValue,"short", "");
            _paramPresentDict.put("MaskStartPos", true);
        }
        conversionValue = ZIOTCUtil.GetNodeValue(portions, "MatchPattern");
        if (!ZIOTCUtil.isNullOrBlank(conversionValue)) {
            // The pattern text is parsed as hex into a byte array, the same conversion FromJson
            // applies to mask.
            MatchPattern = (byte[]) ZIOTCUtil.ParseArrayFromString(conversionValue,"byteArray", "Hex");
            _paramPresentDict.put("MatchPattern", true);
        }
        conversionValue = ZIOTCUtil.GetNodeValue(portions, "MatchLength");
        if (!ZIOTCUtil.isNullOrBlank(conversionValue)) {
            MatchLength = (short) ZIOTCUtil.ParseValueTypeFromString(conversionValue,"short", "");
            _paramPresentDict.put("MatchLength", true);
        }
        // A flag is reset to false when its option is absent, but a presence flag already true
        // from an earlier call stays true. The output still skips it because the value is now
        // false.
        if (ZIOTCUtil.IsNodePresent(portions, "DoTruncate")) {
            _paramPresentDict.put("DoTruncate", true);
            DoTruncate = true;
        }
		else
        {
            DoTruncate = false;
        }
        if (ZIOTCUtil.IsNodePresent(portions, "NoTruncate")) {
            _paramPresentDict.put("NoTruncate", true);
            NoTruncate = true;
        }
		else
        {
            NoTruncate = false;
        }


    }

}
