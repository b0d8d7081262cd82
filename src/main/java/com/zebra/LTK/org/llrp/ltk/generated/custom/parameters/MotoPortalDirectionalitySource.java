package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.SignedShort;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;

import java.util.LinkedList;
import java.util.List;

/**
 * Source ID and Antenna List
 * Subtype 272
 *
 */
public class MotoPortalDirectionalitySource extends Custom {

	public static final int PARAMETER_SUBTYPE = 272;
	private static final com.zebra.LTK.org.llrp.Logger LOGGER = com.zebra.LTK.org.llrp.
			Logger.getLogger(MotoPortalDirectionalitySource.class);
	protected UnsignedShort sourceID;
	private List<MotoPortalDirectionalityAntenna> motoPortalDirectionalityAntennaList = new LinkedList<>();

	/** 
	 * Default constructor.
	 */
	public MotoPortalDirectionalitySource() {
		super();
		vendorIdentifier = new UnsignedInteger(0x000000A1);
		parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);
	}

	/** 
	 * Constructor for Custom
	 * @param custom the object being added to the parameter.
	 */
	public MotoPortalDirectionalitySource (Custom custom){
		super();
		LLRPBitList bits = custom.encodeBinary();
		decodeBinary(bits);
	}

	/**
	 * Constructor based on bitstream.
	 * @param bits the bitlist to be decoded in search of this parameter.
	 */
	public MotoPortalDirectionalitySource (LLRPBitList bits){
		super();
		decodeBinary(bits);
	}

	/**
	 * The body is vendor identifier, subtype and a 16-bit sourceID, followed by each antenna TLV
	 * in list order.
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
		if (sourceID == null) {
			LOGGER.warn(" " + "sourceID" + " not set");
		}
		resultBits.append(sourceID.encodeBinary());
		// A null list is only logged here; the loop below then fails on it.
		if (motoPortalDirectionalityAntennaList == null) {
			LOGGER.info(" " + "motoPortalDirectionalityAntennaList" + " not set");
		}
		for (MotoPortalDirectionalityAntenna p : motoPortalDirectionalityAntennaList) {
			resultBits.append(p.encodeBinary());
		}
		return resultBits;
	}

	/**
	 * @param bits used to create the parameter.
	 */
	protected void decodeBinarySpecific(LLRPBitList bits) {
		// Antenna TLVs start at bit 80, after two 32-bit fields and the 16-bit sourceID.
		int offset = 0;
		int myParamLength = 0;

		vendorIdentifier = new UnsignedInteger(bits.subList(offset, UnsignedInteger.length()));
		offset += UnsignedInteger.length();
		parameterSubtype = new UnsignedInteger(bits.subList(offset, UnsignedInteger.length()));
		offset += UnsignedInteger.length();
		sourceID = new UnsignedShort(bits.subList(offset, UnsignedShort.length()));
		offset += UnsignedShort.length();
		// Replaced rather than cleared, so a list given through the setter is not changed by
		// decoding.
		this.motoPortalDirectionalityAntennaList = new LinkedList<>();
		while(offset<bits.length()){
			// The type is read and dropped; each TLV is decoded as an antenna without checking its
			// type.
			new SignedShort(bits.subList(offset + 6, 10));
			// The TLV length is in bytes including the header; for example 8 bytes advances 64
			// bits.
			myParamLength = new UnsignedShort(bits.subList(offset + 16, 16)).toShort() * 8; 
			// Guards against zero, which would loop forever, and against a length overrunning the
			// remaining bits.
			if (myParamLength <= 0 || myParamLength > bits.length() - offset) {
				throw new IllegalArgumentException("invalid parameter length " + myParamLength);
			}
			this.motoPortalDirectionalityAntennaList.add(new MotoPortalDirectionalityAntenna(bits.subList(
					offset, myParamLength)));
			offset += myParamLength;
		}
	}

	/**
	 * Set the sourceID for this parameter
	 * @param sourceID Source Identifier for this object
	 */
	public void setSourceID(UnsignedShort sourceID) {
		this.sourceID = sourceID;
	}

	/**
	 * Set the motoPortalDirectionalityAntennaList for this parameter
	 * @param motoPortalDirectionalityAntennaList List of antenna objects
	 */
	public void setMotoPortalDirectionalityAntennaList(List<MotoPortalDirectionalityAntenna> motoPortalDirectionalityAntennaList) {
		// Stores the caller's list itself, and null is allowed; the add method recreates a list
		// when it is null.
		this.motoPortalDirectionalityAntennaList = motoPortalDirectionalityAntennaList;
	}

	/**
	 * Return the sourceID in this object
	 * @return the sourceID in this object
	 */
	public UnsignedShort getSourceID(){
		return this.sourceID;
	}

	/**
	 * Return the MotoPortalDirectionalityAntennaList in this object
	 * @return the MotoPortalDirectionalityAntennaList in this object
	 */
	public List<MotoPortalDirectionalityAntenna> getMotoPortalDirectionalityAntennaList(){
		return this.motoPortalDirectionalityAntennaList;
	}

	/**
	 * Adds an object to the list of
	 * MotoPortalDirectionalityAntenna
	 *
	 * @param motoPortalDirectionalityAntenna obj to add to the list
	 */
	public void addToMotoPortalDirectionalityAntennaList(
			MotoPortalDirectionalityAntenna motoPortalDirectionalityAntenna) {
		if(this.motoPortalDirectionalityAntennaList == null){
			this.motoPortalDirectionalityAntennaList = new LinkedList<>();
		}
		this.motoPortalDirectionalityAntennaList.add(motoPortalDirectionalityAntenna);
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
