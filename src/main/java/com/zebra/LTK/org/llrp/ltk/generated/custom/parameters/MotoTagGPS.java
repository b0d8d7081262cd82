/*
 * Holds three SignedInteger coordinates (longitude, latitude and altitude) under a Custom header
 * and converts them to and from an LLRPBitList. Both conversions use the same order:
 * vendorIdentifier, parameterSubtype, longitude, latitude, altitude. Each field has a fixed width
 * from its type's length(), so offsets follow from that order alone.
 */
package com.zebra.LTK.org.llrp.ltk.generated.custom.parameters;

import com.zebra.LTK.org.llrp.Logger;
import com.zebra.LTK.org.llrp.ltk.generated.parameters.Custom;
import com.zebra.LTK.org.llrp.ltk.types.LLRPBitList;
import com.zebra.LTK.org.llrp.ltk.types.SignedInteger;
import com.zebra.LTK.org.llrp.ltk.types.UnsignedInteger;

public class MotoTagGPS extends Custom
{

	/**
	 * This value is written into parameterSubtype only by the no-argument constructor; the
	 * decoding constructors keep whatever value the bits carry.
	 */
	public static final int PARAMETER_SUBTYPE = 1000;
	private static final Logger LOGGER = Logger.getLogger(MotoTagGPS.class);

	protected SignedInteger longitude;
	protected SignedInteger latitude;
	protected SignedInteger altitude;

	public MotoTagGPS()
	{
		super();

		this.vendorIdentifier = new UnsignedInteger(161);
		this.parameterSubtype = new UnsignedInteger(PARAMETER_SUBTYPE);
	}

	public MotoTagGPS(LLRPBitList list)
	{

		this.decodeBinary(list);
	}

	public MotoTagGPS(Custom custom)
	{

		// The generic Custom is encoded back to bits and re-read, so its payload is parsed as the
		// three coordinates.
		this.decodeBinary(custom.encodeBinary());
	}

	public LLRPBitList encodeBinarySpecific()
	{
		LLRPBitList result = new LLRPBitList();

		/* VendorIdentifier */
		if (this.vendorIdentifier == null)
		{
			LOGGER.warn(" vendorIdentifier not set");
		}
		result.append(this.vendorIdentifier.encodeBinary());

		/* ParameterSubtype */
		if (this.parameterSubtype == null)
		{
			LOGGER.warn(" parameterSubtype not set");
		}
		result.append(this.parameterSubtype.encodeBinary());

		/* Longitude */
		if (this.longitude == null)
		{
			LOGGER.warn(" longitude not set");
		}
		// The coordinates are written as longitude, latitude, altitude; this must match the read
		// order in decodeBinarySpecific.
		result.append(this.longitude.encodeBinary());

		/* Latitude */
		if (this.latitude == null)
		{
			LOGGER.warn(" latitude not set");
		}
		result.append(this.latitude.encodeBinary());

		/* Altitude */
		if (this.altitude == null)
		{
			LOGGER.warn(" altitude not set");
		}
		result.append(this.altitude.encodeBinary());

		return result;
	}

	protected void decodeBinarySpecific(LLRPBitList list)
	{
		// start is the running bit offset; each coordinate is read at it, and start then moves on
		// by SignedInteger.length().
		int start = 0;
		/* VendorIdentifier */
		this.vendorIdentifier = new UnsignedInteger(list.subList(start,
				UnsignedInteger.length()));
		start = start + UnsignedInteger.length();

		/* ParameterSubtype */
		this.parameterSubtype = new UnsignedInteger(list.subList(start,
				UnsignedInteger.length()));
		start = start + UnsignedInteger.length();

		/* Longitude */
		this.longitude = new SignedInteger(list.subList(start,
				SignedInteger.length()));
		start = start + SignedInteger.length();

		/* Latitude */
		this.latitude = new SignedInteger(list.subList(start,
				SignedInteger.length()));
		start = start + SignedInteger.length();

		/* Altitude */
		this.altitude = new SignedInteger(list.subList(start,
				SignedInteger.length()));
		start = start + SignedInteger.length();
	}

	/**
	 * Setters store the given reference unchanged; all three coordinates must be set before
	 * encoding, since each is encoded in turn.
	 */
	public void setlongitude(SignedInteger a_longitude)
	{
		this.longitude = a_longitude;
	}

	public void setlatitude(SignedInteger a_latitude)
	{
		this.latitude = a_latitude;
	}

	public void setaltitude(SignedInteger a_altitude)
	{
		this.altitude = a_altitude;
	}

	public SignedInteger getlongitude()
	{
		return longitude;
	}

	public SignedInteger getlatitude()
	{
		return latitude;
	}

	public SignedInteger getaltitude()
	{
		return altitude;
	}

	public static Integer length()
	{
		return 0;
	}

	public String getName()
	{
		return "$parameter.Name";
	}
}
