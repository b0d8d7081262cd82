/*
 * Holds the custom parameter of subtype 506, which carries a single UnsignedInteger named
 * confidenceThreshold, and converts it to and from bits. It implements ModeControlParameter, so it
 * can be passed wherever that interface is expected. Building it empty presets the vendor
 * identifier and subtype and leaves the threshold to setConfidenceThreshold. Building it from bits
 * or from a generic Custom decodes all three fields instead.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.custom.interfaces.ModeControlParameter;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;

public class MotoPortalDirectionalityAIMControlParameter extends Custom implements ModeControlParameter {

   /**
    * Same number the no-argument constructor stores in parameterSubtype.
    */
   public static final int PARAMETER_SUBTYPE = 506;
   private static final Logger LOGGER = Logger.getLogger(MotoPortalDirectionalityAIMControlParameter.class);
   protected UnsignedInteger confidenceThreshold;

   public MotoPortalDirectionalityAIMControlParameter() {
      super();
      vendorIdentifier = new UnsignedInteger(0xa1);
      parameterSubtype = new UnsignedInteger(506);
   }

   public MotoPortalDirectionalityAIMControlParameter(LLRPBitList list) {
      super();
      decodeBinary(list);
   }

   /**
    * Re-encodes p and decodes the result, so the threshold is read from the bits right after p's
    * subtype.
    */
   public MotoPortalDirectionalityAIMControlParameter(Custom p) {
      super();
      decodeBinary(p.encodeBinary());
   }

   /**
    * confidenceThreshold must be set first. If it is null, a warning is logged and its
    * encodeBinary call throws NullPointerException.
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
      if (this.confidenceThreshold == null) {
         LOGGER.warn(" confidenceThreshold not set" );
      }

      resultBits.append(this.confidenceThreshold.encodeBinary());
      return resultBits;
   }

   /**
    * Three UnsignedInteger fields lie end to end here, so the threshold starts at 2 ×
    * UnsignedInteger.length() and spans one more UnsignedInteger width.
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
      this.confidenceThreshold = new UnsignedInteger(list.subList(start, len));
      len = UnsignedInteger.length();
   }

   public void setConfidenceThreshold(UnsignedInteger confidenceThreshold) {
      this.confidenceThreshold = confidenceThreshold;
   }

   public UnsignedInteger getConfidenceThreshold() {
      return this.confidenceThreshold;
   }

   public static Integer length() {
      return 0;
   }

   @Override
   public String getName() {
   return "$parameter.Name";
   }

}
