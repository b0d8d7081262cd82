package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.custom.enumerations.MotoReportTriggerType;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;

/**
 * 
 * Custom LLRP parameter
 *
 */

public class MotoROReportTrigger extends Custom {

	/**
	 * Subtype that, together with vendor identifier 161, identifies this parameter among the
	 * Custom parameters.
	 */
	public static final int PARAMETER_SUBTYPE = 125;
	
	@SuppressWarnings("unused")
	private static final Logger LOGGER = Logger.getLogger(MotoROReportTrigger.class);

	// Field Declarations

	protected MotoReportTriggerType motoReportTrigger;


	/**
	 * Constructor for initializing the custom class
	 */

	public MotoROReportTrigger() {
		super();
		// Only this constructor presets the vendor and subtype; the decoding constructors take
		// both from the bits.
		this.vendorIdentifier = new UnsignedInteger(161);
		this.parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);
	}

	/**
	 * Constructor for initializing the custom class
	 * 
	 * @param binaryFormat
	 *            a bit vector of binary parameter data
	 */

	public MotoROReportTrigger(LLRPBitList binaryFormat) {
		super();
		// Fields are filled by decoding, so the vendor and subtype are whatever the input carries
		// and are not checked here.
		decodeBinary(binaryFormat);
	}

	/**
	 * Converts from a Custom parameter to this parameter
	 * 
	 * @param custom
	 * 			the Custom to be converted from
	 */

	public MotoROReportTrigger(Custom custom) {
		super();
		// Round-trips through the Custom encoding so the bits are parsed with this class's layout.
		decodeBinary(custom.encodeBinary());
	}

	@Override
	public LLRPBitList encodeBinarySpecific() {
		LLRPBitList resultBits = new LLRPBitList();

		if (this.vendorIdentifier == null) {
			LOGGER.warn(" vendorIdentifier not set");
		}
		// The null check above only logs; appending a null field still throws a
		// NullPointerException.
		resultBits.append(this.vendorIdentifier.encodeBinary());

		if (this.parameterSubtype == null) {
			LOGGER.warn(" parameterSubtype not set");
		}
		resultBits.append(this.parameterSubtype.encodeBinary());

		if (this.motoReportTrigger == null)
			LOGGER.warn(" motoReportTrigger not set");
		// Field order here must match decodeBinarySpecific: vendor, subtype, then the trigger
		// type.
		resultBits.append(this.motoReportTrigger.encodeBinary());

		return resultBits;
	}

	@Override
	protected void decodeBinarySpecific(LLRPBitList binary) {
		int offset = 0;

		this.vendorIdentifier = new UnsignedInteger(binary.subList( offset, UnsignedInteger.length()));
		offset += UnsignedInteger.length();

		this.parameterSubtype = new UnsignedInteger(binary.subList( offset, UnsignedInteger.length()));
		offset += UnsignedInteger.length();

		// Reads a fixed-width enumeration right after the two 32-bit header words.
		this.motoReportTrigger = new MotoReportTriggerType(binary.subList( offset, MotoReportTriggerType.length()));
		offset += MotoReportTriggerType.length();

	}

	/**
	 * sets the Moto Report Trigger
	 * 
	 * @param motoReportTrigger
	 * 			the report trigger type
	 */
	public void setMotoReportTrigger(MotoReportTriggerType motoReportTrigger) {
		this.motoReportTrigger = motoReportTrigger;
	}

	/**
	 * gets the Moto Report Trigger
	 * 
	 * @return MotoReportTriggerType object or null if not set
	 */
	public MotoReportTriggerType getMotoReportTrigger() {
		return this.motoReportTrigger;
	}

	/**
	 * gets the length of the parameter
	 * 
	 * @return always 0
	 */
	public static Integer length() {
		// Returns zero, so callers cannot use this to size the parameter.
		int byteArraySize = 0;
		return byteArraySize;
	}

    @Override
    public String getName() {
    	// Returns the literal text "$parameter.Name", not the class name.
    	return "$parameter.Name";
    }
}
