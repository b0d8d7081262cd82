/*
 * Represents a custom LLRP parameter that groups antenna map tables, transition slope tables and
 * three optional single parameters, and converts the group to and from an LLRPBitList. After the
 * vendor identifier and subtype, encodeBinarySpecific appends every MotoAntennaMapTable, then
 * every MotoTransitionSlopeTable, then whichever of MotoTimeWindowSizeParams, MotoTimeLimitParams
 * and MotoReaderTypeParams are non-null, in that order. decodeBinarySpecific walks the bits with a
 * running offset and reads each nested parameter's header to learn its length before handing that
 * slice to the matching class's constructor. The setters can replace the lists, and the add
 * methods can grow them, recreating a list that was set to null.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.SignedShort;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;

import java.util.LinkedList;
import java.util.List;

/**
 * An implementation of the LLRP parameter MotoMLTAlgorithmConfiguration.
 * 
 */
public class MotoMLTAlgorithmConfiguration extends Custom {

	public static final int PARAMETER_SUBTYPE = 905;
    private static final Logger LOGGER = Logger
            .getLogger(MotoMLTAlgorithmConfiguration.class);
    
    /**
     * Both lists start empty, so an instance with no entries encodes no table parameters; the
     * three single parameters default to null and are encoded only when present.
     */
    private  List<MotoAntennaMapTable> motoAntennaMapTableList = new LinkedList<MotoAntennaMapTable>();  
    private  List<MotoTransitionSlopeTable> motoTransitionSlopeTableList = new LinkedList<MotoTransitionSlopeTable>(); 
    private  MotoTimeWindowSizeParams motoTimeWindowSizeParams;  
    private  MotoTimeLimitParams motoTimeLimitParams;  
    private  MotoReaderTypeParams motoReaderTypeParams;  

    /**
     * Constructor.
     */
    public MotoMLTAlgorithmConfiguration() {
        super();
        // Presets the vendor identifier and PARAMETER_SUBTYPE for encoding; the nested parameters
        // start as empty lists and nulls.
        this.vendorIdentifier = new UnsignedInteger(0xa1);
        this.parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);
    }

    /**
     * Builds a typed copy of a generic Custom by encoding it and decoding those bits.
     */
    public MotoMLTAlgorithmConfiguration(Custom custom) {
        decodeBinary(custom.encodeBinary());
    }

    public MotoMLTAlgorithmConfiguration(LLRPBitList binary) {
        decodeBinary(binary);
    }

    @Override
    public LLRPBitList encodeBinarySpecific() {
        LLRPBitList resultBits = new LLRPBitList();

        if(this.vendorIdentifier == null)
        {
            LOGGER.warn(" vendorIdentifier not set");
        }
        resultBits.append(this.vendorIdentifier.encodeBinary());

        if(this.parameterSubtype == null)
        {
            LOGGER.warn(" parameterSubtype not set");
        }
        resultBits.append(this.parameterSubtype.encodeBinary());
        
        // The null check only logs, and the loop still iterates the list, so a list set to null
        // through its setter must be replaced before encoding; each element appends its own
        // encoded bits.
        if(this.motoAntennaMapTableList == null)
        {
            LOGGER.info(" motoAntennaMapTableList not set");
        } 
        for (MotoAntennaMapTable i : this.motoAntennaMapTableList){
        	resultBits.append(i.encodeBinary());
        }   
        if(this.motoTransitionSlopeTableList == null)
        {
            LOGGER.info(" motoTransitionSlopeTableList not set");
        } 
        for (MotoTransitionSlopeTable i : this.motoTransitionSlopeTableList){
        	resultBits.append(i.encodeBinary());
        }
        
        // Optional parameters are appended only when non-null, so an absent one contributes no
        // bits.
        if(this.motoTimeWindowSizeParams != null)
        {
            LOGGER.info(" motoTimeWindowSizeParams not set");
            resultBits.append(this.motoTimeWindowSizeParams.encodeBinary());
        }   
        
        if(this.motoTimeLimitParams != null)
        {
            LOGGER.info(" motoTimeLimitParams not set");
            resultBits.append(this.motoTimeLimitParams.encodeBinary());
        }   
        
        if(this.motoReaderTypeParams != null)
        {        	
            LOGGER.info(" motoReaderTypeParams not set");
            resultBits.append(this.motoReaderTypeParams.encodeBinary());
            
        }     
        return resultBits;
    };

    @Override
    protected void decodeBinarySpecific(LLRPBitList binary) {
        // read/write pointer
        int offset = 0;
        // parlen holds the bit length of the nested parameter being read and is used both to slice
        // it out and to advance offset.
        int parlen;
        
        // Parse all the fields
        
        this.vendorIdentifier = new UnsignedInteger(
                binary.subList(new Integer(offset),
                        new Integer(UnsignedInteger.length())));

        offset += UnsignedInteger.length();
                
        this.parameterSubtype = new UnsignedInteger(
                binary.subList(new Integer(offset),
                        new Integer(UnsignedInteger.length())));

        // After both header fields, offset equals twice UnsignedInteger.length(), which is where
        // the nested parameters begin.
        offset += UnsignedInteger.length();

        // Reads TLV headers: bits 6 to 15 after offset hold the type, and bits 16 to 31 hold the
        // length in bytes, which is multiplied by 8 to get bits; a length field of 12 gives a
        // parlen of 96, so the table takes 96 bits and offset moves past it.
        this.motoAntennaMapTableList = new LinkedList<MotoAntennaMapTable>();
        while(offset < binary.length()){
        	SignedShort type = new SignedShort(binary.subList(
                new Integer(offset +6), new Integer(10)));
        	parlen = (int) new UnsignedShort(binary.subList(new Integer(offset+16),
                    new Integer(16))).toShort() * 8;        	
        	// A zero or negative length would leave offset unchanged or move it backwards, so the
        	// loop could never end; such a length is rejected with IllegalArgumentException.
        	if (parlen <= 0) {
        		throw new IllegalArgumentException("invalid parameter length " + parlen);
        	}
        	this.motoAntennaMapTableList.add(new MotoAntennaMapTable(binary.subList(
                new Integer(offset), new Integer(parlen))));
        	offset += parlen;
        }
        
        // Uses the same header reading as the antenna map loop, creating a
        // MotoTransitionSlopeTable from each slice.
        this.motoTransitionSlopeTableList = new LinkedList<MotoTransitionSlopeTable>();
        while(offset < binary.length()){
        	SignedShort type = new SignedShort(binary.subList(
                new Integer(offset +6), new Integer(10)));
        	parlen = (int) new UnsignedShort(binary.subList(new Integer(offset+16),
                    new Integer(16))).toShort() * 8;        	
        	if (parlen <= 0) {
        		throw new IllegalArgumentException("invalid parameter length " + parlen);
        	}
        	this.motoTransitionSlopeTableList.add(new MotoTransitionSlopeTable(binary.subList(
                new Integer(offset), new Integer(parlen))));
        	offset += parlen;
        }
       
        // The first bit selects the encoding: when it is set, the parameter is TV, with a 7-bit
        // type in bits 1 to 7 and a fixed bit length from the class's length(); otherwise it is
        // TLV, and its length comes from bits 16 to 31 in bytes, multiplied by 8.
        if (offset < binary.length()){
        	SignedShort type;
        	if(binary.get(offset)){
        		type = new SignedShort(binary.subList(
                        new Integer(offset +1), new Integer(7)));
        		parlen = MotoTimeWindowSizeParams.length();
        	} else {
        		type = new SignedShort(binary.subList(
                        new Integer(offset +6), new Integer(10)));
        		parlen = (int) new UnsignedShort(binary.subList(new Integer(offset+16),
                        new Integer(UnsignedShort.length()))).toShort() * 8;
        	}
        	// On a type mismatch the field stays null and offset is not advanced, so the same bits
        	// are offered to the next optional check; window size, then time limit, then reader
        	// type is the only order in which all three are recognised.
        	if (type.equals(MotoTimeWindowSizeParams.TYPENUM)){    	
        		this.motoTimeWindowSizeParams = new MotoTimeWindowSizeParams(binary.subList(
                        new Integer(offset), new Integer(parlen)));
        		offset += parlen;
        	} else {
        		LOGGER.info("parameter "+ this.motoTimeWindowSizeParams+
                                " not set");
        	}
        }
        
        // Same header handling as above, matched against MotoTimeLimitParams.TYPENUM.
        if (offset < binary.length()){
        	SignedShort type;
        	if(binary.get(offset)){
        		type = new SignedShort(binary.subList(
                        new Integer(offset +1), new Integer(7)));
        		parlen = MotoTimeLimitParams.length();
        	} else {
        		type = new SignedShort(binary.subList(
                        new Integer(offset +6), new Integer(10)));
        		parlen = (int) new UnsignedShort(binary.subList(new Integer(offset+16),
                        new Integer(UnsignedShort.length()))).toShort() * 8;
        	}
        	if (type.equals(MotoTimeLimitParams.TYPENUM)){    	
        		this.motoTimeLimitParams = new MotoTimeLimitParams(binary.subList(
                        new Integer(offset), new Integer(parlen)));
        		offset += parlen;
        	} else {
        		LOGGER.info("parameter "+ this.motoTimeLimitParams+
                                " not set");
        	}
        }
        
        // This is the last optional parameter, and any bits left after it are not decoded.
        if (offset < binary.length()){
        	SignedShort type;
        	if(binary.get(offset)){
        		type = new SignedShort(binary.subList(
                        new Integer(offset +1), new Integer(7)));
        		parlen = MotoReaderTypeParams.length().intValue();
        	} else {
        		type = new SignedShort(binary.subList(
                        new Integer(offset +6), new Integer(10)));
        		parlen = (int) new UnsignedShort(binary.subList(new Integer(offset+16),
                        new Integer(UnsignedShort.length()))).toShort() * 8;
        	}
        	if (type.equals(MotoReaderTypeParams.TYPENUM)){    	
        		this.motoReaderTypeParams = new MotoReaderTypeParams(binary.subList(
                        new Integer(offset), new Integer(parlen)));
        		offset += parlen;
        	} else {
        		LOGGER.info("parameter "+ this.motoReaderTypeParams+
                                " not set");
        	}
        }
  
    };
    
        
    
    /**
     * Setters store the given list or object reference without copying it, so later changes made
     * by the caller are seen when encoding.
     */
    public void setMotoAntennaMapTableList(List<MotoAntennaMapTable> motoAntennaMapTableList){
    	this.motoAntennaMapTableList = motoAntennaMapTableList;
    }
    public void setMotoTransitionSlopeTableList(List<MotoTransitionSlopeTable> motoTransitionSlopeTableList){
    	this.motoTransitionSlopeTableList = motoTransitionSlopeTableList;
    }  
    public void setMotoTimeWindowSizeParams(MotoTimeWindowSizeParams motoTimeWindowSizeParams){
    	this.motoTimeWindowSizeParams = motoTimeWindowSizeParams;
    }
    public void setMotoTimeLimitParams(MotoTimeLimitParams motoTimeLimitParams){
    	this.motoTimeLimitParams = motoTimeLimitParams;
    }
    public void setMotoReaderTypeParams(MotoReaderTypeParams motoReaderTypeParams){
    	this.motoReaderTypeParams = motoReaderTypeParams;
    }    
    
    public List<MotoAntennaMapTable> getMotoAntennaMapTableList(){
        return this.motoAntennaMapTableList;
    }
    public List<MotoTransitionSlopeTable> getMotoTransitionSlopeTableList(){
        return this.motoTransitionSlopeTableList;
    }
    public MotoTimeWindowSizeParams  getMotoTimeWindowSizeParams(){
        return this.motoTimeWindowSizeParams;
    }
    public MotoTimeLimitParams getMotoTimeLimitParams(){
        return this.motoTimeLimitParams;
    }
    public MotoReaderTypeParams getMotoReaderTypeParams(){
        return this.motoReaderTypeParams;
    }   
    
    /**
     * Recreates the list when a setter has set it to null, so adding always has a list to append
     * to.
     */
    public void addToMotoAntennaMapTableList(MotoAntennaMapTable motoAntennaMapTable){
        if(this.motoAntennaMapTableList == null)
        {
        	this.motoAntennaMapTableList = new LinkedList<MotoAntennaMapTable>();
        }
        this.motoAntennaMapTableList.add(motoAntennaMapTable);
    }  
    
    public void addToMotoTransitionSlopeTableList(MotoTransitionSlopeTable motoTransitionSlopeTable){
        if(this.motoTransitionSlopeTableList == null)
        {
        	this.motoTransitionSlopeTableList = new LinkedList<MotoTransitionSlopeTable>();
        }
        this.motoTransitionSlopeTableList.add(motoTransitionSlopeTable);
    } 
    
    /**
     * @return dummy value
     */
    public static Integer length() {
    	Integer length = 0;
        return length;
    };

    public String getName() {
        return "$parameter.Name";
    }
}
