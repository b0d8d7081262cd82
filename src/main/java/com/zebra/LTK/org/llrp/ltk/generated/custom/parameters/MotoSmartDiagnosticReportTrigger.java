package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.Bit;
import com.zebra.LTK.org.llrp.ltk.types.BitList;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;

/**
 * Class representation of a(n) MotoSmartDiagnosticReportTrigger custom parameter 
 * of the Motorola vendor specific extension.
 * 
 */
public class  MotoSmartDiagnosticReportTrigger
        extends Custom
{
	
	/**
	 * Subtype compared on decode so this trigger can be recognized inside its parent parameter.
	 */
	public static final int PARAMETER_SUBTYPE = 1009;
	
	/** reference to the logger for this class */
	private static final Logger LOGGER =
	        Logger.getLogger(MotoSmartDiagnosticReportTrigger.class );

    /** Field definitions. */
    protected Bit disable;
    /**
     * Seven padding bits completing the byte started by disable, so the counters that follow are
     * byte-aligned.
     */
    private BitList reserved0 = new BitList(7);
    protected UnsignedInteger reportPeriod;
    protected UnsignedInteger thresholdUniqueTags;
    protected UnsignedInteger thresholdTotalTags;

    /**
     * Standard constructor for objects of class MotoSmartDiagnosticReportTrigger.
     */
    public MotoSmartDiagnosticReportTrigger()
    {
	    // set vendor ID
        this.vendorIdentifier = new UnsignedInteger(0xA1); 
        this.parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);
    }

    /**
     * Constructor of class MotoSmartDiagnosticReportTrigger.
     * @param custom a custom parameter with bit level encoding
     *                       of MotoSmartDiagnosticReportTrigger object.
     */
    public MotoSmartDiagnosticReportTrigger(Custom custom){
        decodeBinary(custom.encodeBinary());
    }
    
    /**
     * Constructor of class MotoSmartDiagnosticReportTrigger.
     * @param bits bit level encoding of MotoSmartDiagnosticReportTrigger object.
     */
    public MotoSmartDiagnosticReportTrigger(LLRPBitList bits){
        decodeBinary(bits);
    }

    /* (non-Javadoc)
	 * @see com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom#encodeBinarySpecific()
	 */
    @Override
	public LLRPBitList encodeBinarySpecific() {

        LLRPBitList resultBits = new LLRPBitList();
        if(this.vendorIdentifier == null)
        {
            MotoSmartDiagnosticReportTrigger.LOGGER.warn(" vendorIdentifier not set" );
        }
        resultBits.append(this.vendorIdentifier.encodeBinary());
        if(this.parameterSubtype == null)
        {
            MotoSmartDiagnosticReportTrigger.LOGGER.warn(" parameterSubtype not set" );
        }
        resultBits.append(this.parameterSubtype.encodeBinary());

        if(disable == null)
        {
            LOGGER.warn(" disable not set");
        }
        resultBits.append(disable.encodeBinary());
        
        // Must stay between disable and reportPeriod; the decoder skips exactly Bit.length() +
        // reserved0.length() at this point.
        resultBits.append(reserved0.encodeBinary());
        
        if(reportPeriod == null)
        {
            LOGGER.warn(" reportPeriod not set");
        }
        resultBits.append(reportPeriod.encodeBinary());
        
        if(thresholdUniqueTags == null)
        {
            LOGGER.warn(" thresholdUniqueTags not set");
        }
        resultBits.append(thresholdUniqueTags.encodeBinary());
       
        if(thresholdTotalTags == null)
        {
            LOGGER.warn(" thresholdTotalTags not set");
        }
        resultBits.append(thresholdTotalTags.encodeBinary());
        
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
        this.disable =
        	new Bit(bits.subList(offset,Bit.length()));

        // Skips disable and the seven reserved bits in one step.
        offset += Bit.length() + reserved0.length();
        this.reportPeriod =
            new UnsignedInteger(bits.subList(offset,
            		UnsignedInteger.length()));

        offset += UnsignedInteger.length();
        // The three 32-bit counters are read in a fixed order that must match the order
        // encodeBinarySpecific appends them.
        this. thresholdUniqueTags =
            new UnsignedInteger(bits.subList(offset, 
            		UnsignedInteger.length()));

        offset += UnsignedInteger.length();
        this. thresholdTotalTags =
            new UnsignedInteger(bits.subList(offset, 
            		UnsignedInteger.length()));
	         
	}


    /**
     * Sets the corresponding field of this parameter.
     * 
     * @param disable
     * 			Bit, 1 to disable diagnostics,
     * 			or  0 to enable diagnostics. 
     */
    public void setDisable (Bit disable) {
        this.disable = disable;
    }

    /**
     * Sets the corresponding field of this parameter.
     * 
     * @param reportPeriod
     * 			Time interval after which the diagnostics
     * 			report is generated.
     */
    public void setReportPeriod (UnsignedInteger reportPeriod) {
        this.reportPeriod = reportPeriod;
    }

    /**
     * Sets the corresponding field of this parameter.
     * 
     * @param thresholdUniqueTags
     * 			threshold on the number of unique tags that
     * 			triggers transmission of the diagnostic data.
     */
    public void setThresholdUniqueTags (UnsignedInteger thresholdUniqueTags) {
        this.thresholdUniqueTags = thresholdUniqueTags;
    }

    /**
     * Sets the corresponding field of this parameter.
     * 
     * @param thresholdTotalTags
     * 			threshold on the total number of tags that
     * 			triggers transmission of the diagnostic data.
     */
    public void setThresholdTotalTags (UnsignedInteger thresholdTotalTags) {
        this.thresholdTotalTags = thresholdTotalTags;
    }

    /**
     * Gets the corresponding field of this parameter.
     * @return Bit the disable
     */
    public Bit getDisable () {
        return this.disable;
    }

    /**
     * Gets the corresponding field of this parameter.
     * @return UnsignedInteger the report period
     */
    public UnsignedInteger getReportPeriod () {
        return this.reportPeriod;
    }

    /**
     * Gets the corresponding field of this parameter.
     * @return UnsignedInteger the threshold of unique tags
     */
    public UnsignedInteger getThresholdUniqueTags () {
        return this.thresholdUniqueTags;
    }

    /**
     * Gets the corresponding field of this parameter.
     * @return UnsignedInteger the threshold of total tags
     */
    public UnsignedInteger getThresholdTotalTags () {
        return this.thresholdTotalTags;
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
