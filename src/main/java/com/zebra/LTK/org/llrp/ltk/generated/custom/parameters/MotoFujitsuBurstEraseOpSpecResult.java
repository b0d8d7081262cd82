/*
 * Holds the outcome of a burst-erase operation as a vendor Custom parameter and converts it to and
 * from an LLRPBitList. encodeBinarySpecific appends vendorIdentifier, parameterSubtype, result,
 * opSpecID and wordsNotErased in that order. decodeBinarySpecific reads the same five fields back
 * at consecutive offsets, so the two methods must change together. The no-argument constructor
 * seeds vendor identifier 161 and subtype 478 so that an instance can be filled through the
 * setters. The bit and Custom constructors take every field, including those two headers, from the
 * bits.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.custom.enumerations.MotoFujitsuOpSpecResultType;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedByte;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;

public class MotoFujitsuBurstEraseOpSpecResult extends Custom
{
  /**
   * The no-argument constructor writes this value into parameterSubtype; decoding takes the
   * subtype from the bits and does not compare it with this constant.
   */
  public static final int PARAMETER_SUBTYPE = 478;
  
  private static final Logger LOGGER = Logger.getLogger(MotoFujitsuBurstEraseOpSpecResult.class);
  protected MotoFujitsuOpSpecResultType result;
  protected UnsignedShort opSpecID;
  protected UnsignedByte wordsNotErased;
  
  public MotoFujitsuBurstEraseOpSpecResult()
  {
    this.vendorIdentifier = new UnsignedInteger(161);
    this.parameterSubtype = new UnsignedInteger(478);
  }
  
  /**
   * Leaves vendorIdentifier and parameterSubtype to be read from the bits rather than seeding them
   * as the no-argument constructor does.
   */
  public MotoFujitsuBurstEraseOpSpecResult(LLRPBitList bits)
  {
    decodeBinary(bits);
  }
  
  /**
   * Re-encodes a generic Custom and decodes that output as this type, so the fields come from the
   * Custom's wire form, not from its Java object.
   */
  public MotoFujitsuBurstEraseOpSpecResult(Custom custom)
  {
    decodeBinary(custom.encodeBinary());
  }
  
  /**
   * No field carries a length or count, so each field's bit position depends only on the widths of
   * the fields written before it.
   */
  public LLRPBitList encodeBinarySpecific()
  {
    LLRPBitList bits = new LLRPBitList();
    if (this.vendorIdentifier == null) {
      LOGGER.warn(" vendorIdentifier not set");
    }
    bits.append(this.vendorIdentifier.encodeBinary());
    if (this.parameterSubtype == null) {
      LOGGER.warn(" parameterSubtype not set");
    }
    bits.append(this.parameterSubtype.encodeBinary());
    if (this.result == null) {
      LOGGER.warn(" result not set");
    }
    bits.append(this.result.encodeBinary());
    if (this.opSpecID == null) {
      LOGGER.warn(" opSpecID not set");
    }
    bits.append(this.opSpecID.encodeBinary());
    if (this.wordsNotErased == null) {
      LOGGER.warn(" wordsNotErased not set");
    }
    bits.append(this.wordsNotErased.encodeBinary());
    return bits;
  }
  
  protected void decodeBinarySpecific(LLRPBitList bits)
  {
    // Each subList call gets a start offset and a width, and offset then advances by that width so
    // the next field starts where this one ended.
    int offset = 0;
    int length = UnsignedInteger.length();
    this.vendorIdentifier = new UnsignedInteger(bits.subList(Integer.valueOf(offset), Integer.valueOf(length)));
    offset += length;
    length = UnsignedInteger.length();
    this.parameterSubtype = new UnsignedInteger(bits.subList(Integer.valueOf(offset), Integer.valueOf(length)));
    offset += length;
    length = MotoFujitsuOpSpecResultType.length();
    this.result = new MotoFujitsuOpSpecResultType(bits.subList(Integer.valueOf(offset), Integer.valueOf(length)));
    offset += length;
    length = UnsignedShort.length();
    this.opSpecID = new UnsignedShort(bits.subList(Integer.valueOf(offset), Integer.valueOf(length)));
    offset += length;
    length = UnsignedByte.length();
    this.wordsNotErased = new UnsignedByte(bits.subList(Integer.valueOf(offset), Integer.valueOf(length)));
    offset += length;
  }
  
  /**
   * The setters and getters only store and return references; encodeBinarySpecific writes whatever
   * the fields hold when it runs.
   */
  public void setResult(MotoFujitsuOpSpecResultType result)
  {
    this.result = result;
  }
  
  public void setOpSpecID(UnsignedShort opSpecID)
  {
    this.opSpecID = opSpecID;
  }
  
  public void setWordsNotErased(UnsignedByte wordsNotErased)
  {
    this.wordsNotErased = wordsNotErased;
  }
  
  /**
   * On an instance built by the no-argument constructor this returns null until setResult has been
   * called.
   */
  public MotoFujitsuOpSpecResultType getResult()
  {
    return this.result;
  }
  
  public UnsignedShort getOpSpecID()
  {
    return this.opSpecID;
  }
  
  public UnsignedByte getWordsNotErased()
  {
    return this.wordsNotErased;
  }
  
  public static Integer length()
  {
    return Integer.valueOf(0);
  }
  
  public String getName()
  {
    return "$parameter.Name";
  }
}
