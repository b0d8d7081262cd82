/*
 * Models one vendor custom parameter of subtype 0x0390 whose payload holds an unsigned integer, a
 * date-time value and a second unsigned integer, in that order. encodeBinarySpecific writes the
 * vendor identifier, the subtype and then the three payload fields. decodeBinarySpecific reads the
 * same sequence back by advancing a bit offset, so the two methods must keep the same field order.
 * The no-argument constructor is for building a parameter to send, while the other two fill the
 * fields from received bits.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedLong_DATETIME;

public class MotoTagReadResultParameters extends Custom {
	private static final Logger LOGGER = Logger.getLogger(MotoTagReadResultParameters.class);
	
	public static final int PARAMETER_SUBTYPE = 0x0390;
	protected UnsignedInteger readsDuringTriggerWindow;
	protected UnsignedLong_DATETIME readTimeStamp;
	protected UnsignedInteger confidence;
	
	/**
	 * Stamps the fixed vendor identifier 0xA1 and this class's subtype so a new object encodes as
	 * this parameter; the three payload fields stay null until their setters are called.
	 */
	public MotoTagReadResultParameters() {
		super();
		vendorIdentifier = new UnsignedInteger(0xA1);
		parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);
	}
	
	public MotoTagReadResultParameters(LLRPBitList list) {
		super();
		decodeBinary(list);
	}
	
	/**
	 * Turns an already parsed generic Custom into this typed form by re-encoding it to bits and
	 * decoding those bits again, so the Custom's payload must follow this class's layout.
	 */
	public MotoTagReadResultParameters(Custom custom) {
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
		if (readsDuringTriggerWindow == null) {
			LOGGER.warn(" readsDuringTriggerWindow not set");
		}
		list.append(readsDuringTriggerWindow.encodeBinary());
		if (readTimeStamp == null) {
			LOGGER.warn(" readTimeStamp not set");
		}
		list.append(readTimeStamp.encodeBinary());
		if (confidence == null) {
			LOGGER.warn(" confidence not set");
		}
		list.append(confidence.encodeBinary());
		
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
		readsDuringTriggerWindow =
				new UnsignedInteger(list.subList(offset, UnsignedInteger.length()));
		offset += UnsignedInteger.length();
		readTimeStamp =
				new UnsignedLong_DATETIME(list.subList(offset, UnsignedLong_DATETIME.length()));
		offset += UnsignedLong_DATETIME.length();
		confidence =
				new UnsignedInteger(list.subList(offset, UnsignedInteger.length()));
		offset += UnsignedInteger.length();
	}
	
	/**
	 * Each setter stores the given object as it is; all three payload values need to be set before
	 * encoding, because encodeBinarySpecific calls encodeBinary on each one.
	 */
	public void setReadsDuringTriggerWindow(UnsignedInteger readsDuringTriggerWindow) {
		this.readsDuringTriggerWindow = readsDuringTriggerWindow;
	}
	
	public void setReadTimeStamp(UnsignedLong_DATETIME readTimeStamp) {
		this.readTimeStamp = readTimeStamp;
	}
	
	public void setConfidence(UnsignedInteger confidence) {
		this.confidence = confidence;
	}
	
	public UnsignedInteger getReadsDuringTriggerWindow() {
		return readsDuringTriggerWindow;
	}
	
	public UnsignedLong_DATETIME getReadTimeStamp() {
		return readTimeStamp;
	}
	
	public UnsignedInteger getConfidence() {
		return confidence;
	}
	
	public static Integer length() {
		return 0;
	}
	
	@Override
	public String getName() {
		return "$parameter.Name";
	}
}
