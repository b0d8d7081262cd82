package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UTF8String_UTF_8;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedByte;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;

/**
 * 
 * Custom LLRP parameter
 *
 */

public class MotoRadioUpdateStatusInfo extends Custom {

	/**
	 * Subtype paired with vendor identifier 161 to select this Custom parameter.
	 */
	public static final int PARAMETER_SUBTYPE = 501;
	
	@SuppressWarnings("unused")
	private static final Logger LOGGER = Logger.getLogger(MotoRadioUpdateStatusInfo.class);

	// Field Declarations

	protected UnsignedByte percentageComplete;
	protected UnsignedByte radioUpdateStatusCode;
	protected UTF8String_UTF_8 statusDescription;


	/**
	 * Constructor for initializing the custom class
	 */

	public MotoRadioUpdateStatusInfo() {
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

	public MotoRadioUpdateStatusInfo(LLRPBitList binaryFormat) {
		super();
		decodeBinary(binaryFormat);
	}

	/**
	 * Converts from a Custom parameter to this parameter
	 * 
	 * @param custom
	 * 			the Custom to be converted from
	 */

	public MotoRadioUpdateStatusInfo(Custom custom) {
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

		if (this.percentageComplete == null)
			LOGGER.warn(" percentageComplete not set");
		// Field order here must match decoding: two bytes, then the length-prefixed string.
		resultBits.append(this.percentageComplete.encodeBinary());

		if (this.radioUpdateStatusCode == null)
			LOGGER.warn(" radioUpdateStatusCode not set");
		resultBits.append(this.radioUpdateStatusCode.encodeBinary());

		if (this.statusDescription == null)
			LOGGER.warn(" statusDescription not set");
		// The string encodes its own 16-bit length prefix, which decoding reads back as the
		// character count.
		resultBits.append(this.statusDescription.encodeBinary());

		return resultBits;
	}

	@Override
	protected void decodeBinarySpecific(LLRPBitList binary) {
		int offset = 0;

		this.vendorIdentifier = new UnsignedInteger(binary.subList( offset, UnsignedInteger.length()));
		offset += UnsignedInteger.length();

		this.parameterSubtype = new UnsignedInteger(binary.subList( offset, UnsignedInteger.length()));
		offset += UnsignedInteger.length();

		// The two single-byte fields sit directly after the two 32-bit header words.
		this.percentageComplete = new UnsignedByte(binary.subList( offset, UnsignedByte.length()));
		offset += UnsignedByte.length();

		this.radioUpdateStatusCode = new UnsignedByte(binary.subList( offset, UnsignedByte.length()));
		offset += UnsignedByte.length();

		// Start of the string, kept so the slice below includes the count prefix.
		int mCutOffSet = offset;

		// The leading 16 bits give the character count; toShort is signed, so counts of 32768 or
		// more come out negative.
		int statusDescriptionCount = (new UnsignedShort(binary.subList( offset, UnsignedShort.length()))).toShort();

		// bit length of the string: count prefix plus its characters
		offset = (UTF8String_UTF_8.length() * statusDescriptionCount) + UnsignedShort.length();
		// subList takes a length here, so with 5 characters it is 8*5 + 16 = 56 bits from
		// mCutOffSet, assuming 8 bits per character.
		this.statusDescription = new UTF8String_UTF_8(binary.subList( mCutOffSet, offset));
		// Computed but never used.
		int padBitCount = offset % 8;
	}

	/**
	 * sets the Percentage Complete
	 * 
	 * @param percentageComplete
	 * 			the percentage complete
	 */
	public void setPercentageComplete(UnsignedByte percentageComplete) {
		this.percentageComplete = percentageComplete;
	}

	/**
	 * sets the Radio Update Status Code
	 * 
	 * @param radioUpdateStatusCode
	 * 			the radio update status code
	 */
	public void setRadioUpdateStatusCode(UnsignedByte radioUpdateStatusCode) {
		this.radioUpdateStatusCode = radioUpdateStatusCode;
	}

	/**
	 * sets the Status Description
	 * 
	 * @param indicatesTheCauseForStatus
	 * 			the status description
	 */
	public void setStatusDescription(UTF8String_UTF_8 indicatesTheCauseForStatus) {
		this.statusDescription = indicatesTheCauseForStatus;
	}

	/**
	 * gets the Percentage Complete
	 * 
	 * @return UnsignedByte object or null if not set
	 */
	public UnsignedByte getPercentageComplete() {
		return this.percentageComplete;
	}

	/**
	 * gets the Radio Update Status Code
	 * 
	 * @return UnsignedByte object or null if not set
	 */
	public UnsignedByte getRadioUpdateStatusCode() {
		return this.radioUpdateStatusCode;
	}

	/**
	 * gets the Status Description
	 * 
	 * @return UTF8String_UTF_8 object or null if not set
	 */
	public UTF8String_UTF_8 getStatusDescription() {
		return this.statusDescription;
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
