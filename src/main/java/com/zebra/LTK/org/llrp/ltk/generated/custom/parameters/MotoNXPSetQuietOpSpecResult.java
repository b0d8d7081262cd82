/*
 * Holds the custom parameter of subtype 458, which pairs a result of type MotoNXPOpSpecResultType
 * with an opSpecID, and converts it to and from bits. The no-argument constructor presets the
 * vendor identifier and subtype so an instance can be filled through the setters. The other two
 * constructors fill every field, vendor identifier and subtype included, by decoding bits.
 * Encoding and decoding both use the order vendor identifier, subtype, result, opSpecID, and the
 * two must keep that order identical.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.custom.enumerations.MotoNXPOpSpecResultType;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;

public class MotoNXPSetQuietOpSpecResult extends Custom {

   /**
    * Matches the value the no-argument constructor places in parameterSubtype, so change both
    * together.
    */
   public static final int PARAMETER_SUBTYPE = 458;
   private static final Logger LOGGER = Logger.getLogger(MotoNXPSetQuietOpSpecResult.class);
   protected MotoNXPOpSpecResultType result;
   protected UnsignedShort opSpecID;

   public MotoNXPSetQuietOpSpecResult() {
      super();
      vendorIdentifier = new UnsignedInteger(0xa1);
      parameterSubtype = new UnsignedInteger(458);
   }

   public MotoNXPSetQuietOpSpecResult(LLRPBitList list) {
      super();
      decodeBinary(list);
   }

   /**
    * Re-encodes p and decodes the bits with this layout, turning a generic Custom into this typed
    * form.
    */
   public MotoNXPSetQuietOpSpecResult(Custom p) {
      super();
      decodeBinary(p.encodeBinary());
   }

   /**
    * Every field must be set beforehand. A null one gets a warning and then throws
    * NullPointerException from its encodeBinary call.
    */
   public LLRPBitList encodeBinarySpecific() {
      LLRPBitList resultBits = new LLRPBitList();
      if (this.vendorIdentifier == null) {
         LOGGER.warn(" vendorIdentifier not set" );
      }

      resultBits.append(this.vendorIdentifier.encodeBinary());
      if (this.parameterSubtype == null) {
         LOGGER.warn(" parameterSubtype not set" );
      }

      resultBits.append(this.parameterSubtype.encodeBinary());
      if (this.result == null) {
         LOGGER.warn(" result not set" );
      }

      resultBits.append(this.result.encodeBinary());
      if (this.opSpecID == null) {
         LOGGER.warn(" opSpecID not set" );
      }

      resultBits.append(this.opSpecID.encodeBinary());
      return resultBits;
   }

   /**
    * The result field's width comes from MotoNXPOpSpecResultType.length(), so opSpecID starts at 2
    * × UnsignedInteger.length() plus that width.
    */
   protected void decodeBinarySpecific(LLRPBitList list) {
      int start = 0;
      int len = UnsignedInteger.length();
      this.vendorIdentifier = new UnsignedInteger(list.subList(start, len));
      start += len;
      len = UnsignedInteger.length();
      this.parameterSubtype = new UnsignedInteger(list.subList(start, len));
      start += len;
      len = MotoNXPOpSpecResultType.length();
      this.result = new MotoNXPOpSpecResultType(list.subList(start, len));
      start += len;
      len = UnsignedShort.length();
      this.opSpecID = new UnsignedShort(list.subList(start, len));
      len = UnsignedShort.length();
   }

   public void setResult(MotoNXPOpSpecResultType result) {
      this.result = result;
   }

   public void setOpSpecID(UnsignedShort opSpecID) {
      this.opSpecID = opSpecID;
   }

   public MotoNXPOpSpecResultType getResult() {
      return this.result;
   }

   public UnsignedShort getOpSpecID() {
      return this.opSpecID;
   }

   public static Integer length() {
      return 0;
   }

   @Override
   public String getName() {
   return "$parameter.Name";
   }

}
