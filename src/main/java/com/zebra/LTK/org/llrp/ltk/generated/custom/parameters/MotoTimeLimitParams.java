/*
 * Models a vendor custom parameter of subtype 0x038D whose payload is two unsigned integers, a
 * motion delay and a lost-event delay, in that order. Encoding appends the vendor identifier, the
 * subtype and the two delays. Decoding reads the same four values at fixed
 * UnsignedInteger.length() steps, so both methods rely on the same order. The no-argument
 * constructor prepares a parameter to fill through setters, and the other two decode one from
 * bits.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;

public class MotoTimeLimitParams extends Custom {
	private static final Logger LOGGER = Logger.getLogger(MotoTimeLimitParams.class);
	
	public static final int PARAMETER_SUBTYPE = 0x038D;
	protected UnsignedInteger motionDelay;
	protected UnsignedInteger lostEventDelay;
	
	/**
	 * Leaves both delays null; each needs a setter call before encoding, since
	 * encodeBinarySpecific encodes both.
	 */
	public MotoTimeLimitParams() {
		super();
		vendorIdentifier = new UnsignedInteger(0xA1);
		parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);
	}
	
	public MotoTimeLimitParams(LLRPBitList list) {
		super();
		decodeBinary(list);
	}
	
	/**
	 * Re-encodes the generic Custom and decodes it, so its payload is read as two consecutive
	 * unsigned integers.
	 */
	public MotoTimeLimitParams(Custom custom) {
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
		if (motionDelay == null) {
			LOGGER.warn(" motionDelay not set");
		}
		list.append(motionDelay.encodeBinary());
		if (lostEventDelay == null) {
			LOGGER.warn(" lostEventDelay not set");
		}
		list.append(lostEventDelay.encodeBinary());
		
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
		motionDelay =
				new UnsignedInteger(list.subList(offset, UnsignedInteger.length()));
		offset += UnsignedInteger.length();
		lostEventDelay =
				new UnsignedInteger(list.subList(offset, UnsignedInteger.length()));
		offset += UnsignedInteger.length();
	}
	
	public void setMotionDelay(UnsignedInteger motionDelay) {
		this.motionDelay = motionDelay;
	}
	
	public void setLostEventDelay(UnsignedInteger lostEventDelay) {
		this.lostEventDelay = lostEventDelay;
	}
	
	public UnsignedInteger getMotionDelay() {
		return motionDelay;
	}
	
	public UnsignedInteger getLostEventDelay() {
		return lostEventDelay;
	}
	
	public static Integer length() {
		return 0;
	}
	
	@Override
	public String getName() {
		return "$parameter.Name";
	}
}
