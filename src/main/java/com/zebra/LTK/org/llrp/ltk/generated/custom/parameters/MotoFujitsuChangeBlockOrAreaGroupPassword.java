/*
 * Models a vendor custom LLRP parameter that carries an op-spec ID, a one-byte block or area group
 * pointer, and a current and a new 32-bit password, and converts it to and from a bit list.
 * Encoding appends the fields in a fixed order and then 32 reserved bits. Decoding walks the same
 * order with a running offset, so a change to one method must be made in the other. The no-arg
 * constructor presets the vendor and subtype, while the other two constructors fill every field by
 * decoding bits.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.BitList;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedByte;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;

public class MotoFujitsuChangeBlockOrAreaGroupPassword extends Custom {

	/**
	 * Equals 0x000001D9, the value the no-arg constructor puts in parameterSubtype, so the two
	 * must be kept in step.
	 */
	public static final int PARAMETER_SUBTYPE = 473;
	private static final Logger LOGGER = Logger
			.getLogger(MotoFujitsuChangeBlockOrAreaGroupPassword.class);
	/**
	 * Each field holds whatever its setter was given, and the setters do no range or null check.
	 */
	protected UnsignedShort opSpecID; // Length : 16 bit
	protected UnsignedByte blockOrAreaGroupPointer; // Length : 8 bit
	protected UnsignedInteger currentPassword; // Length : 32 bit
	protected UnsignedInteger newPassword; // Length : 32 bit
	
	/**
	 * Reserved padding written after newPassword; decoding steps over its width without storing
	 * it. Going by the widths noted on the fields, this makes the whole encoding 184 bits long.
	 */
	private BitList reserved0 = new BitList(32);

	public MotoFujitsuChangeBlockOrAreaGroupPassword() {
		super();
		
		// Presets the header so a freshly built instance encodes with the vendor and subtype this
		// class decodes; the data fields start null and must be set before encoding.
		this.vendorIdentifier = new UnsignedInteger(0x000000A1);
		this.parameterSubtype = new UnsignedInteger(0x000001D9);
	}

	public MotoFujitsuChangeBlockOrAreaGroupPassword(Custom custom) {
		super();
		// Converts a generic Custom by encoding it and decoding those bits with this class's
		// layout, so the Custom's payload has to follow that layout.
		this.decodeBinary(custom.encodeBinary());
	}

	public MotoFujitsuChangeBlockOrAreaGroupPassword(LLRPBitList list) {
		// No defaults are assigned here, so vendorIdentifier and parameterSubtype come only from
		// what decoding the bits sets.
		this.decodeBinary(list);
	}

	/**
	 * Appends vendorIdentifier, parameterSubtype, opSpecID, blockOrAreaGroupPointer,
	 * currentPassword, newPassword and the reserved bits, in that order, which is the order
	 * decodeBinarySpecific reads them back.
	 */
	public LLRPBitList encodeBinarySpecific() {
		//-- Encode fields --
		LLRPBitList resultBits = new LLRPBitList();
		
		
		//-- Encode field vendorIdentifier
		if (this.vendorIdentifier == null) {
			// The check only logs; it neither supplies a value nor returns before the append
			// below.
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

		//-- Encode field blockOrAreaGroupPointer
		if (this.blockOrAreaGroupPointer == null) {
			LOGGER.warn(" blockOrAreaGroupPointer not set");
		}
		resultBits.append(this.blockOrAreaGroupPointer.encodeBinary());

		//-- Encode field currentPassword
		if (this.currentPassword == null) {
			LOGGER.warn(" currentPassword not set");
		}
		resultBits.append(this.currentPassword.encodeBinary());

		//-- Encode field newPassword
		if (this.newPassword == null) {
			LOGGER.warn(" newPassword not set");
		}
		resultBits.append(this.newPassword.encodeBinary());

		//Encode reserved0 field
		resultBits.append(this.reserved0.encodeBinary());

		return resultBits;
	}

	/**
	 * Reads fixed-width slices at a running offset. With the widths in the field comments, the
	 * header fills bits 0-64, opSpecID 64-80, blockOrAreaGroupPointer 80-88, currentPassword
	 * 88-120, newPassword 120-152, and the reserved bits 152-184.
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

		//-- Decode field blockOrAreaGroupPointer
		this.blockOrAreaGroupPointer = new UnsignedByte(fullMessage.subList(offset,
				UnsignedByte.length()));
		offset = offset + UnsignedByte.length();

		//-- Decode field currentPassword
		this.currentPassword = new UnsignedInteger(fullMessage.subList(offset,
				UnsignedInteger.length()));
		offset = offset + UnsignedInteger.length();

		//-- Decode field newPassword
		this.newPassword = new UnsignedInteger(fullMessage.subList(offset,
				UnsignedInteger.length()));
		// Offset now points at the reserved bits, which are skipped by width rather than read into
		// a field.
		offset = offset + UnsignedInteger.length();
		
		//Decode reserved0 field
		offset = offset + this.reserved0.length();
	}

	public void setOpSpecID(UnsignedShort value) {
		this.opSpecID = value;
	}

	public void setBlockOrAreaGroupPointer(UnsignedByte value) {
		this.blockOrAreaGroupPointer = value;
	}

	/**
	 * Stores the value as given, with no check; encodeBinarySpecific writes it out as is.
	 */
	public void setcurrentPassword(UnsignedInteger value) {
		this.currentPassword = value;
	}

	public void setnewPassword(UnsignedInteger value) {
		this.newPassword = value;
	}

	public UnsignedShort getOpSpecID() {
		return this.opSpecID;
	}

	public UnsignedByte getBlockOrAreaGroupPointer() {
		return this.blockOrAreaGroupPointer;
	}

	public UnsignedInteger getcurrentPassword() {
		return this.currentPassword;
	}

	public UnsignedInteger getnewPassword() {
		return this.newPassword;
	}



	/**
	 * Returns 0 for every instance; the size of an encoding is the sum of what
	 * encodeBinarySpecific appends.
	 */
	public static java.lang.Integer length() {
		return 0;
	}
	public String getName() {
		return "$parameter.Name";
	}

	}
