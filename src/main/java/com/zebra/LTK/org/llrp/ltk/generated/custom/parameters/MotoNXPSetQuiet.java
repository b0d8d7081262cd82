/*
 * Holds a custom parameter of subtype 457 that carries an opSpecID and an accessPassword, and
 * converts it to and from bits. A caller can build one empty, which presets the vendor identifier
 * and subtype, and then fill the two fields through the setters. Building one from a bit list or
 * from a generic Custom instead takes every field from the decoded bits, the vendor identifier and
 * subtype included. encodeBinarySpecific and decodeBinarySpecific walk the same four fields in the
 * same order, so a change to one must be mirrored in the other.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;

public class MotoNXPSetQuiet extends Custom {

   /**
    * Same value the no-argument constructor writes into parameterSubtype, so the two must be kept
    * in step.
    */
   public static final int PARAMETER_SUBTYPE = 457;
   private static final Logger LOGGER = Logger.getLogger(MotoNXPSetQuiet.class);
   protected UnsignedShort opSpecID;
   protected UnsignedInteger accessPassword;

   public MotoNXPSetQuiet() {
      super();
      vendorIdentifier = new UnsignedInteger(0xa1);
      parameterSubtype = new UnsignedInteger(457);
   }

   public MotoNXPSetQuiet(LLRPBitList list) {
      super();
      decodeBinary(list);
   }

   /**
    * Turns a generic Custom into this type by encoding p to bits and decoding them again, so every
    * field comes from p's bits read with this class's layout.
    */
   public MotoNXPSetQuiet(Custom p) {
      super();
      decodeBinary(p.encodeBinary());
   }

   /**
    * All four fields must be set first. A null field is logged as a warning, and its encodeBinary
    * call then throws NullPointerException.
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
      if (this.opSpecID == null) {
         LOGGER.warn(" opSpecID not set" );
      }

      resultBits.append(this.opSpecID.encodeBinary());
      if (this.accessPassword == null) {
         LOGGER.warn(" accessPassword not set" );
      }

      resultBits.append(this.accessPassword.encodeBinary());
      return resultBits;
   }

   /**
    * Fields are read back to back, with start growing by each field's width. opSpecID therefore
    * begins at 2 × UnsignedInteger.length(), and accessPassword follows it after one
    * UnsignedShort.length().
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
      this.opSpecID = new UnsignedShort(list.subList(start, len));
      start += len;
      len = UnsignedInteger.length();
      this.accessPassword = new UnsignedInteger(list.subList(start, len));
      len = UnsignedInteger.length();
   }

   public void setOpSpecID(UnsignedShort opSpecID) {
      this.opSpecID = opSpecID;
   }

   public void setAccessPassword(UnsignedInteger accessPassword) {
      this.accessPassword = accessPassword;
   }

   public UnsignedShort getOpSpecID() {
      return this.opSpecID;
   }

   public UnsignedInteger getAccessPassword() {
      return this.accessPassword;
   }

   public static Integer length() {
      return 0;
   }

   @Override
   public String getName() {
    return "$parameter.Name";
   }

}
