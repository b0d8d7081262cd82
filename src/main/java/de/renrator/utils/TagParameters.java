/*
 * Maps a numeric tag type identifier to fixed descriptive and memory-layout values, and derives
 * that identifier from the bytes of an identify response. The static identifyTagISOType returns
 * only identifiers that have their own case in the constructor, so its result can be passed
 * straight to new TagParameters(...) to get a populated record. The constructor sets every public
 * field in every branch, and toString reads those fields back for display.
 */
package de.renrator.utils;

public class TagParameters {

	/**
	 * Display name of the tag type; it is not unique, since types 243 and 248 share the same name.
	 */
	public String Name;
	
	/**
	 * Manufacturer String used for the tag.
	 */
	public String Manufacturer;
	
	/**
	 * The maximum usable memory of the responsing tag.
	 */
	public int _imaxlength;
	
	/**
	 * Memory block size for "_imaxlength".
	 */
	public int _iblocklength;
	
	/**
	 * Tag type identifier.
	 */
	public int _itagtype;
	
	/**
	 * Label of the tag system; many types share the same string, so it cannot tell types apart on
	 * its own.
	 */
	public String System;
	
	/**
	 * Per-type offset value: 3, 4 or 13 for a few types, 0 for all others and for unknown
	 * identifiers.
	 */
	public int _offset;
	
	/**
	 * Fills all public fields from a fixed table keyed by iTagType. Any identifier without a case,
	 * including 0 or a negative value, takes the default branch, which sets _itagtype to 0. So
	 * _itagtype does not always echo the argument.
	 */
	public TagParameters(int iTagType) {
		switch(iTagType)
		{
			case 18:
				Name = "PicoTag\u2122";
				Manufacturer = "inside contactless";
				_imaxlength = 2056;
				_iblocklength = 8;
				_itagtype = 18;
				System = "PicoTag\u2122";
				_offset = 3;
				break;
	
			case 249:
				Name = "PicoTag\u2122";
				Manufacturer = "inside contactless";
				_imaxlength = 4112;
				_iblocklength = 8;
				_itagtype = 249;
				System = "PicoTag\u2122";
				_offset = 3;
				break;
	
			case 65:
				Name = "I-Code\u2122 UID";
				Manufacturer = "NXP";
				_imaxlength = 12;
				_iblocklength = 12;
				_itagtype = 65;
				System = "ISO 15693 compatible";
				_offset = 0;
				break;
	
			case 4:
				Name = "I-Code\u2122 SLI";
				Manufacturer = "NXP";
				_imaxlength = 112;
				_iblocklength = 4;
				_itagtype = 4;
				System = "ISO 15696 compatible";
				_offset = 0;
				break;
	
			case 212:
				Name = "I-Code\u2122 SLI-S";
				Manufacturer = "NXP";
				_imaxlength = 160;
				_iblocklength = 4;
				_itagtype = 212;
				System = "ISO 15696 compatible";
				_offset = 0;
				break;
	
			case 213:
				Name = "I-Code\u2122 SLI-L";
				Manufacturer = "NXP";
				_imaxlength = 32;
				_iblocklength = 4;
				_itagtype = 213;
				System = "ISO 15696 compatible";
				_offset = 0;
				break;
	
			case 216:
				Name = "I-Code\u2122 SLI-X";
				Manufacturer = "NXP";
				_imaxlength = 112;
				_iblocklength = 4;
				_itagtype = 216;
				System = "ISO 15696 compatible";
				_offset = 0;
				break;
	
			case 214:
				Name = "I-Code\u2122 SLI-XS";
				Manufacturer = "NXP";
				_imaxlength = 160;
				_iblocklength = 4;
				_itagtype = 214;
				System = "ISO 15696 compatible";
				_offset = 0;
				break;
	
			case 215:
				Name = "I-Code\u2122 SLI-XL";
				Manufacturer = "NXP";
				_imaxlength = 32;
				_iblocklength = 4;
				_itagtype = 215;
				System = "ISO 15696 compatible";
				_offset = 0;
				break;
	
			case 7:
				Name = "Tag-it";
				Manufacturer = "Texas Instruments";
				_imaxlength = 256;
				_iblocklength = 4;
				_itagtype = 7;
				System = "ISO 15696 compatible";
				_offset = 0;
				break;
	
			case 245:
				Name = "my-D (ISO-mode)";
				Manufacturer = "infineon";
				_imaxlength = 992;
				_iblocklength = 4;
				_itagtype = 245;
				System = "ISO 15696 compatible";
				_offset = 0;
				break;
	
			case 5:
				Name = "my-D (custom-mode)";
				Manufacturer = "infineon";
				_imaxlength = 1000;
				_iblocklength = 8;
				_itagtype = 5;
				System = "ISO 15696 compatible";
				_offset = 3;
				break;
	
			case 247:
				Name = "MiFare\u00AE Ultralight";
				Manufacturer = "NXP";
				_imaxlength = 48;
				_iblocklength = 4;
				_itagtype = 247;
				System = "Mifare\u00AE Ultralight";
				_offset = 4;
				break;
	
			case 244:
				Name = "LEGIC\u00AE Prime";
				Manufacturer = "LEGIC\u00AE Identsystems";
				// Zero memory and block sizes here match the default branch, so a size of 0 alone
				// does not show whether a type was recognised.
				_imaxlength = 0;
				_iblocklength = 0;
				_itagtype = 244;
				System = "LEGIC\u00AE Prime UID";
				_offset = 0;
				break;
	
			case 242:
				Name = "iID\u00AE-N";
				Manufacturer = "Example Systems";
				_imaxlength = 0;
				_iblocklength = 0;
				_itagtype = 242;
				System = "iID\u00AE-N";
				_offset = 0;
				break;
	
			case 54:
				Name = "iID\u00AE-A";
				Manufacturer = "Example Systems";
				_imaxlength = 1024;
				_iblocklength = 4;
				_itagtype = 54;
				System = "iID\u00AE-A";
				_offset = 0;
				break;
	
			case 240:
				Name = "iID\u00AE-D";
				Manufacturer = "Example Systems";
				_imaxlength = 2080;
				_iblocklength = 16;
				_itagtype = 240;
				System = "iID\u00AE-D";
				_offset = 0;
				break;
	
			case 243:
				Name = "iID\u00AE-G";
				Manufacturer = "Example Systems";
				_imaxlength = 2000;
				_iblocklength = 16;
				_itagtype = 243;
				System = "iID\u00AE-G";
				_offset = 0;
				break;
	
			case 248:
				Name = "iID\u00AE-G";
				Manufacturer = "Example Systems";
				_imaxlength = 4000;
				_iblocklength = 16;
				_itagtype = 248;
				System = "iID\u00AE-G";
				_offset = 0;
				break;
	
			case 250:
				Name = "iID\u00AE-K";
				Manufacturer = "Example Systems";
				_imaxlength = 8192;
				_iblocklength = 32;
				_itagtype = 250;
				System = "iID\u00AE-K";
				_offset = 0;
				break;
	
			case 246:
				Name = "iID\u00AE-L";
				Manufacturer = "Example Systems";
				_imaxlength = 32768;
				_iblocklength = 64;
				_itagtype = 246;
				System = "iID\u00AE-L";
				_offset = 0;
				break;
	
			case 22:
				Name = "iID\u00AE-M";
				Manufacturer = "Example Systems";
				_imaxlength = 288;
				_iblocklength = 8;
				_itagtype = 22;
				System = "ISO 15696 compatible";
				_offset = 13;
				break;
	
			case 251:
				Name = "iID\u00AE-Q1";
				Manufacturer = "Example Systems";
				_imaxlength = 208;
				_iblocklength = 4;
				_itagtype = 251;
				System = "ISO 15696 compatible";
				_offset = 0;
				break;
	
			case 252:
				Name = "iID\u00AE-Q2";
				Manufacturer = "Example Systems";
				_imaxlength = 128;
				_iblocklength = 4;
				_itagtype = 252;
				System = "ISO 15696 compatible";
				_offset = 0;
				break;
	
			default:
				Name = "Unknown";
				Manufacturer = "";
				_imaxlength = 0;
				_iblocklength = 0;
				_itagtype = 0;
				System = "Unknown";
				_offset = 0;
				break;
		}
	}

	@Override
	public String toString() {
		String result = "Tag Parameters:";
		
		result += "\n   Manufacturer: " + Manufacturer;
		result += "\n   Tag Type: " + Name;
		result += "\n   Tag System: " + System;
		// Only _imaxlength is printed; block length, offset and the numeric type are left out of
		// the text.
		result += "\n   Memory(RW): " + _imaxlength + " Bytes";
		
		return result;
	}
	
	/**
	 * Returns the tag type.
	 * 
	 * @param identifyBytes Contains the "identify" bytes from identify command
	 * response. 
	 * @param arjowigginsProtocol If true, the identify bytes are inverted before they
	 * are evaluated.
	 * 
	 * @return The tag type identifier.
	 */
	public static int identifyTagISOType(byte[] identifyBytes, boolean arjowigginsProtocol) {
		
		// All byte checks below read the array returned by getInverted, so the expected values
		// apply to the inverted bytes.
		if (arjowigginsProtocol) {
			identifyBytes = HelperFunctions.getInverted(identifyBytes);	
		}
			
		int tagType;
		
		// Byte 6 picks the tag family, so the array needs at least 7 elements; the 0x05 branch
		// also reads byte 7, which needs 8.
		switch (identifyBytes[6]) {
			case (byte)0x04: //I-Code SLI or derivates
				switch (identifyBytes[5]) {
					case (byte)0x01: //I-Code SLI
						// Byte 4 equal to 0x00 picks the base variant; any other value picks the
						// derived one. For example, byte 5 = 0x02 gives 212 when byte 4 is 0x00
						// and 214 otherwise.
						tagType = (identifyBytes[4] == 0x00) ? 4:216;
						break;
					case (byte)0x02: //I-Code SLI-S or derivates
						tagType = (identifyBytes[4] == 0x00) ? 212:214;
						break;
					case (byte)0x03: //I-Code SLI-L or derivates
						tagType = (identifyBytes[4] == 0x00) ? 213:215;
						break;
					default:
						tagType = 4;
						break;
				}
				break;
				
			case (byte)0x05: //My-D ISO Mode or custom mode
				// A byte 7 of 0x60 forces custom mode (5). Otherwise the static flag
				// GlobalParameters.mMyD_CustomMode decides, so the same bytes can yield 5 or 245
				// depending on that shared state.
				if (identifyBytes[7] == 0x60)
					tagType = 5;
				else
					tagType = (GlobalParameters.mMyD_CustomMode) ? 5:245;
				break;
				
				
			case (byte)0x07: //Tag-it
				tagType = 7;
				break;
			
			case (byte)0x16: //iID-M or derivates
					// Bits 2 to 6 of byte 5 select the variant; the 0x1F mask keeps the result in
					// 0..31 even when the sign-extended byte is negative. Example: 0x28 >> 2 =
					// 0x0A gives 251, and 0x24 >> 2 = 0x09 gives 252.
					switch ((identifyBytes[5] >> 2) & 0x1F) {
						case (byte)0x0A: //iID-Q1
							tagType = 251;
							break;
						case (byte)0x09: //iID-Q2
							tagType = 252;
							break;
						default:
							tagType = 22;
							break;
					}
					break;
					
			case (byte)0x36: //iID-A
				tagType = 54;
				break;
				
			// Unrecognised family bytes still return a valid known type, 7, rather than an unknown
			// marker.
			default: //Any other ISO tag is treated as Tag-it
				tagType = 7;
				break;			
		}
		
		// Every value that can reach here has its own case in the constructor, so it never
		// produces the "Unknown" default record.
		return tagType;
	}
}
