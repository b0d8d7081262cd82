/*
 * Holds the parameters of a tag memory write and renders them in two forms. ToString gives a
 * lowercase "write" command line, and ToJsonString gives a JSON "accesses" list that goes with the
 * PUT path string returned by getCommand. The setters and FromString record values and raise
 * matching flags in _paramPresentDict. ToString emits only flagged fields, while ToJsonString
 * reads Bank, Offset and Data whatever their flags. FromString also rebuilds ReportConfig and
 * AccessConfig, and ToString puts their text right after the command name.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Command_Write  extends Command {
    public static final  String commandName ="Write";
    public final static String cloudCommand="PUT:cloud/mode";
    public Param_ReportConfig ReportConfig;
    public  Param_AccessConfig AccessConfig;
    /**
     * The constructor seeds every key with false. ToString and ToJsonString unbox these lookups,
     * so a key missing here would make them throw.
     */
    private Map<String, Boolean>_paramPresentDict = new HashMap<String,Boolean>();
    private long Password;
    private  ENUM_MEMORY_BANK Bank;
    private  short Offset;
    private  byte[] Data;
    private  boolean DoBlockWrite;
    private short CriteriaIndex;

    @Override
    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.COMMAND_WRITE;
    }

    public Command_Write() {
        _paramPresentDict.put("Password",false);
        _paramPresentDict.put("Bank",false);
        _paramPresentDict.put("Offset",false);
        _paramPresentDict.put("Data",false);
        _paramPresentDict.put("DoBlockWrite",false);
        _paramPresentDict.put("CriteriaIndex",false);

    }

    public long getPassword() {
        return Password;
    }
    public void setPassword(long password) {
        _paramPresentDict.put("Password", true);
        this.Password = password;
    }
    public ENUM_MEMORY_BANK getBank() {
        return Bank;
    }
    public void setBank(ENUM_MEMORY_BANK bank) {
        _paramPresentDict.put("Bank", true);
        this.Bank = bank;
    }
    public short getOffset() {
        return Offset;
    }
    public void setOffset(short offset) {
        _paramPresentDict.put("Offset", true);
        this.Offset = offset;
    }
    public byte[] getData() {
        return Data;
    }
    public void setData(byte[] data) {
        _paramPresentDict.put("Data", true);
        this.Data = data;
    }
    @Override
    public String getCommandName() {
        return commandName;
    }

    public boolean getDoBlockWrite() {
        return DoBlockWrite;
    }
    public void setDoBlockWrite(boolean doBlockWrite) {
        _paramPresentDict.put("DoBlockWrite", true);
        this.DoBlockWrite = doBlockWrite;
    }
    public short getCriteriaIndex() {
        return CriteriaIndex;
    }
    public void setCriteriaIndex(short criteriaIndex) {
        _paramPresentDict.put("CriteriaIndex", true);
        this.CriteriaIndex = criteriaIndex;
    }

    @Override
    public void FromJsonString(String jsonString) {

    }

    @Override
    public String ToJsonString() {


        JSONObject main = new JSONObject();
        JSONArray accesses = new JSONArray();
        JSONObject write = new JSONObject();
        JSONObject config = new JSONObject();
        JSONObject accessConfig = new JSONObject();
        JSONObject pass = new JSONObject();
        try {
            main.put("accesses",accesses);
            // Long.toHexString gives lowercase digits with no padding; for example, 0x00AB becomes
            // "ab". ToString prints the password in a zero-padded uppercase form instead.
            String pHex = Long.toHexString(Password);
            // a non-zero access password adds an ACCESS step before the write
            if(_paramPresentDict.get("Password")&&Password!=0x0){
                pass.put("type","ACCESS");

                pass.put("config",accessConfig);
                accessConfig.put("password",pHex);
                accesses.put(0,pass);
                accesses.put(write);
            } else {
                accesses.put(0,write);
            }


            // The write object is filled only after it has been placed in the array. org.json
            // keeps a reference to it, so these fields still appear in the output. Bank must be
            // non-null here, because getEnumValue is called on it regardless of its flag.
            write.put("type","WRITE");
            write.put("config",config);
            config.put("membank", Bank.getEnumValue().toUpperCase());
            config.put("wordPointer",Offset);
            config.put("data",ZIOTCUtil.ConvertArrayToString(Data,"byteArray","Hex"));


        } catch (JSONException e) {
            // JSONException is a checked exception, so it is rethrown unchecked and this method
            // declares none.
            throw new RuntimeException(e);
        }


        return main.toString();
    }

    @Override
    public String getCommand() {
        return cloudCommand;
    }

    public void FromString(String str) {
        String[] args = str.split(",");
        String cmd = args[0];
        String[] nodes=cmd.split("\\.");

        // Both nested configs get the full input string, commas included, not just the first
        // segment that the blocks below read.
        ReportConfig=new Param_ReportConfig();
        ReportConfig.FromString(str);

        AccessConfig=new Param_AccessConfig();
        AccessConfig.FromString(str);


        {
            String nodeValue=ZIOTCUtil.GetNodeValue(nodes,"Password");
            if(!ZIOTCUtil.isNullOrBlank(nodeValue)) {
                // The node text is parsed as hexadecimal into a long through
                // ZIOTCUtil.ParseValueTypeFromString.
                Password=(long)ZIOTCUtil.ParseValueTypeFromString(nodeValue,"long","Hex");
                _paramPresentDict.put("Password",true);
            }
        }

        {
            String nodeValue=ZIOTCUtil.GetNodeValue(nodes,"Bank");
            if(!ZIOTCUtil.isNullOrBlank(nodeValue)) {
                Bank=ENUM_MEMORY_BANK.getEnum(nodeValue);
                _paramPresentDict.put("Bank", true);
            }
        }
        {
            String nodeValue=ZIOTCUtil.GetNodeValue(nodes,"Offset");
            if(!ZIOTCUtil.isNullOrBlank(nodeValue)) {
                Offset= (short)ZIOTCUtil.ParseValueTypeFromString(nodeValue,"short","");
                _paramPresentDict.put("Offset", true);
            }
        }

        {
            String nodeValue=ZIOTCUtil.GetNodeValue(nodes,"Data");
            if(!ZIOTCUtil.isNullOrBlank(nodeValue)) {
                Data=(byte[]) ZIOTCUtil.ParseArrayFromString(nodeValue,"byteArray","Hex");
                _paramPresentDict.put("Data", true);
            }
        }

        {
            // This block only ever sets the flag to true. When the node is absent, the field is
            // reset to false but an earlier flag stays set, which is why ToString tests both the
            // flag and the value.
            if(ZIOTCUtil.IsNodePresent(nodes,"DoBlockWrite")) {
                _paramPresentDict.put("DoBlockWrite", true);
                DoBlockWrite = true;
            } else {
                DoBlockWrite=false;
            }
        }

        {
            String nodeValue=ZIOTCUtil.GetNodeValue(nodes,"CriteriaIndex");
            if(!ZIOTCUtil.isNullOrBlank(nodeValue)) {
                CriteriaIndex=(short)ZIOTCUtil.ParseValueTypeFromString(nodeValue,"short","");
                _paramPresentDict.put("CriteriaIndex", true);
            }
        }

    }

    /**
     * Example: with Password 5, Offset 2 and CriteriaIndex 1 set, the other flags clear and no
     * nested configs, the result is "write .password 05 .offset 2 .criteriaindex 1". Each option
     * name is lowercased and followed by a space before its value.
     */
    public String ToString() {
        StringBuilder cmd = new StringBuilder();
        cmd.append(commandName.toLowerCase(Locale.ENGLISH));

        if(ReportConfig!=null) {
            cmd.append(ReportConfig.ToString());
        }

        if(AccessConfig!=null) {
            cmd.append(AccessConfig.ToString());
        }

        {
            String autoopt =".Password";
            if(_paramPresentDict.get("Password")) {
                cmd.append(" " + autoopt.toLowerCase(Locale.ENGLISH) + " ");
                // The %02X format pads to at least two uppercase digits, so 5 prints as "05" and
                // 0x1A2B prints as "1A2B". Longer values are not cut short.
                cmd.append(String.format("%02X",Password));
            }
        }

        {
            String autoopt =".Bank";
            if(_paramPresentDict.get("Bank")) {
                cmd.append(" " + autoopt.toLowerCase(Locale.ENGLISH) + " ");
                cmd.append(Bank.getEnumValue());
            }
        }
        {
            String autoopt =".Offset";
            if(_paramPresentDict.get("Offset")) {
                cmd.append(" " + autoopt.toLowerCase(Locale.ENGLISH) + " ");
                cmd.append(Offset);
            }
        }
        {
            String autoopt =".Data";
            if(_paramPresentDict.get("Data")) {
                cmd.append(" " + autoopt.toLowerCase(Locale.ENGLISH) + " ");
                cmd.append(ZIOTCUtil.ConvertArrayToString(Data,"byteArray","Hex"));
            }
        }
        {
            String autoopt =".DoBlockWrite";
            if(_paramPresentDict.get("DoBlockWrite")&&DoBlockWrite) {
                cmd.append(" " + autoopt.toLowerCase(Locale.ENGLISH));
            }
        }
        {
            String autoopt =".CriteriaIndex";
            if(_paramPresentDict.get("CriteriaIndex")) {
                cmd.append(" " + autoopt.toLowerCase(Locale.ENGLISH) + " ");
                cmd.append(CriteriaIndex);
            }
        }
        return  cmd.toString();
    }
}
