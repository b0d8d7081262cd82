package de.renrator.functions.subfunctions;

import de.renrator.exceptions.CommunicationException;
import de.renrator.exceptions.MssException;
import de.renrator.exceptions.ReaderErrorException;
import de.renrator.exceptions.WrongParameterException;
import de.renrator.functions.RFIDFunctions_3000;
import de.renrator.interfaces.CommunicationInterface;
import de.renrator.utils.GlobalParameters;
import de.renrator.utils.TagParameters;

/**
 * iID(R)-G Specific Functions for iID(R)-G 3000
 */
public class iID_G_3000
{
	public static byte[] readROC(CommunicationInterface communicationDev) throws MssException
	{
		// Command 0x90 carries no address or data; a successful answer returns the ROC data bytes.
		byte[] command =  RFIDFunctions_3000.mProtocol_3000.getCommandToSend((byte)0x90, null, null, null);
		try
		{
			byte[] res =  communicationDev.read(communicationDev.write(command, command.length));
			if(res != null)
			{
				if(RFIDFunctions_3000.mProtocol_3000.getResultByte(res) == 0x00)
				{
					// Records tag type 0xf3 globally, so later TagParameters lookups and the 0xf8
					// address handling depend on this call having run.
					GlobalParameters.mTagType = 0xf3;
					return RFIDFunctions_3000.mProtocol_3000.getDataBytes(res);	
				} else if(RFIDFunctions_3000.mProtocol_3000.getResultByte(res) == (byte)0x24)
				{
					//No Tag
					return null;
				} else
				{
					// Any result byte other than 0x00 (success) or 0x24 (no tag) is raised as a
					// reader error carrying that code.
					throw new ReaderErrorException(RFIDFunctions_3000.mProtocol_3000.getResultByte(res));
				}
			}
		} catch (CommunicationException e){e.printStackTrace();}
		
		// Reached both when the response is null and after a caught CommunicationException, so
		// callers always see a fresh CommunicationException.
		throw new CommunicationException();
	}
	
	/** 
	 * Reads one Block (16-Bit)
	 * 
	 * @param communicationDev Communication interface
	 * @param flags Specify flags
	 * @param address Specify address to read
	 * @return data
	 * @throws MssException
	 */
	public static byte[] readBlock16(CommunicationInterface communicationDev, byte flags, byte address) throws MssException
	{
		byte[] addressWithFlags = new byte[]{flags, address};
		// For tag type 0xf8, flag bit 0x08 is always forced on before the block is read.
		if(GlobalParameters.mTagType == 0xf8)
		{
			//Addressed mode
			if((addressWithFlags[0] & 0x08) == 0x00)
				addressWithFlags[0] |= 0x08;
		}
		byte[] command =  RFIDFunctions_3000.mProtocol_3000.getCommandToSend((byte)0x93, null, addressWithFlags, null);
		try
		{
			byte[] res =  communicationDev.read(communicationDev.write(command, command.length));
			if(res != null)
			{
				if(RFIDFunctions_3000.mProtocol_3000.getResultByte(res) == 0x00)
				{
					return RFIDFunctions_3000.mProtocol_3000.getDataBytes(res);	
				} else if(RFIDFunctions_3000.mProtocol_3000.getResultByte(res) == (byte)0x24)
				{
					//No Tag
					return null;
				} else
				{
					throw new ReaderErrorException(RFIDFunctions_3000.mProtocol_3000.getResultByte(res));
				}
			}
		} catch (CommunicationException e){e.printStackTrace();}
		
		throw new CommunicationException();
	}
	
	/** 
	 * Writes one Block (16-Bit)
	 * 
	 * @param communicationDev Communication interface
	 * @param flags Specify flags
	 * @param address Specify address to write
	 * @param data Specify data bytes
	 * @return true if successful
	 * @throws MssException
	 */
	public static boolean writeBlock16(CommunicationInterface communicationDev, byte flags, byte address, byte[] data) throws MssException
	{
		byte[] addressWithFlags = new byte[]{flags, address};
		// Same forcing of flag bit 0x08 as in readBlock16, so reads and writes address 0xf8 tags
		// alike.
		if(GlobalParameters.mTagType == 0xf8)
		{
			//Addressed mode
			if((addressWithFlags[0] & 0x08) == 0x00)
				addressWithFlags[0] |= 0x08;
		}
		byte[] command =  RFIDFunctions_3000.mProtocol_3000.getCommandToSend((byte)0x92, null, addressWithFlags, data);
		try
		{
			byte[] res =  communicationDev.read(communicationDev.write(command, command.length));
			if(res != null)
			{
				if(RFIDFunctions_3000.mProtocol_3000.getResultByte(res) == 0x00)
				{
					return true;	
				} else if(RFIDFunctions_3000.mProtocol_3000.getResultByte(res) == (byte)0x24)
				{
					//No Tag
					return false;
				} else
				{
					throw new ReaderErrorException(RFIDFunctions_3000.mProtocol_3000.getResultByte(res));
				}
			}
		} catch (CommunicationException e){e.printStackTrace();}
		
		throw new CommunicationException();
	}
	
	/** 
	 * Sets the lock-bit of a certain block (16-Bit)
	 * 
	 * @param communicationDev Communication interface
	 * @param address Specify address of the block
	 * @return true if successful
	 * @throws MssException
	 */
	public static boolean setLockBit(CommunicationInterface communicationDev, byte address) throws MssException
	{
		// This command carries only the block address, with no flags byte.
		byte[] addressWithFlags = new byte[]{address};
		byte[] command =  RFIDFunctions_3000.mProtocol_3000.getCommandToSend((byte)0x94, null, addressWithFlags, null);
		try
		{
			byte[] res =  communicationDev.read(communicationDev.write(command, command.length));
			if(res != null)
			{
				if(RFIDFunctions_3000.mProtocol_3000.getResultByte(res) == 0x00)
				{
					return true;	
				} else if(RFIDFunctions_3000.mProtocol_3000.getResultByte(res) == (byte)0x24)
				{
					//No Tag
					return false;
				} else
				{
					throw new ReaderErrorException(RFIDFunctions_3000.mProtocol_3000.getResultByte(res));
				}
			}
		} catch (CommunicationException e){e.printStackTrace();}
		
		throw new CommunicationException();
	}
	
	/**
	 * Reads a certain amount of bytes from the tag
	 * 
	 * @param communicationDev Communication interface
	 * @param uid Specify tag UID
	 * @param startAddress Specify start address
	 * @param length Specify length in bytes
	 * @return byte array with tag content
	 * @throws MssException
	 */
	public static byte[] readBytes(CommunicationInterface communicationDev, byte[] uid, int startAddress, int length) throws MssException
	{
		byte[] bytes = new byte[length];
		// The tag in the field must carry exactly the given UID; a missing tag yields null, and a
		// mismatch in length or content throws.
		byte[] uidOnAir = PICO_3000.readUID(communicationDev);
		if(uidOnAir == null)
			return null;
		
		if(uid.length != uidOnAir.length)
			throw new WrongParameterException("Wrong UID");
		
		//Check if UID matches the one in the tag
		for(int i = 0; i < uid.length; i++)
		{
			if(uid[i] != uidOnAir[i])
				throw new WrongParameterException("Wrong UID");
		}

		TagParameters parameters = new TagParameters(GlobalParameters.mTagType);
		// Requests longer than the tag's maximum length are cut to it, but the result array keeps
		// the originally requested size.
		if(length > parameters._imaxlength)
			length = parameters._imaxlength;
		
		int skip = 0;
		// Leading bytes of the first block to drop when the start is unaligned, e.g. block length
		// 2 and start 5 give skip 1.
		if((startAddress % parameters._iblocklength) != 0x00)
			skip = startAddress % parameters._iblocklength;
		
		// Byte address to block number, shifted by the tag's block offset.
		int actualAddress = (startAddress / parameters._iblocklength) + parameters._offset;
		int currentByte = 0;
		byte flags = 0x00;
		do
		{
			byte[] np = iID_G_3000.readBlock16(communicationDev, flags, (byte)actualAddress);
			if(np != null)
			{
				// After the first successful read, the addressed-mode bit 0x10 stays set for all
				// following blocks.
				if((flags & 0x10) == 0x00)
					//set addressed mode
					flags |= 0x10;
				if(GlobalParameters.mTagType == 0xf8)
				{
					if((flags & 0x08) != 0x00)
						flags |= 0x08;
					if(actualAddress > 0x7c)
					{
						actualAddress -= 0x7c;
						if((flags & 0x40) == 0x00)
							flags |= 0x40;
					}
				}
				for(byte b: np)
				{	
					if(skip > 0)
					{
						skip--;
					} else
					{
						// Bytes past the requested length are counted but dropped, so the last
						// block may be read only in part.
						if(currentByte < length)
						{
							bytes[currentByte] = b;
						}
						currentByte++;
					}
				}
				actualAddress += 1;
			} else
			{
				// A failure before any block was read aborts with null; a later failure clears the
				// flags but the page flag and retries the same address.
				if((flags & 0x10) == 0x00)
					//Failed before any block could be read
					return null;
				flags &= 0x40;
			}
				
		}while(currentByte < length);
		
		return bytes;
	}
	
	/** 
	 * Writes bytes to tag.
	 * Please consider that shorter data will be filled up with null bytes!
	 * To check if data with partially zero bytes are enough in your tags please see the documentation
	 * of the tags!
	 * 
	 * @param communicationDev Communication interface
	 * @param uid Specify UID
	 * @param startAddress Specify start address
	 * @param data Specify data bytes
	 * @param lock Set to TRUE if set lock bit after write.
	 * @return true if successful
	 * @throws MssException
	 */
	public static boolean writeBytes(CommunicationInterface communicationDev, byte[] uid, int startAddress, byte[] data, boolean lock) throws MssException
	{
		int length = data.length;
		byte[] uidOnAir = PICO_3000.readUID(communicationDev);
		if(uidOnAir == null)
			return false;
		
		if(uid.length != uidOnAir.length)
			throw new WrongParameterException("Wrong UID");
		
		//Check if UID matches
		for(int i = 0; i < uid.length; i++)
		{
			if(uid[i] != uidOnAir[i])
				throw new WrongParameterException("Wrong UID");
		}

		TagParameters parameters = new TagParameters(GlobalParameters.mTagType);
		if(length > parameters._imaxlength)
			length = parameters._imaxlength;
		
		if((startAddress % parameters._iblocklength) != 0x00)
		{
			//Start address is not aligned correctly. Reading bytes before requested bytes and before writing 
			int dataStart = (startAddress / parameters._iblocklength) * parameters._iblocklength;
			// Unaligned start: the bytes from the block start up to startAddress are read and
			// placed before the data. With block length 2 and start 3, one byte is read from 2 and
			// writing starts at 2.
			byte[] previousBytes = readBytes(communicationDev, uid, dataStart, startAddress - dataStart);
			if(previousBytes == null)
				return false;
			byte[] stitched = new byte[previousBytes.length + data.length];
			// The new length is based on the full data, replacing the earlier cut to the maximum
			// length.
			length = stitched.length;
			System.arraycopy(previousBytes, 0, stitched, 0, previousBytes.length);
			System.arraycopy(data, 0, stitched, previousBytes.length, data.length);
			data = stitched;
			startAddress = dataStart;
		}
		
		if((length % parameters._iblocklength) != 0x00)
		{
			//Tag is not allowed to write shorter than block size. Reading last bytes and stitching it together
			int dataEnd = (((length / parameters._iblocklength) + 1) * parameters._iblocklength);
			// Reads the tag bytes that follow the data, so the end of the last block keeps its
			// current content.
			byte[] followingBytes = readBytes(communicationDev, uid, (length + startAddress), dataEnd - length);
			if(followingBytes == null)
				return false;
			byte[] stitched = new byte[dataEnd];
			System.arraycopy(data, 0, stitched, 0, data.length);
			System.arraycopy(followingBytes, 0, stitched, data.length, followingBytes.length);
			data = stitched;
			length = dataEnd;
		}
		
		byte flags = 0x00;
		int actualAddress = (startAddress / parameters._iblocklength) + parameters._offset;
		byte[] temp = new byte[parameters._iblocklength];
		int currentByte = 0;
		do
		{
			// Fills one block from data; positions past the end of data are filled with zero
			// bytes.
			for(int i = 0; i < temp.length; i++)
			{
				if(currentByte < data.length)
				{
					temp[i] = data[currentByte];
				} else
				{
					temp[i] = 0x00;
				}
				currentByte++;
			}
			if(GlobalParameters.mTagType == 0xf8)
			{
				if((flags & 0x08) != 0x00)
					flags |= 0x08;
				// For 0xf8 tags, block addresses above 0x7c are rebased and marked with flag 0x40.
				// For example, 0x7d becomes 0x01.
				if(actualAddress > 0x7c)
				{
					actualAddress -= 0x7c;
					if((flags & 0x40) == 0x00)
						flags |= 0x40;
				}
			}
			if(writeBlock16(communicationDev, flags, (byte)actualAddress, temp))
			{
				if((flags & 0x10) == 0x00)
					//Set addressed flag
					flags |= 0x10;
				// When requested, each block is locked right after it is written successfully.
				if(lock)
					setLockBit(communicationDev, (byte)actualAddress);
				actualAddress += 1;
			} else
			{
				// A failure before the first successful write aborts with false; a later failure
				// clears the flags but the page flag and writes the same block again.
				if((flags & 0x10) == 0x00)
					//Failed before any block could be written
					return false;
				flags &= 0x40;
				currentByte -= temp.length;
			}
				
		}while(currentByte < length);	
		return true;
	}
}
