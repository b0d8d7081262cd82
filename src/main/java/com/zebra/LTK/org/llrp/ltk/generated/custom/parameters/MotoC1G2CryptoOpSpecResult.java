/*
 * Carries the outcome of a crypto operation as vendor custom parameter 161/497: a result code, an
 * op spec id and a variable-length hex bit array. encodeBinarySpecific appends these after the two
 * identifiers, and decodeBinarySpecific reads them back in the same order with a running bit
 * offset. The bit-list and Custom constructors rely on that decode, while the no-argument
 * constructor sets only the identifiers.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.custom.enumerations.MotoC1G2CryptoOpSpecResultType;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.BitArray_HEX;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;

public class MotoC1G2CryptoOpSpecResult extends Custom  {
  /**
   * Hex 0x01f1 is 497, which must match the subtype set in the no-argument constructor.
   */
  public static final int PARAMETER_SUBTYPE = 0x01f1;
  private static final Logger LOGGER = Logger.getLogger(MotoC1G2CryptoOpSpecResult.class);	
  protected MotoC1G2CryptoOpSpecResultType result;
  protected UnsignedShort opSpecID;
  protected BitArray_HEX dataBits;

  public MotoC1G2CryptoOpSpecResult() {
	super();
    this.vendorIdentifier = new UnsignedInteger(161);
    this.parameterSubtype = new UnsignedInteger(497);
  }
  
  public MotoC1G2CryptoOpSpecResult(LLRPBitList binaryRepresentation) {
	  decodeBinary((LLRPBitList)binaryRepresentation);
  }
  
  /**
   * Re-decodes the encoded bits of a generic Custom into these typed fields.
   */
  public MotoC1G2CryptoOpSpecResult(Custom custom){
	  decodeBinary(custom.encodeBinary());
  }
  
  /**
   * A null field is logged and then throws NullPointerException at its encodeBinary call, so
   * result, opSpecID and dataBits must all be set before encoding.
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
    if(this.result == null){
    	LOGGER.warn(" result not set");
    }
    resultBits.append(this.result.encodeBinary());
    if(this.opSpecID == null){
    	LOGGER.warn(" opSpecID not set");
    }
    resultBits.append(this.opSpecID.encodeBinary());
    if(this.dataBits == null){
    	LOGGER.warn(" dataBits not set");
    }
    resultBits.append(this.dataBits.encodeBinary());
	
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
 	  // The result enum has a fixed width, taken from its static length().
 	  this.result = new MotoC1G2CryptoOpSpecResultType(binaryRepresentation.subList(Integer.valueOf(offset), Integer.valueOf(MotoC1G2CryptoOpSpecResultType.length())));
      offset += MotoC1G2CryptoOpSpecResultType.length();
 	  this.opSpecID = new UnsignedShort(binaryRepresentation.subList(Integer.valueOf(offset), Integer.valueOf(UnsignedShort.length())));
      offset += UnsignedShort.length();
 	  // The width of dataBits comes from its count prefix, read without advancing: the count times
 	  // the element width, plus the prefix width.
 	  tempLength = (new UnsignedShort(binaryRepresentation.subList(Integer.valueOf(offset), Integer.valueOf(UnsignedShort.length()))).toShort() * BitArray_HEX.length()) + UnsignedShort.length();
      this.dataBits = new BitArray_HEX(binaryRepresentation.subList(Integer.valueOf(offset), Integer.valueOf(tempLength)));
      offset += tempLength;
      // Rounds the offset up to a byte boundary; with a tempLength of 20 the offset moves 4 more
      // bits. Nothing is read after this point.
      if(tempLength % 8 > 0){
    	  offset += (8 - (tempLength % 8));
      }
	}
	
	
  public void setResult(MotoC1G2CryptoOpSpecResultType value) {
    this.result = value;
  }
  public void setOpSpecID(UnsignedShort value) {
    this.opSpecID = value;
  }

  public void setDataBits(BitArray_HEX value) {
    this.dataBits = value;
  }

  public MotoC1G2CryptoOpSpecResultType getResult() {
    return this.result;
  }

  public UnsignedShort getOpSpecID() {
    return this.opSpecID;
  }

  public BitArray_HEX getDataBits() {
    return this.dataBits;
  }


  
  /**
   * Always 0; the encoded size depends on how many elements dataBits holds.
   */
  public static Integer length() {
    return 0;
  }

  @Override
  public String getName() {
	    return "$parameter.Name";
  }
}
