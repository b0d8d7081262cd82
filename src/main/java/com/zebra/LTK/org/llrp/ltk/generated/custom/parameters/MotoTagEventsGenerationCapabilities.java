/*
 * Describes capabilities under a Custom header: an UnsignedInteger version, three Bit flags and
 * five reserved bits, converted to and from an LLRPBitList. Encoding appends header, version, the
 * three flags and the reserved bits in that order. Decoding reads the same fields at the same
 * offsets and stops after the third flag.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.Bit;
import com.zebra.LTK.org.llrp.ltk.types.BitList;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;

public class MotoTagEventsGenerationCapabilities extends Custom
{

	public static final int PARAMETER_SUBTYPE = 120;
	private static final Logger LOGGER = Logger.getLogger(MotoTagEventsGenerationCapabilities.class);

	protected UnsignedInteger version;
	protected Bit canSelectTagEvents;
	protected Bit canSelectTagReportingFormat;
	protected Bit canSelectMovingEvent;
	/**
	 * Five reserved bits are appended after the flags; no setter or decode step assigns them, so
	 * their contents are whatever the BitList constructor leaves.
	 */
	private BitList reserved0 = new BitList(5);

	public MotoTagEventsGenerationCapabilities()
	{
		super();

		// Only the no-argument constructor sets these header values; the other constructors take
		// them from the decoded bits.
		this.vendorIdentifier = new UnsignedInteger(161);
		this.parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);
	}

	public MotoTagEventsGenerationCapabilities(Custom custom)
	{

		// The generic Custom is encoded back to bits and re-read, so its payload is parsed with
		// this class's layout.
		this.decodeBinary(custom.encodeBinary());
	}

	public MotoTagEventsGenerationCapabilities(LLRPBitList list)
	{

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

		/* Version */
		if (this.version == null)
		{
			LOGGER.warn(" version not set");
		}
		result.append(this.version.encodeBinary());

		/* CanSelectTagEvents */
		if (this.canSelectTagEvents == null)
		{
			LOGGER.warn(" canSelectTagEvents not set");
		}
		result.append(this.canSelectTagEvents.encodeBinary());

		/* CanSelectTagReportingFormat */
		if (this.canSelectTagReportingFormat == null)
		{
			LOGGER.warn(" canSelectTagReportingFormat not set");
		}
		result.append(this.canSelectTagReportingFormat.encodeBinary());

		/* CanSelectMovingEvent */
		if (this.canSelectMovingEvent == null)
		{
			LOGGER.warn(" canSelectMovingEvent not set");
		}
		result.append(this.canSelectMovingEvent.encodeBinary());

		/* Reserved */
		result.append(this.reserved0.encodeBinary());

		return result;
	}

	protected void decodeBinarySpecific(LLRPBitList list)
	{
		// start is the running bit offset, advanced by each field's length() right after that
		// field is read.
		int start = 0;
		/* VendorIdentifier */
		this.vendorIdentifier = new UnsignedInteger(list.subList(start,
				UnsignedInteger.length()));
		start = start + UnsignedInteger.length();

		/* ParameterSubtype */
		this.parameterSubtype = new UnsignedInteger(list.subList(start,
				UnsignedInteger.length()));
		start = start + UnsignedInteger.length();

		/* Version */
		this.version = new UnsignedInteger(list.subList(start,
				UnsignedInteger.length()));
		start = start + UnsignedInteger.length();

		/* CanSelectTagEvents */
		this.canSelectTagEvents = new Bit(list.subList(start, Bit.length()));
		start = start + Bit.length();

		/* CanSelectTagReportingFormat */
		this.canSelectTagReportingFormat = new Bit(list.subList(start,
				Bit.length()));
		start = start + Bit.length();

		/* CanSelectMovingEvent */
		this.canSelectMovingEvent = new Bit(list.subList(start, Bit.length()));
		// Decoding ends here; the reserved bits that follow are left unread, since no field comes
		// after them.
		start = start + Bit.length();
	}

	public void setVersion(UnsignedInteger a_version)
	{
		this.version = a_version;
	}

	public void setCanSelectTagEvents(Bit a_canSelectTagEvents)
	{
		this.canSelectTagEvents = a_canSelectTagEvents;
	}

	public void setCanSelectTagReportingFormat(Bit a_canSelectTagReportingFormat)
	{
		this.canSelectTagReportingFormat = a_canSelectTagReportingFormat;
	}

	public void setCanSelectMovingEvent(Bit a_canSelectMovingEvent)
	{
		this.canSelectMovingEvent = a_canSelectMovingEvent;
	}

	public UnsignedInteger getVersion()
	{
		return version;
	}

	public Bit getCanSelectTagEvents()
	{
		return canSelectTagEvents;
	}

	public Bit getCanSelectTagReportingFormat()
	{
		return canSelectTagReportingFormat;
	}

	public Bit getCanSelectMovingEvent()
	{
		return canSelectMovingEvent;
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
