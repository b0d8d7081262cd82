/*
 * Models a custom LLRP parameter that names an op-spec ID and a one-byte block group pointer,
 * followed by 32 reserved bits, and converts it to and from a bit list. Encoding and decoding walk
 * the same field order; the decoder tracks a running offset and steps over the reserved bits
 * without storing them. The no-arg constructor presets the vendor and subtype, while the others
 * set every field from decoded bits.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.BitList;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedByte;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;

public class MotoFujitsuReadBlockLock extends Custom {

	/**
	 * Equals 0x000001D7, the subtype that the no-arg constructor assigns.
	 */
	public static final int PARAMETER_SUBTYPE = 471;
	private static final Logger LOGGER = Logger
			.getLogger(MotoFujitsuReadBlockLock.class);
	protected UnsignedShort opSpecID;
	protected UnsignedByte blockGroupPointer;
	
	/**
	 * Reserved padding after blockGroupPointer. With an 8-bit pointer ending at bit 88, these bits
	 * run from 88 to 120, which is the full encoded length.
	 */
	private BitList reserved0 = new BitList(32);

	public MotoFujitsuReadBlockLock() {
		super();

		// Presets the header; opSpecID and blockGroupPointer start null and must be set before
		// encoding.
		this.vendorIdentifier = new UnsignedInteger(0x000000A1);
		this.parameterSubtype = new UnsignedInteger(0x000001D7);
	}

	public MotoFujitsuReadBlockLock(Custom custom) {
		super();
		// Re-encodes the Custom and decodes it as this layout, so the Custom's bits must match it.
		this.decodeBinary(custom.encodeBinary());
	}

	public MotoFujitsuReadBlockLock(LLRPBitList list) {
		// Sets no defaults; the header comes from the decoded bits.
		this.decodeBinary(list);
	}

	/**
	 * Appends the header, opSpecID, blockGroupPointer and the reserved bits, in the order
	 * decodeBinarySpecific reads them.
	 */
	public LLRPBitList encodeBinarySpecific() {
		//-- Encode fields --
		LLRPBitList resultBits = new LLRPBitList();
		
		
		//-- Encode field vendorIdentifier
		if (this.vendorIdentifier == null) {
			// Only a warning is logged; the append still runs.
			LOGGER.warn(" vendorIdentifier not set");
		}
		resultBits.append(this.vendorIdentifier.encodeBinary());

		//-- Encode field parameterSubtype
		if (this.parameterSubtype == null) {
			LOGGER.warn(" parameterSubtype not set");
		}
		resultBits.append(this.parameterSubtype.encodeBinary());
		
		//-- Encode field opSpecID
		if (this.opSpecID == null) {
			LOGGER.warn(" opSpecID not set");
		}
		resultBits.append(this.opSpecID.encodeBinary());

		//-- Encode field blockGroupPointer
		if (this.blockGroupPointer == null) {
			LOGGER.warn(" blockGroupPointer not set");
		}
		resultBits.append(this.blockGroupPointer.encodeBinary());

		//Encode reserved0 field
		resultBits.append(this.reserved0.encodeBinary());
		return resultBits;
	}

	/**
	 * Reads opSpecID from bits 64-80 and blockGroupPointer from bits 80-88 after the 64-bit
	 * header, then advances over the reserved bits without storing them.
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
		
		//-- Decode field opSpecID
		this.opSpecID = new UnsignedShort(fullMessage.subList(offset,
				UnsignedShort.length()));
		offset = offset + UnsignedShort.length();

		//-- Decode field blockGroupPointer
		this.blockGroupPointer = new UnsignedByte(fullMessage.subList(offset,
				UnsignedByte.length()));
		offset = offset + UnsignedByte.length();

		//Decode reserved0 field
		offset = offset + this.reserved0.length();
	}

	public void setOpSpecID(UnsignedShort value) {
		this.opSpecID = value;
	}

	/**
	 * Stores the pointer as given, with no range or null check.
	 */
	public void setBlockGroupPointer(UnsignedByte value) {
		this.blockGroupPointer = value;
	}

	public UnsignedShort getOpSpecID() {
		return this.opSpecID;
	}

	public UnsignedByte getBlockGroupPointer() {
		return this.blockGroupPointer;
	}

	/**
	 * Returns 0 for every instance; the encoded size comes from the appends in
	 * encodeBinarySpecific.
	 */
	public static java.lang.Integer length() {
		return 0;
	}

	public String getName() {
		return "$parameter.Name";
	}

}
