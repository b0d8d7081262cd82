/*
 * Maps one vendor custom LLRP parameter, vendor 161 and subtype 496, between typed fields and a
 * bit list. encodeBinarySpecific appends the vendor identifier, the subtype and then each field in
 * a fixed order. decodeBinarySpecific reads them back in that same order with a running bit
 * offset, so the two methods must change together. The no-argument constructor fills only the two
 * identifiers and leaves the rest to the setters, while the bit-list and Custom constructors fill
 * every field by decoding.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.Bit;
import com.zebra.LTK.org.llrp.ltk.types.BitList;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedByte;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedIntegerArray;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;

public class MotoC1G2Crypto extends Custom  {
  /**
   * Hex 0x01f0 is 496, the subtype the no-argument constructor writes; the two values must stay
   * equal.
   */
  public static final int PARAMETER_SUBTYPE = 0x01f0;
  private static final Logger LOGGER = Logger.getLogger(MotoC1G2Crypto.class);	
  protected UnsignedShort opSpecID;
  protected UnsignedInteger accessPassword;
  protected UnsignedByte keyID;
  protected UnsignedIntegerArray iChallenge;
  protected Bit customData;
  /**
   * Reserved bits are written right after customData, and when decoding they are skipped without
   * being read.
   */
  private BitList reserved0;
  protected UnsignedByte profile;
  protected UnsignedShort offset;
  protected UnsignedByte blockCount;
  protected UnsignedByte protMode;

  {
    // This initializer runs before every constructor body, so reserved0 exists for encoding and
    // also for the decode path, which uses its length to skip bits.
    this.reserved0 = new BitList(7);
  }

  public MotoC1G2Crypto() {
	super();
    this.vendorIdentifier = new UnsignedInteger(161);
    this.parameterSubtype = new UnsignedInteger(496);
  }
  
  /**
   * Encodes the generic Custom and decodes the resulting bits into typed fields, so the
   * identifiers come from that data and not from defaults.
   */
  public MotoC1G2Crypto(Custom custom){
	  decodeBinary(custom.encodeBinary());
  }
  
  public MotoC1G2Crypto(LLRPBitList binaryRepresentation) {
	  decodeBinary((LLRPBitList)binaryRepresentation);
  }
  
  /**
   * The order of appends defines the wire layout. A null field is logged as a warning, and then
   * its encodeBinary call throws NullPointerException, so every field must be set before encoding.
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
    if(this.opSpecID == null){
    	LOGGER.warn(" opSpecID not set");
    }
    resultBits.append(this.opSpecID.encodeBinary());
    if(this.accessPassword == null){
    	LOGGER.warn(" accessPassword not set");
    }
    resultBits.append(this.accessPassword.encodeBinary());
    if(this.keyID == null){
    	LOGGER.warn(" keyID not set");
    }
    resultBits.append(this.keyID.encodeBinary());
    if(this.iChallenge == null){
    	LOGGER.warn(" iChallenge not set");
    }
    resultBits.append(this.iChallenge.encodeBinary());
    if(this.customData == null){
    	LOGGER.warn(" customData not set");
    }
    resultBits.append(this.customData.encodeBinary());
    // There is no null check because the instance initializer always sets reserved0.
    resultBits.append(this.reserved0.encodeBinary());
    if(this.profile == null){
    	LOGGER.warn(" profile not set");
    }
    resultBits.append(this.profile.encodeBinary());
    if(this.offset == null){
    	LOGGER.warn(" offset not set");
    }
    resultBits.append(this.offset.encodeBinary());
    if(this.blockCount == null){
    	LOGGER.warn(" blockCount not set");
    }
    resultBits.append(this.blockCount.encodeBinary());
    if(this.protMode == null){
    	LOGGER.warn(" protMode not set");
    }
    resultBits.append(this.protMode.encodeBinary());
	
	return resultBits;
  }
  
	/**
	 * The offset starts at 0, so the list must begin with the vendor identifier. Each field is cut
	 * with subList from the running offset and that field's width, and then the offset moves past
	 * it.
	 */
	@Override
	protected void decodeBinarySpecific(LLRPBitList binaryRepresentation) {
	int offset = 0;
	int tempLength;
    this.vendorIdentifier = new UnsignedInteger(binaryRepresentation.subList(Integer.valueOf(offset), Integer.valueOf(UnsignedInteger.length())));
    offset += UnsignedInteger.length();
    this.parameterSubtype = new UnsignedInteger(binaryRepresentation.subList(Integer.valueOf(offset), Integer.valueOf(UnsignedInteger.length())));
    offset += UnsignedInteger.length();
 	  this.opSpecID = new UnsignedShort(binaryRepresentation.subList(Integer.valueOf(offset), Integer.valueOf(UnsignedShort.length())));
      offset += UnsignedShort.length();
 	  this.accessPassword = new UnsignedInteger(binaryRepresentation.subList(Integer.valueOf(offset), Integer.valueOf(UnsignedInteger.length())));
      offset += UnsignedInteger.length();
 	  this.keyID = new UnsignedByte(binaryRepresentation.subList(Integer.valueOf(offset), Integer.valueOf(UnsignedByte.length())));
      offset += UnsignedByte.length();
 	  // The array's bit size is read from its count prefix without moving the offset: the count
 	  // times the element width, plus the width of the count itself. The array constructor
 	  // therefore receives the prefix and the elements together.
 	  tempLength = (new UnsignedShort(binaryRepresentation.subList(Integer.valueOf(offset), Integer.valueOf(UnsignedShort.length()))).toShort() * UnsignedIntegerArray.length()) + UnsignedShort.length();
      this.iChallenge = new UnsignedIntegerArray(binaryRepresentation.subList(Integer.valueOf(offset), Integer.valueOf(tempLength)));
      offset += tempLength;
      // Pads to the next multiple of 8. For example, a tempLength of 20 leaves 20 % 8 = 4, so 4
      // more bits are skipped and the array's 20 bits plus padding take 24.
      if(tempLength % 8 > 0){
    	  offset += (8 - (tempLength % 8));
      }
      this.customData = new Bit(binaryRepresentation.subList(Integer.valueOf(offset), Integer.valueOf(Bit.length())));
      offset += Bit.length();
      // Steps over the reserved bits and leaves reserved0 unchanged.
      offset += this.reserved0.length();
      this.profile = new UnsignedByte(binaryRepresentation.subList(Integer.valueOf(offset), Integer.valueOf(UnsignedByte.length())));
      offset += UnsignedByte.length();
  	  // this.offset is the field; the bare offset is the local bit position, which shadows the
  	  // field throughout this method.
  	  this.offset = new UnsignedShort(binaryRepresentation.subList(Integer.valueOf(offset), Integer.valueOf(UnsignedShort.length())));
      offset += UnsignedShort.length();
      this.blockCount = new UnsignedByte(binaryRepresentation.subList(Integer.valueOf(offset), Integer.valueOf(UnsignedByte.length())));
      offset += UnsignedByte.length();
      this.protMode = new UnsignedByte(binaryRepresentation.subList(Integer.valueOf(offset), Integer.valueOf(UnsignedByte.length())));
      offset += UnsignedByte.length();
	}
	
	
  public void setOpSpecID(UnsignedShort value) {
    this.opSpecID = value;
  }

  public void setAccessPassword(UnsignedInteger value) {
    this.accessPassword = value;
  }

  public void setKeyID(UnsignedByte value) {
    this.keyID = value;
  }

  public void setIChallenge(UnsignedIntegerArray tempArray) {
    this.iChallenge = tempArray;
  }
  public void setCustomData(Bit value) {
    this.customData = value;
  }
  public void setProfile(UnsignedByte value) {
    this.profile = value;
  }
  public void setOffset(UnsignedShort value) {
    this.offset = value;
  }

  public void setBlockCount(UnsignedByte value) {
    this.blockCount = value;
  }

  public void setProtMode(UnsignedByte value) {
    this.protMode = value;
  }

  public UnsignedShort getOpSpecID() {
    return this.opSpecID;
  }

  public UnsignedInteger getAccessPassword() {
    return this.accessPassword;
  }

  public UnsignedByte getKeyID() {
    return this.keyID;
  }
  
  public UnsignedIntegerArray getIChallenge() {
    return this.iChallenge;
  }
  
  public Bit getCustomData() {
    return this.customData;
  }
  
  public UnsignedByte getProfile() {
    return this.profile;
  }

  public UnsignedShort getOffset() {
    return this.offset;
  }

  public UnsignedByte getBlockCount() {
    return this.blockCount;
  }

  public UnsignedByte getProtMode() {
    return this.protMode;
  }


  
  /**
   * Always returns 0, so the size of an encoded instance must be taken from the result of
   * encodeBinarySpecific, which varies with the iChallenge count.
   */
  public static Integer length() {
    return 0;
  }

  @Override
  public String getName() {
	    return "$parameter.Name";
  }
}
