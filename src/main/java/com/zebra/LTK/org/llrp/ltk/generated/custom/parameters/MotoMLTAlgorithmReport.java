package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.SignedShort;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedShort;

/**
 * Custom parameter whose payload is four optional sub-parameters, encoded and decoded in a fixed
 * order: location, tag read, transition, reader type.
 */
public class MotoMLTAlgorithmReport extends Custom
{

	private static final Logger LOGGER = Logger
			.getLogger(MotoMLTAlgorithmReport.class);

	public static final int PARAMETER_SUBTYPE = 910;
	
	
	// Parameter: MotoLocationResultParameters 
	private MotoLocationResultParameters motoLocationResultParameters;
	// Parameter: MotoTagReadResultParameters 
	private MotoTagReadResultParameters motoTagReadResultParameters;
	// Parameter: MotoTransitionResultParameters 
	private MotoTransitionResultParameters motoTransitionResultParameters;
	// Parameter: MotoReaderTypeParams 
	private MotoReaderTypeParams motoReaderTypeParams;
	
	public MotoMLTAlgorithmReport()
	{
		super();

		// Vendor identifier 161 and subtype 910 identify this payload; decoding overwrites both
		// with the values read from the wire.
		this.vendorIdentifier = new UnsignedInteger(161); 
		this.parameterSubtype = new UnsignedInteger(910);
	}

	public MotoMLTAlgorithmReport(LLRPBitList list)
	{
		super();

		decodeBinary(list);
	} 

	/**
	 * Re-encodes a generic Custom and decodes the bits again, so the custom's vendor and subtype
	 * fields must already describe this layout.
	 */
	public MotoMLTAlgorithmReport(Custom custom)
	{
		super();
		LLRPBitList list = custom.encodeBinary();
		decodeBinary(list);
	}

	/**
	 * Builds the payload after the Custom header: vendor, subtype, then each sub-parameter that is
	 * set. Unset sub-parameters are skipped without a placeholder, so the decoder must be able to
	 * tell them apart by type number.
	 */
	public LLRPBitList encodeBinarySpecific()
	{
		LLRPBitList list = new LLRPBitList();

		if (vendorIdentifier == null)
			LOGGER.warn(" vendorIdentifier not set");
		// A null vendorIdentifier is only logged, and the next call then throws a
		// NullPointerException.
		list.append(this.vendorIdentifier.encodeBinary());

		if (parameterSubtype == null)
			LOGGER.warn(" parameterSubtype not set");
		list.append(this.parameterSubtype.encodeBinary());

		if (this.motoLocationResultParameters == null)
			LOGGER.info(" motoLocationResultParameters not set");
		else
			list.append(this.motoLocationResultParameters.encodeBinary());

		if (this.motoTagReadResultParameters == null)
			LOGGER.info(" motoTagReadResultParameters not set");
		else
			list.append(this.motoTagReadResultParameters.encodeBinary());

		if (this.motoTransitionResultParameters == null)
			LOGGER.info(" motoTransitionResultParameters not set");
		else
			list.append(this.motoTransitionResultParameters.encodeBinary());

		if (this.motoReaderTypeParams == null)
			LOGGER.info(" motoReaderTypeParams not set");
		else
			list.append(this.motoReaderTypeParams.encodeBinary());
		return list;
	} // end encodeBinarySpecific

	/**
	 * Reads the sub-parameters in the same fixed order as encodeBinarySpecific. Each one is taken
	 * only if its type number matches at the current position. Otherwise the index stays put and
	 * the next expected type is tried at the same spot.
	 */
	protected void decodeBinarySpecific(LLRPBitList list)
	{
		int index = 0;
		int raw_parameter_size = 0;

		// parameter: vendorIdentifier
		this.vendorIdentifier = new UnsignedInteger(list.subList(index,
				UnsignedInteger.length()));

		// UnsignedInteger.length() is the width in bits, so index counts bits, not bytes.
		index = index + UnsignedInteger.length();

		// parameter: parameterSubtype
		this.parameterSubtype = new UnsignedInteger(list.subList(index,
				UnsignedInteger.length()));

		index = index + UnsignedInteger.length();

		// parameter: motoLocationResultParameters

		// check if we have another parameter or not
		if (index < list.length())
		{
			// get the parameter type
			SignedShort temp_type;
			// A set leading bit marks the short header form, with a 7-bit type and a fixed length.
			// A clear bit marks the long form: 6 reserved bits, a 10-bit type, then a 16-bit byte
			// length.
			if (list.get(index))
			{ // if highest bit is set then we have an 8 bit parameter header
				temp_type = new SignedShort(list.subList(index + 1, 7));
			} else
			{ // we have a 10 bit parameter header
				temp_type = new SignedShort(list.subList(index + 6, 10));
				UnsignedShort length = new UnsignedShort(list.subList(index + 16,
						UnsignedShort.length()));
				// The length field counts bytes and includes the header, so a length of 12 gives
				// 96 bits.
				raw_parameter_size = 8 * length.toShort();
			} // end else
			if (temp_type.equals(MotoLocationResultParameters.TYPENUM))
			{
				int parameterLength = raw_parameter_size;
				// Short-header parameters carry no length field, so their fixed length comes from
				// the class. raw_parameter_size would still hold a value left over from an earlier
				// parameter.
				if (list.get(index))
					parameterLength = MotoLocationResultParameters.length();
				this.motoLocationResultParameters = new MotoLocationResultParameters(
						list.subList(index, parameterLength));
				index = index + parameterLength;
			} else
			{
				// The field is still null here, so the message always prints "null".
				LOGGER.info("parameter " + this.motoLocationResultParameters
						+ " not set");
			}
		} // end if(index < list.length())

		// parameter: motoTagReadResultParameters

		// check if we have another parameter or not
		if (index < list.length())
		{
			// get the parameter type
			SignedShort temp_type;
			if (list.get(index))
			{ // if highest bit is set then we have an 8 bit parameter header
				temp_type = new SignedShort(list.subList(index + 1, 7));
			} else
			{ // we have a 10 bit parameter header
				temp_type = new SignedShort(list.subList(index + 6, 10));
				UnsignedShort length = new UnsignedShort(list.subList(index + 16,
						UnsignedShort.length()));
				raw_parameter_size = 8 * length.toShort();
			} // end else
			if (temp_type.equals(MotoTagReadResultParameters.TYPENUM))
			{
				int parameterLength = raw_parameter_size;
				if (list.get(index))
					parameterLength = MotoTagReadResultParameters.length();
				this.motoTagReadResultParameters = new MotoTagReadResultParameters(
						list.subList(index, parameterLength));
				index = index + parameterLength;
			} else
			{
				LOGGER.info("parameter " + this.motoTagReadResultParameters
						+ " not set");
			}
		} // end if(index < list.length())

		// parameter: motoTransitionResultParameters

		// check if we have another parameter or not
		if (index < list.length())
		{
			// get the parameter type
			SignedShort temp_type;
			if (list.get(index))
			{ // if highest bit is set then we have an 8 bit parameter header
				temp_type = new SignedShort(list.subList(index + 1, 7));
			} else
			{ // we have a 10 bit parameter header
				temp_type = new SignedShort(list.subList(index + 6, 10));
				UnsignedShort length = new UnsignedShort(list.subList(index + 16,
						UnsignedShort.length()));
				raw_parameter_size = 8 * length.toShort();
			} // end else
			if (temp_type.equals(MotoTransitionResultParameters.TYPENUM))
			{
				int parameterLength = raw_parameter_size;
				if (list.get(index))
					parameterLength = MotoTransitionResultParameters.length();
				this.motoTransitionResultParameters = new MotoTransitionResultParameters(
						list.subList(index, parameterLength));
				index = index + parameterLength;
			} else
			{
				LOGGER.info("parameter " + this.motoTransitionResultParameters
						+ " not set");
			}
		} // end if(index < list.length())

		// parameter: motoReaderTypeParams

		// check if we have another parameter or not
		if (index < list.length())
		{
			// get the parameter type
			SignedShort temp_type;
			if (list.get(index))
			{ // if highest bit is set then we have an 8 bit parameter header
				temp_type = new SignedShort(list.subList(index + 1, 7));
			} else
			{ // we have a 10 bit parameter header
				temp_type = new SignedShort(list.subList(index + 6, 10));
				UnsignedShort length = new UnsignedShort(list.subList(index + 16,
						UnsignedShort.length()));
				raw_parameter_size = 8 * length.toShort();
			} // end else
			// This is the last sub-parameter, so the index is not advanced after reading it.
			if (temp_type.equals(MotoReaderTypeParams.TYPENUM))
			{
				int parameterLength = raw_parameter_size;
				if (list.get(index))
					parameterLength = MotoReaderTypeParams.length();
				this.motoReaderTypeParams = new MotoReaderTypeParams(list.subList(
						index, parameterLength));
			} else
			{
				LOGGER.info("parameter " + this.motoReaderTypeParams + " not set");
			}
		} // end if(index < list.length())
	} // end decodeBinarySpecific

	public void setMotoLocationResultParameters(MotoLocationResultParameters motoLocationResultParameters)
	{
		this.motoLocationResultParameters = motoLocationResultParameters;
	}

	public void setMotoTagReadResultParameters(MotoTagReadResultParameters motoTagReadResultParameters)
	{
		this.motoTagReadResultParameters = motoTagReadResultParameters;
	}

	public void setMotoTransitionResultParameters(MotoTransitionResultParameters motoTransitionResultParameters)
	{
		this.motoTransitionResultParameters = motoTransitionResultParameters;
	}

	public void setMotoReaderTypeParams(MotoReaderTypeParams motoReaderTypeParams)
	{
		this.motoReaderTypeParams = motoReaderTypeParams;
	}

	public MotoLocationResultParameters getMotoLocationResultParameters()
	{
		return this.motoLocationResultParameters;
	}

	public MotoTagReadResultParameters getMotoTagReadResultParameters()
	{
		return this.motoTagReadResultParameters;
	}

	public MotoTransitionResultParameters getMotoTransitionResultParameters()
	{
		return this.motoTransitionResultParameters;
	}

	public MotoReaderTypeParams getMotoReaderTypeParams()
	{
		return this.motoReaderTypeParams;
	}


	/**
	 * Returns 0 because the payload length varies; the real size comes from the header's length
	 * field.
	 */
	public static Integer length()
	{
		return 0;
	} // end length

	@Override
	public String getName()
	{
		return "$parameter.Name";
	}
}
