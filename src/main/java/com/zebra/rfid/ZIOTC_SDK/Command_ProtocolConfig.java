/*
 * Models a protocol-configuration command as 30 on/off options plus one byte debug level, and
 * turns it into and out of a dotted text line. Each option has a value field and an entry in a
 * shared presence map keyed by its tag string. The setters and FromString mark an entry present.
 * ToString only looks at entries marked present, and writes a boolean tag only when its value is
 * also true. ToString writes a lowercased line such as "protocolconfig .echoon .debuglevel 3".
 * FromString keeps the text before the first comma, splits it on dots and asks ZIOTCUtil which
 * tags appear and what value the debug-level tag carries.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Concrete Command subtype. State is plain mutable fields plus a HashMap with no synchronization,
 * so one instance should be built and read by a single thread at a time.
 */
public class Command_ProtocolConfig extends Command{

    // parameter names
    public static final String commandName = "ProtocolConfig";
    /**
     * Each tag string has three uses: it is the presence-map key, the word ToString writes (after
     * lowercasing, e.g. "IncCRC" becomes ".inccrc"), and the name FromString passes to ZIOTCUtil
     * to find in the tokens. Changing a value here changes all three at once.
     */
    private static final String CMD_TAGS_EchoOn = "EchoOn";
    private static final String CMD_TAGS_EchoOff = "EchoOff";
    private static final String CMD_TAGS_IncCRC = "IncCRC"; 
    private static final String CMD_TAGS_ExcCRC = "ExcCRC"; 
    private static final String CMD_TAGS_EnableDebug = "EnableDebug"; 
    private static final String CMD_TAGS_DisableDebug = "DisableDebug"; 
    private static final String CMD_TAGS_DebugLevel = "DebugLevel"; 
    private static final String CMD_TAGS_IncOperEndSummaryNotify = "IncOperEndSummaryNotify"; 
    private static final String CMD_TAGS_ExcOperEndSummaryNotify = "ExcOperEndSummaryNotify"; 
    private static final String CMD_TAGS_IncInvEndSummaryNotify = "IncInvEndSummaryNotify"; 
    private static final String CMD_TAGS_ExcInvEndSummaryNotify = "ExcInvEndSummaryNotify"; 
    private static final String CMD_TAGS_IncStartOperationNotify = "IncStartOperationNotify"; 
    private static final String CMD_TAGS_ExcStartOperationNotify = "ExcStartOperationNotify"; 
    private static final String CMD_TAGS_IncStopOperationNotify = "IncStopOperationNotify"; 
    private static final String CMD_TAGS_ExcStopoperationNotify = "ExcStopoperationNotify"; 
    private static final String CMD_TAGS_Inctriggereventnotify = "Inctriggereventnotify"; 
    private static final String CMD_TAGS_Exctriggereventnotify = "Exctriggereventnotify"; 
    /**
     * Key and output word for the IncBatteryEventNotify field. The setter, ToString and FromString
     * all refer to this constant rather than to a literal, so they stay consistent with one
     * another.
     */
    private static final String CMD_TAGS_IncBatterEventNotify = "IncBatteryEventNotify"; 
    private static final String CMD_TAGS_ExcBatteryEventNotify = "ExcBatteryEventNotify"; 
    private static final String CMD_TAGS_IncTemperatureEventNotify = "IncTemperatureEventNotify"; 
    private static final String CMD_TAGS_ExcTemperatureEventNotify = "ExcTemperatureEventNotify"; 
    private static final String CMD_TAGS_IncPowerEventNotify = "IncPowerEventNotify"; 
    private static final String CMD_TAGS_ExcPowerEventNotify = "ExcPowerEventNotify"; 
    private static final String CMD_TAGS_IncDatabaseEventNotify = "IncDatabaseEventNotify"; 
    private static final String CMD_TAGS_ExcDatabaseEventNotify = "ExcDatabaseEventNotify"; 
    private static final String CMD_TAGS_IncRadioerrorEventNotify = "IncRadioerrorEventNotify"; 
    private static final String CMD_TAGS_ExcRadioerrorEventNotify = "ExcRadioerrorEventNotify"; 
    private static final String CMD_TAGS_IncBatchmodeEventNotify = "IncBatchmodeEventNotify"; 
    private static final String CMD_TAGS_ExcBatchmodeEventNotify = "ExcBatchmodeEventNotify"; 
    private static final String CMD_TAGS_IncWpaEventNotify = "IncWpaEventNotify"; 
    private static final String CMD_TAGS_ExcWpaEventNotify = "ExcWpaEventNotify"; 
    /**
     * Value fields start false by Java default. A value only reaches ToString output when its
     * presence-map entry is also true, so a field that is true but never marked present writes
     * nothing.
     */
    private boolean EchoOn;
    /**
     * Stored independently of EchoOn. Nothing in the class clears one when the other is set, so
     * both can be true, and then both tokens are written.
     */
    private boolean EchoOff;
    private boolean  IncCRC;
    private boolean  ExcCRC; 
    private boolean EnableDebug; 
    private boolean DisableDebug; 
    /**
     * Signed byte, so its range is -128 to 127. ToString appends it through StringBuilder's int
     * overload, so (byte)200 is stored as -56 and written as "-56".
     */
    private byte DebugLevel; 
    private boolean IncOperEndSummaryNotify; 
    private boolean ExcOperEndSummaryNotify; 
    private boolean IncInvEndSummaryNotify; 
    private boolean ExcInvEndSummaryNotify; 
    private boolean IncStartOperationNotify; 
    private boolean ExcStartOperationNotify; 
    private boolean IncStopOperationNotify; 
    private boolean ExcStopoperationNotify; 
    private boolean Inctriggereventnotify; 
    private boolean Exctriggereventnotify; 
    private boolean IncBatteryEventNotify;
    private boolean ExcBatteryEventNotify; 
    private boolean IncTemperatureEventNotify; 
    private boolean ExcTemperatureEventNotify; 
    private boolean IncPowerEventNotify; 
    private boolean ExcPowerEventNotify; 
    private boolean IncDatabaseEventNotify; 
    private boolean ExcDatabaseEventNotify; 
    private boolean IncRadioerrorEventNotify; 
    private boolean ExcRadioerrorEventNotify; 
    private boolean IncBatchmodeEventNotify; 
    private boolean ExcBatchmodeEventNotify; 
    private boolean IncWpaEventNotify; 
    /**
     * The presence map declared below holds one Boolean per tag string. An entry of true means the
     * value was set through a setter or found by FromString.
     */
    private boolean ExcWpaEventNotify; 
    
    // parameterPresent
    private Map<String, Boolean> _paramPresentDict = new HashMap<String, Boolean>();
   
    /**
     * Returns the enum constant that identifies this command's type to code working with the
     * generic Command type.
     */
    @Override
    public COMMAND_TYPE getCommandType() {
    	return COMMAND_TYPE.COMMAND_PROTOCOLCONFIG;
    }
    /**
     * Seeds all 31 tag keys with false. ToString unboxes the map's Boolean for every tag, so a tag
     * added without a put here would give null and throw NullPointerException on the first
     * ToString call.
     */
    public Command_ProtocolConfig()
    {
    	_paramPresentDict.put(CMD_TAGS_EchoOn,false);
        _paramPresentDict.put(CMD_TAGS_EchoOff,false);
        _paramPresentDict.put(CMD_TAGS_IncCRC,false);
        _paramPresentDict.put(CMD_TAGS_ExcCRC,false);
        _paramPresentDict.put(CMD_TAGS_EnableDebug,false);
        _paramPresentDict.put(CMD_TAGS_DisableDebug,false);
        _paramPresentDict.put(CMD_TAGS_DebugLevel,false);
        _paramPresentDict.put(CMD_TAGS_IncOperEndSummaryNotify, false);
        _paramPresentDict.put(CMD_TAGS_ExcOperEndSummaryNotify, false);
        _paramPresentDict.put(CMD_TAGS_IncInvEndSummaryNotify, false);
        _paramPresentDict.put(CMD_TAGS_ExcInvEndSummaryNotify, false);
        _paramPresentDict.put(CMD_TAGS_IncStartOperationNotify, false);
        _paramPresentDict.put(CMD_TAGS_ExcStartOperationNotify, false);
        _paramPresentDict.put(CMD_TAGS_IncStopOperationNotify, false);
        _paramPresentDict.put(CMD_TAGS_ExcStopoperationNotify, false);
        _paramPresentDict.put(CMD_TAGS_Inctriggereventnotify, false);
        _paramPresentDict.put(CMD_TAGS_Exctriggereventnotify, false);
        _paramPresentDict.put(CMD_TAGS_IncBatterEventNotify, false);
        _paramPresentDict.put(CMD_TAGS_ExcBatteryEventNotify, false);
        _paramPresentDict.put(CMD_TAGS_IncTemperatureEventNotify, false);
        _paramPresentDict.put(CMD_TAGS_ExcTemperatureEventNotify, false);
        _paramPresentDict.put(CMD_TAGS_IncPowerEventNotify, false);
        _paramPresentDict.put(CMD_TAGS_ExcPowerEventNotify, false);
        _paramPresentDict.put(CMD_TAGS_IncDatabaseEventNotify, false);
        _paramPresentDict.put(CMD_TAGS_ExcDatabaseEventNotify, false);
        _paramPresentDict.put(CMD_TAGS_IncRadioerrorEventNotify, false);
        _paramPresentDict.put(CMD_TAGS_ExcRadioerrorEventNotify, false);
        _paramPresentDict.put(CMD_TAGS_IncBatchmodeEventNotify, false);
        _paramPresentDict.put(CMD_TAGS_ExcBatchmodeEventNotify, false);
        _paramPresentDict.put(CMD_TAGS_IncWpaEventNotify, false);
        _paramPresentDict.put(CMD_TAGS_ExcWpaEventNotify, false);
    }
    

    // getters and setters
    
    public boolean getEchoOn() {
        // Getters return only the stored value. They cannot tell "set to false" apart from "never
        // set", because presence is kept only in the private map.
        return EchoOn;
    }
    
    /**
     * Pattern for every setter: mark the tag present, then store the value. Passing false still
     * marks it present, but ToString skips false flags, so setEchoOn(false) gives the same text as
     * never calling it. No method in the class puts false back into the map, so presence stays set
     * for the object's lifetime.
     */
    public void setEchoOn(boolean echoOn) { 
    	_paramPresentDict.put(CMD_TAGS_EchoOn, true);
        EchoOn = echoOn;
    }
    
    public boolean getEchoOff() {
        return EchoOff;
    }
    
    public void setEchoOff(boolean echoOff) { 
    	_paramPresentDict.put(CMD_TAGS_EchoOff, true);
        EchoOff = echoOff;
    }
    
    public boolean getIncCRC() {
        return IncCRC;
    }
    
    /**
     * IncCRC and ExcCRC are separate flags with no check between them. Setting both true makes
     * ToString write ".inccrc .exccrc".
     */
    public void setIncCRC(boolean incCRC) { 
    	_paramPresentDict.put(CMD_TAGS_IncCRC, true);
        IncCRC = incCRC;
    }
    
    public boolean getExcCRC() {
        return ExcCRC;
    }
    
    public void setExcCRC(boolean excCRC) { 
    	_paramPresentDict.put(CMD_TAGS_ExcCRC, true);
        ExcCRC = excCRC;
    }
    public boolean getEnableDebug() {
        return EnableDebug;
    }
    
    /**
     * EnableDebug and DisableDebug are independent flags like the echo and CRC pairs. Their order
     * in the output is fixed by ToString, not by the order the setters are called.
     */
    public void setEnableDebug(boolean enableDebug) { 
    	_paramPresentDict.put(CMD_TAGS_EnableDebug, true);
    	EnableDebug = enableDebug;
    }
    
    public boolean getDisableDebug() {
        return DisableDebug;
    }
    
    public void setDisableDebug(boolean disableDebug) { 
    	_paramPresentDict.put(CMD_TAGS_DisableDebug, true);
    	DisableDebug = disableDebug;
    }
    
    public byte getDebugLevel() {
        return DebugLevel;
    }
    
    /**
     * Unlike the boolean setters, presence alone is enough for output here. setDebugLevel((byte)0)
     * still makes ToString write " .debuglevel 0".
     */
    public void setDebugLevel(byte debugLevel) { 
    	_paramPresentDict.put(CMD_TAGS_DebugLevel, true);
    	DebugLevel = debugLevel;
    }
    
    public boolean getIncOperEndSummaryNotify() {
        return IncOperEndSummaryNotify;
    }
    
    /**
     * The Inc/Exc notify setters from here down all follow the same mark-then-store pattern. Each
     * pair is independent, so including and excluding the same notification can both be set at
     * once.
     */
    public void setIncOperEndSummaryNotify(boolean incOperEndSummaryNotify) { 
    	_paramPresentDict.put(CMD_TAGS_IncOperEndSummaryNotify, true);
    	IncOperEndSummaryNotify = incOperEndSummaryNotify;
    }
    
    public boolean getExcOperEndSummaryNotify() {
        return ExcOperEndSummaryNotify;
    }
    
    public void setExcOperEndSummaryNotify(boolean excOperEndSummaryNotify) { 
    	_paramPresentDict.put(CMD_TAGS_ExcOperEndSummaryNotify, true);
    	ExcOperEndSummaryNotify = excOperEndSummaryNotify;
    }
    
    public boolean getIncInvEndSummaryNotify() {
        return IncInvEndSummaryNotify;
    }
    
    public void setIncInvEndSummaryNotify(boolean incInvEndSummaryNotify) { 
    	_paramPresentDict.put(CMD_TAGS_IncInvEndSummaryNotify, true);
    	IncInvEndSummaryNotify = incInvEndSummaryNotify;
    }
    
    public boolean getExcInvEndSummaryNotify() {
        return ExcInvEndSummaryNotify;
    }
    
    public void setExcInvEndSummaryNotify(boolean excInvEndSummaryNotify) { 
    	_paramPresentDict.put(CMD_TAGS_ExcInvEndSummaryNotify, true);
    	ExcInvEndSummaryNotify = excInvEndSummaryNotify;
    }
    
    public boolean getIncStartOperationNotify() {
        return IncStartOperationNotify;
    }
    
    public void setIncStartOperationNotify(boolean incStartOperationNotify) { 
    	_paramPresentDict.put(CMD_TAGS_IncStartOperationNotify, true);
    	IncStartOperationNotify = incStartOperationNotify;
    }
    
    public boolean getExcStartOperationNotify() {
        return ExcStartOperationNotify;
    }
    
    public void setExcStartOperationNotify(boolean excStartOperationNotify) { 
    	_paramPresentDict.put(CMD_TAGS_ExcStartOperationNotify, true);
    	ExcStartOperationNotify = excStartOperationNotify;
    }
    
    public boolean getIncStopOperationNotify() {
        return IncStopOperationNotify;
    }
    
    /**
     * Start and stop operation pairs use their own tag constants. The stop-exclude tag keeps its
     * mixed case "ExcStopoperationNotify", but it is lowercased on output anyway.
     */
    public void setIncStopOperationNotify(boolean incStopOperationNotify) { 
    	_paramPresentDict.put(CMD_TAGS_IncStopOperationNotify, true);
    	IncStopOperationNotify = incStopOperationNotify;
    }
    public boolean getExcStopoperationNotify() {
        return ExcStopoperationNotify;
    }
    
    public void setExcStopoperationNotify(boolean excStopoperationNotify) { 
    	_paramPresentDict.put(CMD_TAGS_ExcStopoperationNotify, true);
    	ExcStopoperationNotify = excStopoperationNotify;
    }
    
    public boolean getInctriggereventnotify() {
        return Inctriggereventnotify;
    }
    
    public void setInctriggereventnotify(boolean inctriggereventnotify) { 
    	_paramPresentDict.put(CMD_TAGS_Inctriggereventnotify, true);
    	Inctriggereventnotify = inctriggereventnotify;
    }
    
    public boolean getExctriggereventnotify() {
        return Exctriggereventnotify;
    }
    
    public void setExctriggereventnotify(boolean exctriggereventnotify) { 
    	_paramPresentDict.put(CMD_TAGS_Exctriggereventnotify, true);
    	Exctriggereventnotify = exctriggereventnotify;
    }
    
    public boolean getIncBatteryEventNotify() {
        return IncBatteryEventNotify;
    }
    
    public void setIncBatteryEventNotify(boolean incBatteryEventNotify) { 
    	// Marks presence under the same constant that ToString and FromString read for this field,
    	// so the three stay in step.
    	_paramPresentDict.put(CMD_TAGS_IncBatterEventNotify, true);
    	IncBatteryEventNotify = incBatteryEventNotify;
    }
    
    public boolean getExcBatteryEventNotify() {
        return ExcBatteryEventNotify;
    }
    
    public void setExcBatteryEventNotify(boolean excBatteryEventNotify) { 
    	_paramPresentDict.put(CMD_TAGS_ExcBatteryEventNotify, true);
    	ExcBatteryEventNotify = excBatteryEventNotify;
    }
    
    public boolean getIncTemperatureEventNotify() {
        return IncTemperatureEventNotify;
    }
    
    public void setIncTemperatureEventNotify(boolean incTemperatureEventNotify) { 
    	_paramPresentDict.put(CMD_TAGS_IncTemperatureEventNotify, true);
    	IncTemperatureEventNotify = incTemperatureEventNotify;
    }
    
    public boolean getExcTemperatureEventNotify() {
        return ExcTemperatureEventNotify;
    }
    
    public void setExcTemperatureEventNotify(boolean excTemperatureEventNotify) { 
    	_paramPresentDict.put(CMD_TAGS_ExcTemperatureEventNotify, true);
    	ExcTemperatureEventNotify = excTemperatureEventNotify;
    }
    
    public boolean getIncPowerEventNotify() {
        return IncPowerEventNotify;
    }
    
    public void setIncPowerEventNotify(boolean incPowerEventNotify) { 
    	_paramPresentDict.put(CMD_TAGS_IncPowerEventNotify, true);
    	IncPowerEventNotify = incPowerEventNotify;
    }
    
    public boolean getExcPowerEventNotify() {
        return ExcPowerEventNotify;
    }
    
    public void setExcPowerEventNotify(boolean excPowerEventNotify) { 
    	_paramPresentDict.put(CMD_TAGS_ExcPowerEventNotify, true);
    	ExcPowerEventNotify = excPowerEventNotify;
    }
    
    public boolean getIncDatabaseEventNotify() {
        return IncDatabaseEventNotify;
    }
    
    public void setIncDatabaseEventNotify(boolean incDatabaseEventNotify) { 
    	_paramPresentDict.put(CMD_TAGS_IncDatabaseEventNotify, true);
    	IncDatabaseEventNotify = incDatabaseEventNotify;
    }
    
    public boolean getExcDatabaseEventNotify() {
        return ExcDatabaseEventNotify;
    }
    
    public void setExcDatabaseEventNotify(boolean excDatabaseEventNotify) { 
    	_paramPresentDict.put(CMD_TAGS_ExcDatabaseEventNotify, true);
    	ExcDatabaseEventNotify = excDatabaseEventNotify;
    }
    
    public boolean getIncRadioerrorEventNotify() {
        return IncRadioerrorEventNotify;
    }
    
    public void setIncRadioerrorEventNotify(boolean incRadioerrorEventNotify) { 
    	_paramPresentDict.put(CMD_TAGS_IncRadioerrorEventNotify, true);
    	IncRadioerrorEventNotify = incRadioerrorEventNotify;
    }
    
    public boolean getExcRadioerrorEventNotify() {
        return ExcRadioerrorEventNotify;
    }
    
    public void setExcRadioerrorEventNotify(boolean excRadioerrorEventNotify) { 
    	_paramPresentDict.put(CMD_TAGS_ExcRadioerrorEventNotify, true);
    	ExcRadioerrorEventNotify = excRadioerrorEventNotify;
    }
    
    public boolean getIncBatchmodeEventNotify() {
        return IncBatchmodeEventNotify;
    }
    
    public void setIncBatchmodeEventNotify(boolean incBatchmodeEventNotify) { 
    	_paramPresentDict.put(CMD_TAGS_IncBatchmodeEventNotify, true);
    	IncBatchmodeEventNotify = incBatchmodeEventNotify;
    }
    
    public boolean getExcBatchmodeEventNotify() {
        return ExcBatchmodeEventNotify;
    }
    
    public void setExcBatchmodeEventNotify(boolean excBatchmodeEventNotify) { 
    	_paramPresentDict.put(CMD_TAGS_ExcBatchmodeEventNotify, true);
    	ExcBatchmodeEventNotify = excBatchmodeEventNotify;
    }
    
    public boolean getIncWpaEventNotify() {
        return IncWpaEventNotify;
    }
    
    public void setIncWpaEventNotify(boolean incWpaEventNotify) { 
    	_paramPresentDict.put(CMD_TAGS_IncWpaEventNotify, true);
    	IncWpaEventNotify = incWpaEventNotify;
    }
    
    public boolean getExcWpaEventNotify() {
        return ExcWpaEventNotify;
    }
    
    /**
     * Last setter. Its tag is also the last one ToString checks, so when set true it appears at
     * the end of the output line.
     */
    public void setExcWpaEventNotify(boolean excWpaEventNotify) { 
    	_paramPresentDict.put(CMD_TAGS_ExcWpaEventNotify, true);
    	ExcWpaEventNotify = excWpaEventNotify;
    }
	@Override
	public String getCommand() {
		return null;
	}
	@Override
	public String getCommandName() {
		// Returns the mixed-case name; only ToString lowercases it.
		return commandName;
	}

	/**
	 * Named with a capital T, so it does not override Object.toString. String concatenation,
	 * println and debuggers will not call it, and callers must call ToString() explicitly.
	 */
	public String ToString() {
		 StringBuilder builder = new StringBuilder();
	        builder.append(commandName.toLowerCase(Locale.ENGLISH));
	        // get returns a Boolean that is auto-unboxed here. This is safe only because the
	        // constructor seeded every key. The outer test is presence; the inner test is the
	        // value.
	        if (_paramPresentDict.get(CMD_TAGS_EchoOn)) {
	            if (EchoOn) {
	                // The tag is written as a space, a dot and the lowercased tag, e.g. "
	                // .echoon". The dot sits inside the lowercased part, but it has no case, so
	                // this only affects the letters.
	                builder.append(" " + ("." + CMD_TAGS_EchoOn).toLowerCase(Locale.ENGLISH));
	            }
	        } 
	        
	        if (_paramPresentDict.get(CMD_TAGS_EchoOff)) {
	            if (EchoOff) {
	                builder.append(" " + ("." + CMD_TAGS_EchoOff).toLowerCase(Locale.ENGLISH));
	            }
	        } 
	        
	        if (_paramPresentDict.get(CMD_TAGS_IncCRC)) {
	            if (IncCRC) {
	                builder.append(" " + ("." + CMD_TAGS_IncCRC).toLowerCase(Locale.ENGLISH));
	            }
	        }
	        if (_paramPresentDict.get(CMD_TAGS_ExcCRC)) {
	            if (ExcCRC) {
	                builder.append(" " + ("." + CMD_TAGS_ExcCRC).toLowerCase(Locale.ENGLISH));
	            }
	        }
	        if (_paramPresentDict.get(CMD_TAGS_EnableDebug)) {
	               if (EnableDebug) {
	                   builder.append(" " + ("." + CMD_TAGS_EnableDebug).toLowerCase(Locale.ENGLISH));
	               }
	        }
	        if (_paramPresentDict.get(CMD_TAGS_DisableDebug)) {
	            if (DisableDebug) {
	                builder.append(" " + ("." + CMD_TAGS_DisableDebug).toLowerCase(Locale.ENGLISH));
	            }
	        }
	        if (_paramPresentDict.get(CMD_TAGS_DebugLevel)) {
	            // Writes the tag, then a space, then the number. Level 3 gives " .debuglevel 3".
	            // There is no inner value test, so any present level is written, including 0 and
	            // negatives.
	            builder.append(" " + ("." + CMD_TAGS_DebugLevel).toLowerCase(Locale.ENGLISH) + " "); builder.append(DebugLevel);
	        }
	        // The output order is the order of these blocks, not the order setters were called.
	        // Each block writes at most one token.
	        if (_paramPresentDict.get(CMD_TAGS_IncOperEndSummaryNotify)) {
	            if (IncOperEndSummaryNotify) {
	                builder.append(" " + ("." + CMD_TAGS_IncOperEndSummaryNotify).toLowerCase(Locale.ENGLISH));
	            }
	        }
	        
	        if (_paramPresentDict.get(CMD_TAGS_ExcOperEndSummaryNotify)) {
	               if (ExcOperEndSummaryNotify) {
	                   builder.append(" " + ("." + CMD_TAGS_ExcOperEndSummaryNotify).toLowerCase(Locale.ENGLISH));
	               }
	        }
	        
	        if (_paramPresentDict.get(CMD_TAGS_IncInvEndSummaryNotify)) {
	               if (IncInvEndSummaryNotify) {
	                   builder.append(" " + ("." + CMD_TAGS_IncInvEndSummaryNotify).toLowerCase(Locale.ENGLISH));
	               }
	        }
	        if (_paramPresentDict.get(CMD_TAGS_ExcInvEndSummaryNotify)) {
	               if (ExcInvEndSummaryNotify) {
	                   builder.append(" " + ("." + CMD_TAGS_ExcInvEndSummaryNotify).toLowerCase(Locale.ENGLISH));
	               }
	        }
	        if (_paramPresentDict.get(CMD_TAGS_IncStartOperationNotify)) {
	               if (IncStartOperationNotify) {
	                   builder.append(" " + ("." + CMD_TAGS_IncStartOperationNotify).toLowerCase(Locale.ENGLISH));
	               }
	        }
	        if (_paramPresentDict.get(CMD_TAGS_ExcStartOperationNotify)) {
	               if (ExcStartOperationNotify) {
	                   builder.append(" " + ("." + CMD_TAGS_ExcStartOperationNotify).toLowerCase(Locale.ENGLISH));
	               }
	        }
	        if (_paramPresentDict.get(CMD_TAGS_IncStopOperationNotify)) {
	               if (IncStopOperationNotify) {
	                   builder.append(" " + ("." + CMD_TAGS_IncStopOperationNotify).toLowerCase(Locale.ENGLISH));
	               }
	        }
	        if (_paramPresentDict.get(CMD_TAGS_ExcStopoperationNotify)) {
	               if (ExcStopoperationNotify) {
	                   builder.append(" " + ("." + CMD_TAGS_ExcStopoperationNotify).toLowerCase(Locale.ENGLISH));
	               }
	        }
	        if (_paramPresentDict.get(CMD_TAGS_Inctriggereventnotify)) {
	               if (Inctriggereventnotify) {
	                   builder.append(" " + ("." + CMD_TAGS_Inctriggereventnotify).toLowerCase(Locale.ENGLISH));
	               }
	        }
	        if (_paramPresentDict.get(CMD_TAGS_Exctriggereventnotify)) {
	               if (Exctriggereventnotify) {
	                   builder.append(" " + ("." + CMD_TAGS_Exctriggereventnotify).toLowerCase(Locale.ENGLISH));
	               }
	        }
	        // Looks up presence by the same constant the battery setter used, and writes its
	        // lowercased value ".incbatteryeventnotify".
	        if (_paramPresentDict.get(CMD_TAGS_IncBatterEventNotify)) {
	               if (IncBatteryEventNotify) {
	                   builder.append(" " + ("." + CMD_TAGS_IncBatterEventNotify).toLowerCase(Locale.ENGLISH));
	               }
	        }
	        if (_paramPresentDict.get(CMD_TAGS_ExcBatteryEventNotify)) {
	               if (ExcBatteryEventNotify) {
	                   builder.append(" " + ("." + CMD_TAGS_ExcBatteryEventNotify).toLowerCase(Locale.ENGLISH));
	               }
	        }
	        if (_paramPresentDict.get(CMD_TAGS_IncTemperatureEventNotify)) {
	               if (IncTemperatureEventNotify) {
	                   builder.append(" " + ("." + CMD_TAGS_IncTemperatureEventNotify).toLowerCase(Locale.ENGLISH));
	               }
	        }
	        if (_paramPresentDict.get(CMD_TAGS_ExcTemperatureEventNotify)) {
	               if (ExcTemperatureEventNotify) {
	                   builder.append(" " + ("." + CMD_TAGS_ExcTemperatureEventNotify).toLowerCase(Locale.ENGLISH));
	               }
	        }
	        if (_paramPresentDict.get(CMD_TAGS_IncPowerEventNotify)) {
	               if (IncPowerEventNotify) {
	                   builder.append(" " + ("." + CMD_TAGS_IncPowerEventNotify).toLowerCase(Locale.ENGLISH));
	               }
	        }
	        if (_paramPresentDict.get(CMD_TAGS_ExcPowerEventNotify)) {
	               if (ExcPowerEventNotify) {
	                   builder.append(" " + ("." + CMD_TAGS_ExcPowerEventNotify).toLowerCase(Locale.ENGLISH));
	               }
	        }
	        if (_paramPresentDict.get(CMD_TAGS_IncDatabaseEventNotify)) {
	               if (IncDatabaseEventNotify) {
	                   builder.append(" " + ("." + CMD_TAGS_IncDatabaseEventNotify).toLowerCase(Locale.ENGLISH));
	               }
	        }
	        if (_paramPresentDict.get(CMD_TAGS_ExcDatabaseEventNotify)) {
	               if (ExcDatabaseEventNotify) {
	                   builder.append(" " + ("." + CMD_TAGS_ExcDatabaseEventNotify).toLowerCase(Locale.ENGLISH));
	               }
	        }
	        if (_paramPresentDict.get(CMD_TAGS_IncRadioerrorEventNotify)) {
	               if (IncRadioerrorEventNotify) {
	                   builder.append(" " + ("." + CMD_TAGS_IncRadioerrorEventNotify).toLowerCase(Locale.ENGLISH));
	               }
	        }
	        if (_paramPresentDict.get(CMD_TAGS_ExcRadioerrorEventNotify)) {
	               if (ExcRadioerrorEventNotify) {
	                   builder.append(" " + ("." + CMD_TAGS_ExcRadioerrorEventNotify).toLowerCase(Locale.ENGLISH));
	               }
	        }
	        if (_paramPresentDict.get(CMD_TAGS_IncBatchmodeEventNotify)) {
	               if (IncBatchmodeEventNotify) {
	                   builder.append(" " + ("." + CMD_TAGS_IncBatchmodeEventNotify).toLowerCase(Locale.ENGLISH));
	               }
	        }
	        if (_paramPresentDict.get(CMD_TAGS_ExcBatchmodeEventNotify)) {
	               if (ExcBatchmodeEventNotify) {
	                   builder.append(" " + ("." + CMD_TAGS_ExcBatchmodeEventNotify).toLowerCase(Locale.ENGLISH));
	               }
	        }
	        if (_paramPresentDict.get(CMD_TAGS_IncWpaEventNotify)) {
	               if (IncWpaEventNotify) {
	                   builder.append(" " + ("." + CMD_TAGS_IncWpaEventNotify).toLowerCase(Locale.ENGLISH));
	               }
	        }
	        // Last tag checked. When no tag is both present and true and no debug level is
	        // present, the result is just "protocolconfig".
	        if (_paramPresentDict.get(CMD_TAGS_ExcWpaEventNotify)) {
	               if (ExcWpaEventNotify) {
	                   builder.append(" " + ("." + CMD_TAGS_ExcWpaEventNotify).toLowerCase(Locale.ENGLISH));
	               }
	        }
	        
	        // Trace: new object, setEchoOn(true), setDebugLevel((byte)3),
	        // setIncWpaEventNotify(false) returns "protocolconfig .echoon .debuglevel 3". The WPA
	        // tag is present but false, so it is skipped.
	        return builder.toString();
	}

	/**
	 * Reads tags from text into this object. A boolean tag that is found sets its value true and
	 * marks it present. A tag that is not found sets its value false but leaves its presence entry
	 * as it was. The debug level is changed only when a non-blank value is found. Calling this on
	 * an object whose setters were already used therefore keeps that earlier presence.
	 */
	public void FromString(String input) {
		// Everything from the first comma on is ignored. "a.b,c" gives "a.b". A null input throws
		// NullPointerException. An input made only of commas, such as ",", splits into an empty
		// array (trailing empty strings are dropped), so index 0 throws
		// ArrayIndexOutOfBoundsException.
		String commandInput = input.split(",")[0]; //grab only the part before the first comma
        // split takes a regular expression, so the dot must be escaped. An unescaped "." would
        // match every character and leave no tokens. "protocolconfig.echoon" gives the tokens
        // ["protocolconfig", "echoon"].
        String[] tokens = commandInput.split("\\.");
        boolean nodePresent;
        String nodeVal;

        // Whether the tag matches by case or by exact text is decided inside
        // ZIOTCUtil.IsNodePresent. This class always passes the mixed-case constant.
        nodePresent = ZIOTCUtil.IsNodePresent(tokens, CMD_TAGS_EchoOn);
        if (nodePresent) {
            // Presence is marked before the value is stored, the same order the setters use.
            _paramPresentDict.put(CMD_TAGS_EchoOn, true);
            this.EchoOn = true;
        } else {
            // An absent tag turns the value off, but its presence entry keeps any earlier true.
            // ToString skips false values, so the stale presence causes no output.
            this.EchoOn = false;
        }

        nodePresent = ZIOTCUtil.IsNodePresent(tokens, CMD_TAGS_EchoOff);
        if (nodePresent) {
            _paramPresentDict.put(CMD_TAGS_EchoOff, true);
            this.EchoOff= true;
        } else {
            this.EchoOff = false;
        }
        
        nodePresent = ZIOTCUtil.IsNodePresent(tokens, CMD_TAGS_IncCRC);
        if (nodePresent) {
            _paramPresentDict.put(CMD_TAGS_IncCRC, true);
            this.IncCRC = true;
        } else {
            this.IncCRC = false;
        }
        
        nodePresent = ZIOTCUtil.IsNodePresent(tokens, CMD_TAGS_ExcCRC);
        if (nodePresent) {
            _paramPresentDict.put(CMD_TAGS_ExcCRC, true);
            this.ExcCRC = true;
        } else {
            this.ExcCRC = false;
        }
        // EnableDebug and DisableDebug are read independently. Text naming both sets both true.
        nodePresent = ZIOTCUtil.IsNodePresent(tokens, CMD_TAGS_EnableDebug);
        if (nodePresent) {
            _paramPresentDict.put(CMD_TAGS_EnableDebug, true);
            this.EnableDebug = true;
        } else {
            this.EnableDebug = false;
        }
        
        nodePresent = ZIOTCUtil.IsNodePresent(tokens, CMD_TAGS_DisableDebug);
        if (nodePresent) {
            _paramPresentDict.put(CMD_TAGS_DisableDebug, true);
            this.DisableDebug = true;
        } else {
            this.DisableDebug = false;
        }
        
        // The debug level is read as a value, not as a presence test. How the value is pulled from
        // the tokens is decided by ZIOTCUtil.GetNodeValue.
        nodeVal = ZIOTCUtil.GetNodeValue(tokens, CMD_TAGS_DebugLevel);
        // A null or blank value leaves both DebugLevel and its presence entry unchanged, so a
        // level from an earlier call survives input that lacks the tag.
        if (!ZIOTCUtil.isNullOrBlank(nodeVal)) {
            // The parsed result is cast to Byte and auto-unboxed into the byte field. Any result
            // other than a non-null Byte fails with ClassCastException or NullPointerException.
            this.DebugLevel = (Byte) ZIOTCUtil.ParseValueTypeFromString(nodeVal, "byte", "");
            // Presence is marked only after the parse and assignment succeed. If parsing throws,
            // the entry is not marked, and the boolean tags after this point are left untouched
            // for this call.
            _paramPresentDict.put(CMD_TAGS_DebugLevel, true);
        }
        // From here on, each notify tag repeats the boolean pattern in the same order ToString
        // writes them. Reading ToString's own output back therefore restores the same flags, as
        // long as ZIOTCUtil matches the lowercased tags.
        nodePresent = ZIOTCUtil.IsNodePresent(tokens, CMD_TAGS_IncOperEndSummaryNotify);
        if (nodePresent) {
            _paramPresentDict.put(CMD_TAGS_IncOperEndSummaryNotify, true);
            this.IncOperEndSummaryNotify = true;
        } else {
            this.IncOperEndSummaryNotify = false;
        }
        nodePresent = ZIOTCUtil.IsNodePresent(tokens, CMD_TAGS_ExcOperEndSummaryNotify);
        if (nodePresent) {
            _paramPresentDict.put(CMD_TAGS_ExcOperEndSummaryNotify, true);
            this.ExcOperEndSummaryNotify = true;
        } else {
            this.ExcOperEndSummaryNotify = false;
        }
        nodePresent = ZIOTCUtil.IsNodePresent(tokens, CMD_TAGS_IncInvEndSummaryNotify);
        if (nodePresent) {
            _paramPresentDict.put(CMD_TAGS_IncInvEndSummaryNotify, true);
            this.IncInvEndSummaryNotify = true;
        } else {
            this.IncInvEndSummaryNotify = false;
        }
        
        nodePresent = ZIOTCUtil.IsNodePresent(tokens, CMD_TAGS_ExcInvEndSummaryNotify);
        if (nodePresent) {
            _paramPresentDict.put(CMD_TAGS_ExcInvEndSummaryNotify, true);
            this.ExcInvEndSummaryNotify = true;
        } else {
            this.ExcInvEndSummaryNotify = false;
        }
        nodePresent = ZIOTCUtil.IsNodePresent(tokens, CMD_TAGS_IncStartOperationNotify);
        if (nodePresent) {
            _paramPresentDict.put(CMD_TAGS_IncStartOperationNotify, true);
            this.IncStartOperationNotify = true;
        } else {
            this.IncStartOperationNotify = false;
        }
        nodePresent = ZIOTCUtil.IsNodePresent(tokens, CMD_TAGS_ExcStartOperationNotify);
        if (nodePresent) {
            _paramPresentDict.put(CMD_TAGS_ExcStartOperationNotify, true);
            this.ExcStartOperationNotify = true;
        } else {
            this.ExcStartOperationNotify = false;
        }
        
        nodePresent = ZIOTCUtil.IsNodePresent(tokens, CMD_TAGS_IncStopOperationNotify);
        if (nodePresent) {
            _paramPresentDict.put(CMD_TAGS_IncStopOperationNotify, true);
            this.IncStopOperationNotify= true;
        } else {
            this.IncStopOperationNotify= false;
        }
        nodePresent = ZIOTCUtil.IsNodePresent(tokens, CMD_TAGS_ExcStopoperationNotify);
        if (nodePresent) {
            _paramPresentDict.put(CMD_TAGS_ExcStopoperationNotify, true);
            this.ExcStopoperationNotify = true;
        } else {
            this.ExcStopoperationNotify = false;
        }
        
        nodePresent = ZIOTCUtil.IsNodePresent(tokens, CMD_TAGS_Inctriggereventnotify);
        if (nodePresent) {
            _paramPresentDict.put(CMD_TAGS_Inctriggereventnotify, true);
            this.Inctriggereventnotify= true;
        } else {
            this.Inctriggereventnotify = false;
        }
        
        nodePresent = ZIOTCUtil.IsNodePresent(tokens, CMD_TAGS_Exctriggereventnotify);
        if (nodePresent) {
            _paramPresentDict.put(CMD_TAGS_Exctriggereventnotify, true);
            this.Exctriggereventnotify= true;
        } else {
            this.Exctriggereventnotify = false;
        }
        
        // Uses the battery constant, so the text must contain that constant's tag for the flag to
        // be set.
        nodePresent = ZIOTCUtil.IsNodePresent(tokens, CMD_TAGS_IncBatterEventNotify);
        if (nodePresent) {
            _paramPresentDict.put(CMD_TAGS_IncBatterEventNotify, true);
            this.IncBatteryEventNotify= true;
        } else {
            this.IncBatteryEventNotify= false;
        }
        
        nodePresent = ZIOTCUtil.IsNodePresent(tokens, CMD_TAGS_ExcBatteryEventNotify);
        if (nodePresent) {
            _paramPresentDict.put(CMD_TAGS_ExcBatteryEventNotify, true);
            this.ExcBatteryEventNotify= true;
        } else {
            this.ExcBatteryEventNotify= false;
        }
        
        nodePresent = ZIOTCUtil.IsNodePresent(tokens, CMD_TAGS_IncTemperatureEventNotify);
        if (nodePresent) {
            _paramPresentDict.put(CMD_TAGS_IncTemperatureEventNotify, true);
            this.IncTemperatureEventNotify= true;
        } else {
            this.IncTemperatureEventNotify= false;
        }
        
        nodePresent = ZIOTCUtil.IsNodePresent(tokens, CMD_TAGS_ExcTemperatureEventNotify);
        if (nodePresent) {
            _paramPresentDict.put(CMD_TAGS_ExcTemperatureEventNotify, true);
            this.ExcTemperatureEventNotify = true;
        } else {
            this.ExcTemperatureEventNotify = false;
        }
        
        nodePresent = ZIOTCUtil.IsNodePresent(tokens, CMD_TAGS_IncPowerEventNotify);
        if (nodePresent) {
            _paramPresentDict.put(CMD_TAGS_IncPowerEventNotify, true);
            this.IncPowerEventNotify= true;
        } else {
            this.IncPowerEventNotify= false;
        }
        
        nodePresent = ZIOTCUtil.IsNodePresent(tokens, CMD_TAGS_ExcPowerEventNotify);
        if (nodePresent) {
            _paramPresentDict.put(CMD_TAGS_ExcPowerEventNotify, true);
            this.ExcPowerEventNotify = true;
        } else {
            this.ExcPowerEventNotify = false;
        }
        
        nodePresent = ZIOTCUtil.IsNodePresent(tokens, CMD_TAGS_IncDatabaseEventNotify);
        if (nodePresent) {
            _paramPresentDict.put(CMD_TAGS_IncDatabaseEventNotify, true);
            this.IncDatabaseEventNotify= true;
        } else {
            this.IncDatabaseEventNotify = false;
        }
        
        nodePresent = ZIOTCUtil.IsNodePresent(tokens, CMD_TAGS_ExcDatabaseEventNotify);
        if (nodePresent) {
            _paramPresentDict.put(CMD_TAGS_ExcDatabaseEventNotify, true);
            this.ExcDatabaseEventNotify= true;
        } else {
            this.ExcDatabaseEventNotify= false;
        }
        
        nodePresent = ZIOTCUtil.IsNodePresent(tokens, CMD_TAGS_IncRadioerrorEventNotify);
        if (nodePresent) {
            _paramPresentDict.put(CMD_TAGS_IncRadioerrorEventNotify, true);
            this.IncRadioerrorEventNotify= true;
        } else {
            this.IncRadioerrorEventNotify= false;
        }
        
        nodePresent = ZIOTCUtil.IsNodePresent(tokens, CMD_TAGS_ExcRadioerrorEventNotify);
        if (nodePresent) {
            _paramPresentDict.put(CMD_TAGS_ExcRadioerrorEventNotify, true);
            this.ExcRadioerrorEventNotify= true;
        } else {
            this.ExcRadioerrorEventNotify= false;
        }
        
        nodePresent = ZIOTCUtil.IsNodePresent(tokens, CMD_TAGS_IncBatchmodeEventNotify);
        if (nodePresent) {
            _paramPresentDict.put(CMD_TAGS_IncBatchmodeEventNotify, true);
            this.IncBatchmodeEventNotify= true;
        } else {
            this.IncBatchmodeEventNotify= false;
        }
        
        nodePresent = ZIOTCUtil.IsNodePresent(tokens, CMD_TAGS_ExcBatchmodeEventNotify);
        if (nodePresent) {
            _paramPresentDict.put(CMD_TAGS_ExcBatchmodeEventNotify, true);
            this.ExcBatchmodeEventNotify= true;
        } else {
            this.ExcBatchmodeEventNotify= false;
        }
        
        nodePresent = ZIOTCUtil.IsNodePresent(tokens, CMD_TAGS_IncWpaEventNotify);
        if (nodePresent) {
            _paramPresentDict.put(CMD_TAGS_IncWpaEventNotify, true);
            this.IncWpaEventNotify= true;
        } else {
            this.IncWpaEventNotify= false;
        }
        
        // Last tag read. After this call every boolean field reflects only the current input,
        // while presence entries and DebugLevel may still hold earlier state.
        nodePresent = ZIOTCUtil.IsNodePresent(tokens, CMD_TAGS_ExcWpaEventNotify);
        if (nodePresent) {
            _paramPresentDict.put(CMD_TAGS_ExcWpaEventNotify, true);
            this.ExcWpaEventNotify = true;
        } else {
            this.ExcWpaEventNotify = false;
        }
	}

	@Override
	public void FromJsonString(String input) {
	}

	@Override
	public String ToJsonString() {
		return null;
	}
}
