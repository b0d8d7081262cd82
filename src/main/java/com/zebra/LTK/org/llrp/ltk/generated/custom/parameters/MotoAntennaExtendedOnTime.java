/*
 * Carries a single UnsignedShort extended on-time value as a vendor Custom parameter and converts
 * it to and from an LLRP bit list. Encoding writes the 32-bit vendor identifier, the 32-bit
 * subtype and then the value. Decoding reads them back starting at bits 0, 32 and 64.
 * MotoAntennaConfig builds instances of this class from a sub-range of its own bit list, and that
 * sub-range includes this parameter's header.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;

public class MotoAntennaExtendedOnTime extends Custom {
    /**
     * This is the same value as the 0x2cb stored by the no-argument constructor.
     */
    public static final int PARAMETER_SUBTYPE = 715;

    private static final Logger LOGGER = Logger.getLogger(MotoAntennaExtendedOnTime.class);

    protected UnsignedShort extendedOnTime ;

    public MotoAntennaExtendedOnTime () {
        vendorIdentifier= new UnsignedInteger(0xa1);
        // 0x2cb is 715, which matches PARAMETER_SUBTYPE.
        parameterSubtype= new UnsignedInteger(0x2cb);
    }

    /**
     * The Custom is encoded and re-decoded, so its payload is parsed as the on-time value.
     */
    public MotoAntennaExtendedOnTime (final Custom custom) {
        decodeBinary(custom.encodeBinary());
    }
      public MotoAntennaExtendedOnTime(LLRPBitList list) {
        decodeBinary(list);
    }

    public LLRPBitList encodeBinarySpecific() {
        LLRPBitList resultBits = new LLRPBitList();

        if (vendorIdentifier == null) {
            LOGGER.warn(" vendorIdentifier not set");
        };
        LLRPBitList vendorIdentifierBits = vendorIdentifier.encodeBinary(); // 32 bits
        resultBits.append(vendorIdentifierBits);

        if (parameterSubtype == null) {
            LOGGER.warn(" parameterSubtype not set");
        };
        LLRPBitList   parameterSubtypeBits = parameterSubtype.encodeBinary();  // 32
        resultBits.append(  parameterSubtypeBits);



        if (extendedOnTime == null) {
            LOGGER.warn(" extendedOnTime not set");
        }
        // The on-time value is the last field and starts at bit 64, right after the two header
        // words.
        LLRPBitList   extendedOnTimeBits = extendedOnTime.encodeBinary();
        resultBits.append(  extendedOnTimeBits);





        return resultBits;
    }


    protected void decodeBinarySpecific(final LLRPBitList list) {
        int offset = 0;


        vendorIdentifier= new UnsignedInteger(  list.subList(offset, UnsignedInteger.length()));
        offset += UnsignedInteger.length();

        parameterSubtype= new UnsignedInteger(  list.subList(offset, UnsignedInteger.length()));
        offset += UnsignedInteger.length();



        // Exactly UnsignedShort.length() bits are taken after the header. Any further bits in the
        // list are ignored.
        extendedOnTime= new UnsignedShort(  list.subList(offset, UnsignedShort.length()));
        offset += UnsignedShort.length();


    }


    /**
     * The setter stores the reference directly, and encoding needs it to be non-null.
     */
    public void setExtendedOnTime(UnsignedShort extendedOnTime) {
        this.extendedOnTime = extendedOnTime;
    }



    public UnsignedShort getExtendedOnTime() {
        return extendedOnTime;
    }



    /**
     * Nothing is added to the counter, so this returns 0.
     */
    public static Integer length() { // in bits
        int i=0;


        return i;
    }


    public String getName() {
        return "$parameter.Name";
    }
}
