/*
 * Carries three report-selection enums, each paired with an UnsignedShort moderated timeout, under
 * a Custom header, and converts them to and from an LLRPBitList. Encoding and decoding use one
 * fixed order: vendorIdentifier, parameterSubtype, reportNewTagEvent, newTagEventModeratedTimeout,
 * reportTagInvisibleEvent, tagInvisibleEventModeratedTimeout, reportTagVisibilityChangeEvent,
 * tagVisibilityChangeEventModeratedTimeout. Every field's width comes from its type's static
 * length(), so each sits at a fixed offset and no length prefix is read. Reordering fields in one
 * method without the other breaks round trips.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.custom.enumerations.MotoTagEventSelectorReportNewTagEvent;
import com.zebra.LTK.org.llrp.ltk.generated.custom.enumerations.MotoTagEventSelectorReportTagInvisibleEvent;
import com.zebra.LTK.org.llrp.ltk.generated.custom.enumerations.MotoTagEventSelectorReportTagVisibilityChangeEvent;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;

public class MotoTagEventSelector extends Custom
{

	public static final int PARAMETER_SUBTYPE = 121;
	private static final Logger LOGGER = Logger.getLogger(MotoTagEventSelector.class);

	/**
	 * Each selector enum is followed on the wire by the timeout declared after it; the pairing is
	 * by position only.
	 */
	protected MotoTagEventSelectorReportNewTagEvent reportNewTagEvent;
	protected UnsignedShort newTagEventModeratedTimeout;
	protected MotoTagEventSelectorReportTagInvisibleEvent reportTagInvisibleEvent;
	protected UnsignedShort tagInvisibleEventModeratedTimeout;
	protected MotoTagEventSelectorReportTagVisibilityChangeEvent reportTagVisibilityChangeEvent;
	protected UnsignedShort tagVisibilityChangeEventModeratedTimeout;

	public MotoTagEventSelector()
	{
		super();

		// Only the header is filled here; all six settings must be set through the setters before
		// encodeBinarySpecific is called, because it encodes each one in turn.
		this.vendorIdentifier = new UnsignedInteger(161);
		this.parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);
	}

	public MotoTagEventSelector(LLRPBitList list)
	{

		this.decodeBinary(list);
	}

	public MotoTagEventSelector(Custom custom)
	{

		// The generic Custom is encoded back to bits and re-read, so its payload is parsed with
		// this class's fixed field layout.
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

		/* ReportNewTagEvent */
		if (this.reportNewTagEvent == null)
		{
			LOGGER.warn(" reportNewTagEvent not set");
		}
		// Fields are appended in exactly the order decodeBinarySpecific reads them; their offsets
		// are implied by that order alone.
		result.append(this.reportNewTagEvent.encodeBinary());

		/* NewTagEventModeratedTimeout */
		if (this.newTagEventModeratedTimeout == null)
		{
			LOGGER.warn(" newTagEventModeratedTimeout not set");
		}
		result.append(this.newTagEventModeratedTimeout.encodeBinary());

		/* ReportTagInvisibleEvent */
		if (this.reportTagInvisibleEvent == null)
		{
			LOGGER.warn(" reportTagInvisibleEvent not set");
		}
		result.append(this.reportTagInvisibleEvent.encodeBinary());

		/* TagInvisibleEventModeratedTimeout */
		if (this.tagInvisibleEventModeratedTimeout == null)
		{
			LOGGER.warn(" tagInvisibleEventModeratedTimeout not set");
		}
		result.append(this.tagInvisibleEventModeratedTimeout.encodeBinary());

		/* ReportTagVisibilityChangeEvent */
		if (this.reportTagVisibilityChangeEvent == null)
		{
			LOGGER.warn(" reportTagVisibilityChangeEvent not set");
		}
		result.append(this.reportTagVisibilityChangeEvent.encodeBinary());

		/* TagVisibilityChangeEventModeratedTimeout */
		if (this.tagVisibilityChangeEventModeratedTimeout == null)
		{
			LOGGER.warn(" tagVisibilityChangeEventModeratedTimeout not set");
		}
		result.append(this.tagVisibilityChangeEventModeratedTimeout
				.encodeBinary());

		return result;
	}

	protected void decodeBinarySpecific(LLRPBitList list)
	{
		// start is the running bit offset, and each step reads a field of its type's length() and
		// then advances by that same amount.
		int start = 0;
		/* VendorIdentifier */
		this.vendorIdentifier = new UnsignedInteger(list.subList(start,
				UnsignedInteger.length()));
		start = start + UnsignedInteger.length();

		/* ParameterSubtype */
		this.parameterSubtype = new UnsignedInteger(list.subList(start,
				UnsignedInteger.length()));
		start = start + UnsignedInteger.length();

		/* ReportNewTagEvent */
		this.reportNewTagEvent = new MotoTagEventSelectorReportNewTagEvent(
				list.subList(start,
				MotoTagEventSelectorReportNewTagEvent.length()));
		start = start + MotoTagEventSelectorReportNewTagEvent.length();

		/* NewTagEventModeratedTimeout */
		this.newTagEventModeratedTimeout = new UnsignedShort(list.subList(start,
				UnsignedShort.length()));
		start = start + UnsignedShort.length();

		/* ReportTagInvisibleEvent */
		this.reportTagInvisibleEvent = new MotoTagEventSelectorReportTagInvisibleEvent(
				list.subList(start,
						MotoTagEventSelectorReportTagInvisibleEvent.length()));
		start = start + MotoTagEventSelectorReportTagInvisibleEvent.length();

		/* TagInvisibleEventModeratedTimeout */
		this.tagInvisibleEventModeratedTimeout = new UnsignedShort(
				list.subList(start, UnsignedShort.length()));
		start = start + UnsignedShort.length();

		/* ReportTagVisibilityChangeEvent */
		this.reportTagVisibilityChangeEvent = new MotoTagEventSelectorReportTagVisibilityChangeEvent(
				list.subList(start,
						MotoTagEventSelectorReportTagVisibilityChangeEvent
								.length()));
		start = start
				+ MotoTagEventSelectorReportTagVisibilityChangeEvent.length();

		/* TagVisibilityChangeEventModeratedTimeout */
		this.tagVisibilityChangeEventModeratedTimeout = new UnsignedShort(
				list.subList(start, UnsignedShort.length()));
		// This last advance leaves start at the end of the fixed layout; any bits in list beyond
		// it are not read.
		start = start + UnsignedShort.length();

	}

	/**
	 * Setters store the given object as is, without validation.
	 */
	public void setReportNewTagEvent(
			MotoTagEventSelectorReportNewTagEvent a_reportNewTagEvent)
	{
		this.reportNewTagEvent = a_reportNewTagEvent;
	}

	public void setNewTagEventModeratedTimeout(
			UnsignedShort a_newTagEventModeratedTimeout)
	{
		this.newTagEventModeratedTimeout = a_newTagEventModeratedTimeout;
	}

	public void setReportTagInvisibleEvent(
			MotoTagEventSelectorReportTagInvisibleEvent a_reportTagInvisibleEvent)
	{
		this.reportTagInvisibleEvent = a_reportTagInvisibleEvent;
	}

	public void setTagInvisibleEventModeratedTimeout(
			UnsignedShort a_tagInvisibleEventModeratedTimeout)
	{
		this.tagInvisibleEventModeratedTimeout = a_tagInvisibleEventModeratedTimeout;
	}

	public void setReportTagVisibilityChangeEvent(
			MotoTagEventSelectorReportTagVisibilityChangeEvent a_reportTagVisibilityChangeEvent)
	{
		this.reportTagVisibilityChangeEvent = a_reportTagVisibilityChangeEvent;
	}

	public void setTagVisibilityChangeEventModeratedTimeout(
			UnsignedShort a_tagVisibilityChangeEventModeratedTimeout)
	{
		this.tagVisibilityChangeEventModeratedTimeout = a_tagVisibilityChangeEventModeratedTimeout;
	}

	public MotoTagEventSelectorReportNewTagEvent getReportNewTagEvent()
	{
		return reportNewTagEvent;
	}

	public UnsignedShort getNewTagEventModeratedTimeout()
	{
		return newTagEventModeratedTimeout;
	}

	public MotoTagEventSelectorReportTagInvisibleEvent getReportTagInvisibleEvent()
	{
		return reportTagInvisibleEvent;
	}

	public UnsignedShort getTagInvisibleEventModeratedTimeout()
	{
		return tagInvisibleEventModeratedTimeout;
	}

	public MotoTagEventSelectorReportTagVisibilityChangeEvent getReportTagVisibilityChangeEvent()
	{
		return reportTagVisibilityChangeEvent;
	}

	public UnsignedShort getTagVisibilityChangeEventModeratedTimeout()
	{
		return tagVisibilityChangeEventModeratedTimeout;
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
