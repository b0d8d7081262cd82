/*
 * Holds the parameters of a block erase command and converts them to and from the command's text
 * form. Setters and FromString both mark a parameter as present in _paramPresentDict. ToString
 * writes the lowercased name, then any report and access config text, then only the present
 * parameters, in the fixed order password, bank, offset, length, criteria index. FromString reads
 * the values from the first comma-separated token, split on dots, using ZIOTCUtil helpers.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_BlockErase extends Command {

    public Param_ReportConfig ReportConfig;
    public Param_AccessConfig AccessConfig;
    private long Password;
    private ENUM_MEMORY_BANK Bank;
    private short Offset;
    private short Length;
    private short CriteriaIndex;

    // Constants
    public static final String commandName = "BlockErase";

    // Instance variables
    private Map<String, Boolean> _paramPresentDict = new HashMap<String, Boolean>();

    // Constructor
    public Command_BlockErase() {
        // Every key starts false because ToString unboxes each get result, and a key missing from
        // the map would return null and throw NullPointerException.
        _paramPresentDict.put("Password", false);
        _paramPresentDict.put("Bank", false);
        _paramPresentDict.put("Offset", false);
        _paramPresentDict.put("Length", false);
        _paramPresentDict.put("CriteriaIndex", false);
    }

    // Properties

    @Override
    public COMMAND_TYPE getCommandType() { return COMMAND_TYPE.COMMAND_BLOCKERASE; }

    @Override
    public String getCommandName() { return commandName; }

    public long getPassword() {
        return Password;
    }
    /**
     * Setting any value, even zero, marks the parameter present, and nothing here clears the flag
     * again.
     */
    public void setPassword(long password) {
        _paramPresentDict.put("Password", true);
        Password = password;
    }

    public ENUM_MEMORY_BANK getBank() {
        return Bank;
    }
    public void setBank(ENUM_MEMORY_BANK bank) {
        _paramPresentDict.put("Bank", true);
        Bank = bank;
    }

    public short getOffset() {
        return Offset;
    }
    public void setOffset(short offset) {
        _paramPresentDict.put("Offset", true);
        Offset = offset;
    }

    public short getLength() {
        return Length;
    }
    public void setLength(short length) {
        _paramPresentDict.put("Length", true);
        Length = length;
    }

    public short getCriteriaIndex() {
        return CriteriaIndex;
    }
    public void setCriteriaIndex(short criteriaIndex) {
        _paramPresentDict.put("CriteriaIndex", true);
        CriteriaIndex = criteriaIndex;
    }

    // Custom function
    public String ToString() {
        StringBuilder sb = new StringBuilder();
        sb.append(commandName.toLowerCase(Locale.ENGLISH));

        // Config text is appended straight after the name, with no separator added here.
        if (ReportConfig != null)
            sb.append(ReportConfig.ToString());
        if (AccessConfig != null)
            sb.append(AccessConfig.ToString());

        if (_paramPresentDict.get("Password")) {
            String temp_str = ".Password";
            sb.append(" " + temp_str.toLowerCase(Locale.ENGLISH) + " ");

            // The password is written as uppercase hex with at least two digits: 1 gives 01 and
            // 0x12345678 gives 12345678, so a full entry reads " .password 12345678".
            String value = String.format("%02X", Password);
            sb.append(value);
        }

        if (_paramPresentDict.get("Bank")) {
            String temp_str = ".Bank";
            sb.append(" " + temp_str.toLowerCase(Locale.ENGLISH) + " ");

            // Bank must be non-null once it is marked present, since getEnumValue is called on it.
            sb.append(Bank.getEnumValue());
        }

        if (_paramPresentDict.get("Offset")) {
            String temp_str = ".Offset";
            sb.append(" " + temp_str.toLowerCase(Locale.ENGLISH) + " ");

            // Offset, length and criteria index are written in decimal. With offset 0 and length 4
            // set and no configs, the result is "blockerase .offset 0 .length 4".
            String value = String.valueOf(Offset);
            sb.append(value);
        }

        if (_paramPresentDict.get("Length")) {
            String temp_str = ".Length";
            sb.append(" " + temp_str.toLowerCase(Locale.ENGLISH) + " ");

            String value = String.valueOf(Length);
            sb.append(value);
        }

        if (_paramPresentDict.get("CriteriaIndex")) {
            String temp_str = ".CriteriaIndex";
            sb.append(" " + temp_str.toLowerCase(Locale.ENGLISH) + " ");

            String value = String.valueOf(CriteriaIndex);
            sb.append(value);
        }

        return sb.toString();
    }

    public void FromString(String commandString) {
        // Only the first comma-separated token is split into dot-separated nodes for this
        // command's own parameters, while both config objects receive the whole string.
        String[] commandToken = commandString.split(",");
        String[] nodes = commandToken[0].split("\\.");
        // Both configs are replaced with new instances on every call, so any configs assigned
        // earlier are discarded.
        ReportConfig = new Param_ReportConfig();
        ReportConfig.FromString(commandString);
        AccessConfig = new Param_AccessConfig();
        AccessConfig.FromString(commandString);

        // A parameter whose value is null or blank leaves both its field and its present flag
        // unchanged, so flags set by setters survive parsing.
        String Password_value = ZIOTCUtil.GetNodeValue(nodes, "Password");
        if (!ZIOTCUtil.isNullOrBlank(Password_value)) {
            // Password is parsed as hex into a Long and unboxed, mirroring the hex form that
            // ToString writes.
            Password = (Long) ZIOTCUtil.ParseValueTypeFromString(Password_value, "long", "Hex");
            _paramPresentDict.put("Password", true);
        }

        String Bank_value = ZIOTCUtil.GetNodeValue(nodes, "Bank");
        if (!ZIOTCUtil.isNullOrBlank(Bank_value)) {
            Bank = ENUM_MEMORY_BANK.getEnum(Bank_value);
            _paramPresentDict.put("Bank", true);
        }

        String Offset_value = ZIOTCUtil.GetNodeValue(nodes, "Offset");
        if (!ZIOTCUtil.isNullOrBlank(Offset_value)) {
            // Offset, length and criteria index are parsed as shorts with no Hex format, unlike
            // Password.
            Offset = (Short) ZIOTCUtil.ParseValueTypeFromString(Offset_value, "short", "");
            _paramPresentDict.put("Offset", true);
        }

        String Length_value = ZIOTCUtil.GetNodeValue(nodes, "Length");
        if (!ZIOTCUtil.isNullOrBlank(Length_value)) {
            Length = (Short) ZIOTCUtil.ParseValueTypeFromString(Length_value, "short", "");
            _paramPresentDict.put("Length", true);
        }

        String CriteriaIndex_value = ZIOTCUtil.GetNodeValue(nodes, "CriteriaIndex");
        if (!ZIOTCUtil.isNullOrBlank(CriteriaIndex_value)) {
            CriteriaIndex = (Short) ZIOTCUtil.ParseValueTypeFromString(CriteriaIndex_value, "short", "");
            _paramPresentDict.put("CriteriaIndex", true);
        }

    }

    @Override
    public void FromJsonString(String value) {

    }
    @Override
    public String ToJsonString() {
        return null;
    }

    @Override
    public String getCommand() {
        return null;
    }

}
