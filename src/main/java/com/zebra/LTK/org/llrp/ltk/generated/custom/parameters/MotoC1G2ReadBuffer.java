package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShortArray_HEX;

/**
 * PARAMETER MOTOC1G2READBUFFER This custom parameter is used to perform read
 * operations on a C1G2 tag's memory. The result is reported in a
 * MOTOC1G2READBUFFEROPSPECRESULT parameter.
 * 
 */
public class MotoC1G2ReadBuffer extends
		com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom {

	/**
	 * The subtype constant 492 equals the 0x1EC the default constructor writes into
	 * parameterSubtype; the two must stay equal.
	 */
	public static final int PARAMETER_SUBTYPE = 492;
	
	private static final Logger LOGGER = Logger.getLogger(MotoC1G2ReadBuffer.class);
	
	protected UnsignedShort opSpecID;
	protected UnsignedInteger accessPassword;
	protected UnsignedShortArray_HEX wordPtr;
	protected UnsignedShortArray_HEX bitCount;

	public MotoC1G2ReadBuffer() {
		super();
		// The vendor identifier and subtype are set only here; decoding overwrites both with
		// whatever the input carries.
		vendorIdentifier = new UnsignedInteger(0xA1);
		parameterSubtype = new UnsignedInteger(0x1EC);
	}

	/**
	 * Constructor to build a MotoC1G2ReadBuffer from a string of bytes
	 * 
	 * @param binaryString
	 *            string of bytes to be decoded
	 */
	public MotoC1G2ReadBuffer(LLRPBitList binaryString) {
		// Decoding fills every field, so an object built here can be encoded again without calling
		// any setter.
		decodeBinary(binaryString);
	}

	/**
	 * Constructor to build a MotoC1G2ReadBuffer from another parameter
	 * 
	 * @param parameter
	 *            used to build LLRPMessageItem
	 */
	public MotoC1G2ReadBuffer(Custom parameter) {
		decodeBinary(parameter.encodeBinary());
	}

	@Override
	public LLRPBitList encodeBinarySpecific() {
		
		// Fields are appended in a fixed order: vendor, subtype, opSpecID, accessPassword,
		// wordPtr, bitCount. decodeBinarySpecific reads them back in the same order, so both
		// methods must change together.
		LLRPBitList results = new LLRPBitList();
		
		if(vendorIdentifier == null){
			// The warning only logs; the append below still dereferences the null field and
			// throws.
			LOGGER.warn(" vendorIdentifier not set");
		}
		results.append(vendorIdentifier.encodeBinary());
		
		if(parameterSubtype == null){
			LOGGER.warn(" parameterSubtype not set");
		}
		results.append(parameterSubtype.encodeBinary());
		
		if(opSpecID == null){
			LOGGER.warn(" opSpecID not set");
		}
		results.append(opSpecID.encodeBinary());
		
		if(accessPassword == null){
			LOGGER.warn(" accessPassword not set");
		}
		results.append(accessPassword.encodeBinary());
		
		if(wordPtr == null){
			LOGGER.warn(" wordPtr not set");
		}
		results.append(wordPtr.encodeBinary());
		
		if(bitCount == null){
			LOGGER.warn(" bitCount not set");
		}
		results.append(bitCount.encodeBinary());

		return results;
	}

	@Override
	protected void decodeBinarySpecific(LLRPBitList binaryString) {
		// Each field is read at readPos and readPos then advances by that type's fixed length, so
		// any change to a field width shifts every later field.
		int readPos = 0;
		vendorIdentifier = new UnsignedInteger(binaryString.subList(readPos,
				UnsignedInteger.length()));
		readPos += UnsignedInteger.length();
		parameterSubtype = new UnsignedInteger(binaryString.subList(readPos,
				UnsignedInteger.length()));
		readPos += UnsignedInteger.length();

		opSpecID = new UnsignedShort(binaryString.subList(readPos,
				UnsignedShort.length()));
		readPos += UnsignedShort.length();
		accessPassword = new UnsignedInteger(binaryString.subList(readPos,
				UnsignedInteger.length()));
		readPos += UnsignedInteger.length();
		// Each array is sized from the 16-bit element count that precedes it.
		int tempLength = UnsignedShort.length() + (new UnsignedShort(binaryString.subList(readPos,
				UnsignedShort.length())).toShort() & 0xFFFF) * UnsignedShortArray_HEX.length();
		wordPtr = new UnsignedShortArray_HEX(binaryString.subList(readPos,
				tempLength));
		readPos += tempLength;
		tempLength = UnsignedShort.length() + (new UnsignedShort(binaryString.subList(readPos,
				UnsignedShort.length())).toShort() & 0xFFFF) * UnsignedShortArray_HEX.length();
		bitCount = new UnsignedShortArray_HEX(binaryString.subList(readPos,
				tempLength));
		readPos += tempLength;
	}

	/**
	 * opSpecID parameter.
	 * 
	 * @param opSpecID
	 *            indicates this parameter's id
	 */
	public void setOpSpecID(UnsignedShort opSpecID){
		this.opSpecID = opSpecID;
	}
	
	/**
	 * accessPassword parameter.
	 * 
	 * @param accessPassword
	 *            accessPassword needed to perform this operations
	 */
	public void setAccessPassword(UnsignedInteger accessPassword){
		this.accessPassword = accessPassword;
	}

	/**
	 * wordPtr parameter.
	 * 
	 * @param wordPtr
	 *            pointer to the word in the tag's memory
	 */
	public void setWordPtr(UnsignedShortArray_HEX wordPtr){
		this.wordPtr = wordPtr;
	}

	/**
	 * bitCount parameter.
	 * 
	 * @param bitCount
	 *            number of bits to be read
	 */
	public void setBitCount(UnsignedShortArray_HEX bitCount){
		this.bitCount = bitCount;
	}

	/**
	 * opSpecID parameter.
	 * 
	 * @return UnsignedShort
	 */
	public UnsignedShort getOpSpecID(){
		return opSpecID;
	}
	
	/**
	 * accessPassword parameter.
	 * 
	 * @return UnsignedInteger
	 */
	public UnsignedInteger getAccessPassword(){
		return accessPassword;
	}

	/**
	 * wordPtr parameter.
	 * 
	 * @return UnsignedShortArray_HEX
	 */
	public UnsignedShortArray_HEX getWordPtr(){
		return wordPtr;
	}

	/**
	 * bitCount parameter.
	 * 
	 * @return UnsignedShortArray_HEX
	 */
	public UnsignedShortArray_HEX getBitCount(){
		return bitCount;
	}
	
	/**
	 * Returns 0; the encoded size comes from encodeBinarySpecific, not from this method.
	 */
	public static Integer length() {
		int length = 0;

		return length;
	}

	@Override
	public String getName() {
		return "$parameter.Name";
	}
}
