/*
 * Holds a vendor Custom LLRP parameter that groups an optional ZebraROSpecStartTrigger and an
 * optional ZebraROSpecStopTrigger, and converts it to and from an LLRPBitList. Encoding writes the
 * vendor identifier, the subtype, then the start trigger and the stop trigger when they are
 * non-null. Decoding reads the same fields and then looks for a start trigger header, then a stop
 * trigger header. It hands each matched slice to that class's own decoder, so decoding is
 * recursive down to the timelapse and distance parameters.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.interfaces.SpecParameter;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.SignedShort;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;

/**
 * Implementing SpecParameter lets this object be passed wherever that interface type is accepted.
 */
public class ZebraROTriggerSpec extends Custom implements SpecParameter {

  public static final int PARAMETER_SUBTYPE = 801;

  private static final Logger LOGGER = Logger.getLogger(ZebraROTriggerSpec.class);

  private ZebraROSpecStartTrigger zebraROSpecStartTrigger;

  private ZebraROSpecStopTrigger zebraROSpecStopTrigger;

  public ZebraROTriggerSpec() {
    super();

    vendorIdentifier = new UnsignedInteger(0xa1);

    // The subtype literal must equal PARAMETER_SUBTYPE; decoders compare against the constant.
    parameterSubtype = new UnsignedInteger(801);
  }

  public ZebraROTriggerSpec(LLRPBitList list) {
    decodeBinary(list);
  }

  /**
   * Rebuilds this type from a generic Custom by encoding it and decoding the bits again.
   */
  public ZebraROTriggerSpec(Custom custom) {
    decodeBinary(custom.encodeBinary());
  }

  /**
   * Start is written before stop, the order decodeBinarySpecific expects.
   */
  @Override
  public LLRPBitList encodeBinarySpecific() {
    LLRPBitList destination = new LLRPBitList();

    if (this.vendorIdentifier == null) LOGGER.warn(" vendorIdentifier not set");
    destination.append(this.vendorIdentifier.encodeBinary());
    if (this.parameterSubtype == null) LOGGER.warn(" parameterSubtype not set");
    destination.append(this.parameterSubtype.encodeBinary());
    if (this.zebraROSpecStartTrigger != null) {
      LOGGER.info(" zebraROSpecStartTrigger not set");
      destination.append(this.zebraROSpecStartTrigger.encodeBinary());
    }
    if (this.zebraROSpecStopTrigger != null) {
      LOGGER.info(" zebraROSpecStopTrigger not set");
      destination.append(this.zebraROSpecStopTrigger.encodeBinary());
    }
    return destination;
  }

  /**
   * Offsets are in bits, counted from the vendor identifier; the two 32-bit fields come first, so
   * children begin at 64.
   */
  @Override
  protected void decodeBinarySpecific(LLRPBitList binary) {
    int offset = 0;
    int tempLength = 0;

    vendorIdentifier = new UnsignedInteger(binary.subList(0, UnsignedInteger.length()));
    offset += UnsignedInteger.length();
    parameterSubtype = new UnsignedInteger(binary.subList(offset, UnsignedInteger.length()));
    offset += UnsignedInteger.length();

    // Child headers follow LLRP: a set first bit means TV with a 7-bit type; a clear one means TLV
    // with a 10-bit type after 6 reserved bits and a 16-bit byte length.
    if (offset < binary.length()) {
      SignedShort id;
      if (binary.get(offset)) {
        id = new SignedShort(binary.subList(offset + 1, 7));
      } else {
        id = new SignedShort(binary.subList(offset + 6, 10));

        // The header's byte length includes the header itself, so multiplying by 8 gives the
        // child's full size in bits; 24 bytes gives 192 bits.
        tempLength = new UnsignedShort(binary.subList(offset + 16, UnsignedShort.length())).toShort();
        tempLength = tempLength * 8;
      }
      if (id.equals(ZebraROSpecStartTrigger.TYPENUM)) {
        int parameterLength;
        if (binary.get(offset)) {
          parameterLength = ZebraROSpecStartTrigger.length();
        } else {
          parameterLength = tempLength;
        }
        this.zebraROSpecStartTrigger = new ZebraROSpecStartTrigger(binary.subList(offset, parameterLength));
        // The offset moves on only when a start trigger was taken, so a parameter holding only a
        // stop trigger is still matched by the next block.
        offset += parameterLength;
      } else {
        LOGGER.info("parameter " + this.zebraROSpecStartTrigger + " not set");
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
      // The match is on the type number alone, with no subtype check.
      if (id.equals(ZebraROSpecStopTrigger.TYPENUM)) {
        int parameterLength;
        if (binary.get(offset)) {
          parameterLength = ZebraROSpecStopTrigger.length();
        } else {
          parameterLength = tempLength;
        }
        this.zebraROSpecStopTrigger = new ZebraROSpecStopTrigger(binary.subList(offset, parameterLength));
      } else {
        LOGGER.info("parameter " + this.zebraROSpecStopTrigger + " not set");
      }
    }
  }

  public void setZebraROSpecStartTrigger(ZebraROSpecStartTrigger value) {
    this.zebraROSpecStartTrigger = value;
  }

  public void setZebraROSpecStopTrigger(ZebraROSpecStopTrigger value) {
    this.zebraROSpecStopTrigger = value;
  }

  public ZebraROSpecStartTrigger getZebraROSpecStartTrigger() {
    return this.zebraROSpecStartTrigger;
  }

  public ZebraROSpecStopTrigger getZebraROSpecStopTrigger() {
    return this.zebraROSpecStopTrigger;
  }

  public static Integer length() {
    return 0;
  }

  public java.lang.String getName() {
    return "$parameter.Name";
  }
}
