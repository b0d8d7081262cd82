/*
 * Models a vendor custom parameter of subtype 0x02C4 that carries six single-bit flags followed by
 * a 26-bit reserved field. The flags are written after the vendor identifier and subtype and are
 * read back in the same order. The reserved field is written from its initial value and is only
 * skipped on decode, so callers never see or change it. The constructors either prepare an empty
 * parameter to fill through the setters or decode the fields from bits.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.Bit;
import com.zebra.LTK.org.llrp.ltk.types.BitList;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;

public class MotoTagReportContentSelector extends Custom {
	private static final Logger LOGGER = Logger.getLogger(MotoTagReportContentSelector.class);
	
	public static final int PARAMETER_SUBTYPE = 0x02C4;
	protected Bit enableZoneID;
	protected Bit enableZoneName;
	protected Bit enableAntennaPhysicalPortConfig;
	protected Bit enablePhase;
	protected Bit enableBrandIDCheckStatus;
	protected Bit enableGPS;
	/**
	 * Padding after the six flags, appended unchanged on every encode and never assigned from
	 * decoded data. If Bit.length() is 1, the six flags and these 26 bits together make 32 payload
	 * bits.
	 */
	private BitList reserved0= new BitList(26);
	
	/**
	 * Sets only the vendor identifier 0xA1 and the subtype; all six flags start null and must be
	 * set before encoding.
	 */
	public MotoTagReportContentSelector() {
		super();
		vendorIdentifier = new UnsignedInteger(0xA1);
		parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);
	}
	
	/**
	 * Re-encodes the generic Custom and decodes the resulting bits, so the generic parameter's
	 * payload is read as six flags plus padding.
	 */
	public MotoTagReportContentSelector(Custom custom) {
		super();
		decodeBinary(custom.encodeBinary());
	}
	
	public MotoTagReportContentSelector(LLRPBitList list) {
		super();
		decodeBinary(list);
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
		if (enableZoneID == null) {
			LOGGER.warn(" enableZoneID not set");
		}
		list.append(enableZoneID.encodeBinary());
		if (enableZoneName == null) {
			LOGGER.warn(" enableZoneName not set");
		}
		list.append(enableZoneName.encodeBinary());
		if (enableAntennaPhysicalPortConfig == null) {
			LOGGER.warn(" enableAntennaPhysicalPortConfig not set");
		}
		list.append(enableAntennaPhysicalPortConfig.encodeBinary());
		if (enablePhase == null) {
			LOGGER.warn(" enablePhase not set");
		}
		list.append(enablePhase.encodeBinary());
		if (enableBrandIDCheckStatus == null) {
			LOGGER.warn(" enableBrandIDCheckStatus not set");
		}
		list.append(enableBrandIDCheckStatus.encodeBinary());
		if (enableGPS == null) {
			LOGGER.warn(" enableGPS not set");
		}
		list.append(enableGPS.encodeBinary());
		// Keeps the payload at its fixed width after the flags by appending the reserved bits
		// last.
		list.append(reserved0.encodeBinary());
		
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
		enableZoneID =
				new Bit(list.subList(offset, Bit.length()));
		offset += Bit.length();
		enableZoneName =
				new Bit(list.subList(offset, Bit.length()));
		offset += Bit.length();
		enableAntennaPhysicalPortConfig =
				new Bit(list.subList(offset, Bit.length()));
		offset += Bit.length();
		enablePhase =
				new Bit(list.subList(offset, Bit.length()));
		offset += Bit.length();
		enableBrandIDCheckStatus =
				new Bit(list.subList(offset, Bit.length()));
		offset += Bit.length();
		enableGPS =
				new Bit(list.subList(offset, Bit.length()));
		offset += Bit.length();
		// The reserved bits are stepped over but never read into reserved0, so any values in them
		// from the wire are dropped.
		offset += reserved0.length();
	}
	
	/**
	 * Setters store the given Bit objects directly; each of the six must be non-null before
	 * encodeBinarySpecific runs, since it encodes every flag.
	 */
	public void setEnableZoneID(Bit enableZoneID) {
		this.enableZoneID = enableZoneID;
	}
	
	public void setEnableZoneName(Bit enableZoneName) {
		this.enableZoneName = enableZoneName;
	}
	
	public void setEnableAntennaPhysicalPortConfig(Bit enableAntennaPhysicalPortConfig) {
		this.enableAntennaPhysicalPortConfig = enableAntennaPhysicalPortConfig;
	}
	
	public void setEnablePhase(Bit enablePhase) {
		this.enablePhase = enablePhase;
	}
	
	public void setEnableBrandIDCheckStatus(Bit enableBrandIDCheckStatus) {
		this.enableBrandIDCheckStatus = enableBrandIDCheckStatus;
	}
	
	public void setEnableGPS(Bit enableGPS) {
		this.enableGPS = enableGPS;
	}
	
	public Bit getEnableZoneID() {
		return enableZoneID;
	}
	
	public Bit getEnableZoneName() {
		return enableZoneName;
	}
	
	public Bit getEnableAntennaPhysicalPortConfig() {
		return enableAntennaPhysicalPortConfig;
	}
	
	public Bit getEnablePhase() {
		return enablePhase;
	}
	
	public Bit getEnableBrandIDCheckStatus() {
		return enableBrandIDCheckStatus;
	}
	
	public Bit getEnableGPS() {
		return enableGPS;
	}
	
	public static Integer length() {
		return 0;
	}
	
	@Override
	public String getName() {
		return "$parameter.Name";
	}
}
