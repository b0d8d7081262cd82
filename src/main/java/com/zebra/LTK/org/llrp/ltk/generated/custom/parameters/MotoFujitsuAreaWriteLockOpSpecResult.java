/*
 * Carries a MotoFujitsuOpSpecResultType result and an opSpecID as a custom LLRP parameter with
 * vendor identifier 161 and subtype 482, and converts it to and from an LLRPBitList. Objects are
 * either built empty and filled with setResult and setOpSpecID before encodeBinarySpecific, or
 * decoded from bits or from another Custom. Encoding and decoding share one field order (vendor
 * identifier, subtype, result, opSpecID) with no reserved bits, so the two methods must change
 * together.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.custom.enumerations.MotoFujitsuOpSpecResultType;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;

public class MotoFujitsuAreaWriteLockOpSpecResult extends Custom {
	
	@Override
	public String getName() {
		return "$parameter.Name";
	}
	
	//custom Motorola parameter reference;
	//	VendorIdentifier:  161
	//	parameterSubtype:  482
	
	public static final int PARAMETER_SUBTYPE = 482;
    
    
    private static final Logger LOGGER = Logger.getLogger(MotoFujitsuAreaWriteLockOpSpecResult.class);
    
    protected MotoFujitsuOpSpecResultType result;
    protected UnsignedShort opSpecID;
    
    
    /**
     * Sets the header values that encodeBinarySpecific writes first; 482 has to match
     * PARAMETER_SUBTYPE.
     */
    public MotoFujitsuAreaWriteLockOpSpecResult(){
    	super();
    	vendorIdentifier = new UnsignedInteger(161);
    	parameterSubtype = new UnsignedInteger(482);
    }

    public MotoFujitsuAreaWriteLockOpSpecResult(LLRPBitList list) {
        this.decodeBinary(list);
    } 


	/**
	 * Re-encodes the given Custom and decodes those bits here, so its payload must follow this
	 * parameter's layout.
	 */
	public MotoFujitsuAreaWriteLockOpSpecResult(Custom par) {
   		this.decodeBinary(par.encodeBinary());
   	}
    
    
    /**
     * {@inheritDoc}
     */
    @Override
    public LLRPBitList encodeBinarySpecific() {
        LLRPBitList resultBits = new LLRPBitList();

    	// Missing values are only logged; each append below still runs.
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
        // result is written before opSpecID, the same order decodeBinarySpecific uses when reading
        // them back.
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
    	// Walks the list from bit 0 with a running offset. The result takes
    	// MotoFujitsuOpSpecResultType.length() bits, so where opSpecID is read depends on that
    	// width.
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
