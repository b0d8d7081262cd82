/*
 * Encodes and decodes a custom parameter whose body is a single brand id following the vendor
 * identifier and subtype. encodeBinarySpecific appends the three fields in order, and
 * decodeBinarySpecific reads them back at fixed bit offsets; objects are set up through the
 * no-argument constructor and setBrandID, or decoded through the bit-list and Custom constructors.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;

/**
 * NXPBrandIDCheckConfig
 *
 * Custom parameter (subtype 711) holding the brand id to filter on.
 */
public class NXPBrandIDCheckConfig extends Custom {
	private static final Logger LOGGER = Logger.getLogger(NXPBrandIDCheckConfig.class);
	/**
	 * Placed in parameterSubtype only by the no-argument constructor.
	 */
	public static final int PARAMETER_SUBTYPE = 711;

	/**
	 * Brand id of which brand to filter
	 */
	protected UnsignedShort   brandID;

	public NXPBrandIDCheckConfig() {
		super();
		this.vendorIdentifier = new UnsignedInteger(161);
		this.parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);

	}

	public NXPBrandIDCheckConfig(LLRPBitList list) {
		decodeBinary(list);

	}

	/**
	 * Re-encodes a generic Custom and decodes those bits with this parameter's layout.
	 */
	public NXPBrandIDCheckConfig(Custom custom){
		decodeBinary(custom.encodeBinary());

	}

	/**
	 * Encode this NXPBrandIDCheckConfig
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

		// encoding required field brandID of type UnsignedShort 
		if (this.brandID==null) {
			LOGGER.warn(" brandID not set");
		}
		resultBits.append(this.brandID.encodeBinary());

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
		// brandID sits after two UnsignedInteger fields and takes UnsignedShort.length(), 16 bits;
		// nothing after it is read, so any trailing bits are left undecoded.
		this.brandID =
				new UnsignedShort(
						binary.subList(
								position,
								UnsignedShort.length()
						)
				);

	}

	/**
	 * Stores the given object; it is encoded on the next encodeBinarySpecific call.
	 */
	public void setBrandID(UnsignedShort brandID) {
		this.brandID = brandID;
	}

	public UnsignedShort getBrandID() {
		return this.brandID;
	}

	public static Integer length(){
		return 0;}
	@Override
	public String getName() {
		return "$parameter.Name";
	}
}
