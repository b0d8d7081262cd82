/*
 * Models a vendor custom parameter of subtype 0x02C3 whose payload is a single UTF-8 zone name
 * string. Encoding appends the vendor identifier, the subtype and the string's own encoding.
 * Decoding reads the two fixed-width headers and then takes a string slice whose length comes from
 * a count stored at the front of that slice. Objects are either built empty and filled through
 * setZoneName, or decoded from bits.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UTF8String_UTF_8;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;

public class MotoTagZoneName extends Custom {
	private static final Logger LOGGER = Logger.getLogger(MotoTagZoneName.class);
	
	public static final int PARAMETER_SUBTYPE = 0x02C3;
	protected UTF8String_UTF_8 zoneName;
	
	/**
	 * Sets the vendor identifier 0xA1 and the subtype; zoneName starts null and must be set before
	 * encoding.
	 */
	public MotoTagZoneName() {
		super();
		vendorIdentifier = new UnsignedInteger(0xA1);
		parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);
	}
	
	public MotoTagZoneName(LLRPBitList list) {
		super();
		decodeBinary(list);
	}
	
	/**
	 * Re-encodes the given Custom and decodes those bits so its payload is read as a counted
	 * string.
	 */
	public MotoTagZoneName(Custom custom) {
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
		if (zoneName == null) {
			LOGGER.warn(" zoneName not set");
		}
		list.append(zoneName.encodeBinary());
		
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
		// the string is prefixed by its character count as an unsigned short
		zoneName =
				new UTF8String_UTF_8(list.subList(offset, (new UnsignedShort(list.subList(offset, UnsignedShort.length()))).toShort()*UTF8String_UTF_8.length()+UnsignedShort.length()));
		// Reads the count again from the same offset, which has not moved yet, so the offset moves
		// past exactly the slice taken for the string.
		offset += (new UnsignedShort(list.subList(offset, UnsignedShort.length()))).toShort()*UTF8String_UTF_8.length()+UnsignedShort.length();
	}
	
	public void setZoneName(UTF8String_UTF_8 zoneName) {
		this.zoneName = zoneName;
	}
	
	public UTF8String_UTF_8 getZoneName() {
		return zoneName;
	}
	
	public static Integer length() {
		return 0;
	}
	
	@Override
	public String getName() {
		return "$parameter.Name";
	}
}
