/*
 * Holds a vendor-specific Custom parameter that nests a full ROSpec, a flag bit with seven
 * reserved bits, and any number of AccessSpec parameters. Encoding appends the fixed fields, then
 * the ROSpec, then each AccessSpec in list order. Decoding reads the fixed fields from bit 0 and
 * parses the ROSpec as either TV or TLV, depending on its first bit. It then treats every
 * remaining bit as a run of TLV AccessSpecs, each sized by its own length field, with one cursor
 * moving through the ROSpec and then the AccessSpecs.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.AccessSpec;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.ROSpec;
import com.zebra.LTK.org.llrp.ltk.types.Bit;
import com.zebra.LTK.org.llrp.ltk.types.BitList;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.SignedShort;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;

import java.util.LinkedList;
import java.util.List;

public class MotoDefaultSpec extends Custom
{
    public static final int PARAMETER_SUBTYPE = 102;

    private static final Logger LOGGER = Logger.getLogger(MotoDefaultSpec.class);

    protected Bit useDefaultSpecForAutoMode;
    // Reserved
    private BitList reserved0 = new BitList(7);
    /**
     * Nested parameter encoded straight after the reserved bits; decoding sets it only when the
     * type found there matches ROSpec.TYPENUM.
     */
    private ROSpec rOSpec;
    /**
     * A List keeps insertion order, which is the order in which AccessSpecs are written and read
     * back.
     */
    private List<AccessSpec> accessSpecList;

    public MotoDefaultSpec()
    {
        
        vendorIdentifier = new UnsignedInteger(161);
        
        parameterSubtype = new UnsignedInteger(102);
        
        // Starts empty, so encoding with no AccessSpecs added writes only the fixed fields and the
        // ROSpec.
        accessSpecList = new LinkedList<AccessSpec>();  
    }

    public MotoDefaultSpec(LLRPBitList binaryRepresentation)
    {
        decodeBinary(binaryRepresentation);
    }
    
    public MotoDefaultSpec( Custom custom )
    {
        decodeBinary( custom.encodeBinary() );
    }

    public LLRPBitList encodeBinarySpecific()
    {
        LLRPBitList encodedMotoDefaultSpec = new LLRPBitList();

        if (vendorIdentifier == null)
        {
            LOGGER.warn(" vendorIdentifier not set");

        }
        encodedMotoDefaultSpec
                .append(vendorIdentifier.encodeBinary());

        if (parameterSubtype == null)
        {
            LOGGER.warn(" parameterSubtype not set");

        }
        encodedMotoDefaultSpec
                .append(parameterSubtype.encodeBinary());
        
        if (useDefaultSpecForAutoMode == null)
        {
            LOGGER.warn(" useDefaultSpecForAutoMode not set");

        }
        encodedMotoDefaultSpec.append(useDefaultSpecForAutoMode
                .encodeBinary());
        
        // Decoding skips exactly reserved0.length() bits here, so the nested ROSpec is found where
        // it was written.
        encodedMotoDefaultSpec.append(reserved0.encodeBinary());
        
        if (rOSpec == null)
        {
            LOGGER.warn(" rOSpec not set");

        }
        encodedMotoDefaultSpec
                .append(rOSpec.encodeBinary());

        if (accessSpecList == null)
        {
            LOGGER.info(" accessSpecList not set");

        }
        // AccessSpecs are written back to back with no count; the decoder finds their end by
        // running to the end of the bit list.
        for (AccessSpec acc : accessSpecList)
        {
            encodedMotoDefaultSpec
                    .append(acc.encodeBinary());
        }
        return encodedMotoDefaultSpec;

    }

    protected void decodeBinarySpecific(LLRPBitList binaryRepresentation)
    {
        int posVendorIdentifier = 0;
        vendorIdentifier = new UnsignedInteger(binaryRepresentation.subList(posVendorIdentifier,
                UnsignedInteger.length()));
        int posParameterSubtype = posVendorIdentifier + UnsignedInteger.length();
        parameterSubtype = new UnsignedInteger(binaryRepresentation.subList(posParameterSubtype,
                UnsignedInteger.length()));
        int posUseDefaultSpecForAutoMode = posParameterSubtype + UnsignedInteger.length();
        useDefaultSpecForAutoMode = new Bit(binaryRepresentation.subList(posUseDefaultSpecForAutoMode,
                Bit.length()));
        int posReserved0 = posUseDefaultSpecForAutoMode + Bit.length();
        int posROSpec = posReserved0 + reserved0.length();
        SignedShort typeROSpec = null;
        int lengthROSpec = 0;
        // first bit set: TV-encoded parameter, otherwise TLV with explicit byte length
        if ((Boolean) binaryRepresentation.get(posROSpec)) {
          typeROSpec = new SignedShort(binaryRepresentation.subList(posROSpec + 1, 7));
        } else {
          typeROSpec = new SignedShort(binaryRepresentation.subList(posROSpec + 6, 10));
          // The length field counts bytes, and masking with 0xFFFF maps the signed short to
          // 0..65535 before scaling by 8, so a field of 40 gives 320 bits and 0x8000 gives 262144
          // bits rather than a negative size.
          lengthROSpec = ((new UnsignedShort(binaryRepresentation.subList(posROSpec + 16,
            Short.SIZE))).toShort() & 0xFFFF) * Byte.SIZE;
        }
        if (typeROSpec.equals(ROSpec.TYPENUM)) {
          // A TV-encoded ROSpec has no length field, so its fixed ROSpec.length() is used instead.
          lengthROSpec = (Boolean)binaryRepresentation.get(
            posROSpec) ? ROSpec.length()
            : lengthROSpec;
          rOSpec = new ROSpec(binaryRepresentation.subList(posROSpec,
            lengthROSpec));
          // Advancing by the ROSpec's size leaves the cursor on the first AccessSpec.
          posROSpec += lengthROSpec;
        }
        else {
            LOGGER.warn("parameter " + rOSpec + " not set but it is not optional");

        }
        // The list is rebuilt on each decode, which drops any entries set before.
        accessSpecList = new LinkedList<AccessSpec>();
        // Each pass consumes one AccessSpec, reading only the TLV header form, with no check for a
        // TV first bit.
        while (posROSpec < binaryRepresentation.length()) {
                SignedShort typeAccessSpec = new SignedShort(binaryRepresentation.subList(posROSpec + 6, 10));
                AccessSpec value = null;
                int lengthAccessSpec = ((new UnsignedShort(binaryRepresentation.subList(posROSpec + 16,
                        Short.SIZE))).toShort() & 0xFFFF) * Byte.SIZE;
                // A zero or negative length, or one that runs past the end of the input, stops
                // parsing and keeps the AccessSpecs read so far; without this a zero length would
                // loop forever on the same position.
                if (lengthAccessSpec <= 0
                        || lengthAccessSpec > binaryRepresentation.length() - posROSpec) {
                    LOGGER.warn("invalid AccessSpec length " + lengthAccessSpec);
                    break;
                }
                value = new AccessSpec(binaryRepresentation.subList(posROSpec,
                        lengthAccessSpec));
                accessSpecList.add(value);
                posROSpec += lengthAccessSpec;
            } // while
        
        
    }
    
    public void setUseDefaultSpecForAutoMode(Bit useDefaultSpecForAutoMode)
    {
        this.useDefaultSpecForAutoMode = useDefaultSpecForAutoMode;
    }
    public void setROSpec(
      ROSpec rOSpec) {
      this.rOSpec = rOSpec;
    }
    /**
     * Accepts null, in which case addToAccessSpecList creates a fresh list on the next add.
     */
    public void setAccessSpecList(List<AccessSpec> accessSpecList)
    {
        this.accessSpecList = accessSpecList;
    }
   
    
    
    public Bit getUseDefaultSpecForAutoMode()
    {
        return this.useDefaultSpecForAutoMode;
    }
    public ROSpec getROSpec() {
      return this.rOSpec;
    }
    public List<AccessSpec> getAccessSpecList()
    {
        return this.accessSpecList;
    }
    /**
     * Creates the list lazily because setAccessSpecList may have left it null.
     */
    public void addToAccessSpecList(AccessSpec acc)
    {
        if (this.accessSpecList == null)
        {
            this.accessSpecList = new LinkedList<AccessSpec>();
        }
        this.accessSpecList.add(acc);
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
