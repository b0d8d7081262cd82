/*
 * Encodes and decodes one zone as a custom parameter carrying a zone id, a length-prefixed UTF-8
 * name and a counted array of antenna ids after the vendor identifier and subtype. Instances are
 * filled by setters and written by encodeBinarySpecific, or filled from bits by
 * decodeBinarySpecific through decodeBinary in the bit-list and Custom constructors. Encode and
 * decode visit the fields in the same order, and decode keeps a running bit position that each
 * field advances, so a change to any field width shifts every later field.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UTF8String_UTF_8;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShortArray;

/**
 * Motozone
 *
 * Custom parameter (subtype 700) holding the id and name of a zone and the
 * list of antennas associated with this zone.
 */
public class Motozone extends Custom {
	private static final Logger LOGGER = Logger.getLogger(Motozone.class);
	/**
	 * Set into parameterSubtype only by the no-argument constructor; decoded objects take it from
	 * the bits.
	 */
	public static final int PARAMETER_SUBTYPE = 700;

	protected UnsignedShort   zoneID;
	protected UTF8String_UTF_8   zoneName;
	protected UnsignedShortArray   antennaIDs;

	public Motozone() {
		super();
		this.vendorIdentifier = new UnsignedInteger(161);
		this.parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);

	}

	public Motozone(LLRPBitList list) {
		decodeBinary(list);

	}

	public Motozone(Custom custom){
		decodeBinary(custom.encodeBinary());

	}

	/**
	 * Encode this Motozone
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

		// encoding required field zoneName of type UTF8String_UTF_8 
		if (this.zoneName==null) {
			LOGGER.warn(" zoneName not set");
		}
		resultBits.append(this.zoneName.encodeBinary());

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

		// The name's length is read but position is not advanced, because the string slice below
		// starts at this length field; zoneName_length_Bits covers the characters plus the 16-bit
		// length. Example: a length of 4 with a character length of 8 gives 48 bits.
		int zoneName_length = (new UnsignedShort(binary.subList(position,
				UnsignedShort.length()))).toShort();
		int zoneName_length_Bits = zoneName_length * UTF8String_UTF_8.length()
				+ UnsignedShort.length();

		// the string is decoded together with its leading length field
		this.zoneName = new UTF8String_UTF_8(binary.subList(position, zoneName_length_Bits));

		position += zoneName_length_Bits;

		int paddingBits;
		// Moves position up to the next byte boundary before the antenna count. Example: position
		// 100 leaves remainder 4, so 4 padding bits bring it to 104; position 104 needs none.
		if ((position % Byte.SIZE) > 0)
			paddingBits = Byte.SIZE - (position % Byte.SIZE);
		else
			paddingBits = 0;

		position = position + paddingBits;

		// From here the array is read as in MotoZoneAntennaSequence: the count is read, position
		// steps past it, and the slice below backs up 16 bits so it includes the count.
		int antennaIDsCount = new UnsignedShort (	binary.subList(position, UnsignedShort.length())).toShort();
		position += UnsignedShort.length();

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

		paddingBits = position % Byte.SIZE;

	}

	public void setZoneID(UnsignedShort zoneID) {
		this.zoneID = zoneID;
	}

	/**
	 * Stores the name object as given; encodeBinarySpecific writes it between zoneID and
	 * antennaIDs.
	 */
	public void setZoneName(UTF8String_UTF_8 zoneName) {
		this.zoneName = zoneName;
	}

	public void setAntennaIDs(UnsignedShortArray antennaIDs) {
		this.antennaIDs = antennaIDs;
	}

	public UnsignedShort getZoneID() {
		return this.zoneID;
	}

	public UTF8String_UTF_8 getZoneName() {
		return this.zoneName;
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
