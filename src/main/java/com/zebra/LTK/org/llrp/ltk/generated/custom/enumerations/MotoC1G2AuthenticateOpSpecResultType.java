/*
 * Holds one unsigned byte that may only carry the fourteen result codes 0 through 13, and maps
 * each code to its name and back. Each constructor and set overload here checks its input before
 * storing it and throws IllegalArgumentException on a bad value or name. Names are first checked
 * with isValidName, which needs the exact case, and then converted by getValue, which ignores
 * case. toString goes the other way through getName. Bit-list input is decoded by the superclass
 * and then checked with the same isValidValue used for ints.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.enumerations;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.LLRPEnumeration;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedByte;

import java.math.BigInteger;

public class MotoC1G2AuthenticateOpSpecResultType extends UnsignedByte
		implements LLRPEnumeration {

	/**
	 * Per-instance logger; in this class only the two BigInteger overloads write to it, once each
	 * time they narrow a value to int.
	 */
	Logger logger = Logger
			.getLogger(MotoC1G2AuthenticateOpSpecResultType.class);

	/* List all enumerations */
	public static final int Success = 0;
	/**
	 * Codes run without gaps from 0 to 13. isValidValue, getName, getValue and isValidName each
	 * list them separately, so a new code has to be added to all four.
	 */
	public static final int Insufficient_Power = 1;
	public static final int Nonspecific_Tag_Error = 2;
	public static final int No_Response_From_Tag = 3;
	public static final int Nonspecific_Reader_Error = 4;
	public static final int In_Process_Still_Working = 5;
	public static final int In_Process_Success_Stored_Response_Without_Length = 6;
	public static final int In_Process_Success_Stored_Response_With_Length = 7;
	public static final int In_Process_Success_Send_Response_Without_Length = 8;
	public static final int In_Process_Success_Send_Response_With_Length = 9;
	public static final int In_Process_Error_Stored_Response_Without_Length = 10;
	public static final int In_Process_Error_Stored_Response_With_Length = 11;
	public static final int In_Process_Error_Send_Response_Without_Length = 12;
	public static final int In_Process_Error_Send_Response_With_Length = 13;

	/**
	 * Java requires super(init) to run first, so the superclass holds the value before the range
	 * check. An out-of-range value such as 14 throws, and the half-built object never reaches the
	 * caller.
	 */
	public MotoC1G2AuthenticateOpSpecResultType(int init) {
		super(init);
		if (!isValidValue(init)) {
			throw new IllegalArgumentException("Value not allowed");
		}
	}

	/**
	 * The bits are decoded first, and the decoded number is then read back through toInteger() for
	 * checking; a decoded 14 or 255 throws IllegalArgumentException.
	 */
	public MotoC1G2AuthenticateOpSpecResultType(LLRPBitList init) {
		decodeBinary(init);
		if (!isValidValue(toInteger().intValue())) {
			throw new IllegalArgumentException("Value not allowed");
		}
	}

	/**
	 * isValidName uses equals, so the name must match a constant exactly, case included: "success"
	 * is rejected here although getValue would map it to 0. A null name throws
	 * NullPointerException from name.equals. signed is set by hand because this constructor does
	 * not pass the value to the superclass.
	 */
	public MotoC1G2AuthenticateOpSpecResultType(String init) {
		if (!isValidName(init)) {
			throw new IllegalArgumentException("Name not allowed");
		}
		this.value = getValue(init);
		this.signed = false;
	}

	/**
	 * Validates before converting, so getValue never returns -1 here and the stored value stays
	 * within 0..13.
	 */
	public final void set(String name) {
		if (!isValidName(name)) {
			throw new IllegalArgumentException("name not allowed");
		}
		this.value = getValue(name);
	}

	/**
	 * The check runs before the assignment, so a rejected value leaves the current value
	 * unchanged.
	 */
	public final void set(int value) {
		if (!isValidValue(value)) {
			throw new IllegalArgumentException("value not allowed");
		}
		this.value = value;
	}

	/**
	 * Maps the stored number with getName; a number without a name would print as an empty string.
	 */
	public String toString() {
		return getName(this.toInteger().intValue());
	}

	/**
	 * Case-insensitive: "SUCCESS" and "success" both give 0. An unmatched name gives -1, which
	 * isValidValue rejects. Within this class it is only called after isValidName has passed.
	 */
	public final int getValue(String name) {
		if (name.equalsIgnoreCase("Success"))
			return 0;

		if (name.equalsIgnoreCase("Insufficient_Power"))
			return 1;

		if (name.equalsIgnoreCase("Nonspecific_Tag_Error"))
			return 2;

		if (name.equalsIgnoreCase("No_Response_From_Tag"))
			return 3;

		if (name.equalsIgnoreCase("Nonspecific_Reader_Error"))
			return 4;

		if (name.equalsIgnoreCase("In_Process_Still_Working"))
			return 5;

		if (name.equalsIgnoreCase("In_Process_Success_Stored_Response_Without_Length"))
			return 6;

		if (name.equalsIgnoreCase("In_Process_Success_Stored_Response_With_Length"))
			return 7;

		if (name.equalsIgnoreCase("In_Process_Success_Send_Response_Without_Length"))
			return 8;

		if (name.equalsIgnoreCase("In_Process_Success_Send_Response_With_Length"))
			return 9;

		if (name.equalsIgnoreCase("In_Process_Error_Stored_Response_Without_Length"))
			return 10;

		if (name.equalsIgnoreCase("In_Process_Error_Stored_Response_With_Length"))
			return 11;

		if (name.equalsIgnoreCase("In_Process_Error_Send_Response_Without_Length"))
			return 12;

		if (name.equalsIgnoreCase("In_Process_Error_Send_Response_With_Length"))
			return 13;

		return -1;
	}

	/**
	 * Reverse of getValue. For a number without a name, such as 14 or -1, it returns an empty
	 * string instead of throwing.
	 */
	public final String getName(int value) {
		if (0 == value)
			return "Success";

		if (1 == value)
			return "Insufficient_Power";

		if (2 == value)
			return "Nonspecific_Tag_Error";

		if (3 == value)
			return "No_Response_From_Tag";

		if (4 == value)
			return "Nonspecific_Reader_Error";

		if (5 == value)
			return "In_Process_Still_Working";

		if (6 == value)
			return "In_Process_Success_Stored_Response_Without_Length";

		if (7 == value)
			return "In_Process_Success_Stored_Response_With_Length";

		if (8 == value)
			return "In_Process_Success_Send_Response_Without_Length";

		if (9 == value)
			return "In_Process_Success_Send_Response_With_Length";

		if (10 == value)
			return "In_Process_Error_Stored_Response_Without_Length";

		if (11 == value)
			return "In_Process_Error_Stored_Response_With_Length";

		if (12 == value)
			return "In_Process_Error_Send_Response_Without_Length";

		if (13 == value)
			return "In_Process_Error_Send_Response_With_Length";

		return "";

	}

	/**
	 * Exact, case-sensitive match against the fourteen names. It is stricter than getValue, so it
	 * decides which spellings the String constructor and set(String) accept.
	 */
	public boolean isValidName(String name) {
		if (name.equals("Success"))
			return true;

		if (name.equals("Insufficient_Power"))
			return true;

		if (name.equals("Nonspecific_Tag_Error"))
			return true;

		if (name.equals("No_Response_From_Tag"))
			return true;

		if (name.equals("Nonspecific_Reader_Error"))
			return true;

		if (name.equals("In_Process_Still_Working"))
			return true;

		if (name.equals("In_Process_Success_Stored_Response_Without_Length"))
			return true;

		if (name.equals("In_Process_Success_Stored_Response_With_Length"))
			return true;

		if (name.equals("In_Process_Success_Send_Response_Without_Length"))
			return true;

		if (name.equals("In_Process_Success_Send_Response_With_Length"))
			return true;

		if (name.equals("In_Process_Error_Stored_Response_Without_Length"))
			return true;

		if (name.equals("In_Process_Error_Stored_Response_With_Length"))
			return true;

		if (name.equals("In_Process_Error_Send_Response_Without_Length"))
			return true;

		if (name.equals("In_Process_Error_Send_Response_With_Length"))
			return true;

		return false;
	}

	/**
	 * Static, so it hides UnsignedByte.length() rather than overriding it, and reports the same
	 * size as the superclass.
	 */
	public static int length() {
		return UnsignedByte.length();
	}

	/**
	 * Logs a warning, then narrows with BigInteger.intValue(), which keeps only the low 32 bits,
	 * before delegating to getName(int).
	 */
	@SuppressWarnings("unused")
	private final String getName(BigInteger value) {
		logger.warn("MotoC1G2AuthenticateOpSpecResultType must convert BigInteger "
				+ value + " to Integer value " + value.intValue());
		return getName(value.intValue());
	}

	/**
	 * Narrows and warns in the same way, then applies the int range check.
	 */
	@SuppressWarnings("unused")
	private final boolean isValidValue(BigInteger value) {
		logger.warn("MotoC1G2AuthenticateOpSpecResultType must convert BigInteger "
				+ value + " to Integer value " + value.intValue());
		return isValidValue(value.intValue());
	}

	/**
	 * The fall-through cases accept exactly 0 through 13. Anything else, including the -1 that
	 * getValue returns for an unknown name, reaches default and is rejected.
	 */
	public boolean isValidValue(int value) {

		switch (value) {

		case Success:
		case Insufficient_Power:
		case Nonspecific_Tag_Error:
		case No_Response_From_Tag:
		case Nonspecific_Reader_Error:
		case In_Process_Still_Working:
		case In_Process_Success_Stored_Response_Without_Length:
		case In_Process_Success_Stored_Response_With_Length:
		case In_Process_Success_Send_Response_Without_Length:
		case In_Process_Success_Send_Response_With_Length:
		case In_Process_Error_Stored_Response_Without_Length:
		case In_Process_Error_Stored_Response_With_Length:
		case In_Process_Error_Send_Response_Without_Length:
		case In_Process_Error_Send_Response_With_Length:
			return true;

		default:
			return false;

		}

	}

}
