/*
 * Restricts an unsigned byte to two codes, Disable 0 and Enable 1, and converts it between code,
 * name and LLRP bit encoding. Constructors and set methods check their input with isValidValue or
 * isValidName, and throw IllegalArgumentException on failure, so a stored code is 0 or 1 once
 * validation has passed. getValue maps names to codes and getName maps codes to names for
 * toString.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.enumerations;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.LLRPEnumeration;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedByte;

import java.math.BigInteger;

public class TagEventSelectorReportMovingTag extends UnsignedByte implements LLRPEnumeration
{
	Logger logger = Logger.getLogger(TagEventSelectorReportMovingTag.class);

    public final static int Disable = 0;
    public final static int Enable = 1;

    
    public TagEventSelectorReportMovingTag(int value)
    {
        super(value);
        if ( !isValidValue(value) ){
            throw new IllegalArgumentException("Value not allowed");
        }
    }
    
    /**
     * decodeBinary fills the value from the bit list, then the check rejects anything but 0 or 1,
     * such as a decoded 2.
     */
    public TagEventSelectorReportMovingTag(LLRPBitList list)
    {
        super();
        decodeBinary(list);
        if ( !isValidValue(new Integer(this.toInteger().intValue()).intValue()) ){
            throw new IllegalArgumentException("Value not allowed");
        }
    }
    
    public TagEventSelectorReportMovingTag(String value)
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
    
    /**
     * set(1) stores Enable; set(2) throws and keeps the previous code.
     */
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
        if (name.equalsIgnoreCase("Disable"))
            return Disable;
        else if (name.equalsIgnoreCase("Enable"))
            return Enable;
        return -1;
    }
    
    /**
     * Returns an empty string for codes other than 0 and 1 rather than throwing.
     */
    public final String getName(int value) {
        if (Disable == value)
            return "Disable";
        else if (Enable == value)
            return "Enable";
        return "";
    }
    
    /**
     * Case-sensitive, unlike getValue: "Enable" passes and "enable" does not, so the String
     * constructor rejects the latter.
     */
    public boolean isValidName(String name) {
        if (name.equals("Disable"))
            return true;
        else if (name.equals("Enable"))
            return true;
        return false;
    }
    
    public static int length() {
        return UnsignedByte.length();
    }
    
    private final String getName(BigInteger value) { 
    	logger.warn("TagEventSelectorReportMovingTag must convert BigInteger " + value +" to Integer value "+value.intValue());
        return getName(value.intValue());
    }
    
    /**
     * Logs the narrowing and checks the int result; a BigInteger of 256 narrows to 256 and is
     * rejected.
     */
    private final boolean isValidValue(BigInteger value) { 
    	logger.warn("TagEventSelectorReportMovingTag must convert BigInteger " + value +" to Integer value "+value.intValue());
        return isValidValue(value.intValue());
    }
    
    public boolean isValidValue(int value) {
        if (value == Disable)
            return true;
        else if (value == Enable)
            return true;
        return false;
    }
}
