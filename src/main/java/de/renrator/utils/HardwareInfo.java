package de.renrator.utils;

import de.renrator.exceptions.CommunicationException;
import de.renrator.exceptions.MssException;

public class HardwareInfo {
	/**
	 * Raw information bytes of the hardware info structure.
	 */
	private byte[] rawBytes;
	
	/**
	 * Two bytes representing the device type.
	 */
	private byte[] deviceType;
	/**
	 * HW major version.
	 */
	private byte hwMajor;
	/**
	 * HW minor version.
	 */
	private byte hwMinor;
	/**
	 * FW major version of the reader module.
	 */
	private byte fwMajor;
	/**
	 * FW minor version of the reader module.
	 */
	private byte fwMinor;
	/**
	 * FW patch version of the reader module.
	 */
	private byte fwPatch;
	/**
	 * Bit field for supported protocol information.
	 */
	private byte protocolFlags;
	/**
	 * Array containing a <code>ASICInfo</code> object for each ASIC
	 * of the <code>ReaderModule</code>.
	 */
	private ASICInfo[] asicInfos;
	
	/**
	 * Parses the hardware info from raw byte data.
	 * 
	 * @param rawData Contains the hardware info bytes read from the reader module. 
	 * @throws CommunicationException Will be thrown if the hardware info is too short.
	 */
	public HardwareInfo(byte[] rawData) throws MssException {
		// Only the eight fixed bytes are checked here, yet index 8 (the ASIC count) is read below.
		// An input of exactly 8 bytes therefore throws ArrayIndexOutOfBoundsException, not
		// CommunicationException.
		if (rawData.length < 8)
			throw new CommunicationException();
		
		// The caller's array is stored, not copied, so later changes to it show up in getBytes()
		// and toHexString().
		rawBytes = rawData;
		
		deviceType = new byte[2];
		deviceType[0] = rawData[0];
		deviceType[1] = rawData[1];
		hwMajor = rawData[2];
		hwMinor = rawData[3];
		fwMajor = rawData[4];
		fwMinor = rawData[5];
		fwPatch = rawData[6];
		protocolFlags = rawData[7];
		
		// The index is a byte, so it wraps negative once it passes 127, and reads then fail. Keep
		// the total length of the ASIC packages within that range.
		byte rawByteIdx = 8;
		// The count is a signed byte, so values 0x80 and above are negative and behave like zero:
		// no ASICs are parsed and asicInfos stays null.
		byte asicCount = rawData[rawByteIdx];
		
		if (asicCount > 0) {
			asicInfos = new ASICInfo[asicCount];
			
			rawByteIdx++;
			
			// Each ASIC package is preceded by its length byte
			for (int asicIdx = 0; asicIdx < asicInfos.length; asicIdx++) {
				// The length byte is signed, so a value of 0x80 or above makes the array
				// allocation throw NegativeArraySizeException.
				int asicPackageLength = rawData[rawByteIdx];
				
				byte[] asicPackageBytes = new byte[asicPackageLength];
				
				for (int b = 0; b < asicPackageBytes.length; b++) {
					asicPackageBytes[b] = rawData[rawByteIdx + 1 + b];
				}
				
				asicInfos[asicIdx] = new ASICInfo(asicPackageBytes);
				
				// This skips the length byte and then the payload. For example, starting at 9 with
				// length 4, the next length byte is at 14.
				rawByteIdx += 1;
				rawByteIdx += asicPackageBytes.length;				
			}
		}
	}
	
	/**
	 * Returns the device type as two HEX encoded bytes separated by a space.
	 * 
	 * @return A <code>String</code> containing the device type, HEX encoded.
	 */
	public String getDeviceType() {
		// Adding 0x100 forces three hex digits, and substring(1) keeps the last two. For example,
		// 0x0A becomes "10a", then "0A".
		String result = "";
		
		result += Integer.toString(((int)deviceType[0] & 0xFF) + 0x100, 16).substring(1).toUpperCase();
		result += " ";
		result += Integer.toString(((int)deviceType[1] & 0xFF) + 0x100, 16).substring(1).toUpperCase();
		
		return result;
	}
	
	/**
	 * Returns the HW version.
	 * 
	 * @return A <code>String</code> containing the HW version, HEX encoded.
	 */
	public String getHwInfo() {		
		String result = "";
		
		result += Integer.toString(((int)hwMajor & 0xFF) + 0x100, 16).substring(1).toUpperCase();
		result += " ";
		result += Integer.toString(((int)hwMinor & 0xFF) + 0x100, 16).substring(1).toUpperCase();

		return result;
	}
	
	/**
	 * Returns the FW version of the reader module.
	 * 
	 * @return A <code>String</code> containing the FW version, HEX encoded.
	 */
	public String getFwInfo() {		
		String result = "";
		
		result += Integer.toString(((int)fwMajor & 0xFF) + 0x100, 16).substring(1).toUpperCase();
		result += " ";
		result += Integer.toString(((int)fwMinor & 0xFF) + 0x100, 16).substring(1).toUpperCase();
		result += " ";
		result += Integer.toString(((int)fwPatch & 0xFF) + 0x100, 16).substring(1).toUpperCase();
		
		return result;
	}
	
	/**
	 * Returns the raw, unparsed hardware info bytes.
	 * @return <code>bytes[]</code> containing the hardware info data.
	 */
	public byte[] getBytes() {
		return rawBytes;
	}
	
	/**
	 * Returns the raw, unparsed hardware info bytes as HEX string.
	 * @return <code>String</code> containing the hardware info data in HEX format.
	 */
	public String toHexString() {
		return HelperFunctions.bytesToStr(rawBytes);
	}
	
	public String toString() {
		String result = "";
		
		result += "Device Type: " + getDeviceType() + "\n";
		result += "HW Info: " + getHwInfo() + "\n";
		result += "FW Info: " + getFwInfo() + "\n";
		result += "Supported Protocol(s):\n";
		// Bits 0 to 2 of protocolFlags each mark one protocol. Any other bits are ignored.
		if ((protocolFlags & 0x01) != 0)
			result += "   Protocol 2000" + "\n";
		if ((protocolFlags & 0x02) != 0)
			result += "   Protocol 3000" + "\n";
		if ((protocolFlags & 0x04) != 0)
			result += "   Protocol 4.1" + "\n";
		result += "ASIC(s):\n";
		// asicInfos is null when the count byte was zero or negative, so only the heading is
		// printed in that case.
		if (asicInfos != null) {
			for (ASICInfo ai : asicInfos) {
				result += ai.toString();
				result += "\n";
			}
		}
		
		return result;
	}
}
