package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedByte;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;

/**
 * 
 * Custom LLRP parameter
 *
 */

public class MotoRadioDutyCycle extends Custom {

	/**
	 * Subtype paired with vendor identifier 161 to select this Custom parameter.
	 */
	public static final int PARAMETER_SUBTYPE = 502;
	
	@SuppressWarnings("unused")
	private static final Logger LOGGER = Logger.getLogger(MotoRadioDutyCycle.class);

	// Field Declarations

	protected UnsignedByte dutyCycleIndex;


	/**
	 * Constructor for initializing the custom class
	 */

	public MotoRadioDutyCycle() {
		super();
		// Only the no-argument constructor presets vendor and subtype; the other constructors
		// decode them.
		this.vendorIdentifier = new UnsignedInteger(161);
		this.parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);
	}

	/**
	 * Constructor for initializing the custom class
	 * 
	 * @param binaryFormat
	 *            a bit vector of binary parameter data
	 */

	public MotoRadioDutyCycle(LLRPBitList binaryFormat) {
		super();
		decodeBinary(binaryFormat);
	}

	/**
	 * Converts from a Custom parameter to this parameter
	 * 
	 * @param custom
	 * 			the Custom to be converted from
	 */

	public MotoRadioDutyCycle(Custom custom) {
		super();
		// Re-encodes the Custom and decodes it with this class's field layout.
		decodeBinary(custom.encodeBinary());
	}

	@Override
	public LLRPBitList encodeBinarySpecific() {
		LLRPBitList resultBits = new LLRPBitList();

		if (this.vendorIdentifier == null) {
			LOGGER.warn(" vendorIdentifier not set");
		}
		// The warning does not stop the append, so an unset field still ends in a
		// NullPointerException.
		resultBits.append(this.vendorIdentifier.encodeBinary());

		if (this.parameterSubtype == null) {
			LOGGER.warn(" parameterSubtype not set");
		}
		resultBits.append(this.parameterSubtype.encodeBinary());

		if (this.dutyCycleIndex == null)
			LOGGER.warn(" dutyCycleIndex not set");
		// Order must match decoding: vendor, subtype, then one unsigned byte.
		resultBits.append(this.dutyCycleIndex.encodeBinary());

		return resultBits;
	}

	@Override
	protected void decodeBinarySpecific(LLRPBitList binary) {
		int offset = 0;

		this.vendorIdentifier = new UnsignedInteger(binary.subList( offset, UnsignedInteger.length()));
		offset += UnsignedInteger.length();

		this.parameterSubtype = new UnsignedInteger(binary.subList( offset, UnsignedInteger.length()));
		offset += UnsignedInteger.length();

		// The index is a single byte placed directly after the two 32-bit header words.
		this.dutyCycleIndex = new UnsignedByte(binary.subList( offset, UnsignedByte.length()));
		offset += UnsignedByte.length();

	}

	/**
	 * sets the Duty Cycle Index
	 * 
	 * @param dutyCycleIndex
	 * 			the duty cycle index
	 */
	public void setDutyCycleIndex(UnsignedByte dutyCycleIndex) {
		this.dutyCycleIndex = dutyCycleIndex;
	}

	/**
	 * gets the Duty Cycle Index
	 * 
	 * @return UnsignedByte object or null if not set
	 */
	public UnsignedByte getDutyCycleIndex() {
		return this.dutyCycleIndex;
	}

	/**
	 * gets the length of the parameter
	 * 
	 * @return always 0
	 */
	public static Integer length() {
		// Always zero, regardless of the fields.
		int byteArraySize = 0;
		return byteArraySize;
	}

    @Override
    public String getName() {
    	// Returns the literal text "$parameter.Name".
    	return "$parameter.Name";
    }
}
