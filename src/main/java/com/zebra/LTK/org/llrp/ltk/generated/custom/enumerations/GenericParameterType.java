/*
 * Holds one of seven codes, numbered 1 to 7, as an unsigned short that cannot take any other
 * number, 0 included. The int, bit-list and name constructors and both setters check their input
 * and throw IllegalArgumentException if it is not allowed. getValue and getName convert between
 * the seven names and their numbers.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.enumerations;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.LLRPEnumeration;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;

import java.math.BigInteger;

public class GenericParameterType extends UnsignedShort implements LLRPEnumeration
{
  /**
   * Numbering starts at 1, and the switch in isValidValue accepts exactly 1 to 7. Adding a code
   * means extending that switch, getValue, getName and isValidName together.
   */
  public static final int TAG_HANDLE_16 = 1;

  public static final int CRC_16 = 2;

  public static final int DR_1 = 3;

  public static final int M_1 = 4;

  public static final int TRExt_1 = 5;

  public static final int AccessPassword_XOR_2_32 = 6;

  public static final int CONFIG_XOR_16 = 7;

  Logger logger = Logger.getLogger(GenericParameterType.class);

  public GenericParameterType(int value)
  {
    // super(value) has to come first in Java, so an out-of-range number such as 0 or 8 is rejected
    // just after it.
    super(value);
    if (!isValidValue(value))
      throw new IllegalArgumentException("Value not allowed");
  }

  public GenericParameterType(LLRPBitList binary)
  {
    decodeBinary(binary);
    // Decode happens first, then the number read back through toInteger() is checked against 1 to
    // 7.
    if (!isValidValue(new Integer(toInteger().intValue()).intValue()))
      throw new IllegalArgumentException("Value not allowed");
  }

  public GenericParameterType(String name)
  {
    // The exact-case check runs before getValue, so getValue's -1 never reaches value on this
    // path. For example, "crc_16" throws here even though getValue("crc_16") returns 2.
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
    value = getValue(name);
  }

  public final void set(int value)
  {
    if (!isValidValue(value))
      throw new IllegalArgumentException("value not allowed");
    // Assigned only after isValidValue has passed.
    this.value = value;
  }

  public String toString()
  {
    // Yields "" if the held number is outside 1 to 7.
    return getName(toInteger().intValue());
  }

  public final int getValue(String name)
  {
    // Matching ignores case, and the checks run in declaration order; the first match wins.
    if (name.equalsIgnoreCase("TAG_HANDLE_16")) return 1;
    if (name.equalsIgnoreCase("CRC_16")) return 2;
    if (name.equalsIgnoreCase("DR_1")) return 3;
    if (name.equalsIgnoreCase("M_1")) return 4;
    if (name.equalsIgnoreCase("TRExt_1")) return 5;
    if (name.equalsIgnoreCase("AccessPassword_XOR_2_32")) return 6;
    if (name.equalsIgnoreCase("CONFIG_XOR_16")) return 7;
    // -1 is returned for any name not listed above.
    return -1;
    }

  public final String getName(int value)
  {
    if (1 == value) return "TAG_HANDLE_16";
    if (2 == value) return "CRC_16";
    if (3 == value) return "DR_1";
    if (4 == value) return "M_1";
    if (5 == value) return "TRExt_1";
    if (6 == value) return "AccessPassword_XOR_2_32";
    if (7 == value) return "CONFIG_XOR_16";
    return "";
    }

  public boolean isValidName(String name)
  {
    if (name.equals("TAG_HANDLE_16"))
      return true;
    if (name.equals("CRC_16"))
      return true;
    if (name.equals("DR_1"))
      return true;
    if (name.equals("M_1"))
      return true;
    if (name.equals("TRExt_1"))
      return true;
    if (name.equals("AccessPassword_XOR_2_32"))
      return true;
    if (name.equals("CONFIG_XOR_16")) {
      return true;
    }

    return false;
  }

  public static int length()
  {
    // Returns the inherited unsigned-short width, so the field size follows UnsignedShort rather
    // than being fixed here.
    return UnsignedShort.length();
  }

  private final String getName(BigInteger value)
  {
    logger.warn(
      "GenericParameterType must convert BigInteger " + 
      value + " to Integer value " + 
      value.intValue());
    return getName(value.intValue());
  }

  private final boolean isValidValue(BigInteger value)
  {
    logger.warn(
      "GenericParameterType must convert BigInteger " + 
      value + " to Integer value " + 
      value.intValue());
    return isValidValue(value.intValue());
  }

  public boolean isValidValue(int value)
  {
    // Cases 1 to 7 share one return; everything else, including negative numbers, falls to false.
    switch (value) {
    case 1:
    case 2:
    case 3:
    case 4:
    case 5:
    case 6:
    case 7:
      return true;
    }

    return false;
  }
}
