package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.custom.enumerations.MotoTransmitDelayType;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedByte;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;

/**
 * 
 * Custom LLRP parameter
 *
 */

public class MotoRadioTransmitDelay extends Custom {

	/**
	 * Subtype paired with vendor identifier 161 to select this Custom parameter.
	 */
	public static final int PARAMETER_SUBTYPE = 511;
	
	@SuppressWarnings("unused")
	private static final Logger LOGGER = Logger.getLogger(MotoRadioTransmitDelay.class);

	// Field Declarations

	protected MotoTransmitDelayType type;
	protected UnsignedByte time;


	/**
	 * Constructor for initializing the custom class
	 */

	public MotoRadioTransmitDelay() {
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

	public MotoRadioTransmitDelay(LLRPBitList binaryFormat) {
		super();
		decodeBinary(binaryFormat);
	}

	/**
	 * Converts from a Custom parameter to this parameter
	 * 
	 * @param custom
	 * 			the Custom to be converted from
	 */

	public MotoRadioTransmitDelay(Custom custom) {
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

		if (this.type == null)
			LOGGER.warn(" type not set");
		// Type must be written before time; decoding reads them in this same order.
		resultBits.append(this.type.encodeBinary());

		if (this.time == null)
			LOGGER.warn(" time not set");
		// The null check above only logs; a null time throws here.
		resultBits.append(this.time.encodeBinary());

		return resultBits;
	}

	@Override
	protected void decodeBinarySpecific(LLRPBitList binary) {
		int offset = 0;

		this.vendorIdentifier = new UnsignedInteger(binary.subList( offset, UnsignedInteger.length()));
		offset += UnsignedInteger.length();

		this.parameterSubtype = new UnsignedInteger(binary.subList( offset, UnsignedInteger.length()));
		offset += UnsignedInteger.length();

		// The enumeration comes first after the two 32-bit header words, with the time byte right
		// after it.
		this.type = new MotoTransmitDelayType(binary.subList( offset, MotoTransmitDelayType.length()));
		offset += MotoTransmitDelayType.length();

		// The time byte starts immediately after the type field, at an offset that moves if the
		// enumeration's width changes.
		this.time = new UnsignedByte(binary.subList( offset, UnsignedByte.length()));
		offset += UnsignedByte.length();

	}

	/**
	 * sets the Transmit Delay Type
	 * 
	 * @param transmitDelayType
	 * 			the transmit delay type
	 */
	public void setType(MotoTransmitDelayType transmitDelayType) {
		this.type = transmitDelayType;
	}

	/**
	 * sets the Delay Time
	 * 
	 * @param delayTime
	 * 			the delay time
	 */
	public void setTime(UnsignedByte delayTime) {
		this.time = delayTime;
	}

	/**
	 * gets the Transmit Delay Type
	 * 
	 * @return MotoTransmitDelayType object or null if not set
	 */
	public MotoTransmitDelayType getType() {
		return this.type;
	}

	/**
	 * gets the Delay Time
	 * 
	 * @return UnsignedByte object or null if not set
	 */
	public UnsignedByte getTime() {
		return this.time;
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
