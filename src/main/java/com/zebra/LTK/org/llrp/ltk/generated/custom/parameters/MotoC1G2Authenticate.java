/*
 * Holds one vendor custom LLRP parameter with subtype 490 and converts it to and from an
 * LLRPBitList. Its payload is an op spec ID, an access password, two single-bit flags, a one-byte
 * field and a variable-length hex bit array. encodeBinarySpecific appends the vendor identifier,
 * the subtype and then the payload in a fixed order, and decodeBinarySpecific reads that same
 * order back from bit offset 0, so the two methods must change together. An instance is built
 * empty with the header preset and then filled through setters, or decoded from bits, either
 * directly or from a generic Custom.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.Bit;
import com.zebra.LTK.org.llrp.ltk.types.BitArray_HEX;
import com.zebra.LTK.org.llrp.ltk.types.BitList;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedByte_HEX;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;

/**
 * LLRP Parameter <MotoC1G2Authenticate>
 */
public class MotoC1G2Authenticate extends Custom{

	/**
	 * This is the same value the no-argument constructor writes into parameterSubtype, so keep the
	 * two in step.
	 */
	public static final int PARAMETER_SUBTYPE = 490;
	
	private static final Logger LOGGER = Logger.getLogger(MotoC1G2Authenticate.class);
	
	/**
	 * The payload fields are declared in wire order, and the trailing numbers give their widths in
	 * bits.
	 */
	protected UnsignedShort opSpecID; // 16
	protected UnsignedInteger accessPassword; // 32
	protected Bit senResp; // 1
	protected Bit incRespLen; // 1
	/**
	 * This is padding that is written on encode and skipped by its length on decode. With the
	 * noted widths, the two flags and these 6 bits fill one byte (1 + 1 + 6) ahead of cSI.
	 */
	private BitList reserved0 = new BitList(6); // 6
	protected UnsignedByte_HEX cSI; // 8
	protected BitArray_HEX message;
	
	/**
	 * Presets the header values that identify this parameter, while every payload field stays null
	 * until its setter is called.
	 */
	public MotoC1G2Authenticate () {
		super();
		vendorIdentifier = new UnsignedInteger(161);
		parameterSubtype = new UnsignedInteger(490);
	}
	
	/**
	 * Gives a typed view of a generic Custom by encoding that Custom to bits and decoding those
	 * bits with this class's field layout.
	 */
	public MotoC1G2Authenticate (Custom custom) {
		super();
		LLRPBitList binaryFormat = custom.encodeBinary();
		decodeBinary(binaryFormat);
	}
	
	public MotoC1G2Authenticate (LLRPBitList binaryFormat) {
		super();
		decodeBinary(binaryFormat);
	}
	
	@Override
	public LLRPBitList encodeBinarySpecific () {
		// Fields are appended in exactly the order decodeBinarySpecific reads them, and reordering
		// either side breaks the round trip.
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
		if (senResp == null) {
			LOGGER.warn(" senResp not set"); 
		}
		binaryFormat.append(senResp.encodeBinary());
		if (incRespLen == null) {
			LOGGER.warn(" incRespLen not set"); 
		}
		binaryFormat.append(incRespLen.encodeBinary());
		// The reserved padding is appended with no null check because reserved0 is created along
		// with the object.
		binaryFormat.append(this.reserved0.encodeBinary()); // 6
		if (cSI == null) {
			LOGGER.warn(" cSI not set"); 
		}
		binaryFormat.append(cSI.encodeBinary());
		if (message == null) {
			LOGGER.warn(" message not set"); 
		}
		binaryFormat.append(message.encodeBinary());
		return binaryFormat;
	}
	
	@Override
	protected void decodeBinarySpecific (LLRPBitList binaryFormat) {
		// readPos is a bit offset into binaryFormat. Each fixed field reads its type's length()
		// bits from there, and then the offset moves forward by the same amount.
		int readPos = 0;
		vendorIdentifier = (new UnsignedInteger(binaryFormat.subList(readPos, UnsignedInteger.length())));
		readPos += UnsignedInteger.length();
		parameterSubtype = (new UnsignedInteger(binaryFormat.subList(readPos, UnsignedInteger.length())));
		readPos += UnsignedInteger.length();
		opSpecID = (new UnsignedShort(binaryFormat.subList(readPos, UnsignedShort.length())));
		readPos += UnsignedShort.length();
		accessPassword = (new UnsignedInteger(binaryFormat.subList(readPos, UnsignedInteger.length())));
		readPos += UnsignedInteger.length();
		senResp = (new Bit(binaryFormat.subList(readPos, Bit.length())));
		readPos += Bit.length();
		incRespLen = (new Bit(binaryFormat.subList(readPos, Bit.length())));
		readPos += Bit.length();
		// 6 reserved bits
		readPos += this.reserved0.length();
		// cSI starts right after the skipped reserved bits, and the values held in those bits are
		// not kept.
		cSI = (new UnsignedByte_HEX(binaryFormat.subList(readPos, UnsignedByte_HEX.length())));
		readPos += UnsignedByte_HEX.length();
		// The element count is read at the prefix position without moving readPos. For a count of
		// 5, numBits3 is 5 times BitArray_HEX.length() plus UnsignedShort.length().
		short count3 = (new UnsignedShort(binaryFormat.subList(readPos, UnsignedShort.length()))).toShort();
		// the array is decoded together with its length prefix
		int numBits3 = BitArray_HEX.length() * count3 + UnsignedShort.length();
		// message is the last field, so readPos is not moved past it, and any bits beyond numBits3
		// are not read.
		message = (new BitArray_HEX(binaryFormat.subList(readPos, numBits3)));
		int bitsUsedInLastWord = numBits3 % 8;
	}
	
	/**
	 * Each setter stores the given object as is, and every payload field is appended on encode, so
	 * set all of them before encoding.
	 */
	public void setOpSpecID (UnsignedShort opSpecID) {
		this.opSpecID = opSpecID;
	}
	
	public void setAccessPassword (UnsignedInteger accessPassword) {
		this.accessPassword = accessPassword;
	}
	
	public void setSenResp (Bit senResp) {
		this.senResp = senResp;
	}
	
	public void setIncRespLen (Bit incRespLen) {
		this.incRespLen = incRespLen;
	}
	
	public void setCSI (UnsignedByte_HEX cSI) {
		this.cSI = cSI;
	}
	
	public void setMessage (BitArray_HEX message) {
		this.message = message;
	}
	
	public UnsignedShort getOpSpecID () {
		return this.opSpecID;
	}
	
	public UnsignedInteger getAccessPassword () {
		return this.accessPassword;
	}
	
	public Bit getSenResp () {
		return this.senResp;
	}
	
	public Bit getIncRespLen () {
		return this.incRespLen;
	}
	
	public UnsignedByte_HEX getCSI () {
		return this.cSI;
	}
	
	public BitArray_HEX getMessage () {
		return this.message;
	}
	
	/**
	 * Returns the constant 0, not the encoded size, which varies with the length of the message
	 * array.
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
