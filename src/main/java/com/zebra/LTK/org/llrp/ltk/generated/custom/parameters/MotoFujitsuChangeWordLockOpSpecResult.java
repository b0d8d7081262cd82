/*
 * Models a custom LLRP result parameter that reports a result code together with an op-spec ID,
 * and converts it to and from a bit list. Encoding appends the vendor, subtype, result and
 * opSpecID with no padding. Decoding reads those four back in the same order using a running
 * offset. The no-arg constructor presets the vendor and subtype, while the constructors that
 * decode take every field from the bits.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.custom.enumerations.MotoFujitsuOpSpecResultType;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;

public class MotoFujitsuChangeWordLockOpSpecResult extends Custom {

	/**
	 * Equals 0x000001D4, the subtype set by the no-arg constructor.
	 */
	public static final int PARAMETER_SUBTYPE = 468;
	private static final Logger LOGGER = Logger
			.getLogger(MotoFujitsuChangeWordLockOpSpecResult.class);

	/**
	 * Its encoded width is given by MotoFujitsuOpSpecResultType.length(), which shifts the
	 * position of opSpecID.
	 */
	protected MotoFujitsuOpSpecResultType result;
	protected UnsignedShort opSpecID; // Length : 16 bit

	public MotoFujitsuChangeWordLockOpSpecResult() {
		super();

		// Presets the header; result and opSpecID must still be set before encoding.
		this.vendorIdentifier = new UnsignedInteger(0x000000A1);
		this.parameterSubtype = new UnsignedInteger(0x000001D4);
	}

	public MotoFujitsuChangeWordLockOpSpecResult(LLRPBitList list) {
		// Assigns no defaults; every field comes from the decoded bits.
		this.decodeBinary(list);
	}

	public MotoFujitsuChangeWordLockOpSpecResult(Custom custom) {
		super();
		// Turns a generic Custom into this type by encoding it and decoding the bits with this
		// class's field order.
		this.decodeBinary(custom.encodeBinary());
	}

	/**
	 * Appends the four fields with no reserved bits, in the order decodeBinarySpecific reads them.
	 */
	public LLRPBitList encodeBinarySpecific() {
		//-- Encode fields --
		LLRPBitList resultBits = new LLRPBitList();
		//-- Encode field vendorIdentifier
		if (this.vendorIdentifier == null) {
			LOGGER.warn(" vendorIdentifier not set");
		}
		resultBits.append(this.vendorIdentifier.encodeBinary());
		
		//-- Encode field parameterSubtype
		if (this.parameterSubtype == null) {
			LOGGER.warn(" parameterSubtype not set");
		}
		resultBits.append(this.parameterSubtype.encodeBinary());

		//-- Encode field result
		if (this.result == null) {
			// Logs a warning without stopping the append that follows.
			LOGGER.warn(" result not set");
		}
		resultBits.append(this.result.encodeBinary());

		//-- Encode field opSpecID
		if (this.opSpecID == null) {
			LOGGER.warn(" opSpecID not set");
		}
		resultBits.append(this.opSpecID.encodeBinary());

		return resultBits;
	}

	/**
	 * Reads result at bit 64, just after the two 32-bit header fields, and then opSpecID
	 * immediately after result.
	 */
	protected void decodeBinarySpecific(LLRPBitList fullMessage) {
		//-- Decode fields --
		//-- Decode field vendorIdentifier
		this.vendorIdentifier = new UnsignedInteger(fullMessage.subList(0,
				UnsignedInteger.length()));
		int offset = UnsignedInteger.length();

		//-- Decode field parameterSubtype
		this.parameterSubtype = new UnsignedInteger(fullMessage.subList(offset,
				UnsignedInteger.length()));
		offset = offset + UnsignedInteger.length();
		
		//-- Decode field result
		this.result = new MotoFujitsuOpSpecResultType(fullMessage.subList(offset,
				MotoFujitsuOpSpecResultType.length()));
		offset = offset + MotoFujitsuOpSpecResultType.length();

		//-- Decode field opSpecID
		this.opSpecID = new UnsignedShort(fullMessage.subList(offset,
				UnsignedShort.length()));
		offset = offset + UnsignedShort.length();

	}

	public void setResult(MotoFujitsuOpSpecResultType value) {
		this.result = value;
	}

	public void setOpSpecID(UnsignedShort value) {
		this.opSpecID = value;
	}

	public MotoFujitsuOpSpecResultType getResult() {
		return this.result;
	}

	public UnsignedShort getOpSpecID() {
		return this.opSpecID;
	}

	/**
	 * Returns 0 for every instance, independent of the fields.
	 */
	public static java.lang.Integer length() {
		return 0;
	}

	public String getName() {
		return "$parameter.Name";
	}

}
