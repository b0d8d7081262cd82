/*
 * Builds a kill access operation in two text forms: a dotted command string written by ToString
 * and read back by FromString, and a JSON access list from ToJsonString that goes with the
 * PUT:/cloud/mode command. Setters and FromString mark each optional field in _paramPresentDict,
 * and the writers emit a field only when it is marked, so an unset field is left out rather than
 * written as zero. FromString also rebuilds the nested report and access configurations, which
 * ToString appends after the command name.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Command_Kill extends Command
{

    public static final String commandName = "Kill" ;
    public static final String cloudCommand = "PUT:/cloud/mode" ;
    public Param_ReportConfig ReportConfig;
    public Param_AccessConfig AccessConfig;
    /**
     * The constructor seeds every key with false, so the Boolean lookups in ToString and
     * ToJsonString never unbox a null.
     */
    private Map<String, Boolean> _paramPresentDict = new HashMap();

    public COMMAND_TYPE getCommandType()
    {
        return COMMAND_TYPE.COMMAND_KILL;
    }

    public Command_Kill()
    {
        _paramPresentDict.put("Password", false);
        _paramPresentDict.put("CriteriaIndex", false);
    }

    private long Password ;

    public long getPassword() {
        return Password;
    }

    public void setPassword(long value) {
        _paramPresentDict.put("Password", true);
        Password = value;
    }

    private short CriteriaIndex ;
    public short getCriteriaIndex() {
        return CriteriaIndex;
    }

    public void setCriteriaIndex(short value) {
        _paramPresentDict.put("CriteriaIndex", true);
        CriteriaIndex = value;
    }

    @Override
    public String ToJsonString () {

        JSONObject node = new JSONObject();
        JSONArray accessArray = new JSONArray();
        JSONObject accessNode = new JSONObject();
        JSONObject configNode = new JSONObject();

        try {

            node.put("accesses",accessArray);

            if(_paramPresentDict.get("Password") == true) {
                // Lowercase hex without padding, so a password of 0x1A2B becomes "1a2b" and 5
                // becomes "5".
                String PasswordJson = Long.toHexString(this.Password);
                JSONObject passJson = new JSONObject();
                passJson.put("password",PasswordJson);
                configNode.put("password",PasswordJson);
            }

            // The node is added before it is filled in; the array holds the same object, so the
            // type and config put afterwards still appear in the output.
            accessArray.put(accessNode);
            accessNode.put("type","KILL");
            accessNode.put("config",configNode);

        } catch (JSONException e) {

            throw new RuntimeException(e);

        }



        // With only Password 0x1A2B set, the result holds accesses = [{type KILL, config {password
        // 1a2b}}]; with nothing set, config is an empty object. CriteriaIndex and the nested
        // configurations never reach the JSON.
        return node.toString();

    }

    @Override
    public void FromJsonString(String data)
    {

    }

    public String getCommand()
    {
        return Command_Kill.cloudCommand;
    }

    public String getCommandName()
    {
        return Command_Kill.commandName;
    }

    public String ToString()
    {
        StringBuilder inventoryBuilder = new StringBuilder();
        inventoryBuilder.append(Command_Kill.commandName.toLowerCase(Locale.ENGLISH));

        //ReportConfig
        if(ReportConfig != null)
            inventoryBuilder.append(ReportConfig.ToString());

        //AccessConfig
        if(AccessConfig != null)
            inventoryBuilder.append(AccessConfig.ToString());

        // Password
        if(_paramPresentDict.get("Password") == true)
        {
            inventoryBuilder.append(" "+".Password".toLowerCase(Locale.ENGLISH)+" ");
            // Uppercase hex padded to at least two digits: with Password 0x1A2B and CriteriaIndex
            // 3 and no nested blocks, the text is "kill .password 1A2B .criteriaindex 3", and a
            // password of 5 would print as "05".
            inventoryBuilder.append(String.format("%02X", this.Password));

        }

        // CriteriaIndex
        if(_paramPresentDict.get("CriteriaIndex") == true)
        {
            inventoryBuilder.append(" "+".CriteriaIndex".toLowerCase(Locale.ENGLISH)+" ");
            inventoryBuilder.append(this.CriteriaIndex);
        }


        return inventoryBuilder.toString();
    }

    public void FromString(String data)
    {

        String commandString = data.split(",")[0];
        String[] nodeList = commandString.split("\\.");

        //ReportConfig
        ReportConfig = new Param_ReportConfig();
        // The nested parameters receive the full input, commas included, not just the first
        // segment.
        ReportConfig.FromString(data);

        //AccessConfig
        AccessConfig = new Param_AccessConfig();
        AccessConfig.FromString(data);

        // Password
        String branchString = ZIOTCUtil.GetNodeValue(nodeList , "Password");
        // A field missing from the input keeps its earlier value and flag, because flags are only
        // ever set to true here.
        if(!ZIOTCUtil.isNullOrBlank(branchString))
        {
            // Parsed with the Hex format, the counterpart of the hex that ToString writes.
            this.Password =  (long) ZIOTCUtil.ParseValueTypeFromString(branchString, "long", "Hex");
            _paramPresentDict.put("Password", true);
        }

        // CriteriaIndex
        branchString = ZIOTCUtil.GetNodeValue(nodeList , "CriteriaIndex");
        if(!ZIOTCUtil.isNullOrBlank(branchString))
        {
            this.CriteriaIndex =  (short) ZIOTCUtil.ParseValueTypeFromString(branchString, "short", "");
            _paramPresentDict.put("CriteriaIndex", true);
        }


    }
}
