/*
 * Represents a vendor-specific LLRP Custom parameter that carries an OpSpecID and an access
 * password, and converts it to and from its bit-level form. encodeBinarySpecific writes
 * vendorIdentifier, parameterSubtype, opSpecID and accessPassword in that fixed order, and
 * decodeBinarySpecific reads them back in the same order at a running bit offset, so the two
 * methods must change together. Instances come from the default constructor, which presets vendor
 * and subtype, or from a bit list or a generic Custom, whose contents are decoded.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;

public class MotoNXPCalibrate extends Custom
{

	private static final Logger LOGGER = Logger
			.getLogger(MotoNXPCalibrate.class);

	/**
	 * Matches the subtype literal the default constructor writes; the two values must be kept
	 * equal.
	 */
	public static final int PARAMETER_SUBTYPE = 461;
	
	
	// Parameter: OpSpecID 
	protected UnsignedShort opSpecID;
	// Parameter: AccessPassword 
	protected UnsignedInteger accessPassword;
	
	public MotoNXPCalibrate()
	{
		super();

		this.vendorIdentifier = new UnsignedInteger(161); 
		this.parameterSubtype = new UnsignedInteger(461);
	}

	public MotoNXPCalibrate(LLRPBitList list)
	{
		super();

		decodeBinary(list);
	} 

	/**
	 * Re-encodes a generic Custom to bits and decodes them with this layout, so a parameter
	 * received as an untyped Custom can be read through this class's getters.
	 */
	public MotoNXPCalibrate(Custom custom)
	{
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

		if (this.opSpecID == null)
			LOGGER.warn(" opSpecID not set");
		list.append(this.opSpecID.encodeBinary());

		if (this.accessPassword == null)
			LOGGER.warn(" accessPassword not set");
		list.append(this.accessPassword.encodeBinary());
		return list;
	} // end encodeBinarySpecific

	protected void decodeBinarySpecific(LLRPBitList list)
	{
		// Every field here has a fixed width, so the offset only grows by each width in turn; no
		// length prefix or padding is read.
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
	} // end decodeBinarySpecific

	public void setOpSpecID(UnsignedShort opSpecID)
	{
		this.opSpecID = opSpecID;
	}

	public void setAccessPassword(UnsignedInteger accessPassword)
	{
		this.accessPassword = accessPassword;
	}

	public UnsignedShort getOpSpecID()
	{
		return this.opSpecID;
	}

	public UnsignedInteger getAccessPassword()
	{
		return this.accessPassword;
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
