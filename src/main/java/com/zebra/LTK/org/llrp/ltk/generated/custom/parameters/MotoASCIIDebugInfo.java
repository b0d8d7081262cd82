/*
 * Carries a single UTF-8 string as a vendor Custom parameter and converts it to and from an LLRP
 * bit list. Encoding writes the 32-bit vendor identifier, the 32-bit subtype and then the string's
 * own encoding. Decoding reads the two header words and then uses the string's 16-bit-wide
 * character-count prefix to work out how many bits belong to the string. The no-argument
 * constructor presets the header, so a caller only needs to set the string.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UTF8String_UTF_8;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;

public class MotoASCIIDebugInfo extends Custom {
    public static final int PARAMETER_SUBTYPE = 800;

    private static final Logger LOGGER = Logger.getLogger(MotoASCIIDebugInfo.class);

    protected UTF8String_UTF_8 aSCIIData ;

    public MotoASCIIDebugInfo () {
        vendorIdentifier= new UnsignedInteger(0xa1);
        // 0x320 is 800, which matches PARAMETER_SUBTYPE.
        parameterSubtype= new UnsignedInteger(0x320);
    }

    public MotoASCIIDebugInfo(LLRPBitList list) {
        decodeBinary(list);
    }

    /**
     * The Custom is encoded and its bits are decoded again, so its payload is read as the string
     * field.
     */
    public MotoASCIIDebugInfo (final Custom custom) {
        decodeBinary(custom.encodeBinary());
    }


    public LLRPBitList encodeBinarySpecific() {
        LLRPBitList resultBits = new LLRPBitList();

        if (vendorIdentifier == null) {
            LOGGER.warn(" vendorIdentifier not set");
        }
        ;
        LLRPBitList vendorIdentifierBits = vendorIdentifier.encodeBinary(); // 32 bits
        resultBits.append(vendorIdentifierBits);

        if (parameterSubtype == null) {
            LOGGER.warn(" parameterSubtype not set");
        }
        ;
        LLRPBitList parameterSubtypeBits = parameterSubtype.encodeBinary();  // 32
        resultBits.append(parameterSubtypeBits);

        if (aSCIIData == null) {
            LOGGER.warn(" aSCIIData not set");
        }
        // The string's encoding includes its count prefix, which is the layout
        // decodeBinarySpecific expects at bit 64.
        LLRPBitList aSCIIDataBits = aSCIIData.encodeBinary();
        resultBits.append(aSCIIDataBits);


        return resultBits;
    }


    protected void decodeBinarySpecific(final LLRPBitList list) {
        int offset = 0;


        vendorIdentifier = new UnsignedInteger(list.subList(offset, UnsignedInteger.length()));
        offset += UnsignedInteger.length();

        parameterSubtype = new UnsignedInteger(list.subList(offset, UnsignedInteger.length()));
        offset += UnsignedInteger.length();

        // character count prefix, then the characters themselves
        short ct = (new UnsignedShort(list.subList(offset, UnsignedShort.length()))).toShort();
        // The span is the count prefix plus one character width per character. For example, if
        // UnsignedShort.length() were 16 and the character width were 8, a count of 5 would give
        // 16 + 40 = 56 bits.
        int fieldLength = UTF8String_UTF_8.length() * ct + UnsignedShort.length();
        // The subList starts at the count prefix, not after it, so the string constructor receives
        // its own length field too. The offset is not advanced because no field follows.
        aSCIIData = new UTF8String_UTF_8(list.subList(offset, fieldLength));


    }

    public void setASCIIData(UTF8String_UTF_8 aSCIIData) {
        this.aSCIIData = aSCIIData;
    }

    public UTF8String_UTF_8 getASCIIData() {
        return this.aSCIIData;
    }


    /**
     * Nothing is added to the counter, so this returns 0.
     */
    public static Integer length() { // in bits
        int i = 0;

        return i;
    }

    public String getName() {
        return "$parameter.Name";
    }
}
