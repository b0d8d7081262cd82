/*
 * Holds one unsigned byte that may only take the five result codes 0 through 4, translating each
 * to its name and back. Values from the int or bit-list constructor or from set(int) go through
 * isValidValue. Names go through the exact-case isValidName before getValue, which ignores case,
 * converts them. A failed check throws IllegalArgumentException, and toString turns the stored
 * code back into its name.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.enumerations;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.LLRPEnumeration;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedByte;

import java.math.BigInteger;

public class MotoC1G2ReadBufferOpSpecResultType extends UnsignedByte
		implements LLRPEnumeration {

	Logger logger = Logger
			.getLogger(MotoC1G2ReadBufferOpSpecResultType.class);

	/* List all enumerations */
	public static final int Success = 0;
	/**
	 * Codes 0..4 with no gaps, repeated in getValue, getName, isValidName and isValidValue, which
	 * have to change together.
	 */
	public static final int Insufficient_Power = 1;
	public static final int Nonspecific_Tag_Error = 2;
	public static final int No_Response_From_Tag = 3;
	public static final int Nonspecific_Reader_Error = 4;

	/**
	 * The value is stored by the superclass before the check; 5 or -1 throws before the object is
	 * returned.
	 */
	public MotoC1G2ReadBufferOpSpecResultType(int init) {
		super(init);
		if (!isValidValue(init)) {
			throw new IllegalArgumentException("Value not allowed");
		}
	}

	/**
	 * Decoding happens first, and the decoded number is then checked; any decoded value above 4
	 * throws.
	 */
	public MotoC1G2ReadBufferOpSpecResultType(LLRPBitList init) {
		decodeBinary(init);
		if (!isValidValue(toInteger().intValue())) {
			throw new IllegalArgumentException("Value not allowed");
		}
	}

	/**
	 * Requires the exact spelling, so "success" is refused and a null name throws
	 * NullPointerException. The code is written to the field directly, and signed is cleared
	 * alongside it.
	 */
	public MotoC1G2ReadBufferOpSpecResultType(String init) {
		if (!isValidName(init)) {
			throw new IllegalArgumentException("Name not allowed");
		}
		this.value = getValue(init);
		this.signed = false;
	}

	public final void set(String name) {
		if (!isValidName(name)) {
			throw new IllegalArgumentException("name not allowed");
		}
		this.value = getValue(name);
	}

	public final void set(int value) {
		if (!isValidValue(value)) {
			throw new IllegalArgumentException("value not allowed");
		}
		this.value = value;
	}

	public String toString() {
		return getName(this.toInteger().intValue());
	}

	/**
	 * Ignores case and returns -1 for an unknown name. Within this class it only runs after
	 * isValidName has accepted the name.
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

		return -1;
	}

	/**
	 * Any number without a name, such as 5, gives an empty string.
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

		return "";

	}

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

		return false;
	}

	public static int length() {
		return UnsignedByte.length();
	}

	@SuppressWarnings("unused")
	private final String getName(BigInteger value) {
		logger.warn("MotoC1G2ReadBufferOpSpecResultType must convert BigInteger "
				+ value + " to Integer value " + value.intValue());
		return getName(value.intValue());
	}

	@SuppressWarnings("unused")
	private final boolean isValidValue(BigInteger value) {
		logger.warn("MotoC1G2ReadBufferOpSpecResultType must convert BigInteger "
				+ value + " to Integer value " + value.intValue());
		return isValidValue(value.intValue());
	}

	/**
	 * Accepts only 0 through 4, so the -1 sentinel and 5 are both rejected.
	 */
	public boolean isValidValue(int value) {
		return ((value == Success) || (value == Insufficient_Power)
				|| (value == Nonspecific_Tag_Error)
				|| (value == No_Response_From_Tag) || (value == Nonspecific_Reader_Error));
	}

}
