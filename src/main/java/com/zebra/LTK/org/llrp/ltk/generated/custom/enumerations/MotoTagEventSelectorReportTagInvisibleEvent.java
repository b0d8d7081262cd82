/*
 * Restricts an unsigned byte to the codes Never 0, Immediate 1 and Moderated 2, and converts it
 * between that code, its name and its LLRP bit encoding. Each constructor and each set method
 * checks its input with isValidValue or isValidName before storing, and throws
 * IllegalArgumentException when the check fails, so a built instance holds one of the three codes.
 * Names map to codes through getValue, and codes map back to names through getName, which toString
 * uses.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.enumerations;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.LLRPEnumeration;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedByte;

import java.math.BigInteger;

public class MotoTagEventSelectorReportTagInvisibleEvent extends UnsignedByte implements LLRPEnumeration
{
	/**
	 * Logger for this class, used only by the BigInteger helpers below to warn when they narrow a
	 * value to int.
	 */
	Logger logger = Logger.getLogger(MotoTagEventSelectorReportTagInvisibleEvent.class);

    public final static int Never = 0;
    public final static int Immediate = 1;
    public final static int Moderated = 2;

    
    public MotoTagEventSelectorReportTagInvisibleEvent(int value)
    {
        super(value);
        if ( !isValidValue(value) ){
            throw new IllegalArgumentException("Value not allowed");
        }
    }
    
    /**
     * Decodes the byte from the bit list first and validates afterwards, so a decoded code such as
     * 3 makes this throw.
     */
    public MotoTagEventSelectorReportTagInvisibleEvent(LLRPBitList list)
    {
        super();
        decodeBinary(list);
        if ( !isValidValue(new Integer(this.toInteger().intValue()).intValue()) ){
            throw new IllegalArgumentException("Value not allowed");
        }
    }
    
    /**
     * Name checking is case-sensitive: "Moderated" gives code 2, while "moderated" is rejected
     * here even though getValue would match it.
     */
    public MotoTagEventSelectorReportTagInvisibleEvent(String value)
    {
        super();
        if ( !isValidName(value) ){
            throw new IllegalArgumentException("Name not allowed");
        }
        this.value = getValue(value);
        signed = false;
    }
    
    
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
    
    
    public String toString(){
        return getName(this.toInteger().intValue());
    }
    
    /**
     * Matches ignoring case and returns -1 for any other name, so callers that store the result
     * check isValidName first.
     */
    public final int getValue(String name){
        if (name.equalsIgnoreCase("Never"))
            return Never;
        else if (name.equalsIgnoreCase("Immediate"))
            return Immediate;
        else if (name.equalsIgnoreCase("Moderated"))
            return Moderated;
        return -1;
    }
    
    public final String getName(int value) {
        if (Never == value)
            return "Never";
        else if (Immediate == value)
            return "Immediate";
        else if (Moderated == value)
            return "Moderated";
        return "";
    }
    
    public boolean isValidName(String name) {
        if (name.equals("Never"))
            return true;
        else if (name.equals("Immediate"))
            return true;
        else if (name.equals("Moderated"))
            return true;
        return false;
    }
    
    public static int length() {
        return UnsignedByte.length();
    }
    
    private final String getName(BigInteger value) { 
    	logger.warn("MotoTagEventSelectorReportTagInvisibleEvent must convert BigInteger " + value +" to Integer value "+value.intValue());
        return getName(value.intValue());
    }
    
    private final boolean isValidValue(BigInteger value) { 
    	logger.warn("MotoTagEventSelectorReportTagInvisibleEvent must convert BigInteger " + value +" to Integer value "+value.intValue());
        return isValidValue(value.intValue());
    }
    
    public boolean isValidValue(int value) {
        if (value == Never)
            return true;
        else if (value == Immediate)
            return true;
        else if (value == Moderated)
            return true;
        return false;
    }
}
