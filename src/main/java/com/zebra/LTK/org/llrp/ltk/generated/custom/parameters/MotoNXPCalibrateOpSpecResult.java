/*
 * Holds the outcome of a calibrate operation as a vendor Custom parameter: a result code, the
 * OpSpecID it answers and a variable-length array of read data words. encodeBinarySpecific appends
 * vendorIdentifier, parameterSubtype, result, opSpecID and readData in that order, and
 * decodeBinarySpecific walks a bit list in the same order, reading the fixed-width fields first
 * and then the length-prefixed readData array. The default constructor presets vendor and subtype;
 * the other two constructors fill every field by decoding.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.custom.enumerations.MotoNXPOpSpecResultType;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShortArray_HEX;

public class MotoNXPCalibrateOpSpecResult extends Custom
{

	private static final Logger LOGGER = Logger
			.getLogger(MotoNXPCalibrateOpSpecResult.class);

	public static final int PARAMETER_SUBTYPE = 462;
	
	
	// Parameter: Result 
	protected MotoNXPOpSpecResultType result;
	// Parameter: OpSpecID 
	protected UnsignedShort opSpecID;
	// Parameter: ReadData 
	protected UnsignedShortArray_HEX readData;
	
	public MotoNXPCalibrateOpSpecResult()
	{
		super();

		this.vendorIdentifier = new UnsignedInteger(161); 
		// Keep equal to PARAMETER_SUBTYPE; both literals hold the same subtype.
		this.parameterSubtype = new UnsignedInteger(462);
	}

	public MotoNXPCalibrateOpSpecResult(LLRPBitList list)
	{
		super();

		decodeBinary(list);
	} 

	public MotoNXPCalibrateOpSpecResult(Custom custom)
	{
		// Round-trips a generic Custom through its bit form so its fields become available through
		// the typed getters.
		super();
		LLRPBitList list = custom.encodeBinary();
		decodeBinary(list);
	}

	public LLRPBitList encodeBinarySpecific()
	{
		LLRPBitList list = new LLRPBitList();

		if (vendorIdentifier == null)
			LOGGER.warn(" vendorIdentifier not set");
		list.append(this.vendorIdentifier.encodeBinary());

		if (parameterSubtype == null)
			LOGGER.warn(" parameterSubtype not set");
		list.append(this.parameterSubtype.encodeBinary());

		if (this.result == null)
			LOGGER.warn(" result not set");
		list.append(this.result.encodeBinary());

		if (this.opSpecID == null)
			LOGGER.warn(" opSpecID not set");
		list.append(this.opSpecID.encodeBinary());

		if (this.readData == null)
			LOGGER.warn(" readData not set");
		list.append(this.readData.encodeBinary());
		return list;
	} // end encodeBinarySpecific

	protected void decodeBinarySpecific(LLRPBitList list)
	{
		int index = 0;

		// parameter: vendorIdentifier
		this.vendorIdentifier = new UnsignedInteger(list.subList(index,
				UnsignedInteger.length()));

		index = index + UnsignedInteger.length();

		// parameter: parameterSubtype
		this.parameterSubtype = new UnsignedInteger(list.subList(index,
				UnsignedInteger.length()));

		index = index + UnsignedInteger.length();

		// parameter: result
		this.result = new MotoNXPOpSpecResultType(list.subList(index,
				MotoNXPOpSpecResultType.length()));

		index = index + MotoNXPOpSpecResultType.length();

		// parameter: opSpecID
		this.opSpecID = new UnsignedShort(list.subList(index,
				UnsignedShort.length()));

		index = index + UnsignedShort.length();

		// parameter: readData (length prefix followed by the array elements)
		UnsignedShort length = new UnsignedShort(list.subList(index,
					UnsignedShort.length()));

		// The sublist handed to the array type starts at the count prefix and spans the prefix
		// plus count times the element width, so the array decodes its own count; for a count of 3
		// this is three element widths plus the 16-bit prefix.
		int arrayLength = UnsignedShortArray_HEX.length() * length.toShort() + UnsignedShort.length();

		this.readData = new UnsignedShortArray_HEX(list.subList(index,
				arrayLength));

		// Rounds the advance up to the next byte boundary: an arrayLength of 20 bits leaves a
		// remainder of 4, so index moves 20 + 4 = 24 bits, while an arrayLength of 32 bits moves
		// exactly 32.
		int remainder = arrayLength % 8;
		if (remainder != 0)
			index = index + arrayLength + (8 - remainder);
			else
				index = index + arrayLength;
	} // end decodeBinarySpecific

	public void setResult(MotoNXPOpSpecResultType result)
	{
		this.result = result;
	}

	public void setOpSpecID(UnsignedShort opSpecID)
	{
		this.opSpecID = opSpecID;
	}

	public void setReadData(UnsignedShortArray_HEX readData)
	{
		this.readData = readData;
	}

	public MotoNXPOpSpecResultType getResult()
	{
		return this.result;
	}

	public UnsignedShort getOpSpecID()
	{
		return this.opSpecID;
	}

	public UnsignedShortArray_HEX getReadData()
	{
		return this.readData;
	}


	public static Integer length()
	{
		return 0;
	} // end length

	@Override
	public String getName()
	{
		return "$parameter.Name";
	}
}
