/*
 * Holds the custom parameter of subtype 273, which pairs an UnsignedShort antennaID with a
 * direction of type MotoPortalDirectionalityAntennaDirection, and converts it to and from bits.
 * The no-argument constructor presets the vendor identifier and subtype so the fields can be
 * filled with the setters. The bit-list and Custom constructors decode every field from bits
 * instead. The encoded order is vendor identifier, subtype, antennaID, direction, and the encoder
 * and decoder must keep that order the same.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.custom.enumerations.MotoPortalDirectionalityAntennaDirection;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;

public class MotoPortalDirectionalityAntenna extends Custom {

   /**
    * Has to match the value the no-argument constructor gives parameterSubtype.
    */
   public static final int PARAMETER_SUBTYPE = 273;
   private static final Logger LOGGER = Logger.getLogger(MotoPortalDirectionalityAntenna.class);
   protected UnsignedShort antennaID;
   protected MotoPortalDirectionalityAntennaDirection direction;

   public MotoPortalDirectionalityAntenna() {
      super();
      vendorIdentifier = new UnsignedInteger(0xa1);
      parameterSubtype = new UnsignedInteger(273);
   }

   public MotoPortalDirectionalityAntenna(LLRPBitList list) {
      super();
      decodeBinary(list);
   }

   /**
    * Turns a generic Custom into this type by encoding p and decoding those bits with this layout.
    */
   public MotoPortalDirectionalityAntenna(Custom p) {
      super();
      decodeBinary(p.encodeBinary());
   }

   /**
    * Both antennaID and direction must be set. A null one is logged, and its encodeBinary call
    * then throws NullPointerException.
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
      if (this.antennaID == null) {
         LOGGER.warn(" antennaID not set" );
      }

      resultBits.append(this.antennaID.encodeBinary());
      if (this.direction == null) {
         LOGGER.warn(" direction not set" );
      }

      resultBits.append(this.direction.encodeBinary());
      return resultBits;
   }

   /**
    * antennaID starts at 2 × UnsignedInteger.length(). direction follows after one
    * UnsignedShort.length(), and its width comes from
    * MotoPortalDirectionalityAntennaDirection.length().
    */
   protected void decodeBinarySpecific(LLRPBitList list) {
      int start = 0;
      int len = UnsignedInteger.length();
      this.vendorIdentifier = new UnsignedInteger(list.subList(start, len));
      start += len;
      len = UnsignedInteger.length();
      this.parameterSubtype = new UnsignedInteger(list.subList(start, len));
      start += len;
      len = UnsignedShort.length();
      this.antennaID = new UnsignedShort(list.subList(start, len));
      start += len;
      len = MotoPortalDirectionalityAntennaDirection.length();
      this.direction = new MotoPortalDirectionalityAntennaDirection(list.subList(start, len));
      start += len;
      len = MotoPortalDirectionalityAntennaDirection.length();
   }

   public void setAntennaID(UnsignedShort antennaID) {
      this.antennaID = antennaID;
   }

   public void setDirection(MotoPortalDirectionalityAntennaDirection direction) {
      this.direction = direction;
   }

   public UnsignedShort getAntennaID() {
      return this.antennaID;
   }

   public MotoPortalDirectionalityAntennaDirection getDirection() {
      return this.direction;
   }

   public static Integer length() {
      return 0;
   }

   @Override
   public String getName() {
   return "$parameter.Name";
   }

}
