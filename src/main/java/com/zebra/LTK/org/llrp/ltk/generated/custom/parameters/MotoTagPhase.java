/*
 * Wraps one SignedShort phase value under a Custom header and converts it to and from an
 * LLRPBitList in the order vendorIdentifier, parameterSubtype, phase.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.SignedShort;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;

public class MotoTagPhase extends Custom
{

	public static final int PARAMETER_SUBTYPE = 709;
	private static final Logger LOGGER = Logger.getLogger(MotoTagPhase.class);

	protected SignedShort phase;

	public MotoTagPhase()
	{
		super();

		this.vendorIdentifier = new UnsignedInteger(161);
		// Only this constructor fills the header; the decoding constructors take the header values
		// from the bits.
		this.parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);
	}

	public MotoTagPhase(LLRPBitList list)
	{

		this.decodeBinary(list);
	}

	public MotoTagPhase(Custom custom)
	{

		// The generic Custom is encoded back to bits and re-read, so its payload is parsed as a
		// phase value.
		this.decodeBinary(custom.encodeBinary());
	}

	public LLRPBitList encodeBinarySpecific()
	{
		LLRPBitList result = new LLRPBitList();

		/* VendorIdentifier */
		if (this.vendorIdentifier == null)
		{
			LOGGER.warn(" vendorIdentifier not set");
		}
		result.append(this.vendorIdentifier.encodeBinary());

		/* ParameterSubtype */
		if (this.parameterSubtype == null)
		{
			LOGGER.warn(" parameterSubtype not set");
		}
		result.append(this.parameterSubtype.encodeBinary());

		/* Phase*/
		if (this.phase == null)
		{
			LOGGER.warn(" phase not set");
		}
		result.append(this.phase.encodeBinary());

		return result;
	}

	protected void decodeBinarySpecific(LLRPBitList list)
	{
		// start tracks the bit offset; the two header fields are consumed first, so phase begins
		// right after them.
		int start = 0;
		/* VendorIdentifier */
		this.vendorIdentifier = new UnsignedInteger(list.subList(start,
				UnsignedInteger.length()));
		start = start + UnsignedInteger.length();

		/* ParameterSubtype */
		this.parameterSubtype = new UnsignedInteger(list.subList(start,
				UnsignedInteger.length()));
		start = start + UnsignedInteger.length();

		/* Phase */
		this.phase = new SignedShort(list.subList(start,
				SignedShort.length()));
		start = start + SignedShort.length();

	}

	public void setPhase(SignedShort a_phase)
	{
		this.phase = a_phase;
	}

	public SignedShort getPhase()
	{
		return phase;
	}

	public static Integer length()
	{
		return 0;
	}

	public String getName()
	{
		return "$parameter.Name";
	}
}
