/*
 * Holds up to two tag filters for the accesscriteria command. Each filter has a memory bank, a
 * start position, data and mask bytes, a match length and domatch/nomatch switches. Setters and
 * FromString both mark the key they touch in _paramPresentDict. ToString writes the lowercase
 * command name followed only by present keys, and the switches must also be true to appear.
 * FromString reads the dot-separated options before the first comma and parses their values
 * through ZIOTCUtil, using hex for the byte arrays and ENUM_MEMORY_BANK.getEnum for the banks.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Param_Accesscriteria {
    /**
     * Read only by ToString as the leading token, lowercased to "accesscriteria"; FromString
     * declares a local of the same name, so this field is not used there.
     */
    public  static final String commandName = "Accesscriteria";
    private ENUM_MEMORY_BANK filter1maskbank;
    private short filter1maskstartpos;
    /**
     * The setters store the caller's array reference as given and the getters hand back that same
     * reference, so later changes to the array show up in ToString.
     */
    private byte[] filter1data;
    private byte[] filter1mask;
    private short filter1matchlength;
    /**
     * The domatch and nomatch flags are independent; when both are set true, ToString emits both
     * switches for that filter.
     */
    private boolean filter1domatch;
    private boolean filter1nomatch;

    private ENUM_MEMORY_BANK filter2maskbank;
    private short filter2maskstartpos;
    private byte[] filter2data;
    private byte[] filter2mask;
    private short filter2matchlength;
    private boolean filter2domatch;
    private boolean filter2nomatch;

    //Use to verify which of the above parameters are present
    private Map<String, Boolean> _paramPresentDict = new HashMap<String, Boolean>();

    /**
     * Seeds all fourteen keys with false so every get(...) in ToString unboxes a real Boolean
     * instead of throwing NullPointerException on a missing key.
     */
    public Param_Accesscriteria()
    {
        _paramPresentDict.put("filter1maskbank",false);
        _paramPresentDict.put("filter1maskstartpos",false);
        _paramPresentDict.put("filter1data",false);
        _paramPresentDict.put("filter1mask",false);
        _paramPresentDict.put("filter1matchlength",false);
        _paramPresentDict.put("filter1domatch",false);
        _paramPresentDict.put("filter1nomatch",false);

        _paramPresentDict.put("filter2maskbank",false);
        _paramPresentDict.put("filter2maskstartpos",false);
        _paramPresentDict.put("filter2data",false);
        _paramPresentDict.put("filter2mask",false);
        _paramPresentDict.put("filter2matchlength",false);
        _paramPresentDict.put("filter2domatch",false);
        _paramPresentDict.put("filter2nomatch",false);
    }
    // start getter/setter
    // 1
    public ENUM_MEMORY_BANK getfilter1maskbank() {return filter1maskbank;}
    /**
     * A null bank is still marked present, and ToString would then throw NullPointerException when
     * it calls getEnumValue on it.
     */
    public void setfilter1maskbank(ENUM_MEMORY_BANK filter1maskbank) {
        _paramPresentDict.put("filter1maskbank", true);
        this.filter1maskbank = filter1maskbank;
    }

    public short getfilter1maskstartpos() {return filter1maskstartpos;}
    public void setfilter1maskstartpos(short filter1maskstartpos) {
        _paramPresentDict.put("filter1maskstartpos", true);
        this.filter1maskstartpos = filter1maskstartpos;
    }

    public byte[] getfilter1data() {return filter1data;}
    public void setfilter1data(byte[] filter1data) {
        _paramPresentDict.put("filter1data", true);
        this.filter1data = filter1data;
    }

    public byte[] getfilter1mask() {return filter1mask;}
    public void setfilter1mask(byte[] filter1mask) {
        _paramPresentDict.put("filter1mask", true);
        this.filter1mask = filter1mask;
    }

    public short getfilter1matchlength() {return filter1matchlength;}
    public void setfilter1matchlength(short filter1matchlength) {
        _paramPresentDict.put("filter1matchlength", true);
        this.filter1matchlength = filter1matchlength;
    }
    public boolean getfilter1domatch() {return filter1domatch;}
    public void setfilter1domatch(boolean filter1domatch) {
        _paramPresentDict.put("filter1domatch", true);
        this.filter1domatch = filter1domatch;
    }
    public boolean getfilter1nomatch() {return filter1nomatch;}
    public void setfilter1nomatch(boolean filter1nomatch) {
        _paramPresentDict.put("filter1nomatch", true);
        this.filter1nomatch = filter1nomatch;
    }

    // 2
    public ENUM_MEMORY_BANK getfilter2maskbank() {return filter2maskbank;}
    public void setfilter2maskbank(ENUM_MEMORY_BANK filter2maskbank) {
        _paramPresentDict.put("filter2maskbank", true);
        this.filter2maskbank = filter2maskbank;
    }

    public short getfilter2maskstartpos() {return filter2maskstartpos;}
    public void setfilter2maskstartpos(short filter2maskstartpos) {
        _paramPresentDict.put("filter2maskstartpos", true);
        this.filter2maskstartpos = filter2maskstartpos;
    }

    public byte[] getfilter2data() {return filter2data;}
    public void setfilter2data(byte[] filter2data) {
        _paramPresentDict.put("filter2data", true);
        this.filter2data = filter2data;
    }

    public byte[] getfilter2mask() {return filter2mask;}
    public void setfilter2mask(byte[] filter2mask) {
        _paramPresentDict.put("filter2mask", true);
        this.filter2mask = filter2mask;
    }

    public short getfilter2matchlength() {return filter2matchlength;}
    public void setfilter2matchlength(short filter2matchlength) {
        _paramPresentDict.put("filter2matchlength", true);
        this.filter2matchlength = filter2matchlength;
    }
    public boolean getfilter2domatch() {return filter2domatch;}
    public void setfilter2domatch(boolean filter2domatch) {
        _paramPresentDict.put("filter2domatch", true);
        this.filter2domatch = filter2domatch;
    }
    public boolean getfilter2nomatch() {return filter2nomatch;}
    public void setfilter2nomatch(boolean filter2nomatch) {
        _paramPresentDict.put("filter2nomatch", true);
        this.filter2nomatch = filter2nomatch;
    }
    // End getter/setter

    public String ToString()
    {
        StringBuilder ACCESSCRITERIA_BUILDER = new StringBuilder();
        // The command name always leads the output, so an object with no keys present yields just
        // "accesscriteria".
        ACCESSCRITERIA_BUILDER.append(commandName.toLowerCase(Locale.ENGLISH));
        // Each value option is written as a space, the dot-prefixed name, a space and the value,
        // so filter1maskstartpos 32 adds " .filter1maskstartpos 32". These lowercase literals are
        // unchanged by toLowerCase.
        if(_paramPresentDict.get("filter1maskbank")){
            ACCESSCRITERIA_BUILDER.append(" " + ".filter1maskbank".toLowerCase(Locale.ENGLISH) + " ");
            ACCESSCRITERIA_BUILDER.append(filter1maskbank.getEnumValue());}
        if(_paramPresentDict.get("filter1maskstartpos")){
            ACCESSCRITERIA_BUILDER.append(" " + ".filter1maskstartpos".toLowerCase(Locale.ENGLISH) + " ");
            ACCESSCRITERIA_BUILDER.append(filter1maskstartpos);}
        if(_paramPresentDict.get("filter1data")){
            ACCESSCRITERIA_BUILDER.append(" " + ".filter1data".toLowerCase(Locale.ENGLISH) + " ");
            // Byte arrays are rendered in the same "byteArray"/"Hex" mode that FromString parses
            // with, so text written here can be read back into equal bytes.
            ACCESSCRITERIA_BUILDER.append(ZIOTCUtil.ConvertArrayToString(filter1data, "byteArray", "Hex"));}
        if(_paramPresentDict.get("filter1mask")){
            ACCESSCRITERIA_BUILDER.append(" " + ".filter1mask".toLowerCase(Locale.ENGLISH) + " ");
            ACCESSCRITERIA_BUILDER.append(ZIOTCUtil.ConvertArrayToString(filter1mask, "byteArray", "Hex"));}
        if(_paramPresentDict.get("filter1matchlength")){
            ACCESSCRITERIA_BUILDER.append(" " + ".filter1matchlength".toLowerCase(Locale.ENGLISH) + " ");
            ACCESSCRITERIA_BUILDER.append(filter1matchlength);}
        // Switches carry no value: each appears as a bare option, and only when it is both present
        // and true.
        if(_paramPresentDict.get("filter1domatch") && filter1domatch){
            ACCESSCRITERIA_BUILDER.append(" " + ".filter1domatch".toLowerCase(Locale.ENGLISH));}
        if(_paramPresentDict.get("filter1nomatch") && filter1nomatch){
            ACCESSCRITERIA_BUILDER.append(" " + ".filter1nomatch".toLowerCase(Locale.ENGLISH));}

        // Filter 2 repeats the filter 1 layout, so in the output every filter 1 option comes
        // before any filter 2 option.
        if(_paramPresentDict.get("filter2maskbank")){
            ACCESSCRITERIA_BUILDER.append(" " + ".filter2maskbank".toLowerCase(Locale.ENGLISH) + " ");
            ACCESSCRITERIA_BUILDER.append(filter2maskbank.getEnumValue());}
        if(_paramPresentDict.get("filter2maskstartpos")){
            ACCESSCRITERIA_BUILDER.append(" " + ".filter2maskstartpos".toLowerCase(Locale.ENGLISH) + " ");
            ACCESSCRITERIA_BUILDER.append(filter2maskstartpos);}
        if(_paramPresentDict.get("filter2data")){
            ACCESSCRITERIA_BUILDER.append(" " + ".filter2data".toLowerCase(Locale.ENGLISH) + " ");
            ACCESSCRITERIA_BUILDER.append(ZIOTCUtil.ConvertArrayToString(filter2data, "byteArray", "Hex"));}
        if(_paramPresentDict.get("filter2mask")){
            ACCESSCRITERIA_BUILDER.append(" " + ".filter2mask".toLowerCase(Locale.ENGLISH) + " ");
            ACCESSCRITERIA_BUILDER.append(ZIOTCUtil.ConvertArrayToString(filter2mask, "byteArray", "Hex"));}
        if(_paramPresentDict.get("filter2matchlength")){
            ACCESSCRITERIA_BUILDER.append(" " + ".filter2matchlength".toLowerCase(Locale.ENGLISH) + " ");
            ACCESSCRITERIA_BUILDER.append(filter2matchlength);}
        if(_paramPresentDict.get("filter2domatch") && filter2domatch){
            ACCESSCRITERIA_BUILDER.append(" " + ".filter2domatch".toLowerCase(Locale.ENGLISH));}
        if(_paramPresentDict.get("filter2nomatch") && filter2nomatch){
            ACCESSCRITERIA_BUILDER.append(" " + ".filter2nomatch".toLowerCase(Locale.ENGLISH));}
        return ACCESSCRITERIA_BUILDER.toString();
    }
    public void FromString(String commandArguments)
    {
        //Split command with arguments
        String[] arguments = commandArguments.split(",");

        // This local shadows the static commandName and holds the whole text before the first
        // comma, so "a.b,c" gives "a.b" and options ["a","b"].
        String commandName = arguments[0];
        //Split the first argument into dot-separated options
        String[] options = commandName.split("\\.");


        //Get Node Value for given options and value type
        String ENUM_filter1maskbank = ZIOTCUtil.GetNodeValue(options, "filter1maskbank");
        // A value option is applied only when isNullOrBlank reports false for the looked-up text;
        // absent options keep their earlier value and presence flag, so parsing into a reused
        // object merges.
        if(!ZIOTCUtil.isNullOrBlank(ENUM_filter1maskbank)) {
            // Fields are assigned directly and the presence flag is set alongside, which has the
            // same effect as calling the setter.
            this.filter1maskbank = ENUM_MEMORY_BANK.getEnum(ENUM_filter1maskbank);
            _paramPresentDict.put("filter1maskbank",true);
        }
        String filter1maskstartposString = ZIOTCUtil.GetNodeValue(options, "filter1maskstartpos");
        if(!ZIOTCUtil.isNullOrBlank(filter1maskstartposString)) {
            this.filter1maskstartpos = (short) ZIOTCUtil.ParseValueTypeFromString(filter1maskstartposString,"short", "");
            _paramPresentDict.put("filter1maskstartpos",true);
        }

        String filter1dataString = ZIOTCUtil.GetNodeValue(options, "filter1data");
        // Parsed in "Hex" mode to match how ToString renders the arrays; the cast relies on
        // ParseArrayFromString returning a byte[] for the "byteArray" type.
        if(!ZIOTCUtil.isNullOrBlank(filter1dataString)) {            this.filter1data = (byte[]) ZIOTCUtil.ParseArrayFromString(filter1dataString, "byteArray", "Hex");
            _paramPresentDict.put("filter1data",true);
        }
        String filter1maskString = ZIOTCUtil.GetNodeValue(options, "filter1mask");
        if(!ZIOTCUtil.isNullOrBlank(filter1maskString)) {
            this.filter1mask = (byte[]) ZIOTCUtil.ParseArrayFromString(filter1maskString, "byteArray", "Hex");
            _paramPresentDict.put("filter1mask",true);
        }
        String filter1matchlength = ZIOTCUtil.GetNodeValue(options, "filter1matchlength");
        if(!ZIOTCUtil.isNullOrBlank(filter1matchlength)) {
            this.filter1matchlength = (short) ZIOTCUtil.ParseValueTypeFromString(filter1matchlength,"short", "");
            _paramPresentDict.put("filter1matchlength",true);
        }

        // A switch is turned on when its name appears among the options. When absent the field
        // goes false but its presence flag stays as it was, and ToString still omits it because it
        // also needs true.
        if(ZIOTCUtil.IsNodePresent(options, "filter1domatch")) {
            _paramPresentDict.put("filter1domatch", true);
            this.filter1domatch = true;
        } else {
            this.filter1domatch = false;
        }
        if(ZIOTCUtil.IsNodePresent(options, "filter1nomatch")) {
            _paramPresentDict.put("filter1nomatch", true);
            this.filter1nomatch = true;
        }else {
            this.filter1nomatch = false;
        }

        //2
        String ENUM_filter2maskbank = ZIOTCUtil.GetNodeValue(options, "filter2maskbank");
        if(!ZIOTCUtil.isNullOrBlank(ENUM_filter2maskbank)) {
            this.filter2maskbank = ENUM_MEMORY_BANK.getEnum(ENUM_filter2maskbank);
            _paramPresentDict.put("filter2maskbank",true);
        }
        String filter2maskstartposString = ZIOTCUtil.GetNodeValue(options, "filter2maskstartpos");
        if(!ZIOTCUtil.isNullOrBlank(filter2maskstartposString)) {
            this.filter2maskstartpos = (short) ZIOTCUtil.ParseValueTypeFromString(filter2maskstartposString,"short", "");
            _paramPresentDict.put("filter2maskstartpos",true);
        }

        String filter2dataString = ZIOTCUtil.GetNodeValue(options, "filter2data");
        if(!ZIOTCUtil.isNullOrBlank(filter2dataString)) {            this.filter2data = (byte[]) ZIOTCUtil.ParseArrayFromString(filter2dataString, "byteArray", "Hex");
            _paramPresentDict.put("filter2data",true);
        }
        String filter2maskString = ZIOTCUtil.GetNodeValue(options, "filter2mask");
        if(!ZIOTCUtil.isNullOrBlank(filter2maskString)) {
            this.filter2mask = (byte[]) ZIOTCUtil.ParseArrayFromString(filter2maskString, "byteArray", "Hex");
            _paramPresentDict.put("filter2mask",true);
        }
        String filter2matchlength = ZIOTCUtil.GetNodeValue(options, "filter2matchlength");
        if(!ZIOTCUtil.isNullOrBlank(filter2matchlength)) {
            this.filter2matchlength = (short) ZIOTCUtil.ParseValueTypeFromString(filter2matchlength,"short", "");
            _paramPresentDict.put("filter2matchlength",true);
        }

        if(ZIOTCUtil.IsNodePresent(options, "filter2domatch")) {
            _paramPresentDict.put("filter2domatch", true);
            this.filter2domatch = true;
        } else {
            this.filter2domatch = false;
        }
        if(ZIOTCUtil.IsNodePresent(options, "filter2nomatch")) {
            _paramPresentDict.put("filter2nomatch", true);
            this.filter2nomatch = true;
        }else {
            this.filter2nomatch = false;
        }
    }
}
