/*
 * Holds the vendor custom parameter with subtype 454, which carries a result enumeration value, an
 * op spec ID and a variable-length array of hex unsigned shorts called status.
 * encodeBinarySpecific appends the vendor identifier, subtype, result, ID and array in sequence,
 * and decodeBinarySpecific reads that sequence back from bit offset 0. Instances start from a
 * preset header and are filled by setters, or they are decoded from bits passed directly or taken
 * from a generic Custom.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.custom.enumerations.MotoC1G2BlockPermalockOpSpecResultType;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShortArray_HEX;

/**
 * LLRP Parameter <MotoC1G2BlockPermalockOpSpecResult>
 */
public class MotoC1G2BlockPermalockOpSpecResult extends Custom{

	public static final int PARAMETER_SUBTYPE = 454;
	
	private static final Logger LOGGER = Logger.getLogger(MotoC1G2BlockPermalockOpSpecResult.class);
	
	protected MotoC1G2BlockPermalockOpSpecResultType result; 
	protected UnsignedShort opSpecID; // 16
	protected UnsignedShortArray_HEX status;
	
	/**
	 * Presets the vendor identifier and subtype. result, opSpecID and status remain null until
	 * their setters are called.
	 */
	public MotoC1G2BlockPermalockOpSpecResult () {
		super();
		vendorIdentifier = new UnsignedInteger(161);
		parameterSubtype = new UnsignedInteger(454);
	}
	
	public MotoC1G2BlockPermalockOpSpecResult (LLRPBitList binaryFormat) {
		super();
		decodeBinary(binaryFormat);
	}
	
	/**
	 * Produces the typed form of a generic Custom by encoding it and decoding the bits with this
	 * layout.
	 */
	public MotoC1G2BlockPermalockOpSpecResult (Custom custom) {
		super();
		LLRPBitList binaryFormat = custom.encodeBinary();
		decodeBinary(binaryFormat);
	}
	
	@Override
	public LLRPBitList encodeBinarySpecific () {
		// The fields are appended in the same order decodeBinarySpecific reads them, so any
		// reordering must be made on both sides.
		LLRPBitList binaryFormat = new LLRPBitList();
		if (vendorIdentifier == null) {
			LOGGER.warn(" vendorIdentifier not set"); 
		}
		binaryFormat.append(vendorIdentifier.encodeBinary());
		if (parameterSubtype == null) {
			LOGGER.warn(" parameterSubtype not set"); 
		}
		binaryFormat.append(parameterSubtype.encodeBinary());
		if (result == null) {
			LOGGER.warn(" result not set"); 
		}
		binaryFormat.append(result.encodeBinary());
		if (opSpecID == null) {
			LOGGER.warn(" opSpecID not set"); 
		}
		binaryFormat.append(opSpecID.encodeBinary());
		if (status == null) {
			LOGGER.warn(" status not set"); 
		}
		binaryFormat.append(status.encodeBinary());
		return binaryFormat;
	}
	
	@Override
	protected void decodeBinarySpecific (LLRPBitList binaryFormat) {
		// readPos holds the current bit offset and moves forward by each fixed field's length()
		// after that field is read.
		int readPos = 0;
		vendorIdentifier = (new UnsignedInteger(binaryFormat.subList(readPos, UnsignedInteger.length())));
		readPos += UnsignedInteger.length();
		parameterSubtype = (new UnsignedInteger(binaryFormat.subList(readPos, UnsignedInteger.length())));
		readPos += UnsignedInteger.length();
		// The width of result comes from the enumeration's own length(), so the offsets of
		// opSpecID and status follow from it.
		result = (new MotoC1G2BlockPermalockOpSpecResultType(binaryFormat.subList(readPos, MotoC1G2BlockPermalockOpSpecResultType.length())));
		readPos += MotoC1G2BlockPermalockOpSpecResultType.length();
		opSpecID = (new UnsignedShort(binaryFormat.subList(readPos, UnsignedShort.length())));
		readPos += UnsignedShort.length();
		// The count is read without moving readPos. With count3 = 4, numBits3 is 4 times
		// UnsignedShortArray_HEX.length() plus UnsignedShort.length().
		short count3 = (new UnsignedShort(binaryFormat.subList(readPos, UnsignedShort.length()))).toShort();
		// the array is decoded together with its length prefix
		int numBits3 = UnsignedShortArray_HEX.length() * count3 + UnsignedShort.length();
		// status is the final field, so readPos is not moved past it.
		status = (new UnsignedShortArray_HEX(binaryFormat.subList(readPos, numBits3)));
		int bitsUsedInLastWord = numBits3 % 8;
	}
	
	public void setResult (MotoC1G2BlockPermalockOpSpecResultType result) {
		this.result = result;
	}
	
	public void setOpSpecID (UnsignedShort opSpecID) {
		this.opSpecID = opSpecID;
	}
	
	public void setStatus (UnsignedShortArray_HEX status) {
		this.status = status;
	}
	
	public MotoC1G2BlockPermalockOpSpecResultType getResult () {
		return this.result;
	}
	
	public UnsignedShort getOpSpecID () {
		return this.opSpecID;
	}
	
	public UnsignedShortArray_HEX getStatus () {
		return this.status;
	}
	
	/**
	 * Returns a constant 0 instead of the encoded size, which varies with the length of the status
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
