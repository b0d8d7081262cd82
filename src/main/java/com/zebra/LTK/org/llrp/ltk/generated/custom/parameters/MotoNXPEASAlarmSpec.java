package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShortArray;

/**
 * MotoNXPEASAlarmSpec
 *
 */
public class MotoNXPEASAlarmSpec extends Custom {

	/**
	 * Subtype of this parameter
	 */
	public static final int PARAMETER_SUBTYPE = 463;

	/**
	 * logger for this class
	 */
	private static final Logger LOGGER = Logger.getLogger(MotoNXPEASAlarmSpec.class);

	/**
	 * AntennaIDs
	 */
	protected UnsignedShortArray antennaIDs;

	/**
	 * Generates a MotoNXPEASAlarmSpec
	 */
	public MotoNXPEASAlarmSpec() {
		super();
		vendorIdentifier = new UnsignedInteger(161);
		// Vendor 161 and subtype 463 identify this as an EAS alarm specification.
		parameterSubtype = new UnsignedInteger(463);
	}

	/**
	 * Generates a MotoNXPEASAlarmSpec from its binary representation
	 *
	 * @param list Binary representation of the MotoNXPEASAlarmSpec
	 */
	public MotoNXPEASAlarmSpec(LLRPBitList list) {

		this.decodeBinary(list);
	}

	/**
	 * Generates a MotoNXPEASAlarmSpec from its super class
	 *
	 * @param p Parameter from which the fields are cloned to this custom
	 *          parameter
	 */
	public MotoNXPEASAlarmSpec(Custom p) {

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
		resultBits.append(this.vendorIdentifier.encodeBinary());

		/* parameterSubtype */
		if (this.parameterSubtype == null) {
			LOGGER.warn(" parameterSubtype not set");
		}
		resultBits.append(this.parameterSubtype.encodeBinary());

		if (this.antennaIDs == null) {
			LOGGER.warn(" antennaIDs not set");
		}
		// The array encodes its own 16-bit count ahead of the elements, so the decoder can size
		// it.
		resultBits.append(this.antennaIDs.encodeBinary());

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
		 * AntennaIDs
		 */
		short lAntennaIDsCount = (new UnsignedShort(binary.subList(lIndex, UnsignedShort.length())))
				.toShort();
		// The size covers the count plus the elements; for example 3 antennas give 16 + 16*3 = 64
		// bits, assuming 16 bits per element.
		int lAntennaIDsSize = UnsignedShort.length() + UnsignedShortArray.length() * lAntennaIDsCount;
		this.antennaIDs = new UnsignedShortArray(binary.subList(lIndex, lAntennaIDsSize));

		lIndex += lAntennaIDsSize; // add to index
		// The padding is worked out but never applied or used, and no padding is written on
		// encode.
		int lAntennaIDsPadding = 8 - (lIndex % 8);

	}

	/**
	 * sets field AntennaIDs
	 *
	 * @param value field AntennaIDs
	 */
	public void setAntennaIDs(UnsignedShortArray value) {
		this.antennaIDs = value;
	}

	/**
	 * @return AntennaIDs
	 */
	public UnsignedShortArray getAntennaIDs() {
		return this.antennaIDs;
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
		return "$parameter.Name";
	}


}
