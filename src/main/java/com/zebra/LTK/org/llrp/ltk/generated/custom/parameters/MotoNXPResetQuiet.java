package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;

/**
 * MotoNXPResetQuiet
 *
 */
public class MotoNXPResetQuiet extends Custom {

	/**
	 * Subtype of this parameter
	 */
	public static final int PARAMETER_SUBTYPE = 459;

	/**
	 * logger for this class
	 */
	private static final Logger LOGGER = Logger.getLogger(MotoNXPResetQuiet.class);

	/**
	 * AccessPassword
	 */
	protected UnsignedInteger accessPassword;

	/**
	 * OpSpecID
	 */
	protected UnsignedShort opSpecID;

	/**
	 * Generates a MotoNXPResetQuiet
	 */
	public MotoNXPResetQuiet() {
		super();
		vendorIdentifier = new UnsignedInteger(161);
		// Vendor 161 and subtype 459 identify this as a ResetQuiet request.
		parameterSubtype = new UnsignedInteger(459);
	}

	/**
	 * Generates a MotoNXPResetQuiet from its binary representation
	 *
	 * @param list Binary representation of the MotoNXPResetQuiet
	 */
	public MotoNXPResetQuiet(LLRPBitList list) {

		this.decodeBinary(list);
	}

	/**
	 * Generates a MotoNXPResetQuiet from its super class
	 *
	 * @param p Parameter from which the fields are cloned to this custom parameter
	 */
	public MotoNXPResetQuiet(Custom p) {

		// No explicit super() call here; the implicit one runs, then decoding fills in every
		// field, including vendor and subtype.
		this.decodeBinary(p.encodeBinary());
	}

	/**
	 * Encodes this parameter (without the TV bit in case of a TV parameter) into a
	 * list of bits according to the LLRP specification. The bits are fragmented
	 * into bytes by the layer above the ltk
	 *
	 * @return List of bits in which each section of the parameter has a defined
	 *         length such that the parameter can be solely reconstructed from this
	 *         list
	 */
	@Override
	public LLRPBitList encodeBinarySpecific() {

		LLRPBitList resultBits = new LLRPBitList();

		/* VendorIdentifier */
		if (this.vendorIdentifier == null) {
			LOGGER.warn(" vendorIdentifier not set");
		}
		resultBits.append(this.vendorIdentifier.encodeBinary());

		/* parameterSubtype */
		if (this.parameterSubtype == null) {
			LOGGER.warn(" parameterSubtype not set");
		}
		resultBits.append(this.parameterSubtype.encodeBinary());

		if (this.opSpecID == null) {
			LOGGER.warn(" opSpecID not set");
		}
		// OpSpecID goes before AccessPassword, matching the read order in decodeBinarySpecific.
		resultBits.append(this.opSpecID.encodeBinary());

		if (this.accessPassword == null) {
			LOGGER.warn(" accessPassword not set");
		}
		// A missing password only logs a warning and then throws a NullPointerException on this
		// append.
		resultBits.append(this.accessPassword.encodeBinary());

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
		 * OpSpecID
		 */
		this.opSpecID = new UnsignedShort(binary.subList(lIndex, UnsignedShort.length()));

		lIndex += UnsignedShort.length();

		/*
		 * Access Password
		 */
		this.accessPassword = new UnsignedInteger(binary.subList(lIndex, UnsignedInteger.length()));

		// The parameter ends after the 32-bit password; it has no reserved or padding bits.
		lIndex += UnsignedInteger.length();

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
	 * sets field AccessPassword
	 *
	 * @param value field AccessPassword
	 */
	public void setAccessPassword(UnsignedInteger value) {
		this.accessPassword = value;
	}

	/**
	 * @return OpSpecID
	 */
	public UnsignedShort getOpSpecID() {
		return this.opSpecID;
	}

	/**
	 * @return AccessPassword
	 */
	public UnsignedInteger getAccessPassword() {
		return this.accessPassword;
	}

	/**
	 * get length of this parameter (without the TV bit in case of a TV parameter)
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
		return "$parameter.Name";
	}

}
