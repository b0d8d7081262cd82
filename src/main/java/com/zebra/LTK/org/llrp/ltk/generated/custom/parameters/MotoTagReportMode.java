/*
 * Models a vendor custom parameter of subtype 0x7A whose only payload is a report-format
 * enumeration value. Encoding appends the vendor identifier, the subtype and the format; decoding
 * reads them back at the same offsets. The no-argument constructor fills in the identifier and
 * subtype, and the other two constructors decode everything from bits.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.custom.enumerations.MotoReportFormat;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;

public class MotoTagReportMode extends Custom {
	private static final Logger LOGGER = Logger.getLogger(MotoTagReportMode.class);
	
	public static final int PARAMETER_SUBTYPE = 0x7A;
	protected MotoReportFormat reportFormat;
	
	/**
	 * Leaves reportFormat null, so setReportFormat has to be called before this parameter is
	 * encoded.
	 */
	public MotoTagReportMode() {
		super();
		vendorIdentifier = new UnsignedInteger(0xA1);
		parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);
	}
	
	public MotoTagReportMode(LLRPBitList list) {
		super();
		decodeBinary(list);
	}
	
	/**
	 * Re-encodes the given Custom and decodes it again to read the report format from its payload.
	 */
	public MotoTagReportMode(Custom custom) {
		super();
		decodeBinary(custom.encodeBinary());
	}
	
	@Override
	public LLRPBitList encodeBinarySpecific() {
		LLRPBitList list = new LLRPBitList();
		if (vendorIdentifier == null) {
			LOGGER.warn(" vendorIdentifier not set");
		}
		list.append(vendorIdentifier.encodeBinary());
		if (parameterSubtype == null) {
			LOGGER.warn(" parameterSubtype not set");
		}
		list.append(parameterSubtype.encodeBinary());
		if (reportFormat == null) {
			LOGGER.warn(" reportFormat not set");
		}
		list.append(reportFormat.encodeBinary());
		
		return list;
	}
	
	@Override
	protected void decodeBinarySpecific(LLRPBitList list) {
		int offset = 0;
		vendorIdentifier =
				new UnsignedInteger(list.subList(offset, UnsignedInteger.length()));
		offset += UnsignedInteger.length();
		parameterSubtype =
				new UnsignedInteger(list.subList(offset, UnsignedInteger.length()));
		offset += UnsignedInteger.length();
		reportFormat =
				new MotoReportFormat(list.subList(offset, MotoReportFormat.length()));
		offset += MotoReportFormat.length();
	}
	
	public void setReportFormat(MotoReportFormat reportFormat) {
		this.reportFormat = reportFormat;
	}
	
	public MotoReportFormat getReportFormat() {
		return reportFormat;
	}
	
	public static Integer length() {
		return 0;
	}
	
	@Override
	public String getName() {
		return "$parameter.Name";
	}
}
