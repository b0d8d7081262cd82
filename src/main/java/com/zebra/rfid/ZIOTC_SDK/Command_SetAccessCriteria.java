/*
 * Models setting access filter criteria as an array of Param_Accesscriteria records. FromString
 * builds the array from the command text, and ToString writes each non-null record back as text.
 * ToJsonString turns the first record's filter data into a prefix-include filter for the cloud PUT
 * request.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Command_SetAccessCriteria extends Command {
    public final static String commandName = "SetAccessCriteria";
    public final static String cloudCommand = "PUT:cloud/mode";
    public Param_Accesscriteria []AccessFilterRecord;

    @Override
    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.COMMAND_SETACCESSCRITERIA;
    }

    public Command_SetAccessCriteria() {
    }
    private Map<String,Boolean> _paramPresentDict = new HashMap<String,Boolean>();

    /**
     * Only AccessFilterRecord[0] is used. Each byte is formatted with %X, which treats a negative
     * byte as unsigned, so bytes 0x1F and 0xAB give "1FAB" and a byte of -1 gives "FF".
     */
    @Override
    public String ToJsonString() {
        JSONObject request= new JSONObject();
        JSONObject value= new JSONObject();

        try {
            request.put("filter", value);

            byte[] barray = AccessFilterRecord[0].getfilter1data();

            // Hex-encode the first filter's data as a prefix match value
            String temp = "";
            for (byte i : barray){
                temp = temp + String.format("%X", i);
            }

            value.put("value", temp);

            value.put("match", "prefix");
            value.put("operation", "include");

        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return request.toString();    }

    @Override
    public void FromJsonString(String commandString) {
    }

    @Override
    public String getCommandName() {
        return commandName;
    }

    @Override
    public String getCommand() {
        return cloudCommand;
    }

    public String ToString() {
        StringBuilder sb = new StringBuilder();

        sb.append(commandName.toLowerCase(Locale.ENGLISH));
        // Each record's own text is appended after " .", and null entries are skipped.
        for(int i=0; i<AccessFilterRecord.length; i++)  {
            if(AccessFilterRecord[i] != null)
                sb.append(" ." + AccessFilterRecord[i].ToString());
        }

        return sb.toString();
    }

    /**
     * The pieces returned for the .AccessFilterRecord marker are read from the second one on,
     * since the first is the text before any record; three pieces give two records. When the
     * result is null or a single piece, the existing array is left unchanged.
     */
    public void FromString(String command) {
        String[] nodes = command.split(",")[0].split("\\.");

        String[] filters = ZIOTCUtil.GetNodes(command,"\\.AccessFilterRecord");
        if ((filters != null) && (filters.length > 1))
        {
            AccessFilterRecord = new Param_Accesscriteria[filters.length - 1];
            for(int i = 1; i < filters.length; i++){
                AccessFilterRecord[i-1] = new Param_Accesscriteria();
                AccessFilterRecord[i-1].FromString(filters[i]);
            }
        }
    }
}
