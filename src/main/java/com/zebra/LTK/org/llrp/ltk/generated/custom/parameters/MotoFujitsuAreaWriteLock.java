/*
 * Holds one custom LLRP parameter with vendor identifier 161 and subtype 481, and converts it to
 * and from an LLRPBitList. A caller either builds it with the default constructor and fills it
 * through the setters before calling encodeBinarySpecific, or creates it from bits (directly, or
 * by re-encoding another Custom), which fills every field through the inherited decodeBinary. Both
 * paths walk one fixed order: vendor identifier, subtype, opSpecID, areaGroupPointer, two
 * length-prefixed UnsignedShortArray_HEX arrays, areaGroupPassword, then 32 reserved bits. A
 * change to either method must be mirrored in the other.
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

public class MotoFujitsuAreaWriteLock extends Custom {
	
	@Override
	public String getName() {
		return "$parameter.Name";
	}
	
	//custom Motorola parameter reference;
	//	VendorIdentifier:  161
	//	parameterSubtype:  481
	
	public static final int PARAMETER_SUBTYPE = 481;
    
    
    private static final Logger LOGGER = Logger.getLogger(MotoFujitsuAreaWriteLock.class);
    
    protected UnsignedShort opSpecID;
    protected UnsignedByte areaGroupPointer;
    protected UnsignedShortArray_HEX areaWriteLockMask;
    protected UnsignedShortArray_HEX areaWriteLockAction;
    protected UnsignedInteger areaGroupPassword;
    
	/**
	 * No setter touches these 32 bits. encodeBinarySpecific appends them after areaGroupPassword,
	 * and decodeBinarySpecific only steps the offset past them, so nothing read from the input is
	 * kept here.
	 */
	private BitList reserved0 = new BitList(32);

    
    /**
     * Stamps the two header values that encodeBinarySpecific writes first; the 481 here has to
     * stay equal to PARAMETER_SUBTYPE.
     */
    public MotoFujitsuAreaWriteLock(){
    	super();
    	vendorIdentifier = new UnsignedInteger(161);
    	parameterSubtype = new UnsignedInteger(481);
    }


	/**
	 * Copies another Custom by encoding it to bits and decoding those bits into this object, so
	 * the source's payload must follow this parameter's field layout or the fields will be read
	 * from the wrong positions.
	 */
	public MotoFujitsuAreaWriteLock(Custom par) {
   		this.decodeBinary(par.encodeBinary());
   	}
    
    /**
     * Fills every field from the given bits through the inherited decodeBinary rather than through
     * the setters.
     */
    public MotoFujitsuAreaWriteLock(LLRPBitList list) {
        this.decodeBinary(list);
    } 
    
    
    /**
     * {@inheritDoc}
     */
    @Override
    public LLRPBitList encodeBinarySpecific() {
        LLRPBitList resultBits = new LLRPBitList();

    	// A missing value is only logged; the append that follows runs either way.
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
        if (this.areaWriteLockMask == null) {
            LOGGER
                    .warn(" areaWriteLockMask not set");
        }
        // Each array goes in with its own encoding, which decodeBinarySpecific reads back starting
        // from a 16-bit element count.
        resultBits.append(this.areaWriteLockMask.encodeBinary());
        if (this.areaWriteLockAction == null) {
            LOGGER
                    .warn(" areaWriteLockAction not set");
        }
        resultBits.append(this.areaWriteLockAction.encodeBinary());
        if (this.areaGroupPassword == null) {
            LOGGER
                    .warn(" areaGroupPassword not set");
        }
        resultBits.append(this.areaGroupPassword.encodeBinary());
        
        // The 32 reserved bits close the parameter, matching the final offset step in
        // decodeBinarySpecific.
        resultBits.append(this.reserved0.encodeBinary());
                
        
        return resultBits;
    }



	/***
	 * {@inheritDoc}
	 */
    @Override
    protected void decodeBinarySpecific(LLRPBitList list) {
    	// Reads every field at a running bit offset, in exactly the order encodeBinarySpecific
    	// writes them; each subList call takes a start and a length, and offset then advances by
    	// that same length.
    	int offset = 0;            
            this.vendorIdentifier = new UnsignedInteger(list.subList(offset, UnsignedInteger.length()));
            offset+=UnsignedInteger.length();
            
            this.parameterSubtype = new UnsignedInteger(list.subList(offset, UnsignedInteger.length()));
            offset+=UnsignedInteger.length();
            
            this.opSpecID = new UnsignedShort(list.subList(offset, UnsignedShort.length()));
            offset+=UnsignedShort.length();
            this.areaGroupPointer = new UnsignedByte(list.subList(offset, UnsignedByte.length()));
            offset+=UnsignedByte.length();
            // The mask and action sublists are sized from the 16-bit element count that
            // precedes each array in the data.
            int fieldCount = new UnsignedShort(list.subList(offset, UnsignedShort.length())).toShort() & 0xFFFF;
            // The width covers the count itself plus one UnsignedShort per element: a count of 3
            // gives 16 + 3 × 16 = 64 bits, and a count of 0 still takes 16 bits. The & 0xFFFF
            // above turns a signed short such as -1 back into 65535.
            int tempLength = UnsignedShort.length() + fieldCount * UnsignedShort.length();
            // The sublist starts at the count, not after it, so the array receives its own length
            // prefix together with the elements.
            this.areaWriteLockMask = new UnsignedShortArray_HEX(list.subList(offset, tempLength));
            offset+=tempLength;
            // The action array is sized the same way, with its count read at the offset just past
            // the mask array.
            fieldCount = new UnsignedShort(list.subList(offset, UnsignedShort.length())).toShort() & 0xFFFF;
            tempLength = UnsignedShort.length() + fieldCount * UnsignedShort.length();
            this.areaWriteLockAction = new UnsignedShortArray_HEX(list.subList(offset, tempLength));
            offset+=tempLength;
            this.areaGroupPassword = new UnsignedInteger(list.subList(offset, UnsignedInteger.length()));
            offset+=UnsignedInteger.length();
            // Steps over the 32 reserved bits without reading them.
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
     * @param areaWriteLockMask the areaWriteLockMask to set
     */
    public void setAreaWriteLockMask(UnsignedShortArray_HEX areaWriteLockMask) {
        this.areaWriteLockMask = areaWriteLockMask;
    }
        

    /**
     * @param areaWriteLockAction the areaWriteLockAction to set
     */
    public void setAreaWriteLockAction(UnsignedShortArray_HEX areaWriteLockAction) {
        this.areaWriteLockAction = areaWriteLockAction;
    }
        

    /**
     * @param areaGroupPassword the areaGroupPassword to set
     */
    public void setAreaGroupPassword(UnsignedInteger areaGroupPassword) {
        this.areaGroupPassword = areaGroupPassword;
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
     * areaWriteLockMask
     * @return areaWriteLockMask
     */
    public UnsignedShortArray_HEX getAreaWriteLockMask() {
        return this.areaWriteLockMask;
    }
        

    /**
     * areaWriteLockAction
     * @return areaWriteLockAction
     */
    public UnsignedShortArray_HEX getAreaWriteLockAction() {
        return this.areaWriteLockAction;
    }
        

    /**
     * areaGroupPassword
     * @return areaGroupPassword
     */
    public UnsignedInteger getAreaGroupPassword() {
        return this.areaGroupPassword;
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
