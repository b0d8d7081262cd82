/*
 * Restricts an unsigned byte to six event codes, Unknown 0 through Tag_Stationary 5, and converts
 * it between numeric code, name and LLRP bit encoding. The three constructors and two set methods
 * validate first with isValidValue or isValidName, and throw IllegalArgumentException on anything
 * else. getValue turns a name into its code, getName turns a code into its name, and toString
 * relies on getName. The private BigInteger overloads narrow to int with intValue, log a warning,
 * and then defer to the int versions.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.enumerations;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.LLRPEnumeration;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedByte;

import java.math.BigInteger;

public class MotoTagEventTypeEnum extends UnsignedByte implements LLRPEnumeration
{
	Logger logger = Logger.getLogger(MotoTagEventTypeEnum.class);

    public final static int Unknown = 0;
    public final static int New_Tag_Visible = 1;
    public final static int Tag_Not_Visible = 2;
    public final static int Tag_Visibility_Changed = 3;
    public final static int Tag_Moving = 4;
    public final static int Tag_Stationary = 5;

    
    public MotoTagEventTypeEnum(int value)
    {
        super(value);
        if ( !isValidValue(value) ){
            throw new IllegalArgumentException("Value not allowed");
        }
    }
    
    /**
     * The value is decoded from the bit list before checking; a decoded 6 or higher is rejected
     * because isValidValue accepts only 0 to 5.
     */
    public MotoTagEventTypeEnum(LLRPBitList list)
    {
        super();
        decodeBinary(list);
        if ( !isValidValue(new Integer(this.toInteger().intValue()).intValue()) ){
            throw new IllegalArgumentException("Value not allowed");
        }
    }
    
    public MotoTagEventTypeEnum(String value)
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
     * Setting 4 stores Tag_Moving; any code outside 0 to 5 throws and leaves the stored value
     * unchanged.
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
    
    /**
     * Comparison ignores case, so "tag_moving" gives 4 here; an unmatched name gives -1.
     */
    public final int getValue(String name){
        if (name.equalsIgnoreCase("Unknown"))
            return Unknown;
        else if (name.equalsIgnoreCase("New_Tag_Visible"))
            return New_Tag_Visible;
        else if (name.equalsIgnoreCase("Tag_Not_Visible"))
            return Tag_Not_Visible;
        else if (name.equalsIgnoreCase("Tag_Visibility_Changed"))
            return Tag_Visibility_Changed;
        else if (name.equalsIgnoreCase("Tag_Moving"))
            return Tag_Moving;
        else if (name.equalsIgnoreCase("Tag_Stationary"))
            return Tag_Stationary;
        return -1;
    }
    
    public final String getName(int value) {
        if (Unknown == value)
            return "Unknown";
        else if (New_Tag_Visible == value)
            return "New_Tag_Visible";
        else if (Tag_Not_Visible == value)
            return "Tag_Not_Visible";
        else if (Tag_Visibility_Changed == value)
            return "Tag_Visibility_Changed";
        else if (Tag_Moving == value)
            return "Tag_Moving";
        else if (Tag_Stationary == value)
            return "Tag_Stationary";
        return "";
    }
    
    /**
     * Exact, case-sensitive match on the six names, so this is stricter than getValue; the name
     * constructor and set(String) call it first so that -1 is never stored.
     */
    public boolean isValidName(String name) {
        if (name.equals("Unknown"))
            return true;
        else if (name.equals("New_Tag_Visible"))
            return true;
        else if (name.equals("Tag_Not_Visible"))
            return true;
        else if (name.equals("Tag_Visibility_Changed"))
            return true;
        else if (name.equals("Tag_Moving"))
            return true;
        else if (name.equals("Tag_Stationary"))
            return true;
        return false;
    }
    
    public static int length() {
        return UnsignedByte.length();
    }
    
    /**
     * intValue keeps only the low 32 bits, so a BigInteger above the int range maps to whatever
     * code those bits form.
     */
    private final String getName(BigInteger value) { 
    	logger.warn("MotoTagEventTypeEnum must convert BigInteger " + value +" to Integer value "+value.intValue());
        return getName(value.intValue());
    }
    
    private final boolean isValidValue(BigInteger value) { 
    	logger.warn("MotoTagEventTypeEnum must convert BigInteger " + value +" to Integer value "+value.intValue());
        return isValidValue(value.intValue());
    }
    
    /**
     * The accepted codes are the contiguous range 0 to 5, checked one constant at a time.
     */
    public boolean isValidValue(int value) {
        if (value == Unknown)
            return true;
        else if (value == New_Tag_Visible)
            return true;
        else if (value == Tag_Not_Visible)
            return true;
        else if (value == Tag_Visibility_Changed)
            return true;
        else if (value == Tag_Moving)
            return true;
        else if (value == Tag_Stationary)
            return true;
        return false;
    }
}
