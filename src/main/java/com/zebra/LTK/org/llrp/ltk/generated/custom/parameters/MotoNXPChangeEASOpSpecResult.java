package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.custom.enumerations.MotoNXPOpSpecResultType;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;

/**
 * MotoNXPChangeEASOpSpecResult
 *
 */
public class MotoNXPChangeEASOpSpecResult extends Custom {

	/**
	 * Subtype of this parameter
	 */
	public static final int PARAMETER_SUBTYPE = 456;

	/**
	 * logger for this class
	 */
	private static final Logger LOGGER = Logger.getLogger(MotoNXPChangeEASOpSpecResult.class);

	/**
	 * OpSpecID
	 */
	protected UnsignedShort opSpecID;

	/**
	 * Result
	 */
	protected MotoNXPOpSpecResultType result;

	/**
	 * Generates a MotoNXPChangeEASOpSpecResult
	 */
	public MotoNXPChangeEASOpSpecResult() {
		super();
		vendorIdentifier = new UnsignedInteger(161);
		// Vendor 161 and subtype 456 identify this as the result parameter for the ChangeEAS
		// request.
		parameterSubtype = new UnsignedInteger(456);
	}

	/**
	 * Generates a MotoNXPChangeEASOpSpecResult from its binary representation
	 *
	 * @param list Binary representation of the MotoNXPChangeEASOpSpecResult
	 */
	public MotoNXPChangeEASOpSpecResult(LLRPBitList list) {

		this.decodeBinary(list);
	}

	/**
	 * Generates a MotoNXPChangeEASOpSpecResult from its super class
	 *
	 * @param p Parameter from which the fields are cloned to this custom
	 *          parameter
	 */
	public MotoNXPChangeEASOpSpecResult(Custom p) {
		super();
		// Copies by encoding the given Custom and decoding the bits here, so its vendor and
		// subtype fields must already be set or encoding fails.
		this.decodeBinary(p.encodeBinary());
	}

	/**
	 * Encodes this parameter (without the TV bit in case of a TV parameter) into
	 * a list of bits according to the LLRP specification. The bits are
	 * fragmented into bytes by the layer above the ltk
	 *
	 * @return List of bits in which each section of the parameter has a defined
	 * length such that the parameter can be solely reconstructed from this
	 * list
	 */
	@Override
	public LLRPBitList encodeBinarySpecific() {
		LLRPBitList resultBits = new LLRPBitList();

		/* VendorIdentifier */
		if (this.vendorIdentifier == null) {
			LOGGER.warn(" vendorIdentifier not set");
		}
		// The null check only logs; a missing vendorIdentifier still throws a NullPointerException
		// on this append.
		resultBits.append(this.vendorIdentifier.encodeBinary());

		/* parameterSubtype */
		if (this.parameterSubtype == null) {
			LOGGER.warn(" parameterSubtype not set");
		}
		resultBits.append(this.parameterSubtype.encodeBinary());

		if (this.result == null) {
			LOGGER.warn(" result not set");
		}
		// Result comes before OpSpecID here, the reverse of the request parameters; decode keeps
		// the same order.
		resultBits.append(this.result.encodeBinary());

		if (this.opSpecID == null) {
			LOGGER.warn(" opSpecID not set");
		}
		resultBits.append(this.opSpecID.encodeBinary());

		return resultBits;
	}

	/**
	 * Decodes (without the TV bit in case of a TV parameter) a list of bits
	 * according to the LLRP specification
	 *
	 * @param binary List of bits containing the encoded parameter
	 */
	@Override
	protected void decodeBinarySpecific(LLRPBitList binary) {

		int lIndex = 0;

		/*
		 * VendorIdentifier
		 */
		this.vendorIdentifier = new UnsignedInteger(binary.subList(0, UnsignedInteger.length()));
		lIndex += UnsignedInteger.length();

		/*
		 * parameterSubType
		 */
		this.parameterSubtype = new UnsignedInteger(binary.subList(lIndex, UnsignedInteger.length()));

		lIndex += UnsignedInteger.length();

		/*
		 * Result
		 */
		this.result = new MotoNXPOpSpecResultType(binary.subList(lIndex, MotoNXPOpSpecResultType.length()));

		// Advances by MotoNXPOpSpecResultType.length() so that OpSpecID starts right after the
		// result field.
		lIndex += MotoNXPOpSpecResultType.length();

		/*
		 * OpSpecID
		 */
		this.opSpecID = new UnsignedShort(binary.subList(lIndex, UnsignedShort.length()));

		lIndex += UnsignedShort.length();

	}

	/**
	 * sets field result
	 *
	 * @param value field result
	 */
	public void setResult(MotoNXPOpSpecResultType value) {
		this.result = value;
	}

	/**
	 * sets field OpSpecID
	 *
	 * @param value field OpSpecID
	 */
	public void setOpSpecID(UnsignedShort value) {
		this.opSpecID = value;
	}

	/**
	 * @return Result
	 */
	public MotoNXPOpSpecResultType getResult() {
		return this.result;
	}

	/**
	 * @return OpSpecID
	 */
	public UnsignedShort getOpSpecID() {
		return this.opSpecID;
	}

	/**
	 * get length of this parameter (without the TV bit in case of a TV
	 * parameter)
	 *
	 * @return length of Parameter in Bits
	 */
	public static Integer length() {
		int lLength = 0;


		// Always returns 0 because the size is not fixed here; the real length comes from the
		// encoded bits.
		return lLength;
	}

	/**
	 * @return Name
	 */
	@Override
	public String getName() {
		// Returns the literal text shown, not the class name.
		return "$parameter.Name";
	}


}
