/*
 * Carries a change-config request as a vendor Custom parameter: an OpSpecID, an access password, a
 * reserved byte and a length-prefixed array of config words. encodeBinarySpecific appends
 * vendorIdentifier, parameterSubtype, opSpecID, accessPassword, the reserved bits and the word
 * array in that order, and decodeBinarySpecific reads the same layout at a running bit offset,
 * stepping over the reserved byte. The two methods share this field order, so adding or moving a
 * field means changing both. The default constructor presets vendor and subtype; the bit-list and
 * Custom constructors fill all fields by decoding.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.BitList;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShortArray_HEX;

public class MotoNXPChangeConfig extends Custom
{

	private static final Logger LOGGER = Logger
			.getLogger(MotoNXPChangeConfig.class);

	public static final int PARAMETER_SUBTYPE = 485;
	
	
	// Parameter: OpSpecID 
	protected UnsignedShort opSpecID;
	// Parameter: AccessPassword 
	protected UnsignedInteger accessPassword;
	// Reserved Parameter: 1 byte 
	private BitList reserved0 = new BitList(8);
	// Parameter: NXPChangeConfigWord 
	protected UnsignedShortArray_HEX nXPChangeConfigWord;
	
	public MotoNXPChangeConfig()
	{
		super();

		this.vendorIdentifier = new UnsignedInteger(161); 
		this.parameterSubtype = new UnsignedInteger(485);
	}

	public MotoNXPChangeConfig(LLRPBitList list)
	{
		super();

		decodeBinary(list);
	} 

	public MotoNXPChangeConfig(Custom custom)
	{
		super();
		// Re-encodes the generic Custom and decodes those bits with this class's layout.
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

		if (this.opSpecID == null)
			LOGGER.warn(" opSpecID not set");
		list.append(this.opSpecID.encodeBinary());

		if (this.accessPassword == null)
			LOGGER.warn(" accessPassword not set");
		list.append(this.accessPassword.encodeBinary());

		// Written unconditionally so the word array lands one byte after accessPassword, where
		// decoding expects it.
		list.append(this.reserved0.encodeBinary());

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

		// parameter: opSpecID
		this.opSpecID = new UnsignedShort(list.subList(index,
				UnsignedShort.length()));

		index = index + UnsignedShort.length();

		// parameter: accessPassword
		this.accessPassword = new UnsignedInteger(list.subList(index,
				UnsignedInteger.length()));

		index = index + UnsignedInteger.length();

		// reserved: 1 byte 
		index = index + this.reserved0.length();

		// parameter: nXPChangeConfigWord
		// array: first 16 bits hold the number of elements
		int fieldCount = new UnsignedShort(list.subList(index,
				UnsignedShort.length())).toShort() & 0xFFFF;
		// The mask makes the 16-bit count unsigned, so a prefix of 0x8000 gives 32768 elements
		// rather than a negative count; with a count of 2 the sublist spans 16 * 2 + 16 = 48 bits,
		// prefix included.
		int tempLength = UnsignedShort.length() * fieldCount + UnsignedShort.length();
		this.nXPChangeConfigWord = new UnsignedShortArray_HEX(list.subList(index,
				tempLength));

		index = index + tempLength;
	} // end decodeBinarySpecific

	public void setOpSpecID(UnsignedShort opSpecID)
	{
		this.opSpecID = opSpecID;
	}

	public void setAccessPassword(UnsignedInteger accessPassword)
	{
		this.accessPassword = accessPassword;
	}

	public void setNXPChangeConfigWord(UnsignedShortArray_HEX nXPChangeConfigWord)
	{
		this.nXPChangeConfigWord = nXPChangeConfigWord;
	}

	public UnsignedShort getOpSpecID()
	{
		return this.opSpecID;
	}

	public UnsignedInteger getAccessPassword()
	{
		return this.accessPassword;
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
