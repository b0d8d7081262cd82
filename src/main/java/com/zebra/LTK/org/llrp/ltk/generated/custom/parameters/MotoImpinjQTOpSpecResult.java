/*
 * Models a vendor Custom parameter reporting an operation result: a result code, an op spec ID,
 * one flag bit, seven reserved bits and an optional QTData sub-parameter. encodeBinarySpecific
 * writes the fixed fields in order and appends QTData only when it is present.
 * decodeBinarySpecific reads the fixed part at the same offsets, then checks whether the remaining
 * bits begin with a QTData header and how long it is. The two methods share one layout and must be
 * kept in step.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.custom.enumerations.MotoOpSpecResultType;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.Bit;
import com.zebra.LTK.org.llrp.ltk.types.BitList;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.SignedShort;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;

public class MotoImpinjQTOpSpecResult extends Custom {
   public static final int PARAMETER_SUBTYPE = 489;
   private static final Logger LOGGER = Logger.getLogger(MotoImpinjQTOpSpecResult.class);
   /**
    * Seven padding bits following the single qT_Write flag; decoding steps over them rather than
    * reading them.
    */
   private BitList reserved0 = new BitList(7);
   /**
    * Result code, placed right after the subtype and ahead of opSpecID on the wire.
    */
   protected MotoOpSpecResultType result;
   protected UnsignedShort opSpecID;
   protected Bit qT_Write;
   /**
    * Optional; null means no sub-parameter is encoded, and decoding leaves it null unless a QTData
    * follows the fixed part.
    */
   private QTData qTData;

   public MotoImpinjQTOpSpecResult() {
      this.vendorIdentifier = new UnsignedInteger(161);
      this.parameterSubtype = new UnsignedInteger(489);
   }

   /**
    * Re-encodes the given Custom and parses it with this class's layout, so the payload must match
    * for the fields to make sense.
    */
   public MotoImpinjQTOpSpecResult(Custom customParam) {
      LLRPBitList binary = customParam.encodeBinary();
      this.decodeBinary(binary);
   }

   public MotoImpinjQTOpSpecResult(LLRPBitList binaryList) {
      this.decodeBinary(binaryList);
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
      if(this.result == null) {
         LOGGER.warn(" result not set");
      }

      binaryList.append(this.result.encodeBinary());
      if(this.opSpecID == null) {
         LOGGER.warn(" opSpecID not set");
      }

      binaryList.append(this.opSpecID.encodeBinary());
      if(this.qT_Write == null) {
         LOGGER.warn(" qT_Write not set");
      }

      binaryList.append(this.qT_Write.encodeBinary());
      binaryList.append(this.reserved0.encodeBinary());
      // QTData is appended after the padding, the position where decodeBinarySpecific searches for
      // it.
      if(this.qTData != null) {
         LOGGER.info(" qTData not set");
         binaryList.append(this.qTData.encodeBinary());
      }

      return binaryList;
   }

   protected void decodeBinarySpecific(LLRPBitList binaryList) {
      int index = 0;
      this.vendorIdentifier = new UnsignedInteger(binaryList.subList(Integer.valueOf(index), Integer.valueOf(UnsignedInteger.length())));
      index += UnsignedInteger.length();
      this.parameterSubtype = new UnsignedInteger(binaryList.subList(Integer.valueOf(index), Integer.valueOf(UnsignedInteger.length())));
      index += UnsignedInteger.length();
      this.result = new MotoOpSpecResultType(binaryList.subList(Integer.valueOf(index), Integer.valueOf(MotoOpSpecResultType.length())));
      index += MotoOpSpecResultType.length();
      this.opSpecID = new UnsignedShort(binaryList.subList(Integer.valueOf(index), Integer.valueOf(UnsignedShort.length())));
      index += UnsignedShort.length();
      this.qT_Write = new Bit(binaryList.subList(Integer.valueOf(index), Integer.valueOf(Bit.length())));
      index += Bit.length();
      index += this.reserved0.length();
      // Leftover bits after the fixed part are read as a possible sub-parameter; when there are
      // none, qTData keeps its prior value.
      if(index < binaryList.length()) {
         SignedShort typeNum;
         int qtDataLength;
         // A set first bit marks a compact header with a 7-bit type and a size set by the type; a
         // clear bit marks a header whose 10-bit type starts 6 bits in and whose 16-bit length
         // starts 16 bits in.
         if(binaryList.get(index)) {
            typeNum = new SignedShort(binaryList.subList(Integer.valueOf(index + 1), Integer.valueOf(7)));
            qtDataLength = 0;
         } else {
            typeNum = new SignedShort(binaryList.subList(Integer.valueOf(index + 6), Integer.valueOf(10)));
            // The length is in bytes, hence the factor of 8: a field value of 10 gives an 80-bit
            // slice.
            qtDataLength = (new UnsignedShort(binaryList.subList(Integer.valueOf(index + 16), Integer.valueOf(UnsignedShort.length())))).toShort() * 8;
         }

         // Any type other than QTData's is skipped, leaving qTData unchanged.
         if(typeNum.equals(QTData.TYPENUM)) {
            // The compact form carries no length, so the size comes from QTData.length() instead
            // of the 0 set earlier.
            if(binaryList.get(index)) {
               qtDataLength = QTData.length().intValue();
            }

            // The slice starts at index, so it includes the sub-parameter's own header.
            this.qTData = new QTData(binaryList.subList(Integer.valueOf(index), Integer.valueOf(qtDataLength)));
         } else {
            LOGGER.info("parameter " + this.qTData + " not set");
         }
      }

   }

   public void setResult(MotoOpSpecResultType result) {
      this.result = result;
   }

   public void setOpSpecID(UnsignedShort opSpecID) {
      this.opSpecID = opSpecID;
   }

   public void setQT_Write(Bit qT_Write) {
      this.qT_Write = qT_Write;
   }

   public void setQTData(QTData qTData) {
      this.qTData = qTData;
   }

   public MotoOpSpecResultType getResult() {
      return this.result;
   }

   public UnsignedShort getOpSpecID() {
      return this.opSpecID;
   }

   public Bit getQT_Write() {
      return this.qT_Write;
   }

   public QTData getQTData() {
      return this.qTData;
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
