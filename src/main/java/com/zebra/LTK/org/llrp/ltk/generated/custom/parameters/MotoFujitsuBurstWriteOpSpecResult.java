/*
 * Holds the outcome of a burst-write operation as a vendor Custom parameter and converts it to and
 * from an LLRPBitList. encodeBinarySpecific appends vendorIdentifier, parameterSubtype, result,
 * opSpecID and wordsNotWritten in that order. decodeBinarySpecific reads them back at consecutive
 * offsets using each type's fixed length, so the two methods must keep the same sequence. The
 * no-argument constructor seeds vendor identifier 161 and subtype 476 for building through
 * setters. The bit and Custom constructors decode all five fields, headers included.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.custom.enumerations.MotoFujitsuOpSpecResultType;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedByte;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;

public class MotoFujitsuBurstWriteOpSpecResult extends Custom
{
  /**
   * The no-argument constructor writes this value into parameterSubtype; decoded instances carry
   * whatever subtype the bits hold.
   */
  public static final int PARAMETER_SUBTYPE = 476;
  
  private static final Logger LOGGER = Logger.getLogger(MotoFujitsuBurstWriteOpSpecResult.class);
  protected MotoFujitsuOpSpecResultType result;
  protected UnsignedShort opSpecID;
  protected UnsignedByte wordsNotWritten;
  
  public MotoFujitsuBurstWriteOpSpecResult()
  {
    this.vendorIdentifier = new UnsignedInteger(161);
    this.parameterSubtype = new UnsignedInteger(476);
  }
  
  /**
   * Seeds no header fields; vendorIdentifier and parameterSubtype come from the first two fields
   * of the bits.
   */
  public MotoFujitsuBurstWriteOpSpecResult(LLRPBitList bits)
  {
    decodeBinary(bits);
  }
  
  /**
   * Encodes the generic Custom and parses that output, so the typed fields reflect its wire form.
   */
  public MotoFujitsuBurstWriteOpSpecResult(Custom custom)
  {
    decodeBinary(custom.encodeBinary());
  }
  
  /**
   * The fields are fixed-width and written back to back, so inserting a field here means inserting
   * the matching read at the same point in decodeBinarySpecific.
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
    if (this.wordsNotWritten == null) {
      LOGGER.warn(" wordsNotWritten not set");
    }
    bits.append(this.wordsNotWritten.encodeBinary());
    return bits;
  }
  
  protected void decodeBinarySpecific(LLRPBitList bits)
  {
    // offset accumulates the widths read so far; each subList call receives that offset and the
    // next field's width.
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
    this.wordsNotWritten = new UnsignedByte(bits.subList(Integer.valueOf(offset), Integer.valueOf(length)));
    offset += length;
  }
  
  public void setResult(MotoFujitsuOpSpecResultType result)
  {
    this.result = result;
  }
  
  public void setOpSpecID(UnsignedShort opSpecID)
  {
    this.opSpecID = opSpecID;
  }
  
  /**
   * Stores the reference as given; it is encoded later, when encodeBinarySpecific runs.
   */
  public void setWordsNotWritten(UnsignedByte wordsNotWritten)
  {
    this.wordsNotWritten = wordsNotWritten;
  }
  
  public MotoFujitsuOpSpecResultType getResult()
  {
    return this.result;
  }
  
  public UnsignedShort getOpSpecID()
  {
    return this.opSpecID;
  }
  
  /**
   * Returns null on a no-argument instance until setWordsNotWritten has been called.
   */
  public UnsignedByte getWordsNotWritten()
  {
    return this.wordsNotWritten;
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
