package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.custom.enumerations.MotoC1G2RecommissionOperation;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;

/**
 * PARAMETER MOTOC1G2RECOMMISSION This custom parameter is used to perform
 * recommission operation
 * 
 */
public class MotoC1G2Recommission extends
		com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom {

	/**
	 * The subtype constant 451 equals the 0x1C3 set in the default constructor.
	 */
	public static final int PARAMETER_SUBTYPE = 451;
	
	private static final Logger LOGGER = Logger.getLogger(MotoC1G2Recommission.class);
	
	protected UnsignedShort opSpecID;
	protected UnsignedInteger killPassword;
	protected MotoC1G2RecommissionOperation operation;

	public MotoC1G2Recommission() {
		super();
		vendorIdentifier = new UnsignedInteger(0xA1);
		parameterSubtype = new UnsignedInteger(0x1C3);
	}

	/**
	 * Constructor to build a MotoC1G2Recommission from a string of bytes
	 * 
	 * @param binaryString
	 *            string of bytes to be decoded
	 */
	public MotoC1G2Recommission(LLRPBitList binaryString) {
		decodeBinary(binaryString);
	}

	/**
	 * Constructor to build a MotoC1G2Recommission from another parameter
	 * 
	 * @param parameter
	 *            used to build LLRPMessageItem
	 */
	public MotoC1G2Recommission(Custom parameter) {
		decodeBinary(parameter.encodeBinary());
	}

	@Override
	public LLRPBitList encodeBinarySpecific() {
		
		// The order is vendor, subtype, opSpecID, killPassword, operation, and
		// decodeBinarySpecific reads the fields in exactly this order.
		LLRPBitList results = new LLRPBitList();
		
		if(vendorIdentifier == null){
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
		
		if(killPassword == null){
			// If killPassword is unset, this warning is logged and the append below then throws a
			// NullPointerException.
			LOGGER.warn(" killPassword not set");
		}
		results.append(killPassword.encodeBinary());
		
		if(operation == null){
			LOGGER.warn(" operation not set");
		}
		results.append(operation.encodeBinary());

		return results;
	}

	@Override
	protected void decodeBinarySpecific(LLRPBitList binaryString) {
		// Every field has a fixed width, so the parameter body is always the same size; the
		// operation enumeration is read last, using its own length.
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
		killPassword = new UnsignedInteger(binaryString.subList(readPos,
				UnsignedInteger.length()));
		readPos += UnsignedInteger.length();
		operation = new MotoC1G2RecommissionOperation(binaryString
				.subList(readPos, MotoC1G2RecommissionOperation.length()));
		readPos += MotoC1G2RecommissionOperation.length();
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
	 * killPassword parameter.
	 * 
	 * @param killPassword
	 *            kill password needed to perform this operations
	 */
	public void setKillPassword(UnsignedInteger killPassword){
		this.killPassword = killPassword;
	}

	/**
	 * operation parameter.
	 * 
	 * @param operation
	 *            operation indicates what action to be taken
	 */
	public void setOperation(MotoC1G2RecommissionOperation operation){
		this.operation = operation;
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
	 * killPassword parameter.
	 * 
	 * @return UnsignedInteger
	 */
	public UnsignedInteger getKillPassword(){
		return killPassword;
	}

	/**
	 * operation parameter.
	 * 
	 * @return MotoC1G2RecommissionOperation
	 */
	public MotoC1G2RecommissionOperation getOperation(){
		return operation;
	}
	
	/**
	 * Returns 0 whatever fields are set.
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
