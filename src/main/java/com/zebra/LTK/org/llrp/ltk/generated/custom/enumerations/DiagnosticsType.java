/*
 * Holds a diagnostics selector, 0 for All and 1 for VSWR_Test, as an unsigned byte restricted to
 * those two numbers. It can be built from an int, a bit list or a name, and can be changed with
 * set, and each of these checks its input and throws IllegalArgumentException if it is out of
 * range. Name-to-number lookup ignores case, but name validation does not.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.enumerations;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.LLRPEnumeration;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedByte;

import java.math.BigInteger;

public class DiagnosticsType extends UnsignedByte implements LLRPEnumeration
{
  /**
   * The literals in getValue, getName and isValidValue must stay in step with these constants.
   */
  public static final int All = 0;

  public static final int VSWR_Test = 1;

  Logger logger = Logger.getLogger(DiagnosticsType.class);

  public DiagnosticsType(int value)
  {
    // The check follows the mandatory super call. For example, new DiagnosticsType(2) throws.
    super(value);
    if (!isValidValue(value))
      throw new IllegalArgumentException("Value not allowed");
  }

  public DiagnosticsType(LLRPBitList binary)
  {
    decodeBinary(binary);
    // Validation runs only after decodeBinary, on the number read back through toInteger().
    if (!isValidValue(new Integer(toInteger().intValue()).intValue()))
      throw new IllegalArgumentException("Value not allowed");
  }

  public DiagnosticsType(String name)
  {
    // Only the exact spellings "All" and "VSWR_Test" pass, so "all" is rejected here. A null name
    // throws NullPointerException.
    if (!isValidName(name))
      throw new IllegalArgumentException("Name not allowed");
    value = getValue(name);
    // This path has no explicit super call, so the unsigned flag is set by hand after the value.
    signed = false;
  }

  public final void set(String name)
  {
    if (!isValidName(name))
      throw new IllegalArgumentException("name not allowed");
    // Safe to assign without a range check because isValidName has already limited the name to the
    // two known spellings.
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
    // Maps 0 to "All" and 1 to "VSWR_Test". Any other number gives "".
    return getName(toInteger().intValue());
  }

  public final int getValue(String name)
  {
    if (name.equalsIgnoreCase("All")) return 0;
    if (name.equalsIgnoreCase("VSWR_Test")) return 1;
    // -1 is the result for any unknown name.
    return -1;
    }

  public final String getName(int value)
  {
    if (0 == value) return "All";
    if (1 == value) return "VSWR_Test";
    return "";
    }

  public boolean isValidName(String name)
  {
    if (name.equals("All"))
      return true;
    if (name.equals("VSWR_Test")) {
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
      "DiagnosticsType must convert BigInteger " + 
      value + " to Integer value " + 
      value.intValue());
    return getName(value.intValue());
  }

  private final boolean isValidValue(BigInteger value)
  {
    logger.warn(
      "DiagnosticsType must convert BigInteger " + 
      value + " to Integer value " + 
      value.intValue());
    return isValidValue(value.intValue());
  }

  public boolean isValidValue(int value)
  {
    // Only 0 and 1 fall through to true.
    switch (value) {
    case 0:
    case 1:
      return true;
    }

    return false;
  }
}
