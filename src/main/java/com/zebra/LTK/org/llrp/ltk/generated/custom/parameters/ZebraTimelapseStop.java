/*
 * Holds a vendor Custom LLRP parameter with two 32-bit durations, a total and a periodic one, and
 * converts it to and from an LLRPBitList. The layout is fixed: vendor identifier, subtype,
 * totalDuration, periodicDuration, in that order both ways.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;

public class ZebraTimelapseStop extends Custom {

  public static final int PARAMETER_SUBTYPE = 806;

  private static final Logger LOGGER = Logger.getLogger(ZebraTimelapseStop.class);

  /**
   * Comes after totalDuration on the wire, even though it is declared first here.
   */
  protected UnsignedInteger periodicDuration;

  /**
   * The first field after the subtype, both when encoding and when decoding.
   */
  protected UnsignedInteger totalDuration;

  public ZebraTimelapseStop() {
    super();

    vendorIdentifier = new UnsignedInteger(0xa1);

    parameterSubtype = new UnsignedInteger(806);
  }

  public ZebraTimelapseStop(LLRPBitList list) {
    decodeBinary(list);
  }

  public ZebraTimelapseStop(Custom custom) {
    decodeBinary(custom.encodeBinary());
  }

  /**
   * Both durations are written unconditionally, so callers must set both before encoding.
   */
  @Override
  public LLRPBitList encodeBinarySpecific() {
    LLRPBitList destination = new LLRPBitList();

    if (this.vendorIdentifier == null) LOGGER.warn(" vendorIdentifier not set");
    destination.append(this.vendorIdentifier.encodeBinary());
    if (this.parameterSubtype == null) LOGGER.warn(" parameterSubtype not set");
    destination.append(this.parameterSubtype.encodeBinary());
    if (this.totalDuration == null) LOGGER.warn(" totalDuration not set");
    destination.append(this.totalDuration.encodeBinary());
    if (this.periodicDuration == null) LOGGER.warn(" periodicDuration not set");
    destination.append(this.periodicDuration.encodeBinary());
    return destination;
  }

  /**
   * Every field is a fixed-width UnsignedInteger, so each offset is a plain running sum and no
   * header lookahead is needed.
   */
  @Override
  protected void decodeBinarySpecific(LLRPBitList binary) {
    int offset = 0;

    this.vendorIdentifier = new UnsignedInteger(binary.subList(offset, UnsignedInteger.length()));
    offset += UnsignedInteger.length();
    this.parameterSubtype = new UnsignedInteger(binary.subList(offset, UnsignedInteger.length()));
    offset += UnsignedInteger.length();
    this.totalDuration = new UnsignedInteger(binary.subList(offset, UnsignedInteger.length()));
    offset += UnsignedInteger.length();
    this.periodicDuration = new UnsignedInteger(binary.subList(offset, UnsignedInteger.length()));
    offset += UnsignedInteger.length();
  }

  public void setTotalDuration(UnsignedInteger value) {
    this.totalDuration = value;
  }

  public void setPeriodicDuration(UnsignedInteger value) {
    this.periodicDuration = value;
  }

  public UnsignedInteger getTotalDuration() {
    return this.totalDuration;
  }

  public UnsignedInteger getPeriodicDuration() {
    return this.periodicDuration;
  }

  public static Integer length() {
    return 0;
  }

  public java.lang.String getName() {
    return "$parameter.Name";
  }
}
