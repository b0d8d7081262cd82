/*
 * Restricts an unsigned byte to the three codes Never 0, Immediate 1 and Moderated 2, and converts
 * it between that code, its name and its LLRP bit encoding. Construction from an int, a bit list
 * or a name, and both set methods, pass through isValidValue or isValidName. A rejected input
 * raises IllegalArgumentException instead of leaving a stored code outside the set. getValue and
 * getName are the two directions of the name table, and toString reads the stored code through
 * getName.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.enumerations;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.LLRPEnumeration;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedByte;

import java.math.BigInteger;

public class MotoTagEventSelectorReportTagVisibilityChangeEvent extends UnsignedByte implements LLRPEnumeration
{
	Logger logger = Logger.getLogger(MotoTagEventSelectorReportTagVisibilityChangeEvent.class);

    public final static int Never = 0;
    public final static int Immediate = 1;
    public final static int Moderated = 2;

    
    public MotoTagEventSelectorReportTagVisibilityChangeEvent(int value)
    {
        // super stores the code before it is checked; for 5 the check fails and the constructor
        // throws, so no instance holding 5 is returned.
        super(value);
        if ( !isValidValue(value) ){
            throw new IllegalArgumentException("Value not allowed");
        }
    }
    
    public MotoTagEventSelectorReportTagVisibilityChangeEvent(LLRPBitList list)
    {
        super();
        decodeBinary(list);
        if ( !isValidValue(new Integer(this.toInteger().intValue()).intValue()) ){
            throw new IllegalArgumentException("Value not allowed");
        }
    }
    
    public MotoTagEventSelectorReportTagVisibilityChangeEvent(String value)
    {
        super();
        if ( !isValidName(value) ){
            throw new IllegalArgumentException("Name not allowed");
        }
        this.value = getValue(value);
        // Only this name-based path sets signed to false; the int and bit-list constructors leave
        // it as the superclass constructor set it.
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
    
    public final int getValue(String name){
        if (name.equalsIgnoreCase("Never"))
            return Never;
        else if (name.equalsIgnoreCase("Immediate"))
            return Immediate;
        else if (name.equalsIgnoreCase("Moderated"))
            return Moderated;
        return -1;
    }
    
    /**
     * Codes outside 0 to 2 fall through to an empty string, which is what toString would print for
     * such a code.
     */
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
    
    /**
     * Reports the encoded length of UnsignedByte, since this enumeration is encoded as that type.
     */
    public static int length() {
        return UnsignedByte.length();
    }
    
    private final String getName(BigInteger value) { 
    	logger.warn("MotoTagEventSelectorReportTagVisibilityChangeEvent must convert BigInteger " + value +" to Integer value "+value.intValue());
        return getName(value.intValue());
    }
    
    private final boolean isValidValue(BigInteger value) { 
    	logger.warn("MotoTagEventSelectorReportTagVisibilityChangeEvent must convert BigInteger " + value +" to Integer value "+value.intValue());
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
