/*
 * Encodes and decodes one zone entry as a custom parameter: a zone id and a counted array of
 * antenna ids, after the vendor identifier and subtype. Objects are either built empty and filled
 * through setters before encodeBinarySpecific writes them, or filled from bits by
 * decodeBinarySpecific, which the bit-list and Custom constructors reach through decodeBinary.
 * Both methods visit the fields in the same order, so a field added or moved in one must be
 * mirrored in the other.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShortArray;

/**
 * MotoZoneAntennaSequence
 *
 * Custom parameter (subtype 701) holding the id of a zone and the
 * list of antennas associated with this zone.
 */
public class MotoZoneAntennaSequence extends Custom {
	private static final Logger LOGGER = Logger.getLogger(MotoZoneAntennaSequence.class);
	/**
	 * Copied into parameterSubtype only by the no-argument constructor; the decoding constructors
	 * take the subtype from the bits instead.
	 */
	public static final int PARAMETER_SUBTYPE = 701;

	protected UnsignedShort   zoneID;
	protected UnsignedShortArray   antennaIDs;

	public MotoZoneAntennaSequence() {
		super();
		this.vendorIdentifier = new UnsignedInteger(161);
		this.parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);

	}

	public MotoZoneAntennaSequence(LLRPBitList list) {
		decodeBinary(list);

	}

	/**
	 * Turns a generic Custom into this type by re-encoding it and decoding the result with this
	 * layout.
	 */
	public MotoZoneAntennaSequence(Custom custom){
		decodeBinary(custom.encodeBinary());

	}

	/**
	 * Encode this MotoZoneAntennaSequence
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

		// encoding required field zoneID of type UnsignedShort 
		if (this.zoneID==null) {
			LOGGER.warn(" zoneID not set");
		}
		resultBits.append(this.zoneID.encodeBinary());

		// encoding required field antennaIDs of type UnsignedShortArray 
		if (this.antennaIDs==null) {
			LOGGER.warn(" antennaIDs not set");
		}
		resultBits.append(this.antennaIDs.encodeBinary());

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
		this.zoneID =
			new UnsignedShort(
				binary.subList(
					position,
					UnsignedShort.length()
				)
			);
		position += UnsignedShort.length();

		// Reads the array's element count from the 16 bits after zoneID; position then steps past
		// it so it points at the first element.
		int antennaIDsCount = new UnsignedShort (	binary.subList(position, UnsignedShort.length())).toShort();
		position += UnsignedShort.length();

		// Example: a count of 3 with an element length of 16 gives 48 bits; the slice below starts
		// 16 bits back, at the count, and spans 64 bits, while position advances only by the 48
		// element bits.
		int antennaIDs_BitsCount = antennaIDsCount * UnsignedShortArray.length();

		// the array is decoded together with its leading count field
		this.antennaIDs =
			new UnsignedShortArray(
				binary.subList(
					position - UnsignedShort.length(),
					antennaIDs_BitsCount + UnsignedShort.length()
				)
			);
		position = position + antennaIDs_BitsCount;

		int paddingBits = position % Byte.SIZE;

	}

	/**
	 * Setters store the given object as is, and encoding reads these fields when
	 * encodeBinarySpecific runs.
	 */
	public void setZoneID(UnsignedShort zoneID) {
		this.zoneID = zoneID;
	}

	public void setAntennaIDs(UnsignedShortArray antennaIDs) {
		this.antennaIDs = antennaIDs;
	}

	public UnsignedShort getZoneID() {
		return this.zoneID;
	}

	public UnsignedShortArray getAntennaIDs() {
		return this.antennaIDs;
	}

	public static Integer length(){
		return 0;}
	@Override
	public String getName() {
		return "$parameter.Name";
	}
}
