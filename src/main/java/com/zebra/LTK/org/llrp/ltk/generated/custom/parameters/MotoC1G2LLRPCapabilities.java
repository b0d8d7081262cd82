/*
 * Holds a version and a set of capability flags as vendor custom parameter 161/400. The layout has
 * fixed widths: vendor identifier, subtype, version, seven Bit flags in a set order, then a
 * one-entry reserved BitList, with no count prefix or padding. encodeBinarySpecific and
 * decodeBinarySpecific walk the fields in the same order and must change together. Reordering the
 * setters has no effect, but reordering either method changes the wire layout.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.Bit;
import com.zebra.LTK.org.llrp.ltk.types.BitList;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;

public class MotoC1G2LLRPCapabilities extends Custom  {
  /**
   * Hex 0x0190 is 400, which must equal the subtype written by the no-argument constructor.
   */
  public static final int PARAMETER_SUBTYPE = 0x0190;
  private static final Logger LOGGER = Logger.getLogger(MotoC1G2LLRPCapabilities.class);	
  protected UnsignedInteger version;
  protected Bit canSupportBlockPermalock;
  protected Bit canSupportRecommissioning;
  protected Bit canWriteUMI;
  protected Bit canSupportNXPCustomCommands;
  protected Bit canSupportFujitsuCustomCommands;
  protected Bit canSupportImpinjCustomCommands;
  protected Bit canSupportG2V2Commands;
  /**
   * Reserved filler written after the last flag and skipped on decode; its contents are never
   * read.
   */
  private BitList reserved0;

  {
    // This initializer runs before every constructor, so reserved0 is ready both for encoding and
    // for the skip during decoding.
    this.reserved0 = new BitList(1);
  }

  public MotoC1G2LLRPCapabilities() {
	super();
    this.vendorIdentifier = new UnsignedInteger(161);
    this.parameterSubtype = new UnsignedInteger(400);
  }

  /**
   * Decodes the encoded form of a generic Custom, so the vendor identifier and subtype come from
   * that data and not from defaults.
   */
  public MotoC1G2LLRPCapabilities(Custom custom){
	  decodeBinary(custom.encodeBinary());
  }
  
  public MotoC1G2LLRPCapabilities(LLRPBitList binaryRepresentation) {
	  decodeBinary((LLRPBitList)binaryRepresentation);
  }
  
  /**
   * The order is version, then the flags from canSupportBlockPermalock through
   * canSupportG2V2Commands, then reserved0. Every field must hold a value, because a null one is
   * logged and then its encodeBinary call throws NullPointerException.
   */
  @Override
  public LLRPBitList encodeBinarySpecific() {
	LLRPBitList resultBits = new LLRPBitList();
	if(this.vendorIdentifier == null){
		LOGGER.warn(" vendorIdentifier not set");
	}
	resultBits.append(this.vendorIdentifier.encodeBinary());
	if(this.parameterSubtype == null){
		LOGGER.warn(" parameterSubtype not set");
	}
	resultBits.append(this.parameterSubtype.encodeBinary());
    if(this.version == null){
    	LOGGER.warn(" version not set");
    }
    resultBits.append(this.version.encodeBinary());
    if(this.canSupportBlockPermalock == null){
    	LOGGER.warn(" canSupportBlockPermalock not set");
    }
    resultBits.append(this.canSupportBlockPermalock.encodeBinary());
    if(this.canSupportRecommissioning == null){
    	LOGGER.warn(" canSupportRecommissioning not set");
    }
    resultBits.append(this.canSupportRecommissioning.encodeBinary());
    if(this.canWriteUMI == null){
    	LOGGER.warn(" canWriteUMI not set");
    }
    resultBits.append(this.canWriteUMI.encodeBinary());
    if(this.canSupportNXPCustomCommands == null){
    	LOGGER.warn(" canSupportNXPCustomCommands not set");
    }
    resultBits.append(this.canSupportNXPCustomCommands.encodeBinary());
    if(this.canSupportFujitsuCustomCommands == null){
    	LOGGER.warn(" canSupportFujitsuCustomCommands not set");
    }
    resultBits.append(this.canSupportFujitsuCustomCommands.encodeBinary());
    if(this.canSupportImpinjCustomCommands == null){
    	LOGGER.warn(" canSupportImpinjCustomCommands not set");
    }
    resultBits.append(this.canSupportImpinjCustomCommands.encodeBinary());
    if(this.canSupportG2V2Commands == null){
    	LOGGER.warn(" canSupportG2V2Commands not set");
    }
    resultBits.append(this.canSupportG2V2Commands.encodeBinary());
    // reserved0 has no null check because the initializer always sets it.
    resultBits.append(this.reserved0.encodeBinary());
	
	return resultBits;
  }
  
	/**
	 * Reads from bit 0 with a running offset. Each Bit is cut at the current offset with width
	 * Bit.length(), and the offset is advanced, in exactly the order encodeBinarySpecific writes
	 * them. Every width is fixed, so each position depends only on the static length() values.
	 */
	@Override
	protected void decodeBinarySpecific(LLRPBitList binaryRepresentation) {
	int offset = 0;
    this.vendorIdentifier = new UnsignedInteger(binaryRepresentation.subList(Integer.valueOf(offset), Integer.valueOf(UnsignedInteger.length())));
    offset += UnsignedInteger.length();
    this.parameterSubtype = new UnsignedInteger(binaryRepresentation.subList(Integer.valueOf(offset), Integer.valueOf(UnsignedInteger.length())));
    offset += UnsignedInteger.length();
 	  this.version = new UnsignedInteger(binaryRepresentation.subList(Integer.valueOf(offset), Integer.valueOf(UnsignedInteger.length())));
      offset += UnsignedInteger.length();
 	  this.canSupportBlockPermalock = new Bit(binaryRepresentation.subList(Integer.valueOf(offset), Integer.valueOf(Bit.length())));
      offset += Bit.length();
 	  this.canSupportRecommissioning = new Bit(binaryRepresentation.subList(Integer.valueOf(offset), Integer.valueOf(Bit.length())));
      offset += Bit.length();
 	  this.canWriteUMI = new Bit(binaryRepresentation.subList(Integer.valueOf(offset), Integer.valueOf(Bit.length())));
      offset += Bit.length();
 	  this.canSupportNXPCustomCommands = new Bit(binaryRepresentation.subList(Integer.valueOf(offset), Integer.valueOf(Bit.length())));
      offset += Bit.length();
 	  this.canSupportFujitsuCustomCommands = new Bit(binaryRepresentation.subList(Integer.valueOf(offset), Integer.valueOf(Bit.length())));
      offset += Bit.length();
 	  this.canSupportImpinjCustomCommands = new Bit(binaryRepresentation.subList(Integer.valueOf(offset), Integer.valueOf(Bit.length())));
      offset += Bit.length();
 	  this.canSupportG2V2Commands = new Bit(binaryRepresentation.subList(Integer.valueOf(offset), Integer.valueOf(Bit.length())));
      offset += Bit.length();
      // Moves past the reserved bits without storing them.
      offset += this.reserved0.length();
	}

  public void setVersion(UnsignedInteger value) {
    this.version = value;
  }

  /**
   * The setters only store the reference, and nothing is encoded until encodeBinarySpecific runs,
   * which then needs every flag to be non-null.
   */
  public void setCanSupportBlockPermalock(Bit value) {
    this.canSupportBlockPermalock = value;
  }

  public void setCanSupportRecommissioning(Bit value) {
    this.canSupportRecommissioning = value;
  }

  public void setCanWriteUMI(Bit value) {
    this.canWriteUMI = value;
  }

  public void setCanSupportNXPCustomCommands(Bit value) {
    this.canSupportNXPCustomCommands = value;
  }

  public void setCanSupportFujitsuCustomCommands(Bit value) {
    this.canSupportFujitsuCustomCommands = value;
  }

  public void setCanSupportImpinjCustomCommands(Bit value) {
    this.canSupportImpinjCustomCommands = value;
  }

  public void setCanSupportG2V2Commands(Bit value) {
    this.canSupportG2V2Commands = value;
  }

  /**
   * The getters return null until the field has been set or decoded.
   */
  public UnsignedInteger getVersion() {
    return this.version;
  }

  public Bit getCanSupportBlockPermalock() {
    return this.canSupportBlockPermalock;
  }

  public Bit getCanSupportRecommissioning() {
    return this.canSupportRecommissioning;
  }

  public Bit getCanWriteUMI() {
    return this.canWriteUMI;
  }

  public Bit getCanSupportNXPCustomCommands() {
    return this.canSupportNXPCustomCommands;
  }

  public Bit getCanSupportFujitsuCustomCommands() {
    return this.canSupportFujitsuCustomCommands;
  }

  public Bit getCanSupportImpinjCustomCommands() {
    return this.canSupportImpinjCustomCommands;
  }

  public Bit getCanSupportG2V2Commands() {
    return this.canSupportG2V2Commands;
  }


  
  /**
   * Always returns 0; use the length of the result of encodeBinarySpecific for the real size.
   */
  public static Integer length() {
    return 0;
  }

  @Override
  public String getName() {
	    return "$parameter.Name";
  }
}
