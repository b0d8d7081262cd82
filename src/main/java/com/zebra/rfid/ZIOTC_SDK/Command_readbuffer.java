/*
 * Models a readbuffer command with an optional password, word pointer, bit count and criteria
 * index, plus optional report and access configuration, and converts it to and from text. Setters
 * mark a parameter present. ToString writes only present parameters, and FromString sets fields
 * and marks from parsed text and always replaces both configuration objects.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_readbuffer extends Command {

 public static final String commandName = "readbuffer";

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
        // Marking makes ToString include the password, written as uppercase hex.
        _paramPresentDict.put("Password", true);
        Password = arg;
    }



    private int wordptr;

    /**
     * @return the wordptr
     */
    public int getwordptr() {
        return wordptr;
     }

    /**
     * @param arg the wordptr to set
     */
    public void setwordptr(int arg){
        _paramPresentDict.put("wordptr", true);
        wordptr = arg;
    }


    private int bitcount;

    /**
     * @return the bitcount
     */
    public int getbitcount() {
        return bitcount;
     }

    /**
     * @param arg the bitcount to set
     */
    public void setbitcount(int arg){
        _paramPresentDict.put("bitcount", true);
        bitcount = arg;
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
     * Presence flags by parameter name; ToString unboxes each lookup, so every name it tests must
     * be seeded or get returns null and throws NullPointerException.
     */
    private Map<String, Boolean> _paramPresentDict = new HashMap<String, Boolean>();

    /**
     * Seeds all four parameters as absent, so a new command prints only its name and any assigned
     * configuration.
     */
    public Command_readbuffer() {
        _paramPresentDict.put("Password", false);
        _paramPresentDict.put("wordptr", false);
        _paramPresentDict.put("bitcount", false);
        _paramPresentDict.put("CriteriaIndex", false);
    }

    @Override
    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.COMMAND_READBUFFER;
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
     * Writes the lowercased name, configuration text when non-null, then each present parameter as
     * " .name value" in a fixed order. With Password 5, wordptr 2 and bitcount 16 set and both
     * configs null, the result is "readbuffer .password 05 .wordptr 2 .bitcount 16".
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
            cmdStr.append(String.format("%02X", Password));
        }


        if(_paramPresentDict.get("wordptr")){
            cmdStr.append(" " + ".wordptr".toLowerCase(Locale.ENGLISH) + " ");
            cmdStr.append(wordptr);
        }


        if(_paramPresentDict.get("bitcount")){
            cmdStr.append(" " + ".bitcount".toLowerCase(Locale.ENGLISH) + " ");
            cmdStr.append(bitcount);
        }


        if(_paramPresentDict.get("CriteriaIndex")){
            cmdStr.append(" " + ".CriteriaIndex".toLowerCase(Locale.ENGLISH) + " ");
            cmdStr.append(CriteriaIndex);
        }

        return cmdStr.toString();
    }

    /**
     * Only the text before the first comma supplies parameters, split on dots (escaped, since
     * split takes a regular expression). Parameters whose value is missing or blank keep their
     * earlier value and mark.
     */
    public void FromString(String cmdStr){
        String[] params = cmdStr.split(",");
        String[] metaData = params [0].split("\\.");

        // Rebuilt on every call from the whole string, so both fields are non-null afterwards and
        // ToString will include their text.
        ReportConfig = new Param_ReportConfig();
        ReportConfig.FromString(cmdStr);

        AccessConfig = new Param_AccessConfig();
        AccessConfig. FromString(cmdStr);


        String Passwordstr = ZIOTCUtil.GetNodeValue (metaData, "Password");
        if(!ZIOTCUtil.isNullOrBlank(Passwordstr)) {
           // The "Hex" option pairs with the hex text ToString writes for the password; the other
           // numbers are parsed with an empty option.
           Password= (long)ZIOTCUtil.ParseValueTypeFromString (Passwordstr, "long", "Hex");
            _paramPresentDict.put("Password", true);
        }

        String wordptrstr = ZIOTCUtil.GetNodeValue (metaData, "wordptr");
        if(!ZIOTCUtil.isNullOrBlank(wordptrstr)) {
           wordptr= (int)ZIOTCUtil.ParseValueTypeFromString (wordptrstr, "int", "");
            _paramPresentDict.put("wordptr", true);
        }

        String bitcountstr = ZIOTCUtil.GetNodeValue (metaData, "bitcount");
        if(!ZIOTCUtil.isNullOrBlank(bitcountstr)) {
           bitcount= (int)ZIOTCUtil.ParseValueTypeFromString (bitcountstr, "int", "");
            _paramPresentDict.put("bitcount", true);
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
