/*
 * Builds and parses the body of a vendor-specific LLRP message that carries a UTF-8 path to a
 * radio firmware file. encodeBinarySpecific appends vendor identifier 161, subtype 10 and the
 * path, in that order. decodeBinarySpecific walks the same layout, skipping the vendor identifier,
 * storing the read subtype and rebuilding the path from its length prefix. Both decoding
 * constructors delegate to the inherited decodeBinary. The no-argument constructor leaves
 * firmwareFilePath null until its setter is called.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.messages;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.exceptions.InvalidLLRPMessageException;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.LLRPMessage;
import com.zebra.LTK.org.llrp.ltk.types.SignedByte;
import com.zebra.LTK.org.llrp.ltk.types.SignedShort;
import com.zebra.LTK.org.llrp.ltk.types.UTF8String;
import com.zebra.LTK.org.llrp.ltk.types.UTF8String_UTF_8;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedByte;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;

public class MOTO_UPDATE_RADIO_FIRMWARE extends LLRPMessage
{
	public static final String RESPONSETYPE = "MOTO_UPDATE_RADIO_FIRMWARE_RESPONSE";
	public static final UTF8String vendor = new UTF8String("moto");
	/**
	 * Always encoded as 10; a decoded message keeps its own read value in messageSubtype instead
	 * of checking it against this.
	 */
	public static final UnsignedByte subtype = new UnsignedByte((new Integer(10)).byteValue()); 
	public static final UnsignedInteger vendorIdentifier = new UnsignedInteger(161);
	
    /**
     * Null unless this instance was decoded from bits or bytes.
     */
    private SignedByte messageSubtype;
    private static final Logger LOGGER = Logger.getLogger(MOTO_UPDATE_RADIO_FIRMWARE.class); 

    protected UTF8String_UTF_8 firmwareFilePath;
    
    public MOTO_UPDATE_RADIO_FIRMWARE()
    {
		super();
	
    }

    
    public MOTO_UPDATE_RADIO_FIRMWARE(LLRPBitList list) throws InvalidLLRPMessageException
    {
    	super();
    	// Converts to bytes so this constructor reuses the byte-array decoding path.
    	byte[] array = list.toByteArray();
    	decodeBinary(array);  
    }


    public MOTO_UPDATE_RADIO_FIRMWARE(byte[] array) throws InvalidLLRPMessageException
    {
    	super();
    	decodeBinary(array);  
    }

    public LLRPBitList encodeBinarySpecific()
    {
    	//encode LLRPMessageData fields
    	LLRPBitList list = new LLRPBitList();
    	//encode vendor and subtype
    	list.append(vendorIdentifier.encodeBinary());
    	list.append(MOTO_UPDATE_RADIO_FIRMWARE.subtype.encodeBinary());
        // firmwareFilePath has to be set first; encoding with a null path throws
        // NullPointerException.
        list.append(firmwareFilePath.encodeBinary());

    	return list;
    }

    public void decodeBinarySpecific(LLRPBitList bitList)
    {
    
    	int offset=0;
    	//skip vendor identifier and decode subtype
    	offset += UnsignedInteger.length();
    	// Read as signed from an unsigned-encoded byte; subtype 10 has the same bits either way.
    	messageSubtype = new SignedByte(bitList.subList(new Integer (offset), new Integer(SignedByte.length())));
        offset += messageSubtype.length();
        
        // Offset is left on the prefix because UTF8String_UTF_8 parses its own length prefix from
        // the sub-list below.
        short shortLength = ((new UnsignedShort(bitList.subList(new Integer (offset), new Integer(UnsignedShort.length())))).toShort());
        // Prefix bits plus character bits; assuming 8-bit characters and a 16-bit prefix, a prefix
        // of 12 gives 12*8+16 = 112 bits.
        int firmwareFilePathLength = shortLength * UTF8String_UTF_8.length() + UnsignedShort.length();
        this.firmwareFilePath = new UTF8String_UTF_8(bitList.subList(new Integer (offset), new Integer(firmwareFilePathLength)));
        LOGGER.debug("decoding array of type: UTF8String_UTF_8" +  " with " +firmwareFilePathLength + " length");
        // Logs only; the offset is not rounded up to a byte boundary.
        if(firmwareFilePathLength % 8 > 0){LOGGER.info("padding needed for firmwareFilePath ");}
    }

    public void setFirmwareFilePath(UTF8String_UTF_8 firmwareFilePath) {
        this.firmwareFilePath = firmwareFilePath;
    }

    public UTF8String_UTF_8 getFirmwareFilePath() {
    	return this.firmwareFilePath;
    }

    public String getResponseType() {
        return RESPONSETYPE;
    }
    public String getName()
    {
    	return "MOTO_UPDATE_RADIO_FIRMWARE";
    }
    
	public SignedShort getTypeNum()
	{
		
		// Same type number as the other three classes here; subtype 10 marks the firmware request.
		return new SignedShort(1023) ;
	} 
    public SignedByte getMessageSubtype()
    {
                // The value comes from decoding and differs from the static subtype constant in
                // type and origin.
                return messageSubtype;
    }
}
