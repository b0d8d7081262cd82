/*
 * Reports the outcome of a ChangeBlockLock operation as a vendor Custom parameter holding a result
 * value and an opSpecID. encodeBinarySpecific writes vendorIdentifier, parameterSubtype, result
 * and opSpecID in that order, and decodeBinarySpecific reads them back at consecutive fixed-width
 * offsets, so the two must stay in step. The no-argument constructor seeds vendor identifier 161
 * and subtype 470, and the other constructors decode all four fields from bits.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.custom.enumerations.MotoFujitsuOpSpecResultType;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;

public class MotoFujitsuChangeBlockLockOpSpecResult extends Custom
{
  /**
   * The no-argument constructor writes this value into parameterSubtype; decoding keeps the
   * subtype found in the bits.
   */
  public static final int PARAMETER_SUBTYPE = 470;
  
  private static final Logger LOGGER = Logger.getLogger(MotoFujitsuChangeBlockLockOpSpecResult.class);
  protected MotoFujitsuOpSpecResultType result;
  protected UnsignedShort opSpecID;
  
  public MotoFujitsuChangeBlockLockOpSpecResult()
  {
    this.vendorIdentifier = new UnsignedInteger(161);
    this.parameterSubtype = new UnsignedInteger(470);
  }
  
  public MotoFujitsuChangeBlockLockOpSpecResult(LLRPBitList bits)
  {
    decodeBinary(bits);
  }
  
  /**
   * Encodes the generic Custom and parses that output as this type.
   */
  public MotoFujitsuChangeBlockLockOpSpecResult(Custom custom)
  {
    decodeBinary(custom.encodeBinary());
  }
  
  /**
   * The layout has no variable-length field, so its total width is the sum of the four fields'
   * fixed widths.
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
    return bits;
  }
  
  protected void decodeBinarySpecific(LLRPBitList bits)
  {
    // Each read starts at the running offset, which then advances by that field's width.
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
   * Returns null on a no-argument instance until setResult has been called.
   */
  public MotoFujitsuOpSpecResultType getResult()
  {
    return this.result;
  }
  
  public UnsignedShort getOpSpecID()
  {
    return this.opSpecID;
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
