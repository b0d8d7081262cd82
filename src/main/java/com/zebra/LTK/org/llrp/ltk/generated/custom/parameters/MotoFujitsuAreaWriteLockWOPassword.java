/*
 * Models a custom LLRP parameter with vendor identifier 161 and subtype 483 that holds an
 * opSpecID, an areaGroupPointer and one length-prefixed UnsignedShortArray_HEX action array, and
 * converts it to and from an LLRPBitList. Its layout matches the subtype 481 parameter minus the
 * mask array and areaGroupPassword, and ends with the same 32 reserved bits. Callers fill it
 * through the setters before encodeBinarySpecific, or construct it from bits or another Custom to
 * decode. The encode and decode methods must keep the same field order.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.BitList;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedByte;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShortArray_HEX;

public class MotoFujitsuAreaWriteLockWOPassword extends Custom {
	
	@Override
	public String getName() {
		return "$parameter.Name";
	}
	
	//custom Motorola parameter reference;
	//	VendorIdentifier:  161
	//	parameterSubtype:  483
	
	public static final int PARAMETER_SUBTYPE = 483;
    
    
    private static final Logger LOGGER = Logger.getLogger(MotoFujitsuAreaWriteLockWOPassword.class);
    
    protected UnsignedShort opSpecID;
    protected UnsignedByte areaGroupPointer;
    protected UnsignedShortArray_HEX areaWriteLockWOPasswordAction;
    
	/**
	 * No setter changes these 32 bits; encodeBinarySpecific appends them last and
	 * decodeBinarySpecific only skips them.
	 */
	private BitList reserved0 = new BitList(32);
    
    
    /**
     * Presets the header that encodeBinarySpecific emits first; 483 has to stay equal to
     * PARAMETER_SUBTYPE.
     */
    public MotoFujitsuAreaWriteLockWOPassword(){
    	super();
    	vendorIdentifier = new UnsignedInteger(161);
    	parameterSubtype = new UnsignedInteger(483);
    }


	/**
	 * Round-trips the given Custom through encodeBinary and decodeBinary, so its payload must
	 * already have this layout.
	 */
	public MotoFujitsuAreaWriteLockWOPassword(Custom par) {
   		this.decodeBinary(par.encodeBinary());
   	}
    
    public MotoFujitsuAreaWriteLockWOPassword(LLRPBitList list) {
        this.decodeBinary(list);
    } 
    
    
    /**
     * {@inheritDoc}
     */
    @Override
    public LLRPBitList encodeBinarySpecific() {
        LLRPBitList resultBits = new LLRPBitList();

    	// Each null check only logs a warning; the append after it is not skipped.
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
        if (this.areaGroupPointer == null) {
            LOGGER
                    .warn(" areaGroupPointer not set");
        }
        resultBits.append(this.areaGroupPointer.encodeBinary());
        if (this.areaWriteLockWOPasswordAction == null) {
            LOGGER
                    .warn(" areaWriteLockWOPasswordAction not set");
        }
        // The array's encoding carries its own element count, which decodeBinarySpecific reads
        // back to size the array.
        resultBits.append(this.areaWriteLockWOPasswordAction.encodeBinary());
        
        resultBits.append(this.reserved0.encodeBinary());
                
        
        return resultBits;
    }



	/***
	 * {@inheritDoc}
	 */
    @Override
    protected void decodeBinarySpecific(LLRPBitList list) {
    	// Reads the fields at a running bit offset in the same order encodeBinarySpecific writes
    	// them; each subList call takes a start and a length.
    	int offset = 0;            
            this.vendorIdentifier = new UnsignedInteger(list.subList(offset, UnsignedInteger.length()));
            offset+=UnsignedInteger.length();
            
            this.parameterSubtype = new UnsignedInteger(list.subList(offset, UnsignedInteger.length()));
            offset+=UnsignedInteger.length();
            
            this.opSpecID = new UnsignedShort(list.subList(offset, UnsignedShort.length()));
            offset+=UnsignedShort.length();
            this.areaGroupPointer = new UnsignedByte(list.subList(offset, UnsignedByte.length()));
            offset+=UnsignedByte.length();
            // The action array's width comes from its leading 16-bit element count.
            int fieldCount = new UnsignedShort(list.subList(offset, UnsignedShort.length())).toShort() & 0xFFFF;
            // This is the same width rule as in the subtype 481 parameter, written in the other
            // order: with 5 elements the width is 16 × 5 + 16 = 96 bits. The & 0xFFFF above keeps
            // a count such as 0xFFFF from turning negative.
            int tempLength = (UnsignedShort.length() * fieldCount) + UnsignedShort.length();
            // The sublist starts at the count, so the array is handed its own prefix along with
            // the elements.
            this.areaWriteLockWOPasswordAction = new UnsignedShortArray_HEX(list.subList(offset, tempLength));
            offset+=tempLength;
            // Moves past the 32 trailing reserved bits without reading them.
            offset=offset + reserved0.length();      
        
    }    
    
    /**
     * @param opSpecID the opSpecID to set
     */
    public void setOpSpecID(UnsignedShort opSpecID) {
        this.opSpecID = opSpecID;
    }
        

    /**
     * @param areaGroupPointer the areaGroupPointer to set
     */
    public void setAreaGroupPointer(UnsignedByte areaGroupPointer) {
        this.areaGroupPointer = areaGroupPointer;
    }
        

    /**
     * @param areaWriteLockWOPasswordAction the areaWriteLockWOPasswordAction to set
     */
    public void setAreaWriteLockWOPasswordAction(UnsignedShortArray_HEX areaWriteLockWOPasswordAction) {
        this.areaWriteLockWOPasswordAction = areaWriteLockWOPasswordAction;
    }
        


    /**
     * opSpecID
     * @return opSpecID
     */
    public UnsignedShort getOpSpecID() {
        return this.opSpecID;
    }
        

    /**
     * areaGroupPointer
     * @return areaGroupPointer
     */
    public UnsignedByte getAreaGroupPointer() {
        return this.areaGroupPointer;
    }
        

    /**
     * areaWriteLockWOPasswordAction
     * @return areaWriteLockWOPasswordAction
     */
    public UnsignedShortArray_HEX getAreaWriteLockWOPasswordAction() {
        return this.areaWriteLockWOPasswordAction;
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
