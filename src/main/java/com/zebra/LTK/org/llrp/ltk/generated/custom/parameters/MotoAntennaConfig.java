/*
 * Groups up to four optional antenna sub-parameters under a vendor Custom header and converts them
 * to and from an LLRP bit list. Encoding writes the two 32-bit header words and then each non-null
 * sub-parameter, in a fixed order: stop condition, physical port config, query config, extended
 * on-time. Decoding walks the bits after the header with one shared offset. For each of the four
 * slots, in that same order, it reads the next parameter's header to learn its type and span,
 * builds the object only when the type matches, and moves the offset past it. A sub-parameter that
 * appears out of this order is not picked up.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.SignedShort;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;

public class MotoAntennaConfig extends Custom {
    public static final int PARAMETER_SUBTYPE = 703;

    private static final Logger LOGGER = Logger.getLogger(MotoAntennaConfig.class);

    private MotoAntennaStopCondition motoAntennaStopCondition ;
    private MotoAntennaPhysicalPortConfig motoAntennaPhysicalPortConfig ;
    private MotoAntennaQueryConfig motoAntennaQueryConfig ;
    private MotoAntennaExtendedOnTime motoAntennaExtendedOnTime ;

    public MotoAntennaConfig () {
        vendorIdentifier= new UnsignedInteger(0xa1);
        // 0x2bf is 703, which matches PARAMETER_SUBTYPE.
        parameterSubtype= new UnsignedInteger(0x2bf);
    }

    public MotoAntennaConfig(LLRPBitList list) {
        decodeBinary(list);
    }
    /**
     * The Custom is encoded and re-decoded, so its trailing bits are parsed into the four
     * sub-parameter slots.
     */
    public MotoAntennaConfig (final Custom custom) {
        decodeBinary(custom.encodeBinary());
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


        // Each sub-parameter is optional. A null field writes nothing, so the encoding can be just
        // the 64 header bits. The order of these four blocks is the order in which
        // decodeBinarySpecific looks for them.
        if (motoAntennaStopCondition != null) {
            LOGGER.info(" motoAntennaStopCondition not set");
            LLRPBitList motoAntennaStopConditionBits = motoAntennaStopCondition.encodeBinary();;
            resultBits.append(motoAntennaStopConditionBits);
        }

        if (motoAntennaPhysicalPortConfig != null) {
            LOGGER.info(" motoAntennaPhysicalPortConfig not set");
            LLRPBitList motoAntennaPhysicalPortConfigBits = motoAntennaPhysicalPortConfig.encodeBinary();;
            resultBits.append(motoAntennaPhysicalPortConfigBits);
        }

        if (motoAntennaQueryConfig != null) {
            LOGGER.info(" motoAntennaQueryConfig not set");
            LLRPBitList motoAntennaQueryConfigBits = motoAntennaQueryConfig.encodeBinary();;
            resultBits.append(motoAntennaQueryConfigBits);
        }

        if (motoAntennaExtendedOnTime != null) {
            LOGGER.info(" motoAntennaExtendedOnTime not set");
            LLRPBitList motoAntennaExtendedOnTimeBits = motoAntennaExtendedOnTime.encodeBinary();;
            resultBits.append(motoAntennaExtendedOnTimeBits);
         }




        return resultBits;
    }

    protected void decodeBinarySpecific(final LLRPBitList list) {
        int offset = 0;


        vendorIdentifier= new UnsignedInteger(  list.subList(offset, UnsignedInteger.length()));
        offset += UnsignedInteger.length();

        parameterSubtype= new UnsignedInteger(  list.subList(offset, UnsignedInteger.length()));
        offset += UnsignedInteger.length();

        // parameterType and subParameterLength are shared by all four slots. subParameterLength
        // keeps the previous slot's value unless it is assigned again below.
        SignedShort parameterType ;
        int subParameterLength = 0;
        // Each slot runs only while unread bits remain, so a list that ends early leaves the later
        // fields null.
        if (offset < list.length()) {

            // first bit set: TV-encoded, 7-bit type follows
            if (list.get(offset))
            {
                 // The 7 bits after the leading flag bit are taken as the type number.
                 parameterType=
                        new SignedShort(  list.subList(offset+1, 7));
            }
            else
            {
                // skip over 6 bit unused reserved field
                parameterType=
                new SignedShort(  list.subList(offset + 6, 10));
                // The length field starts 16 bits in (6 reserved bits plus 10 type bits) and
                // counts bytes, so it is multiplied by 8. For example, a length of 12 gives 96
                // bits, and that span covers the sub-parameter's own header.
                subParameterLength  =
                ((new UnsignedShort(list.subList(offset + 6+10, UnsignedShort.length()))).toShort()) * 8;
             }
            // Only a matching type number is decoded. On a mismatch the offset stays where it is,
            // so the next slot inspects the same bits for its own type.
            if (parameterType.equals(MotoAntennaStopCondition.TYPENUM)) {
                 if (list.get(offset))
                {
                    // For the TV form, the span comes from the class's static length() rather than
                    // from the bits.
                    subParameterLength = MotoAntennaStopCondition.length();
                }
                // The subList starts at the sub-parameter's header, which the constructor decodes
                // along with its body.
                motoAntennaStopCondition= new MotoAntennaStopCondition( list.subList(offset, subParameterLength));
                offset += subParameterLength;
            }else{
                // The field is still null here, so the message logged is "parameter null not set".
                LOGGER.info( "parameter "+ motoAntennaStopCondition + " not set");}
        }

        // The second slot parses the header in the same way and looks for
        // MotoAntennaPhysicalPortConfig at the current offset.
        if (offset < list.length()) {

        if (list.get(offset))
        {
        parameterType=
                new SignedShort(  list.subList(offset+1, 7));
        }
        else
        {
        // skip over 6 bit unused reserved field
        parameterType=
                new SignedShort(  list.subList(offset + 6, 10));
        subParameterLength  =
                ((new UnsignedShort(list.subList(offset + 6+10, UnsignedShort.length()))).toShort()) * 8;
        }
        if (parameterType.equals(MotoAntennaPhysicalPortConfig.TYPENUM)) {
        if (list.get(offset))
        {
        subParameterLength = MotoAntennaPhysicalPortConfig.length();
        }
        motoAntennaPhysicalPortConfig= new MotoAntennaPhysicalPortConfig( list.subList(offset, subParameterLength));
        offset += subParameterLength;
        }else{
        LOGGER.info( "parameter "+ motoAntennaPhysicalPortConfig + " not set");}
        }

        // The third slot looks for MotoAntennaQueryConfig at whatever offset the earlier slots
        // left.
        if (offset < list.length()) {

        if (list.get(offset))
        {
        parameterType=
                new SignedShort(  list.subList(offset+1, 7));
        }
        else
        {
        // skip over 6 bit unused reserved field
        parameterType=
                new SignedShort(  list.subList(offset + 6, 10));
        subParameterLength  =
                ((new UnsignedShort(list.subList(offset + 6+10, UnsignedShort.length()))).toShort()) * 8;
        }
        if (parameterType.equals(MotoAntennaQueryConfig.TYPENUM)) {
        if (list.get(offset))
        {
        subParameterLength = MotoAntennaQueryConfig.length();
        }
        motoAntennaQueryConfig= new MotoAntennaQueryConfig( list.subList(offset, subParameterLength));
        offset += subParameterLength;
        }else{
        LOGGER.info( "parameter "+ motoAntennaQueryConfig + " not set");}
        }

        // The fourth slot looks for MotoAntennaExtendedOnTime. Any bits left after this slot are
        // not read.
        if (offset < list.length()) {



            if (list.get(offset))
            {
                parameterType=
                        new SignedShort(  list.subList(offset+1, 7));
            }
            else
            {
                // skip over 6 bit unused reserved field
                parameterType=
                        new SignedShort(  list.subList(offset + 6, 10));
                subParameterLength  =
                        ((new UnsignedShort(list.subList(offset + 6+10, UnsignedShort.length()))).toShort()) * 8;
            }
            if (parameterType.equals(MotoAntennaExtendedOnTime.TYPENUM)) {
                if (list.get(offset))
                {
                    subParameterLength = MotoAntennaExtendedOnTime.length();
                }
                motoAntennaExtendedOnTime= new MotoAntennaExtendedOnTime( list.subList(offset, subParameterLength));
                offset += subParameterLength;
            }else{
                LOGGER.info( "parameter "+ motoAntennaExtendedOnTime + " not set");}
        }


    }


    /**
     * The setters store the object as given. Passing null removes that sub-parameter from the next
     * encoding.
     */
    public void setMotoAntennaStopCondition(MotoAntennaStopCondition motoAntennaStopCondition) {
        this.motoAntennaStopCondition = motoAntennaStopCondition;
    }



    public void setMotoAntennaPhysicalPortConfig(MotoAntennaPhysicalPortConfig motoAntennaPhysicalPortConfig) {
        this.motoAntennaPhysicalPortConfig = motoAntennaPhysicalPortConfig;
    }



    public void setMotoAntennaQueryConfig(MotoAntennaQueryConfig motoAntennaQueryConfig) {
        this.motoAntennaQueryConfig = motoAntennaQueryConfig;
    }



    public void setMotoAntennaExtendedOnTime(MotoAntennaExtendedOnTime motoAntennaExtendedOnTime) {
        this.motoAntennaExtendedOnTime = motoAntennaExtendedOnTime;
    }





    /**
     * The getters return null when the sub-parameter was neither set nor found while decoding.
     */
    public MotoAntennaStopCondition getMotoAntennaStopCondition() {
        return motoAntennaStopCondition;
    }



    public MotoAntennaPhysicalPortConfig getMotoAntennaPhysicalPortConfig() {
        return motoAntennaPhysicalPortConfig;
    }



    public MotoAntennaQueryConfig getMotoAntennaQueryConfig() {
        return motoAntennaQueryConfig;
    }



    public MotoAntennaExtendedOnTime getMotoAntennaExtendedOnTime() {
        return motoAntennaExtendedOnTime;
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
