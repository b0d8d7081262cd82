package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.Bit;
import com.zebra.LTK.org.llrp.ltk.types.BitArray_HEX;
import com.zebra.LTK.org.llrp.ltk.types.BitList;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.SignedShort;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;

/**
 * Class representation of a(n) MotoSmartConfigureReaderDiagnostics custom parameter 
 * of the Motorola vendor specific extension.
 * 
 */
public class  MotoSmartConfigureReaderDiagnostics
        extends Custom
{
 	
	/**
	 * Subtype written after the vendor identifier; decoders of this custom parameter tell it apart
	 * from other vendor parameters by this value.
	 */
	public static final int PARAMETER_SUBTYPE = 1007;
	
	/** reference to the logger for this class */
	private static final Logger LOGGER =
	        Logger.getLogger(MotoSmartConfigureReaderDiagnostics.class );

    /** Field definitions. */
    protected Bit disable;
    /**
     * Seven padding bits so that disable plus reserved0 fill one whole byte before duration; they
     * are written as is and skipped on decode.
     */
    private BitList reserved0 = new BitList(7);
    protected UnsignedInteger duration;
    protected UnsignedInteger period;
    protected BitArray_HEX smartCeilingTagPrefix;
    private MotoSmartDiagnosticReportTrigger motoSmartDiagnosticReportTrigger;




    /**
     * Standard constructor for objects of class MotoSmartConfigureReaderDiagnostics.
     */
    public MotoSmartConfigureReaderDiagnostics()
    {   
	    // set vendor ID
        this.vendorIdentifier = new UnsignedInteger(0xA1); 
        this.parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);
    }

    /**
     * Constructor of class MotoSmartConfigureReaderDiagnostics.
     * @param custom a custom parameter with bit level encoding 
     *                       of MotoSmartConfigureReaderDiagnostics object.
     */
    public MotoSmartConfigureReaderDiagnostics(Custom custom){
        // Round-trips the generic Custom through its encoding, so every field is re-read from bits
        // rather than copied.
        decodeBinary(custom.encodeBinary());
    }
    
    /**
     * Constructor of class MotoSmartConfigureReaderDiagnostics.
     * @param bits bit level encoding of MotoSmartConfigureReaderDiagnostics object.
     */
    public MotoSmartConfigureReaderDiagnostics(LLRPBitList bits){
        decodeBinary(bits);
    }

    /* (non-Javadoc)
	 * @see com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom#encodeBinarySpecific()
	 */
    @Override
	public LLRPBitList encodeBinarySpecific() {

        LLRPBitList resultBits = new LLRPBitList();
        // Only logs; a null vendorIdentifier still reaches encodeBinary on the next line and
        // throws there.
        if(this.vendorIdentifier == null)
        {
            MotoSmartConfigureReaderDiagnostics.LOGGER.warn(" vendorIdentifier not set" );
        }
        resultBits.append(this.vendorIdentifier.encodeBinary());
        if(this.parameterSubtype == null)
        {
            MotoSmartConfigureReaderDiagnostics.LOGGER.warn(" parameterSubtype not set" );
        }
        resultBits.append(this.parameterSubtype.encodeBinary());

        if(disable == null)
        {
            LOGGER.warn(" disable not set");
        }
        resultBits.append(disable.encodeBinary());
        
        // Must stay right after disable so the decoder's skip of Bit.length() + reserved0.length()
        // lands on duration.
        resultBits.append(this.reserved0.encodeBinary());

        if(duration == null)
        {
            LOGGER.warn(" duration not set");
        }
        resultBits.append(duration.encodeBinary());
        
        if(period == null)
        {
            LOGGER.warn(" period not set");
        }
        resultBits.append(period.encodeBinary());
        
        if(smartCeilingTagPrefix == null)
        {
            LOGGER.warn(" smartCeilingTagPrefix not set");
        }
        resultBits.append(smartCeilingTagPrefix.encodeBinary());

        if(this.motoSmartDiagnosticReportTrigger == null)
        {
            LOGGER.warn(" motoSmartDiagnosticReportTrigger not set");
        }
        resultBits.append(this.motoSmartDiagnosticReportTrigger.encodeBinary());
       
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

        // Skips the disable bit and the seven reserved bits together.
        offset += Bit.length() + reserved0.length();
        this.duration =
            new UnsignedInteger(bits.subList(offset,
            		UnsignedInteger.length()));

        offset += UnsignedInteger.length();
        this.period =
            new UnsignedInteger(bits.subList(offset, 
            		UnsignedInteger.length()));

        offset += UnsignedInteger.length();
        // The prefix starts with a 16-bit count of hex digits; it is read here only to size the
        // subList, and the BitArray_HEX reads it again.
        UnsignedShort length =
        	new UnsignedShort(bits.subList(offset, UnsignedShort.length()));
        int len = length.toShort();
        // Count times digit width plus the count field itself; for example 3 digits of 4 bits each
        // give 3 * 4 + 16 = 28 bits.
        len *= BitArray_HEX.length(); 
        len += UnsignedShort.length();
        
        this.smartCeilingTagPrefix =
            new BitArray_HEX(bits.subList(offset, len));
        
        offset += len;
        
        // Moves offset to the next byte boundary; with 28 bits it adds 4, so the trigger starts at
        // bit 32 of the prefix.
        if (len % 8 > 0)
			offset += 8 - len % 8;
        
        
        // the first bit of the trigger parameter tells whether it is TV or TLV encoded
        SignedShort ts;
        
        if (bits.get(offset))
        {
			// TV form: the type sits in the 7 bits after the flag bit and the length is fixed.
			ts = new SignedShort(bits.subList(offset + 1, 7));
        }
        else
        {
			// determine length
			ts = new SignedShort(bits.subList(offset + 6, 10));
			// TLV form: type in bits 6 to 15, then a 16-bit byte length, converted to bits below.
			len = new UnsignedShort(bits.subList(offset + 16, UnsignedShort
					.length())).toShort();
			len *= 8;
        }


        if (ts.equals(MotoSmartDiagnosticReportTrigger.TYPENUM)) {
        	
        	// Only a TV encoding takes the trigger's static length; for TLV the header length read
        	// above is kept.
        	if (bits.get(offset))
            {
            	len = MotoSmartDiagnosticReportTrigger.length();
            }
        	this.motoSmartDiagnosticReportTrigger = new
        		MotoSmartDiagnosticReportTrigger(bits.subList(offset, len));
        } else {
        	// The trigger field is always null at this point, so the message prints "null".
        	LOGGER.warn("parameter " + this.motoSmartDiagnosticReportTrigger
                    + " not set but it is not optional");
        }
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
     * @param duration
     * 			how long diagnostics run.
     */
    public void setDuration (UnsignedInteger duration) {
        this.duration = duration;
    }

    /**
     * Sets the corresponding field of this parameter.
     * 
     * @param period
     * 			period after which diagnostics run again.
     */
    public void setPeriod (UnsignedInteger period) {
        this.period = period;
    }

    /**
     * Sets the corresponding field of this parameter.
     * 
     * @param smartCeilingTagPrefix
     * 			Prefix of the smart ceiling tags deployed in the site.
     */
    public void setSmartCeilingTagPrefix (BitArray_HEX smartCeilingTagPrefix) {
        this.smartCeilingTagPrefix = smartCeilingTagPrefix;
    }

    /**
     * Sets the corresponding field of this parameter.
     * 
     * @param motoSmartDiagnosticReportTrigger
     * 			reporting triggers for diagnostics report
     */
    public void setMotoSmartDiagnosticReportTrigger (
    		MotoSmartDiagnosticReportTrigger motoSmartDiagnosticReportTrigger) {
        this.motoSmartDiagnosticReportTrigger = 
        	motoSmartDiagnosticReportTrigger;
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
     * @return UnsignedInteger the duration
     */
    public UnsignedInteger getDuration () {
        return this.duration;
    }

    /**
     * Gets the corresponding field of this parameter.
     * @return UnsignedInteger the period
     */
    public UnsignedInteger getPeriod () {
        return this.period;
    }

    /**
     * Gets the corresponding field of this parameter.
     * @return BitArray_HEX the smartCeilingTagPrefix
     */
    public BitArray_HEX getSmartCeilingTagPrefix () {
        return this.smartCeilingTagPrefix;
    }

    /**
     * Gets the corresponding field of this parameter.
     * @return MotoSmartDiagnosticReportTrigger the 
     * motoSmartDiagnosticReportTrigger
     */
    public MotoSmartDiagnosticReportTrigger getMotoSmartDiagnosticReportTrigger () {
        return this.motoSmartDiagnosticReportTrigger;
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
