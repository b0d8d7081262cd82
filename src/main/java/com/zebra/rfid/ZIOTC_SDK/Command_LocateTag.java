/*
 * Holds the parameters of a locate-tag command and converts them to and from a dotted command
 * string. Setters and FromString mark each supplied field in _paramPresentDict, and ToString emits
 * only marked fields, with the two byte arrays written through ZIOTCUtil as hex. MultiEnable is a
 * bare flag with no value: its presence in the text means true. ToJsonString and getCommand return
 * null.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_LocateTag extends Command {


    public static final String commandName = "LocateTag";

    /**
     * The constructor seeds every key with false, so ToString's Boolean checks never unbox a null.
     */
    private Map<String, Boolean> _paramPresentDict = new HashMap();

    public COMMAND_TYPE getCommandType()
    {
        return COMMAND_TYPE.NON_CONFIG;
    }
    public Command_LocateTag()
    {
        _paramPresentDict.put("version", false);
        _paramPresentDict.put("epc", false);
        _paramPresentDict.put("epm", false);
        _paramPresentDict.put("MultiEnable", false);
    }

    private short version ;

    public short getversion() {
        return version;
    }

    public void setversion(short value) {
        _paramPresentDict.put("version", true);
        version = value;
    }

    private byte[] epc ;

    public byte[] getepc() {
        return epc;
    }

    public void setepc(byte[] value) {
        _paramPresentDict.put("epc", true);
        epc = value;
    }

    private byte[] epm ;

    public byte[] getepm() {
        return epm;
    }

    public void setepm(byte[] value) {
        _paramPresentDict.put("epm", true);
        epm = value;
    }

    public String getCommandName()
    {
        return Command_LocateTag.commandName;
    }
    private boolean MultiEnable ;

    public boolean getMultiEnable() {
        return MultiEnable;
    }

    public void setMultiEnable(boolean value) {
        _paramPresentDict.put("MultiEnable", true);
        MultiEnable = value;
    }

    public String ToString()
    {


        StringBuilder inventoryBuilder = new StringBuilder();
        // Output starts with "locatetag"; for example, version 2 plus MultiEnable true gives
        // "locatetag .version 2 .multienable".
        inventoryBuilder.append(Command_LocateTag.commandName.toLowerCase(Locale.ENGLISH));


        // version
        if(_paramPresentDict.get("version") == true)
        {
            inventoryBuilder.append(" "+".version".toLowerCase(Locale.ENGLISH)+" ");
            inventoryBuilder.append(this.version);
        }

        // epc
        if(_paramPresentDict.get("epc") == true)
        {
            inventoryBuilder.append(" "+".epc".toLowerCase(Locale.ENGLISH)+" ");
            inventoryBuilder.append(ZIOTCUtil.ConvertArrayToString(this.epc, "byteArray", "Hex"));
        }

        // epm
        if(_paramPresentDict.get("epm") == true)
        {
            inventoryBuilder.append(" "+".epm".toLowerCase(Locale.ENGLISH)+" ");
            inventoryBuilder.append(ZIOTCUtil.ConvertArrayToString(this.epm, "byteArray", "Hex"));
        }

        // MultiEnable
        if(_paramPresentDict.get("MultiEnable") == true && this.MultiEnable ==true )
        {
            inventoryBuilder.append(" "+".MultiEnable".toLowerCase(Locale.ENGLISH));

        }
        return inventoryBuilder.toString();
    }

    public void FromString(String data)
    {

        // Fields are read from the text before the first comma, split on dots; apart from
        // MultiEnable, an absent field keeps its previous value and flag.
        String commandString = data.split(",")[0];
        String[] nodeList = commandString.split("\\.");


        // version
        String branchString = ZIOTCUtil.GetNodeValue(nodeList , "version");
        if(!ZIOTCUtil.isNullOrBlank(branchString))
        {
            this.version =  (short) ZIOTCUtil.ParseValueTypeFromString(branchString, "short", "");
            _paramPresentDict.put("version", true);
        }

        // epc
        branchString = ZIOTCUtil.GetNodeValue(nodeList , "epc");
        if(!ZIOTCUtil.isNullOrBlank(branchString))
        {
            // The hex text is decoded with the same type and format names that ToString passes to
            // ConvertArrayToString.
            this.epc =  (byte[]) ZIOTCUtil.ParseArrayFromString(branchString, "byteArray", "Hex");
            _paramPresentDict.put("epc", true);
        }

        // epm
        branchString = ZIOTCUtil.GetNodeValue(nodeList , "epm");
        if(!ZIOTCUtil.isNullOrBlank(branchString))
        {
            this.epm =  (byte[]) ZIOTCUtil.ParseArrayFromString(branchString, "byteArray", "Hex");
            _paramPresentDict.put("epm", true);
        }

        // MultiEnable
        if(ZIOTCUtil.IsNodePresent(nodeList, "MultiEnable"))
        {
            _paramPresentDict.put("MultiEnable", true);
            this.MultiEnable = true;
        }
        else
        {
            // Absence clears the value but not the presence flag, and ToString's extra check on
            // the value keeps the flag out of the output.
            this.MultiEnable = false;
        }

    }

    @Override
    public String ToJsonString() {
        return null;
    }

    @Override
    public void FromJsonString(String data) {

    }

    @Override
    public String getCommand() {
        return null;
    }
}
