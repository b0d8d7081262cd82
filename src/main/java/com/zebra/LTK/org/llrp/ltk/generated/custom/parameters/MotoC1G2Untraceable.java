package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.Bit;
import com.zebra.LTK.org.llrp.ltk.types.BitList;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.TwoBitField;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedByte;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;

/**
 * PARAMETER MOTOC1G2UNTRACEABLE This Custom Parameter is used to perform an
 * UNTRACEABLE operation.
 * 
 * 
 */
public class MotoC1G2Untraceable extends
		com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom {

	/**
	 * The subtype constant 494 equals the 0x1EE set in the default constructor.
	 */
	public static final int PARAMETER_SUBTYPE = 494;
	
	private static final Logger LOGGER = Logger.getLogger(MotoC1G2Untraceable.class);
	
	protected UnsignedShort opSpecID;
	protected UnsignedInteger accessPassword;
	protected Bit u;
	protected UnsignedByte ePC;
	protected TwoBitField tID;
	protected Bit user;
	protected TwoBitField range;
	/**
	 * The reserved runs pad the flags. For example, u (1 bit) plus reserved0 (7 bits) fill one
	 * byte, and tID (2), user (1), range (2) and reserved1 (3) fill another byte.
	 */
	private BitList reserved0 = new BitList(7);
	private BitList reserved1 = new BitList(3);

	public MotoC1G2Untraceable() {
		super();
		vendorIdentifier = new UnsignedInteger(0xA1);
		parameterSubtype = new UnsignedInteger(0x1EE);
	}

	/**
	 * Constructor to build a MotoC1G2Untraceable from another parameter
	 * 
	 * @param parameter
	 *            used to build LLRPMessageItem
	 */
	public MotoC1G2Untraceable(Custom parameter) {
		decodeBinary(parameter.encodeBinary());
	}

	/**
	 * Constructor to build a MotoC1G2Untraceable from a string of bytes
	 * 
	 * @param binaryString
	 *            string of bytes to be decoded
	 */
	public MotoC1G2Untraceable(LLRPBitList binaryString) {
		decodeBinary(binaryString);
	}

	@Override
	public LLRPBitList encodeBinarySpecific() {
		
		// The order is vendor, subtype, opSpecID, accessPassword, u, reserved0, ePC, tID, user,
		// range, reserved1; decodeBinarySpecific mirrors it bit for bit.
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
		
		if(accessPassword == null){
			LOGGER.warn(" accessPassword not set");
		}
		results.append(accessPassword.encodeBinary());
		
		if(u == null){
			LOGGER.warn(" u not set");
		}
		results.append(u.encodeBinary());
		// The reserved bits are always written from the fresh BitList, whatever bits were received
		// in their place.
		results.append(reserved0.encodeBinary());
		
		if(ePC == null){
			LOGGER.warn(" ePC not set");
		}
		results.append(ePC.encodeBinary());
		
		if(tID == null){
			LOGGER.warn(" tID not set");
		}
		results.append(tID.encodeBinary());
		
		if(user == null){
			LOGGER.warn(" user not set");
		}
		results.append(user.encodeBinary());
		
		if(range == null){
			LOGGER.warn(" range not set");
		}
		results.append(range.encodeBinary());
		results.append(reserved1.encodeBinary());
		
		return results;
	}

	@Override
	protected void decodeBinarySpecific(LLRPBitList binaryString) {
		// The reserved bits are skipped rather than stored, so their received values are lost and
		// re-encoding writes reserved0 and reserved1 instead.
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
		u = new Bit(binaryString.subList(readPos, Bit.length()));
		// This skips u and the 7 reserved bits together, so ePC starts on the next byte boundary.
		readPos += Bit.length() + reserved0.length();
		ePC = new UnsignedByte(binaryString.subList(readPos,
				UnsignedByte.length()));
		readPos += UnsignedByte.length();
		tID = new TwoBitField(binaryString.subList(readPos,
				TwoBitField.length()));
		readPos += TwoBitField.length();
		user = new Bit(binaryString.subList(readPos, Bit.length()));
		readPos += Bit.length();
		range = new TwoBitField(binaryString.subList(readPos,
				TwoBitField.length()));
		// This step also skips the 3 trailing reserved bits, which makes the flag area 16 bits in
		// total.
		readPos += TwoBitField.length() + reserved1.length();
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
	 * accessPassword parameter.
	 * 
	 * @param accessPassword
	 *            accessPassword needed to perform this operations
	 */
	public void setAccessPassword(UnsignedInteger accessPassword){
		this.accessPassword = accessPassword;
	}

	/**
	 * u parameter.
	 * 
	 * @param u
	 *            untraceable flag
	 */
	public void setU(Bit u){
		this.u = u;
	}

	/**
	 * ePC parameter.
	 * 
	 * @param ePC
	 *            EPC memory bank setting
	 */
	public void setEPC(UnsignedByte ePC){
		this.ePC = ePC;
	}

	/**
	 * tID parameter.
	 * 
	 * @param tID
	 *            TID memory bank setting
	 */
	public void setTID(TwoBitField tID){
		this.tID = tID;
	}

	/**
	 * user parameter.
	 * 
	 * @param user
	 *            user memory bank setting
	 */
	public void setUser(Bit user){
		this.user = user;
	}

	/**
	 * range parameter.
	 * 
	 * @param range
	 *            range setting
	 */
	public void setRange(TwoBitField range){
		this.range = range;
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
	 * u parameter.
	 * 
	 * @return Bit
	 */
	public Bit getU(){
		return u;
	}

	/**
	 * ePC parameter.
	 * 
	 * @return UnsignedByte
	 */
	public UnsignedByte getEPC(){
		return ePC;
	}

	/**
	 * tID parameter.
	 * 
	 * @return TwoBitField
	 */
	public TwoBitField getTID(){
		return tID;
	}

	/**
	 * user parameter.
	 * 
	 * @return Bit
	 */
	public Bit getUser(){
		return user;
	}

	/**
	 * range parameter.
	 * 
	 * @return TwoBitField
	 */
	public TwoBitField getRange(){
		return range;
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
