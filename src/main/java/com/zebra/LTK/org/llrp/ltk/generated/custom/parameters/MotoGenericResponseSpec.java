/*
 * Models a vendor Custom parameter that carries one GenericResponseSpecType value followed by 32
 * reserved bits. encodeBinarySpecific writes the vendor identifier, the subtype, the response
 * value and the padding in that order. decodeBinarySpecific reads the same fields back at matching
 * offsets, so the two methods must change together. An instance is either built empty with a
 * preset vendor and subtype, or decoded from a bit list or from an existing Custom.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.custom.enumerations.GenericResponseSpecType;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.BitList;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;

public class MotoGenericResponseSpec extends Custom {
   /**
    * Subtype stored in parameterSubtype by the no-argument constructor; decoded instances keep
    * whatever subtype their bits hold.
    */
   public static final int PARAMETER_SUBTYPE = 1013;
   private static final Logger LOGGER = Logger.getLogger(MotoGenericResponseSpec.class);
   /**
    * Thirty-two padding bits appended after the response value when encoding; decoding steps over
    * them without reading them.
    */
   private BitList reserved0 = new BitList(32);
   protected GenericResponseSpecType responseParameter;

   public MotoGenericResponseSpec() {
      this.vendorIdentifier = new UnsignedInteger(161);
      this.parameterSubtype = new UnsignedInteger(1013);
   }

   /**
    * Re-encodes the generic Custom and decodes those bits with this class's layout, so the fields
    * are only meaningful when the Custom's payload has this shape.
    */
   public MotoGenericResponseSpec(Custom customParam) {
      LLRPBitList binary = customParam.encodeBinary();
      this.decodeBinary(binary);
   }

   public MotoGenericResponseSpec(LLRPBitList binaryList) {
      this.decodeBinary(binaryList);
   }

   /**
    * The append order fixes the wire layout that decodeBinarySpecific expects: vendor identifier,
    * subtype, response value, then padding.
    */
   public LLRPBitList encodeBinarySpecific() {
      LLRPBitList binaryList = new LLRPBitList();
      if(this.vendorIdentifier == null) {
         LOGGER.warn(" vendorIdentifier not set");
      }

      binaryList.append(this.vendorIdentifier.encodeBinary());
      if(this.parameterSubtype == null) {
         LOGGER.warn(" parameterSubtype not set");
      }

      binaryList.append(this.parameterSubtype.encodeBinary());
      if(this.responseParameter == null) {
         LOGGER.warn(" responseParameter not set");
      }

      binaryList.append(this.responseParameter.encodeBinary());
      binaryList.append(this.reserved0.encodeBinary());
      return binaryList;
   }

   /**
    * index advances by each field's own length, and subList takes a start and a length, so each
    * read begins where the previous one ended; the reserved block is only skipped.
    */
   protected void decodeBinarySpecific(LLRPBitList binaryList) {
      int index = 0;
      this.vendorIdentifier = new UnsignedInteger(binaryList.subList(Integer.valueOf(index), Integer.valueOf(UnsignedInteger.length())));
      index += UnsignedInteger.length();
      this.parameterSubtype = new UnsignedInteger(binaryList.subList(Integer.valueOf(index), Integer.valueOf(UnsignedInteger.length())));
      index += UnsignedInteger.length();
      this.responseParameter = new GenericResponseSpecType(binaryList.subList(Integer.valueOf(index), Integer.valueOf(GenericResponseSpecType.length())));
      index += GenericResponseSpecType.length();
      index += this.reserved0.length();
   }

   public void setResponseParameter(GenericResponseSpecType responseParameter) {
      this.responseParameter = responseParameter;
   }

   public GenericResponseSpecType getResponseParameter() {
      return this.responseParameter;
   }

   /**
    * Reports a bit count of zero whatever the fields hold.
    */
   public static Integer length() {
      byte bitCount = 0;
      return Integer.valueOf(bitCount);
   }

   public String getName() {
      return "$parameter.Name";
   }
}
