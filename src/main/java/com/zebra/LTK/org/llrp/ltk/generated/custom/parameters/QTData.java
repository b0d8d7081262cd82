/*
 * Encodes and decodes a custom parameter whose body, after the vendor identifier and subtype, is
 * one counted array of control words. encodeBinarySpecific appends the array's own encoding, and
 * decodeBinarySpecific works out the array's span from its leading count before slicing it;
 * objects are set up through setters or decoded through the bit-list and Custom constructors.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShortArray_HEX;

/**
 * QTData
 *
 * Custom parameter (subtype 488) holding the QT control words.
 */
public class QTData extends Custom {
	private static final Logger LOGGER = Logger.getLogger(QTData.class);
	/**
	 * Used only by the no-argument constructor; decoded objects take the subtype from the bits.
	 */
	public static final int PARAMETER_SUBTYPE = 488;

	protected UnsignedShortArray_HEX   qT_Control;

	public QTData() {
		super();
		this.vendorIdentifier = new UnsignedInteger(161);
		this.parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);

	}

	public QTData(LLRPBitList list) {
		decodeBinary(list);

	}

	public QTData(Custom custom){
		decodeBinary(custom.encodeBinary());

	}

	/**
	 * Encode this QTData
	 *
	 * @return the encoded bitlist
	 */
	@Override
	public LLRPBitList encodeBinarySpecific(){
		LLRPBitList resultBits = new LLRPBitList();

		if (this.vendorIdentifier==null) {
			LOGGER.warn(" vendorIdentifier not set");
		}
		resultBits.append(this.vendorIdentifier.encodeBinary());

		if (this.parameterSubtype==null) {
			LOGGER.warn(" parameterSubtype not set");
		}
		resultBits.append(this.parameterSubtype.encodeBinary());

		// encoding required field qT_Control of type UnsignedShortArray_HEX 
		if (this.qT_Control==null) {
			LOGGER.warn(" qT_Control not set");
		}
		// The array's encoding must carry its own count, since decodeBinarySpecific reads one in
		// front of the words.
		resultBits.append(this.qT_Control.encodeBinary());

		return resultBits;
	}

	@Override
	protected void decodeBinarySpecific(LLRPBitList binary){

		this.vendorIdentifier =
				new UnsignedInteger(
						binary.subList(
								0,
								UnsignedInteger.length()
						)
				);

		int position = UnsignedInteger.length();

		this.parameterSubtype =
				new UnsignedInteger(
						binary.subList(
								position,
								UnsignedInteger.length()
						)
				);

		position += UnsignedInteger.length();
		// The array is decoded from the bits after the header: a 16-bit count followed by
		// that many 16-bit words.
		int fieldCount = new UnsignedShort(binary.subList(position, UnsignedShort.length())).toInteger();
		this.qT_Control =
				new UnsignedShortArray_HEX(
						binary.subList(
								position,
								UnsignedShort.length() + fieldCount * UnsignedShort.length()
						)
				);

	}

	/**
	 * Stores the array as given; it is written on the next encodeBinarySpecific call.
	 */
	public void setQT_Control(UnsignedShortArray_HEX qT_Control) {
		this.qT_Control = qT_Control;
	}

	public UnsignedShortArray_HEX getQT_Control() {
		return this.qT_Control;
	}

	public static Integer length(){
		return 0;}
	@Override
	public String getName() {
		return "$parameter.Name";
	}
}
