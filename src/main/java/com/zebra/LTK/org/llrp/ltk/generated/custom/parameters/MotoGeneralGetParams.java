/*
 * Holds an LLRP custom parameter whose sole payload is a requested-data enumeration, placed after
 * the vendor identifier and subtype. The default constructor stamps the identifier and subtype,
 * the bit-list and Custom constructors fill all three fields by decoding, and encodeBinarySpecific
 * writes them back in the same order.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.custom.enumerations.MotoGeneralGetParamsRequestedData;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;

public class MotoGeneralGetParams extends Custom {

	/**
	 * Repeated as a literal in the default constructor, so both must change together.
	 */
	public static final int PARAMETER_SUBTYPE = 51;

	private static final Logger LOGGER = Logger.getLogger(MotoGeneralGetParams.class);

	protected MotoGeneralGetParamsRequestedData requestedData;


	public MotoGeneralGetParams () {
		super();

		vendorIdentifier = new UnsignedInteger(161);
		parameterSubtype = new UnsignedInteger(51);

	}
	public MotoGeneralGetParams(LLRPBitList list) {
		super();

		decodeBinary(list);
	}
	/**
	 * The source parameter is encoded, then decoded here, so its vendor and subtype bits replace
	 * the defaults.
	 */
	public MotoGeneralGetParams(Custom originalCustomParam)
	{
		decodeBinary(originalCustomParam.encodeBinary());
	}
	@Override
	public LLRPBitList encodeBinarySpecific() {
		LLRPBitList result = new LLRPBitList();

		if (vendorIdentifier == null)
			LOGGER.warn(" vendorIdentifier not set");
		result.append(vendorIdentifier.encodeBinary());
		if (parameterSubtype == null)
			LOGGER.warn(" parameterSubtype not set");
		result.append(parameterSubtype.encodeBinary());
		// The null check only logs; it does not stop the append that follows.
		if (requestedData == null)
			LOGGER.warn(" requestedData not set");
		result.append(requestedData.encodeBinary());

		return result;
	}

	@Override
	protected void decodeBinarySpecific(LLRPBitList list)
	{
		// subList takes a start offset and a bit count
		int startOffset = 0;
		vendorIdentifier = new UnsignedInteger(list.subList(startOffset, UnsignedInteger.length()));
		startOffset += UnsignedInteger.length();
		parameterSubtype = new UnsignedInteger(list.subList(startOffset, UnsignedInteger.length()));
		startOffset += UnsignedInteger.length();
		// The enumeration's own fixed length bounds this read; any bits after it are ignored.
		requestedData = new MotoGeneralGetParamsRequestedData(list.subList(startOffset, MotoGeneralGetParamsRequestedData.length()));

	}

	public void setRequestedData(MotoGeneralGetParamsRequestedData requestedData) {
		this.requestedData = requestedData;
	}				

	public MotoGeneralGetParamsRequestedData getRequestedData() {
		return this.requestedData;
	}

	/**
	 * Returns 0, not a computed size.
	 */
	public static Integer length(){
		int length = 0;
		//length is variable
		return length;
	}
	@Override
	public String getName()
	{
		return "$parameter.Name";
	}


}
