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
 * Class representation of a(n) MotoSmartReaderDiagnosticsEvent custom parameter
 * of the Motorola vendor specific extension.
 * 
 */
public class  MotoSmartReaderDiagnosticsEvent
        extends Custom
{
	
	/**
	 * Subtype identifying this event parameter under vendor identifier 0xA1.
	 */
	public static final int PARAMETER_SUBTYPE = 1016;
	
	/** reference to the logger for this class */
	private static final Logger LOGGER =
	        Logger.getLogger(MotoSmartReaderDiagnosticsEvent.class );

    /**
     * Standard constructor for objects of class MotoSmartReaderDiagnosticsEvent.
     */
    public MotoSmartReaderDiagnosticsEvent()
    {
	    // set vendor ID
        this.vendorIdentifier = new UnsignedInteger(0xA1); 
        this.parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);
    }

    /** Field definition. */
    private List<MotoSmartAntennaPerformance> motoSmartAntennaPerformanceList = 
    	new LinkedList<MotoSmartAntennaPerformance>();

    /**
     * Constructor of class MotoSmartReaderDiagnosticsEvent.
     * @param bits bit level encoding of MotoSmartReaderDiagnosticsEvent object.
     */
    public MotoSmartReaderDiagnosticsEvent(LLRPBitList bits){
        decodeBinary(bits);
    }
    /**
     * Constructor of class MotoSmartReaderDiagnosticsEvent.
     * @param custom a custom parameter with bit level encoding
     *                       of MotoSmartReaderDiagnosticsEvent object.
     */
    public MotoSmartReaderDiagnosticsEvent(Custom custom){
        decodeBinary(custom.encodeBinary());
    }

    /* (non-Javadoc)
	 * @see com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom#encodeBinarySpecific()
	 */
    @Override
	public LLRPBitList encodeBinarySpecific() {

        LLRPBitList resultBits = new LLRPBitList();
        if(this.vendorIdentifier == null)
        {
            MotoSmartReaderDiagnosticsEvent.LOGGER.warn(" vendorIdentifier not set" );
        }
        resultBits.append(this.vendorIdentifier.encodeBinary());
        if(this.parameterSubtype == null)
        {
            MotoSmartReaderDiagnosticsEvent.LOGGER.warn(" parameterSubtype not set" );
        }
        resultBits.append(this.parameterSubtype.encodeBinary());

        
        // Logs only; a null list set through the setter makes the loop below throw.
        if(this.motoSmartAntennaPerformanceList == null)
        {
        	LOGGER.info(" motoSmartAntennaPerformanceList not set");
        }
        // An empty list writes only the vendor and subtype header.
        for (MotoSmartAntennaPerformance motoSmartAntennaPerformance :
        	this.motoSmartAntennaPerformanceList) {
            resultBits.append(motoSmartAntennaPerformance.encodeBinary());
        }
        
        return resultBits;
    }

	/* (non-Javadoc)
	 * @see com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom#decodeBinarySpecific(com.zebra.LTK.org.llrp.ltk.types.LLRPBitList)
	 */
	@Override
	protected void decodeBinarySpecific(LLRPBitList bits) {
		int offset = 0;
		this.vendorIdentifier = new UnsignedInteger(bits.subList(offset,
				UnsignedInteger.length()));

		offset += UnsignedInteger.length();
		this.parameterSubtype = new UnsignedInteger(bits.subList(offset,
				UnsignedInteger.length()));

		offset += UnsignedInteger.length();
		// Replaced on every decode so repeated decoding does not append to earlier entries.
		this.motoSmartAntennaPerformanceList = new LinkedList<MotoSmartAntennaPerformance>();

		while (offset < bits.length()) {
			// Reads the type bits but discards them; every child is assumed to be a
			// MotoSmartAntennaPerformance.
			new SignedShort(bits.subList(offset + 6, 10));
			// 16-bit byte length from the TLV header of each child; for example 20 bytes give 160
			// bits.
			int len = new UnsignedShort(bits.subList(offset + 16, 16))
					.toShort();
			len *= 8;
			// A zero or negative length would never advance offset, so the loop stops instead of
			// spinning.
			if (len <= 0) {
				LOGGER.warn("invalid MotoSmartAntennaPerformance length " + len);
				break;
			}
			this.motoSmartAntennaPerformanceList
					.add(new MotoSmartAntennaPerformance(bits.subList(
							offset, len)));
			// Children follow one another with no padding between them.
			offset += len;
		}

	}
    /**
     * Sets the corresponding field of this parameter.
     * @param motoSmartAntennaPerformanceList list of antenna performance data
     */
    public void setMotoSmartAntennaPerformanceList (List<MotoSmartAntennaPerformance> motoSmartAntennaPerformanceList) {
        this.motoSmartAntennaPerformanceList = motoSmartAntennaPerformanceList;
    }

    /**
     * Gets the corresponding field of this parameter.
     * @return list of antenna performance data
     */
    public List<MotoSmartAntennaPerformance> getMotoSmartAntennaPerformanceList () {
        return this.motoSmartAntennaPerformanceList;
    }

    /**
     * Adds an element to the list field of this parameter.
     * @param motoSmartAntennaPerformance the element to add
     */
    public void addToMotoSmartAntennaPerformanceList (MotoSmartAntennaPerformance motoSmartAntennaPerformance) {
        if (this.motoSmartAntennaPerformanceList == null) {
            this.motoSmartAntennaPerformanceList = new LinkedList<MotoSmartAntennaPerformance>();
        }
        this.motoSmartAntennaPerformanceList.add(motoSmartAntennaPerformance);
    }

    /**
     * Returns the bit level length of this object
     *
     * @return 0 (CURRENTLY NOT USED)
     */
    public static Integer length()
    {
        return (int)0;
    }

    @Override
    public String getName()
    {
        return "$parameter.Name";
    }
}
