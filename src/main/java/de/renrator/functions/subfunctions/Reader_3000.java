/*
 * Builds reader commands through the shared protocol object in RFIDFunctions_3000, sends each with
 * write, and passes the value write returns to read to get the reply. The commands read the reader
 * ID, set the option byte, set the auto-off timeout, control the LED, and read or write the
 * reader's EEPROM. Every command checks the result byte of the reply and throws
 * ReaderErrorException with that byte when it is non-zero. A null reply, or a
 * CommunicationException during the exchange, ends in a new CommunicationException. The bulk
 * EEPROM methods split a range into pieces at 64-byte boundaries and issue one single-command call
 * per piece.
 */
package de.renrator.functions.subfunctions;

import de.renrator.exceptions.CommunicationException;
import de.renrator.exceptions.MssException;
import de.renrator.exceptions.ReaderErrorException;
import de.renrator.exceptions.WrongParameterException;
import de.renrator.functions.RFIDFunctions_3000;
import de.renrator.interfaces.CommunicationInterface;
import de.renrator.utils.GlobalParameters;
import de.renrator.utils.ReaderIDInfo;

import java.util.ArrayList;

public class Reader_3000
{
	/*########################## Reader Commands #################################*/
	
	public static ReaderIDInfo readReaderID(CommunicationInterface reader) throws MssException {
		// The command carries no parameter or data bytes, only the command code.
		byte[] commandToSend = RFIDFunctions_3000.mProtocol_3000.getCommandToSend((byte)0xF6, null, null, null);
		byte[] responseBuffer = null;
		try {
		  // The value returned by write is handed straight to read, so the reply is read for the
		  // command just sent.
		  responseBuffer = reader.read(reader.write(commandToSend, commandToSend.length));
		  if(responseBuffer != null) {
  		  if(RFIDFunctions_3000.mProtocol_3000.getResultByte(responseBuffer) != 0) {
  		    throw new ReaderErrorException(RFIDFunctions_3000.mProtocol_3000.getResultByte(responseBuffer));
  		  }
  		  // The reply's data bytes are passed unchanged to the ReaderIDInfo constructor.
  		  return new ReaderIDInfo(RFIDFunctions_3000.mProtocol_3000.getDataBytes(responseBuffer));
		  }
		}
		catch (CommunicationException ex) {
		  // The original exception is only printed; the caller gets the fresh
		  // CommunicationException thrown below, as it does for a null reply.
		  ex.printStackTrace();
		}
		throw new CommunicationException();
	}
	
	/**
	 * Maps a tag type number to the option byte the reader expects. The value 255 means the
	 * current GlobalParameters.mTagType is used instead. An int argument selects this overload, so
	 * a literal such as 5 is translated to 0xA0 here, not sent as 5.
	 */
	public static boolean setOption(CommunicationInterface reader, int tagType) throws MssException {
	  byte[] configParams = new byte[1];    
	  // Substitutes the global tag type before the lookup, so the table below also applies to it.
	  if(tagType == 255) tagType = GlobalParameters.mTagType;
	  
    //Option byte depending on the tag type
    if(tagType == 4) configParams[0] = 0;
    else if(tagType == 5) configParams[0] = (byte)0xA0;
    else if(tagType == 7) configParams[0] = 1;
    else if(tagType == 22) configParams[0] = (byte)0x81;
    else if(tagType == 54) configParams[0] = 65;
    else if(tagType == 245) configParams[0] = 16;
    else if(tagType == 251) configParams[0] = 1;
    else if(tagType == 252) configParams[0] = 1;
    else if(tagType == 212 || tagType == 213) configParams[0] = 0;
    else if(tagType == 214 || tagType == 215 || tagType == 216) configParams[0] = 2;
    else configParams[0] = 1;
    
	  
	  // The single option byte travels as the command's parameter bytes.
	  byte[] commandToSend = RFIDFunctions_3000.mProtocol_3000.getCommandToSend((byte)0x21, 
	      null, configParams, null);
    byte[] responseBuffer = null;
    try {
      responseBuffer = reader.read(reader.write(commandToSend, commandToSend.length));
      if(responseBuffer != null) {
        if( RFIDFunctions_3000.mProtocol_3000.getResultByte(responseBuffer) != 0)
          throw new ReaderErrorException(RFIDFunctions_3000.mProtocol_3000.getResultByte(responseBuffer));
        return true;
      }
    }
    catch (CommunicationException ex) {
      ex.printStackTrace();
    }
    throw new CommunicationException();
	}
	
	/**
	 * Unlike the int overload, any byte other than 0xFF is sent to the reader as the option byte
	 * unchanged. Only 0xFF triggers the same tag-type table, applied to GlobalParameters.mTagType.
	 */
	public static boolean setOption(CommunicationInterface reader, byte tagType) throws MssException {
	  byte[] configParams = { tagType };    
	  // A byte argument of -1 equals (byte)0xFF and so also selects the global lookup.
	  if(tagType == (byte)0xFF) {
	    //Option byte depending on the current tag type
	    if(GlobalParameters.mTagType == 4) configParams[0] = 0;
	    else if(GlobalParameters.mTagType == 5) configParams[0] = (byte)0xA0;
	    else if(GlobalParameters.mTagType == 7) configParams[0] = 1;
	    else if(GlobalParameters.mTagType == 22) configParams[0] = (byte)0x81;
	    else if(GlobalParameters.mTagType == 54) configParams[0] = 65;
	    else if(GlobalParameters.mTagType == 245) configParams[0] = 16;
	    else if(GlobalParameters.mTagType == 251) configParams[0] = 1;
	    else if(GlobalParameters.mTagType == 252) configParams[0] = 1;
	    else if(GlobalParameters.mTagType == 212 || GlobalParameters.mTagType == 213) configParams[0] = 0;
	    else if(GlobalParameters.mTagType == 214 || GlobalParameters.mTagType == 215 || GlobalParameters.mTagType == 216) configParams[0] = 2;
	    else configParams[0] = 1;
	  }
	  
	  byte[] commandToSend = RFIDFunctions_3000.mProtocol_3000.getCommandToSend((byte)0x21, 
	      null, configParams, null);
    byte[] responseBuffer = null;
    try {
      responseBuffer = reader.read(reader.write(commandToSend, commandToSend.length));
      if(responseBuffer != null) {
        if( RFIDFunctions_3000.mProtocol_3000.getResultByte(responseBuffer) != 0)
          throw new ReaderErrorException(RFIDFunctions_3000.mProtocol_3000.getResultByte(responseBuffer));
        return true;
      }
    }
    catch (CommunicationException ex) {
      ex.printStackTrace();
    }
    throw new CommunicationException();
	}
	
	/**
	 * The cast keeps only the low 8 bits of the timeout. For example, 300 becomes 44, and 256
	 * becomes 0.
	 */
	public static boolean setAutoOff(CommunicationInterface reader, int timeout) throws MssException {
	  return setAutoOff(reader, (byte)timeout);
	}
  public static boolean setAutoOff(CommunicationInterface reader, byte timeout) throws MssException {
    // The timeout byte is the command's only parameter.
    byte[] configParams = { timeout };    
    
    byte[] commandToSend = RFIDFunctions_3000.mProtocol_3000.getCommandToSend((byte)0xF5, 
        null, configParams, null);
    byte[] responseBuffer = null;
    try {
      responseBuffer = reader.read(reader.write(commandToSend, commandToSend.length));
      if(responseBuffer != null) {
        if( RFIDFunctions_3000.mProtocol_3000.getResultByte(responseBuffer) != 0)
          throw new ReaderErrorException(RFIDFunctions_3000.mProtocol_3000.getResultByte(responseBuffer));
        return true;
      }
    }
    catch (CommunicationException ex) {
      ex.printStackTrace();
    }
    throw new CommunicationException();
  }
	  
	/**
	 * Writes a byte in the readers eeprom
	 * @param writeAddress memory address
	 * @param dataForEEPROM byte to write
	 * @return success
	 * @throws MssException
	 */
	public static boolean writeEEPROM(CommunicationInterface reader, int writeAddress, byte dataForEEPROM)  
	  throws MssException {
	  byte[] extendedMemData = { dataForEEPROM };
	  byte[] commandToSend;
	  // Bits 8 to 23 decide the command form. An address such as 0x7F fits the short form with a
	  // one-byte address. An address such as 0x1234 needs the extended form, and bits above 23 are
	  // ignored by this test.
	  if((writeAddress & 0x00FFFF00) == 0) {
	    byte[] RWAddr = { (byte)writeAddress };
	    commandToSend = RFIDFunctions_3000.mProtocol_3000.getCommandToSend((byte)0xF9, 
	        null, RWAddr, extendedMemData);
	  }
	  else {
	    // The address is sent big-endian in three bytes. For example, 0x1234 becomes 0x00, 0x12,
	    // 0x34.
	    byte[] extendedMemAddr = { (byte)(writeAddress >> 16), (byte)(writeAddress >> 8), (byte)writeAddress };
	    commandToSend = RFIDFunctions_3000.mProtocol_3000.getCommandToSend((byte)0xE2, 
	        null, extendedMemAddr, extendedMemData);
	  }
    byte[] responseBuffer = null;
    try {
      responseBuffer = reader.read(reader.write(commandToSend, commandToSend.length));
      if(responseBuffer != null) {
        if( RFIDFunctions_3000.mProtocol_3000.getResultByte(responseBuffer) != 0)
          throw new ReaderErrorException(RFIDFunctions_3000.mProtocol_3000.getResultByte(responseBuffer));
        return true;
      }
    }
    catch (CommunicationException ex) {
      ex.printStackTrace();
    }
    throw new CommunicationException();
	}
	
	/**
	 * Always uses the extended command with a three-byte address, even for low addresses, and
	 * sends the whole array as data in one command. writeBytesEEPROM relies on this and keeps each
	 * array to at most 64 bytes within one 64-byte block.
	 */
	public static boolean writeEEPROM(CommunicationInterface reader, int writeAddress, byte[] dataForEEPROM)  
	  throws MssException {
	  byte[] extendedMemAddr = { (byte)(writeAddress >> 16), (byte)(writeAddress >> 8), (byte)(writeAddress)};
	  byte[] commandToSend;
	  commandToSend = RFIDFunctions_3000.mProtocol_3000.getCommandToSend((byte)0xE2, 
	      null, extendedMemAddr, dataForEEPROM);
    
	  byte[] responseBuffer = null;
    try {
      responseBuffer = reader.read(reader.write(commandToSend, commandToSend.length));
      if(responseBuffer != null) {
        if( RFIDFunctions_3000.mProtocol_3000.getResultByte(responseBuffer) != 0)
          throw new ReaderErrorException(RFIDFunctions_3000.mProtocol_3000.getResultByte(responseBuffer));
        return true;
      }
    }
    catch (CommunicationException ex) {
      ex.printStackTrace();
    }
    throw new CommunicationException();
	}

	/**
	 * Splits dataToWrite into pieces that never cross a 64-byte boundary, then writes each piece
	 * with the array overload of writeEEPROM in address order. For example, 100 bytes at address
	 * 100 give 28 bytes at 100, 64 at 128 and 8 at 192.
	 */
	public static boolean writeBytesEEPROM(CommunicationInterface reader, int memAddress, byte[] dataToWrite) 
	  throws MssException {
	  
	  ArrayList<Integer> writeAddressArray = new ArrayList<Integer>();
    ArrayList<byte[]> writeDataArray = new ArrayList<byte[]>();
    
    int currentAddr = memAddress;
    int numBytesWritten = 0;
    //Start not on a modulo 64 address, a subblock first
    if(currentAddr % 64 != 0) {
      byte[] currentBlock;
      // For example, address 100 gives (100/64 + 1)*64 = 128, so at most 28 bytes go in the first
      // piece.
      int blockEndAddr = ((currentAddr/64) + 1)*64;
      
      writeAddressArray.add(memAddress);
      if(dataToWrite.length > (blockEndAddr - currentAddr)) {
        currentBlock = new byte[blockEndAddr - currentAddr];
      }
      else {
        currentBlock = new byte[dataToWrite.length];
      }
      System.arraycopy(dataToWrite, 0, currentBlock, 0, currentBlock.length);
      writeDataArray.add(currentBlock);
      numBytesWritten = currentBlock.length;
      // After the leading piece, currentAddr is aligned, so the later pieces start on block
      // boundaries.
      currentAddr = blockEndAddr;
    }
    
    //If more data, write block wise
    if(numBytesWritten < dataToWrite.length) {
      if(currentAddr % 64 == 0) {
        //Full Blocks first
        if((dataToWrite.length - numBytesWritten) > 64) {
          while(numBytesWritten < dataToWrite.length) {
            writeAddressArray.add(currentAddr);
            byte[] currentChunk;
            // The final iteration takes what is left. For example, 130 aligned bytes give pieces
            // of 64, 64 and 2.
            if((dataToWrite.length-numBytesWritten) > 64) {
              currentChunk = new byte[64];
            }
            else {
              currentChunk = new byte[(dataToWrite.length-numBytesWritten)];
            }
            System.arraycopy(dataToWrite, numBytesWritten, currentChunk, 0, currentChunk.length);
            writeDataArray.add(currentChunk);
            numBytesWritten += currentChunk.length;
            currentAddr += currentChunk.length;            
          }
        }
        else {
          //only last subblock needed
          int numRemainingData = (dataToWrite.length-numBytesWritten);
          byte[] currentSubBlock = new byte[numRemainingData];
          System.arraycopy(dataToWrite, numBytesWritten, currentSubBlock, 0, numRemainingData);
          writeAddressArray.add(currentAddr);
          writeDataArray.add(currentSubBlock);
        }
      }
    }
    
    // Addresses and data pieces are always added in pairs. This check enforces the pairing that
    // the loop below relies on to index both lists together.
    if(writeDataArray.size() != writeAddressArray.size()) {
      throw new MssException("Error in implementation!");
    }
    
    for(int i = 0; i < writeAddressArray.size(); i++) {
      // A failing piece normally surfaces as an exception from writeEEPROM, which stops the loop.
      // Earlier pieces stay written.
      if(! writeEEPROM(reader, writeAddressArray.get(i), writeDataArray.get(i))) return false;
    }
    
    return true;
	}
	

	/**
	 * Reads a byte from the readers eeprom
	 * @param readAddress memory address
	 * @return byte read
	 * @throws MssException
	 */
	public static byte readEEPROM(CommunicationInterface reader, int readAddress) 
	  throws MssException {
	  byte[] commandToSend;
	  // Uses the same address test as the one-byte writeEEPROM. It chooses between the short read
	  // with a one-byte address and the extended read.
	  if((readAddress & 0x00FFFF00) == 0) {
	    byte[] RWAddr = { (byte)readAddress };
	    commandToSend = RFIDFunctions_3000.mProtocol_3000.getCommandToSend((byte)0xFA, 
	                null, RWAddr, null);
	  }
	  else {      
	    // The extended read sends the three big-endian address bytes followed by a count of 1.
	    byte[] extendedMemData = { (byte)(readAddress >> 16), (byte)(readAddress >> 8), (byte)readAddress, 1};
	    commandToSend = RFIDFunctions_3000.mProtocol_3000.getCommandToSend((byte)0xE3, 
          null, extendedMemData, null);
	  }
    byte[] responseBuffer = null;
    try {
      responseBuffer = reader.read(reader.write(commandToSend, commandToSend.length));
      if(responseBuffer != null) {
        if(RFIDFunctions_3000.mProtocol_3000.getResultByte(responseBuffer) != 0)
          throw new ReaderErrorException(RFIDFunctions_3000.mProtocol_3000.getResultByte(responseBuffer));
        // Only the first data byte of the reply is returned.
        return RFIDFunctions_3000.mProtocol_3000.getDataBytes(responseBuffer)[0];
      }
    }
    catch (CommunicationException ex) {
      ex.printStackTrace();
    }
    throw new CommunicationException();
	}
	
	/**
	 * numBytes is sent as the count byte after the three address bytes. readBytesEEPROM passes
	 * values from 1 to 64.
	 */
	public static byte[] readEEPROM(CommunicationInterface reader, int memAddress, byte numBytes) 
	  throws MssException {
	    byte[] extendedMemData = { (byte)(memAddress >> 16), (byte)(memAddress >> 8), (byte)(memAddress), numBytes};  
	    byte[] commandToSend = RFIDFunctions_3000.mProtocol_3000.getCommandToSend((byte)0xE3, 
          null, extendedMemData, null);
	  byte[] responseBuffer = null;
    try {
      responseBuffer = reader.read(reader.write(commandToSend, commandToSend.length));
      if(responseBuffer != null) {
        if(RFIDFunctions_3000.mProtocol_3000.getResultByte(responseBuffer) != 0)
          throw new ReaderErrorException(RFIDFunctions_3000.mProtocol_3000.getResultByte(responseBuffer));
        // The reply's data bytes are returned as they are, with no check of their count against
        // numBytes.
        return RFIDFunctions_3000.mProtocol_3000.getDataBytes(responseBuffer);
      }
    }
    catch (CommunicationException ex) {
      ex.printStackTrace();
    }
    throw new CommunicationException();
	}
	
	/**
	 * Reads a range of the readers eeprom in blocks of at most 64 bytes
	 * @param reader communication interface of the reader
	 * @param memAddress start address
	 * @param numBytesToRead number of bytes to read, must be > 0
	 * @return data read, or null if a block could not be read
	 * @throws WrongParameterException
	 * @throws MssException
	 */
	public static byte[] readBytesEEPROM(CommunicationInterface reader, int memAddress, int numBytesToRead) 
	  throws MssException {
        
    // Rejects zero and negative lengths before any command is sent.
    if(numBytesToRead <= 0) throw new WrongParameterException("Length of data to read should be > 0!");
        
    ArrayList<Integer> readAddressArray = new ArrayList<Integer>();
    ArrayList<Byte> readLengthArray = new ArrayList<Byte>();
    
    // The result array is sized to the full request before numBytesToRead is reduced below.
    byte[] fullData = new byte[numBytesToRead];
    int currentAddr = memAddress;
    //Start not on a modulo 64 address, a subblock first
    if(currentAddr % 64 != 0) {
      // For example, address 10 gives a block end of 64, so the first read covers 54 bytes. With
      // 200 bytes requested, the next reads are 64 at 64, 64 at 128 and 18 at 192.
      int blockEndAddr = ((currentAddr/64) + 1)*64;
      int subBlockLength = 0;
      
      readAddressArray.add(memAddress);
      subBlockLength = blockEndAddr - currentAddr;
      if(numBytesToRead > subBlockLength) {
        readLengthArray.add( (byte)(subBlockLength) );
      }
      else {
        readLengthArray.add((byte)numBytesToRead);
      }
      
      // Only the leading read exists at this point, so index 0 holds its length. The stored byte
      // is at most 63, so it unboxes to a positive count.
      numBytesToRead = numBytesToRead - readLengthArray.get(0);
      currentAddr = blockEndAddr;
    }
    
    //If more data, read block wise
    if(numBytesToRead > 0 && currentAddr % 64 == 0) {
      //Full Blocks first
      if(numBytesToRead > 64) {
        while(numBytesToRead > 0) {
          readAddressArray.add(currentAddr);
          if(numBytesToRead > 64) {
            // Lengths are stored as bytes because they become the count byte of the read command.
            // The value 64 fits without a sign change.
            readLengthArray.add((byte)64);
            numBytesToRead -= 64;
            currentAddr += 64;         
          }
          else {
            readLengthArray.add((byte) numBytesToRead);
            // This sets numBytesToRead to zero and ends the loop. currentAddr is not used again.
            numBytesToRead = numBytesToRead - numBytesToRead;
            currentAddr += numBytesToRead;  
          }                  
        }
      }
      else {
        //only last subblock needed
        readAddressArray.add(currentAddr);
        // A remainder of 1 to 64 bytes is read in one command at the aligned address.
        readLengthArray.add((byte) numBytesToRead);
      }
    }
    
    if(readLengthArray.size() != readAddressArray.size()) {
      throw new MssException("Error in implementation!");
    }
    
    int byteCount = 0;
    for(int i = 0; i < readAddressArray.size(); i++) {
      // Each block's bytes are copied at the running offset byteCount, so the pieces line up in
      // request order in fullData.
      byte[] readBlock = readEEPROM(reader,readAddressArray.get(i), readLengthArray.get(i));
      if(readBlock != null) {        
        System.arraycopy(readBlock, 0, fullData, byteCount, readBlock.length);
        byteCount += readBlock.length;
      }
      else {
        // A null block discards everything read so far and the caller gets null instead of partial
        // data.
        return null;
      }      
    }
    
    return fullData;    
	}
	
	/**
	 * Controls the readers LED
	 * @param reader communication interface of the reader
	 * @param ledState LED state byte sent to the reader
	 * @return success
	 * @throws MssException
	 */
  public static boolean ledControl(CommunicationInterface reader, byte ledState) 
    throws MssException {
    // The LED state is sent unchanged as the command's single parameter byte.
    byte[] commandData = new byte[1];
    
    commandData[0] = ledState;
    
    byte[] commandToSend = RFIDFunctions_3000.mProtocol_3000.getCommandToSend((byte)0xF4, 
        null, commandData, null);

    byte[] responseBuffer = null;
    try {
      responseBuffer = reader.read(reader.write(commandToSend, commandToSend.length));
      if(responseBuffer != null) {
        if( RFIDFunctions_3000.mProtocol_3000.getResultByte(responseBuffer) != 0)
          throw new ReaderErrorException(RFIDFunctions_3000.mProtocol_3000.getResultByte(responseBuffer));
        return true;
      }
    }
    catch (CommunicationException ex) {
      ex.printStackTrace();
    }
    throw new CommunicationException();
  }
}
