package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedByte;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedLong_DATETIME;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;

/**
 * Directionality event entry
 * Subtype 275
 *
 */
public class MotoPortalDirectionalityEventEntry extends Custom {

	public static final int PARAMETER_SUBTYPE = 275;
	private static final com.zebra.LTK.org.llrp.Logger LOGGER = com.zebra.LTK.org.llrp.
			Logger.getLogger(MotoPortalDirectionalityEventEntry.class);
	protected UnsignedLong_DATETIME microseconds;
	protected UnsignedShort sourceID;
	protected UnsignedByte confidence;

	/** 
	 * Default constructor.
	 */
	public MotoPortalDirectionalityEventEntry() {
		super();
		vendorIdentifier = new UnsignedInteger(0x000000A1);
		parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);
	}

	/** 
	 * Constructor for Custom
	 * @param custom the object being added to the parameter.
	 */
	public MotoPortalDirectionalityEventEntry (Custom custom){
		super();
		LLRPBitList bits = custom.encodeBinary();
		decodeBinary(bits);
	}

	/**
	 * Constructor based on bitstream.
	 * @param bits the bitlist to be decoded in search of this parameter.
	 */
	public MotoPortalDirectionalityEventEntry (LLRPBitList bits){
		super();
		decodeBinary(bits);
	}

	/**
	 * The body is vendor identifier, subtype, a 64-bit timestamp, a 16-bit sourceID and an 8-bit
	 * confidence.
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
		// A null field is only logged; encoding still fails on the append that follows.
		if (microseconds == null) {
			LOGGER.warn(" " + "microseconds" + " not set");
		}
		resultBits.append(microseconds.encodeBinary());
		if (sourceID == null) {
			LOGGER.warn(" " + "sourceID" + " not set");
		}
		resultBits.append(sourceID.encodeBinary());
		if (confidence == null) {
			LOGGER.warn(" " + "confidence" + " not set");
		}
		resultBits.append(confidence.encodeBinary());
		return resultBits;
	}
	/**
	 * @param bits used to create the parameter.
	 */
	protected void decodeBinarySpecific(LLRPBitList bits) {
		// Offsets run 0, 32, 64, 128 and 144 for the five fields; the order must match
		// encodeBinarySpecific.
		int offset = 0;

		vendorIdentifier = new UnsignedInteger(bits.subList(offset, UnsignedInteger.length()));
		offset += UnsignedInteger.length();
		parameterSubtype = new UnsignedInteger(bits.subList(offset, UnsignedInteger.length()));
		offset += UnsignedInteger.length();
		// UnsignedLong_DATETIME.length() sets the width of the timestamp, so the sourceID starts
		// right after it.
		microseconds = new UnsignedLong_DATETIME(bits.subList(offset, UnsignedLong_DATETIME.length()));
		offset += UnsignedLong_DATETIME.length();
		sourceID = new UnsignedShort(bits.subList(offset, UnsignedShort.length()));
		offset += UnsignedShort.length();
		// Trailing bits after confidence are ignored without any error.
		confidence = new UnsignedByte(bits.subList(offset, UnsignedByte.length()));
	}

	/**
	 * Set the Microseconds for this parameter
	 * @param microseconds Microseconds when the event detected
	 */
	public void setMicroseconds(UnsignedLong_DATETIME microseconds) {
		this.microseconds = microseconds;
	}

	/**
	 * Set the sourceID for this parameter
	 * @param sourceID source ID
	 */
	public void setSourceID(UnsignedShort sourceID) {
		this.sourceID = sourceID;
	}

	/**
	 * Set the Confidence for this parameter
	 * @param confidence Confidence Score of detection
	 */
	public void setConfidence(UnsignedByte confidence) {
		this.confidence = confidence;
	}

	/**
	 * Return the Microseconds in this object
	 * @return the Microseconds in this object
	 */
	public UnsignedLong_DATETIME getMicroseconds(){
		return this.microseconds;
	}

	/**
	 * Return the sourceID in this object
	 * @return the sourceID in this object
	 */
	public UnsignedShort getSourceID(){
		return this.sourceID;
	}

	/**
	 * Return the Confidence in this object
	 * @return the Confidence in this object
	 */
	public UnsignedByte getConfidence(){
		return this.confidence;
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
