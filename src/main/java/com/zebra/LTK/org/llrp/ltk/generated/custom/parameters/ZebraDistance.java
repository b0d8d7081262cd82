/*
 * Encodes and decodes a custom parameter whose body is one unsigned integer value after the vendor
 * identifier and subtype. encodeBinarySpecific appends the three UnsignedInteger fields in order,
 * and decodeBinarySpecific reads them back at offsets of zero, one and two UnsignedInteger
 * lengths.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;

/**
 * ZebraDistance
 *
 * Custom parameter (subtype 804) holding a single distance value.
 */
public class ZebraDistance extends Custom {
	private static final Logger LOGGER = Logger.getLogger(ZebraDistance.class);
	/**
	 * Set into parameterSubtype only by the no-argument constructor.
	 */
	public static final int PARAMETER_SUBTYPE = 804;

	protected UnsignedInteger   value;

	public ZebraDistance() {
		super();
		this.vendorIdentifier = new UnsignedInteger(161);
		this.parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);

	}

	public ZebraDistance(LLRPBitList list) {
		decodeBinary(list);

	}

	/**
	 * Converts a generic Custom by re-encoding it and decoding the bits with this layout.
	 */
	public ZebraDistance(Custom custom){
		decodeBinary(custom.encodeBinary());

	}

	/**
	 * Encode this ZebraDistance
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

		// encoding required field value of type UnsignedInteger 
		if (this.value==null) {
			LOGGER.warn(" value not set");
		}
		resultBits.append(this.value.encodeBinary());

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
		// value is the third UnsignedInteger, read at twice UnsignedInteger.length(); bits after
		// it are not read.
		this.value =
				new UnsignedInteger(
						binary.subList(
								position,
								UnsignedInteger.length()
						)
				);

	}

	/**
	 * Stores the given object; it is encoded on the next encodeBinarySpecific call.
	 */
	public void setValue(UnsignedInteger value) {
		this.value = value;
	}

	public UnsignedInteger getValue() {
		return this.value;
	}

	public static Integer length(){
		return 0;}
	@Override
	public String getName() {
		return "$parameter.Name";
	}
}
