/*
 * Holds a vendor Custom LLRP parameter with a UTF-8 time-of-day string and a 32-bit period, and
 * converts it to and from an LLRPBitList. Both encoding and decoding use the order vendor
 * identifier, subtype, time of day, period.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UTF8String_UTF_8;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;

public class ZebraTimelapseStart extends Custom {

  public static final int PARAMETER_SUBTYPE = 803;

  private static final Logger LOGGER = Logger.getLogger(ZebraTimelapseStart.class);

  /**
   * Written after timeOfDay, both when encoding and when decoding.
   */
  protected UnsignedInteger period;

  /**
   * Stored on the wire as a 16-bit character count followed by the characters.
   */
  protected UTF8String_UTF_8 timeOfDay;

  public ZebraTimelapseStart() {
    super();

    vendorIdentifier = new UnsignedInteger(0xa1);

    parameterSubtype = new UnsignedInteger(803);
  }

  public ZebraTimelapseStart(LLRPBitList list) {
    decodeBinary(list);
  }

  public ZebraTimelapseStart(Custom custom) {
    decodeBinary(custom.encodeBinary());
  }

  /**
   * Both fields are written unconditionally, so each must be set before encoding.
   */
  @Override
  public LLRPBitList encodeBinarySpecific() {
    LLRPBitList destination = new LLRPBitList();

    if (this.vendorIdentifier == null) LOGGER.warn(" vendorIdentifier not set");
    destination.append(this.vendorIdentifier.encodeBinary());
    if (this.parameterSubtype == null) LOGGER.warn(" parameterSubtype not set");
    destination.append(this.parameterSubtype.encodeBinary());
    if (this.timeOfDay == null) LOGGER.warn(" timeOfDay not set");
    destination.append(this.timeOfDay.encodeBinary());
    if (this.period == null) LOGGER.warn(" period not set");
    destination.append(this.period.encodeBinary());
    return destination;
  }

  /**
   * The time-of-day string has variable length, so the period's offset depends on the decoded
   * string size plus padding.
   */
  @Override
  protected void decodeBinarySpecific(LLRPBitList binary) {
    int offset = 0;

    this.vendorIdentifier = new UnsignedInteger(binary.subList(offset, UnsignedInteger.length()));
    offset += UnsignedInteger.length();
    this.parameterSubtype = new UnsignedInteger(binary.subList(offset, UnsignedInteger.length()));
    offset += UnsignedInteger.length();
    // The 16-bit count at the start of the string field gives the number of characters, not bits.
    int length = new UnsignedShort(binary.subList(offset, UnsignedShort.length())).toShort();
    // The field's bit size is the count times the per-character width plus the 16-bit count, and
    // the slice starts at the count, so the string type reads its own prefix.
    length = length * UTF8String_UTF_8.length() + UnsignedShort.length();
    this.timeOfDay = new UTF8String_UTF_8(binary.subList(offset, length));
    offset += length;
    // pad the string field to the next byte boundary
    int remainder = (length) % 8;
    // If the string field comes to 60 bits, the remainder is 4, and 4 padding bits are skipped
    // before the period.
    if (remainder > 0) {
      offset += (8 - remainder);
    }
    this.period = new UnsignedInteger(binary.subList(offset, UnsignedInteger.length()));
    offset += UnsignedInteger.length();
  }

  public void setTimeOfDay(UTF8String_UTF_8 value) {
    this.timeOfDay = value;
  }

  public void setPeriod(UnsignedInteger value) {
    this.period = value;
  }

  public UTF8String_UTF_8 getTimeOfDay() {
    return this.timeOfDay;
  }

  public UnsignedInteger getPeriod() {
    return this.period;
  }

  public static Integer length() {
    return 0;
  }

  public java.lang.String getName() {
    return "$parameter.Name";
  }
}
