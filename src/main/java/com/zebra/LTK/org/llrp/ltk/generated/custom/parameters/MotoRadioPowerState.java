package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.Bit;
import com.zebra.LTK.org.llrp.ltk.types.BitList;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;

/**
 * 
 * Custom LLRP parameter
 *
 */

public class MotoRadioPowerState extends Custom {

	/**
	 * Subtype paired with vendor identifier 161 to select this Custom parameter.
	 */
	public static final int PARAMETER_SUBTYPE = 500;
	
	@SuppressWarnings("unused")
	private static final Logger LOGGER = Logger.getLogger(MotoRadioPowerState.class);

	// Field Declarations

	protected Bit radioPowerState;

	/**
	 * Seven reserved bits that follow the single state bit so the field fills one byte.
	 */
	private BitList reserved0 = new BitList(7);

	/**
	 * Constructor for initializing the custom class
	 */

	public MotoRadioPowerState() {
		super();
		this.vendorIdentifier = new UnsignedInteger(161);
		// Only this constructor presets vendor and subtype; the others take them from the bits.
		this.parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);
	}

	/**
	 * Constructor for initializing the custom class
	 * 
	 * @param custom Custom
	 */

	public MotoRadioPowerState(Custom custom) {
		super();
		// Re-encodes the Custom and decodes it with this class's field layout.
		decodeBinary(custom.encodeBinary());
	}
	
	/**
	 * Constructor for initializing the custom class
	 * 
	 * @param binaryFormat
	 *            a bit vector of binary parameter data
	 */

	public MotoRadioPowerState(LLRPBitList binaryFormat) {
		super();
		decodeBinary(binaryFormat);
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

		if (this.radioPowerState == null)
			LOGGER.warn(" radioPowerState not set");
		// A null state bit is only logged and then throws here.
		resultBits.append(this.radioPowerState.encodeBinary());
		// Always writes the seven reserved bits, 1 + 7 = 8 bits after the header.
		resultBits.append(this.reserved0.encodeBinary());
		return resultBits;
	}

	@Override
	protected void decodeBinarySpecific(LLRPBitList binary) {
		int offset = 0;

		this.vendorIdentifier = new UnsignedInteger(binary.subList( offset, UnsignedInteger.length()));
		offset += UnsignedInteger.length();

		this.parameterSubtype = new UnsignedInteger(binary.subList( offset, UnsignedInteger.length()));
		offset += UnsignedInteger.length();

		this.radioPowerState = new Bit(binary.subList( offset, Bit.length()));
		offset += Bit.length();


		// Skips the reserved bits without reading them, so their values are discarded.
		offset += reserved0.length();
	}

	/**
	 * sets the Radio Power State
	 * 
	 * @param radioPowerState
	 * 			the radio power state bit
	 */
	public void setRadioPowerState(Bit radioPowerState) {
		this.radioPowerState = radioPowerState;
	}

	/**
	 * gets the Radio Power State
	 * 
	 * @return Bit object or null if not set
	 */
	public Bit getRadioPowerState() {
		return this.radioPowerState;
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
