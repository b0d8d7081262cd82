/*
 * Holds one vendor-specific Custom parameter that carries a result code, a 16-bit OpSpec ID and a
 * length-prefixed hex bit array. encodeBinarySpecific writes the vendor identifier, subtype,
 * result, OpSpec ID and data bits in that fixed order. decodeBinarySpecific reads them back in the
 * same order starting at bit 0, so a change to one method must be mirrored in the other. An
 * instance is built either from the no-argument constructor plus setters, for sending, or from a
 * bit list or a generic Custom, for receiving.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.custom.enumerations.MotoC1G2UntraceableOpSpecResultType;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.BitArray_HEX;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;

public class MotoC1G2UntraceableOpSpecResult extends Custom
{
    /**
     * Must equal the subtype literal set in the no-argument constructor; a decoded instance takes
     * its subtype from the bits instead.
     */
    public static final int PARAMETER_SUBTYPE = 495;

    private static final Logger LOGGER = Logger.getLogger(MotoC1G2UntraceableOpSpecResult.class);

    protected MotoC1G2UntraceableOpSpecResultType result;
    protected UnsignedShort opSpecID;
    protected BitArray_HEX dataBits;

    /**
     * Presets the vendor identifier and subtype, so an instance built for sending only needs
     * result, opSpecID and dataBits set before it is encoded.
     */
    public MotoC1G2UntraceableOpSpecResult()
    {
        
        vendorIdentifier = new UnsignedInteger(161);
        
        parameterSubtype = new UnsignedInteger(495);
        
    }

    public MotoC1G2UntraceableOpSpecResult(LLRPBitList binaryRepresentation)
    {
        decodeBinary(binaryRepresentation);
    }
    
    /**
     * Re-reads a generic Custom as this layout by encoding it to bits and decoding those bits
     * here, so its payload must already follow this field order.
     */
    public MotoC1G2UntraceableOpSpecResult( Custom custom )
    {
        decodeBinary( custom.encodeBinary() );
    }

    /**
     * The append order here defines the wire layout; a field that is added or moved must be
     * handled the same way in decodeBinarySpecific.
     */
    public LLRPBitList encodeBinarySpecific()
    {
        LLRPBitList encodedMotoC1G2UntraceableOpSpecResult = new LLRPBitList();

        if (vendorIdentifier == null)
        {
            LOGGER.warn(" vendorIdentifier not set");

        }
        encodedMotoC1G2UntraceableOpSpecResult
                .append(vendorIdentifier.encodeBinary());

        if (parameterSubtype == null)
        {
            LOGGER.warn(" parameterSubtype not set");

        }
        encodedMotoC1G2UntraceableOpSpecResult
                .append(parameterSubtype.encodeBinary());
        
        
        if (result == null)
        {
            LOGGER.warn(" result not set");

        }
        encodedMotoC1G2UntraceableOpSpecResult
                .append(result.encodeBinary());
                   
           
        if (opSpecID == null)
        {
            LOGGER.warn(" opSpecID not set");

        }
        encodedMotoC1G2UntraceableOpSpecResult
                .append(opSpecID.encodeBinary());
                              
        if (dataBits == null)
        {
            LOGGER.warn(" dataBits not set");

        }
        encodedMotoC1G2UntraceableOpSpecResult
                .append(dataBits.encodeBinary());
         
         
        
        return encodedMotoC1G2UntraceableOpSpecResult;

    }

    protected void decodeBinarySpecific(LLRPBitList binaryRepresentation)
    {
        // Offsets start at 0 with the vendor identifier, so the list passed in must begin at that
        // field; each later position is the previous one plus the width of the field read there.
        int posVendorIdentifier = 0;
        vendorIdentifier = new UnsignedInteger(binaryRepresentation.subList(posVendorIdentifier,
                UnsignedInteger.length()));
        int posParameterSubtype = posVendorIdentifier + UnsignedInteger.length();
        parameterSubtype = new UnsignedInteger(binaryRepresentation.subList(posParameterSubtype,
                UnsignedInteger.length()));
        int posResult = posParameterSubtype + UnsignedInteger.length();
        result = new MotoC1G2UntraceableOpSpecResultType(binaryRepresentation.subList(posResult,
                MotoC1G2UntraceableOpSpecResultType.length()));
        int posOpSpecID = posResult + MotoC1G2UntraceableOpSpecResultType.length();
        opSpecID = new UnsignedShort(binaryRepresentation.subList(posOpSpecID,
                UnsignedShort.length()));
        
        // The element count is read here only to size the slice; the slice below starts at this
        // same position, so BitArray_HEX receives its own length prefix as well.
        int posDataLength = posOpSpecID + UnsignedShort.length();
        short dataLen = (new UnsignedShort(binaryRepresentation.subList(posDataLength,
                UnsignedShort.length()))).toShort();
        // length prefix plus the array bits
        int lenOfData = dataLen * BitArray_HEX.length() + UnsignedShort.length();
        // For a count of 3, the slice spans 3 × BitArray_HEX.length() bits plus the prefix width,
        // measured from posDataLength.
        dataBits = new BitArray_HEX(binaryRepresentation.subList(posDataLength,
                lenOfData));
        
        //Calculate remaining bits within last byte and ignore them
        int remainingBits = lenOfData % 8;
    }
    
    public void setResult(MotoC1G2UntraceableOpSpecResultType result)
    {
        
        this.result = result;
    }
       
    public void setOpSpecID(UnsignedShort opSpecID)
      {
        
        this.opSpecID = opSpecID;
    }   
    
    public void setDataBits(BitArray_HEX dataBits)
      {
        
        this.dataBits = dataBits;
    }   
    
    
    public MotoC1G2UntraceableOpSpecResultType getResult()
    {
        return this.result;
    }
       
    public UnsignedShort getOpSpecID()
      {
        return this.opSpecID;
    }   
    
    public BitArray_HEX getDataBits()
      {
        return this.dataBits;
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
