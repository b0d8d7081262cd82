/*
 * Carries a burst-write request as a vendor Custom parameter made of an opSpecID, an
 * accessPassword, the mB field, a wordPointer and a burstWriteData array. encodeBinarySpecific
 * writes these fields in that order, with reserved0 after mB and reserved1 after wordPointer.
 * decodeBinarySpecific walks the same layout, skips the reserved padding by its length and sizes
 * the trailing array from the count that begins it. The no-argument constructor sets vendor
 * identifier 161 and subtype 475, while the Custom and bit constructors read every field, headers
 * included, from the bits.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.BitList;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.TwoBitField;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShortArray_HEX;

public class MotoFujitsuBurstWrite extends Custom
{
  /**
   * The no-argument constructor copies this value into parameterSubtype; the decoder keeps
   * whatever subtype the bits contain.
   */
  public static final int PARAMETER_SUBTYPE = 475;
  
  private static final Logger LOGGER = Logger.getLogger(MotoFujitsuBurstWrite.class);
  protected UnsignedShort opSpecID;
  protected UnsignedInteger accessPassword;
  protected TwoBitField mB;
  protected UnsignedShort wordPointer;
  protected UnsignedShortArray_HEX burstWriteData;
  /**
   * reserved0 holds 14 padding bits and reserved1 holds 16. Both are encoded from these BitList
   * objects but only skipped over when decoding, so incoming reserved bits are never stored.
   */
  private BitList reserved0 = new BitList(14);
  private BitList reserved1 = new BitList(16);
  
  public MotoFujitsuBurstWrite()
  {
    this.vendorIdentifier = new UnsignedInteger(161);
    this.parameterSubtype = new UnsignedInteger(475);
  }
  
  /**
   * Round-trips the generic Custom through its encoded bits so the typed fields are parsed from
   * its wire form.
   */
  public MotoFujitsuBurstWrite(Custom custom)
  {
    decodeBinary(custom.encodeBinary());
  }
  
  public MotoFujitsuBurstWrite(LLRPBitList bits)
  {
    decodeBinary(bits);
  }
  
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
    if (this.opSpecID == null) {
      LOGGER.warn(" opSpecID not set");
    }
    bits.append(this.opSpecID.encodeBinary());
    if (this.accessPassword == null) {
      LOGGER.warn(" accessPassword not set");
    }
    bits.append(this.accessPassword.encodeBinary());
    if (this.mB == null) {
      LOGGER.warn(" mB not set");
    }
    bits.append(this.mB.encodeBinary());
    // reserved0 sits directly after mB; dropping or resizing it would shift wordPointer and every
    // later field for the decoder.
    bits.append(this.reserved0.encodeBinary());
    if (this.wordPointer == null) {
      LOGGER.warn(" wordPointer not set");
    }
    bits.append(this.wordPointer.encodeBinary());
    bits.append(this.reserved1.encodeBinary());
    if (this.burstWriteData == null) {
      LOGGER.warn(" burstWriteData not set");
    }
    // burstWriteData comes last, and the decoder expects its encoding to open with the element
    // count that sizes it.
    bits.append(this.burstWriteData.encodeBinary());
    return bits;
  }
  
  protected void decodeBinarySpecific(LLRPBitList bits)
  {
    int offset = 0;
    int length = UnsignedInteger.length();
    this.vendorIdentifier = new UnsignedInteger(bits.subList(Integer.valueOf(offset), Integer.valueOf(length)));
    offset += length;
    length = UnsignedInteger.length();
    this.parameterSubtype = new UnsignedInteger(bits.subList(Integer.valueOf(offset), Integer.valueOf(length)));
    offset += length;
    length = UnsignedShort.length();
    this.opSpecID = new UnsignedShort(bits.subList(Integer.valueOf(offset), Integer.valueOf(length)));
    offset += length;
    length = UnsignedInteger.length();
    this.accessPassword = new UnsignedInteger(bits.subList(Integer.valueOf(offset), Integer.valueOf(length)));
    offset += length;
    length = TwoBitField.length();
    this.mB = new TwoBitField(bits.subList(Integer.valueOf(offset), Integer.valueOf(length)));
    offset += length;
    // Only the offset moves here; the reserved bits are stepped over and never kept.
    offset += this.reserved0.length();
    length = UnsignedShort.length();
    this.wordPointer = new UnsignedShort(bits.subList(Integer.valueOf(offset), Integer.valueOf(length)));
    offset += length;
    offset += this.reserved1.length();
    length = UnsignedShort.length();
    // Reads the count at the current offset without advancing it, because the array constructor is
    // handed the count field and the elements together.
    UnsignedShort lenBurstWriteData = new UnsignedShort(bits.subList(Integer.valueOf(offset), Integer.valueOf(length)));
    // the array is decoded together with its leading element count
    length = lenBurstWriteData.toShort() * UnsignedShortArray_HEX.length() + UnsignedShort.length();
    // For a count of 3, length is 3 × UnsignedShortArray_HEX.length() + UnsignedShort.length(), so
    // the sublist covers the count field plus three elements.
    this.burstWriteData = new UnsignedShortArray_HEX(bits.subList(Integer.valueOf(offset), Integer.valueOf(length)));
    offset += length;
    int lenVar = length % 8;
  }
  
  public void setOpSpecID(UnsignedShort opSpecID)
  {
    this.opSpecID = opSpecID;
  }
  
  public void setAccessPassword(UnsignedInteger accessPassword)
  {
    this.accessPassword = accessPassword;
  }
  
  public void setMB(TwoBitField mB)
  {
    this.mB = mB;
  }
  
  public void setWordPointer(UnsignedShort wordPointer)
  {
    this.wordPointer = wordPointer;
  }
  
  /**
   * Stores the reference as given; the array's own contents and count determine what
   * encodeBinarySpecific appends.
   */
  public void setBurstWriteData(UnsignedShortArray_HEX burstWriteData)
  {
    this.burstWriteData = burstWriteData;
  }
  
  public UnsignedShort getOpSpecID()
  {
    return this.opSpecID;
  }
  
  public UnsignedInteger getAccessPassword()
  {
    return this.accessPassword;
  }
  
  /**
   * Returns null on a freshly built no-argument instance until setMB has been called.
   */
  public TwoBitField getMB()
  {
    return this.mB;
  }
  
  public UnsignedShort getWordPointer()
  {
    return this.wordPointer;
  }
  
  public UnsignedShortArray_HEX getBurstWriteData()
  {
    return this.burstWriteData;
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
