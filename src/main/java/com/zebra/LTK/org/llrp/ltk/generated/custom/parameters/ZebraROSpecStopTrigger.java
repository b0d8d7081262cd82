/*
 * Holds a vendor Custom LLRP parameter with one optional ZebraTimelapseStop child and converts it
 * to and from an LLRPBitList. Encoding writes the vendor identifier and subtype and then the child
 * when it is set. Decoding reads those two fields and then builds the child only if the next LLRP
 * header has the matching type number.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.SignedShort;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;

public class ZebraROSpecStopTrigger extends Custom {

  public static final int PARAMETER_SUBTYPE = 805;

  private static final Logger LOGGER = Logger.getLogger(ZebraROSpecStopTrigger.class);

  private ZebraTimelapseStop zebraTimelapseStop;

  public ZebraROSpecStopTrigger() {
    super();

    // The subtype literal must stay equal to PARAMETER_SUBTYPE.
    vendorIdentifier = new UnsignedInteger(0xa1);

    parameterSubtype = new UnsignedInteger(805);
  }

  public ZebraROSpecStopTrigger(LLRPBitList list) {
    decodeBinary(list);
  }

  /**
   * Round-trips a generic Custom through its bits and decodes them as this type, without checking
   * the subtype.
   */
  public ZebraROSpecStopTrigger(Custom custom) {
    decodeBinary(custom.encodeBinary());
  }

  /**
   * A null child is skipped, so the output is only the two 32-bit fields in that case.
   */
  @Override
  public LLRPBitList encodeBinarySpecific() {
    LLRPBitList destination = new LLRPBitList();

    if (this.vendorIdentifier == null) LOGGER.warn(" vendorIdentifier not set");
    destination.append(this.vendorIdentifier.encodeBinary());
    if (this.parameterSubtype == null) LOGGER.warn(" parameterSubtype not set");
    destination.append(this.parameterSubtype.encodeBinary());
    if (this.zebraTimelapseStop != null) {
      LOGGER.info(" zebraTimelapseStop not set");
      destination.append(this.zebraTimelapseStop.encodeBinary());
    }
    return destination;
  }

  /**
   * When the bits end right after the subtype, no child is read and zebraTimelapseStop stays null.
   */
  @Override
  protected void decodeBinarySpecific(LLRPBitList binary) {
    int offset = 0;
    int tempLength = 0;

    vendorIdentifier = new UnsignedInteger(binary.subList(0, UnsignedInteger.length()));
    offset += UnsignedInteger.length();
    parameterSubtype = new UnsignedInteger(binary.subList(offset, UnsignedInteger.length()));
    offset += UnsignedInteger.length();

    if (offset < binary.length()) {
      SignedShort id;
      if (binary.get(offset)) {
        id = new SignedShort(binary.subList(offset + 1, 7));
      } else {
        id = new SignedShort(binary.subList(offset + 6, 10));

        // The byte length from the TLV header is turned into bits; for example, 16 bytes becomes
        // 128 bits, which covers the child's header and body.
        tempLength = new UnsignedShort(binary.subList(offset + 16, UnsignedShort.length())).toShort();
        tempLength = tempLength * 8;
      }
      // This match uses the type number only; any other parameter at this point is logged and
      // ignored.
      if (id.equals(ZebraTimelapseStop.TYPENUM)) {
        int parameterLength;
        if (binary.get(offset)) {
          parameterLength = ZebraTimelapseStop.length();
        } else {
          parameterLength = tempLength;
        }
        this.zebraTimelapseStop = new ZebraTimelapseStop(binary.subList(offset, parameterLength));
      } else {
        LOGGER.info("parameter " + this.zebraTimelapseStop + " not set");
      }
    }
  }

  public void setZebraTimelapseStop(ZebraTimelapseStop value) {
    this.zebraTimelapseStop = value;
  }

  public ZebraTimelapseStop getZebraTimelapseStop() {
    return this.zebraTimelapseStop;
  }

  public static Integer length() {
    return 0;
  }

  public java.lang.String getName() {
    return "$parameter.Name";
  }
}
