/*
 * Holds the custom parameter of subtype 300, which carries an UnsignedInteger version and three
 * single Bit flags named canSaveConfiguration, canSaveTags and canSaveEvents, and converts it to
 * and from bits. A caller can build one empty, with the vendor identifier and subtype preset, and
 * fill it through the setters. Alternatively, it can be built by decoding a bit list or a generic
 * Custom. On the wire the version follows the subtype, then the three flags come in that order,
 * then five reserved bits.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.Bit;
import com.zebra.LTK.org.llrp.ltk.types.BitList;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;

public class MotoPersistenceCapabilities extends Custom {

   /**
    * Kept equal to the subtype the no-argument constructor sets.
    */
   public static final int PARAMETER_SUBTYPE = 300;
   private static final Logger LOGGER = Logger.getLogger(MotoPersistenceCapabilities.class);
   /**
    * Five reserved bits that encodeBinarySpecific appends after the three flags. They are created
    * once here and no setter changes them, so every encode appends this same BitList.
    */
   private BitList reserved0 = new BitList(5);
   protected UnsignedInteger version;
   protected Bit canSaveConfiguration;
   protected Bit canSaveTags;
   protected Bit canSaveEvents;

   public MotoPersistenceCapabilities() {
      super();
      vendorIdentifier = new UnsignedInteger(0xa1);
      parameterSubtype = new UnsignedInteger(300);
   }

   /**
    * Converts a generic Custom by encoding it and decoding the bits, which reads the version and
    * the flags from where this layout places them.
    */
   public MotoPersistenceCapabilities(Custom p) {
      super();
      decodeBinary(p.encodeBinary());
   }

   public MotoPersistenceCapabilities(LLRPBitList list) {
      super();
      decodeBinary(list);
   }

   /**
    * The order here must mirror decodeBinarySpecific. Every field must be non-null, because a
    * missing one is logged and its encodeBinary call then throws NullPointerException.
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
      if (this.version == null) {
         LOGGER.warn(" version not set" );
      }

      resultBits.append(this.version.encodeBinary());
      if (this.canSaveConfiguration == null) {
         LOGGER.warn(" canSaveConfiguration not set" );
      }

      resultBits.append(this.canSaveConfiguration.encodeBinary());
      if (this.canSaveTags == null) {
         LOGGER.warn(" canSaveTags not set" );
      }

      resultBits.append(this.canSaveTags.encodeBinary());
      if (this.canSaveEvents == null) {
         LOGGER.warn(" canSaveEvents not set" );
      }

      resultBits.append(this.canSaveEvents.encodeBinary());
      resultBits.append(this.reserved0.encodeBinary());
      return resultBits;
   }

   /**
    * Each step reads len bits at start and then advances start. The version sits at 2 ×
    * UnsignedInteger.length(), and the first flag begins at 3 × UnsignedInteger.length(). Each
    * flag then takes Bit.length() bits, one after another.
    */
   protected void decodeBinarySpecific(LLRPBitList list) {
      int start = 0;
      int len = UnsignedInteger.length();
      this.vendorIdentifier = new UnsignedInteger(list.subList(start, len));
      start += len;
      len = UnsignedInteger.length();
      this.parameterSubtype = new UnsignedInteger(list.subList(start, len));
      start += len;
      len = UnsignedInteger.length();
      this.version = new UnsignedInteger(list.subList(start, len));
      start += len;
      len = Bit.length();
      this.canSaveConfiguration = new Bit(list.subList(start, len));
      start += len;
      len = Bit.length();
      this.canSaveTags = new Bit(list.subList(start, len));
      start += len;
      len = Bit.length();
      this.canSaveEvents = new Bit(list.subList(start, len));
      len = Bit.length();
      len = this.reserved0.length();
   }

   public void setVersion(UnsignedInteger version) {
      this.version = version;
   }

   public void setCanSaveConfiguration(Bit canSaveConfiguration) {
      this.canSaveConfiguration = canSaveConfiguration;
   }

   public void setCanSaveTags(Bit canSaveTags) {
      this.canSaveTags = canSaveTags;
   }

   public void setCanSaveEvents(Bit canSaveEvents) {
      this.canSaveEvents = canSaveEvents;
   }

   public UnsignedInteger getVersion() {
      return this.version;
   }

   public Bit getCanSaveConfiguration() {
      return this.canSaveConfiguration;
   }

   public Bit getCanSaveTags() {
      return this.canSaveTags;
   }

   public Bit getCanSaveEvents() {
      return this.canSaveEvents;
   }

   public static Integer length() {
      return 0;
   }

   @Override
   public String getName() {
   return "$parameter.Name";
   }

}
