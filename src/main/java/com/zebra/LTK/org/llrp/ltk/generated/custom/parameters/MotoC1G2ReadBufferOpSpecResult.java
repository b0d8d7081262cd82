package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.custom.enumerations.MotoC1G2ReadBufferOpSpecResultType;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.BitArray_HEX;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;

/**
 * this is a custom parameter providing the result to the
 * MOTOC1G2READBUFFER op spec
 * 
 */
public class MotoC1G2ReadBufferOpSpecResult extends
		com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom {

	/**
	 * The subtype constant 493 equals the 0x1ED set in the default constructor.
	 */
	public static final int PARAMETER_SUBTYPE = 493;
	
	private static final Logger LOGGER = Logger.getLogger(MotoC1G2ReadBufferOpSpecResult.class);
	
	protected MotoC1G2ReadBufferOpSpecResultType result;
	protected UnsignedShort opSpecID;
	protected BitArray_HEX dataBits;

	public MotoC1G2ReadBufferOpSpecResult() {
		super();
		vendorIdentifier = new UnsignedInteger(0xA1);
		parameterSubtype = new UnsignedInteger(0x1ED);
	}

	/**
	 * Constructor to build a MotoC1G2ReadBufferOpSpecResult from a string of
	 * bytes
	 * 
	 * @param binaryString
	 *            string of bytes to be decoded
	 */
	public MotoC1G2ReadBufferOpSpecResult(LLRPBitList binaryString) {
		decodeBinary(binaryString);
	}

	/**
	 * Constructor to build a MotoC1G2ReadBufferOpSpecResult from another
	 * parameter
	 * 
	 * @param parameter
	 *            used to build LLRPMessageItem
	 */
	public MotoC1G2ReadBufferOpSpecResult(Custom parameter) {
		decodeBinary(parameter.encodeBinary());
	}

	@Override
	public LLRPBitList encodeBinarySpecific() {
		
		// The field order is vendor, subtype, result, opSpecID, dataBits, and it must match
		// decodeBinarySpecific.
		LLRPBitList results = new LLRPBitList();
		
		if(vendorIdentifier == null){
			LOGGER.warn(" vendorIdentifier not set");
		}
		results.append(vendorIdentifier.encodeBinary());
		
		if(parameterSubtype == null){
			LOGGER.warn(" parameterSubtype not set");
		}
		results.append(parameterSubtype.encodeBinary());
		
		if(result == null){
			// Only logs; result.encodeBinary() below still throws when result is null.
			LOGGER.warn(" result not set");
		}
		results.append(result.encodeBinary());
		
		if(opSpecID == null){
			LOGGER.warn(" opSpecID not set");
		}
		results.append(opSpecID.encodeBinary());
		
		if(dataBits == null){
			LOGGER.warn(" dataBits not set");
		}
		results.append(dataBits.encodeBinary());

		return results;
	}

	@Override
	protected void decodeBinarySpecific(LLRPBitList binaryString) {
		int readPos = 0;
		vendorIdentifier = new UnsignedInteger(binaryString.subList(readPos,
				UnsignedInteger.length()));
		readPos += UnsignedInteger.length();
		parameterSubtype = new UnsignedInteger(binaryString.subList(readPos,
				UnsignedInteger.length()));
		readPos += UnsignedInteger.length();

		result = new MotoC1G2ReadBufferOpSpecResultType(binaryString.subList(
				readPos, MotoC1G2ReadBufferOpSpecResultType.length()));
		readPos += MotoC1G2ReadBufferOpSpecResultType.length();
		opSpecID = new UnsignedShort(binaryString.subList(readPos,
				UnsignedShort.length()));
		readPos += UnsignedShort.length();
		// the bit array starts with its bit count, which is decoded along with the data
		int bitCount = new UnsignedShort(
				binaryString.subList(readPos, UnsignedShort.length()))
				.toShort();
		// The slice covers the 16-bit count plus one element per counted bit. For example, a count
		// of 8 with a one-bit element gives 8 * 1 + 16 = 24 bits.
		int dataLength = bitCount * BitArray_HEX.length()
				+ UnsignedShort.length();
		// readPos is not advanced past the data, so any field added after dataBits would be read
		// from the wrong position.
		dataBits = new BitArray_HEX(binaryString.subList(readPos, dataLength));
		int remaining = dataLength % 8;
			
	}

	/**
	 * result parameter.
	 * 
	 * @param result
	 *            indicates the result of the operations
	 */
	public void setResult(MotoC1G2ReadBufferOpSpecResultType result){
		this.result = result;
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
	 * dataBits parameter.
	 * 
	 * @param dataBits
	 *            data read from the C1G2 tag. Data format HEX
	 */
	public void setDataBits(BitArray_HEX dataBits){
		this.dataBits = dataBits;
	}

	/**
	 * result parameter.
	 * 
	 * @return MotoC1G2ReadBufferOpSpecResultType
	 */
	public MotoC1G2ReadBufferOpSpecResultType getResult(){
		return result;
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
	 * dataBits parameter.
	 * 
	 * @return BitArray_HEX
	 */
	public BitArray_HEX getDataBits(){
		return dataBits;
	}
	
	public static Integer length() {
		int length = 0;

		return length;
	}

	@Override
	public String getName() {
		return "$parameter.Name";
	}
}
