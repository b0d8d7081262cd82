/*
 * Models a vendor-specific Custom parameter that carries one DiagnosticsType value, and converts
 * it to and from an LLRP bit list. encodeBinarySpecific writes the 32-bit vendor identifier, then
 * the 32-bit parameter subtype, then the diagnostics type. decodeBinarySpecific reads the same
 * three fields back in that order, so the two methods must change together. The no-argument
 * constructor presets both header fields, which leaves only the diagnostics type for the caller to
 * supply through the setter.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.custom.enumerations.DiagnosticsType;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;

public class MOTO_STOP_READER_DIAGNOSTICS extends Custom {
    /**
     * This is the same value as the 0x385 subtype that the no-argument constructor stores.
     */
    public static final int PARAMETER_SUBTYPE = 901;

    private static final Logger LOGGER = Logger.getLogger(MOTO_STOP_READER_DIAGNOSTICS.class);


    protected DiagnosticsType diagnosticsTypeParam ;

    public MOTO_STOP_READER_DIAGNOSTICS () {
        vendorIdentifier= new UnsignedInteger(0xa1);
        // 0x385 is 901, which matches PARAMETER_SUBTYPE, so a freshly built object already
        // identifies itself as this parameter.
        parameterSubtype= new UnsignedInteger(0x385);
    }

    public MOTO_STOP_READER_DIAGNOSTICS(LLRPBitList list) {
        decodeBinary(list);
    }

    /**
     * A generic Custom is encoded back to bits and then re-decoded, so its payload is parsed into
     * this class's own fields.
     */
    public MOTO_STOP_READER_DIAGNOSTICS (final Custom custom) {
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



        if (diagnosticsTypeParam == null) {
            LOGGER.warn(" diagnosticsTypeParam not set");
        }
        // The diagnostics type is appended last, after the two 32-bit header words, so
        // decodeBinarySpecific looks for it at bit 64.
        LLRPBitList   diagnosticsTypeParamBits = diagnosticsTypeParam.encodeBinary();
        resultBits.append(  diagnosticsTypeParamBits);





        return resultBits;
    }


    protected void decodeBinarySpecific(final LLRPBitList list) {
        int offset = 0;


        vendorIdentifier= new UnsignedInteger(  list.subList(offset, UnsignedInteger.length()));
        offset += UnsignedInteger.length();

        parameterSubtype= new UnsignedInteger(  list.subList(offset, UnsignedInteger.length()));
        offset += UnsignedInteger.length();



        // Reading starts at bit 64 (two UnsignedIntegers of 32 bits each) and takes
        // DiagnosticsType.length() bits; any trailing bits in the list are not read.
        diagnosticsTypeParam=new DiagnosticsType(list.subList(offset, DiagnosticsType.length()));
        offset += DiagnosticsType.length();


    }


    public void setDiagnosticsTypeParam(DiagnosticsType diagnosticsTypeParam) {
        this.diagnosticsTypeParam = diagnosticsTypeParam;
    }



    public DiagnosticsType getDiagnosticsTypeParam() {
        return diagnosticsTypeParam;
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
