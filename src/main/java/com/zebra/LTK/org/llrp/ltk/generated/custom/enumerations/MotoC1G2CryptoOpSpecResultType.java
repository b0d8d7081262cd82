/*
 * Holds one unsigned byte limited to the fourteen result codes 0 through 13 and converts each code
 * to its name and back. The int and bit-list constructors and set(int) pass values through
 * isValidValue. The String constructor and set(String) first require an exact-case match in
 * isValidName and then convert with the case-insensitive getValue. Anything rejected throws
 * IllegalArgumentException, and toString renders the stored code through getName.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.enumerations;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.LLRPEnumeration;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedByte;

import java.math.BigInteger;

public class MotoC1G2CryptoOpSpecResultType extends UnsignedByte
		implements LLRPEnumeration {

	/**
	 * Per-instance logger, written to in this class only by the BigInteger overloads when they
	 * narrow to int.
	 */
	Logger logger = Logger.getLogger(MotoC1G2CryptoOpSpecResultType.class);

	/* List all enumerations */
	public static final int Success = 0;
	/**
	 * The fourteen codes form the unbroken range 0..13. getValue, getName, isValidName and
	 * isValidValue each repeat the list, so adding a code means touching all four.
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
	 * super(init) has to run before anything else, so the value is stored and then checked; 14 or
	 * -1 throws, and the object is never handed out.
	 */
	public MotoC1G2CryptoOpSpecResultType(int init) {
		super(init);
		if (!isValidValue(init)) {
			throw new IllegalArgumentException("Value not allowed");
		}
	}

	/**
	 * The superclass decodes the bits, and the result is read back through toInteger() for the
	 * range check; a decoded 200 throws.
	 */
	public MotoC1G2CryptoOpSpecResultType(LLRPBitList init) {
		decodeBinary(init);
		if (!isValidValue(toInteger().intValue())) {
			throw new IllegalArgumentException("Value not allowed");
		}
	}

	/**
	 * isValidName compares with equals, so the spelling must match the constant exactly: "SUCCESS"
	 * is rejected even though getValue maps it to 0. A null name throws NullPointerException. The
	 * value goes to the field directly, and signed is cleared with it.
	 */
	public MotoC1G2CryptoOpSpecResultType(String init) {
		if (!isValidName(init)) {
			throw new IllegalArgumentException("Name not allowed");
		}
		this.value = getValue(init);
		this.signed = false;
	}

	/**
	 * Because isValidName runs first, getValue cannot yield -1 here and the field keeps a code in
	 * 0..13.
	 */
	public final void set(String name) {
		if (!isValidName(name)) {
			throw new IllegalArgumentException("name not allowed");
		}
		this.value = getValue(name);
	}

	/**
	 * A rejected value throws before the assignment and leaves the existing code in place.
	 */
	public final void set(int value) {
		if (!isValidValue(value)) {
			throw new IllegalArgumentException("value not allowed");
		}
		this.value = value;
	}

	/**
	 * Reads the stored code through toInteger() and looks up its name.
	 */
	public String toString() {
		return getName(this.toInteger().intValue());
	}

	/**
	 * Case-insensitive chain ending in -1 for an unknown name; for example, "no_response_from_tag"
	 * gives 3.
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
	 * Inverse of getValue. It returns an empty string for any number outside 0..13 instead of
	 * throwing.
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
	 * Case-sensitive gate for the String constructor and set(String). It is narrower than
	 * getValue, which ignores case.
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
	 * Static method that hides UnsignedByte.length() and returns the same size.
	 */
	public static int length() {
		return UnsignedByte.length();
	}

	/**
	 * Warns, then narrows with BigInteger.intValue(), which keeps only the low 32 bits, before
	 * calling getName(int).
	 */
	@SuppressWarnings("unused")
	private final String getName(BigInteger value) {
		logger.warn("MotoC1G2CryptoOpSpecResultType must convert BigInteger "
				+ value + " to Integer value " + value.intValue());
		return getName(value.intValue());
	}

	/**
	 * Same narrowing and warning, then the int range check.
	 */
	@SuppressWarnings("unused")
	private final boolean isValidValue(BigInteger value) {
		logger.warn("MotoC1G2CryptoOpSpecResultType must convert BigInteger "
				+ value + " to Integer value " + value.intValue());
		return isValidValue(value.intValue());
	}

	/**
	 * Fall-through cases accept 0 through 13; every other int, including the -1 from getValue,
	 * returns false.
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
