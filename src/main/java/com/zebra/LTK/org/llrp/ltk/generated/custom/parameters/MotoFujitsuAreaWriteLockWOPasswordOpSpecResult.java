/*
 * Carries a MotoFujitsuOpSpecResultType result and an opSpecID as a custom LLRP parameter with
 * vendor identifier 161 and subtype 484, and converts it to and from an LLRPBitList. Callers
 * either build it empty and set both fields before encodeBinarySpecific, or decode it from bits or
 * from another Custom. Both methods use the order vendor identifier, subtype, result, opSpecID,
 * with no reserved bits, so neither can change without the other.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.custom.enumerations.MotoFujitsuOpSpecResultType;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;

public class MotoFujitsuAreaWriteLockWOPasswordOpSpecResult extends Custom {
	
	@Override
	public String getName() {
		return "$parameter.Name";
	}
	
	//custom Motorola parameter reference;
	//	VendorIdentifier:  161
	//	parameterSubtype:  484
	
	public static final int PARAMETER_SUBTYPE = 484;
    
    
    private static final Logger LOGGER = Logger.getLogger(MotoFujitsuAreaWriteLockWOPasswordOpSpecResult.class);
    
    protected MotoFujitsuOpSpecResultType result;
    protected UnsignedShort opSpecID;
    
    
    /**
     * Fixes the header values that encodeBinarySpecific writes first; 484 must match
     * PARAMETER_SUBTYPE.
     */
    public MotoFujitsuAreaWriteLockWOPasswordOpSpecResult(){
    	super();
    	vendorIdentifier = new UnsignedInteger(161);
    	parameterSubtype = new UnsignedInteger(484);
    }

    public MotoFujitsuAreaWriteLockWOPasswordOpSpecResult(LLRPBitList list) {
        this.decodeBinary(list);
    } 


	/**
	 * Encodes the given Custom and decodes the result into this object, so the source must carry
	 * this parameter's field layout.
	 */
	public MotoFujitsuAreaWriteLockWOPasswordOpSpecResult(Custom par) {
   		this.decodeBinary(par.encodeBinary());
   	}
    
    
    /**
     * {@inheritDoc}
     */
    @Override
    public LLRPBitList encodeBinarySpecific() {
        LLRPBitList resultBits = new LLRPBitList();

    	// A missing value only produces a warning; the append below it still runs.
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

        if (this.result == null) {
            LOGGER
                    .warn(" result not set");
        }
        // The result goes in before opSpecID, which is the order decodeBinarySpecific expects.
        resultBits.append(this.result.encodeBinary());
        if (this.opSpecID == null) {
            LOGGER
                    .warn(" opSpecID not set");
        }
        resultBits.append(this.opSpecID.encodeBinary());
                
        
        return resultBits;
    }



	/***
	 * {@inheritDoc}
	 */
    @Override
    protected void decodeBinarySpecific(LLRPBitList list) {
    	// Starts at bit 0 and advances the offset by each field's width; opSpecID is read right
    	// after the MotoFujitsuOpSpecResultType.length() bits of result.
    	int offset = 0;            
            this.vendorIdentifier = new UnsignedInteger(list.subList(offset, UnsignedInteger.length()));
            offset+=UnsignedInteger.length();
            
            this.parameterSubtype = new UnsignedInteger(list.subList(offset, UnsignedInteger.length()));
            offset+=UnsignedInteger.length();
            
            this.result = new MotoFujitsuOpSpecResultType(list.subList(offset, MotoFujitsuOpSpecResultType.length()));
            offset+=MotoFujitsuOpSpecResultType.length();
            this.opSpecID = new UnsignedShort(list.subList(offset, UnsignedShort.length()));
            offset+=UnsignedShort.length();
            
        
    }    
    
    /**
     * @param result the result to set
     */
    public void setResult(MotoFujitsuOpSpecResultType result) {
        this.result = result;
    }
        

    /**
     * @param opSpecID the opSpecID to set
     */
    public void setOpSpecID(UnsignedShort opSpecID) {
        this.opSpecID = opSpecID;
    }
        


    /**
     * result
     * @return result
     */
    public MotoFujitsuOpSpecResultType getResult() {
        return this.result;
    }
        

    /**
     * opSpecID
     * @return opSpecID
     */
    public UnsignedShort getOpSpecID() {
        return this.opSpecID;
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
