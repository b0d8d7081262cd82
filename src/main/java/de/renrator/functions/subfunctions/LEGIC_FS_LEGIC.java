/*
 * Reads and writes bytes on a LEGIC-reachable tag chosen by its UID. locateTag polls each standard
 * enabled in GlobalParameters.mSystemMask in a fixed order and turns the first UID match into a
 * TagLocation. readBytes and writeBytes then run selectTxp, searchSegment on
 * GlobalParameters.mPage, and the read or write through LEGIC_DIRECT. Once locateTag returns
 * non-null, both set the reader's application state to 2 before each return and before the "Wrong
 * UID" throw.
 */
package de.renrator.functions.subfunctions;

import de.renrator.exceptions.MssException;
import de.renrator.exceptions.WrongParameterException;
import de.renrator.interfaces.CommunicationInterface;
import de.renrator.utils.CommandAnswerInfo;
import de.renrator.utils.GlobalParameters;
import de.renrator.utils.HelperFunctions;

import java.util.ArrayList;
import java.util.List;

public class LEGIC_FS_LEGIC {

	/**
	 * Result of locateTag: type is 0 for the LEGIC scan, 1 for ISO15693, 2 for ISO14443A and 3 for
	 * ISO14443B, and position is the index of the matching UID in that scan's list; both are -1
	 * when tags answered but none matched.
	 */
	static final class TagLocation {

		byte type;
		byte position;

		public TagLocation( byte bType, byte bPosition )
		{
			this.type = bType;
			this.position = bPosition;
		}
	}

    /**
     * Returns null when every ISO scan came back empty and the LEGIC scan was skipped or also
     * empty, so null means no tag was seen, while (-1,-1) means tags answered but none had baUID.
     */
    private static TagLocation locateTag( CommunicationInterface oCI, byte[] baUID ) throws MssException
    {
    	List<byte[]> location = new ArrayList<byte[]>();

    	// Either mask bit 0x1 or 0x10000000 enables the ISO15693 scan; the non-short-circuit |
    	// evaluates both tests but gives the same result as ||.
    	boolean bISO15693 = ((GlobalParameters.mSystemMask & 1L) != 0) | ((GlobalParameters.mSystemMask & 0x10000000L) != 0);
		// bLEGIC turns true after any ISO scan runs, empty or not, and makes the LEGIC scan set
		// application state 2 first; bTagFound records that some ISO list had UIDs but none of
		// them matched.
		boolean bLEGIC = false;
		boolean bTagFound = false;

		// ISO15693

		if( bISO15693 )
		{
			location.addAll( ISO15693_LEGIC.readUIDs( oCI ));

			if( location.isEmpty() )
				bLEGIC = true;
			else
			{
				// The index is kept in a byte because TagLocation stores it as one, and the first
				// UID for which compareBytes is true wins.
				for( byte i = 0; i < location.size(); i++ )
				{
					if( HelperFunctions.compareBytes( baUID, location.get( i )))
						return new TagLocation(( byte )1, i );
				}

				bLEGIC = true;
				bTagFound = true;
			}
		}

		// ISO14443A

		if(( GlobalParameters.mSystemMask & 0x100L ) != 0 )
		{
			// The list is cleared first, so the index i here counts only the UIDs of this standard.
			location.clear();
			location.addAll( ISO14443A_LEGIC.readUIDs( oCI ));

			if( location.isEmpty() )
				bLEGIC = true;
			else
			{
				for( byte i = 0; i < location.size(); i++ )
				{
					if( HelperFunctions.compareBytes( baUID, location.get( i )))
						return new TagLocation(( byte )2, i );
				}

				bTagFound = true;
				bLEGIC = true;
			}
		}

		// ISO14443B

		if(( GlobalParameters.mSystemMask & 0x800L ) != 0 )
		{
			location.clear();
			location.addAll( ISO14443B_LEGIC.readUIDs( oCI ));

			if( location.isEmpty() )
				bLEGIC = true;
			else
			{
				for( byte i = 0; i < location.size(); i++ )
				{
					if( HelperFunctions.compareBytes( baUID, location.get( i )))
						return new TagLocation(( byte )3, i );
				}

				bTagFound = true;
				bLEGIC = true;
			}
		}
	
		// LEGIC

		if(( GlobalParameters.mSystemMask & 0x40L ) != 0 )
		{
			if( bLEGIC )
				Reader_LEGIC.setApplState( oCI, ( byte )2 );

			location.clear();
			location.addAll( LEGIC_RF_LEGIC.readUIDs( oCI ));
	
			if( !location.isEmpty() )
			{
				for( byte i = 0; i < location.size(); i++ )
				{
					if( HelperFunctions.compareBytes( baUID, location.get( i )))
						return new TagLocation(( byte )0, i );
				}
					
				// A non-empty LEGIC list without a match ends the search here, even when bTagFound
				// is still false.
				return new TagLocation(( byte )-1, ( byte )-1 );
			}			
		}

		if( !bTagFound )	
			return null;
		else
			return new TagLocation(( byte )-1, ( byte )-1 );
    }

	public static byte[] readBytes( CommunicationInterface oCI, byte[] baUID, int iOffset, int iLength ) throws MssException
	{
		// iLength is passed to LEGIC_DIRECT.read as a byte, so 127 is the largest value that stays
		// positive; 128 would become -128.
		if( iLength > 127 )
    		throw new WrongParameterException( "Length is too big" );

    	TagLocation oTag = locateTag( oCI, baUID );

    	// With no tag at all, null is returned without touching the application state.
    	if( oTag == null )
    		return null;
    	else if( oTag.position == -1 )
    	{
    		Reader_LEGIC.setApplState( oCI, ( byte )2 );
    		throw new WrongParameterException( "Wrong UID" );
    	}

    	CommandAnswerInfo oInfo = LEGIC_DIRECT.selectTxp( oCI, oTag.type, oTag.position, ( byte )0, ( byte )0 );

		if( oInfo.getResult() == 0 )
		{
			oInfo = LEGIC_DIRECT.searchSegment( oCI, ( byte )GlobalParameters.mPage, ( byte )0x00, null );

			if( oInfo.getResult() == 0 )
			{
				oInfo = LEGIC_DIRECT.read( oCI, iOffset, ( byte )iLength );

				Reader_LEGIC.setApplState( oCI, ( byte )2 );

				if( oInfo.getResult() == 0 )
				{
					// The first byte of the answer data is dropped and the rest returned; for
					// example, a 5-byte answer yields 4 bytes.
					int iLen = oInfo.getData().length - 1;
					byte[] bData = new byte[ iLen ];

					System.arraycopy( oInfo.getData(), 1, bData, 0, iLen );
	
					return bData;
				}
			}
		}
			
		// Reached when selectTxp, searchSegment or the read returns a non-zero result.
		Reader_LEGIC.setApplState( oCI, ( byte )2 );

		return null;
	}
	
	/**
	 * baData is limited to 255 bytes, and true is returned only when selectTxp, searchSegment and
	 * write all return result 0.
	 */
	public static boolean writeBytes( CommunicationInterface oCI, byte[] baUID, int iOffset, byte[] baData ) throws MssException
	{
		if( baData.length > 255 )
    		throw new WrongParameterException( "Too many bytes" );

    	TagLocation oTag = locateTag( oCI, baUID );

    	if( oTag == null )
    		return false;
    	else if( oTag.position == -1 )
    	{
    		Reader_LEGIC.setApplState( oCI, ( byte )2 );
    		throw new WrongParameterException( "Wrong UID" );
    	}

    	CommandAnswerInfo oInfo = LEGIC_DIRECT.selectTxp( oCI, oTag.type, oTag.position, ( byte )0, ( byte )0 );

		if( oInfo.getResult() == 0 )
		{
			oInfo = LEGIC_DIRECT.searchSegment( oCI, ( byte )GlobalParameters.mPage, ( byte )0x00, null );

			if( oInfo.getResult() == 0 )
			{
				oInfo = LEGIC_DIRECT.write( oCI, iOffset, baData );

				Reader_LEGIC.setApplState( oCI, ( byte )2 );

				if( oInfo.getResult() == 0 )
					return true;
			}
		}
			
		Reader_LEGIC.setApplState( oCI, ( byte )2 );

		return false;
	}
}
