/*
 * Limits an unsigned byte to the four codes Off 0, On_No_Tag 1, On_No_Unique_Tag 2 and Max 3, and
 * converts it between code, name and LLRP bit encoding. Each constructor and set method validates
 * its input before storing, and throws IllegalArgumentException when the check fails. Name lookup
 * goes through getValue, code lookup goes through getName, and toString prints the stored code via
 * getName.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.enumerations;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.LLRPEnumeration;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedByte;

import java.math.BigInteger;

public class MotoTransmitDelayType extends UnsignedByte implements LLRPEnumeration
{
	/**
	 * Per-instance logger, written to by the BigInteger overloads when they narrow a value.
	 */
	Logger logger = Logger.getLogger(MotoTransmitDelayType.class);

    public final static int Off = 0;
    public final static int On_No_Tag = 1;
    public final static int On_No_Unique_Tag = 2;
    public final static int Max = 3;

    
    public MotoTransmitDelayType(int value)
    {
        super(value);
        if ( !isValidValue(value) ){
            throw new IllegalArgumentException("Value not allowed");
        }
    }
    
    public MotoTransmitDelayType(LLRPBitList list)
    {
        super();
        decodeBinary(list);
        if ( !isValidValue(new Integer(this.toInteger().intValue()).intValue()) ){
            throw new IllegalArgumentException("Value not allowed");
        }
    }
    
    public MotoTransmitDelayType(String value)
    {
        super();
        if ( !isValidName(value) ){
            throw new IllegalArgumentException("Name not allowed");
        }
        this.value = getValue(value);
        signed = false;
    }
    
    
    /**
     * Example: set("On_No_Unique_Tag") passes isValidName and stores 2; set("OFF") throws because
     * isValidName compares case-sensitively.
     */
    public final void set(String value)
    {
        if ( !isValidName(value) ){
            throw new IllegalArgumentException("name not allowed");
        }
        this.value = getValue(value);
    }
    
    public final void set(int value)
    {
        if ( !isValidValue(value) ){
            throw new IllegalArgumentException("value not allowed");
        }
        this.value = value;
    }
    
    
    /**
     * Codes set through this class are validated, so this yields one of the four names; a code
     * outside 0 to 3 prints as an empty string.
     */
    public String toString(){
        return getName(this.toInteger().intValue());
    }
    
    /**
     * Returns -1 when no name matches, ignoring case; -1 is not a valid code, so this result is
     * stored only after isValidName has passed.
     */
    public final int getValue(String name){
        if (name.equalsIgnoreCase("Off"))
            return Off;
        else if (name.equalsIgnoreCase("On_No_Tag"))
            return On_No_Tag;
        else if (name.equalsIgnoreCase("On_No_Unique_Tag"))
            return On_No_Unique_Tag;
        else if (name.equalsIgnoreCase("Max"))
            return Max;
        return -1;
    }
    
    public final String getName(int value) {
        if (Off == value)
            return "Off";
        else if (On_No_Tag == value)
            return "On_No_Tag";
        else if (On_No_Unique_Tag == value)
            return "On_No_Unique_Tag";
        else if (Max == value)
            return "Max";
        return "";
    }
    
    public boolean isValidName(String name) {
        if (name.equals("Off"))
            return true;
        else if (name.equals("On_No_Tag"))
            return true;
        else if (name.equals("On_No_Unique_Tag"))
            return true;
        else if (name.equals("Max"))
            return true;
        return false;
    }
    
    public static int length() {
        return UnsignedByte.length();
    }
    
    /**
     * Narrows the BigInteger with intValue after logging the conversion, then reuses the int
     * lookup.
     */
    private final String getName(BigInteger value) { 
    	logger.warn("MotoTransmitDelayType must convert BigInteger " + value +" to Integer value "+value.intValue());
        return getName(value.intValue());
    }
    
    private final boolean isValidValue(BigInteger value) { 
    	logger.warn("MotoTransmitDelayType must convert BigInteger " + value +" to Integer value "+value.intValue());
        return isValidValue(value.intValue());
    }
    
    /**
     * Max is itself an accepted code, 3, not an upper-bound comparison.
     */
    public boolean isValidValue(int value) {
        if (value == Off)
            return true;
        else if (value == On_No_Tag)
            return true;
        else if (value == On_No_Unique_Tag)
            return true;
        else if (value == Max)
            return true;
        return false;
    }
}
