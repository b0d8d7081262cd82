/*
 * Models a vendor Custom parameter whose only payload is a signed relativeDistance.
 * encodeBinarySpecific writes the vendor identifier, the subtype and the distance in that order,
 * and decodeBinarySpecific reads them back at the same offsets. There are no reserved bits and no
 * sub-parameters, so the layout is just these three fields.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.SignedShort;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;

public class MotoLocationResult extends Custom {
   public static final int PARAMETER_SUBTYPE = 271;
   private static final Logger LOGGER = Logger.getLogger(MotoLocationResult.class);
   /**
    * Sole payload field, encoded straight after the subtype with no padding around it.
    */
   protected SignedShort relativeDistance;

   /**
    * Presets vendor identifier and subtype; relativeDistance must be set before encoding.
    */
   public MotoLocationResult() {
      this.vendorIdentifier = new UnsignedInteger(161);
      this.parameterSubtype = new UnsignedInteger(271);
   }

   public MotoLocationResult(LLRPBitList binaryList) {
      this.decodeBinary(binaryList);
   }

   /**
    * Re-encodes the Custom and decodes it with this layout, so only a payload of this shape yields
    * meaningful fields.
    */
   public MotoLocationResult(Custom customParam) {
      LLRPBitList binary = customParam.encodeBinary();
      this.decodeBinary(binary);
   }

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
      if(this.relativeDistance == null) {
         LOGGER.warn(" relativeDistance not set");
      }

      binaryList.append(this.relativeDistance.encodeBinary());
      return binaryList;
   }

   /**
    * Reads each field at the running index and advances by its length, mirroring the order used
    * when encoding.
    */
   protected void decodeBinarySpecific(LLRPBitList binaryList) {
      int index = 0;
      this.vendorIdentifier = new UnsignedInteger(binaryList.subList(Integer.valueOf(index), Integer.valueOf(UnsignedInteger.length())));
      index += UnsignedInteger.length();
      this.parameterSubtype = new UnsignedInteger(binaryList.subList(Integer.valueOf(index), Integer.valueOf(UnsignedInteger.length())));
      index += UnsignedInteger.length();
      this.relativeDistance = new SignedShort(binaryList.subList(Integer.valueOf(index), Integer.valueOf(SignedShort.length())));
      index += SignedShort.length();
   }

   public void setRelativeDistance(SignedShort relativeDistance) {
      this.relativeDistance = relativeDistance;
   }

   public SignedShort getRelativeDistance() {
      return this.relativeDistance;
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
