package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.AntennaID;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.SignedShort;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedLong;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;

/**
 * MotoNXPEASAlarmNotification
 *
 */
public class MotoNXPEASAlarmNotification extends Custom {

	/**
	 * Subtype of this parameter
	 */
	public static final int PARAMETER_SUBTYPE = 464;

	/**
	 * logger for this class
	 */
	private static final Logger LOGGER = Logger.getLogger(MotoNXPEASAlarmNotification.class);

	/**
	 * EASAlarmCode
	 */
	protected UnsignedLong eASAlarmCode;

	/**
	 * optional parameter AntennaID
	 */
	private AntennaID antennaID;

	/**
	 * Generates a MotoNXPEASAlarmNotification
	 */
	public MotoNXPEASAlarmNotification() {
		super();
		vendorIdentifier = new UnsignedInteger(161);
		// Vendor 161 and subtype 464 identify this as an EAS alarm notification.
		parameterSubtype = new UnsignedInteger(464);
	}

	/**
	 * Generates a MotoNXPEASAlarmNotification from its binary representation
	 *
	 * @param list Binary representation of the MotoNXPEASAlarmNotification
	 */
	public MotoNXPEASAlarmNotification(LLRPBitList list) {

		this.decodeBinary(list);
	}

	/**
	 * Generates a MotoNXPEASAlarmNotification from its super class
	 *
	 * @param p Parameter from which the fields are cloned to this custom
	 *          parameter
	 */
	public MotoNXPEASAlarmNotification(Custom p) {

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

		if (this.eASAlarmCode == null) {
			LOGGER.warn(" eASAlarmCode not set");
		}
		// The alarm code is a 64-bit UnsignedLong and is required; a null value throws on this
		// append after the warning.
		resultBits.append(this.eASAlarmCode.encodeBinary());

		if (this.antennaID == null) {
			// AntennaID is optional, so it is logged at info level only and simply left out of the
			// bits.
			LOGGER.info(" antennaID not set");
		} else {
			resultBits.append(this.antennaID.encodeBinary());
		}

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
		 * EASAlarmCode
		 */
		this.eASAlarmCode = new UnsignedLong(binary.subList(lIndex, UnsignedLong.length()));

		lIndex += UnsignedLong.length();

		// Any bits left after the alarm code are taken as an optional sub-parameter; when nothing
		// is left, antennaID stays null.
		if (lIndex < binary.length()) {
			SignedShort typeNum;
			int length = 0;
			AntennaID lCustom = null;
			// detect used variant
			if (binary.get(lIndex)) {
				// TV parameter
				typeNum = new SignedShort(binary.subList(lIndex + 1, 7));
			} else {
				// TLV parameter
				typeNum = new SignedShort(binary.subList(lIndex + 6, 10));
				// The TLV length is counted in bytes and includes the header, so it is converted
				// to bits; for example 8 bytes gives 64 bits.
				length = (new UnsignedShort(binary.subList(lIndex + 16, UnsignedShort.length()))).toShort()
						* 8;
			}
			if (typeNum.equals(AntennaID.TYPENUM)) {
				// A TV parameter has no length field, so its fixed size is taken from
				// AntennaID.length().
				int intLength = binary.get(lIndex) ? AntennaID.length().intValue() : length;
				lCustom = new AntennaID(binary.subList(lIndex, intLength));

				this.antennaID = lCustom;
			} else {
				// Any other type is ignored; antennaID is still null here, so the log shows
				// "null".
				LOGGER.info("parameter " + this.antennaID + " not set");
			}
		}
	}

	/**
	 * sets field EASAlarmCode
	 *
	 * @param value field EASAlarmCode
	 */
	public void setEASAlarmCode(UnsignedLong value) {
		this.eASAlarmCode = value;
	}

	/**
	 * sets field AntennaID
	 *
	 * @param value field AntennaID
	 */
	public void setAntennaID(AntennaID value) {
		this.antennaID = value;
	}

	/**
	 * @return EASAlarmCode
	 */
	public UnsignedLong getEASAlarmCode() {
		return this.eASAlarmCode;
	}

	/**
	 * @return AntennaID
	 */
	public AntennaID getAntennaID() {
		return this.antennaID;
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
