/*
 * Reads and writes a tag's blocks through the reader protocol in
 * RFIDFunctions_3000.mProtocol_3000. Each command builds a frame, writes it through the
 * CommunicationInterface and reads the reply. Result 0 is success, result 36 yields null or false,
 * and any other result throws ReaderErrorException. A missing reply or a caught
 * CommunicationException ends in a new CommunicationException. readUID also sets the shared
 * GlobalParameters.mTagType, which the block and byte methods read back, so it runs before the
 * block access in readBytes and writeBytes.
 */
package de.renrator.functions.subfunctions;

import de.renrator.exceptions.CommunicationException;
import de.renrator.exceptions.MssException;
import de.renrator.exceptions.ReaderErrorException;
import de.renrator.exceptions.WrongParameterException;
import de.renrator.functions.RFIDFunctions_3000;
import de.renrator.interfaces.CommunicationInterface;
import de.renrator.utils.GlobalParameters;
import de.renrator.utils.TagParameters;

public class PICO_3000 {

	// Read UID

	public static byte[] readUID( CommunicationInterface oCI ) throws MssException
	{
		byte[] baSend = RFIDFunctions_3000.mProtocol_3000.getCommandToSend( ( byte )-79, null, null, null );

        try
		{
			byte[] baRes = oCI.read( oCI.write( baSend, baSend.length ));

			if( baRes != null )
			{
				if( RFIDFunctions_3000.mProtocol_3000.getResultByte( baRes ) == 0 )
				{
					byte[] baUID = RFIDFunctions_3000.mProtocol_3000.getDataBytes( baRes );
					
					byte[] baAnswer = readBlock( oCI, ( byte )0, ( byte )1 );
					
					// If this block read returns null, control falls out of every branch and ends
					// in CommunicationException, so a UID is returned only together with a
					// readable block.
					if( baAnswer != null )
					{
						if( (GlobalParameters.mSystemMask & 0x200L) != 0 )
						{
							if( (baAnswer[5] & 0x20) == 0 )
								GlobalParameters.mTagType = 0x12;
							else
								GlobalParameters.mTagType = 0xF9;
						}

						if( (GlobalParameters.mSystemMask & 8L) != 0 )
						{
							if( (baAnswer[5] & 0x20) == 0 )
								GlobalParameters.mTagType = 0xF3;
							else
								GlobalParameters.mTagType = 0xF8;
						}

						return baUID;
					}
				}
				else if( RFIDFunctions_3000.mProtocol_3000.getResultByte( baRes ) != 36 )
					throw new ReaderErrorException( RFIDFunctions_3000.mProtocol_3000.getResultByte( baRes ));
				else
					return null;
			}
		}
		catch( CommunicationException e1 )
		{
			e1.printStackTrace();
		}

		// Reached when the reply is null or after a CommunicationException was caught and printed.
		throw( new CommunicationException());
	}


	// Read Block

	public static byte[] readBlock( CommunicationInterface oCI, byte bSector, byte bBlock ) throws MssException
	{
		byte[] baPara = { bSector, bBlock };

		// For tag type 0xF9 the sector byte always carries bit 0x08; writeBlock adjusts it the
		// same way, so callers pass the plain sector.
		if( GlobalParameters.mTagType == 0xF9  )
		{
			if(( baPara[0] & 0x08 ) == 0 )
				baPara[0] = ( byte )( baPara[0] | 0x08 );
		}
		
		byte[] baSend = RFIDFunctions_3000.mProtocol_3000.getCommandToSend( ( byte )-73, null, baPara, null );

        try
		{
			byte[] baRes = oCI.read( oCI.write( baSend, baSend.length ));

			if( baRes != null )
			{
				if( RFIDFunctions_3000.mProtocol_3000.getResultByte( baRes ) == 0 )
					return RFIDFunctions_3000.mProtocol_3000.getDataBytes( baRes );
				else if( RFIDFunctions_3000.mProtocol_3000.getResultByte( baRes ) != 36 )
					throw new ReaderErrorException( RFIDFunctions_3000.mProtocol_3000.getResultByte( baRes ));
				else
					return null;
			}
		}
		catch( CommunicationException e1 )
		{
			e1.printStackTrace();
		}

		throw( new CommunicationException());
	}

	
	// Write Block

	public static boolean writeBlock( CommunicationInterface oCI, byte bSector, byte bBlock, byte[] baData ) throws MssException
	{
		byte[] baPara = { bSector, bBlock };

		if( GlobalParameters.mTagType == 0xF9  )
		{
			if(( baPara[0] & 0x08 ) == 0 )
				baPara[0] = ( byte )( baPara[0] | 0x08 );
		}

		byte[] baSend = RFIDFunctions_3000.mProtocol_3000.getCommandToSend( ( byte )-74, null, baPara, baData );

        try
		{
			byte[] baRes = oCI.read( oCI.write( baSend, baSend.length ));

			if( baRes != null )
			{
				if( RFIDFunctions_3000.mProtocol_3000.getResultByte( baRes ) == 0 )
					return true;
				else if( RFIDFunctions_3000.mProtocol_3000.getResultByte( baRes ) != 36 )
					throw new ReaderErrorException( RFIDFunctions_3000.mProtocol_3000.getResultByte( baRes ));
				else
					return false;
			}
		}
		catch( CommunicationException e1 )
		{
			e1.printStackTrace();
		}

		throw( new CommunicationException());
	}
	
	
	// Read Bytes

	public static byte[] readBytes( CommunicationInterface oCI, byte[] baUID, int iOffset, int iLength ) throws MssException
	{
    	// baData is sized from the requested length before clamping, so when iLength is cut to
    	// _imaxlength the bytes past it stay zero.
    	byte[] baData = new byte[ iLength ];

    	// check UID

		byte[] baRead = readUID( oCI );

    	if( baRead == null )
    		return null;
    	else if( baUID.length != baRead.length )
    		throw new WrongParameterException( "Wrong UID" );

    	for( int i = 0; i < baUID.length; i++ )
    	{
        	if( baUID[i] != baRead[i] )
        		throw new WrongParameterException( "Wrong UID" );
    	}

		TagParameters oInfo = new TagParameters( GlobalParameters.mTagType );
		
    	if( iLength > oInfo._imaxlength )
    		iLength = oInfo._imaxlength;

    	int iOff = 0;
    	
   		// iOff counts the bytes to skip at the start of the first block, and iBlock is the first
   		// block number including the tag's _offset; for example, block length 4, offset 10 and
   		// _offset 3 give iOff 2 and iBlock 5.
   		if(( iOffset % oInfo._iblocklength ) != 0 )
   			iOff = ( iOffset % oInfo._iblocklength );

   		int iBlock = (( iOffset / oInfo._iblocklength ) + oInfo._offset );
   		int iByte = 0;

   		byte bSector = ( byte )0x00;

   		// send command, change sector if necessary

   		do
    	{
        	byte[] ba3000Data;

   			// Blocks above 255 are addressed by setting bit 0x40 in the sector byte and
   			// subtracting 253, so block 256 is sent as 3 and block 300 as 47.
   			if( iBlock > 255 )
   			{
   				if(( bSector & 0x40 ) == 0 )
   					bSector = ( byte )( bSector | 0x40 );

   				ba3000Data = readBlock( oCI, bSector, ( byte )( iBlock - 253 ));
   			}
   			else
   				ba3000Data = readBlock( oCI, bSector, ( byte )iBlock );

    		if( ba3000Data != null )
    		{
    			// Bit 0x10 marks that a block read has already worked in this run.
    			if(( bSector & 0x10 ) == 0 )
       				bSector = ( byte )( bSector | 0x10 );

       			for( int i = 0; i < ba3000Data.length; i++ )
    			{
    				byte bData = ba3000Data[i];

    				if( iOff > 0 )
    					iOff--;
    				else
    				{
    					if( iByte < iLength )
    						baData[iByte] = bData;
    					
    					iByte++;
    				}
    			}

       			iBlock++;
    		}
    		else
    		{
   				// A null reply after an earlier success resets the sector byte to 0x00 and retries
   				// the same block, since iBlock is not advanced; a null before any success, or two
   				// in a row, returns null.
   				if(( bSector & 0x10 ) != 0 )
   					bSector = ( byte )0x00;
   				else
   					return null;
    		}
		}
    	while( iByte < iLength );		

		return baData;
	}

	
	// Write Bytes

	public static boolean writeBytes( CommunicationInterface oCI, byte[] baUID, int iOffset, byte[] baData, boolean bLockPages ) throws MssException
	{
		if( bLockPages )
			throw new WrongParameterException( "Lock not supported." );

		int iLength = baData.length;

    	byte[] baRead = readUID( oCI );

    	if( baRead == null )
    		return false;
    	else if( baUID.length != baRead.length )
    		throw new WrongParameterException( "Wrong UID" );

    	for( int i = 0; i < baUID.length; i++ )
    	{
        	if( baUID[i] != baRead[i] )
        		throw new WrongParameterException( "Wrong UID" );
    	}

		TagParameters oInfo = new TagParameters( GlobalParameters.mTagType );

    	if( iLength > oInfo._imaxlength )
    		iLength = oInfo._imaxlength;

    	// check if write start at start address

    	if(( iOffset % oInfo._iblocklength ) != 0 )
    	{
    		// An unaligned start is moved back to its block boundary, and the bytes already on the
    		// tag in front of it are read and prepended; for example, block length 4 and offset 6
    		// read 2 bytes from offset 4, so 3 data bytes become 5 starting at offset 4.
    		int iStartWithByte = ( iOffset / oInfo._iblocklength ) * oInfo._iblocklength;

    		// readBytes checks the UID again before it reads.
    		baRead = readBytes( oCI, baUID, iStartWithByte, iOffset - iStartWithByte );

    		if( baRead == null )
    			return false;

			byte[] baRes = new byte[ baRead.length + baData.length ];

    		System.arraycopy( baRead, 0, baRes, 0, baRead.length );
    		System.arraycopy( baData, 0, baRes, baRead.length, baData.length );

			baData = baRes;
			iOffset = iStartWithByte;
			iLength = baData.length;
    	}

    	// check if write is a multiple of block size

    	if(( iLength % oInfo._iblocklength ) != 0 )
    	{
    		// An incomplete last block is filled from the tag: with block length 4, offset 4 and
    		// length 5, iBlocks is 2, iEnd is 8, and the 3 bytes from offset 9 are appended.
    		int iBlocks = ( iLength / oInfo._iblocklength ) + 1;
    		int iStartWithByte = iLength + iOffset;
    		int iEnd = iBlocks * oInfo._iblocklength;

    		baRead = readBytes( oCI, baUID, iStartWithByte, iEnd - iLength );

    		if( baRead == null )
    			return false;

			byte[] baRes = new byte[ iEnd ];

    		System.arraycopy( baData, 0, baRes, 0, baData.length );
    		System.arraycopy( baRead, 0, baRes, baData.length, baRead.length );

			baData = baRes;
			iLength = iEnd;
    	}

    	// write block by block

    	int iBlock = (( iOffset / oInfo._iblocklength ) + oInfo._offset );
   		int iByte = 0;
   		int iWritten = 0;
    	// bChecked starts true so that the first pass fills the buffer. After a failed write it is
    	// false, which leaves the buffer and iByte unchanged so the same block data is sent again.
    	boolean bChecked = true;

   		byte[] ba3000Data = new byte[ oInfo._iblocklength ];

   		byte bSector = ( byte )0x00;

   		// send command, change sector if necessary

   		do
   		{
            for( int i = 0; i < oInfo._iblocklength; i++ )
            {
            	if( bChecked )
            	{
                	// Positions past the end of baData are sent as zero.
                	if( iByte < baData.length )
                		ba3000Data[i] = baData[iByte];
                	else
                		ba3000Data[i] = ( byte )0x00;
                	
                	iByte++;
            	}
            }

   			// Blocks above 255 use the same sector bit and the same subtraction as in readBytes.
   			if( iBlock > 255 )
   			{
   				if(( bSector & 0x40 ) == 0 )
   					bSector = ( byte )( bSector | 0x40 );

   				bChecked = writeBlock( oCI, bSector, ( byte )( iBlock - 253 ), ba3000Data );
   		    }
   			else
   				bChecked = writeBlock( oCI, bSector, ( byte )iBlock, ba3000Data );

    		if( bChecked )
    		{
    			if(( bSector & 0x10 ) == 0 )
       				bSector = ( byte )( bSector | 0x10 );

       			iBlock++;
       			// iWritten advances only on success, so the loop ends once the bytes of the last
       			// written block reach iLength.
       			iWritten = iByte;
    		}
    		else
    		{
    			// As in readBytes, one failure after an earlier success resets the sector byte and
    			// retries the block; otherwise false is returned.
    			if(( bSector & 0x10 ) != 0 )
    				bSector = ( byte )0x00;
    			else
    				return false;
    		}
		}
    	while( iWritten < iLength );		

    	return true;
	}
}
