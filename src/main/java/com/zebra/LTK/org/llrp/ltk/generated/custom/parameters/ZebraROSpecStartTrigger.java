/*
 * Holds a vendor Custom LLRP parameter that optionally carries a ZebraTimelapseStart child and a
 * ZebraDistance child, and converts it to and from an LLRPBitList. Encoding writes the vendor
 * identifier, the subtype, and then whichever children are non-null, with the timelapse start
 * always before the distance. Decoding reads the two 32-bit fields and then expects the children
 * in that same order. It checks each child's LLRP header before building it, so each child is
 * optional on the wire.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.SignedShort;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;

public class ZebraROSpecStartTrigger extends Custom {

  public static final int PARAMETER_SUBTYPE = 802;

  private static final Logger LOGGER = Logger.getLogger(ZebraROSpecStartTrigger.class);

  /**
   * Optional child; null means it is absent, so encoding leaves it out and decoding leaves it null
   * when the next header is not a ZebraDistance.
   */
  private ZebraDistance zebraDistance;

  private ZebraTimelapseStart zebraTimelapseStart;

  /**
   * The literal subtype must match PARAMETER_SUBTYPE, because decoders of the parent compare
   * against that constant; keep the two in step.
   */
  public ZebraROSpecStartTrigger() {
    super();

    vendorIdentifier = new UnsignedInteger(0xa1);

    parameterSubtype = new UnsignedInteger(802);
  }

  public ZebraROSpecStartTrigger(LLRPBitList list) {
    decodeBinary(list);
  }

  /**
   * Reinterprets a generic Custom by encoding it and decoding the bits as this type; nothing here
   * checks that its subtype is 802.
   */
  public ZebraROSpecStartTrigger(Custom custom) {
    decodeBinary(custom.encodeBinary());
  }

  /**
   * The child order here must match the order decodeBinarySpecific reads, or a decoded copy loses
   * the distance.
   */
  @Override
  public LLRPBitList encodeBinarySpecific() {
    LLRPBitList destination = new LLRPBitList();

    if (this.vendorIdentifier == null) LOGGER.warn(" vendorIdentifier not set");
    destination.append(this.vendorIdentifier.encodeBinary());
    if (this.parameterSubtype == null) LOGGER.warn(" parameterSubtype not set");
    destination.append(this.parameterSubtype.encodeBinary());
    if (this.zebraTimelapseStart != null) {
      LOGGER.info(" zebraTimelapseStart not set");
      destination.append(this.zebraTimelapseStart.encodeBinary());
    }
    if (this.zebraDistance != null) {
      LOGGER.info(" zebraDistance not set");
      destination.append(this.zebraDistance.encodeBinary());
    }
    return destination;
  }

  /**
   * Offsets count bits from the start of the vendor identifier, after the parameter header that
   * the inherited decodeBinary handles.
   */
  @Override
  protected void decodeBinarySpecific(LLRPBitList binary) {
    int offset = 0;
    int tempLength = 0;

    vendorIdentifier = new UnsignedInteger(binary.subList(0, UnsignedInteger.length()));
    offset += UnsignedInteger.length();
    parameterSubtype = new UnsignedInteger(binary.subList(offset, UnsignedInteger.length()));
    offset += UnsignedInteger.length();

    // Per LLRP, a set first bit marks a TV parameter with a 7-bit type, and a clear first bit
    // marks a TLV parameter with 6 reserved bits, a 10-bit type and a 16-bit byte length.
    if (offset < binary.length()) {
      SignedShort id;
      if (binary.get(offset)) {
        id = new SignedShort(binary.subList(offset + 1, 7));
      } else {
        id = new SignedShort(binary.subList(offset + 6, 10));

        // The TLV length counts bytes and includes the header, so a length of 20 gives 160 bits,
        // and the slice starts at offset so the child sees its own header.
        tempLength = new UnsignedShort(binary.subList(offset + 16, UnsignedShort.length())).toShort();
        tempLength = tempLength * 8;
      }
      // Both sub-parameters are Custom parameters, so the subtype after the header and the vendor
      // identifier tells the timelapse start from the distance.
      if (id.equals(ZebraTimelapseStart.TYPENUM) && new UnsignedInteger(binary.subList(offset + 64,
          UnsignedInteger.length())).toLong() == ZebraTimelapseStart.PARAMETER_SUBTYPE) {
        int parameterLength;
        if (binary.get(offset)) {
          parameterLength = ZebraTimelapseStart.length();
        } else {
          parameterLength = tempLength;
        }
        this.zebraTimelapseStart = new ZebraTimelapseStart(binary.subList(offset, parameterLength));
        // The offset advances only when a timelapse start was consumed, so a lone distance child
        // is still found by the next block at the same offset.
        offset += parameterLength;
      } else {
        LOGGER.info("parameter " + this.zebraTimelapseStart + " not set");
      }
    }
    if (offset < binary.length()) {
      SignedShort id;
      if (binary.get(offset)) {
        id = new SignedShort(binary.subList(offset + 1, 7));
      } else {
        id = new SignedShort(binary.subList(offset + 6, 10));

        tempLength = new UnsignedShort(binary.subList(offset + 16, UnsignedShort.length())).toShort();
        tempLength = tempLength * 8;
      }
      // Unlike the first block, this match checks only the type number, not the Custom subtype.
      if (id.equals(ZebraDistance.TYPENUM)) {
        int parameterLength;
        if (binary.get(offset)) {
          parameterLength = ZebraDistance.length();
        } else {
          parameterLength = tempLength;
        }
        this.zebraDistance = new ZebraDistance(binary.subList(offset, parameterLength));
      } else {
        LOGGER.info("parameter " + this.zebraDistance + " not set");
      }
    }
  }

  public void setZebraTimelapseStart(ZebraTimelapseStart value) {
    this.zebraTimelapseStart = value;
  }

  public void setZebraDistance(ZebraDistance value) {
    this.zebraDistance = value;
  }

  public ZebraTimelapseStart getZebraTimelapseStart() {
    return this.zebraTimelapseStart;
  }

  public ZebraDistance getZebraDistance() {
    return this.zebraDistance;
  }

  public static Integer length() {
    return 0;
  }

  public java.lang.String getName() {
    return "$parameter.Name";
  }
}
