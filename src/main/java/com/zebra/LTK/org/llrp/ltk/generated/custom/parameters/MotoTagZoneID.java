/*
 * Models a vendor custom parameter of subtype 0x02C2 whose payload is a single unsigned short zone
 * identifier. Encoding writes the vendor identifier, the subtype and the zone ID in that order,
 * and decoding reads the same three values at fixed offsets. Objects are either built empty and
 * filled through setZoneID, or decoded from a bit list or an existing Custom.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;

public class MotoTagZoneID extends Custom {
	private static final Logger LOGGER = Logger.getLogger(MotoTagZoneID.class);
	
	public static final int PARAMETER_SUBTYPE = 0x02c2;
	protected UnsignedShort zoneID;
	
	/**
	 * Only the vendor identifier 0xA1 and the subtype are set here; zoneID stays null until
	 * setZoneID is called.
	 */
	public MotoTagZoneID() {
		super();
		vendorIdentifier = new UnsignedInteger(0xA1);
		parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);
	}
	
	public MotoTagZoneID(LLRPBitList list) {
		super();
		decodeBinary(list);
	}
	
	/**
	 * Converts a generic Custom by re-encoding it and decoding those bits as vendor identifier,
	 * subtype and zone ID.
	 */
	public MotoTagZoneID(Custom custom) {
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
		if (zoneID == null) {
			LOGGER.warn(" zoneID not set");
		}
		list.append(zoneID.encodeBinary());
		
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
		zoneID =
				new UnsignedShort(list.subList(offset, UnsignedShort.length()));
		offset += UnsignedShort.length();
	}
	
	public void setZoneID(UnsignedShort zoneID) {
		this.zoneID = zoneID;
	}
	
	public UnsignedShort getZoneID() {
		return zoneID;
	}
	
	public static Integer length() {
		return 0;
	}
	
	@Override
	public String getName() {
		return "$parameter.Name";
	}
}
