/*
 * Builds a lock access operation: a password plus access permissions for the kill password, the
 * access password and the EPC, TID and user memory banks. ToString and FromString exchange these
 * as a dotted command string. ToJsonString builds the access list sent with the PUT:/cloud/mode
 * command, turning each permission into an action name through the five decode helpers.
 * _paramPresentDict records which fields the setters or FromString supplied, and both writers emit
 * only those, so unset fields are left out rather than written as defaults.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Command_Lock extends Command
{

    public static final String commandName = "Lock";

    public static final String cloudCommand = "PUT:/cloud/mode" ;
    /**
     * These are optional nested parameter blocks: ToString skips either one while it is null, and
     * FromString always replaces both with fresh instances.
     */
    public Param_ReportConfig ReportConfig;
    public Param_AccessConfig AccessConfig;
    /**
     * Holds one presence flag per optional field, read by both ToString and ToJsonString.
     */
    private Map<String, Boolean> _paramPresentDict = new HashMap();

    public COMMAND_TYPE getCommandType()
    {
        return COMMAND_TYPE.COMMAND_LOCK;
    }
    /**
     * Seeds every optional key with false so the Boolean lookups in ToString and ToJsonString
     * never unbox a null.
     */
    public Command_Lock()
    {
        _paramPresentDict.put("Password", false);
        _paramPresentDict.put("KillPwd", false);
        _paramPresentDict.put("AccessPwd", false);
        _paramPresentDict.put("EpcMem", false);
        _paramPresentDict.put("TidMem", false);
        _paramPresentDict.put("UserMem", false);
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

    /**
     * Each permission stays null until it is set; its flag guards every read in ToString and
     * ToJsonString, both of which call getEnumValue on it.
     */
    private ENUM_ACCESS_PERMISSIONS KillPwd ;

    public ENUM_ACCESS_PERMISSIONS getKillPwd() {
        return KillPwd;
    }

    public void setKillPwd(ENUM_ACCESS_PERMISSIONS value) {
        // The check runs before the flag is touched, so a rejected UNKNOWN leaves the previous
        // value and flag as they were.
        if (value == ENUM_ACCESS_PERMISSIONS.UNKNOWN) {
            throw new IllegalArgumentException(
                    "The argument ENUM_ACCESS_PERMISSIONS.UNKNOWN is not a valid");
        }
        _paramPresentDict.put("KillPwd", true);
        KillPwd = value;
        _paramPresentDict.put("KillPwd", true);
        KillPwd = value;
    }

    private ENUM_ACCESS_PERMISSIONS AccessPwd ;

    public ENUM_ACCESS_PERMISSIONS getAccessPwd() {
        return AccessPwd;
    }

    public void setAccessPwd(ENUM_ACCESS_PERMISSIONS value) {
        if (value == ENUM_ACCESS_PERMISSIONS.UNKNOWN) {
            throw new IllegalArgumentException(
                    "The argument ENUM_ACCESS_PERMISSIONS.UNKNOWN is not a valid");
        }
        _paramPresentDict.put("AccessPwd", true);
        AccessPwd = value;
        _paramPresentDict.put("AccessPwd", true);
        AccessPwd = value;
    }

    private ENUM_ACCESS_PERMISSIONS EpcMem ;

    public ENUM_ACCESS_PERMISSIONS getEpcMem() {
        return EpcMem;
    }

    public void setEpcMem(ENUM_ACCESS_PERMISSIONS value) {
        // This uses the same guard as the other permission setters: UNKNOWN throws and nothing is
        // recorded.
        if (value == ENUM_ACCESS_PERMISSIONS.UNKNOWN) {
            throw new IllegalArgumentException(
                    "The argument ENUM_ACCESS_PERMISSIONS.UNKNOWN is not a valid");
        }
        _paramPresentDict.put("EpcMem", true);
        EpcMem = value;
        _paramPresentDict.put("EpcMem", true);
        EpcMem = value;
    }

    private ENUM_ACCESS_PERMISSIONS TidMem ;

    public ENUM_ACCESS_PERMISSIONS getTidMem() {
        return TidMem;
    }

    public void setTidMem(ENUM_ACCESS_PERMISSIONS value) {
        if (value == ENUM_ACCESS_PERMISSIONS.UNKNOWN) {
            throw new IllegalArgumentException(
                    "The argument ENUM_ACCESS_PERMISSIONS.UNKNOWN is not a valid");
        }
        _paramPresentDict.put("TidMem", true);
        TidMem = value;
        _paramPresentDict.put("TidMem", true);
        TidMem = value;
    }

    private ENUM_ACCESS_PERMISSIONS UserMem ;

    public ENUM_ACCESS_PERMISSIONS getUserMem() {
        return UserMem;
    }

    public void setUserMem(ENUM_ACCESS_PERMISSIONS value) {
        if (value == ENUM_ACCESS_PERMISSIONS.UNKNOWN) {
            throw new IllegalArgumentException(
                    "The argument ENUM_ACCESS_PERMISSIONS.UNKNOWN is not a valid");
        }
        _paramPresentDict.put("UserMem", true);
        UserMem = value;
        _paramPresentDict.put("UserMem", true);
        UserMem = value;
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

        // accessNode is the root object returned, holding the "accesses" array; the other objects
        // are nested into it below.
        JSONObject accessNode = new JSONObject();
        JSONArray accessArray = new JSONArray();
        JSONObject actionNode = new JSONObject();
        JSONObject lockConfig = new JSONObject();
        JSONArray lockActionArray = new JSONArray();
        JSONObject newAccess = new JSONObject();
        JSONObject newConfig = new JSONObject();

        try {
            accessNode.put("accesses",accessArray);

            // When a password is set, an ACCESS entry carrying it is put at index 0 before the
            // LOCK entry is appended, so it always comes first; without a password the array holds
            // only the LOCK entry.
            if(_paramPresentDict.get("Password") == true) {
                // Lowercase hex with no padding, for example 0x1A2B gives "1a2b".
                String passwordJson = Long.toHexString(this.Password);
                newAccess.put("type","ACCESS");
                newAccess.put("config",newConfig);
                newConfig.put("password",passwordJson);
                accessArray.put(0,newAccess);
            }


            // This entry is appended before its config is filled; the array keeps a reference, so
            // later puts into actionNode and lockConfig still show in the output.
            accessArray.put(actionNode);
            actionNode.put("type","LOCK");
            actionNode.put("config",lockConfig);

            // Each permission that was set adds its action to one shared array under "actions", in
            // the order kill, access, EPC, TID, user.
            if(_paramPresentDict.get("KillPwd") == true) {
                String killPasswordJson = decodekillPwdAction(this.KillPwd);
                JSONArray killPwdActionArray = lockActionArray;
                killPwdActionArray.put(killPasswordJson);
                // Putting "actions" again in later branches replaces the key with the same shared
                // array, so the list is never duplicated. If no permission is set, the key is
                // never added and the LOCK config is an empty object.
                lockConfig.put("actions",killPwdActionArray);
            }

            if(_paramPresentDict.get("AccessPwd") == true) {
                String accessPasswordJson = decodeAccessPwdAction(this.AccessPwd);
                JSONArray accessPwdActionArray = lockActionArray;
                accessPwdActionArray.put(accessPasswordJson);
                lockConfig.put("actions",accessPwdActionArray);
            }

            if(_paramPresentDict.get("EpcMem") == true) {
                String epcMemActionJson = decodeEpcMemAction(this.EpcMem);
                JSONArray epcMemActionArray = lockActionArray;
                epcMemActionArray.put(epcMemActionJson);
                lockConfig.put("actions",epcMemActionArray);
            }

            if(_paramPresentDict.get("TidMem") == true) {
                String tidMemActionJson = decodeTidMemAction(this.TidMem);
                JSONArray tidMemActionArray = lockActionArray;
                tidMemActionArray.put(tidMemActionJson);
                lockConfig.put("actions",tidMemActionArray);
            }

            if(_paramPresentDict.get("UserMem") == true) {
                String userMemActionJson = decodeUserMemAction(this.UserMem);
                JSONArray userMemActionArray = lockActionArray;
                userMemActionArray.put(userMemActionJson);
                lockConfig.put("actions",userMemActionArray);
            }

        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        // For example, Password 0x1A2B, EpcMem "2" and UserMem "3" give accesses = [{type ACCESS,
        // config {password 1a2b}}, {type LOCK, config {actions [WRITE_LOCK_EPC_BANK,
        // PERMALOCK_USER_BANK]}}]. The criteria index and nested configurations are not written.
        return accessNode.toString();

    }

    /**
     * Maps the permission's enum value to a user-bank action: "0" and "1" both unlock, "2"
     * write-locks, "3" permalocks, and any other value keeps the unlock default.
     */
    private String decodeUserMemAction(ENUM_ACCESS_PERMISSIONS userMem) {

        String actionJson = "WRITE_UNLOCK_USER_BANK" ;
        // A String switch matches the exact text from getEnumValue; the permission must be
        // non-null, because switching on a null string throws NullPointerException.
        switch (userMem.getEnumValue())
        {
            case "0":
                actionJson = "WRITE_UNLOCK_USER_BANK" ;
                break;

            case "1":
                actionJson = "WRITE_UNLOCK_USER_BANK" ;
                break;

            case "2":
                actionJson = "WRITE_LOCK_USER_BANK" ;
                break;

            case "3":
                actionJson = "PERMALOCK_USER_BANK" ;
                break;
        }

        return actionJson;

    }

    /**
     * The mapping matches decodeUserMemAction, here for the TID bank: "2" write-locks, "3"
     * permalocks, and everything else unlocks.
     */
    private String decodeTidMemAction(ENUM_ACCESS_PERMISSIONS tidMem) {

        String actionJson = "WRITE_UNLOCK_TID_BANK" ;
        switch (tidMem.getEnumValue())
        {
            case "0":
                actionJson = "WRITE_UNLOCK_TID_BANK" ;
                break;

            case "1":
                actionJson = "WRITE_UNLOCK_TID_BANK" ;
                break;

            case "2":
                actionJson = "WRITE_LOCK_TID_BANK" ;
                break;

            case "3":
                actionJson = "PERMALOCK_TID_BANK" ;
                break;
        }

        return actionJson;

    }

    /**
     * The same mapping is applied to the EPC bank, with unlock as the fallback for unmatched
     * values.
     */
    private String decodeEpcMemAction(ENUM_ACCESS_PERMISSIONS epcMem) {

        String actionJson = "WRITE_UNLOCK_EPC_BANK" ;
        switch (epcMem.getEnumValue())
        {
            case "0":
                actionJson = "WRITE_UNLOCK_EPC_BANK" ;
                break;

            case "1":
                actionJson = "WRITE_UNLOCK_EPC_BANK" ;
                break;

            case "2":
                actionJson = "WRITE_LOCK_EPC_BANK" ;
                break;

            case "3":
                actionJson = "PERMALOCK_EPC_BANK" ;
                break;
        }

        return actionJson;

    }

    /**
     * For the access password the lock covers both read and write: "2" gives
     * READ_WRITE_LOCK_ACCESS_PASSWORD, "3" a permalock, and "0", "1" or anything else the
     * read-write unlock.
     */
    private String decodeAccessPwdAction(ENUM_ACCESS_PERMISSIONS accessPwd) {

        String actionJson = "READ_WRITE_UNLOCK_ACCESS_PASSWORD" ;
        switch (accessPwd.getEnumValue())
        {
            case "0":
                actionJson = "READ_WRITE_UNLOCK_ACCESS_PASSWORD" ;
                break;

            case "1":
                actionJson = "READ_WRITE_UNLOCK_ACCESS_PASSWORD" ;
                break;

            case "2":
                actionJson = "READ_WRITE_LOCK_ACCESS_PASSWORD" ;
                break;

            case "3":
                actionJson = "PERMALOCK_ACCESS_PASSWORD" ;
                break;
        }

        return actionJson;

    }

    /**
     * The kill password uses the same read-write mapping as decodeAccessPwdAction, with unlock as
     * the fallback.
     */
    private String decodekillPwdAction(ENUM_ACCESS_PERMISSIONS killPwd) {

        String actionJson = "READ_WRITE_UNLOCK_KILL_PASSWORD" ;
        switch (killPwd.getEnumValue())
        {
            case "0":
                actionJson = "READ_WRITE_UNLOCK_KILL_PASSWORD" ;
                break;

            case "1":
                actionJson = "READ_WRITE_UNLOCK_KILL_PASSWORD" ;
                break;

            case "2":
                actionJson = "READ_WRITE_LOCK_KILL_PASSWORD" ;
                break;

            case "3":
                actionJson = "PERMALOCK_KILL_PASSWORD" ;
                break;
        }

        return actionJson;

    }

    @Override
    public void FromJsonString(String data)
    {

    }


    @Override
    public String getCommandName() {
        return Command_Lock.commandName;
    }

    @Override
    public String getCommand() {
        return Command_Lock.cloudCommand;
    }

    public String ToString()
    {
        StringBuilder inventoryBuilder = new StringBuilder();
        // Output starts with "lock" and any nested block text; with Password 5 and a KillPwd whose
        // value is "2", the text is "lock .password 05 .killpwd 2".
        inventoryBuilder.append(Command_Lock.commandName.toLowerCase(Locale.ENGLISH));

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
            // Uppercase hex padded to at least two digits, unlike the unpadded lowercase hex in
            // ToJsonString.
            inventoryBuilder.append(String.format("%02X", this.Password));

        }

        // KillPwd
        if(_paramPresentDict.get("KillPwd") == true)
        {
            inventoryBuilder.append(" "+".KillPwd".toLowerCase(Locale.ENGLISH)+" ");
            // Each permission is written as its enum value, the same text the decode helpers
            // switch on and FromString hands to getEnum.
            inventoryBuilder.append(this.KillPwd.getEnumValue());

        }

        // AccessPwd
        if(_paramPresentDict.get("AccessPwd") == true)
        {
            inventoryBuilder.append(" "+".AccessPwd".toLowerCase(Locale.ENGLISH)+" ");
            inventoryBuilder.append(this.AccessPwd.getEnumValue());

        }

        // EpcMem
        if(_paramPresentDict.get("EpcMem") == true)
        {
            inventoryBuilder.append(" "+".EpcMem".toLowerCase(Locale.ENGLISH)+" ");
            inventoryBuilder.append(this.EpcMem.getEnumValue());

        }

        // TidMem
        if(_paramPresentDict.get("TidMem") == true)
        {
            inventoryBuilder.append(" "+".TidMem".toLowerCase(Locale.ENGLISH)+" ");
            inventoryBuilder.append(this.TidMem.getEnumValue());

        }

        // UserMem
        if(_paramPresentDict.get("UserMem") == true)
        {
            inventoryBuilder.append(" "+".UserMem".toLowerCase(Locale.ENGLISH)+" ");
            inventoryBuilder.append(this.UserMem.getEnumValue());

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

        // Only the text before the first comma feeds this command's own fields; fields absent from
        // it keep their earlier values and flags.
        String commandString = data.split(",")[0];
        String[] nodeList = commandString.split("\\.");

        //ReportConfig
        ReportConfig = new Param_ReportConfig();
        // Both nested parameters are always recreated and parse the whole input, including any
        // text after the first comma.
        ReportConfig.FromString(data);

        //AccessConfig
        AccessConfig = new Param_AccessConfig();
        AccessConfig.FromString(data);

        // Password
        String branchString = ZIOTCUtil.GetNodeValue(nodeList , "Password");
        if(!ZIOTCUtil.isNullOrBlank(branchString))
        {
            // Parsed with the Hex format, the counterpart of the hex that ToString writes.
            this.Password =  (long) ZIOTCUtil.ParseValueTypeFromString(branchString, "long", "Hex");
            _paramPresentDict.put("Password", true);
        }

        // KillPwd
        branchString = ZIOTCUtil.GetNodeValue(nodeList , "KillPwd");
        if(!ZIOTCUtil.isNullOrBlank(branchString))
        {
            // Permissions read here go through getEnum rather than the setters, so the setters'
            // UNKNOWN check is not applied to them.
            this.KillPwd =  ENUM_ACCESS_PERMISSIONS.getEnum(branchString);
            _paramPresentDict.put("KillPwd", true);
        }

        // AccessPwd
        branchString = ZIOTCUtil.GetNodeValue(nodeList , "AccessPwd");
        if(!ZIOTCUtil.isNullOrBlank(branchString))
        {
            this.AccessPwd =  ENUM_ACCESS_PERMISSIONS.getEnum(branchString);
            _paramPresentDict.put("AccessPwd", true);
        }

        // EpcMem
        branchString = ZIOTCUtil.GetNodeValue(nodeList , "EpcMem");
        if(!ZIOTCUtil.isNullOrBlank(branchString))
        {
            this.EpcMem =  ENUM_ACCESS_PERMISSIONS.getEnum(branchString);
            _paramPresentDict.put("EpcMem", true);
        }

        // TidMem
        branchString = ZIOTCUtil.GetNodeValue(nodeList , "TidMem");
        if(!ZIOTCUtil.isNullOrBlank(branchString))
        {
            this.TidMem =  ENUM_ACCESS_PERMISSIONS.getEnum(branchString);
            _paramPresentDict.put("TidMem", true);
        }

        // UserMem
        branchString = ZIOTCUtil.GetNodeValue(nodeList , "UserMem");
        if(!ZIOTCUtil.isNullOrBlank(branchString))
        {
            this.UserMem =  ENUM_ACCESS_PERMISSIONS.getEnum(branchString);
            _paramPresentDict.put("UserMem", true);
        }

        // CriteriaIndex
        branchString = ZIOTCUtil.GetNodeValue(nodeList , "CriteriaIndex");
        if(!ZIOTCUtil.isNullOrBlank(branchString))
        {
            // Parsed as a plain short with no format name, matching the decimal form ToString
            // writes.
            this.CriteriaIndex =  (short) ZIOTCUtil.ParseValueTypeFromString(branchString, "short", "");
            _paramPresentDict.put("CriteriaIndex", true);
        }


    }

}
