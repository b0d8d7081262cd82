/*
 * Models a vendor Custom parameter describing location capabilities: a version number, two one-bit
 * support flags, then six and thirty-two reserved bits. encodeBinarySpecific appends the vendor
 * identifier, the subtype, the version, both flags and the two padding blocks in that order.
 * decodeBinarySpecific reads the same fields back by advancing one index through the list. An
 * instance is built empty with a preset vendor and subtype, or decoded from a bit list or from an
 * existing Custom.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.Bit;
import com.zebra.LTK.org.llrp.ltk.types.BitList;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;

public class MotoLocationCapabilities extends Custom {
   public static final int PARAMETER_SUBTYPE = 130;
   private static final Logger LOGGER = Logger.getLogger(MotoLocationCapabilities.class);
   /**
    * Six padding bits directly after the two flags; their contents are never read back.
    */
   private BitList reserved0 = new BitList(6);
   /**
    * Further 32 padding bits closing the parameter, appended last and skipped on decode.
    */
   private BitList reserved1 = new BitList(32);
   protected UnsignedInteger version;
   protected Bit canSupportMotoFindItem;
   protected Bit canSupportMotoPortalDirectionality;

   /**
    * Presets only the vendor identifier and the subtype; version and both flags must be set before
    * encoding.
    */
   public MotoLocationCapabilities() {
      this.vendorIdentifier = new UnsignedInteger(161);
      this.parameterSubtype = new UnsignedInteger(130);
   }

   /**
    * Turns a generic Custom back into bits and parses them with this layout; the payload has to
    * match for the fields to be meaningful.
    */
   public MotoLocationCapabilities(Custom customParam) {
      LLRPBitList binary = customParam.encodeBinary();
      this.decodeBinary(binary);
   }

   public MotoLocationCapabilities(LLRPBitList binaryList) {
      this.decodeBinary(binaryList);
   }

   /**
    * The order of appends is the wire layout; decodeBinarySpecific relies on it field by field.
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
      if(this.version == null) {
         LOGGER.warn(" version not set");
      }

      binaryList.append(this.version.encodeBinary());
      if(this.canSupportMotoFindItem == null) {
         LOGGER.warn(" canSupportMotoFindItem not set");
      }

      binaryList.append(this.canSupportMotoFindItem.encodeBinary());
      if(this.canSupportMotoPortalDirectionality == null) {
         LOGGER.warn(" canSupportMotoPortalDirectionality not set");
      }

      binaryList.append(this.canSupportMotoPortalDirectionality.encodeBinary());
      binaryList.append(this.reserved0.encodeBinary());
      binaryList.append(this.reserved1.encodeBinary());
      return binaryList;
   }

   /**
    * Each field is read from the current index with its own length, and index then moves past it,
    * so the reads follow the encoding order exactly.
    */
   protected void decodeBinarySpecific(LLRPBitList binaryList) {
      int index = 0;
      this.vendorIdentifier = new UnsignedInteger(binaryList.subList(Integer.valueOf(index), Integer.valueOf(UnsignedInteger.length())));
      index += UnsignedInteger.length();
      this.parameterSubtype = new UnsignedInteger(binaryList.subList(Integer.valueOf(index), Integer.valueOf(UnsignedInteger.length())));
      index += UnsignedInteger.length();
      this.version = new UnsignedInteger(binaryList.subList(Integer.valueOf(index), Integer.valueOf(UnsignedInteger.length())));
      index += UnsignedInteger.length();
      this.canSupportMotoFindItem = new Bit(binaryList.subList(Integer.valueOf(index), Integer.valueOf(Bit.length())));
      index += Bit.length();
      this.canSupportMotoPortalDirectionality = new Bit(binaryList.subList(Integer.valueOf(index), Integer.valueOf(Bit.length())));
      index += Bit.length();
      // Both reserved blocks are passed over by advancing index only; no values are taken from
      // them.
      index += this.reserved0.length();
      index += this.reserved1.length();
   }

   public void setVersion(UnsignedInteger version) {
      this.version = version;
   }

   public void setCanSupportMotoFindItem(Bit canSupportMotoFindItem) {
      this.canSupportMotoFindItem = canSupportMotoFindItem;
   }

   public void setCanSupportMotoPortalDirectionality(Bit canSupportMotoPortalDirectionality) {
      this.canSupportMotoPortalDirectionality = canSupportMotoPortalDirectionality;
   }

   public UnsignedInteger getVersion() {
      return this.version;
   }

   public Bit getCanSupportMotoFindItem() {
      return this.canSupportMotoFindItem;
   }

   public Bit getCanSupportMotoPortalDirectionality() {
      return this.canSupportMotoPortalDirectionality;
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
