/*
 * Encodes and decodes a custom parameter whose body, after the vendor identifier and subtype, is a
 * run of nested MotoZoneAntennaSequence parameters. Encoding appends each list item in list order;
 * decoding walks the remaining bits, reads each nested item's byte length and hands that span to
 * the MotoZoneAntennaSequence bit-list constructor, so the decoded order is the wire order.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.SignedShort;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;

import java.util.LinkedList;
import java.util.List;

/**
 * MotoZoneAntennaSequenceList
 *
 * Custom parameter (subtype 702) holding a list of MotoZoneAntennaSequence parameters.
 */
public class MotoZoneAntennaSequenceList extends  Custom {
	private static final Logger LOGGER = Logger.getLogger(MotoZoneAntennaSequenceList.class);
	public static final int PARAMETER_SUBTYPE = 702;

	/**
	 * Starts empty, so encoding a freshly built object writes only the header fields; decoding
	 * replaces it with a new list.
	 */
	private List<MotoZoneAntennaSequence> motoZoneAntennaSequenceList = new LinkedList<MotoZoneAntennaSequence>();

	public MotoZoneAntennaSequenceList() {
		super();
		this.vendorIdentifier = new UnsignedInteger(161);
		this.parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);
	}


	public MotoZoneAntennaSequenceList(Custom custom){
		decodeBinary(custom.encodeBinary());
	}


	public MotoZoneAntennaSequenceList(LLRPBitList list) {
		decodeBinary(list);

	}
	/**
	 * Encode this MotoZoneAntennaSequenceList
	 *
	 * @return the encoded bitlist
	 */
	@Override
	public LLRPBitList encodeBinarySpecific(){
		LLRPBitList resultBits = new LLRPBitList();

		if (this.vendorIdentifier==null) {
			LOGGER.warn(" vendorIdentifier not set");
		}
		resultBits.append(this.vendorIdentifier.encodeBinary());

		if (this.parameterSubtype==null) {
			LOGGER.warn(" parameterSubtype not set");
		}
		resultBits.append(this.parameterSubtype.encodeBinary());

		// encoding required field motoZoneAntennaSequenceList of type MotoZoneAntennaSequence 
		if (this.motoZoneAntennaSequenceList==null) {
			LOGGER.info(" motoZoneAntennaSequenceList not set");
		}
		// Items go in through encodeBinary rather than encodeBinarySpecific; the decode loop
		// expects each item to start with a type field and a byte-length field.
		for (MotoZoneAntennaSequence motoZoneAntennaSequence : this.motoZoneAntennaSequenceList) {
			resultBits.append(motoZoneAntennaSequence.encodeBinary());
		}

		return resultBits;
	}

	@Override
	protected void decodeBinarySpecific(LLRPBitList binary){

		this.vendorIdentifier =
			new UnsignedInteger(
				binary.subList(
					0,
					UnsignedInteger.length()
				)
			);

		int position = UnsignedInteger.length();
		
		this.parameterSubtype =
			new UnsignedInteger(
				binary.subList(
					position,
					UnsignedInteger.length()
				)
			);
				
		position += UnsignedInteger.length();


		this.motoZoneAntennaSequenceList = new LinkedList<MotoZoneAntennaSequence>();

		// Each pass consumes one nested item, so every bit after the header must belong to some
		// item.
		while (position < binary.length()) {

			// parameter type field: 10 bits after 6 reserved bits; read but not used
			new SignedShort(binary.subList(position + 6, 10));
			// parameter length in bytes follows the type field
			int paramLength = (new UnsignedShort(binary.subList(position + 16, 16))).toShort() * Byte.SIZE;
			// A zero or negative length would leave position unchanged and loop forever, and one
			// larger than the remaining bits would read past the end, so both stop decoding with
			// an exception. Example: a length field of 10 gives 80 bits, accepted only when at
			// least 80 bits remain from position.
			if (paramLength <= 0 || paramLength > binary.length() - position) {
				throw new IllegalArgumentException("invalid MotoZoneAntennaSequence parameter length: " + paramLength);
			}
			// The slice starts at the item's own type field, so the nested constructor gets the
			// whole item, header included.
			MotoZoneAntennaSequence list = new MotoZoneAntennaSequence(binary.subList(position, paramLength));
				this.motoZoneAntennaSequenceList.add(list);
				position = position + paramLength;
		}


	}


	public void setMotoZoneAntennaSequenceList(List<MotoZoneAntennaSequence> motoZoneAntennaSequenceList) {
		this.motoZoneAntennaSequenceList = motoZoneAntennaSequenceList;
	}

	/**
	 * Returns the live list, so items added through it are encoded on the next
	 * encodeBinarySpecific call.
	 */
	public List<MotoZoneAntennaSequence> getMotoZoneAntennaSequenceList() {
		return this.motoZoneAntennaSequenceList;
	}
	/**
	 * Creates an empty list first if the field was set to null, so adding after
	 * setMotoZoneAntennaSequenceList(null) still works.
	 */
	public void addToMotoZoneAntennaSequenceList(MotoZoneAntennaSequence motoZoneAntennaSequence) {
		if (this.motoZoneAntennaSequenceList == null){
			this.motoZoneAntennaSequenceList = new LinkedList<MotoZoneAntennaSequence>();
		}
		this.motoZoneAntennaSequenceList.add(motoZoneAntennaSequence);
	}

	public static Integer length(){
		return 0;}
	@Override
	public String getName() {
		return "$parameter.Name";
	}
}
