/*
 * Holds a two-way result code, 0 for Fail and 1 for Pass, as an unsigned byte that can only be
 * built or set to one of those numbers. Every constructor and setter validates before it returns
 * and throws IllegalArgumentException otherwise. getValue, getName and isValidName translate
 * between the numbers and their names.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.enumerations;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.LLRPEnumeration;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedByte;

import java.math.BigInteger;

public class BrandIDCheckResultType extends UnsignedByte implements LLRPEnumeration
{
  /**
   * Wire values. getValue, getName and isValidValue repeat these numbers as literals, so a change
   * here must be made in all three.
   */
  public static final int Fail = 0;

  public static final int Pass = 1;

  Logger logger = Logger.getLogger(BrandIDCheckResultType.class);

  public BrandIDCheckResultType(int value)
  {
    // Java requires super(value) to run first, so the range check comes after it and throws for
    // anything but 0 or 1.
    super(value);
    if (!isValidValue(value))
      throw new IllegalArgumentException("Value not allowed");
  }

  public BrandIDCheckResultType(LLRPBitList binary)
  {
    decodeBinary(binary);
    // The decoded number is read back through toInteger() and checked, so a bit pattern decoding
    // to 2 fails here.
    if (!isValidValue(new Integer(toInteger().intValue()).intValue()))
      throw new IllegalArgumentException("Value not allowed");
  }

  public BrandIDCheckResultType(String name)
  {
    // isValidName compares case-sensitively, so "pass" is rejected even though getValue would map
    // it to 1. A null name throws NullPointerException.
    if (!isValidName(name))
      throw new IllegalArgumentException("Name not allowed");
    value = getValue(name);
    // There is no explicit super call on this path, so the value is assigned directly and marked
    // unsigned here.
    signed = false;
  }

  public BrandIDCheckResultType(LLRPBitList binary, int begin, int end)
  {
    // Passes the begin-to-end slice to the single-list constructor, so the same decode and check
    // apply.
    this(binary.subList(Integer.valueOf(begin), Integer.valueOf(end)));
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
    this.value = value;
  }

  public String toString()
  {
    // Returns the empty string if the held number has no name.
    return getName(toInteger().intValue());
  }

  public final int getValue(String name)
  {
    if (name.equalsIgnoreCase("Fail")) return 0;
    if (name.equalsIgnoreCase("Pass")) return 1;
    // -1 means neither name matched, ignoring case.
    return -1;
    }

  public final String getName(int value)
  {
    if (0 == value) return "Fail";
    if (1 == value) return "Pass";
    return "";
    }

  public boolean isValidName(String name)
  {
    if (name.equals("Fail"))
      return true;
    if (name.equals("Pass")) {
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
      "BrandIDCheckResultType must convert BigInteger " + 
      value + " to Integer value " + 
      value.intValue());
    return getName(value.intValue());
  }

  private final boolean isValidValue(BigInteger value)
  {
    logger.warn(
      "BrandIDCheckResultType must convert BigInteger " + 
      value + " to Integer value " + 
      value.intValue());
    return isValidValue(value.intValue());
  }

  /**
   * The int constructor, the bit-list constructor and set(int) all call this to decide which
   * numbers are accepted.
   */
  public boolean isValidValue(int value)
  {
    switch (value) {
    case 0:
    case 1:
      return true;
    }

    return false;
  }
}
