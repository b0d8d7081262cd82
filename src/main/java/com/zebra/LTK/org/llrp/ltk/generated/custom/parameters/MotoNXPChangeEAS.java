package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.Bit;
import com.zebra.LTK.org.llrp.ltk.types.BitList;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;

/**
 * MotoNXPChangeEAS
 *
 */
public class MotoNXPChangeEAS extends Custom {

	/**
	 * Subtype of this parameter
	 */
	public static final int PARAMETER_SUBTYPE = 455;

	/**
	 * logger for this class
	 */
	private static final Logger LOGGER = Logger.getLogger(MotoNXPChangeEAS.class);

	/**
	 * AccessPassword
	 */
	protected UnsignedInteger accessPassword;

	/**
	 * OpSpecID
	 */
	protected UnsignedShort opSpecID;

	/**
	 * EAS_State
	 */
	protected Bit eASState;

	/**
	 * reserved 0
	 */
	private BitList reserved0 = new BitList(7);

	/**
	 * Generates a MotoNXPChangeEAS
	 */
	public MotoNXPChangeEAS() {
		super();
		// Vendor 161 and subtype 455 are what identify this as a MotoNXPChangeEAS; decoding
		// overwrites both with the values read from the bits.
		vendorIdentifier = new UnsignedInteger(161);
		parameterSubtype = new UnsignedInteger(455);
	}

	/**
	 * Generates a MotoNXPChangeEAS from its super class
	 *
	 * @param p Parameter from which the fields are cloned to this custom
	 *          parameter
	 */
	public MotoNXPChangeEAS(Custom p) {
		super();
		// Copies by encoding the given Custom and decoding the bits here, so its vendor and
		// subtype fields must already be set or encoding fails.
		this.decodeBinary(p.encodeBinary());
	}

	/**
	 * Generates a MotoNXPChangeEAS from its binary representation
	 *
	 * @param list Binary representation of the MotoNXPChangeEAS
	 */
	public MotoNXPChangeEAS(LLRPBitList list) {

		// No super() call is written here, so the implicit no-arg super constructor runs first and
		// the fields are then filled by decoding.
		this.decodeBinary(list);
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

		if (this.opSpecID == null) {
			LOGGER.warn(" opSpecID not set");
		}
		// OpSpecID is written before AccessPassword, the same order decodeBinarySpecific reads
		// them; swapping either side would misread both fields.
		resultBits.append(this.opSpecID.encodeBinary());

		if (this.accessPassword == null) {
			LOGGER.warn(" accessPassword not set");
		}
		resultBits.append(this.accessPassword.encodeBinary());

		if (this.eASState == null) {
			LOGGER.warn(" eASState not set");
		}
		// EAS_State is one bit, and the seven reserved bits after it round the tail up to a whole
		// byte: 1 + 7 = 8.
		resultBits.append(this.eASState.encodeBinary());

		// Reserved bits are always appended, so the layout stays byte aligned even though they
		// hold no data.
		resultBits.append(this.reserved0.encodeBinary());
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
		// Every field has a fixed width, so each read starts at the running bit offset and then
		// advances it by that type's length.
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

		lIndex += UnsignedInteger.length();

		/*
		 * EAS_State
		 */
		this.eASState = new Bit(binary.subList(lIndex, Bit.length()));

		// Reserved bits are skipped, not read, which means their content is ignored on decode.
		lIndex += Bit.length();

		/*
		 *  reserved 0
		 */
		lIndex += this.reserved0.length();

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
	 * sets field EASState
	 *
	 * @param value field EASState
	 */
	public void setEASState(Bit value) {
		this.eASState = value;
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
	 * @return EASState
	 */
	public Bit getEASState() {
		return this.eASState;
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
