/*
 * Holds a vendor-specific Custom parameter with a single option flag,
 * enableNXPSetAndResetQuietCommands, followed by 31 reserved bits. Encoding writes the vendor
 * identifier, subtype, the flag and then reserved0, while decoding reads the same fields from bit
 * 0 up to the flag.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.Bit;
import com.zebra.LTK.org.llrp.ltk.types.BitList;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;

public class MotoCustomCommandOptions extends Custom
{
    public static final int PARAMETER_SUBTYPE = 466;

    private static final Logger LOGGER = Logger.getLogger(MotoCustomCommandOptions.class);

    /**
     * Appended ahead of reserved0, so it occupies the first bit after the subtype.
     */
    protected Bit enableNXPSetAndResetQuietCommands;
    // Reserved
    private BitList reserved0 = new BitList(31);

    /**
     * Presets the identifier and subtype; the flag still has to be set before encoding.
     */
    public MotoCustomCommandOptions()
    {
        
        vendorIdentifier = new UnsignedInteger(161);
        
        parameterSubtype = new UnsignedInteger(466);
        
    }

    public MotoCustomCommandOptions(LLRPBitList binaryRepresentation)
    {
        decodeBinary(binaryRepresentation);
    }
    
    /**
     * Turns a generic Custom into this type by encoding it and parsing the resulting bits with
     * this layout.
     */
    public MotoCustomCommandOptions( Custom custom )
    {
        decodeBinary( custom.encodeBinary() );
    }

    public LLRPBitList encodeBinarySpecific()
    {
        LLRPBitList encodedMotoCustomCommandOptions = new LLRPBitList();

        if (vendorIdentifier == null)
        {
            LOGGER.warn(" vendorIdentifier not set");

        }
        encodedMotoCustomCommandOptions
                .append(vendorIdentifier.encodeBinary());

        if (parameterSubtype == null)
        {
            LOGGER.warn(" parameterSubtype not set");

        }
        encodedMotoCustomCommandOptions
                .append(parameterSubtype.encodeBinary());
        
        if (enableNXPSetAndResetQuietCommands == null)
        {
            LOGGER.warn(" enableNXPSetAndResetQuietCommands not set");

        }
        encodedMotoCustomCommandOptions.append(enableNXPSetAndResetQuietCommands
                .encodeBinary());
        
        // The reserved bits follow the flag so that, with a one-bit flag, flag and padding
        // together fill 32 bits.
        encodedMotoCustomCommandOptions.append(reserved0.encodeBinary());
        
        return encodedMotoCustomCommandOptions;

    }

    protected void decodeBinarySpecific(LLRPBitList binaryRepresentation)
    {
        // The input must start at the vendor identifier; each later position adds the width of the
        // field before it.
        int posVendorIdentifier = 0;
        vendorIdentifier = new UnsignedInteger(binaryRepresentation.subList(posVendorIdentifier,
                UnsignedInteger.length()));
        int posParameterSubtype = posVendorIdentifier + UnsignedInteger.length();
        parameterSubtype = new UnsignedInteger(binaryRepresentation.subList(posParameterSubtype,
                UnsignedInteger.length()));
        int posEnableNXPSetAndResetQuietCommands = posParameterSubtype + UnsignedInteger.length();
        enableNXPSetAndResetQuietCommands = new Bit(binaryRepresentation.subList(posEnableNXPSetAndResetQuietCommands,
                Bit.length()));
        int posReserved0 = posEnableNXPSetAndResetQuietCommands + Bit.length();
        
        
    }
    
    
    /**
     * Passing null here makes encodeBinarySpecific log a warning that names this flag.
     */
    public void setEnableNXPSetAndResetQuietCommands(Bit enableNXPSetAndResetQuietCommands)
    {
        this.enableNXPSetAndResetQuietCommands = enableNXPSetAndResetQuietCommands;
    }
   
    
    
    public Bit getEnableNXPSetAndResetQuietCommands()
    {
        return this.enableNXPSetAndResetQuietCommands;
    }
   
    
    
    public static java.lang.Integer length()
    {
        int length = 0;
        return length;
    }

    public String getName()
    {
        return "$parameter.Name";
    }
}
