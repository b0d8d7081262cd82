/*
 * Holds a vendor-specific Custom parameter that carries an error code of type
 * MotoConnectionErrorType and a UTF-8 text description. encodeBinarySpecific appends the vendor
 * identifier, subtype, code and description in that order. decodeBinarySpecific walks the same
 * order from bit 0, so the two must stay in step. The description is the only variable-length
 * field and comes last; decoding sizes it from a 16-bit count at its start.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.custom.enumerations.MotoConnectionErrorType;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UTF8String_UTF_8;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;

public class MotoConnectionFailureReason extends Custom
{
    /**
     * Mirrors the literal given to parameterSubtype in the no-argument constructor; the two must
     * agree.
     */
    public static final int PARAMETER_SUBTYPE = 465;

    private static final Logger LOGGER = Logger.getLogger(MotoConnectionFailureReason.class);

    protected MotoConnectionErrorType errorCode;
    protected UTF8String_UTF_8 errorDescription;

    /**
     * Presets the identifier and subtype; errorCode and errorDescription are still null until
     * their setters are called.
     */
    public MotoConnectionFailureReason()
    {
        
        vendorIdentifier = new UnsignedInteger(161);
        
        parameterSubtype = new UnsignedInteger(465);
        
    }

    public MotoConnectionFailureReason(LLRPBitList binaryRepresentation)
    {
        decodeBinary(binaryRepresentation);
    }
    
    /**
     * Converts a generic Custom by round-tripping it through its encoding, which only works if its
     * payload follows this layout.
     */
    public MotoConnectionFailureReason( Custom custom )
    {
        decodeBinary( custom.encodeBinary() );
    }

    /**
     * The description is appended last, and nothing follows it, since decoding takes its span from
     * the count at its start rather than from a later field.
     */
    public LLRPBitList encodeBinarySpecific()
    {
        LLRPBitList encodedMotoConnectionFailureReason = new LLRPBitList();

        if (vendorIdentifier == null)
        {
            LOGGER.warn(" vendorIdentifier not set");

        }
        encodedMotoConnectionFailureReason
                .append(vendorIdentifier.encodeBinary());

        if (parameterSubtype == null)
        {
            LOGGER.warn(" parameterSubtype not set");

        }
        encodedMotoConnectionFailureReason
                .append(parameterSubtype.encodeBinary());
        
        
        if (errorCode == null)
        {
            LOGGER.warn(" errorCode not set");

        }
        encodedMotoConnectionFailureReason
                .append(errorCode.encodeBinary());
                   
           
        if (errorDescription == null)
        {
            LOGGER.warn(" errorDescription not set");

        }
        encodedMotoConnectionFailureReason
                .append(errorDescription.encodeBinary());
         
         
        
        return encodedMotoConnectionFailureReason;

    }

    protected void decodeBinarySpecific(LLRPBitList binaryRepresentation)
    {
        // Positions are cumulative field widths from bit 0, which must be the vendor identifier
        // and not a parameter header.
        int posVendorIdentifier = 0;
        vendorIdentifier = new UnsignedInteger(binaryRepresentation.subList(posVendorIdentifier,
                UnsignedInteger.length()));
        int posParameterSubtype = posVendorIdentifier + UnsignedInteger.length();
        parameterSubtype = new UnsignedInteger(binaryRepresentation.subList(posParameterSubtype,
                UnsignedInteger.length()));
        int posErrorCode = posParameterSubtype + UnsignedInteger.length();
        errorCode = new MotoConnectionErrorType(binaryRepresentation.subList(posErrorCode,
                MotoConnectionErrorType.length()));
        int posErrorDescription = posErrorCode + MotoConnectionErrorType.length();
        
        // The description starts right after the fixed-width error code, and its count prefix sits
        // at that same position.
        int posDataLength = posErrorDescription;
        short dataLen = (new UnsignedShort(binaryRepresentation.subList(posDataLength,
                UnsignedShort.length()))).toShort();
        // length prefix plus the string bits
        int lenOfData = dataLen * UTF8String_UTF_8.length() + UnsignedShort.length();
        // The slice keeps the count prefix, so UTF8String_UTF_8 is built from prefix and
        // characters together; for a count of 5 it spans 5 × UTF8String_UTF_8.length() bits plus
        // the prefix width.
        errorDescription = new UTF8String_UTF_8(binaryRepresentation.subList(posDataLength,
                lenOfData));
        
        //Calculate remaining bits within last byte and ignore them        
        int remainingBits = lenOfData % 8;
        
    }
    
    public void setErrorCode(MotoConnectionErrorType errorCode)
    {
        this.errorCode = errorCode;
    }
       
    public void setErrorDescription(UTF8String_UTF_8 errorDescription)
      {
        this.errorDescription = errorDescription;
    }   
    
    
    public MotoConnectionErrorType getErrorCode()
    {
        return this.errorCode;
    }
       
    public UTF8String_UTF_8 getErrorDescription()
      {
        return this.errorDescription;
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
