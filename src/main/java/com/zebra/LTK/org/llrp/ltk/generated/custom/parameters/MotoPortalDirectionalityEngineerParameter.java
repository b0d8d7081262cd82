package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;

/**
 * Params for Engineering Evaluation
 * Subtype 507
 *
 */
public class MotoPortalDirectionalityEngineerParameter extends Custom {

	public static final int PARAMETER_SUBTYPE = 507;
	private static final com.zebra.LTK.org.llrp.Logger LOGGER = com.zebra.LTK.org.llrp.
			Logger.getLogger(MotoPortalDirectionalityEngineerParameter.class);
	protected UnsignedInteger timeSinceFirst;
	protected UnsignedInteger timeSinceLast;
	protected UnsignedInteger generic;

	/** 
	 * Default constructor.
	 */
	public MotoPortalDirectionalityEngineerParameter() {
		super();
		vendorIdentifier = new UnsignedInteger(0x000000A1);
		parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);
	}

	/**
	 * Constructor based on bitstream.
	 * @param bits the bitlist to be decoded in search of this parameter.
	 */
	public MotoPortalDirectionalityEngineerParameter (LLRPBitList bits){
		super();
		decodeBinary(bits);
	}

	/**
	 * Constructor based on Custom Parameter
	 * @param custom The custom parameter this is extended from
	 */
	public MotoPortalDirectionalityEngineerParameter (Custom custom){
		super();
		LLRPBitList bits = custom.encodeBinary();
		decodeBinary(bits);
	}

	/**
	 * Emits five 32-bit fields in a fixed order with no nested parameters, 160 bits in total.
	 */
	public LLRPBitList encodeBinarySpecific() {
		LLRPBitList resultBits = new LLRPBitList();

		// Vendor ID
		if (vendorIdentifier == null) {
			LOGGER.warn(" vendorIdentifier not set");
		}
		resultBits.append(vendorIdentifier.encodeBinary());

		// Parameter Subtype
		if (parameterSubtype == null) {
			LOGGER.warn(" parameterSubtype not set");
		}
		resultBits.append(parameterSubtype.encodeBinary());
		// A null field is only logged here; the append that follows then throws a
		// NullPointerException.
		if (timeSinceFirst == null) {
			LOGGER.warn(" " + "timeSinceFirst" + " not set");
		}
		resultBits.append(timeSinceFirst.encodeBinary());
		if (timeSinceLast == null) {
			LOGGER.warn(" " + "timeSinceLast" + " not set");
		}
		resultBits.append(timeSinceLast.encodeBinary());
		if (generic == null) {
			LOGGER.warn(" " + "generic" + " not set");
		}
		resultBits.append(generic.encodeBinary());
		return resultBits;
	}

	/**
	 * @param bits used to create the parameter.
	 */
	protected void decodeBinarySpecific(LLRPBitList bits) {
		// Fixed layout: each field starts 32 bits after the one before it, so the subtype sits at
		// bit 32 and generic at bit 128.
		int offset = 0;

        vendorIdentifier = new UnsignedInteger(bits.subList(offset, UnsignedInteger.length()));
        offset += UnsignedInteger.length();
        parameterSubtype = new UnsignedInteger(bits.subList(offset, UnsignedInteger.length()));
        offset += UnsignedInteger.length();
        timeSinceFirst = new UnsignedInteger(bits.subList(offset, UnsignedInteger.length()));
        offset += UnsignedInteger.length();
        timeSinceLast = new UnsignedInteger(bits.subList(offset, UnsignedInteger.length()));
        offset += UnsignedInteger.length();
        // Bits past the generic field are ignored, and no length check is made before reading.
        generic = new UnsignedInteger(bits.subList(offset, UnsignedInteger.length()));
	}

	/**
	 * Set the timeSinceFirst for this parameter
	 * @param timeSinceFirst Time Diff since first event
	 */
	public void setTimeSinceFirst(UnsignedInteger timeSinceFirst) {
		this.timeSinceFirst = timeSinceFirst;
	}

	/**
	 * Set the timeSinceLast for this parameter
	 * @param timeSinceLast Time Diff since last event
	 */
	public void setTimeSinceLast(UnsignedInteger timeSinceLast) {
		this.timeSinceLast = timeSinceLast;
	}

	/**
	 * Set the Generic for this parameter
	 * @param generic Generic Engineering parameters
	 */
	public void setGeneric(UnsignedInteger generic) {
		this.generic = generic;
	}

	/**
	 * Return the timeSinceFirst in this object 
	 * @return the timeSinceFirst in this object
	 */
	public UnsignedInteger getTimeSinceFirst(){
		return this.timeSinceFirst;
	}

	/**
	 * Return the timeSinceLast in this object 
	 * @return the timeSinceLast in this object
	 */
	public UnsignedInteger getTimeSinceLast(){
		return this.timeSinceLast;
	}

	/**
	 * Return the generic in this object
	 * @return the generic in this object
	 */
	public UnsignedInteger getGeneric(){
		return this.generic;
	}

	/** 
	 * Return the length of this parameter; always 0.
	 * 
	 * @return 0
	 */
	public static Integer length(){
		Integer length = 0;
		return length;
	}

	public String getName(){
		return "$parameter." + "Name";
	}
}
