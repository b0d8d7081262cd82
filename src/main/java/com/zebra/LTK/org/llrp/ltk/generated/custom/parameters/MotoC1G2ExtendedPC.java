/*
 * Wraps the xPC array in vendor custom parameter 161/450. Encoding appends the vendor identifier,
 * the subtype and xPC. Decoding reads them back in the same order from bit 0 and sizes the array
 * from its count prefix. Instances built from bits or from a Custom take their identifiers from
 * the data.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShortArray_HEX;

public class MotoC1G2ExtendedPC extends Custom  {
  /**
   * Hex 0x01c2 equals 450, the subtype set by the no-argument constructor.
   */
  public static final int PARAMETER_SUBTYPE = 0x01c2;
  private static final Logger LOGGER = Logger.getLogger(MotoC1G2ExtendedPC.class);	
  protected UnsignedShortArray_HEX xPC;

  public MotoC1G2ExtendedPC() {
	super();
    this.vendorIdentifier = new UnsignedInteger(161);
    this.parameterSubtype = new UnsignedInteger(450);
  }
  
  public MotoC1G2ExtendedPC(LLRPBitList binaryRepresentation) {
	  decodeBinary((LLRPBitList)binaryRepresentation);
  }
  
  public MotoC1G2ExtendedPC(Custom custom){
	  decodeBinary(custom.encodeBinary());
  }
  
  /**
   * A null xPC is logged as a warning and then throws NullPointerException at its encodeBinary
   * call.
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
    if(this.xPC == null){
    	LOGGER.warn(" xPC not set");
    }
    resultBits.append(this.xPC.encodeBinary());
	
	return resultBits;
  }
  
	@Override
	protected void decodeBinarySpecific(LLRPBitList binaryRepresentation) {
	int offset = 0;
	int tempLength;
    this.vendorIdentifier = new UnsignedInteger(binaryRepresentation.subList(Integer.valueOf(offset), Integer.valueOf(UnsignedInteger.length())));
    offset += UnsignedInteger.length();
    this.parameterSubtype = new UnsignedInteger(binaryRepresentation.subList(Integer.valueOf(offset), Integer.valueOf(UnsignedInteger.length())));
    offset += UnsignedInteger.length();
 	  // The array's size in bits is the count prefix, read without moving the offset, times the
 	  // element width, plus the width of the prefix itself.
 	  tempLength = (new UnsignedShort(binaryRepresentation.subList(Integer.valueOf(offset), Integer.valueOf(UnsignedShort.length()))).toShort() * UnsignedShortArray_HEX.length()) + UnsignedShort.length();
      this.xPC = new UnsignedShortArray_HEX(binaryRepresentation.subList(Integer.valueOf(offset), Integer.valueOf(tempLength)));
      offset += tempLength;
      // Skips to the next multiple of 8; a tempLength of 20 gives 20 % 8 = 4, so 4 padding bits
      // are passed over.
      if(tempLength % 8 > 0){
    	  offset += (8 - (tempLength % 8));
      }
	}
	
	
  public void setXPC(UnsignedShortArray_HEX tempArray) {
    this.xPC = tempArray;
  }

  public UnsignedShortArray_HEX getXPC() {
    return this.xPC;
  }


  
  /**
   * Always 0, whatever the number of xPC elements held.
   */
  public static Integer length() {
    return 0;
  }

  @Override
  public String getName() {
	    return "$parameter.Name";
  }
}
