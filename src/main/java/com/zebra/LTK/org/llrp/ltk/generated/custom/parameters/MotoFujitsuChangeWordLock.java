/*
 * Models a custom LLRP parameter that holds an op-spec ID, a word pointer, three two-bit fields
 * and a block group password, and converts it to and from a bit list. Encoding packs the three
 * two-bit fields plus two reserved bits into one byte, then appends the password and 32 further
 * reserved bits. Decoding mirrors this with a running offset and skips both reserved runs without
 * storing them. Any change to the order or widths in one method has to be made in the other too.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.BitList;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.TwoBitField;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;

public class MotoFujitsuChangeWordLock extends Custom {

	/**
	 * Equals 0x000001D3, the subtype that the no-arg constructor assigns.
	 */
	public static final int PARAMETER_SUBTYPE = 467;
	private static final Logger LOGGER = Logger
			.getLogger(MotoFujitsuChangeWordLock.class);
	protected UnsignedShort opSpecID;
	protected UnsignedShort wordPointer;
	/**
	 * The three two-bit fields are written and read back to back, with no padding between them.
	 */
	protected TwoBitField mB; // Length : 2 bit
	protected TwoBitField payloadMask; // Length : 2 bit
	protected TwoBitField payloadAction; // Length : 2 bit
	
	/**
	 * Two reserved bits after payloadAction. Together with the three two-bit fields they fill 8
	 * bits, so blockGroupPassword starts at bit 104 instead of 102.
	 */
	private BitList reserved0 = new BitList(2);
	
	protected UnsignedInteger blockGroupPassword;// Length : 32 bit
	
	/**
	 * Closing 32 reserved bits; decoding advances past them without reading them.
	 */
	private BitList reserved1 = new BitList(32);

	public MotoFujitsuChangeWordLock() {
		super();
		
		// Presets the header; all six data fields start null and must be set before encoding.
		this.vendorIdentifier = new UnsignedInteger(0x000000A1);
		this.parameterSubtype = new UnsignedInteger(0x000001D3);
	}

	public MotoFujitsuChangeWordLock(Custom custom) {
		super();
		// Re-encodes the Custom and decodes it with this layout, so the Custom must carry bits in
		// this class's order.
		this.decodeBinary(custom.encodeBinary());
	}

	public MotoFujitsuChangeWordLock(LLRPBitList list) {
		// No defaults here; the header comes from the decoded bits.
		this.decodeBinary(list);
	}

	/**
	 * Writes the header, opSpecID, wordPointer, the three two-bit fields, reserved0,
	 * blockGroupPassword, and reserved1, in the order decodeBinarySpecific expects.
	 */
	public LLRPBitList encodeBinarySpecific() {
		//-- Encode fields --
		LLRPBitList resultBits = new LLRPBitList();
		
		//-- Encode field vendorIdentifier
		if (this.vendorIdentifier == null) {
			// Logging is the only reaction to a missing field; nothing is substituted and the
			// append still follows.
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

		//-- Encode field wordPointer
		if (this.wordPointer == null) {
			LOGGER.warn(" wordPointer not set");
		}
		resultBits.append(this.wordPointer.encodeBinary());

		//-- Encode field mB
		if (this.mB == null) {
			LOGGER.warn(" mB not set");
		}
		resultBits.append(this.mB.encodeBinary());

		//-- Encode field payloadMask
		if (this.payloadMask == null) {
			LOGGER.warn(" payloadMask not set");
		}
		resultBits.append(this.payloadMask.encodeBinary());

		//-- Encode field payloadAction
		if (this.payloadAction == null) {
			LOGGER.warn(" payloadAction not set");
		}
		resultBits.append(this.payloadAction.encodeBinary());

		//Encode reserved0 field
	    resultBits.append(this.reserved0.encodeBinary());

		//-- Encode field blockGroupPassword
		if (this.blockGroupPassword == null) {
			LOGGER.warn(" blockGroupPassword not set");
		}
		resultBits.append(this.blockGroupPassword.encodeBinary());

		//Encode reserved1 field
	    resultBits.append(this.reserved1.encodeBinary());
	    
		return resultBits;
	}

	/**
	 * With 32-bit integers and 16-bit shorts, the bits fall as follows: header 0-64, opSpecID
	 * 64-80, wordPointer 80-96, mB 96-98, payloadMask 98-100, payloadAction 100-102, reserved0
	 * 102-104, blockGroupPassword 104-136, and reserved1 136-168.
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

		//-- Decode field wordPointer
		this.wordPointer = new UnsignedShort(fullMessage.subList(offset,
				UnsignedShort.length()));
		offset = offset + UnsignedShort.length();

		//-- Decode field mB
		this.mB = new TwoBitField(fullMessage.subList(offset,
				TwoBitField.length()));
		offset = offset + TwoBitField.length();

		//-- Decode field payloadMask
		this.payloadMask = new TwoBitField(fullMessage.subList(offset,
				TwoBitField.length()));
		offset = offset + TwoBitField.length();

		//-- Decode field payloadAction;
		this.payloadAction = new TwoBitField(fullMessage.subList(offset,
				TwoBitField.length()));
		// Skipping reserved0 next is what puts the password read at bit 104; leaving it out would
		// shift blockGroupPassword two bits early.
		offset = offset + TwoBitField.length();
		
		//Decode reserved0 field
		offset = offset + this.reserved0.length();
		
		//-- Decode field blockGroupPassword
		this.blockGroupPassword = new UnsignedInteger(fullMessage.subList(offset,
				UnsignedInteger.length()));
		offset = offset + UnsignedInteger.length();

		//Decode reserved1 field
		offset = offset + this.reserved1.length();
	}

	public void setOpSpecID(UnsignedShort value) {
		this.opSpecID = value;
	}

	public void setWordPointer(UnsignedShort value) {
		this.wordPointer = value;
	}

	/**
	 * Takes the two-bit value as given; its width is not checked here.
	 */
	public void setMB(TwoBitField value) {
		this.mB = value;
	}

	public void setPayloadMask(TwoBitField value) {
		this.payloadMask = value;
	}

	public void setPayloadAction(TwoBitField value) {
		this.payloadAction = value;
	}

	/**
	 * Stores the password as given, with no null check.
	 */
	public void setBlockGroupPassword(UnsignedInteger value) {
		this.blockGroupPassword = value;
	}

	public UnsignedShort getOpSpecID() {
		return this.opSpecID;
	}

	public UnsignedShort getWordPointer() {
		return this.wordPointer;
	}

	public TwoBitField getMB() {
		return this.mB;
	}

	public TwoBitField getPayloadMask() {
		return this.payloadMask;
	}

	public TwoBitField getPayloadAction() {
		return this.payloadAction;
	}

	public UnsignedInteger getBlockGroupPassword() {
		return this.blockGroupPassword;
	}

	/**
	 * Returns 0 for every instance; the encoded size is fixed by the appends in
	 * encodeBinarySpecific.
	 */
	public static java.lang.Integer length() {
		return 0;
	}

	public String getName() {
		return "$parameter.Name";
	}

}
