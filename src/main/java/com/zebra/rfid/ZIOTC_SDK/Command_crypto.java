/*
 * Models a crypto command whose optional parameters, among them a key id, a challenge string and a
 * password, are converted to and from text. Setters store a value and mark its name present in a
 * map. ToString writes the command name, any configuration text, then only the marked parameters
 * in a fixed order. FromString fills the fields and marks from parsed text. The constructor seeds
 * every key in the map because ToString unboxes each lookup.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_crypto extends Command {
    public static final String commandName = "crypto";

    private long Password;

    /**
     * @return the Password
     */
    public long getPassword() {
        return Password;
     }

    /**
     * @param arg the Password to set
     */
    public void setPassword(long arg){
        // Marking is what makes ToString write the password, which it writes in hex rather than
        // decimal like the other numbers.
        _paramPresentDict.put("Password", true);
        Password = arg;
    }

    private int KeyId;

    /**
     * @return the KeyId
     */
    public int getKeyId() {
        return KeyId;
     }

    /**
     * @param arg the KeyId to set
     */
    public void setKeyId(int arg){
        _paramPresentDict.put("KeyId", true);
        KeyId = arg;
    }

    /**
     * Flag parameter: it contributes only its name to the text, and only when it is both marked
     * and true.
     */
    private boolean IncCustom;

    /**
     * @return the IncCustom
     */
    public boolean getIncCustom() {
        return IncCustom;
     }

    /**
     * @param arg the IncCustom to set
     */
    public void setIncCustom(boolean arg){
        _paramPresentDict.put("IncCustom", true);
        IncCustom = arg;
    }

    private boolean ExcCustom;

    /**
     * @return the ExcCustom
     */
    public boolean getExcCustom() {
        return ExcCustom;
     }

    /**
     * @param arg the ExcCustom to set
     */
    public void setExcCustom(boolean arg){
        _paramPresentDict.put("ExcCustom", true);
        ExcCustom = arg;
    }

    private String Challenge;

    /**
     * @return the Challenge
     */
    public String getChallenge() {
        return Challenge;
     }

    /**
     * @param arg the Challenge to set
     */
    public void setChallenge(String arg){
        _paramPresentDict.put("Challenge", true);
        Challenge = arg;
    }

    private int Profile;

    /**
     * @return the Profile
     */
    public int getProfile() {
        return Profile;
     }

    /**
     * @param arg the Profile to set
     */
    public void setProfile(int arg){
        _paramPresentDict.put("Profile", true);
        Profile = arg;
    }

    private int bc;

    /**
     * @return the bc
     */
    public int getbc() {
        return bc;
     }

    /**
     * @param arg the bc to set
     */
    public void setbc(int arg){
        _paramPresentDict.put("bc", true);
        bc = arg;
    }

    private int ProtMode;

    /**
     * @return the ProtMode
     */
    public int getProtMode() {
        return ProtMode;
     }

    /**
     * @param arg the ProtMode to set
     */
    public void setProtMode(int arg){
        _paramPresentDict.put("ProtMode", true);
        ProtMode = arg;
    }

    private int Offset;

    /**
     * @return the Offset
     */
    public int getOffset() {
        return Offset;
     }

    /**
     * @param arg the Offset to set
     */
    public void setOffset(int arg){
        _paramPresentDict.put("Offset", true);
        Offset = arg;
    }

    private short CriteriaIndex;

    /**
     * @return the CriteriaIndex
     */
    public short getCriteriaIndex() {
        return CriteriaIndex;
     }

    /**
     * @param arg the CriteriaIndex to set
     */
    public void setCriteriaIndex(short arg){
        _paramPresentDict.put("CriteriaIndex", true);
        CriteriaIndex = arg;
    }

    public Param_ReportConfig ReportConfig;

    public Param_AccessConfig AccessConfig;

    /**
     * Presence flags by parameter name. A key missing here would make the unboxed get in ToString
     * throw NullPointerException, so every name tested there must be seeded.
     */
    private Map<String, Boolean> _paramPresentDict = new HashMap<String, Boolean>();

    /**
     * Starts every parameter as absent, so a fresh command prints just "crypto" plus any
     * configuration assigned to the public fields.
     */
    public Command_crypto() {
        _paramPresentDict.put("Password", false);
        _paramPresentDict.put("KeyId", false);
        _paramPresentDict.put("IncCustom", false);
        _paramPresentDict.put("ExcCustom", false);
        _paramPresentDict.put("Challenge", false);
        _paramPresentDict.put("Profile", false);
        _paramPresentDict.put("bc", false);
        _paramPresentDict.put("ProtMode", false);
        _paramPresentDict.put("Offset", false);
        _paramPresentDict.put("CriteriaIndex", false);
    }

    @Override
    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.COMMAND_CRYPTO;
    }

    @Override
    public String getCommandName() {
            return commandName;
    }

    @Override
    public String getCommand() {
        return null;
    }

    /**
     * Emits the name, then configuration text when non-null, then " .name value" for each present
     * parameter with names lowercased. For example, with Password 6699 and KeyId 3 set and both
     * configs null, the result is "crypto .password 1A2B .keyid 3": names are lowercase while hex
     * digits stay uppercase.
     */
    public String ToString() {
       StringBuilder cmdStr=new StringBuilder();
       cmdStr.append(commandName.toLowerCase(Locale.ENGLISH));

       if (ReportConfig!= null)
       {
            cmdStr.append(ReportConfig.ToString());
       }

       if (AccessConfig!= null)
       {
            cmdStr.append(AccessConfig.ToString());
       }


        if(_paramPresentDict.get("Password")){
            cmdStr.append(" " + ".Password".toLowerCase(Locale.ENGLISH) + " ");
            // %02X prints the long as uppercase hex padded to at least two digits: 5 gives "05"
            // and 6699 gives "1A2B". A negative value prints as its 64-bit two's complement,
            // sixteen hex digits.
            cmdStr.append(String.format("%02X", Password));
        }


        if(_paramPresentDict.get("KeyId")){
            cmdStr.append(" " + ".KeyId".toLowerCase(Locale.ENGLISH) + " ");
            cmdStr.append(KeyId);
        }


        if(_paramPresentDict.get("IncCustom") && (boolean)IncCustom){
            cmdStr.append(" " + ".IncCustom".toLowerCase(Locale.ENGLISH));
        }


        if(_paramPresentDict.get("ExcCustom") && (boolean)ExcCustom){
            cmdStr.append(" " + ".ExcCustom".toLowerCase(Locale.ENGLISH));
        }


        if(_paramPresentDict.get("Challenge")){
            cmdStr.append(" " + ".Challenge".toLowerCase(Locale.ENGLISH) + " ");
            cmdStr.append(Challenge);
        }


        if(_paramPresentDict.get("Profile")){
            cmdStr.append(" " + ".Profile".toLowerCase(Locale.ENGLISH) + " ");
            cmdStr.append(Profile);
        }


        if(_paramPresentDict.get("bc")){
            cmdStr.append(" " + ".bc".toLowerCase(Locale.ENGLISH) + " ");
            cmdStr.append(bc);
        }


        if(_paramPresentDict.get("ProtMode")){
            cmdStr.append(" " + ".ProtMode".toLowerCase(Locale.ENGLISH) + " ");
            cmdStr.append(ProtMode);
        }


        if(_paramPresentDict.get("Offset")){
            cmdStr.append(" " + ".Offset".toLowerCase(Locale.ENGLISH) + " ");
            cmdStr.append(Offset);
        }


        if(_paramPresentDict.get("CriteriaIndex")){
            cmdStr.append(" " + ".CriteriaIndex".toLowerCase(Locale.ENGLISH) + " ");
            cmdStr.append(CriteriaIndex);
        }

        return cmdStr.toString();
    }

    /**
     * Reads parameters from the text before the first comma, split on dots. Each value parameter
     * is set and marked only when a non-blank value is found, so parameters missing from the text
     * keep earlier values and marks.
     */
    public void FromString(String cmdStr){
        String[] params = cmdStr.split(",");
        // Escaped because split takes a regular expression; an unescaped dot would match every
        // character.
        String[] metaData = params [0].split("\\.");

        // Both configuration objects are always rebuilt from the whole string, so after this call
        // they are non-null and ToString includes their text.
        ReportConfig = new Param_ReportConfig();
        ReportConfig.FromString(cmdStr);

        AccessConfig = new Param_AccessConfig();
        AccessConfig. FromString(cmdStr);


        String Passwordstr = ZIOTCUtil.GetNodeValue (metaData, "Password");
        if(!ZIOTCUtil.isNullOrBlank(Passwordstr)) {
           // Parsed with the "Hex" option, the counterpart of the hex text ToString writes; the
           // other numbers use an empty option.
           Password= (long)ZIOTCUtil.ParseValueTypeFromString (Passwordstr, "long", "Hex");
            _paramPresentDict.put("Password", true);
        }

        String KeyIdstr = ZIOTCUtil.GetNodeValue (metaData, "KeyId");
        if(!ZIOTCUtil.isNullOrBlank(KeyIdstr)) {
           KeyId= (int)ZIOTCUtil.ParseValueTypeFromString (KeyIdstr, "int", "");
            _paramPresentDict.put("KeyId", true);
        }


        // When the flag is absent the field resets to false but an earlier presence mark stays,
        // and ToString still omits it because it also needs the field to be true.
        if (ZIOTCUtil.IsNodePresent(metaData, "IncCustom")){
            _paramPresentDict.put("IncCustom", true);
            IncCustom= (boolean)true;
        } else {
            IncCustom= (boolean)false;
        }


        if (ZIOTCUtil.IsNodePresent(metaData, "ExcCustom")){
            _paramPresentDict.put("ExcCustom", true);
            ExcCustom= (boolean)true;
        } else {
            ExcCustom= (boolean)false;
        }

        // Challenge is kept as the raw node text with no parsing and is written back unchanged by
        // ToString.
        String Challengestr = ZIOTCUtil.GetNodeValue (metaData, "Challenge");
        if(!ZIOTCUtil.isNullOrBlank(Challengestr)) {
            Challenge= Challengestr;
            _paramPresentDict.put("Challenge", true);
        }

        String Profilestr = ZIOTCUtil.GetNodeValue (metaData, "Profile");
        if(!ZIOTCUtil.isNullOrBlank(Profilestr)) {
           Profile= (int)ZIOTCUtil.ParseValueTypeFromString (Profilestr, "int", "");
            _paramPresentDict.put("Profile", true);
        }

        String bcstr = ZIOTCUtil.GetNodeValue (metaData, "bc");
        if(!ZIOTCUtil.isNullOrBlank(bcstr)) {
           bc= (int)ZIOTCUtil.ParseValueTypeFromString (bcstr, "int", "");
            _paramPresentDict.put("bc", true);
        }

        String ProtModestr = ZIOTCUtil.GetNodeValue (metaData, "ProtMode");
        if(!ZIOTCUtil.isNullOrBlank(ProtModestr)) {
           ProtMode= (int)ZIOTCUtil.ParseValueTypeFromString (ProtModestr, "int", "");
            _paramPresentDict.put("ProtMode", true);
        }

        String Offsetstr = ZIOTCUtil.GetNodeValue (metaData, "Offset");
        if(!ZIOTCUtil.isNullOrBlank(Offsetstr)) {
           Offset= (int)ZIOTCUtil.ParseValueTypeFromString (Offsetstr, "int", "");
            _paramPresentDict.put("Offset", true);
        }

        String CriteriaIndexstr = ZIOTCUtil.GetNodeValue (metaData, "CriteriaIndex");
        if(!ZIOTCUtil.isNullOrBlank(CriteriaIndexstr)) {
           CriteriaIndex= (short)ZIOTCUtil.ParseValueTypeFromString (CriteriaIndexstr, "short", "");
            _paramPresentDict.put("CriteriaIndex", true);
        }
    }

    @Override
    public String ToJsonString(){
       return null;
    }

   @Override
   public void FromJsonString(String jsonStr){
    }
}
