package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.SignedShort;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;

import java.util.LinkedList;
import java.util.List;

/**
 * List of event entries
 * Subtype 274
 *
 */
public class MotoPortalDirectionalityEventList extends Custom {

	public static final int PARAMETER_SUBTYPE = 274;
	private static final com.zebra.LTK.org.llrp.Logger LOGGER = com.zebra.LTK.org.llrp.
			Logger.getLogger(MotoPortalDirectionalityEventList.class);
	private List<MotoPortalDirectionalityEventEntry> motoPortalDirectionalityEventEntryList = new LinkedList<>();

	/** 
	 * Default constructor.
	 */
	public MotoPortalDirectionalityEventList() {
		super();
		vendorIdentifier = new UnsignedInteger(0x000000A1);
		parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);
	}

	/** 
	 * Constructor for Custom
	 * @param custom the object being added to the parameter.
	 */
	public MotoPortalDirectionalityEventList (Custom custom){
		super();
		LLRPBitList bits = custom.encodeBinary();
		decodeBinary(bits);
	}

	/**
	 * Constructor based on bitstream.
	 * @param bits the bitlist to be decoded in search of this parameter.
	 */
	public MotoPortalDirectionalityEventList (LLRPBitList bits){
		super();
		decodeBinary(bits);
	}

	/**
	 * An empty entry list encodes just the vendor identifier and subtype, 64 bits in total.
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
		// A null list is only logged; the for loop below then throws a NullPointerException.
		if (motoPortalDirectionalityEventEntryList == null) {
			LOGGER.info(" " + "motoPortalDirectionalityEventEntryList" + " not set");
		}
		for (MotoPortalDirectionalityEventEntry p : motoPortalDirectionalityEventEntryList) {
			resultBits.append(p.encodeBinary());
		}
		return resultBits;
	}

	/**
	 * @param bits used to create the parameter.
	 */
	protected void decodeBinarySpecific(LLRPBitList bits) {
		// Entries begin after the 64-bit vendor identifier and subtype.
		int offset = 0;
		int myParamLength = 0;

		vendorIdentifier = new UnsignedInteger(bits.subList(offset, UnsignedInteger.length()));
		offset += UnsignedInteger.length();
		parameterSubtype = new UnsignedInteger(bits.subList(offset, UnsignedInteger.length()));
		offset += UnsignedInteger.length();
		// Replaced rather than cleared, so a list the caller handed to the setter is not changed
		// by decoding.
		this.motoPortalDirectionalityEventEntryList = new LinkedList<>();
		while(offset<bits.length()){
			// Reads the TLV type and discards it; each entry is decoded as an event entry whatever
			// its type.
			new SignedShort(bits.subList(offset + 6, 10));
			// The byte length at TLV bit 16 includes the header, so a 20-byte entry advances the
			// offset by 160 bits.
			myParamLength = new UnsignedShort(bits.subList(offset + 16, 16)).toShort() * 8; 
			// Zero would never advance the offset, and an oversized length would read past the end
			// of the bits.
			if (myParamLength <= 0 || myParamLength > bits.length() - offset) {
				throw new IllegalArgumentException("invalid parameter length " + myParamLength);
			}
			this.motoPortalDirectionalityEventEntryList.add(new MotoPortalDirectionalityEventEntry(bits.subList(
					offset, myParamLength)));
			offset += myParamLength;
		}
	}

	/**
	 * Set the motoPortalDirectionalityEventEntryList for this parameter
	 * @param motoPortalDirectionalityEventEntryList List of entries
	 */
	public void setMotoPortalDirectionalityEventEntryList(List<MotoPortalDirectionalityEventEntry> motoPortalDirectionalityEventEntryList) {
		// Keeps the caller's list itself, so later changes to that list appear in what is encoded.
		this.motoPortalDirectionalityEventEntryList = motoPortalDirectionalityEventEntryList;
	}

	/**
	 * Return the MotoPortalDirectionalityEventEntryList in this object
	 * @return the MotoPortalDirectionalityEventEntryList in this object
	 */
	public List<MotoPortalDirectionalityEventEntry> getMotoPortalDirectionalityEventEntryList(){
		return this.motoPortalDirectionalityEventEntryList;
	}

	/**
	 * Adds an object to the list of
	 * MotoPortalDirectionalityEventEntry
	 *
	 * @param motoPortalDirectionalityEventEntry obj to add to the list
	 */
	public void addToMotoPortalDirectionalityEventEntryList(
			MotoPortalDirectionalityEventEntry motoPortalDirectionalityEventEntry) {
		if(this.motoPortalDirectionalityEventEntryList == null){
			this.motoPortalDirectionalityEventEntryList = new LinkedList<>();
		}
		this.motoPortalDirectionalityEventEntryList.add(motoPortalDirectionalityEventEntry);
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
