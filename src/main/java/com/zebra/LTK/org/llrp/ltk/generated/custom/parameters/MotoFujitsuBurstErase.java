/*
 * Encodes and decodes a custom LLRP parameter with vendor identifier 161 and subtype 477 holding
 * an opSpecID, an UnsignedInteger accessPassword, the TwoBitField mB, a wordPointer and a
 * wordCount. Unlike the area-lock parameters it has no variable-length array, so every field sits
 * at a fixed position. Its six reserved bits sit between mB and wordPointer rather than at the
 * end. Values are set through the setters before encodeBinarySpecific, or filled by decoding bits
 * or another Custom, and both paths must keep the same order.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.BitList;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.TwoBitField;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedByte;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;

public class MotoFujitsuBurstErase extends Custom {
	
	@Override
	public String getName() {
		return "$parameter.Name";
	}
	
	//custom Motorola parameter reference;
	//	VendorIdentifier:  161
	//	parameterSubtype:  477
	
	public static final int PARAMETER_SUBTYPE = 477;
    
    
    private static final Logger LOGGER = Logger.getLogger(MotoFujitsuBurstErase.class);
    
    protected UnsignedShort opSpecID;
    protected UnsignedInteger accessPassword;
    protected TwoBitField mB;
    protected UnsignedShort wordPointer;
    protected UnsignedByte wordCount;
    
	/**
	 * These six padding bits are written right after mB and skipped on decode before wordPointer
	 * is read; no setter changes them.
	 */
	private BitList reserved0 = new BitList(6);

    
    /**
     * Presets the header written first by encodeBinarySpecific; 477 has to stay equal to
     * PARAMETER_SUBTYPE.
     */
    public MotoFujitsuBurstErase(){
    	super();
    	vendorIdentifier = new UnsignedInteger(161);
    	parameterSubtype = new UnsignedInteger(477);
    }

    public MotoFujitsuBurstErase(LLRPBitList list) {
        this.decodeBinary(list);
    } 


	/**
	 * Copies another Custom by encoding it and decoding the bits here, so its payload must match
	 * this fixed layout.
	 */
	public MotoFujitsuBurstErase(Custom par) {
   		this.decodeBinary(par.encodeBinary());
   	}
    
    /**
     * {@inheritDoc}
     */
    @Override
    public LLRPBitList encodeBinarySpecific() {
        LLRPBitList resultBits = new LLRPBitList();

    	// Null values are only logged; each append still follows.
    	if (vendorIdentifier == null)
		{
			LOGGER.warn(" vendorIdentifier not set");
		}
		resultBits.append(vendorIdentifier.encodeBinary());
		
		
		if (parameterSubtype == null)
		{
			LOGGER.warn(" parameterSubtype not set");
		}
		resultBits.append(parameterSubtype.encodeBinary());

        if (this.opSpecID == null) {
            LOGGER
                    .warn(" opSpecID not set");
        }
        resultBits.append(this.opSpecID.encodeBinary());
        if (this.accessPassword == null) {
            LOGGER
                    .warn(" accessPassword not set");
        }
        resultBits.append(this.accessPassword.encodeBinary());
        if (this.mB == null) {
            LOGGER
                    .warn(" mB not set");
        }
        resultBits.append(this.mB.encodeBinary());
        
        // The reserved bits sit mid-parameter, so wordPointer and wordCount come after them;
        // moving this append would shift every later field relative to decodeBinarySpecific.
        resultBits.append(this.reserved0.encodeBinary());
                
        if (this.wordPointer == null) {
            LOGGER
                    .warn(" wordPointer not set");
        }
        resultBits.append(this.wordPointer.encodeBinary());
        if (this.wordCount == null) {
            LOGGER
                    .warn(" wordCount not set");
        }
        resultBits.append(this.wordCount.encodeBinary());
                
        
        return resultBits;
    }



	/***
	 * {@inheritDoc}
	 */
    @Override
    protected void decodeBinarySpecific(LLRPBitList list) {
    	// Reads fields at a running bit offset in the order encodeBinarySpecific writes them; each
    	// subList call takes a start and a length.
    	int offset = 0;            
            this.vendorIdentifier = new UnsignedInteger(list.subList(offset, UnsignedInteger.length()));
            offset+=UnsignedInteger.length();
            
            this.parameterSubtype = new UnsignedInteger(list.subList(offset, UnsignedInteger.length()));
            offset+=UnsignedInteger.length();
            
            this.opSpecID = new UnsignedShort(list.subList(offset, UnsignedShort.length()));
            offset+=UnsignedShort.length();
            this.accessPassword = new UnsignedInteger(list.subList(offset, UnsignedInteger.length()));
            offset+=UnsignedInteger.length();
            this.mB = new TwoBitField(list.subList(offset, TwoBitField.length()));
            offset+=TwoBitField.length();
            // Skips the six reserved bits between mB and wordPointer. Without this step
            // wordPointer would be read six bits early and would include the padding.
            offset=offset + reserved0.length();      
            this.wordPointer = new UnsignedShort(list.subList(offset, UnsignedShort.length()));
            offset+=UnsignedShort.length();
            // wordCount is the last field; no reserved bits follow it, unlike the area-lock
            // parameters.
            this.wordCount = new UnsignedByte(list.subList(offset, UnsignedByte.length()));
            offset+=UnsignedByte.length();
            
        
    }    
    
    /**
     * @param opSpecID the opSpecID to set
     */
    public void setOpSpecID(UnsignedShort opSpecID) {
        this.opSpecID = opSpecID;
    }
        

    /**
     * @param accessPassword the accessPassword to set
     */
    public void setAccessPassword(UnsignedInteger accessPassword) {
        this.accessPassword = accessPassword;
    }
        

    /**
     * @param mB the mB to set
     */
    public void setMB(TwoBitField mB) {
        this.mB = mB;
    }
        

    /**
     * @param wordPointer the wordPointer to set
     */
    public void setWordPointer(UnsignedShort wordPointer) {
        this.wordPointer = wordPointer;
    }
        

    /**
     * @param wordCount the wordCount to set
     */
    public void setWordCount(UnsignedByte wordCount) {
        this.wordCount = wordCount;
    }
        


    /**
     * opSpecID
     * @return opSpecID
     */
    public UnsignedShort getOpSpecID() {
        return this.opSpecID;
    }
        

    /**
     * accessPassword
     * @return accessPassword
     */
    public UnsignedInteger getAccessPassword() {
        return this.accessPassword;
    }
        

    /**
     * mB
     * @return mB
     */
    public TwoBitField getMB() {
        return this.mB;
    }
        

    /**
     * wordPointer
     * @return wordPointer
     */
    public UnsignedShort getWordPointer() {
        return this.wordPointer;
    }
        

    /**
     * wordCount
     * @return wordCount
     */
    public UnsignedByte getWordCount() {
        return this.wordCount;
    }
        

    /**
     * returns the length of the binary encoded object.
     * 
     * @return length of object in Bits.
     */
    public static Integer length() {
        return 0;
    }
		
}
