/*
 * Represents a custom LLRP parameter carrying x, y and z coordinate estimates, each an
 * UnsignedInteger, and converts it to and from an LLRPBitList. encodeBinarySpecific appends the
 * vendor identifier, the subtype and then x, y and z, and decodeBinarySpecific reads the same five
 * fields back in that order at fixed offsets, so the two methods define one layout and must change
 * together. The constructors taking bits or another Custom pass them to the inherited
 * decodeBinary, while the no-argument constructor leaves the coordinates to be filled in by the
 * setters.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;

public class MotoLocationResultParameters extends Custom{

    public static final int PARAMETER_SUBTYPE = 913;
    private static final Logger LOGGER = Logger
            .getLogger(MotoLocationResultParameters.class);

    protected UnsignedInteger xCoordEstimate;
    protected UnsignedInteger yCoordEstimate;
    protected UnsignedInteger zCoordEstimate;

    /**
     * Presets the vendor identifier and PARAMETER_SUBTYPE so an encoded instance carries this
     * class's header values; the three coordinates stay null until set.
     */
    public MotoLocationResultParameters()
    {
          super();
          this.vendorIdentifier = new UnsignedInteger(0xa1);
          this.parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);
    };

    
    public MotoLocationResultParameters(LLRPBitList list)
    {
        decodeBinary(list);
    };
    
    /**
     * Re-encodes the generic Custom to bits and decodes those, giving a typed copy whose
     * coordinates are read from the Custom's payload.
     */
    public MotoLocationResultParameters(Custom list)
    {
        decodeBinary(list.encodeBinary());
    };
    
    /**
     * A null field is only logged, and encodeBinary is still called on it afterwards, so every
     * field must be set before encoding.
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

        if(this.xCoordEstimate == null)
        {
            LOGGER.warn(" xCoordEstimate not set");
        }
        resultBits.append(this.xCoordEstimate.encodeBinary());

        if(this.yCoordEstimate == null)
        {
            LOGGER.warn(" yCoordEstimate not set");
        }
        resultBits.append(this.yCoordEstimate.encodeBinary());

        if(this.zCoordEstimate == null)
        {
            LOGGER.warn(" zCoordEstimate not set");
        }
        resultBits.append(this.zCoordEstimate.encodeBinary());

        return resultBits;
    };

    /**
     * Each field is UnsignedInteger.length() bits wide, say w, so the subtype starts at bit w and
     * x, y and z start at bits 2w, 3w and 4w; any bits after 5w are not read.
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

                
        this.xCoordEstimate = new UnsignedInteger(
                list.subList(new Integer(offset),
                        new Integer(UnsignedInteger.length())));

        offset += UnsignedInteger.length();

                
        this.yCoordEstimate = new UnsignedInteger(
                list.subList(new Integer(offset),
                        new Integer(UnsignedInteger.length())));

        offset += UnsignedInteger.length();

                
        this.zCoordEstimate = new UnsignedInteger(
                list.subList(new Integer(offset),
                        new Integer(UnsignedInteger.length())));
    };
    
    
    /**
     * Setters keep the given reference without copying it.
     */
    public void setXCoordEstimate (UnsignedInteger xCoordEstimate)
    {
       this.xCoordEstimate = xCoordEstimate;
    };
    public void setYCoordEstimate (UnsignedInteger yCoordEstimate)
    {
       this.yCoordEstimate = yCoordEstimate;
    };
    public void setZCoordEstimate (UnsignedInteger zCoordEstimate)
    {
       this.zCoordEstimate = zCoordEstimate;
    };
    

    public UnsignedInteger getXCoordEstimate()
    {
        return this.xCoordEstimate;
    };
    public UnsignedInteger getYCoordEstimate()
    {
        return this.yCoordEstimate;
    };
    public UnsignedInteger getZCoordEstimate()
    {
        return this.zCoordEstimate;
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
