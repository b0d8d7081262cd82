package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.custom.enumerations.MotoTagEventTypeEnum;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedLong_DATETIME;

/**
 * Class representation of a(n) MotoTagEventEntry custom parameter 
 * of the Motorola vendor specific extension.
 * 
 */
public class  MotoTagEventEntry
        extends Custom
{

	/**
	 * Subtype identifying this tag event entry under vendor identifier 0xA1.
	 */
	public static final int PARAMETER_SUBTYPE = 124;
	
 	/** reference to the logger for this class */
	private static final Logger LOGGER =
	        Logger.getLogger(MotoTagEventEntry.class );

    /** Field definitions. */
    protected MotoTagEventTypeEnum eventType;
    /**
     * Timestamp of the event, encoded after eventType in a fixed width given by
     * UnsignedLong_DATETIME.length().
     */
    protected UnsignedLong_DATETIME microseconds;

    /**
     * Standard constructor for objects of class MotoTagEventEntry.
     */
    public MotoTagEventEntry()
    {

	    // set vendor ID
        this.vendorIdentifier = new UnsignedInteger(0xA1); 
        this.parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);
    }

    /**
     * Constructor of class MotoTagEventEntry.
     * @param bits bit level encoding of MotoTagEventEntry object.
     */
    public MotoTagEventEntry(LLRPBitList bits){
        decodeBinary(bits);
    }

    /**
     * Constructor of class MotoTagEventEntry.
     * @param custom a custom parameter with bit level encoding
     *                       of MotoTagEventEntry object.
     */
    public MotoTagEventEntry(Custom custom){
        decodeBinary(custom.encodeBinary());
    }

    @Override
	public LLRPBitList encodeBinarySpecific() {

        LLRPBitList resultBits = new LLRPBitList();
        if(this.vendorIdentifier == null)
        {
            MotoTagEventEntry.LOGGER.warn(" vendorIdentifier not set" );
        }
        resultBits.append(this.vendorIdentifier.encodeBinary());

        if(this.parameterSubtype == null)
        {
            MotoTagEventEntry.LOGGER.warn(" parameterSubtype not set" );
        }
        resultBits.append(this.parameterSubtype.encodeBinary());


        // Logs only; a null eventType still throws when encoded on the next line.
        if(eventType == null)
        {
            LOGGER.warn(" eventType not set");
        }
        resultBits.append(eventType.encodeBinary());

        if(microseconds == null)
        {
            LOGGER.warn(" microseconds not set");
        }
        resultBits.append(microseconds.encodeBinary());


        return resultBits;
    }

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
        this.eventType =
        	new MotoTagEventTypeEnum(bits.subList(offset,
                    MotoTagEventTypeEnum.length()));

        // The enum has a fixed width, so the timestamp offset follows directly from it.
        offset += MotoTagEventTypeEnum.length();
        this.microseconds =
        	new UnsignedLong_DATETIME(bits.subList(offset,
                    UnsignedLong_DATETIME.length()));

	}
	
    /**
     * Sets the corresponding field of this parameter.
     * 
     * @param eventType
     * 			  the tag event type
     */
    public void setEventType (MotoTagEventTypeEnum eventType) {
        this.eventType = eventType;
    }

    /**
     * Sets the corresponding field of this parameter.
     * 
     * @param microseconds
     * 			  timestamp of the event in microseconds.
     */
    public void setMicroseconds (UnsignedLong_DATETIME microseconds) {
        this.microseconds = microseconds;
    }


    /**
     * Gets the corresponding field of this parameter.
     * @return MotoTagEventTypeEnum the eventType
     */
    public MotoTagEventTypeEnum getEventType () {
        return this.eventType;
    }

    /**
     * Gets the corresponding field of this parameter.
     * @return UnsignedLong_DATETIME the timestamp
     */ 
    public UnsignedLong_DATETIME getMicroseconds () {
        return this.microseconds;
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
