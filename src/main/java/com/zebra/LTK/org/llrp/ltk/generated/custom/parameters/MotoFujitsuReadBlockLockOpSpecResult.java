/*
 * Models an LLRP custom parameter that reports an operation spec's outcome: a result code, the
 * spec's ID, and a count-prefixed array of block lock status values. The no-argument constructor
 * stamps the vendor identifier and subtype, while the bit-list and Custom constructors fill every
 * field by decoding. encodeBinarySpecific and decodeBinarySpecific walk the same fixed order
 * (vendor identifier, subtype, result, operation spec ID, status array), so a change to one must
 * be mirrored in the other.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.custom.enumerations.MotoFujitsuOpSpecResultType;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShortArray_HEX;

public class MotoFujitsuReadBlockLockOpSpecResult extends Custom {

	/**
	 * The same value is written as a literal in the default constructor, so the two must change
	 * together.
	 */
	public static final int PARAMETER_SUBTYPE = 472;
	
	private static final Logger LOGGER = Logger.getLogger(MotoFujitsuReadBlockLockOpSpecResult.class);

	protected MotoFujitsuOpSpecResultType result;
	protected UnsignedShort opSpecID;
	/**
	 * Its bit length varies with the count that prefixes it, which is why this parameter has no
	 * fixed size.
	 */
	protected UnsignedShortArray_HEX blockLockStatus;


	public MotoFujitsuReadBlockLockOpSpecResult() {
		super();

		// These defaults hold only for objects built here; decoding overwrites both with whatever
		// the incoming bits carry.
		vendorIdentifier = new UnsignedInteger(161);
		parameterSubtype = new UnsignedInteger(472);

	}
	public MotoFujitsuReadBlockLockOpSpecResult(LLRPBitList list) {
		super();

		decodeBinary(list);
	}
	/**
	 * The generic parameter is encoded to bits and then decoded field by field, so its own vendor
	 * and subtype bits are kept rather than the defaults.
	 */
	public MotoFujitsuReadBlockLockOpSpecResult(Custom originalCustomParam)
	{
		decodeBinary(originalCustomParam.encodeBinary());
	}
	@Override
	public LLRPBitList encodeBinarySpecific() {
		LLRPBitList result = new LLRPBitList();

		// Fields are appended in the exact order decodeBinarySpecific reads them; each null check
		// only logs before the append.
		if (vendorIdentifier == null)
			LOGGER.warn(" vendorIdentifier not set");
		result.append(vendorIdentifier.encodeBinary());
		if (parameterSubtype == null)
			LOGGER.warn(" parameterSubtype not set");
		result.append(parameterSubtype.encodeBinary());
		if (this.result == null)
			LOGGER.warn(" result not set");
		result.append(this.result.encodeBinary());
		if (opSpecID == null)
			LOGGER.warn(" opSpecID not set");
		result.append(opSpecID.encodeBinary());
		if (blockLockStatus == null)
			LOGGER.warn(" blockLockStatus not set");
		result.append(blockLockStatus.encodeBinary());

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
		result = new MotoFujitsuOpSpecResultType(list.subList(startOffset, MotoFujitsuOpSpecResultType.length()));
		startOffset += MotoFujitsuOpSpecResultType.length();
		opSpecID = new UnsignedShort(list.subList(startOffset, UnsignedShort.length()));
		startOffset += UnsignedShort.length();
		// The count is peeked, not consumed: startOffset is not advanced, so the next subList
		// begins at the count itself. For a count of 3 the array spans
		// UnsignedShortArray_HEX.length() + 3 × UnsignedShort.length() bits from that point.
		int fieldCount = new UnsignedShort(list.subList(startOffset, UnsignedShort.length())).toInteger();
		blockLockStatus = new UnsignedShortArray_HEX(list.subList(startOffset, UnsignedShortArray_HEX.length() + fieldCount * UnsignedShort.length()));

	}

	public void setResult(MotoFujitsuOpSpecResultType result) {
		this.result = result;
	}				
	public void setOpSpecID(UnsignedShort opSpecID) {
		this.opSpecID = opSpecID;
	}				
	public void setBlockLockStatus(UnsignedShortArray_HEX blockLockStatus) {
		this.blockLockStatus = blockLockStatus;
	}				

	public MotoFujitsuOpSpecResultType getResult() {
		return this.result;
	}
	public UnsignedShort getOpSpecID() {
		return this.opSpecID;
	}
	public UnsignedShortArray_HEX getBlockLockStatus() {
		return this.blockLockStatus;
	}

	/**
	 * Returns 0 because no fixed size exists; the status array's length depends on the decoded
	 * count.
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
