/*
 * Holds a battery status, charging 0, discharging 1, critical 2 or unknown -1, on an unsigned-byte
 * base that can only take those four numbers. The int, bit-list and name constructors and both set
 * methods validate and throw IllegalArgumentException otherwise. getValue and getName translate in
 * both directions, and -1 serves both as a real status and as getValue's not-found result.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.enumerations;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.LLRPEnumeration;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedByte;

import java.math.BigInteger;

public class MotoBatteryStatus extends UnsignedByte implements LLRPEnumeration
{
  public static final int BATTERY_CHARGING = 0;

  public static final int BATTERY_DISCHARGING = 1;

  public static final int BATTERY_LEVEL_CRITICAL = 2;

  /**
   * The only negative member. isValidValue accepts -1 even though the class is built on an
   * unsigned byte.
   */
  public static final int STATUS_UNKNOWN = -1;

  Logger logger = Logger.getLogger(MotoBatteryStatus.class);

  public MotoBatteryStatus(int value)
  {
    // The check follows super(value). For example, 3 throws, while -1 passes.
    super(value);
    if (!isValidValue(value))
      throw new IllegalArgumentException("Value not allowed");
  }

  public MotoBatteryStatus(LLRPBitList binary)
  {
    decodeBinary(binary);
    // After decoding, the number read back through toInteger() must be -1, 0, 1 or 2.
    if (!isValidValue(new Integer(toInteger().intValue()).intValue()))
      throw new IllegalArgumentException("Value not allowed");
  }

  public MotoBatteryStatus(String name)
  {
    // The exact-case check must come first: getValue returns -1 both for "STATUS_UNKNOWN" and for
    // an unknown name, so without it a misspelt name would silently become the unknown status.
    if (!isValidName(name))
      throw new IllegalArgumentException("Name not allowed");
    value = getValue(name);
    // There is no explicit super call on this path, so the unsigned flag is set here.
    signed = false;
  }

  public final void set(String name)
  {
    if (!isValidName(name))
      throw new IllegalArgumentException("name not allowed");
    // Guarded by the same exact-case check, which keeps -1 from arising from a bad name.
    value = getValue(name);
  }

  public final void set(int value)
  {
    if (!isValidValue(value))
      throw new IllegalArgumentException("value not allowed");
    this.value = value;
  }

  public String toString()
  {
    // Shows "STATUS_UNKNOWN" for a held -1, and "" for a number with no name.
    return getName(toInteger().intValue());
  }

  public final int getValue(String name)
  {
    if (name.equalsIgnoreCase("BATTERY_CHARGING")) return 0;
    if (name.equalsIgnoreCase("BATTERY_DISCHARGING")) return 1;
    if (name.equalsIgnoreCase("BATTERY_LEVEL_CRITICAL")) return 2;
    // The same result as the fallback below, so -1 alone cannot tell this name from an
    // unrecognised one.
    if (name.equalsIgnoreCase("STATUS_UNKNOWN")) return -1;
    return -1;
    }

  public final String getName(int value)
  {
    if (0 == value) return "BATTERY_CHARGING";
    if (1 == value) return "BATTERY_DISCHARGING";
    if (2 == value) return "BATTERY_LEVEL_CRITICAL";
    // -1 is checked last, after the three non-negative codes.
    if (-1 == value) return "STATUS_UNKNOWN";
    return "";
    }

  public boolean isValidName(String name)
  {
    if (name.equals("BATTERY_CHARGING"))
      return true;
    if (name.equals("BATTERY_DISCHARGING"))
      return true;
    if (name.equals("BATTERY_LEVEL_CRITICAL"))
      return true;
    if (name.equals("STATUS_UNKNOWN")) {
      return true;
    }

    return false;
  }

  public static int length()
  {
    return UnsignedByte.length();
  }

  private final String getName(BigInteger value)
  {
    logger.warn(
      "MotoBatteryStatus must convert BigInteger " + 
      value + " to Integer value " + 
      value.intValue());
    return getName(value.intValue());
  }

  private final boolean isValidValue(BigInteger value)
  {
    logger.warn(
      "MotoBatteryStatus must convert BigInteger " + 
      value + " to Integer value " + 
      value.intValue());
    return isValidValue(value.intValue());
  }

  public boolean isValidValue(int value)
  {
    switch (value) {
    // -1 is listed alongside 0 to 2, so set(-1) and new MotoBatteryStatus(-1) are both accepted.
    case -1:
    case 0:
    case 1:
    case 2:
      return true;
    }

    return false;
  }
}
