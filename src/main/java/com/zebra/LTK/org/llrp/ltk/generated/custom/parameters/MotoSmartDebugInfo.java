package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;

/**
 * Class representation of a(n) MotoSmartDebugInfo custom parameter
 * of the Motorola vendor specific extension.
 * 
 */
public class  MotoSmartDebugInfo
        extends Custom
{
	
	/**
	 * Subtype distinguishing this vendor parameter from the others sharing vendor identifier 0xA1.
	 */
	public static final int PARAMETER_SUBTYPE = 914;
	
	/** reference to the logger for this class */
	private static final Logger LOGGER =
	        Logger.getLogger(MotoSmartDebugInfo.class );
	
    /**
     * Standard constructor for objects of class MotoSmartDebugInfo.
     */
    public MotoSmartDebugInfo()
    {
	    // set vendor ID
        this.vendorIdentifier = new UnsignedInteger(0xA1); 
        this.parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);
    }

    /** Field definition. */
    protected UnsignedShort activeOlioId;

    /**
     * Constructor of class MotoSmartDebugInfo.
     * @param bits bit level encoding of MotoSmartDebugInfo object.
     */
    public MotoSmartDebugInfo(LLRPBitList bits){
        decodeBinary(bits);
    }
    /**
     * Constructor of class MotoSmartDebugInfo.
     * @param custom a custom parameter with bit level encoding
     *                       of MotoSmartDebugInfo object.
     */
    public MotoSmartDebugInfo(Custom custom){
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
            MotoSmartDebugInfo.LOGGER.warn(" vendorIdentifier not set" );
        }
        resultBits.append(this.vendorIdentifier.encodeBinary());
        if(this.parameterSubtype == null)
        {
            MotoSmartDebugInfo.LOGGER.warn(" parameterSubtype not set" );
        }
        resultBits.append(this.parameterSubtype.encodeBinary());

        
        // Logs only; a null activeOlioId still throws on the append below.
        if(activeOlioId == null)
        {
            LOGGER.warn(" activeOlioId not set");
        }
        resultBits.append(activeOlioId.encodeBinary());
        
        return resultBits;
    }

	/* (non-Javadoc)
	 * @see com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom#decodeBinarySpecific(com.zebra.LTK.org.llrp.ltk.types.LLRPBitList)
	 */
	@Override
	protected void decodeBinarySpecific(LLRPBitList bits) {
        int offset = 0;
        this.vendorIdentifier =
            new UnsignedInteger(bits.subList(offset,
                    UnsignedInteger.length()));

        offset += UnsignedInteger.length();
        this.parameterSubtype =
            new UnsignedInteger(bits.subList(offset,
                    UnsignedInteger.length()));

        
        offset += UnsignedInteger.length();
        // The payload is one 16-bit field right after vendorIdentifier and parameterSubtype; any
        // further bits are ignored.
        this.activeOlioId =
        	new UnsignedShort(bits.subList(offset,UnsignedShort.length()));


	}

    /**
     * Sets the corresponding field of this parameter.
     * @param activeOlioId the active olio id
     */
    public void setactiveOlioId (UnsignedShort activeOlioId) {
        this.activeOlioId = activeOlioId;
    }

    /**
     * Gets the corresponding field of this parameter.
     * @return UnsignedShort the active olio id
     */
    public UnsignedShort getactiveOlioId () {
        return this.activeOlioId;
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
