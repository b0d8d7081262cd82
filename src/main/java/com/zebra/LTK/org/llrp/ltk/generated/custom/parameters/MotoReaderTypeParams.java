package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.custom.enumerations.MotoMLTReaderType;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;

/**
 * 
 * Custom LLRP parameter
 *
 */

public class MotoReaderTypeParams extends Custom {

	/**
	 * Subtype paired with vendor identifier 161 to select this Custom parameter.
	 */
	public static final int PARAMETER_SUBTYPE = 920;
	
	@SuppressWarnings("unused")
	private static final Logger LOGGER = Logger.getLogger(MotoReaderTypeParams.class);

	// Field Declarations

	protected MotoMLTReaderType readerType;


	/**
	 * Constructor for initializing the custom class
	 */

	public MotoReaderTypeParams() {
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

	public MotoReaderTypeParams(LLRPBitList binaryFormat) {
		super();
		decodeBinary(binaryFormat);
	}

	/**
	 * Converts from a Custom parameter to this parameter
	 * 
	 * @param custom
	 * 			the Custom to be converted from
	 */

	public MotoReaderTypeParams(Custom custom) {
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

		if (this.readerType == null)
			LOGGER.warn(" readerType not set");
		// A null reader type is only logged and then throws here.
		resultBits.append(this.readerType.encodeBinary());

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
		this.readerType = new MotoMLTReaderType(binary.subList( offset, MotoMLTReaderType.length()));
		offset += MotoMLTReaderType.length();

	}

	/**
	 * sets the Reader Type
	 * 
	 * @param readerType
	 * 			the reader type
	 */
	public void setReaderType(MotoMLTReaderType readerType) {
		this.readerType = readerType;
	}

	/**
	 * gets the Reader Type
	 * 
	 * @return MotoMLTReaderType object or null if not set
	 */
	public MotoMLTReaderType getReaderType() {
		return this.readerType;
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
