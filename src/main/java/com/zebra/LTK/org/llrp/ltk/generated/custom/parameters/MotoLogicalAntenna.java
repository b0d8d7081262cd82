/*
 * Represents a custom LLRP parameter holding one UnsignedShort field,
 * maxNumberOfLogicalAntennaSupported, and converts it to and from an LLRPBitList.
 * encodeBinarySpecific writes the vendor identifier, the subtype and that field in order, and
 * decodeBinarySpecific reads them back at the same offsets, so both methods must keep the same
 * layout.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;

public class MotoLogicalAntenna extends Custom{

    public static final int PARAMETER_SUBTYPE = 510;
    private static final Logger LOGGER = Logger
            .getLogger(MotoLogicalAntenna.class);

    protected UnsignedShort maxNumberOfLogicalAntennaSupported;

    /**
     * Presets the vendor identifier and PARAMETER_SUBTYPE; maxNumberOfLogicalAntennaSupported
     * stays null until its setter is called.
     */
    public MotoLogicalAntenna()
    {
          super();
          this.vendorIdentifier = new UnsignedInteger(0xa1);
          this.parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);
    };

    
    public MotoLogicalAntenna(LLRPBitList list)
    {
        decodeBinary(list);
    };
    
    /**
     * Builds a typed copy of a generic Custom by encoding it and decoding the resulting bits.
     */
    public MotoLogicalAntenna(Custom list)
    {
        decodeBinary(list.encodeBinary());
    };
    
    /**
     * Null fields are logged but still have encodeBinary called on them, so all three must be set
     * before encoding.
     */
    public LLRPBitList encodeBinarySpecific ()
    {
        LLRPBitList resultBits = new LLRPBitList();

        if(this.vendorIdentifier == null)
        {
            LOGGER.warn(" vendorIdentifier not set");
        }
        resultBits.append(this.vendorIdentifier.encodeBinary());

        if(this.parameterSubtype == null)
        {
            LOGGER.warn(" parameterSubtype not set");
        }
        resultBits.append(this.parameterSubtype.encodeBinary());

        if(this.maxNumberOfLogicalAntennaSupported == null)
        {
            LOGGER.warn(" maxNumberOfLogicalAntennaSupported not set");
        }
        resultBits.append(this.maxNumberOfLogicalAntennaSupported.encodeBinary());

        return resultBits;
    };

    /**
     * Two UnsignedInteger fields of width w come first, so the field is read as
     * UnsignedShort.length() bits starting at bit 2w; any later bits are ignored.
     */
    protected void decodeBinarySpecific (LLRPBitList list)
    {
        int offset = 0;

                
        this.vendorIdentifier = new UnsignedInteger(
                list.subList(new Integer(offset),
                        new Integer(UnsignedInteger.length())));

        offset += UnsignedInteger.length();

                
        this.parameterSubtype = new UnsignedInteger(
                list.subList(new Integer(offset),
                        new Integer(UnsignedInteger.length())));

        offset += UnsignedInteger.length();

                
        this.maxNumberOfLogicalAntennaSupported = new UnsignedShort(
                list.subList(new Integer(offset),
                        new Integer(UnsignedShort.length())));
    };
    
    
    public void setMaxNumberOfLogicalAntennaSupported (UnsignedShort maxNumberOfLogicalAntennaSupported)
    {
       this.maxNumberOfLogicalAntennaSupported = maxNumberOfLogicalAntennaSupported;
    };
    

    /**
     * Returns null on an instance built with the no-argument constructor until the setter has run.
     */
    public UnsignedShort getMaxNumberOfLogicalAntennaSupported()
    {
        return this.maxNumberOfLogicalAntennaSupported;
    };
  
    
    /**
     * @return always 0
     */
    public static Integer length() {
        Integer length = 0;
    
        return length;
    };

    public String getName()
    {
        return "$parameter.Name";
    };

};
