/*
 * Holds the stop conditions for a reader's radio and turns them into two outgoing forms: a JSON
 * object under "radioStopConditions", and a lowercase, space-separated text command. Every setter
 * stores a value and also marks its key in a shared presence map, and both serializers emit only
 * the keys that are marked. ToJsonString picks which values to write from the trigger type, so a
 * caller sets the trigger type together with the value setters that type reads. FromString fills
 * the same fields and presence flags from a dot-separated node string.
 */
package com.zebra.rfid.ZIOTC_SDK;

import com.zebra.rfid.api3.GPITrigger;
import com.zebra.rfid.api3.STOP_TRIGGER_TYPE;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mutable command object: all state lives in the private fields plus the presence map, so one
 * instance carries whatever was set or parsed into it until it is serialized.
 */
public class Command_SetStopTrigger extends Command {
    /**
     * Returned by getCommandName and, lowercased to "setstoptrigger", written as the first token
     * of ToString.
     */
    public static final String commandName = "SetStopTrigger";
    @Override
    public COMMAND_TYPE getCommandType() { return COMMAND_TYPE.COMMAND_SETSTOPTRIGGER; }
    /**
     * Seeds every key with false because the serializers unbox map.get(...) straight into
     * if-conditions; a key left out would yield null and throw a NullPointerException there.
     */
    public Command_SetStopTrigger() {
        _paramPresentDict.put("StopOnHandHeldTrigger", false);
        _paramPresentDict.put("IgnoreHandHeldTrigger", false);
        _paramPresentDict.put("TriggerType", false);
        _paramPresentDict.put("EnableStopOntagcount", false);
        _paramPresentDict.put("DisableStopOntagcount", false);
        _paramPresentDict.put("StopTagCount", false);
        _paramPresentDict.put("EnableStopOnTimeout", false);
        _paramPresentDict.put("DisableStopOnTimeout", false);
        _paramPresentDict.put("StopTimeout", false);
        _paramPresentDict.put("EnableStopOnInventoryCount", false);
        _paramPresentDict.put("DisableStoponInventoryCount", false);
        _paramPresentDict.put("StopInventoryCount", false);
        _paramPresentDict.put("enableStopOnAccessCount", false);
        _paramPresentDict.put("DisableStopOnAccessCount", false);
        _paramPresentDict.put("StopAccessCount", false);
        _paramPresentDict.put("GPI", false);
    }
    //StopOnHandHeldTrigger
    private boolean StopOnHandHeldTrigger;
    public  boolean getStopOnHandHeldTrigger() {return this.StopOnHandHeldTrigger;}
    /**
     * Setters mark the key present even when the value is false, so an explicit false counts as
     * set; ToString still writes nothing for a present flag whose value is false.
     */
    public  void setStopOnHandHeldTrigger(boolean stoponHandheldTrigger) {this._paramPresentDict.put("StopOnHandHeldTrigger", true); this.StopOnHandHeldTrigger = stoponHandheldTrigger;}

    //IgnoreHandHeldTrigger
    private boolean IgnoreHandHeldTrigger;
    public  boolean getIgnoreHandHeldTrigger() {return this.IgnoreHandHeldTrigger;}
    public  void setIgnoreHandHeldTrigger(boolean ignoreHandhHeldTrigger) {this._paramPresentDict.put("IgnoreHandHeldTrigger", true); this.IgnoreHandHeldTrigger = ignoreHandhHeldTrigger;}

    //TriggerType
    private STOP_TRIGGER_TYPE TriggerType ;
    public STOP_TRIGGER_TYPE getTriggerType()   {return this.TriggerType;}
    /**
     * Chooses the branch in ToJsonString, which tests the field for null rather than reading its
     * presence flag.
     */
    public void setTriggerType(STOP_TRIGGER_TYPE triggerType)   {this._paramPresentDict.put("TriggerType", true); this.TriggerType = triggerType;}

    //EnableStopOntagcount
    private boolean EnableStopOntagcount;
    public  boolean getEnableStopOntagcount() {return this.EnableStopOntagcount;}
    public  void setEnableStopOntagcount(boolean enableStopOntagcount) {this._paramPresentDict.put("EnableStopOntagcount", true); this.EnableStopOntagcount = enableStopOntagcount;}

    /**
     * Read only in the GPI_WITH_TIMEOUT branch of ToJsonString, where each element becomes one
     * port/signal object.
     */
    private GPITrigger[] GPI;
    /**
     * Stores the given array itself, so changes made to its elements before serializing show up in
     * the JSON.
     */
    public void setGPI(GPITrigger[] gpi) {this._paramPresentDict.put("GPI", true); this.GPI = gpi;}

    //DisableStopOntagcount
    private boolean DisableStopOntagcount;
    public  boolean getDisableStopOntagcount() {return this.DisableStopOntagcount;}
    public  void setDisableStopOntagcount(boolean disableStopOntagcount) {this._paramPresentDict.put("DisableStopOntagcount", true); this.DisableStopOntagcount = disableStopOntagcount;}

    //StopTagCount
    private long StopTagCount;
    public  long getStopTagCount() {return this.StopTagCount;}
    /**
     * Written as "tagCount" only when the trigger type is TAG_OBSERVATION_WITH_TIMEOUT.
     */
    public  void setStopTagCount(long stopTagCount) {this._paramPresentDict.put("StopTagCount", true); this.StopTagCount = stopTagCount;}

    //EnableStopOnTimeout
    private boolean EnableStopOnTimeout;
    public  boolean getEnableStopOnTimeout() {return this.EnableStopOnTimeout;}
    public  void setEnableStopOnTimeout(boolean enableStopOnTimeout) {this._paramPresentDict.put("EnableStopOnTimeout", true); this.EnableStopOnTimeout = enableStopOnTimeout;}

    //DisableStopOnTimeout
    private boolean DisableStopOnTimeout;
    public  boolean getDisableStopOnTimeout() {return this.DisableStopOnTimeout;}
    public  void setDisableStopOnTimeout(boolean disableStopOnTimeout) {this._paramPresentDict.put("DisableStopOnTimeout", true); this.DisableStopOnTimeout = disableStopOnTimeout;}

    //StopTimeout
    private long StopTimeout;
    public  long getStopTimeout() {return this.StopTimeout;}
    /**
     * Written as "duration" in every JSON branch except the GPI one.
     */
    public  void setStopTimeout(long stopTimeout) {this._paramPresentDict.put("StopTimeout", true); this.StopTimeout = stopTimeout;}

    //EnableStopOnInventoryCount
    private boolean EnableStopOnInventoryCount;
    public  boolean getEnableStopOnInventoryCount() {return this.EnableStopOnInventoryCount;}
    public  void setEnableStopOnInventoryCount(boolean enableStopOnInventoryCount) {this._paramPresentDict.put("EnableStopOnInventoryCount", true); this.EnableStopOnInventoryCount = enableStopOnInventoryCount;}

    //DisableStoponInventoryCount
    private boolean DisableStoponInventoryCount;
    public  boolean getDisableStoponInventoryCount() {return this.DisableStoponInventoryCount;}
    public  void setDisableStoponInventoryCount(boolean disableStoponInventoryCount) {this._paramPresentDict.put("DisableStoponInventoryCount", true); this.DisableStoponInventoryCount = disableStoponInventoryCount;}

    //StopInventoryCount
    private long StopInventoryCount;
    public  long getStopInventoryCount() {return this.StopInventoryCount;}
    /**
     * Written as "antennaCycles" only for N_ATTEMPTS_WITH_TIMEOUT.
     */
    public  void setStopInventoryCount(long stopInventoryCount) {this._paramPresentDict.put("StopInventoryCount", true); this.StopInventoryCount = stopInventoryCount;}

    // enableStopOnAccessCount
    private boolean enableStopOnAccessCount;
    public boolean getenableStopOnAccessCount(){return  this.enableStopOnAccessCount;}
    public void setenableStopOnAccessCount(boolean enableStopOnAccessCount){
        this._paramPresentDict.put("enableStopOnAccessCount",true);
        this.enableStopOnAccessCount = enableStopOnAccessCount;
    }

    // DisableStopOnAccessCount
    private boolean DisableStopOnAccessCount;
    public boolean getDisableStopOnAccessCount(){return this.DisableStopOnAccessCount;}
    public void setDisableStopOnAccessCount(boolean disableStopOnAccessCount){this._paramPresentDict.put("DisableStopOnAccessCount", true); this.DisableStopOnAccessCount = disableStopOnAccessCount;}

    // StopAccessCount
    private int StopAccessCount;
    public int getStopAccessCount(){return this.StopAccessCount;}
    /**
     * The only count held as an int; ToJsonString writes it as "tagCount" for
     * ACCESS_N_ATTEMPTS_WITH_TIMEOUT.
     */
    public void setStopAccessCount(int stopAccessCount){this._paramPresentDict.put("StopAccessCount", true); this.StopAccessCount = stopAccessCount;}


    @Override
    public String getCommandName() {return commandName; }

    @Override
    public String getCommand() {return null; }

    /**
     * Field initializers run before any constructor body, so this map already exists when the
     * constructor seeds it, even though it is declared further down.
     */
    private Map<String, Boolean> _paramPresentDict = new HashMap<>();

    @Override
    public void FromJsonString(String JsonString) {}


    /**
     * Builds {"radioStopConditions": {...}}, where the inner object holds only the values that the
     * current trigger type uses and that are flagged present. The enable/disable flags and the
     * handheld-trigger flags never reach the JSON.
     */
    @Override
    public String ToJsonString() {
        JSONObject root = new JSONObject();
        JSONObject param = new JSONObject();
        JSONArray arr = new JSONArray();
        try{
            // A null trigger type leaves the inner object empty, so the result is
            // {"radioStopConditions":{}}.
            if(this.getTriggerType() == null){
                // no trigger type set, no stop conditions to add
            }else if(this.getTriggerType().equals(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_DURATION)){
                // Example: DURATION with setStopTimeout(5000) gives
                // {"radioStopConditions":{"duration":5000}}; without that setter the key is
                // omitted and the inner object is empty.
                if (_paramPresentDict.get("StopTimeout")){
                    param.put("duration", this.StopTimeout);
                }
            }else if(this.getTriggerType().equals(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_N_ATTEMPTS_WITH_TIMEOUT)){
                // Example: setStopInventoryCount(3) and setStopTimeout(1000) give antennaCycles 3
                // and duration 1000. Either one can appear alone if only it was set.
                if (_paramPresentDict.get("StopInventoryCount")){
                    param.put("antennaCycles",this.StopInventoryCount);
                }
                if (_paramPresentDict.get("StopTimeout")){
                    param.put("duration", this.StopTimeout);
                }
            }else if(this.getTriggerType().equals(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_ACCESS_N_ATTEMPTS_WITH_TIMEOUT))
            {
                // This branch and the tag-observation branch both write the key "tagCount", but
                // from different fields: StopAccessCount here and StopTagCount below.
                if (_paramPresentDict.get("StopAccessCount")){
                    param.put("tagCount",this.StopAccessCount);
                }
                if (_paramPresentDict.get("StopTimeout")){
                    param.put("duration", this.StopTimeout);
                }

            }else if(this.getTriggerType().equals(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_TAG_OBSERVATION_WITH_TIMEOUT)){
                if (_paramPresentDict.get("StopTagCount")){
                    param.put("tagCount", this.StopTagCount);
                }
                if (_paramPresentDict.get("StopTimeout")){
                    param.put("duration", this.StopTimeout);
                }
            }else if(this.getTriggerType().equals(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_GPI_WITH_TIMEOUT))
            {
                // Writes only "gpis", even when StopTimeout is flagged present; the array keeps
                // the order of the GPI elements.
                if(_paramPresentDict.get("GPI")) {
                    for (int i = 0; i < GPI.length; i++) {
                        JSONObject gpiJsonObj = new JSONObject();
                        gpiJsonObj.put("port", GPI[i].getPortNumber());
                        // Maps the boolean to text. Example: port 1 with signal true becomes
                        // {"port":1,"signal":"HIGH"}, and false gives "LOW".
                        gpiJsonObj.put("signal", GPI[i].getSinal() ? "HIGH" : "LOW");

                        arr.put(gpiJsonObj);
                    }
                    param.put("gpis", arr);
                }
            }
            // The key is always added. A trigger type that matches no branch, such as one not
            // listed above, also produces an empty inner object.
            root.put("radioStopConditions",param);

        }catch (JSONException e) {
            // Rethrows the checked JSONException as an unchecked exception so the overridden
            // method needs no throws clause.
            throw new RuntimeException(e);
        }
        return root.toString();
    }

    /**
     * Keeps only the text before the first comma and splits it on dots into nodes. Example:
     * "x.StopOnHandHeldTrigger,y" becomes the nodes ["x", "StopOnHandHeldTrigger"], which turns
     * that flag on. Neither GPI nor TriggerType is filled from the text.
     */
    public void FromString(String strCmd) {
        strCmd = strCmd.split(",")[0];
        String[] nodes = strCmd.split("\\.");
        // When a flag node is absent the field becomes false but its presence flag stays as it
        // was. A key marked by an earlier setter stays marked, and ToString then writes nothing
        // for it.
        if(true == ZIOTCUtil.IsNodePresent(nodes, "StopOnHandHeldTrigger")) {
            this._paramPresentDict.put("StopOnHandHeldTrigger", true);
            this.StopOnHandHeldTrigger = true;
        }
        else
            this.StopOnHandHeldTrigger = false;

        if(true == ZIOTCUtil.IsNodePresent(nodes, "IgnoreHandHeldTrigger")) {
            this._paramPresentDict.put("IgnoreHandHeldTrigger", true);
            this.IgnoreHandHeldTrigger = true;
        }
        else
            this.IgnoreHandHeldTrigger = false;

        // The value is read but not applied, so the trigger type stays whatever setTriggerType
        // last stored, or null.
        String TriggerType_NodeVal = ZIOTCUtil.GetNodeValue(nodes, "TriggerType");
        if(!ZIOTCUtil.isNullOrBlank(TriggerType_NodeVal)) {
            // TriggerType is not parsed from the string form
        }

        if(true == ZIOTCUtil.IsNodePresent(nodes, "EnableStopOntagcount")) {
            this._paramPresentDict.put("EnableStopOntagcount", true);
            this.EnableStopOntagcount = true;
        }
        else
            this.EnableStopOntagcount = false;

        if(true == ZIOTCUtil.IsNodePresent(nodes, "DisableStopOntagcount")) {
            this._paramPresentDict.put("DisableStopOntagcount", true);
            this.DisableStopOntagcount = true;
        }
        else
            this.DisableStopOntagcount = false;

        // Value nodes change the field and its flag only when the node value is non-blank;
        // otherwise any earlier value and flag are kept.
        String StopTagCount_NodeVal = ZIOTCUtil.GetNodeValue(nodes, "StopTagCount");
        if(!ZIOTCUtil.isNullOrBlank(StopTagCount_NodeVal)) {
            this.StopTagCount = (long) ZIOTCUtil.ParseValueTypeFromString(StopTagCount_NodeVal, "long", "");
            this._paramPresentDict.put("StopTagCount", true);
        }

        if(true == ZIOTCUtil.IsNodePresent(nodes, "EnableStopOnTimeout")) {
            this._paramPresentDict.put("EnableStopOnTimeout", true);
            this.EnableStopOnTimeout = true;
        }
        else
            this.EnableStopOnTimeout = false;

        if(true == ZIOTCUtil.IsNodePresent(nodes, "DisableStopOnTimeout")) {
            this._paramPresentDict.put("DisableStopOnTimeout", true);
            this.DisableStopOnTimeout = true;
        }
        else
            this.DisableStopOnTimeout = false;

        String StopTimeout_NodeVal = ZIOTCUtil.GetNodeValue(nodes, "StopTimeout");
        if(!ZIOTCUtil.isNullOrBlank(StopTimeout_NodeVal)) {
            this.StopTimeout = (long) ZIOTCUtil.ParseValueTypeFromString(StopTimeout_NodeVal, "long", "");
            this._paramPresentDict.put("StopTimeout", true);
        }

        if(true == ZIOTCUtil.IsNodePresent(nodes, "EnableStopOnInventoryCount")) {
            this._paramPresentDict.put("EnableStopOnInventoryCount", true);
            this.EnableStopOnInventoryCount = true;
        }
        else
            this.EnableStopOnInventoryCount = false;

        if(true == ZIOTCUtil.IsNodePresent(nodes, "DisableStoponInventoryCount")) {
            this._paramPresentDict.put("DisableStoponInventoryCount", true);
            this.DisableStoponInventoryCount = true;
        }
        else
            this.DisableStoponInventoryCount = false;

        String StopInventoryCount_NodeVal = ZIOTCUtil.GetNodeValue(nodes, "StopInventoryCount");
        if(!ZIOTCUtil.isNullOrBlank(StopInventoryCount_NodeVal)) {
            this.StopInventoryCount = (long) ZIOTCUtil.ParseValueTypeFromString(StopInventoryCount_NodeVal, "long", "");
            this._paramPresentDict.put("StopInventoryCount", true);
        }

        if(true == ZIOTCUtil.IsNodePresent(nodes, "enableStopOnAccessCount")) {
            this._paramPresentDict.put("enableStopOnAccessCount", true);
            this.enableStopOnAccessCount = true;
        }
        else
            this.enableStopOnAccessCount = false;

        if(true == ZIOTCUtil.IsNodePresent(nodes, "DisableStopOnAccessCount")) {
            this._paramPresentDict.put("DisableStopOnAccessCount", true);
            this.DisableStopOnAccessCount = true;
        }
        else
            this.DisableStopOnAccessCount = false;

        String StopAccessCount_NodeVal = ZIOTCUtil.GetNodeValue(nodes, "StopAccessCount");
        if(!ZIOTCUtil.isNullOrBlank(StopAccessCount_NodeVal)) {
            // Parsed with the "int" type and cast to int to match the StopAccessCount field; the
            // other counts are parsed as long.
            this.StopAccessCount = (int) ZIOTCUtil.ParseValueTypeFromString(StopAccessCount_NodeVal, "int", "");
            this._paramPresentDict.put("StopAccessCount", true);
        }
    }

    /**
     * Writes the command name, then each present item in a fixed order. Example: the handheld-stop
     * flag true and StopTimeout 5000 give "setstoptrigger .stoponhandheldtrigger .stoptimeout
     * 5000".
     */
    public String ToString() {
        StringBuilder SB = new StringBuilder();
        SB.append(commandName.toLowerCase(Locale.ENGLISH));

       // A flag is written only when it is both marked present and true, as a space followed by
       // its lowercased dotted name.
       if(this._paramPresentDict.get("StopOnHandHeldTrigger"))
            if(this.StopOnHandHeldTrigger)
                SB.append(" " + ".StopOnHandHeldTrigger".toLowerCase(Locale.ENGLISH));
       if(this._paramPresentDict.get("IgnoreHandHeldTrigger"))
            if(this.IgnoreHandHeldTrigger)
                SB.append(" " + ".IgnoreHandHeldTrigger".toLowerCase(Locale.ENGLISH));
        // TriggerType, like GPI, never appears in the text form.
        if(this._paramPresentDict.get("TriggerType")) {
            // TriggerType is not written to the string form
        }
        if(this._paramPresentDict.get("EnableStopOntagcount"))
            if(this.EnableStopOntagcount)
                SB.append(" " + ".EnableStopOntagcount".toLowerCase(Locale.ENGLISH));
        if(this._paramPresentDict.get("DisableStopOntagcount"))
            if(this.DisableStopOntagcount)
                SB.append(" " + ".DisableStopOntagcount".toLowerCase(Locale.ENGLISH));
        if(this._paramPresentDict.get("StopTagCount")) {
            // Value entries are written as the lowercased dotted name, a space, then the number.
            // Lowercasing applies only to the name, since the number is appended separately.
            SB.append(((" " + ".StopTagCount").toLowerCase(Locale.ENGLISH) + " "));
            SB.append(this.StopTagCount);
        }
        if(this._paramPresentDict.get("EnableStopOnTimeout"))
            if(this.EnableStopOnTimeout)
                SB.append(" " + ".EnableStopOnTimeout".toLowerCase(Locale.ENGLISH));
        if(this._paramPresentDict.get("DisableStopOnTimeout"))
            if(this.DisableStopOnTimeout)
                SB.append(" " + ".DisableStopOnTimeout".toLowerCase(Locale.ENGLISH));
        if(this._paramPresentDict.get("StopTimeout")) {
            SB.append(((" " + ".StopTimeout").toLowerCase(Locale.ENGLISH) + " "));
            SB.append(this.StopTimeout);
        }
        if(this._paramPresentDict.get("EnableStopOnInventoryCount"))
            if(this.EnableStopOnInventoryCount)
                SB.append(" " + ".EnableStopOnInventoryCount".toLowerCase(Locale.ENGLISH));
        if(this._paramPresentDict.get("DisableStoponInventoryCount"))
            if(this.DisableStoponInventoryCount)
                SB.append(" " + ".DisableStoponInventoryCount".toLowerCase(Locale.ENGLISH));
        if(this._paramPresentDict.get("StopInventoryCount")) {
            SB.append(((" " + ".StopInventoryCount").toLowerCase(Locale.ENGLISH) + " "));
            SB.append(this.StopInventoryCount);
        }
        if(this._paramPresentDict.get("enableStopOnAccessCount"))
            if(this.enableStopOnAccessCount)
                SB.append(" " + ".enableStopOnAccessCount".toLowerCase(Locale.ENGLISH));

        if(this._paramPresentDict.get("DisableStopOnAccessCount"))
            if(this.DisableStopOnAccessCount)
                SB.append(" " + ".DisableStopOnAccessCount".toLowerCase(Locale.ENGLISH));
        // An int, so it prints without any suffix, the same as the long counts above.
        if(this._paramPresentDict.get("StopAccessCount")) {
            SB.append(((" " + ".StopAccessCount").toLowerCase(Locale.ENGLISH) + " "));
            SB.append(this.StopAccessCount);
        }
        return SB.toString();
    }
}
