/*
 * Models an authenticate command as a set of optional parameters plus optional report and access
 * configuration, and converts it to and from a text form. Each setter stores a value and marks its
 * name in a presence map. ToString writes only the names marked present, and FromString fills both
 * the fields and the marks from parsed text. The map must hold every key before ToString runs,
 * which the constructor ensures, and each FromString call replaces both configuration objects.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_authenticate extends Command {
    /**
     * Lowercased and written as the first token of every ToString result, so the output always
     * starts with "authenticate".
     */
    public static final String commandName = "authenticate";

    private String MsgData;

    /**
     * @return the MsgData
     */
    public String getMsgData() {
        return MsgData;
     }

    /**
     * @param arg the MsgData to set
     */
    public void setMsgData(String arg){
        // Marking presence is what makes ToString emit this value; assigning the field without the
        // mark would leave it out of the text.
        _paramPresentDict.put("MsgData", true);
        MsgData = arg;
    }


    private int MsgLen;

    /**
     * @return the MsgLen
     */
    public int getMsgLen() {
        return MsgLen;
     }

    /**
     * @param arg the MsgLen to set
     */
    public void setMsgLen(int arg){
        _paramPresentDict.put("MsgLen", true);
        MsgLen = arg;
    }


    private int RespLength;

    /**
     * @return the RespLength
     */
    public int getRespLength() {
        return RespLength;
     }

    /**
     * @param arg the RespLength to set
     */
    public void setRespLength(int arg){
        _paramPresentDict.put("RespLength", true);
        RespLength = arg;
    }


    private short csi;

    /**
     * @return the csi
     */
    public short getcsi() {
        return csi;
     }

    /**
     * @param arg the csi to set
     */
    public void setcsi(short arg){
        _paramPresentDict.put("csi", true);
        csi = arg;
    }


    private boolean SentResp;

    /**
     * @return the SentResp
     */
    public boolean getSentResp() {
        return SentResp;
     }

    /**
     * @param arg the SentResp to set
     */
    public void setSentResp(boolean arg){
        _paramPresentDict.put("SentResp", true);
        SentResp = arg;
    }


    private boolean StoreResp;

    /**
     * @return the StoreResp
     */
    public boolean getStoreResp() {
        return StoreResp;
     }

    /**
     * @param arg the StoreResp to set
     */
    public void setStoreResp(boolean arg){
        _paramPresentDict.put("StoreResp", true);
        StoreResp = arg;
    }


    private boolean IncrespLen;

    /**
     * @return the IncrespLen
     */
    public boolean getIncrespLen() {
        return IncrespLen;
     }

    /**
     * @param arg the IncrespLen to set
     */
    public void setIncrespLen(boolean arg){
        _paramPresentDict.put("IncrespLen", true);
        IncrespLen = arg;
    }


    private boolean ExcrespLen;

    /**
     * @return the ExcrespLen
     */
    public boolean getExcrespLen() {
        return ExcrespLen;
     }

    /**
     * @param arg the ExcrespLen to set
     */
    public void setExcrespLen(boolean arg){
        _paramPresentDict.put("ExcrespLen", true);
        ExcrespLen = arg;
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
     * Presence flags keyed by parameter name. ToString unboxes each lookup inside an if, so a key
     * absent from the map yields null and throws NullPointerException. Every name used there must
     * therefore be seeded. Field initializers run before the constructor body, so the map exists
     * when the constructor fills it.
     */
    private Map<String, Boolean> _paramPresentDict = new HashMap<String, Boolean>();

    /**
     * Seeds every parameter as absent, so a new command prints only its name plus any
     * configuration assigned to the public fields.
     */
    public Command_authenticate() {
        _paramPresentDict.put("MsgData", false);
        _paramPresentDict.put("MsgLen", false);
        _paramPresentDict.put("RespLength", false);
        _paramPresentDict.put("csi", false);
        _paramPresentDict.put("SentResp", false);
        _paramPresentDict.put("StoreResp", false);
        _paramPresentDict.put("IncrespLen", false);
        _paramPresentDict.put("ExcrespLen", false);
        _paramPresentDict.put("CriteriaIndex", false);
    }

    @Override
    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.COMMAND_AUTHENTICATE;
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
     * Builds the command text: the name, then the ReportConfig and AccessConfig text when those
     * are non-null, then each present parameter as a space, a lowercased dotted name, a space and
     * the value. For example, with only MsgLen 8 and csi 1 set and both configs null, the result
     * is "authenticate .msglen 8 .csi 1". The order is fixed by this method, not by the order of
     * setter calls.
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


        if(_paramPresentDict.get("MsgData")){
            cmdStr.append(" " + ".MsgData".toLowerCase(Locale.ENGLISH) + " ");
            cmdStr.append(MsgData);
        }


        if(_paramPresentDict.get("MsgLen")){
            cmdStr.append(" " + ".MsgLen".toLowerCase(Locale.ENGLISH) + " ");
            cmdStr.append(MsgLen);
        }


        if(_paramPresentDict.get("RespLength")){
            cmdStr.append(" " + ".RespLength".toLowerCase(Locale.ENGLISH) + " ");
            cmdStr.append(RespLength);
        }


        if(_paramPresentDict.get("csi")){
            cmdStr.append(" " + ".csi".toLowerCase(Locale.ENGLISH) + " ");
            cmdStr.append(csi);
        }


        // Boolean parameters are bare flags: they print only their name, and only when marked
        // present and true, so setSentResp(false) adds nothing.
        if(_paramPresentDict.get("SentResp") && (boolean)SentResp){
            cmdStr.append(" " + ".SentResp".toLowerCase(Locale.ENGLISH));
        }


        if(_paramPresentDict.get("StoreResp") && (boolean)StoreResp){
            cmdStr.append(" " + ".StoreResp".toLowerCase(Locale.ENGLISH));
        }


        if(_paramPresentDict.get("IncrespLen") && (boolean)IncrespLen){
            cmdStr.append(" " + ".IncrespLen".toLowerCase(Locale.ENGLISH));
        }


        if(_paramPresentDict.get("ExcrespLen") && (boolean)ExcrespLen){
            cmdStr.append(" " + ".ExcrespLen".toLowerCase(Locale.ENGLISH));
        }


        if(_paramPresentDict.get("CriteriaIndex")){
            cmdStr.append(" " + ".CriteriaIndex".toLowerCase(Locale.ENGLISH) + " ");
            cmdStr.append(CriteriaIndex);
        }

        return cmdStr.toString();
    }

    /**
     * Parses command text into this object. Parameters come from the part before the first comma,
     * split on dots. A value parameter is set and marked only when a non-blank value is found, so
     * parameters absent from the text keep their earlier values and marks.
     */
    public void FromString(String cmdStr){
        String[] params = cmdStr.split(",");
        // The dot is escaped because split takes a regular expression, where a bare dot matches
        // every character and would leave no usable tokens.
        String[] metaData = params [0].split("\\.");

        // Both configuration fields are replaced with new objects even when the text holds no
        // configuration, so after FromString they are non-null and ToString always calls their
        // ToString.
        ReportConfig = new Param_ReportConfig();
        ReportConfig.FromString(cmdStr);

        AccessConfig = new Param_AccessConfig();
        AccessConfig. FromString(cmdStr);


        String MsgDatastr = ZIOTCUtil.GetNodeValue (metaData, "MsgData");
        if(!ZIOTCUtil.isNullOrBlank(MsgDatastr)) {
            MsgData= MsgDatastr;
            _paramPresentDict.put("MsgData", true);
        }

        String MsgLenstr = ZIOTCUtil.GetNodeValue (metaData, "MsgLen");
        if(!ZIOTCUtil.isNullOrBlank(MsgLenstr)) {
           // Numeric text is parsed with a type name and an empty format option, and the result is
           // cast to the field type.
           MsgLen= (int)ZIOTCUtil.ParseValueTypeFromString (MsgLenstr, "int", "");
            _paramPresentDict.put("MsgLen", true);
        }

        String RespLengthstr = ZIOTCUtil.GetNodeValue (metaData, "RespLength");
        if(!ZIOTCUtil.isNullOrBlank(RespLengthstr)) {
           RespLength= (int)ZIOTCUtil.ParseValueTypeFromString (RespLengthstr, "int", "");
            _paramPresentDict.put("RespLength", true);
        }

        String csistr = ZIOTCUtil.GetNodeValue (metaData, "csi");
        if(!ZIOTCUtil.isNullOrBlank(csistr)) {
           csi= (short)ZIOTCUtil.ParseValueTypeFromString (csistr, "short", "");
            _paramPresentDict.put("csi", true);
        }


        // A flag becomes true only when its name appears as a node. When it is absent the field is
        // reset to false but the presence mark is left as it was, and ToString still prints
        // nothing because it also requires the field to be true.
        if (ZIOTCUtil.IsNodePresent(metaData, "SentResp")){
            _paramPresentDict.put("SentResp", true);
            SentResp= (boolean)true;
        } else {
            SentResp= (boolean)false;
        }


        if (ZIOTCUtil.IsNodePresent(metaData, "StoreResp")){
            _paramPresentDict.put("StoreResp", true);
            StoreResp= (boolean)true;
        } else {
            StoreResp= (boolean)false;
        }


        if (ZIOTCUtil.IsNodePresent(metaData, "IncrespLen")){
            _paramPresentDict.put("IncrespLen", true);
            IncrespLen= (boolean)true;
        } else {
            IncrespLen= (boolean)false;
        }


        if (ZIOTCUtil.IsNodePresent(metaData, "ExcrespLen")){
            _paramPresentDict.put("ExcrespLen", true);
            ExcrespLen= (boolean)true;
        } else {
            ExcrespLen= (boolean)false;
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
