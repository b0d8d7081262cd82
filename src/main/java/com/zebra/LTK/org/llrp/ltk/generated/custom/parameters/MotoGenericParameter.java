/*
 * Builds and parses a vendor custom parameter carrying a parameter number and a count-prefixed bit
 * array. encodeBinarySpecific writes the vendor identifier, subtype, paramNumber and motoParam in
 * that order, and decodeBinarySpecific reads them back with a bit offset.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.BitArray_HEX;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;

public class MotoGenericParameter extends Custom  {


  public static final int PARAMETER_SUBTYPE =600;


   private static final Logger LOGGER = Logger.getLogger(MotoGenericParameter.class);

   protected UnsignedShort paramNumber;
   /**
    * Stored with its leading count, which decoding uses to size the array.
    */
   protected BitArray_HEX motoParam;


   public MotoGenericParameter() {
       // Leaves paramNumber and motoParam null; both must be set before encoding, which throws
       // after logging a missing field.
       vendorIdentifier = new UnsignedInteger(161);
       parameterSubtype = new UnsignedInteger(600);
   }

   public MotoGenericParameter(LLRPBitList list) {
     decodeBinary(list);
   }

   public MotoGenericParameter(Custom unknownCustomParameter) {
         decodeBinary(unknownCustomParameter.encodeBinary());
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
     if(paramNumber==null) {
        LOGGER.warn(" paramNumber not set");
     }
     resultbits.append(paramNumber.encodeBinary());
     if(motoParam==null) {
        LOGGER.warn(" motoParam not set");
     }
     resultbits.append(motoParam.encodeBinary());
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
                     paramNumber = new UnsignedShort(list.subList( offset,UnsignedShort.length()));
                     offset += UnsignedShort.length();

                           // the array field includes its leading count
                           int wordCount = new UnsignedShort(list.subList(offset , UnsignedShort.length())).toShort();
                           // The span is the 16-bit count plus wordCount elements of
                           // BitArray_HEX.length() bits each; with a wordCount of 5, that is
                           // UnsignedShort.length() plus five element lengths.
                           int dataLength = BitArray_HEX.length() * wordCount + UnsignedShort.length();
                           motoParam = new BitArray_HEX(list.subList( offset,dataLength));
                           offset += dataLength;


                           // TODO align on byte
                           if (offset % 8 != 0) {
                               // Pads offset to the next multiple of 8; for example, 81 becomes
                               // 88.
                               offset += (8 - (offset % 8));
                           }

     }

     /**
     * Set the data
     */
     public void setParamNumber( UnsignedShort value){
        paramNumber = value;
     }
     /**
     * Set the data
     */
     public void setMotoParam( BitArray_HEX value){
        motoParam = value;
     }
     /**
     * Get the data
     */
     public UnsignedShort getParamNumber(){
        return paramNumber;
     }
     /**
     * Get the data
     */
     public BitArray_HEX getMotoParam(){
        return motoParam;
     }
     public  static Integer length() {
       return  0;
     }

    @Override
    public String getName() {
        return "$parameter.Name";
    }
}
