package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShortArray;

/**
 * 
 * Custom LLRP parameter
 *
 */

public class MotoRadioDutyCycleTable extends Custom {

	/**
	 * Subtype paired with vendor identifier 161 to select this Custom parameter.
	 */
	public static final int PARAMETER_SUBTYPE = 503;
	
	@SuppressWarnings("unused")
	private static final Logger LOGGER = Logger.getLogger(MotoRadioDutyCycleTable.class);

	// Field Declarations

	protected UnsignedShortArray dutyCyclePercentage;


	/**
	 * Constructor for initializing the custom class
	 */

	public MotoRadioDutyCycleTable() {
		super();
		// Only the no-argument constructor presets vendor and subtype; the others decode them.
		this.vendorIdentifier = new UnsignedInteger(161);
		this.parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);
	}

	/**
	 * Constructor for initializing the custom class
	 * 
	 * @param binaryFormat
	 *            a bit vector of binary parameter data
	 */

	public MotoRadioDutyCycleTable(LLRPBitList binaryFormat) {
		super();
		decodeBinary(binaryFormat);
	}

	/**
	 * Converts from a Custom parameter to this parameter
	 * 
	 * @param custom
	 * 			the Custom to be converted from
	 */

	public MotoRadioDutyCycleTable(Custom custom) {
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
		resultBits.append(this.vendorIdentifier.encodeBinary());

		if (this.parameterSubtype == null) {
			LOGGER.warn(" parameterSubtype not set");
		}
		resultBits.append(this.parameterSubtype.encodeBinary());

		if (this.dutyCyclePercentage == null)
			LOGGER.warn(" dutyCyclePercentage not set");
		// Unset fields are only logged before encoding, so a null array throws here.
		resultBits.append(this.dutyCyclePercentage.encodeBinary());

		return resultBits;
	}

	@Override
	protected void decodeBinarySpecific(LLRPBitList binary) {
		int offset = 0;

		this.vendorIdentifier = new UnsignedInteger(binary.subList( offset, UnsignedInteger.length()));
		offset += UnsignedInteger.length();

		this.parameterSubtype = new UnsignedInteger(binary.subList( offset, UnsignedInteger.length()));
		offset += UnsignedInteger.length();

		// Start of the array, so the slice below includes the 16-bit count prefix.
		int mCutOffSet = offset;

		// The leading 16 bits hold the element count; toShort is signed, so counts of 32768 or
		// more come out negative.
		int dutyCyclePercentageCount = (new UnsignedShort(binary.subList( offset, UnsignedShort.length()))).toShort();

		// bit length of the array: count prefix plus its elements
		offset = (UnsignedShortArray.length() * dutyCyclePercentageCount) + UnsignedShort.length();
		// The second argument to subList is a length, not an end index; with 3 elements it is 16*3
		// + 16 = 64 bits from mCutOffSet.
		this.dutyCyclePercentage = new UnsignedShortArray(binary.subList( mCutOffSet, offset));
		// Computed but never used.
		int padBitCount = offset % 8;
	}

	/**
	 * sets the Duty Cycle Percentage
	 * 
	 * @param dutyCyclePercentage
	 * 			the duty cycle percentage table
	 */
	public void setDutyCyclePercentage(UnsignedShortArray dutyCyclePercentage) {
		this.dutyCyclePercentage = dutyCyclePercentage;
	}

	/**
	 * gets the Duty Cycle Percentage
	 * 
	 * @return UnsignedShortArray object or null if not set
	 */
	public UnsignedShortArray getDutyCyclePercentage() {
		return this.dutyCyclePercentage;
	}

	/**
	 * gets the length of the parameter
	 * 
	 * @return always 0
	 */
	public static Integer length() {
		int byteArraySize = 0;
		return byteArraySize;
	}

    @Override
    public String getName() {
    	return "$parameter.Name";
    }
}
