package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.custom.enumerations.MotoC1G2RecommissionOpSpecResultType;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;

/**
 * this is a custom parameter providing the result to the
 * MOTOC1G2RECOMMISSION op spec
 * 
 */
public class MotoC1G2RecommissionOpSpecResult extends
		com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom {

	/**
	 * The subtype constant 452 equals the 0x1C4 set in the default constructor.
	 */
	public static final int PARAMETER_SUBTYPE = 452;
	
	private static final Logger LOGGER = Logger.getLogger(MotoC1G2RecommissionOpSpecResult.class);
	
	protected MotoC1G2RecommissionOpSpecResultType result;
	protected UnsignedShort opSpecID;

	public MotoC1G2RecommissionOpSpecResult() {
		super();
		vendorIdentifier = new UnsignedInteger(0xA1);
		parameterSubtype = new UnsignedInteger(0x1C4);
	}

	/**
	 * Constructor to build a MotoC1G2RecommissionOpSpecResult from a string of
	 * bytes
	 * 
	 * @param binaryString
	 *            string of bytes to be decoded
	 */
	public MotoC1G2RecommissionOpSpecResult(LLRPBitList binaryString) {
		decodeBinary(binaryString);
	}

	/**
	 * Constructor to build a MotoC1G2RecommissionOpSpecResult from another
	 * parameter
	 * 
	 * @param parameter
	 *            used to build LLRPMessageItem
	 */
	public MotoC1G2RecommissionOpSpecResult(Custom parameter) {
		decodeBinary(parameter.encodeBinary());
	}

	@Override
	public LLRPBitList encodeBinarySpecific() {
		
		// Only result and opSpecID follow the vendor and subtype, and decodeBinarySpecific reads
		// them in the same order.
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
			// A null result is logged and then dereferenced, so encoding throws.
			LOGGER.warn(" result not set");
		}
		results.append(result.encodeBinary());
		
		if(opSpecID == null){
			LOGGER.warn(" opSpecID not set");
		}
		results.append(opSpecID.encodeBinary());

		return results;
	}

	@Override
	protected void decodeBinarySpecific(LLRPBitList binaryString) {
		// result is read before opSpecID, which is the reverse of the request parameter where
		// opSpecID comes first.
		int readPos = 0;
		vendorIdentifier = new UnsignedInteger(binaryString.subList(readPos,
				UnsignedInteger.length()));
		readPos += UnsignedInteger.length();
		parameterSubtype = new UnsignedInteger(binaryString.subList(readPos,
				UnsignedInteger.length()));
		readPos += UnsignedInteger.length();

		result = new MotoC1G2RecommissionOpSpecResultType(binaryString
				.subList(readPos, MotoC1G2RecommissionOpSpecResultType.length()));
		readPos += MotoC1G2RecommissionOpSpecResultType.length();
		opSpecID = new UnsignedShort(binaryString.subList(readPos,
				UnsignedShort.length()));
		readPos += UnsignedShort.length();
	}

	/**
	 * result parameter.
	 * 
	 * @param result
	 *            indicates the result of the operations
	 */
	public void setResult(MotoC1G2RecommissionOpSpecResultType result){
		this.result = result;
	}

	/**
	 * opSpecID parameter.
	 * 
	 * @param opSpecID
	 *            indicated this parameter's id
	 */
	public void setOpSpecID(UnsignedShort opSpecID){
		this.opSpecID = opSpecID;
	}

	/**
	 * result parameter.
	 * 
	 * @return MotoC1G2RecommissionOpSpecResultType
	 */
	public MotoC1G2RecommissionOpSpecResultType getResult(){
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
	
	public static Integer length() {
		int length = 0;

		return length;
	}

	@Override
	public String getName() {
		return "$parameter.Name";
	}
}
