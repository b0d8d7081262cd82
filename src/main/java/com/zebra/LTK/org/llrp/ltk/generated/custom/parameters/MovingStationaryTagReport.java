/*
 * Encodes and decodes a custom parameter holding a moving-tag report selector and a stray-tag
 * moderated timeout after the vendor identifier and subtype. Both body fields have fixed widths,
 * so decodeBinarySpecific simply advances a bit position by each type's length() in the same order
 * encodeBinarySpecific appends them. Objects are built empty and set through setters, or filled
 * from bits by decodeBinary in the bit-list and Custom constructors.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.custom.enumerations.TagEventSelectorReportMovingTag;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;

/**
 * MovingStationaryTagReport
 * Parameter to set the moving stationary tag report configuration (subtype 126).
 */
public class MovingStationaryTagReport extends Custom {
	private static final Logger LOGGER = Logger.getLogger(MovingStationaryTagReport.class);
	/**
	 * Written to parameterSubtype only by the no-argument constructor; decoding reads the subtype
	 * from the bits.
	 */
	public static final int PARAMETER_SUBTYPE = 126;

	/**
	 * Configure the filtering of Moving tag reports
	 */
	protected TagEventSelectorReportMovingTag   reportMovingTag;
	/**
	 * The moderated timeout period the integrating host would wait before converging to moderated state
	 */
	protected UnsignedShort   strayTagModeratedTimeout;

	public MovingStationaryTagReport() {
		super();
		this.vendorIdentifier = new UnsignedInteger(161);
		this.parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);

	}

	public MovingStationaryTagReport(LLRPBitList list) {
		decodeBinary(list);

	}

	/**
	 * Converts a generic Custom by re-encoding it and decoding the bits with this class's layout.
	 */
	public MovingStationaryTagReport(Custom custom){
		decodeBinary(custom.encodeBinary());

	}

	/**
	 * Encode this MovingStationaryTagReport
	 *
	 * @return the encoded bitlist
	 */
	@Override
	public LLRPBitList encodeBinarySpecific(){
		LLRPBitList resultBits = new LLRPBitList();

		if (this.vendorIdentifier==null) {
			LOGGER.warn(" vendorIdentifier not set");
		}
		resultBits.append(this.vendorIdentifier.encodeBinary());

		if (this.parameterSubtype==null) {
			LOGGER.warn(" parameterSubtype not set");
		}
		resultBits.append(this.parameterSubtype.encodeBinary());

		// encoding required field reportMovingTag of type TagEventSelectorReportMovingTag 
		if (this.reportMovingTag==null) {
			LOGGER.warn(" reportMovingTag not set");
		}
		// reportMovingTag precedes strayTagModeratedTimeout here and in decodeBinarySpecific;
		// swapping one without the other would misread both fields.
		resultBits.append(this.reportMovingTag.encodeBinary());

		// encoding required field strayTagModeratedTimeout of type UnsignedShort 
		if (this.strayTagModeratedTimeout==null) {
			LOGGER.warn(" strayTagModeratedTimeout not set");
		}
		resultBits.append(this.strayTagModeratedTimeout.encodeBinary());

		return resultBits;
	}

	@Override
	protected void decodeBinarySpecific(LLRPBitList binary){

		this.vendorIdentifier =
				new UnsignedInteger(
						binary.subList(
								0,
								UnsignedInteger.length()
						)
				);

		int position = UnsignedInteger.length();

		this.parameterSubtype =
				new UnsignedInteger(
						binary.subList(
								position,
								UnsignedInteger.length()
						)
				);

		position += UnsignedInteger.length();
		this.reportMovingTag =
				new TagEventSelectorReportMovingTag(
						binary.subList(
								position,
								TagEventSelectorReportMovingTag.length()
						)
				);
		// The timeout starts right after the selector, at two UnsignedInteger lengths plus
		// TagEventSelectorReportMovingTag.length(), so a change to the selector's width moves the
		// timeout's offset too.
		position += TagEventSelectorReportMovingTag.length();
		this.strayTagModeratedTimeout =
				new UnsignedShort(
						binary.subList(
								position,
								UnsignedShort.length()
						)
				);

	}

	/**
	 * Setters keep the given objects as is; encoding reads them when encodeBinarySpecific runs.
	 */
	public void setReportMovingTag(TagEventSelectorReportMovingTag reportMovingTag) {
		this.reportMovingTag = reportMovingTag;
	}

	public void setStrayTagModeratedTimeout(UnsignedShort strayTagModeratedTimeout) {
		this.strayTagModeratedTimeout = strayTagModeratedTimeout;
	}

	public TagEventSelectorReportMovingTag getReportMovingTag() {
		return this.reportMovingTag;
	}

	public UnsignedShort getStrayTagModeratedTimeout() {
		return this.strayTagModeratedTimeout;
	}

	public static Integer length(){
		return 0;}
	@Override
	public String getName() {
		return "$parameter.Name";
	}
}
