/*
 * Holds one of seven response codes, numbered 1 to 7, as an unsigned short restricted to those
 * numbers. Objects come from an int, a bit list or a name, and every path validates and throws
 * IllegalArgumentException on a bad input, as do both set methods. Name lookups in getValue ignore
 * case, while isValidName, which guards the name constructor and set(String), requires an exact
 * match.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.enumerations;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.LLRPEnumeration;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;

import java.math.BigInteger;

public class GenericResponseSpecType extends UnsignedShort implements LLRPEnumeration
{
  /**
   * 0 is not a code. These numbers are duplicated as literals in the switch, getValue and getName,
   * which must change together.
   */
  public static final int SUCCESS0 = 1;

  public static final int HANDLE_VALIDATE = 2;

  public static final int CRC16_VALIDATE = 3;

  public static final int CRC5_VALIDATE_64 = 4;

  public static final int CALIBRATE_USERDATA_512 = 5;

  public static final int RECV_DATA_16 = 6;

  public static final int SUCCESS0_HEADER_1 = 7;

  Logger logger = Logger.getLogger(GenericResponseSpecType.class);

  public GenericResponseSpecType(int value)
  {
    // super(value) must run before the check, so an instance is only returned once the number is
    // known to be 1 to 7.
    super(value);
    if (!isValidValue(value))
      throw new IllegalArgumentException("Value not allowed");
  }

  public GenericResponseSpecType(LLRPBitList binary)
  {
    decodeBinary(binary);
    // Checks the number decoded from the bits, read back through toInteger(). For example, a
    // decoded 0 or 8 throws.
    if (!isValidValue(new Integer(toInteger().intValue()).intValue()))
      throw new IllegalArgumentException("Value not allowed");
  }

  public GenericResponseSpecType(String name)
  {
    // Exact-case guard: "SUCCESS0" passes, but "success0" throws even though getValue would map it
    // to 1. A null name throws NullPointerException.
    if (!isValidName(name))
      throw new IllegalArgumentException("Name not allowed");
    value = getValue(name);
    // There is no explicit super call on this path, so the unsigned flag is assigned directly.
    signed = false;
  }

  public final void set(String name)
  {
    // Same exact-case rule as the name constructor.
    if (!isValidName(name))
      throw new IllegalArgumentException("name not allowed");
    value = getValue(name);
  }

  public final void set(int value)
  {
    // The same range as the constructors: 1 to 7.
    if (!isValidValue(value))
      throw new IllegalArgumentException("value not allowed");
    this.value = value;
  }

  public String toString()
  {
    // Turns the held number back into its name, or "" when none matches.
    return getName(toInteger().intValue());
  }

  public final int getValue(String name)
  {
    // Case is ignored here, so "crc16_validate" yields 3.
    if (name.equalsIgnoreCase("SUCCESS0")) return 1;
    if (name.equalsIgnoreCase("HANDLE_VALIDATE")) return 2;
    if (name.equalsIgnoreCase("CRC16_VALIDATE")) return 3;
    if (name.equalsIgnoreCase("CRC5_VALIDATE_64")) return 4;
    if (name.equalsIgnoreCase("CALIBRATE_USERDATA_512")) return 5;
    if (name.equalsIgnoreCase("RECV_DATA_16")) return 6;
    if (name.equalsIgnoreCase("SUCCESS0_HEADER_1")) return 7;
    // -1 signals that no name matched.
    return -1;
    }

  public final String getName(int value)
  {
    // Checked in order from 1 to 7. For example, 5 gives "CALIBRATE_USERDATA_512".
    if (1 == value) return "SUCCESS0";
    if (2 == value) return "HANDLE_VALIDATE";
    if (3 == value) return "CRC16_VALIDATE";
    if (4 == value) return "CRC5_VALIDATE_64";
    if (5 == value) return "CALIBRATE_USERDATA_512";
    if (6 == value) return "RECV_DATA_16";
    if (7 == value) return "SUCCESS0_HEADER_1";
    return "";
    }

  public boolean isValidName(String name)
  {
    if (name.equals("SUCCESS0"))
      return true;
    if (name.equals("HANDLE_VALIDATE"))
      return true;
    if (name.equals("CRC16_VALIDATE"))
      return true;
    if (name.equals("CRC5_VALIDATE_64"))
      return true;
    if (name.equals("CALIBRATE_USERDATA_512"))
      return true;
    if (name.equals("RECV_DATA_16"))
      return true;
    if (name.equals("SUCCESS0_HEADER_1")) {
      return true;
    }

    return false;
  }

  public static int length()
  {
    return UnsignedShort.length();
  }

  private final String getName(BigInteger value)
  {
    logger.warn(
      "GenericResponseSpecType must convert BigInteger " + 
      value + " to Integer value " + 
      value.intValue());
    return getName(value.intValue());
  }

  private final boolean isValidValue(BigInteger value)
  {
    logger.warn(
      "GenericResponseSpecType must convert BigInteger " + 
      value + " to Integer value " + 
      value.intValue());
    return isValidValue(value.intValue());
  }

  public boolean isValidValue(int value)
  {
    // The fall-through cases from 1 to 7 are the full accepted set.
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
