package de.renrator.utils;

import de.renrator.exceptions.CommunicationException;
import de.renrator.exceptions.MssException;

public class ReaderIDInfo {
	/**
	 * Raw information bytes received from command execution.
	 */
	private byte[] rawBytes;
	
	/**
	 * The ID of the reader (3 bytes if flagged in the status byte, otherwise 2 bytes).
	 */
	private int readerId;
	/**
	 * The HW major version of the reader module.
	 */
	private byte hwMajor;
	/**
	 * The HW minor version of the reader module.
	 */
	private byte hwMinor;
	/**
	 * The FW major version of the reader module.
	 */
	private byte fwMajor;
	/**
	 * The FW minor version of the reader module.
	 */
	private byte fwMinor;
	/**
	 * Status byte.
	 */
	private byte statusByte;
	
	/**
	 * Parses the reader ID info from raw byte data.
	 * 
	 * @param rawData Contains the reader ID info bytes read from the reader module. 
	 * @throws CommunicationException Will be thrown if the reader ID info is too short.
	 */
	public ReaderIDInfo(byte[] rawData) throws MssException {
		// Only bytes 0 to 7 are read, so any bytes beyond index 7 are kept in rawBytes but not
		// parsed.
		if (rawData.length < 8)
			throw new CommunicationException();
		
		// The array is stored without a copy, so outside changes to it show up in getBytes().
		rawBytes = rawData;
		
		readerId = 0;
		hwMajor = rawData[3];
		hwMinor = rawData[4];
		fwMajor = rawData[5];
		fwMinor = rawData[6];
		statusByte = rawData[7];
		
		// A 3-byte ID is used only when the top two status bits are exactly 10. The patterns 00,
		// 01 and 11 all select the 2-byte form.
		if ((statusByte & 0xC0) == 0x80) {
			// 3 byte reader ID
			readerId = ((int)rawData[0] & 0xFF) + (((int)rawData[1] & 0xFF) << 8) + (((int)rawData[2] & 0xFF) << 16);
		}
		else {
			// 2 byte reader ID
			readerId =((int)rawData[0] & 0xFF) + (((int)rawData[1] & 0xFF) << 8);
		}
	}
	

	/**
	 * Returns the ID of the reader.
	 * 
	 * @return The ID of the reader.
	 */
	public int getReaderID() {
		return readerId;
	}
	
	/**
	 * Returns the HW major and minor version.
	 * @return The HW major and minor version (e.g. "01 07" for 1.7).
	 */
	public String getHwInfo() {		
		String result = "";
		
		// The value is shown as two uppercase hex digits. For example, a major of 1 and a minor of
		// 7 give "01 07".
		result += Integer.toString(((int)hwMajor & 0xFF) + 0x100, 16).substring(1).toUpperCase();
		result += " ";
		result += Integer.toString(((int)hwMinor & 0xFF) + 0x100, 16).substring(1).toUpperCase();

		return result;
	}
	
	/**
	 * Returns the FW major and minor version.
	 * @return The FW major and minor version (e.g. "01 07" for 1.7).
	 */
	public String getFwInfo() {		
		String result = "";
		
		result += Integer.toString(((int)fwMajor & 0xFF) + 0x100, 16).substring(1).toUpperCase();
		result += " ";
		result += Integer.toString(((int)fwMinor & 0xFF) + 0x100, 16).substring(1).toUpperCase();
		
		return result;
	}
	
	/**
	 * Returns the raw, unparsed reader ID info bytes.
	 * @return <code>bytes[]</code> containing the reader ID info data.
	 */
	public byte[] getBytes() {
		return rawBytes;
	}
	
	/**
	 * Returns the raw, unparsed reader ID info bytes as HEX string.
	 * @return <code>String</code> containing the reader ID info data in HEX format.
	 */
	public String toHexString() {
		return HelperFunctions.bytesToStr(rawBytes);
	}
	
	public String toString() {
		String result = "";
		
		result += "ReaderID: " + readerId + "\n";
		result += "HW Info: " + getHwInfo() + "\n";
		result += "FW Info: " + getFwInfo();
		
		return result;
	}
}
