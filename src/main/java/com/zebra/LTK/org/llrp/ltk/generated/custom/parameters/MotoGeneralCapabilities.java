/*
 * Models an LLRP custom capabilities parameter: a version number, six single-bit capability flags,
 * and two trailing reserved bits. The no-argument constructor stamps the vendor identifier and
 * subtype, and the bit-list and Custom constructors populate fields by decoding. Encoding writes
 * vendor identifier, subtype, version, the six flags and then the reserved bits. Decoding reads
 * the same sequence up to the last flag and never looks at the padding.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.Bit;
import com.zebra.LTK.org.llrp.ltk.types.BitList;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;

public class MotoGeneralCapabilities extends Custom {

	/**
	 * Duplicated as a literal in the default constructor; keep both in step.
	 */
	public static final int PARAMETER_SUBTYPE = 1;

	private static final Logger LOGGER = Logger.getLogger(MotoGeneralCapabilities.class);

	/**
	 * Two padding bits emitted after the flags. Decoding never reads them, so this field keeps the
	 * value it was created with.
	 */
	private BitList reserved0 = new BitList(2);
	protected UnsignedInteger version;
	/**
	 * The declaration order of the six flags matches their wire order in both encode and decode;
	 * reordering them here changes nothing on the wire, but reordering either method does.
	 */
	protected Bit canGetGeneralParams;
	protected Bit canReportPartNumber;
	protected Bit canReportRadioVersion;
	protected Bit canSupportRadioPowerState;
	protected Bit canSupportRadioTransmitDelay;
	protected Bit canSupportZebraTrigger;


	public MotoGeneralCapabilities() {
		super();

		vendorIdentifier = new UnsignedInteger(161);
		parameterSubtype = new UnsignedInteger(1);

	}
	/**
	 * Round-trips through bits, so the decoded vendor identifier and subtype come from the
	 * original parameter, not from the defaults.
	 */
	public MotoGeneralCapabilities(Custom originalCustomParam)
	{
		decodeBinary(originalCustomParam.encodeBinary());
	}
	public MotoGeneralCapabilities(LLRPBitList list) {
		super();

		decodeBinary(list);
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
		// The version precedes the flags, so a change to its width shifts every later offset in
		// decodeBinarySpecific.
		if (version == null)
			LOGGER.warn(" version not set");
		result.append(version.encodeBinary());
		if (canGetGeneralParams == null)
			LOGGER.warn(" canGetGeneralParams not set");
		result.append(canGetGeneralParams.encodeBinary());
		if (canReportPartNumber == null)
			LOGGER.warn(" canReportPartNumber not set");
		result.append(canReportPartNumber.encodeBinary());
		if (canReportRadioVersion == null)
			LOGGER.warn(" canReportRadioVersion not set");
		result.append(canReportRadioVersion.encodeBinary());
		if (canSupportRadioPowerState == null)
			LOGGER.warn(" canSupportRadioPowerState not set");
		result.append(canSupportRadioPowerState.encodeBinary());
		if (canSupportRadioTransmitDelay == null)
			LOGGER.warn(" canSupportRadioTransmitDelay not set");
		result.append(canSupportRadioTransmitDelay.encodeBinary());
		if (canSupportZebraTrigger == null)
			LOGGER.warn(" canSupportZebraTrigger not set");
		result.append(canSupportZebraTrigger.encodeBinary());
		// Written last and with no null check, since the field is initialised at declaration and
		// has no setter.
		result.append(this.reserved0.encodeBinary());

		return result;
	}

	@Override
	protected void decodeBinarySpecific(LLRPBitList list)
	{
		// subList takes a start offset and a bit count
		int startOffset = 0;
		// With U = UnsignedInteger.length(), the subtype starts at U, the version at 2U and the
		// first flag at 3U. The sixth flag then sits at 3U + 5 × Bit.length().
		vendorIdentifier = new UnsignedInteger(list.subList(startOffset, UnsignedInteger.length()));
		startOffset += UnsignedInteger.length();
		parameterSubtype = new UnsignedInteger(list.subList(startOffset, UnsignedInteger.length()));
		startOffset += UnsignedInteger.length();
		version = new UnsignedInteger(list.subList(startOffset, UnsignedInteger.length()));
		startOffset += UnsignedInteger.length();
		canGetGeneralParams = new Bit(list.subList(startOffset, Bit.length()));
		startOffset += Bit.length();
		canReportPartNumber = new Bit(list.subList(startOffset, Bit.length()));
		startOffset += Bit.length();
		canReportRadioVersion = new Bit(list.subList(startOffset, Bit.length()));
		startOffset += Bit.length();
		canSupportRadioPowerState = new Bit(list.subList(startOffset, Bit.length()));
		startOffset += Bit.length();
		canSupportRadioTransmitDelay = new Bit(list.subList(startOffset, Bit.length()));
		startOffset += Bit.length();
		// startOffset is not advanced past this flag because nothing after it is read; the
		// reserved bits and any trailing data stay unparsed.
		canSupportZebraTrigger = new Bit(list.subList(startOffset, Bit.length()));
		// the trailing reserved bits are skipped

	}

	/**
	 * Setters store the reference as given. An unset flag is only noticed at encode time, where it
	 * is logged.
	 */
	public void setVersion(UnsignedInteger version) {
		this.version = version;
	}				
	public void setCanGetGeneralParams(Bit canGetGeneralParams) {
		this.canGetGeneralParams = canGetGeneralParams;
	}				
	public void setCanReportPartNumber(Bit canReportPartNumber) {
		this.canReportPartNumber = canReportPartNumber;
	}				
	public void setCanReportRadioVersion(Bit canReportRadioVersion) {
		this.canReportRadioVersion = canReportRadioVersion;
	}				
	public void setCanSupportRadioPowerState(Bit canSupportRadioPowerState) {
		this.canSupportRadioPowerState = canSupportRadioPowerState;
	}				
	public void setCanSupportRadioTransmitDelay(Bit canSupportRadioTransmitDelay) {
		this.canSupportRadioTransmitDelay = canSupportRadioTransmitDelay;
	}				
	public void setCanSupportZebraTrigger(Bit canSupportZebraTrigger) {
		this.canSupportZebraTrigger = canSupportZebraTrigger;
	}				

	public UnsignedInteger getVersion() {
		return this.version;
	}
	public Bit getCanGetGeneralParams() {
		return this.canGetGeneralParams;
	}
	public Bit getCanReportPartNumber() {
		return this.canReportPartNumber;
	}
	public Bit getCanReportRadioVersion() {
		return this.canReportRadioVersion;
	}
	public Bit getCanSupportRadioPowerState() {
		return this.canSupportRadioPowerState;
	}
	public Bit getCanSupportRadioTransmitDelay() {
		return this.canSupportRadioTransmitDelay;
	}
	public Bit getCanSupportZebraTrigger() {
		return this.canSupportZebraTrigger;
	}

	/**
	 * Returns 0 because no fixed length is defined for this parameter.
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
