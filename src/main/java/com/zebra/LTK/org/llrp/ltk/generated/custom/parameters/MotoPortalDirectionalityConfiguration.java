package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.ltk.generated.custom.enumerations.MotoPortalDirectionalityMode;
import com.zebra.LTK.org.llrp.ltk.generated.custom.interfaces.ModeControlParameter;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.SignedShort;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;

import java.util.LinkedList;
import java.util.List;

/**
 * Moto Custom Parameter that defines how the portals directionality should behave
 * Subtype 505
 *
 */
public class MotoPortalDirectionalityConfiguration extends Custom {

	public static final int PARAMETER_SUBTYPE = 505;
	private static final com.zebra.LTK.org.llrp.Logger LOGGER = com.zebra.LTK.org.llrp.
			Logger.getLogger(MotoPortalDirectionalityConfiguration.class);
	protected MotoPortalDirectionalityMode mode;
	private List<MotoPortalDirectionalitySource> motoPortalDirectionalitySourceList = new LinkedList<>();
	private ModeControlParameter modeControlParameter;

	/** 
	 * Default constructor.
	 */
	public MotoPortalDirectionalityConfiguration() {
		super();
		vendorIdentifier = new UnsignedInteger(0x000000A1);
		parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);
	}

	/** 
	 * Constructor for Custom
	 * @param custom the object being added to the parameter.
	 */
	public MotoPortalDirectionalityConfiguration (Custom custom){
		super();
		LLRPBitList bits = custom.encodeBinary();
		decodeBinary(bits);
	}

	/**
	 * Constructor based on bitstream.
	 * @param bits the bitlist to be decoded in search of this parameter.
	 */
	public MotoPortalDirectionalityConfiguration (LLRPBitList bits){
		super();
		decodeBinary(bits);
	}

	public LLRPBitList encodeBinarySpecific() {
		LLRPBitList resultBits = new LLRPBitList();

		// Vendor ID
		if (vendorIdentifier == null) {
			LOGGER.warn(" vendorIdentifier not set");
		}
		resultBits.append(vendorIdentifier.encodeBinary());

		// Parameter Subtype
		if (parameterSubtype == null) {
			LOGGER.warn(" parameterSubtype not set");
		}
		resultBits.append(parameterSubtype.encodeBinary());
		// The warning does not stop encoding; a null mode still fails with a NullPointerException
		// on the next line.
		if (mode == null) {
			LOGGER.warn(" " + "mode" + " not set");
		}
		resultBits.append(mode.encodeBinary());
		if (motoPortalDirectionalitySourceList == null) {
			LOGGER.info(" " + "motoPortalDirectionalitySourceList" + " not set");
		}
		for (MotoPortalDirectionalitySource p : motoPortalDirectionalitySourceList) {
			resultBits.append(p.encodeBinary());
		}
		// The control parameter is optional and is appended last, after all sources, matching the
		// decode order.
		if(modeControlParameter != null) {
			LOGGER.info(" " + "modeControlParameter" + " not set");
			resultBits.append(modeControlParameter.encodeBinary());
		}

		return resultBits;
	}

	/**
	 * @param bits used to create the parameter.
	 */
	protected void decodeBinarySpecific(LLRPBitList bits) {
		// Offset counts bits from the start of the custom body, which begins with the vendor
		// identifier rather than the TLV header.
		int offset = 0;
		int myParamLength = 0;

		// Fields are read in the same order encodeBinarySpecific appends them, so the two methods
		// must change together.
		vendorIdentifier = new UnsignedInteger(bits.subList(offset, UnsignedInteger.length()));
		offset += UnsignedInteger.length();
		parameterSubtype = new UnsignedInteger(bits.subList(offset, UnsignedInteger.length()));
		offset += UnsignedInteger.length();
		mode = new MotoPortalDirectionalityMode(bits.subList(offset, MotoPortalDirectionalityMode.length()));
		offset += MotoPortalDirectionalityMode.length();

		// Replaced rather than cleared, so a list passed in earlier through the setter is left
		// untouched by decoding.
		this.motoPortalDirectionalitySourceList = new LinkedList<>();
		// Remaining TLVs are taken as sources until the control parameter is met, which is then
		// handled by the branch below this loop.
		while(offset<bits.length()){
			// A TV parameter, or a custom TLV whose subtype (after the 32-bit header and the vendor
			// identifier) is the control parameter's, ends the sources.
			if (bits.get(offset) || new UnsignedInteger(bits.subList(offset + 64, UnsignedInteger.length())).toLong()
					== MotoPortalDirectionalityAIMControlParameter.PARAMETER_SUBTYPE) {
				break;
			}
			// The TLV length field counts bytes and includes the header; for example a length of
			// 12 gives 96 bits.
			myParamLength = new UnsignedShort(bits.subList(offset + 16, 16)).toShort() * 8;
			// Rejects zero, which would loop forever, and any length running past the end of the
			// bits.
			if (myParamLength <= 0 || myParamLength > bits.length() - offset) {
				throw new IllegalArgumentException("invalid parameter length " + myParamLength);
			}
			this.motoPortalDirectionalitySourceList.add(new MotoPortalDirectionalitySource(bits.subList(
					offset, myParamLength)));
			offset += myParamLength;
		}

		if(offset < bits.length()) {
			SignedShort paramType;
			// A clear first bit marks a TLV with its type in 10 bits and a 16-bit byte length; a
			// set bit marks a TV parameter with a 7-bit type and a fixed length.
			if(!bits.get(offset)) {
				paramType = new SignedShort(bits.subList(
						offset + 6, 10));
				myParamLength =new UnsignedShort(bits.subList(
						offset + 16, UnsignedShort.length())).toShort() * 8;
			} else {
				paramType = new SignedShort(bits.subList(
						offset + 1, 7));
			}
			// TV parameters carry no length field, so the fixed length of the one known TV type is
			// used.
			if(bits.get(offset)) {
				myParamLength = MotoPortalDirectionalityAIMControlParameter.length();
			}
			// Only this type is decoded; any other leaves modeControlParameter unchanged and logs
			// a warning.
			if(paramType.equals(MotoPortalDirectionalityAIMControlParameter.TYPENUM)) {
				int length = myParamLength;
				if(bits.get(offset)) length = MotoPortalDirectionalityAIMControlParameter.length();
					this.modeControlParameter = new MotoPortalDirectionalityAIMControlParameter(bits.subList(
							offset, length));
			} else LOGGER.warn("no parameter for" + " modeControlParameter" + " but it is not optional");
		}
	}

	/**
	 * Set the mode for this parameter
	 * @param mode MotoPortalDirectionalityMode
	 */
	public void setMode(MotoPortalDirectionalityMode mode) {
		this.mode = mode;
	}

	/**
	 * Set the motoPortalDirectionalitySourceList for this parameter
	 * @param motoPortalDirectionalitySourceList List of sources
	 */
	public void setMotoPortalDirectionalitySourceList(List<MotoPortalDirectionalitySource> motoPortalDirectionalitySourceList) {
		this.motoPortalDirectionalitySourceList = motoPortalDirectionalitySourceList;
	}

	public void setModeControlParameter(ModeControlParameter modeControlParameter) {
		this.modeControlParameter = modeControlParameter;
	}

	/**
	 * Return the MotoPortalDirectionalityMode in this object 
	 * @return the MotoPortalDirectionalityMode in this object
	 */
	public MotoPortalDirectionalityMode getMode(){
		return mode;
	}

	/**
	 * Return the MotoPortalDirectionalitySourceList in this object
	 * @return the MotoPortalDirectionalitySourceList in this object
	 */
	public List<MotoPortalDirectionalitySource> getMotoPortalDirectionalitySourceList(){
		return this.motoPortalDirectionalitySourceList;
	}

	public ModeControlParameter getModeControlParameter() { return modeControlParameter;}
	

	/**
	 * Adds an object to the list of 
	 * MotoPortalDirectionalitySource
	 * 
	 * @param motoPortalDirectionalitySource obj to add to the list
	 */
	public void addToMotoPortalDirectionalitySourceList(
			MotoPortalDirectionalitySource motoPortalDirectionalitySource) {
		if(this.motoPortalDirectionalitySourceList == null){
			this.motoPortalDirectionalitySourceList = new LinkedList<>();
		}
		this.motoPortalDirectionalitySourceList.add(motoPortalDirectionalitySource);
	}

	/** 
	 * Return the length of this parameter; always 0.
	 * 
	 * @return 0
	 */
	public static Integer length(){
		Integer length = 0;
		return length;
	}

	public String getName(){
		return "$parameter." + "Name";
	}
}
