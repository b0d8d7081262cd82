/*
 * Builds and parses a vendor custom param spec holding a single GenericParameterType value
 * followed by 32 reserved bits. MotoGenericCustomOpSpec decodes any nested param spec whose
 * subtype is not MotoGenericParamData's as this class. Encoding and decoding use the same fixed
 * order: vendor identifier, subtype, parameter, reserved bits.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.custom.enumerations.GenericParameterType;
import com.zebra.LTK.org.llrp.ltk.generated.custom.interfaces.MotoGenericParamSpec;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.BitList;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;

public class MotoGenericParamValue extends Custom implements  MotoGenericParamSpec{


  public static final int PARAMETER_SUBTYPE =1012;


   private static final Logger LOGGER = Logger.getLogger(MotoGenericParamValue.class);

   protected GenericParameterType parameter;
   /**
    * Has no setter; it is written after parameter on encode and skipped by length on decode.
    */
   private BitList reserved0 = new BitList(32);


   public MotoGenericParamValue() {
       // Sets only the header values; parameter must be set before encoding, because the null
       // check logs and the encodeBinary call then throws.
       vendorIdentifier = new UnsignedInteger(161);
       parameterSubtype = new UnsignedInteger(1012);
   }

   public MotoGenericParamValue(Custom unknownCustomParameter) {
         decodeBinary(unknownCustomParameter.encodeBinary());
   }

   public MotoGenericParamValue(LLRPBitList list) {
     decodeBinary(list);
   }

   @Override
   public LLRPBitList encodeBinarySpecific() {
     LLRPBitList resultbits = new LLRPBitList();
     if(vendorIdentifier==null) {
        LOGGER.warn(" vendorIdentifier not set");
     }
     resultbits.append(vendorIdentifier.encodeBinary());
     if(parameterSubtype==null) {
        LOGGER.warn(" parameterSubtype not set");
     }
     resultbits.append(parameterSubtype.encodeBinary());
     if(parameter==null) {
        LOGGER.warn(" parameter not set");
     }
     resultbits.append(parameter.encodeBinary());
     resultbits.append(reserved0.encodeBinary());
     return resultbits;
  }


     @Override
     protected void decodeBinarySpecific(LLRPBitList list) {
       int offset = 0;
                     // subList takes a start position and a length
                     vendorIdentifier = new UnsignedInteger(list.subList( offset,UnsignedInteger.length()));
                     offset += UnsignedInteger.length();
                     parameterSubtype = new UnsignedInteger(list.subList( offset,UnsignedInteger.length()));
                     offset += UnsignedInteger.length();
                     // Steps past the value by GenericParameterType.length(), so the reserved bits
                     // are found at a fixed position after it.
                     parameter = new GenericParameterType(list.subList( offset,GenericParameterType.length()));
                     offset += GenericParameterType.length();
                     offset+= reserved0.length();

     }

     /**
     * Set the data
     */
     public void setParameter( GenericParameterType value){
        parameter = value;
     }
     /**
     * Get the data
     */
     public GenericParameterType getParameter(){
        return parameter;
     }
     public  static Integer length() {
       return  0;
     }

    @Override
    public String getName() {
        return "$parameter.Name";
    }
}
