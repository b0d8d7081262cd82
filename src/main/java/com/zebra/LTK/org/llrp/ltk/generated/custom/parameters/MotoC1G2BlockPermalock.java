/*
 * Holds the vendor custom parameter with subtype 453. Its payload is an op spec ID, an access
 * password, a two-bit field, a read-lock flag, five reserved bits, a block pointer, a block range
 * value and a variable-length array of hex unsigned shorts called mask. encodeBinarySpecific
 * appends these after the vendor identifier and subtype, and decodeBinarySpecific reads them in
 * the same order from bit offset 0, skipping the reserved bits by their length. A new parameter
 * gets its header preset and is filled through setters, while an existing one is decoded from
 * bits, directly or from a generic Custom.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.Bit;
import com.zebra.LTK.org.llrp.ltk.types.BitList;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.TwoBitField;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShortArray_HEX;

/**
 * LLRP Parameter <MotoC1G2BlockPermalock>
 */
public class MotoC1G2BlockPermalock extends Custom{

	/**
	 * This matches the value the no-argument constructor places in parameterSubtype, so change
	 * both together.
	 */
	public static final int PARAMETER_SUBTYPE = 453;
	
	private static final Logger LOGGER = Logger.getLogger(MotoC1G2BlockPermalock.class);
		
	/**
	 * The fields are declared in wire order. With the noted widths, mB, readLock and reserved0
	 * together fill 8 bits (2 + 1 + 5).
	 */
	protected UnsignedShort opSpecID;	// 16
	protected UnsignedInteger accessPassword; // 32
	protected TwoBitField mB; // 2
	protected Bit readLock; // 1
	/**
	 * This padding is appended on encode and stepped over on decode. Only its length matters for
	 * keeping blockPointer at the right offset.
	 */
	private BitList reserved0 = new BitList(5); //5
	protected UnsignedShort blockPointer; // 16
	protected UnsignedShort readBlockRange; // 16
	protected UnsignedShortArray_HEX mask;
	
	/**
	 * Sets only the vendor identifier and subtype, so each payload field must be set before
	 * encoding.
	 */
	public MotoC1G2BlockPermalock () {
		super();
		vendorIdentifier = new UnsignedInteger(161);
		parameterSubtype = new UnsignedInteger(453);
	}
	
	/**
	 * Builds the typed form of a generic Custom by encoding it to bits and decoding them with this
	 * class's layout.
	 */
	public MotoC1G2BlockPermalock (Custom custom) {
		super();
		LLRPBitList binaryFormat = custom.encodeBinary();
		decodeBinary(binaryFormat);
	}
	
	public MotoC1G2BlockPermalock (LLRPBitList binaryFormat) {
		super();
		decodeBinary(binaryFormat);
	}
	
	@Override
	public LLRPBitList encodeBinarySpecific () {
		// The append order must stay identical to the read order in decodeBinarySpecific, or
		// encoded parameters will not decode back into the same fields.
		LLRPBitList binaryFormat = new LLRPBitList();
		if (vendorIdentifier == null) {
			LOGGER.warn(" vendorIdentifier not set"); 
		}
		binaryFormat.append(vendorIdentifier.encodeBinary());
		if (parameterSubtype == null) {
			LOGGER.warn(" parameterSubtype not set"); 
		}
		binaryFormat.append(parameterSubtype.encodeBinary());
		if (opSpecID == null) {
			LOGGER.warn(" opSpecID not set"); 
		}
		binaryFormat.append(opSpecID.encodeBinary());
		if (accessPassword == null) {
			LOGGER.warn(" accessPassword not set"); 
		}
		binaryFormat.append(accessPassword.encodeBinary());
		if (mB == null) {
			LOGGER.warn(" mB not set"); 
		}
		binaryFormat.append(mB.encodeBinary());
		if (readLock == null) {
			LOGGER.warn(" readLock not set"); 
		}
		binaryFormat.append(readLock.encodeBinary());
		// The reserved bits are always appended from reserved0, without a null check.
		binaryFormat.append(this.reserved0.encodeBinary()); // 5
		if (blockPointer == null) {
			LOGGER.warn(" blockPointer not set"); 
		}
		binaryFormat.append(blockPointer.encodeBinary());
		if (readBlockRange == null) {
			LOGGER.warn(" readBlockRange not set"); 
		}
		binaryFormat.append(readBlockRange.encodeBinary());
		if (mask == null) {
			LOGGER.warn(" mask not set"); 
		}
		binaryFormat.append(mask.encodeBinary());
		return binaryFormat;
	}
	
	@Override
	protected void decodeBinarySpecific (LLRPBitList binaryFormat) {
		// readPos is a bit offset, and each fixed-width field reads its type's length() bits there
		// before the offset moves forward.
		int readPos = 0;
		vendorIdentifier = (new UnsignedInteger(binaryFormat.subList(readPos, UnsignedInteger.length())));
		readPos += UnsignedInteger.length();
		parameterSubtype = (new UnsignedInteger(binaryFormat.subList(readPos, UnsignedInteger.length())));
		readPos += UnsignedInteger.length();
		opSpecID = (new UnsignedShort(binaryFormat.subList(readPos, UnsignedShort.length())));
		readPos += UnsignedShort.length();
		accessPassword = (new UnsignedInteger(binaryFormat.subList(readPos, UnsignedInteger.length())));
		readPos += UnsignedInteger.length();
		// mB takes exactly TwoBitField.length() bits, and readLock takes the next single Bit.
		mB = (new TwoBitField(binaryFormat.subList(readPos, TwoBitField.length())));
		readPos += TwoBitField.length();
		readLock = (new Bit(binaryFormat.subList(readPos, Bit.length())));
		readPos += Bit.length();
		// 5 reserved bits
		readPos += this.reserved0.length();
		// blockPointer begins right after the skipped reserved bits, and their contents are
		// discarded.
		blockPointer = (new UnsignedShort(binaryFormat.subList(readPos, UnsignedShort.length())));
		readPos += UnsignedShort.length();
		readBlockRange = (new UnsignedShort(binaryFormat.subList(readPos, UnsignedShort.length())));
		readPos += UnsignedShort.length();
		// The count is read at the prefix position without moving readPos. A count of 3 gives
		// numBits3 equal to 3 times UnsignedShortArray_HEX.length() plus UnsignedShort.length().
		short count3 = (new UnsignedShort(binaryFormat.subList(readPos, UnsignedShort.length()))).toShort();
		// the array is decoded together with its length prefix
		int numBits3 = UnsignedShortArray_HEX.length() * count3 + UnsignedShort.length();
		// mask is the last field, so readPos stays where it is, and bits past numBits3 are not
		// read.
		mask = (new UnsignedShortArray_HEX(binaryFormat.subList(readPos, numBits3)));
		int bitsUsedInLastWord = numBits3 % 8;
	}
	
	public void setOpSpecID (UnsignedShort opSpecID) {
		this.opSpecID = opSpecID;
	}
	
	public void setAccessPassword (UnsignedInteger accessPassword) {
		this.accessPassword = accessPassword;
	}
	
	/**
	 * mB is a TwoBitField, so the encoding holds two bits for it.
	 */
	public void setMB (TwoBitField mB) {
		this.mB = mB;
	}
	
	public void setReadLock (Bit readLock) {
		this.readLock = readLock;
	}
	
	public void setBlockPointer (UnsignedShort blockPointer) {
		this.blockPointer = blockPointer;
	}
	
	public void setReadBlockRange (UnsignedShort readBlockRange) {
		this.readBlockRange = readBlockRange;
	}
	
	public void setMask (UnsignedShortArray_HEX mask) {
		this.mask = mask;
	}
	
	public UnsignedShort getOpSpecID () {
		return this.opSpecID;
	}
	
	public UnsignedInteger getAccessPassword () {
		return this.accessPassword;
	}
	
	public TwoBitField getMB() {
		return this.mB;
	}
	
	public Bit getReadLock () {
		return this.readLock;
	}
	
	public UnsignedShort getBlockPointer () {
		return this.blockPointer;
	}
	
	public UnsignedShort getReadBlockRange () {
		return this.readBlockRange;
	}
	
	public UnsignedShortArray_HEX getMask () {
		return this.mask;
	}
	
	/**
	 * Returns a constant 0 instead of the encoded size, which depends on how long mask is.
	 */
	public static Integer length() {
		int length = 0;
		return length;
	}

	@Override
	public String getName() { 
		return "$parameter.Name";
	}
}
