/*
 * Builds and parses a vendor custom parameter that reports an operation result. Its layout is the
 * vendor identifier, subtype, a result enumeration, the op spec ID and a count-prefixed data
 * field. Encoding appends the fields in that order, and decoding reads them back by advancing a
 * bit offset through the same order.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.custom.enumerations.MotoOpSpecResultType;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.BytesToEnd_HEX;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShortArray_HEX;

public class MotoGenericCustomOpSpecResult extends Custom  {


  public static final int PARAMETER_SUBTYPE =1014;


   private static final Logger LOGGER = Logger.getLogger(MotoGenericCustomOpSpecResult.class);

   /**
    * The result's width comes from MotoOpSpecResultType.length(), which decoding uses to step past
    * it.
    */
   protected MotoOpSpecResultType result;
   protected UnsignedShort opSpecID;
   protected BytesToEnd_HEX data;


   public MotoGenericCustomOpSpecResult() {
       // Sets only the vendor identifier and subtype; result, opSpecID and data must be set before
       // encodeBinarySpecific, which throws on a null field after logging.
       vendorIdentifier = new UnsignedInteger(161);
       parameterSubtype = new UnsignedInteger(1014);
   }

   public MotoGenericCustomOpSpecResult(LLRPBitList list) {
     decodeBinary(list);
   }

   public MotoGenericCustomOpSpecResult(Custom unknownCustomParameter) {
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
     if(result==null) {
        LOGGER.warn(" result not set");
     }
     resultbits.append(result.encodeBinary());
     if(opSpecID==null) {
        LOGGER.warn(" opSpecID not set");
     }
     resultbits.append(opSpecID.encodeBinary());
     if(data==null) {
        LOGGER.warn(" data not set");
     }
     resultbits.append(data.encodeBinary());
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
                     result = new MotoOpSpecResultType(list.subList( offset,MotoOpSpecResultType.length()));
                     offset += MotoOpSpecResultType.length();
                     opSpecID = new UnsignedShort(list.subList( offset,UnsignedShort.length()));
                     offset += UnsignedShort.length();

                           // the data field includes its leading word count
                           int wordCount = new UnsignedShort(list.subList(offset , UnsignedShort.length())).toShort();
                           // The span covers the 16-bit count plus count words. With a wordCount
                           // of 2, dataLength is UnsignedShort.length() plus two
                           // UnsignedShortArray_HEX.length() units, and the whole span goes to
                           // BytesToEnd_HEX.
                           int dataLength = UnsignedShortArray_HEX.length() * wordCount + UnsignedShort.length();
                           data = new BytesToEnd_HEX(list.subList( offset,dataLength));
                           offset += dataLength;


                           // TODO align on byte
                           if (offset % 8 != 0) {
                               // Rounds offset up to the next multiple of 8; for example, an
                               // offset of 99 becomes 104.
                               offset += (8 - (offset % 8));
                           }

     }

     /**
     * Set the data
     */
     public void setResult( MotoOpSpecResultType value){
        result = value;
     }
     /**
     * Set the data
     */
     public void setOpSpecID( UnsignedShort value){
        opSpecID = value;
     }
     /**
     * Set the data
     */
     @Override
     public void setData( BytesToEnd_HEX value){
        // Overrides the inherited data setter, so data set through a Custom reference lands in the
        // field that encodeBinarySpecific writes.
        data = value;
     }
     /**
     * Get the data
     */
     public MotoOpSpecResultType getResult(){
        return result;
     }
     /**
     * Get the data
     */
     public UnsignedShort getOpSpecID(){
        return opSpecID;
     }
     /**
     * Get the data
     */
     @Override
     public BytesToEnd_HEX getData(){
        return data;
     }
     public  static Integer length() {
       return  0;
     }

    @Override
    public String getName() {
        return "$parameter.Name";
    }
}
