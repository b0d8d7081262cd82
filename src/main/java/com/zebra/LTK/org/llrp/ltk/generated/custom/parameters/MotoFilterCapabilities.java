/*
 * Holds a vendor-specific Custom parameter that carries an UnsignedInteger version followed by
 * four capability flags, for RSSI, time of day, UTC time stamp and tag list, then four reserved
 * bits. Encoding appends the vendor identifier, subtype, version, the four flags in that order and
 * the padding. Decoding reads the same sequence from bit 0, and because the flags are told apart
 * only by position, any reordering must be made in both methods.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.Bit;
import com.zebra.LTK.org.llrp.ltk.types.BitList;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;

public class MotoFilterCapabilities extends Custom
{
    public static final int PARAMETER_SUBTYPE = 200;

    private static final Logger LOGGER = Logger.getLogger(MotoFilterCapabilities.class);

    /**
     * Encoded right after the subtype and ahead of every flag.
     */
    protected UnsignedInteger version;
    /**
     * First of the four flags on the wire; decoding assigns each bit purely by position, so the
     * order used in encode and decode is what ties a bit to its meaning.
     */
    protected Bit canFilterTagsBasedOnRSSI;
    protected Bit canFilterTagsBasedOnTimeOfDay;
    protected Bit canFilterTagsBasedOnUTCTimeStamp;
    protected Bit canFilterTagsBasedOnTagList;
    // Reserved
    private BitList reserved0 = new BitList(4);

    /**
     * Presets only the identifier and subtype; version and all four flags stay null and each must
     * be set before encoding.
     */
    public MotoFilterCapabilities()
    {
        
        vendorIdentifier = new UnsignedInteger(161);
        
        parameterSubtype = new UnsignedInteger(200);
        
    }

    public MotoFilterCapabilities(LLRPBitList binaryRepresentation)
    {
        decodeBinary(binaryRepresentation);
    }
    
    /**
     * Parses the encoding of a generic Custom with this layout, so that Custom's payload must
     * already hold these fields in this order.
     */
    public MotoFilterCapabilities( Custom custom )
    {
        decodeBinary( custom.encodeBinary() );
    }

    /**
     * Each field that is still null is logged by name before it is appended, which points to the
     * setter that was not called.
     */
    public LLRPBitList encodeBinarySpecific()
    {
        LLRPBitList encodedMotoFilterCapabilities = new LLRPBitList();

        if (vendorIdentifier == null)
        {
            LOGGER.warn(" vendorIdentifier not set");

        }
        encodedMotoFilterCapabilities
                .append(vendorIdentifier.encodeBinary());

        if (parameterSubtype == null)
        {
            LOGGER.warn(" parameterSubtype not set");

        }
        encodedMotoFilterCapabilities
                .append(parameterSubtype.encodeBinary());
        
        
        if (version == null)
        {
            LOGGER.warn(" version not set");

        }
        encodedMotoFilterCapabilities
                .append(version.encodeBinary());

        if (canFilterTagsBasedOnRSSI == null)
        {
            LOGGER.warn(" canFilterTagsBasedOnRSSI not set");

        }
        encodedMotoFilterCapabilities
                .append(canFilterTagsBasedOnRSSI.encodeBinary());
                   
           
        if (canFilterTagsBasedOnTimeOfDay == null)
        {
            LOGGER.warn(" canFilterTagsBasedOnTimeOfDay not set");

        }
        encodedMotoFilterCapabilities
                .append(canFilterTagsBasedOnTimeOfDay.encodeBinary());
                              
        if (canFilterTagsBasedOnUTCTimeStamp == null)
        {
            LOGGER.warn(" canFilterTagsBasedOnUTCTimeStamp not set");

        }
        encodedMotoFilterCapabilities
                .append(canFilterTagsBasedOnUTCTimeStamp.encodeBinary());
         
         
        if (canFilterTagsBasedOnTagList == null)
        {
            LOGGER.warn(" canFilterTagsBasedOnTagList not set");

        }
        encodedMotoFilterCapabilities
                .append(canFilterTagsBasedOnTagList.encodeBinary());
         
        // With one-bit flags, the four flags and these four reserved bits together fill one byte.
        encodedMotoFilterCapabilities.append(reserved0.encodeBinary());
        
        return encodedMotoFilterCapabilities;

    }

    protected void decodeBinarySpecific(LLRPBitList binaryRepresentation)
    {
        // The input must begin at the vendor identifier, and every later position is the previous
        // one plus that field's width; with 32-bit integers the version starts at bit 64 and the
        // RSSI flag at bit 96.
        int posVendorIdentifier = 0;
        vendorIdentifier = new UnsignedInteger(binaryRepresentation.subList(posVendorIdentifier,
                UnsignedInteger.length()));
        int posParameterSubtype = posVendorIdentifier + UnsignedInteger.length();
        parameterSubtype = new UnsignedInteger(binaryRepresentation.subList(posParameterSubtype,
                UnsignedInteger.length()));
        int posVersion = posParameterSubtype + UnsignedInteger.length();
        version = new UnsignedInteger(binaryRepresentation.subList(posVersion,
                UnsignedInteger.length()));
        int posCanFilterTagsBasedOnRSSI = posVersion + UnsignedInteger.length();
        canFilterTagsBasedOnRSSI = new Bit(binaryRepresentation.subList(posCanFilterTagsBasedOnRSSI,
                Bit.length()));
        int posCanFilterTagsBasedOnTimeOfDay = posCanFilterTagsBasedOnRSSI + Bit.length();
        canFilterTagsBasedOnTimeOfDay = new Bit(binaryRepresentation.subList(posCanFilterTagsBasedOnTimeOfDay,
                Bit.length()));
        int posCanFilterTagsBasedOnUTCTimeStamp = posCanFilterTagsBasedOnTimeOfDay + Bit.length();
        canFilterTagsBasedOnUTCTimeStamp = new Bit(binaryRepresentation.subList(posCanFilterTagsBasedOnUTCTimeStamp,
                Bit.length()));
        int posCanFilterTagsBasedOnTagList = posCanFilterTagsBasedOnUTCTimeStamp + Bit.length();
        canFilterTagsBasedOnTagList = new Bit(binaryRepresentation.subList(posCanFilterTagsBasedOnTagList,
                Bit.length()));
        int posReserved0 = posCanFilterTagsBasedOnTagList + Bit.length();
        
        
    }
    
    
    /**
     * Replaces the value written by the next encode; a later decode overwrites it from the bits.
     */
    public void setVersion(UnsignedInteger version)
    {
        this.version = version;
    }
   
    
    
    public void setCanFilterTagsBasedOnRSSI(Bit canFilterTagsBasedOnRSSI)
    {
        this.canFilterTagsBasedOnRSSI = canFilterTagsBasedOnRSSI;
    }
   
    
    
    public void setCanFilterTagsBasedOnTimeOfDay(Bit canFilterTagsBasedOnTimeOfDay)
    {
        this.canFilterTagsBasedOnTimeOfDay = canFilterTagsBasedOnTimeOfDay;
    }
   
    
    
    public void setCanFilterTagsBasedOnUTCTimeStamp(Bit canFilterTagsBasedOnUTCTimeStamp)
    {
        this.canFilterTagsBasedOnUTCTimeStamp = canFilterTagsBasedOnUTCTimeStamp;
    }
   
    
    
    public void setCanFilterTagsBasedOnTagList(Bit canFilterTagsBasedOnTagList)
    {
        this.canFilterTagsBasedOnTagList = canFilterTagsBasedOnTagList;
    }
   
    
    
    
    
    /**
     * On an instance built with the no-argument constructor this stays null until setVersion is
     * called; after decoding it holds the bits read at posVersion.
     */
    public UnsignedInteger getVersion()
    {
        return this.version;
    }
   
    
    
    /**
     * The flag getters return the Bit decoded at that flag's position, or whatever the matching
     * setter stored, and null if neither has happened.
     */
    public Bit getCanFilterTagsBasedOnRSSI()
    {
        return this.canFilterTagsBasedOnRSSI;
    }
   
    
    
    public Bit getCanFilterTagsBasedOnTimeOfDay()
    {
        return this.canFilterTagsBasedOnTimeOfDay;
    }
   
    
    
    public Bit getCanFilterTagsBasedOnUTCTimeStamp()
    {
        return this.canFilterTagsBasedOnUTCTimeStamp;
    }
   
    
    
    public Bit getCanFilterTagsBasedOnTagList()
    {
        return this.canFilterTagsBasedOnTagList;
    }
   
    
    
    public static java.lang.Integer length()
    {
        int length = 0;
        return length;
    }

    public String getName()
    {
        return "$parameter.Name";
    }
}
