/*
 * Holds how an antenna stop trigger is chosen, 0 for Dwell_Time or 1 for Number_Inventory_Cycles,
 * as an unsigned byte limited to those two numbers. Construction from an int, a bit list or a
 * name, and both set methods, validate first and throw IllegalArgumentException on anything else.
 * getValue and getName translate between the two names and their numbers.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.enumerations;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.LLRPEnumeration;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedByte;

import java.math.BigInteger;

public class MotAntennaStopTriggerType extends UnsignedByte implements LLRPEnumeration
{
  /**
   * Keep these in step with the literal 0 and 1 used in getValue, getName and isValidValue.
   */
  public static final int Dwell_Time = 0;

  public static final int Number_Inventory_Cycles = 1;

  Logger logger = Logger.getLogger(MotAntennaStopTriggerType.class);

  public MotAntennaStopTriggerType(int value)
  {
    // The check can only follow the required super call. For example, new
    // MotAntennaStopTriggerType(2) throws just after it.
    super(value);
    if (!isValidValue(value))
      throw new IllegalArgumentException("Value not allowed");
  }

  public MotAntennaStopTriggerType(LLRPBitList binary)
  {
    decodeBinary(binary);
    // Validates the number decoded from the bit list, read back through toInteger().
    if (!isValidValue(new Integer(toInteger().intValue()).intValue()))
      throw new IllegalArgumentException("Value not allowed");
  }

  public MotAntennaStopTriggerType(String name)
  {
    // The name must match exactly in case, so "dwell_time" throws here. A null name throws
    // NullPointerException.
    if (!isValidName(name))
      throw new IllegalArgumentException("Name not allowed");
    value = getValue(name);
    // Set by hand because this path has no explicit super call.
    signed = false;
  }

  public final void set(String name)
  {
    if (!isValidName(name))
      throw new IllegalArgumentException("name not allowed");
    // isValidName has already limited the name, so getValue cannot return -1 here.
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
    // Gives "" if the held number is neither 0 nor 1.
    return getName(toInteger().intValue());
  }

  public final int getValue(String name)
  {
    if (name.equalsIgnoreCase("Dwell_Time")) return 0;
    if (name.equalsIgnoreCase("Number_Inventory_Cycles")) return 1;
    // -1 for any other name, compared ignoring case.
    return -1;
    }

  public final String getName(int value)
  {
    if (0 == value) return "Dwell_Time";
    if (1 == value) return "Number_Inventory_Cycles";
    return "";
    }

  public boolean isValidName(String name)
  {
    if (name.equals("Dwell_Time"))
      return true;
    if (name.equals("Number_Inventory_Cycles")) {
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
      "MotAntennaStopTriggerType must convert BigInteger " + 
      value + " to Integer value " + 
      value.intValue());
    return getName(value.intValue());
  }

  private final boolean isValidValue(BigInteger value)
  {
    logger.warn(
      "MotAntennaStopTriggerType must convert BigInteger " + 
      value + " to Integer value " + 
      value.intValue());
    return isValidValue(value.intValue());
  }

  public boolean isValidValue(int value)
  {
    // Only 0 and 1 are accepted.
    switch (value) {
    case 0:
    case 1:
      return true;
    }

    return false;
  }
}
