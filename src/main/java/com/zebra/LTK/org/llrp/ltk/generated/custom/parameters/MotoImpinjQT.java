/*
 * Models a vendor Custom parameter holding an op spec ID, an access password, two one-bit flags,
 * six reserved bits and an optional QTData sub-parameter. encodeBinarySpecific writes the fixed
 * fields in order and appends QTData only when it is set. decodeBinarySpecific reads the same
 * offsets and then, if bits remain, inspects the next header to decide whether it is a QTData and
 * how many bits it spans. Encoding and decoding share one layout, so a field added to one method
 * must be added to the other at the same position.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.Bit;
import com.zebra.LTK.org.llrp.ltk.types.BitList;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.SignedShort;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;

public class MotoImpinjQT extends Custom {
   public static final int PARAMETER_SUBTYPE = 487;
   private static final Logger LOGGER = Logger.getLogger(MotoImpinjQT.class);
   /**
    * Six padding bits that follow the two flag bits; decoding skips them without reading them.
    */
   private BitList reserved0 = new BitList(6);
   protected UnsignedShort opSpecID;
   protected UnsignedInteger accessPassword;
   protected Bit qT_Write;
   protected Bit qT_Persist;
   /**
    * Optional; when null, nothing is encoded for it, and it stays null after decoding when no
    * matching sub-parameter follows the fixed fields.
    */
   private QTData qTData;

   public MotoImpinjQT() {
      this.vendorIdentifier = new UnsignedInteger(161);
      this.parameterSubtype = new UnsignedInteger(487);
   }

   /**
    * Re-encodes the generic Custom and decodes the result with this layout, so it only gives
    * meaningful fields when the payload matches.
    */
   public MotoImpinjQT(Custom customParam) {
      LLRPBitList binary = customParam.encodeBinary();
      this.decodeBinary(binary);
   }

   public MotoImpinjQT(LLRPBitList binaryList) {
      this.decodeBinary(binaryList);
   }

   /**
    * Fixed fields are appended in the same order decodeBinarySpecific reads them.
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
      if(this.opSpecID == null) {
         LOGGER.warn(" opSpecID not set");
      }

      binaryList.append(this.opSpecID.encodeBinary());
      if(this.accessPassword == null) {
         LOGGER.warn(" accessPassword not set");
      }

      binaryList.append(this.accessPassword.encodeBinary());
      if(this.qT_Write == null) {
         LOGGER.warn(" qT_Write not set");
      }

      binaryList.append(this.qT_Write.encodeBinary());
      if(this.qT_Persist == null) {
         LOGGER.warn(" qT_Persist not set");
      }

      binaryList.append(this.qT_Persist.encodeBinary());
      binaryList.append(this.reserved0.encodeBinary());
      // QTData goes last, after the reserved bits, which is exactly where decodeBinarySpecific
      // looks for a trailing sub-parameter.
      if(this.qTData != null) {
         LOGGER.info(" qTData not set");
         binaryList.append(this.qTData.encodeBinary());
      }

      return binaryList;
   }

   /**
    * Reads the fixed part first, then treats any remaining bits as a possible sub-parameter that
    * starts at the current index.
    */
   protected void decodeBinarySpecific(LLRPBitList binaryList) {
      int index = 0;
      this.vendorIdentifier = new UnsignedInteger(binaryList.subList(Integer.valueOf(index), Integer.valueOf(UnsignedInteger.length())));
      index += UnsignedInteger.length();
      this.parameterSubtype = new UnsignedInteger(binaryList.subList(Integer.valueOf(index), Integer.valueOf(UnsignedInteger.length())));
      index += UnsignedInteger.length();
      this.opSpecID = new UnsignedShort(binaryList.subList(Integer.valueOf(index), Integer.valueOf(UnsignedShort.length())));
      index += UnsignedShort.length();
      this.accessPassword = new UnsignedInteger(binaryList.subList(Integer.valueOf(index), Integer.valueOf(UnsignedInteger.length())));
      index += UnsignedInteger.length();
      this.qT_Write = new Bit(binaryList.subList(Integer.valueOf(index), Integer.valueOf(Bit.length())));
      index += Bit.length();
      this.qT_Persist = new Bit(binaryList.subList(Integer.valueOf(index), Integer.valueOf(Bit.length())));
      index += Bit.length();
      index += this.reserved0.length();
      // Bits past the fixed part can only be a trailing sub-parameter; when none remain, qTData
      // keeps its prior value.
      if(index < binaryList.length()) {
         SignedShort typeNum;
         int qtDataLength;
         // The first header bit selects the header form: when set, a 7-bit type follows it
         // directly and the size comes from the type; when clear, the type sits in the 10 bits
         // starting 6 bits in, and a 16-bit length starts 16 bits in.
         if(binaryList.get(index)) {
            typeNum = new SignedShort(binaryList.subList(Integer.valueOf(index + 1), Integer.valueOf(7)));
            qtDataLength = 0;
         } else {
            typeNum = new SignedShort(binaryList.subList(Integer.valueOf(index + 6), Integer.valueOf(10)));
            // The length field counts bytes, so it is multiplied by 8 to give a bit count for
            // subList; a value of 6 yields 48 bits.
            qtDataLength = (new UnsignedShort(binaryList.subList(Integer.valueOf(index + 16), Integer.valueOf(UnsignedShort.length())))).toShort() * 8;
         }

         // Only a QTData type is kept; any other sub-parameter is ignored and qTData is left
         // unchanged.
         if(typeNum.equals(QTData.TYPENUM)) {
            // In the compact form no length was read, so the 0 set above is replaced by
            // QTData.length().
            if(binaryList.get(index)) {
               qtDataLength = QTData.length().intValue();
            }

            // The slice starts at index, so the header itself falls inside the bits passed to
            // QTData.
            this.qTData = new QTData(binaryList.subList(Integer.valueOf(index), Integer.valueOf(qtDataLength)));
         } else {
            LOGGER.info("parameter " + this.qTData + " not set");
         }
      }

   }

   public void setOpSpecID(UnsignedShort opSpecID) {
      this.opSpecID = opSpecID;
   }

   public void setAccessPassword(UnsignedInteger accessPassword) {
      this.accessPassword = accessPassword;
   }

   public void setQT_Write(Bit qT_Write) {
      this.qT_Write = qT_Write;
   }

   public void setQT_Persist(Bit qT_Persist) {
      this.qT_Persist = qT_Persist;
   }

   public void setQTData(QTData qTData) {
      this.qTData = qTData;
   }

   public UnsignedShort getOpSpecID() {
      return this.opSpecID;
   }

   public UnsignedInteger getAccessPassword() {
      return this.accessPassword;
   }

   public Bit getQT_Write() {
      return this.qT_Write;
   }

   public Bit getQT_Persist() {
      return this.qT_Persist;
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
