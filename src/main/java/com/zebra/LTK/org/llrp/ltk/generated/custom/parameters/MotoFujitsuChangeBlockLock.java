/*
 * Carries a request made of an opSpecID, a blockGroupPointer, two variable-length arrays
 * (payloadMask and payloadAction), a blockGroupPassword and 32 trailing reserved bits, as a vendor
 * Custom parameter. encodeBinarySpecific and decodeBinarySpecific share this field order. Decoding
 * derives each array's width from the count at its start, so the offset of every field after
 * payloadMask depends on both counts. The no-argument constructor sets vendor identifier 161 and
 * subtype 469, while the bit and Custom constructors read those headers from the bits.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.BitList;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedByte;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShortArray_HEX;

public class MotoFujitsuChangeBlockLock extends Custom
{
  /**
   * The no-argument constructor copies this value into parameterSubtype; decoding does not check
   * the incoming subtype against it.
   */
  public static final int PARAMETER_SUBTYPE = 469;
  
  private static final Logger LOGGER = Logger.getLogger(MotoFujitsuChangeBlockLock.class);
  protected UnsignedShort opSpecID;
  protected UnsignedByte blockGroupPointer;
  protected UnsignedShortArray_HEX payloadMask;
  protected UnsignedShortArray_HEX payloadAction;
  protected UnsignedInteger blockGroupPassword;
  /**
   * Trailing padding appended after blockGroupPassword from this BitList; decoding only advances
   * past it and keeps no incoming reserved bits.
   */
  private BitList reserved0 = new BitList(32);
  
  public MotoFujitsuChangeBlockLock()
  {
    this.vendorIdentifier = new UnsignedInteger(161);
    this.parameterSubtype = new UnsignedInteger(469);
  }
  
  /**
   * Re-encodes the generic Custom and decodes those bits, so both arrays are rebuilt from their
   * encoded counts.
   */
  public MotoFujitsuChangeBlockLock(Custom custom)
  {
    decodeBinary(custom.encodeBinary());
  }
  
  public MotoFujitsuChangeBlockLock(LLRPBitList bits)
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
    if (this.blockGroupPointer == null) {
      LOGGER.warn(" blockGroupPointer not set");
    }
    // No padding follows blockGroupPointer, so payloadMask begins immediately after it on the
    // wire.
    bits.append(this.blockGroupPointer.encodeBinary());
    if (this.payloadMask == null) {
      LOGGER.warn(" payloadMask not set");
    }
    // The arrays are appended back to back with payloadMask first, matching the decoder, which
    // finds payloadAction only by stepping over payloadMask.
    bits.append(this.payloadMask.encodeBinary());
    if (this.payloadAction == null) {
      LOGGER.warn(" payloadAction not set");
    }
    bits.append(this.payloadAction.encodeBinary());
    if (this.blockGroupPassword == null) {
      LOGGER.warn(" blockGroupPassword not set");
    }
    bits.append(this.blockGroupPassword.encodeBinary());
    bits.append(this.reserved0.encodeBinary());
    return bits;
  }
  
  protected void decodeBinarySpecific(LLRPBitList bits)
  {
    // Fields are consumed in encode order; each array is read with a width
    // computed from its leading element count.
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
    length = UnsignedByte.length();
    this.blockGroupPointer = new UnsignedByte(bits.subList(Integer.valueOf(offset), Integer.valueOf(length)));
    offset += length;
    // Reads the count at offset without consuming it, then sizes the array as one UnsignedShort
    // for the count plus one per element. For example, a count of 2 gives 3 ×
    // UnsignedShort.length(), and offset then moves past all three.
    length = UnsignedShort.length() + UnsignedShort.length() * new UnsignedShort(bits.subList(Integer.valueOf(offset), UnsignedShort.length())).toShort();
    this.payloadMask = new UnsignedShortArray_HEX(bits.subList(Integer.valueOf(offset), Integer.valueOf(length)));
    offset += length;
    // Repeats the same sizing at the offset just past payloadMask, so the position of
    // payloadAction and of everything after it comes from the mask's count.
    length = UnsignedShort.length() + UnsignedShort.length() * new UnsignedShort(bits.subList(Integer.valueOf(offset), UnsignedShort.length())).toShort();
    this.payloadAction = new UnsignedShortArray_HEX(bits.subList(Integer.valueOf(offset), Integer.valueOf(length)));
    offset += length;
    length = UnsignedInteger.length();
    this.blockGroupPassword = new UnsignedInteger(bits.subList(Integer.valueOf(offset), Integer.valueOf(length)));
    offset += length;
    // Only the offset moves; the 32 reserved bits are skipped and not stored.
    offset += this.reserved0.length();
  }
  
  public void setOpSpecID(UnsignedShort opSpecID)
  {
    this.opSpecID = opSpecID;
  }
  
  public void setBlockGroupPointer(UnsignedByte blockGroupPointer)
  {
    this.blockGroupPointer = blockGroupPointer;
  }
  
  /**
   * Stores the array reference; its element count becomes the leading count field when
   * encodeBinarySpecific writes it.
   */
  public void setPayloadMask(UnsignedShortArray_HEX payloadMask)
  {
    this.payloadMask = payloadMask;
  }
  
  public void setPayloadAction(UnsignedShortArray_HEX payloadAction)
  {
    this.payloadAction = payloadAction;
  }
  
  public void setBlockGroupPassword(UnsignedInteger blockGroupPassword)
  {
    this.blockGroupPassword = blockGroupPassword;
  }
  
  public UnsignedShort getOpSpecID()
  {
    return this.opSpecID;
  }
  
  /**
   * Returns null on a no-argument instance until the matching setter runs.
   */
  public UnsignedByte getBlockGroupPointer()
  {
    return this.blockGroupPointer;
  }
  
  public UnsignedShortArray_HEX getPayloadMask()
  {
    return this.payloadMask;
  }
  
  public UnsignedShortArray_HEX getPayloadAction()
  {
    return this.payloadAction;
  }
  
  public UnsignedInteger getBlockGroupPassword()
  {
    return this.blockGroupPassword;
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
