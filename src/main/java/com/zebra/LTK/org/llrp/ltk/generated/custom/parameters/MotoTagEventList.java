/*
 * Holds a list of MotoTagEventEntry parameters under a Custom header and converts it to and from
 * an LLRPBitList. Encoding writes vendorIdentifier, then parameterSubtype, then each entry's bits
 * in list order. Decoding reads the two header fields and then walks the remaining bits, using
 * each entry's own length field to cut out its slice. The list field is shared by the accessors
 * and both conversions, and each decode replaces it outright.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.SignedShort;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;

import java.util.LinkedList;
import java.util.List;

public class MotoTagEventList extends Custom
{

	public static final int PARAMETER_SUBTYPE = 123;
	private static final Logger LOGGER = Logger.getLogger(MotoTagEventList.class);

	private List<MotoTagEventEntry> motoTagEventEntryList;

	public MotoTagEventList()
	{
		super();
		motoTagEventEntryList = new LinkedList<MotoTagEventEntry>();

		// Only the no-argument constructor fills the header with fixed values; the decoding
		// constructors take whatever header values the bits carry.
		this.vendorIdentifier = new UnsignedInteger(161);
		this.parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);
	}

	public MotoTagEventList(Custom custom)
	{

		// The generic Custom is encoded back to bits and re-read, so its payload is parsed with
		// this class's entry layout.
		this.decodeBinary(custom.encodeBinary());
	}

	public MotoTagEventList(LLRPBitList list)
	{
		super();
		motoTagEventEntryList = new LinkedList<MotoTagEventEntry>();

		this.decodeBinary(list);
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

		/* MotoTagEventEntry */
		if (this.motoTagEventEntryList == null)
		{
			LOGGER.info(" motoTagEventEntryList not set");
		}
		// Entries are appended back to back with no count or separator, so the decoder must rely
		// on each entry's own length field to find the boundaries.
		for (MotoTagEventEntry entry : motoTagEventEntryList)
			result.append(entry.encodeBinary());
		return result;
	}

	protected void decodeBinarySpecific(LLRPBitList list)
	{
		int start = 0;

		/* VendorIdentifier */
		this.vendorIdentifier = new UnsignedInteger(list.subList(start,
				UnsignedInteger.length()));
		start = start + UnsignedInteger.length();

		/* ParameterSubtype */
		this.parameterSubtype = new UnsignedInteger(list.subList(start,
				UnsignedInteger.length()));
		start = start + UnsignedInteger.length();

		/* MotoTagEventEntry */
		motoTagEventEntryList = new LinkedList<MotoTagEventEntry>();

		int paramLength, bitlistlimit = list.length();

		while (start < bitlistlimit)
		{

			// Within each entry header, the first six bits are skipped and the next ten are read
			// as the type.
			SignedShort type = new SignedShort(list.subList(
					start + 6, 10));

			// entry length in bytes, stored after the type field
			paramLength = new UnsignedShort(list
					.subList(
							start + 16,
							16)).toShort() & 0xFFFF;

			// The byte count becomes a bit count to match the bit offsets used here; a field value
			// of 12 gives 96 bits.
			paramLength *= 8;

			// A zero length would leave start unchanged and loop forever, and a length past the
			// end would read beyond the input, so either case aborts the whole decode.
			if (paramLength <= 0 || paramLength > bitlistlimit - start)
			{
				throw new IllegalArgumentException(
						"invalid MotoTagEventEntry length " + paramLength
								+ " at bit " + start);
			}

			motoTagEventEntryList.add(new MotoTagEventEntry(list.subList(
					start, paramLength)));

			start += paramLength;
		}

	}

	public void setMotoTagEventEntryList(
			List<MotoTagEventEntry> motoTagEventEntryList)
	{
		this.motoTagEventEntryList = motoTagEventEntryList;
	}

	public List<MotoTagEventEntry> getMotoTagEventEntryList()
	{
		return motoTagEventEntryList;
	}

	public void addToMotoTagEventEntryList(MotoTagEventEntry motoTagEventEntry)
	{
		// The list is created lazily in case setMotoTagEventEntryList was given null.
		if (motoTagEventEntryList == null)
		{
			motoTagEventEntryList = new LinkedList<>();
		}
		motoTagEventEntryList.add(motoTagEventEntry);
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
