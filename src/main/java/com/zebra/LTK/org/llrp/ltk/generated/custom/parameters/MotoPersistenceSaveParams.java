/*
 * Holds the custom parameter of subtype 350, which carries three Bit flags named
 * saveConfiguration, saveTagData and saveTagEventData, and converts it to and from bits. Built
 * empty, it has the vendor identifier and subtype preset and is filled with the setters. Built
 * from a bit list or a generic Custom, it decodes all fields from the bits instead. The encoded
 * form is vendor identifier, subtype, the three flags in that order, then five reserved bits.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.Bit;
import com.zebra.LTK.org.llrp.ltk.types.BitList;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;

public class MotoPersistenceSaveParams extends Custom {

   /**
    * Equal to the subtype written by the no-argument constructor.
    */
   public static final int PARAMETER_SUBTYPE = 350;
   private static final Logger LOGGER = Logger.getLogger(MotoPersistenceSaveParams.class);
   /**
    * Reserved bits appended after the three flags on every encode. No setter touches them.
    */
   private BitList reserved0 = new BitList(5);
   protected Bit saveConfiguration;
   protected Bit saveTagData;
   protected Bit saveTagEventData;

   public MotoPersistenceSaveParams() {
      super();
      vendorIdentifier = new UnsignedInteger(0xa1);
      parameterSubtype = new UnsignedInteger(350);
   }

   /**
    * Encodes p and decodes those bits, so the flags come from the positions this class's layout
    * assigns.
    */
   public MotoPersistenceSaveParams(Custom p) {
      super();
      decodeBinary(p.encodeBinary());
   }

   public MotoPersistenceSaveParams(LLRPBitList list) {
      super();
      decodeBinary(list);
   }

   /**
    * Fields are appended in the same order decodeBinarySpecific reads them. A null flag is logged
    * and then throws NullPointerException at its encodeBinary call, so an instance built with the
    * no-argument constructor needs all three setters called first.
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
      if (this.saveConfiguration == null) {
         LOGGER.warn(" saveConfiguration not set" );
      }

      resultBits.append(this.saveConfiguration.encodeBinary());
      if (this.saveTagData == null) {
         LOGGER.warn(" saveTagData not set" );
      }

      resultBits.append(this.saveTagData.encodeBinary());
      if (this.saveTagEventData == null) {
         LOGGER.warn(" saveTagEventData not set" );
      }

      resultBits.append(this.saveTagEventData.encodeBinary());
      resultBits.append(this.reserved0.encodeBinary());
      return resultBits;
   }

   /**
    * Unlike MotoPersistenceCapabilities there is no version field. saveConfiguration therefore
    * starts right after the two UnsignedInteger headers, at 2 × UnsignedInteger.length(), and each
    * later flag starts Bit.length() further on.
    */
   protected void decodeBinarySpecific(LLRPBitList list) {
      int start = 0;
      int len = UnsignedInteger.length();
      this.vendorIdentifier = new UnsignedInteger(list.subList(start, len));
      start += len;
      len = UnsignedInteger.length();
      this.parameterSubtype = new UnsignedInteger(list.subList(start, len));
      start += len;
      len = Bit.length();
      this.saveConfiguration = new Bit(list.subList(start, len));
      start += len;
      len = Bit.length();
      this.saveTagData = new Bit(list.subList(start, len));
      start += len;
      len = Bit.length();
      this.saveTagEventData = new Bit(list.subList(start, len));
      len = Bit.length();
      len = this.reserved0.length();
   }

   public void setSaveConfiguration(Bit saveConfiguration) {
      this.saveConfiguration = saveConfiguration;
   }

   public void setSaveTagData(Bit saveTagData) {
      this.saveTagData = saveTagData;
   }

   public void setSaveTagEventData(Bit saveTagEventData) {
      this.saveTagEventData = saveTagEventData;
   }

   public Bit getSaveConfiguration() {
      return this.saveConfiguration;
   }

   public Bit getSaveTagData() {
      return this.saveTagData;
   }

   public Bit getSaveTagEventData() {
      return this.saveTagEventData;
   }

   public static Integer length() {
      return 0;
   }

   @Override
   public String getName() {
   return "$parameter.Name";
   }

}
