/*
 * Builds and parses the body of the vendor-specific reply to the radio configuration update, which
 * holds a single LLRPStatus parameter. Encoding writes vendor identifier 161, subtype 13 and the
 * status. Decoding skips the vendor identifier and keeps the subtype it reads. It then inspects
 * the parameter header to learn its type and bit length, and rejects anything other than an
 * LLRPStatus with MissingParameterException. The status stays null after the no-argument
 * constructor until setLLRPStatus is called.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.messages;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.exceptions.InvalidLLRPMessageException;
import com.zebra.LTK.org.llrp.ltk.exceptions.MissingParameterException;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.LLRPStatus;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.LLRPMessage;
import com.zebra.LTK.org.llrp.ltk.types.SignedByte;
import com.zebra.LTK.org.llrp.ltk.types.SignedShort;
import com.zebra.LTK.org.llrp.ltk.types.UTF8String;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedByte;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;

public class MOTO_UPDATE_RADIO_CONFIG_RESPONSE extends LLRPMessage
{
	/**
	 * The empty name means no further response message is paired with this reply.
	 */
	public static final String RESPONSETYPE = "";
	public static final UTF8String vendor = new UTF8String("moto");
	public static final UnsignedByte subtype = new UnsignedByte((new Integer(13)).byteValue()); 
	public static final UnsignedInteger vendorIdentifier = new UnsignedInteger(161);
	
    /**
     * Filled only by decoding; null on an instance built with the no-argument constructor.
     */
    private SignedByte messageSubtype;
    private static final Logger LOGGER = Logger.getLogger(MOTO_UPDATE_RADIO_CONFIG_RESPONSE.class); 

    private LLRPStatus lLRPStatus;
    
    public MOTO_UPDATE_RADIO_CONFIG_RESPONSE()
    {
		super();
	
    }

    
    public MOTO_UPDATE_RADIO_CONFIG_RESPONSE(LLRPBitList list) throws InvalidLLRPMessageException
    {
    	super();
    	byte[] array = list.toByteArray();
    	decodeBinary(array);  
    }


    public MOTO_UPDATE_RADIO_CONFIG_RESPONSE(byte[] array) throws InvalidLLRPMessageException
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
    	list.append(MOTO_UPDATE_RADIO_CONFIG_RESPONSE.subtype.encodeBinary());
        // lLRPStatus must be set before encoding, otherwise this call throws NullPointerException.
        list.append(lLRPStatus.encodeBinary());

    	return list;
    }

    public void decodeBinarySpecific(LLRPBitList bitList)
    {
    
    	int offset=0;
    	//skip vendor identifier and decode subtype
    	offset += UnsignedInteger.length();
    	// Signed read of an unsigned-encoded subtype; for 13 the bits match either way.
    	messageSubtype = new SignedByte(bitList.subList(new Integer (offset), new Integer(SignedByte.length())));
        offset += messageSubtype.length();
        
        // the first bit tells a TV-encoded parameter from a TLV-encoded one
        SignedShort elemType;
        int elemLen;
        // When the flag bit is set, a TV header keeps the type in the 7 bits right after the flag.
        if (bitList.get(offset))
        {
            elemType = new SignedShort(bitList.subList(new Integer (offset+1),
                    new Integer(7)));
        }
        else
        {
            // In a TLV header the type sits in the 10 bits after 6 leading bits, and the length
            // field starts 16 bits into the header.
            elemType = new SignedShort(bitList.subList(new Integer(offset+6),
                    new Integer(10)));
        }
        UnsignedShort shortLength = new UnsignedShort(bitList.subList(
                new Integer(offset+16),
                new Integer(UnsignedShort.length())));
        // The TLV length counts bytes, so it is scaled to bits; a length field of 8 gives 64 bits.
        elemLen = 8 * shortLength.toShort();
        // A TV parameter has no length field, so the 16 bits read above are discarded and the
        // fixed LLRPStatus length is used instead.
        if (bitList.get(offset))
        {
            elemLen = LLRPStatus.length();
        } 
		// Any other parameter type, TV or TLV, aborts decoding with this exception before a status
		// is built.
		if (!elemType.equals(LLRPStatus.TYPENUM))
		{
			throw new MissingParameterException("parameter expected: LLRPStatus but recieved "+elemType);
		}

        // The sub-list starts at the parameter header, not after it, so LLRPStatus decodes its own
        // type and length.
        this.lLRPStatus = new LLRPStatus(
                bitList.subList(new Integer(offset),
                        new Integer(elemLen)));
    }

    public void setLLRPStatus(LLRPStatus lLRPStatus) {
        this.lLRPStatus = lLRPStatus;
    }

    public LLRPStatus getLLRPStatus() {
    	return this.lLRPStatus;
    }

    public String getResponseType() {
        return RESPONSETYPE;
    }
    public String getName()
    {
    	return "MOTO_UPDATE_RADIO_CONFIG_RESPONSE";
    }
    
	public SignedShort getTypeNum()
	{
		
		// Shares type number 1023 with the request and the firmware messages; subtype 13 separates
		// this reply.
		return new SignedShort(1023) ;
	} 
    public SignedByte getMessageSubtype()
    {
                return messageSubtype;
    }
}
