/*
 * Builds and parses a vendor custom parameter describing an operation spec. Its layout is fixed
 * scalar fields, a secure-mode bit padded by 15 reserved bits, three count-prefixed arrays and 64
 * reserved bits, followed by nested param specs and then nested response specs.
 * encodeBinarySpecific appends the fields in that order, and decodeBinarySpecific walks a bit
 * offset through the same order, so the two methods must change together. When decoding, a nested
 * param spec becomes MotoGenericParamData or MotoGenericParamValue according to the subtype in its
 * own header, and everything after the param specs becomes a MotoGenericResponseSpec.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.custom.interfaces.MotoGenericParamSpec;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.Bit;
import com.zebra.LTK.org.llrp.ltk.types.BitList;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.SignedShort;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedIntegerArray;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShortArray_HEX;

import java.util.LinkedList;
import java.util.List;

public class MotoGenericCustomOpSpec extends Custom  {


  /**
   * Same value the no-argument constructor writes into parameterSubtype.
   */
  public static final int PARAMETER_SUBTYPE =1010;


   private static final Logger LOGGER = Logger.getLogger(MotoGenericCustomOpSpec.class);

   protected UnsignedShort opSpecID;
   protected UnsignedInteger accessPassword;
   protected Bit isSecureMode;
   /**
    * isSecureMode is one bit and reserved0 fills the next 15, so together they take 16 bits in the
    * encoding.
    */
   private BitList reserved0 = new BitList(15);
   protected UnsignedShortArray_HEX gen2Command;
   protected UnsignedShortArray_HEX manufacturerID;
   protected UnsignedIntegerArray genericData;
   /**
    * reserved1 and reserved2 add 64 bits after genericData; decoding skips them by length without
    * reading their content.
    */
   private BitList reserved1 = new BitList(32);
   private BitList reserved2 = new BitList(32);
   /**
    * Both nested lists start empty rather than null, so a new object encodes with no nested
    * parameters until some are added.
    */
   private List<MotoGenericParamSpec> motoGenericParamSpecList = new LinkedList<MotoGenericParamSpec>();
   private List<MotoGenericResponseSpec> motoGenericResponseSpecList = new LinkedList<MotoGenericResponseSpec>();


   /**
    * Sets only the vendor identifier and subtype; the scalar and array fields stay null until
    * their setters are called, which encoding requires.
    */
   public MotoGenericCustomOpSpec() {
       vendorIdentifier = new UnsignedInteger(161);
       parameterSubtype = new UnsignedInteger(1010);
   }

   /**
    * Fills every field from an encoded bit list through the inherited decodeBinary.
    */
   public MotoGenericCustomOpSpec(LLRPBitList list) {
     decodeBinary(list);
   }

   public MotoGenericCustomOpSpec(Custom unknownCustomParameter) {
         // Re-encodes a generic Custom parameter and decodes those bits, so a custom parameter
         // read without its specific type can be turned into this class.
         decodeBinary(unknownCustomParameter.encodeBinary());
   }

   @Override
   public LLRPBitList encodeBinarySpecific() {
     LLRPBitList resultbits = new LLRPBitList();
     // Each null check here only logs; the encodeBinary call right after it then throws
     // NullPointerException, so each checked field must be set before encoding.
     if(vendorIdentifier==null) {
        LOGGER.warn(" vendorIdentifier not set");
     }
     resultbits.append(vendorIdentifier.encodeBinary());
     if(parameterSubtype==null) {
        LOGGER.warn(" parameterSubtype not set");
     }
     resultbits.append(parameterSubtype.encodeBinary());
     if(opSpecID==null) {
        LOGGER.warn(" opSpecID not set");
     }
     resultbits.append(opSpecID.encodeBinary());
     if(accessPassword==null) {
        LOGGER.warn(" accessPassword not set");
     }
     resultbits.append(accessPassword.encodeBinary());
     if(isSecureMode==null) {
        LOGGER.warn(" isSecureMode not set");
     }
     resultbits.append(isSecureMode.encodeBinary());
     // reserved0 has no setter and is always written directly after isSecureMode.
     resultbits.append(reserved0.encodeBinary());
     if(gen2Command==null) {
        LOGGER.warn(" gen2Command not set");
     }
     resultbits.append(gen2Command.encodeBinary());
     if(manufacturerID==null) {
        LOGGER.warn(" manufacturerID not set");
     }
     resultbits.append(manufacturerID.encodeBinary());
     if(genericData==null) {
        LOGGER.warn(" genericData not set");
     }
     resultbits.append(genericData.encodeBinary());
     resultbits.append(reserved1.encodeBinary());
     resultbits.append(reserved2.encodeBinary());
     if(motoGenericParamSpecList==null) {
        LOGGER.info(" motoGenericParamSpecList not set");
     }
     // Each nested parameter appends its own complete encoding, header included. All param specs
     // are written before all response specs, the order decodeBinarySpecific relies on when it
     // stops reading param specs at the first response-spec subtype.
     for (MotoGenericParamSpec mempty : motoGenericParamSpecList) {
         resultbits.append(  mempty.encodeBinary());
     }
     if(motoGenericResponseSpecList==null) {
        LOGGER.info(" motoGenericResponseSpecList not set");
     }
     for (MotoGenericResponseSpec mempty : motoGenericResponseSpecList) {
         resultbits.append(  mempty.encodeBinary());
     }

     return resultbits;
  }


     @Override
     protected void decodeBinarySpecific(LLRPBitList list) {
       // offset counts bits from the start of list and advances past each field in the order
       // encodeBinarySpecific writes them.
       int offset = 0;
                     // subList takes a start position and a length
                     vendorIdentifier = new UnsignedInteger(list.subList( offset,UnsignedInteger.length()));
                     offset += UnsignedInteger.length();
                     parameterSubtype = new UnsignedInteger(list.subList( offset,UnsignedInteger.length()));
                     offset += UnsignedInteger.length();
                     opSpecID = new UnsignedShort(list.subList( offset,UnsignedShort.length()));
                     offset += UnsignedShort.length();
                     accessPassword = new UnsignedInteger(list.subList( offset,UnsignedInteger.length()));
                     offset += UnsignedInteger.length();
                     isSecureMode = new Bit(list.subList( offset,Bit.length()));
                     offset += Bit.length();
                     // The 15 reserved bits are skipped and not stored.
                     offset+= reserved0.length();
                     // Each array is sized from the 16-bit element count that precedes it.
                     int tempLength = UnsignedShort.length() + (new UnsignedShort(list.subList( offset,UnsignedShort.length())).toShort() & 0xFFFF) * UnsignedShortArray_HEX.length();
                     // The span passed to the array includes its own count field. With a count of
                     // 3, tempLength is UnsignedShort.length() plus three
                     // UnsignedShortArray_HEX.length() units. Masking with 0xFFFF reads the count
                     // as unsigned, so a stored 0x8000 gives 32768 rather than a negative short.
                     gen2Command = new UnsignedShortArray_HEX(list.subList( offset,tempLength));
                     offset += tempLength;
                     tempLength = UnsignedShort.length() + (new UnsignedShort(list.subList( offset,UnsignedShort.length())).toShort() & 0xFFFF) * UnsignedShortArray_HEX.length();
                     manufacturerID = new UnsignedShortArray_HEX(list.subList( offset,tempLength));
                     offset += tempLength;
                     // Same sizing as the two arrays above, except each element counts
                     // UnsignedIntegerArray.length() bits.
                     tempLength = UnsignedShort.length() + (new UnsignedShort(list.subList( offset,UnsignedShort.length())).toShort() & 0xFFFF) * UnsignedIntegerArray.length();
                     genericData = new UnsignedIntegerArray(list.subList( offset,tempLength));
                     offset += tempLength;
                     // Skips the 64 reserved bits, which ends the fixed part of the layout.
                     offset+= reserved1.length();
                     offset+= reserved2.length();
                     // A new list replaces any earlier one, so decoding twice does not accumulate
                     // entries.
                     motoGenericParamSpecList=new LinkedList<MotoGenericParamSpec>();
                     // Param specs are taken until the first response spec, told apart by the
                     // subtype after the 32-bit header and the vendor identifier.
                     while (offset                      < list.length() && new UnsignedInteger(list.subList(offset + 64,
                             UnsignedInteger.length())).toLong() != MotoGenericResponseSpec.PARAMETER_SUBTYPE)
                     {
                         SignedShort parameterType = new SignedShort(list.subList(offset+6, 10));
                         int parameterLength;
                         // The 16-bit header length is in bytes and is multiplied by 8 to give
                         // bits; for example, 20 bytes becomes 160 bits. This read is not masked,
                         // so a stored value above 32767 comes out negative and ends the loop at
                         // the check below.
                         parameterLength = new UnsignedShort(list.subList(offset +16, 16)).toShort()*8;
                         // As for the response specs, a zero length would never advance the offset.
                         if (parameterLength <= 0) {
                           LOGGER.warn("invalid parameter length in motoGenericParamSpecList");
                           break;
                         }
                         {
                           // The sub-list covers the whole nested parameter, header included,
                           // because the nested class decodes its own header.
                           LLRPBitList motogenericparmspecbits = list.subList(offset, parameterLength);
                           // The subtype sits 64 bits in, after the 32-bit header and the 32-bit
                           // vendor identifier. MotoGenericParamData's subtype selects that class,
                           // and any other subtype is decoded as MotoGenericParamValue.
                           if (new UnsignedInteger(list.subList(offset + 64, UnsignedInteger.length())).toLong() == MotoGenericParamData.PARAMETER_SUBTYPE)
                             motoGenericParamSpecList.add(new MotoGenericParamData(motogenericparmspecbits));
                           else
                             motoGenericParamSpecList.add(new MotoGenericParamValue(motogenericparmspecbits));
                         }
                         // Advancing by the nested parameter's full length lands offset on the
                         // next header.
                         offset+=parameterLength;
                      }
                     // Response specs take every remaining nested parameter until the end of the
                     // list or a non-positive length.
                     motoGenericResponseSpecList=new LinkedList<MotoGenericResponseSpec>();
                     while (offset                      < list.length())
                     {
                         SignedShort parameterType = new SignedShort(list.subList(offset+6, 10));
                         int parameterLength;
                         // Unlike the param-spec loop, this length is masked to unsigned before
                         // the conversion to bits.
                         parameterLength = (new UnsignedShort(list.subList(offset +16, 16)).toShort() & 0xFFFF)*8;
                         if (parameterLength <= 0) {
                           LOGGER.warn("invalid parameter length in motoGenericResponseSpecList");
                           break;
                         }

                         {
                           // Each response spec gets exactly its declared length in bits, header
                           // included.
                           MotoGenericResponseSpec motogenericresponsespecparam = new MotoGenericResponseSpec(list.subList(offset, parameterLength));
                           motoGenericResponseSpecList.add(motogenericresponsespecparam);
                         }
                         offset+=parameterLength;
                      }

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
     public void setAccessPassword( UnsignedInteger value){
        accessPassword = value;
     }
     /**
     * Set the data
     */
     public void setIsSecureMode( Bit value){
        isSecureMode = value;
     }
     /**
     * Set the data
     */
     public void setGen2Command( UnsignedShortArray_HEX value){
        gen2Command = value;
     }
     /**
     * Set the data
     */
     public void setManufacturerID( UnsignedShortArray_HEX value){
        manufacturerID = value;
     }
     /**
     * Set the data
     */
     public void setGenericData( UnsignedIntegerArray value){
        genericData = value;
     }
     /**
     * Set the data
     */
     public void setMotoGenericParamSpecList( List<MotoGenericParamSpec> value){
        // Stores the caller's list reference, so later changes to that list show up in encoding;
        // passing null makes the encoding loop throw.
        motoGenericParamSpecList = value;
     }
     /**
     * Set the data
     */
     public void setMotoGenericResponseSpecList( List<MotoGenericResponseSpec> value){
        motoGenericResponseSpecList = value;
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
     public UnsignedInteger getAccessPassword(){
        return accessPassword;
     }
     /**
     * Get the data
     */
     public Bit getIsSecureMode(){
        return isSecureMode;
     }
     /**
     * Get the data
     */
     public UnsignedShortArray_HEX getGen2Command(){
        return gen2Command;
     }
     /**
     * Get the data
     */
     public UnsignedShortArray_HEX getManufacturerID(){
        return manufacturerID;
     }
     /**
     * Get the data
     */
     public UnsignedIntegerArray getGenericData(){
        return genericData;
     }
     /**
     * Get the data
     */
     public List<MotoGenericParamSpec> getMotoGenericParamSpecList(){
        // Returns the live list, so adding to it changes what encodeBinarySpecific writes.
        return motoGenericParamSpecList;
     }
     /**
     * Get the data
     */
     public List<MotoGenericResponseSpec> getMotoGenericResponseSpecList(){
        return motoGenericResponseSpecList;
     }




     public void addToMotoGenericParamSpecList( MotoGenericParamSpec value){
        // Recreates the list when a setter has left it null, so adding never fails on a null list.
        if (motoGenericParamSpecList == null) {
           motoGenericParamSpecList = new LinkedList<MotoGenericParamSpec>();
        }
        motoGenericParamSpecList.add(value);
     }


     public void addToMotoGenericResponseSpecList( MotoGenericResponseSpec value){
        // Same null handling as addToMotoGenericParamSpecList, for the response-spec list.
        if (motoGenericResponseSpecList == null) {
           motoGenericResponseSpecList = new LinkedList<MotoGenericResponseSpec>();
        }
        motoGenericResponseSpecList.add(value);
     }


     public  static Integer length() {
       return  0;
     }

    @Override
    public String getName() {
        return "$parameter.Name";
    }
}
