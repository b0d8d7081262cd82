/*
 * Holds the vendor custom parameter with subtype 491, which reports an outcome for an op spec. It
 * carries a result enumeration value, the op spec ID and a variable-length hex bit array of data.
 * encodeBinarySpecific writes the vendor identifier, subtype, result, ID and array in that order,
 * and decodeBinarySpecific reads the same sequence from bit offset 0. Objects are created either
 * with the header preset by the no-argument constructor or by decoding bits, given directly or
 * taken from a generic Custom.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.custom.enumerations.MotoC1G2AuthenticateOpSpecResultType;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.BitArray_HEX;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;

/**
 * LLRP Parameter <MotoC1G2AuthenticateOpSpecResult>
 */
public class MotoC1G2AuthenticateOpSpecResult extends Custom{

	public static final int PARAMETER_SUBTYPE = 491;
	
	private static final Logger LOGGER = Logger.getLogger(MotoC1G2AuthenticateOpSpecResult.class);
	
	protected MotoC1G2AuthenticateOpSpecResultType result;
	protected UnsignedShort opSpecID; // 16
	protected BitArray_HEX dataBits;
	
	public MotoC1G2AuthenticateOpSpecResult () {
		super();
		// These header values are fixed here, but decoding overwrites them with whatever the input
		// bits hold and does not compare them.
		vendorIdentifier = new UnsignedInteger(161);
		parameterSubtype = new UnsignedInteger(491);
	}
	
	public MotoC1G2AuthenticateOpSpecResult (LLRPBitList binaryFormat) { 
		super();
		decodeBinary(binaryFormat);
	}
	
	/**
	 * Turns a generic Custom into this typed form by encoding it and then decoding the resulting
	 * bits with this class's layout.
	 */
	public MotoC1G2AuthenticateOpSpecResult (Custom custom) {
		super();
		LLRPBitList binaryFormat = custom.encodeBinary();
		decodeBinary(binaryFormat);
	}
	
	@Override
	public LLRPBitList encodeBinarySpecific () {
		// The append order here must match the read order in decodeBinarySpecific exactly.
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
		if (dataBits == null) {
			LOGGER.warn(" dataBits not set"); 
		}
		binaryFormat.append(dataBits.encodeBinary());
		return binaryFormat;
	}
	
	@Override
	protected void decodeBinarySpecific (LLRPBitList binaryFormat) {
		// readPos counts bits from the start of binaryFormat and moves forward by each fixed
		// field's length.
		int readPos = 0;
		vendorIdentifier = (new UnsignedInteger(binaryFormat.subList(readPos, UnsignedInteger.length())));
		readPos += UnsignedInteger.length();
		parameterSubtype = (new UnsignedInteger(binaryFormat.subList(readPos, UnsignedInteger.length())));
		readPos += UnsignedInteger.length();
		// The enumeration's own length() sets how many bits result uses, so the offsets that
		// follow track any change to that width.
		result = (new MotoC1G2AuthenticateOpSpecResultType(binaryFormat.subList(readPos, MotoC1G2AuthenticateOpSpecResultType.length())));
		readPos += MotoC1G2AuthenticateOpSpecResultType.length();
		opSpecID = (new UnsignedShort(binaryFormat.subList(readPos, UnsignedShort.length())));
		readPos += UnsignedShort.length();
		// count3 is read at the prefix without moving readPos. With count3 = 2, numBits3 covers
		// two BitArray_HEX element lengths plus one UnsignedShort length.
		short count3 = (new UnsignedShort(binaryFormat.subList(readPos, UnsignedShort.length()))).toShort();
		// the array is decoded together with its length prefix
		int numBits3 = BitArray_HEX.length() * count3 + UnsignedShort.length();
		// dataBits is the final field, so readPos is not advanced after it.
		dataBits = (new BitArray_HEX(binaryFormat.subList(readPos, numBits3)));
		int bitsUsedInLastWord = numBits3 % 8;
	}
	
	public void setResult (MotoC1G2AuthenticateOpSpecResultType result) {
		this.result = result;
	}
	
	public void setOpSpecID (UnsignedShort opSpecID) {
		this.opSpecID = opSpecID;
	}
	
	public void setDataBits (BitArray_HEX dataBits) {
		this.dataBits = dataBits;
	}
	
	public MotoC1G2AuthenticateOpSpecResultType getResult () {
		return this.result;
	}
	
	public UnsignedShort getOpSpecID () {
		return this.opSpecID;
	}
	
	public BitArray_HEX getDataBits () {
		return this.dataBits;
	}
	
	/**
	 * Returns a constant 0 instead of the encoded size, which depends on the length of dataBits.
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
