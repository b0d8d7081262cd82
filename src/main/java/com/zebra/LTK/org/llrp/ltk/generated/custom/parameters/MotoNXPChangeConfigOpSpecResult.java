/*
 * Reports the result of a change-config operation as a vendor Custom parameter: a result code, the
 * OpSpecID it answers and a length-prefixed array of config words. encodeBinarySpecific appends
 * vendorIdentifier, parameterSubtype, result, opSpecID and the word array in that order, and
 * decodeBinarySpecific reads them back in the same order, advancing a bit offset by each field's
 * width. Both methods depend on this shared order, so a layout change must be made in both.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.custom.enumerations.MotoOpSpecResultType;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShortArray_HEX;

public class MotoNXPChangeConfigOpSpecResult extends Custom
{

	private static final Logger LOGGER = Logger
			.getLogger(MotoNXPChangeConfigOpSpecResult.class);

	public static final int PARAMETER_SUBTYPE = 486;
	
	
	// Parameter: Result 
	protected MotoOpSpecResultType result;
	// Parameter: OpSpecID 
	protected UnsignedShort opSpecID;
	// Parameter: NXPChangeConfigWord 
	protected UnsignedShortArray_HEX nXPChangeConfigWord;
	
	public MotoNXPChangeConfigOpSpecResult()
	{
		super();

		this.vendorIdentifier = new UnsignedInteger(161); 
		// Kept equal to PARAMETER_SUBTYPE; the two literals name the same subtype.
		this.parameterSubtype = new UnsignedInteger(486);
	}

	public MotoNXPChangeConfigOpSpecResult(LLRPBitList list)
	{
		super();

		decodeBinary(list);
	} 

	public MotoNXPChangeConfigOpSpecResult(Custom custom)
	{
		super();
		// Decodes the generic Custom's encoded bits with this class's layout, giving typed access
		// to the result, OpSpecID and words.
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

		if (this.nXPChangeConfigWord == null)
			LOGGER.warn(" nXPChangeConfigWord not set");
		list.append(this.nXPChangeConfigWord.encodeBinary());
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
		this.result = new MotoOpSpecResultType(list.subList(index,
				MotoOpSpecResultType.length()));

		// The result field's width comes from the enumeration type, so the OpSpecID offset follows
		// whatever width that type declares.
		index = index + MotoOpSpecResultType.length();

		// parameter: opSpecID
		this.opSpecID = new UnsignedShort(list.subList(index,
				UnsignedShort.length()));

		index = index + UnsignedShort.length();

		// parameter: nXPChangeConfigWord
		// array. first 16 bits indicate length of array
		int fieldCount = new UnsignedShort(list.subList(index,
				UnsignedShort.length())).toShort();
		// The array sublist covers the 16-bit count prefix plus one 16-bit word per element, so
		// the array type reads its own count; a count of 4 gives 16 * 4 + 16 = 80 bits.
		int tempLength = (UnsignedShort.length() * fieldCount) + UnsignedShort.length();
		this.nXPChangeConfigWord = new UnsignedShortArray_HEX(list.subList(index,
				tempLength));

		// Unlike readData in the calibrate result, no rounding to a byte boundary is applied; with
		// 16-bit words the offset already stays byte-aligned.
		index = index + tempLength;
	} // end decodeBinarySpecific

	public void setResult(MotoOpSpecResultType result)
	{
		this.result = result;
	}

	public void setOpSpecID(UnsignedShort opSpecID)
	{
		this.opSpecID = opSpecID;
	}

	public void setNXPChangeConfigWord(UnsignedShortArray_HEX nXPChangeConfigWord)
	{
		this.nXPChangeConfigWord = nXPChangeConfigWord;
	}

	public MotoOpSpecResultType getResult()
	{
		return this.result;
	}

	public UnsignedShort getOpSpecID()
	{
		return this.opSpecID;
	}

	public UnsignedShortArray_HEX getNXPChangeConfigWord()
	{
		return this.nXPChangeConfigWord;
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
