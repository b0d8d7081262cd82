/*
 * Builds and parses the vendor custom param spec whose subtype MotoGenericCustomOpSpec checks when
 * it decodes nested param specs. Its layout is the vendor identifier, subtype, a 16-bit
 * numberOfBits and a count-prefixed data field. Implementing MotoGenericParamSpec lets it sit in
 * MotoGenericCustomOpSpec's param-spec list alongside MotoGenericParamValue.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.custom.interfaces.MotoGenericParamSpec;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.BytesToEnd_HEX;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShortArray_HEX;

public class MotoGenericParamData extends Custom implements  MotoGenericParamSpec{


  public static final int PARAMETER_SUBTYPE =1011;


   private static final Logger LOGGER = Logger.getLogger(MotoGenericParamData.class);

   /**
    * numberOfBits is carried as a separate field; decoding sizes data from data's own word count,
    * not from this value.
    */
   protected UnsignedShort numberOfBits;
   protected BytesToEnd_HEX data;


   public MotoGenericParamData() {
       // Only the header values are set here; numberOfBits and data must be set before encoding,
       // which throws on a null field after logging.
       vendorIdentifier = new UnsignedInteger(161);
       parameterSubtype = new UnsignedInteger(1011);
   }

   public MotoGenericParamData(LLRPBitList list) {
     decodeBinary(list);
   }

   public MotoGenericParamData(Custom unknownCustomParameter) {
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
     if(numberOfBits==null) {
        LOGGER.warn(" numberOfBits not set");
     }
     resultbits.append(numberOfBits.encodeBinary());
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
                     numberOfBits = new UnsignedShort(list.subList( offset,UnsignedShort.length()));
                     offset += UnsignedShort.length();

                           // the data field includes its leading word count
                           int wordCount = new UnsignedShort(list.subList(offset , UnsignedShort.length())).toShort();
                           // The data span includes its leading 16-bit count: a wordCount of 4
                           // yields UnsignedShort.length() plus four
                           // UnsignedShortArray_HEX.length() units.
                           int dataLength = UnsignedShortArray_HEX.length() * wordCount + UnsignedShort.length();
                           data = new BytesToEnd_HEX(list.subList( offset,dataLength));
                           offset += dataLength;


                           // TODO align on byte
                           if (offset % 8 != 0) {
                               // Rounds offset up to a byte boundary; for example, 45 becomes 48.
                               offset += (8 - (offset % 8));
                           }

     }

     /**
     * Set the data
     */
     public void setNumberOfBits( UnsignedShort value){
        numberOfBits = value;
     }
     /**
     * Set the data
     */
     @Override
     public void setData( BytesToEnd_HEX value){
        // Overrides the inherited data setter, so a value set through a Custom reference is the
        // one encoded here.
        data = value;
     }
     /**
     * Get the data
     */
     public UnsignedShort getNumberOfBits(){
        return numberOfBits;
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
