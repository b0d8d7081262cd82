/*
 * Models a tag read with a memory bank, a word offset and count, an optional access password and a
 * criteria index, plus optional report and access configuration objects. Values arrive through
 * setters or FromString, which mark them present in _paramPresentDict. ToString writes the dotted
 * text form from those flags, and ToJsonString builds the cloud request body that goes with the
 * PUT string from getCommand. The two forms cover different fields: CriteriaIndex and the two
 * configuration objects appear only in the text form.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Command_Read extends Command
{
    public final static String commandName = "Read";
    public final static String cloudCommand = "PUT:cloud/mode";
    /**
     * Both configuration objects stay null until FromString runs or a caller assigns them, and
     * ToString skips whichever is null.
     */
    public Param_ReportConfig ReportConfig;
    public Param_AccessConfig AccessConfig;

    @Override
    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.COMMAND_READ;
    }

    public Command_Read() {
        _paramPresentDict.put("Password", false);
        _paramPresentDict.put("Bank", false);
        _paramPresentDict.put("Offset", false);
        _paramPresentDict.put("Length", false);
        _paramPresentDict.put("CriteriaIndex", false);
    }

    // Tracks which parameters were explicitly set
    private Map<String,Boolean> _paramPresentDict = new HashMap<String,Boolean>();

    private long Password;
    public long getPassword() {
        return Password;
    }
    public void setPassword(long Password) {
        _paramPresentDict.put("Password", true);
        this.Password = Password;
    }

    private ENUM_MEMORY_BANK Bank;
    public ENUM_MEMORY_BANK getBank() {
        return Bank;
    }
    public void setBank(ENUM_MEMORY_BANK Bank) {
        _paramPresentDict.put("Bank", true);
        this.Bank = Bank;
    }

    private short Offset;
    public short getOffset() {
        return Offset;
    }
    public void setOffset(short Offset) {
        _paramPresentDict.put("Offset", true);
        this.Offset = Offset;
    }

    private short Length;
    public short getLength() {
        return Length;
    }
    public void setLength(short Length) {
        _paramPresentDict.put("Length", true);
        this.Length = Length;
    }

    private short CriteriaIndex;
    public short getCriteriaIndex() {
        return CriteriaIndex;
    }
    public void setCriteriaIndex(short CriteriaIndex) {
        _paramPresentDict.put("CriteriaIndex", true);
        this.CriteriaIndex = CriteriaIndex;
    }

    /**
     * Produces {"accesses":[...]}, a list holding a READ step. When a password was set and is
     * non-zero, an ACCESS step carrying the hex password comes first; for example, Password
     * 0x12345678 gives an ACCESS entry with password "12345678", then the READ entry. Bank, Offset
     * and Length are written regardless of their presence flags.
     */
    @Override
    public String ToJsonString() {
        JSONObject request= new JSONObject();

        JSONArray accessArray = new JSONArray();
        JSONObject readObject = new JSONObject();
        JSONObject configObject = new JSONObject();
        JSONObject accessconfigObject = new JSONObject();
        try {
            request.put("accesses", accessArray);

            String pwd_str = Long.toHexString(Password);
            // A non-zero password adds an ACCESS step before the READ
           if ((_paramPresentDict.get("Password")) && Long.parseLong(pwd_str, 16) !=0) {

                accessconfigObject.put("type", "ACCESS");
                JSONObject confObject = new JSONObject();
                accessconfigObject.put("config", confObject);

                confObject.put("password", pwd_str);
                accessArray.put(0, accessconfigObject);
                // readObject is added before its fields are put. org.json keeps the same object in
                // the array, so the fields filled below still appear in the output.
                accessArray.put(readObject);
            } else
                accessArray.put(0, readObject);

            readObject.put("type","READ");
            readObject.put("config",configObject);
            // The bank's text value is uppercased for membank. Offset becomes wordPointer and
            // Length becomes wordCount.
            configObject.put("membank",Bank.getEnumValue().toUpperCase());
            configObject.put("wordPointer",Offset);
            configObject.put("wordCount",Length);

        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        return request.toString();
    }

    @Override
    public String getCommand() {
        return cloudCommand;
    }

    @Override
    public String getCommandName() {
        return commandName;
    }

    /**
     * Appends the name, then each configuration object's own text directly after it, then " .name
     * value" for each present parameter. The password is printed as uppercase hex with at least
     * two digits, so 10 becomes "0A" and 0x1234 becomes "1234".
     */
    public String ToString() {
        StringBuilder sb = new StringBuilder();

        sb.append(commandName.toLowerCase(Locale.ENGLISH));

        if(ReportConfig != null)
            sb.append(ReportConfig.ToString());

        if(AccessConfig != null)
            sb.append(AccessConfig.ToString());


        if(_paramPresentDict.get("Password")) {
            sb.append(" " + (".Password").toLowerCase(Locale.ENGLISH)+ " ");
            sb.append(String.format("%02X", Password));
        }

        if(_paramPresentDict.get("Bank")) {
            sb.append(" " + (".Bank").toLowerCase(Locale.ENGLISH)+ " ");
            sb.append(Bank.getEnumValue());
        }

        if(_paramPresentDict.get("Offset")) {
            sb.append(" " + (".Offset").toLowerCase(Locale.ENGLISH)+ " ");
            sb.append(Offset);
        }

        if(_paramPresentDict.get("Length")) {
            sb.append(" " + (".Length").toLowerCase(Locale.ENGLISH)+ " ");
            sb.append(Length);
        }

        if(_paramPresentDict.get("CriteriaIndex")) {
            sb.append(" " + (".CriteriaIndex").toLowerCase(Locale.ENGLISH)+ " ");
            sb.append(CriteriaIndex);
        }

        return sb.toString();
    }

    /**
     * Each call replaces both configuration objects with new ones built from the whole command
     * text, while the scalar parameters are read only from the part before the first comma. The
     * password node is parsed as hex, the bank through the enum's text lookup and the rest as
     * shorts. Missing or blank nodes keep their current values and flags.
     */
    public void FromString(String command) {
        String[] nodes = command.split(",")[0].split("\\.");

        ReportConfig = new Param_ReportConfig();
        ReportConfig.FromString(command);

        AccessConfig = new Param_AccessConfig();
        AccessConfig.FromString(command);

        String param = ZIOTCUtil.GetNodeValue(nodes, "Password");
        if (!ZIOTCUtil.isNullOrBlank(param))
        {
            this.Password = (long) ZIOTCUtil.ParseValueTypeFromString(param, "long", "Hex");
            _paramPresentDict.put("Password", true);
        }
        param = ZIOTCUtil.GetNodeValue(nodes, "Bank");
        if (!ZIOTCUtil.isNullOrBlank(param))
        {
            this.Bank = ENUM_MEMORY_BANK.getEnum(param);
            _paramPresentDict.put("Bank", true);
        }
        param = ZIOTCUtil.GetNodeValue(nodes, "Offset");
        if (!ZIOTCUtil.isNullOrBlank(param))
        {
            this.Offset = (short) ZIOTCUtil.ParseValueTypeFromString(param, "short", "");
            _paramPresentDict.put("Offset", true);
        }
        param = ZIOTCUtil.GetNodeValue(nodes, "Length");
        if (!ZIOTCUtil.isNullOrBlank(param))
        {
            this.Length = (short) ZIOTCUtil.ParseValueTypeFromString(param, "short", "");
            _paramPresentDict.put("Length", true);
        }
        param = ZIOTCUtil.GetNodeValue(nodes, "CriteriaIndex");
        if (!ZIOTCUtil.isNullOrBlank(param))
        {
            this.CriteriaIndex = (short) ZIOTCUtil.ParseValueTypeFromString(param, "short", "");
            _paramPresentDict.put("CriteriaIndex", true);
        }
    }

    @Override
    public void FromJsonString(String command) {

    }
}
