package de.renrator.functions.subfunctions;

import de.renrator.TELID.T241Calibration;
import de.renrator.TELID.T243Calibration;
import de.renrator.TELID.TELIDCalibration;
import de.renrator.TELID.TELIDSensorInfo;
import de.renrator.exceptions.CommunicationException;
import de.renrator.exceptions.MssException;
import de.renrator.exceptions.ReaderErrorException;
import de.renrator.exceptions.WrongParameterException;
import de.renrator.functions.RFIDFunctions_3000;
import de.renrator.interfaces.CommunicationInterface;
import de.renrator.utils.GlobalParameters;
import de.renrator.utils.TagParameters;

import java.util.ArrayList;
import java.util.List;

/**
 * iID_L_3000<br />
 * Class <code>iID_L_3000</code> contains the special iID®L reading commands for the 3000 readers.<br />
 * <br />
 */
public class iID_L_3000
{

	/**
	 * Calibration data already read from TELID sensors, looked up by serial number.
	 */
	private static List<TELIDCalibration> calibrations = new ArrayList<TELIDCalibration>();

	/**
	 * Reads Read Only Custom Identifier(ROC).<br />
	 * 
	 * @param p_icomHandler	Communication module used for communication with RFID module.
	 * 
	 * @return ROC or <b>null</b> if no tag available in antenna field.
	 * 
	 * @throws MssException
	 */
	public static byte[] readROC(CommunicationInterface p_icomHandler) throws MssException 
	{
		// Command 0xA1 has no address and no data. A successful answer also records tag type 246
		// globally, which readBytes and writeBytes rely on.
		byte[] l_sSendComm = RFIDFunctions_3000.mProtocol_3000.getCommandToSend((byte) 0xA1, null, null, null);
		byte[] l_sReceiver;
		try 
		{
			l_sReceiver = p_icomHandler.read(p_icomHandler.write(l_sSendComm, l_sSendComm.length));
			if(l_sReceiver != null)
			{
				if(RFIDFunctions_3000.mProtocol_3000.getResultByte(l_sReceiver) == 0x00)
				{
					// The tag type is stored globally as a side effect. Later TagParameters
					// lookups depend on it.
					GlobalParameters.mTagType = 246;
					return RFIDFunctions_3000.mProtocol_3000.getDataBytes(l_sReceiver);
				}
				else if(RFIDFunctions_3000.mProtocol_3000.getResultByte(l_sReceiver) == 36)
				{
					// Result code 36 means no tag is in the field. It is answered with null rather
					// than an exception.
					return null;
				}
				else
					throw new ReaderErrorException(RFIDFunctions_3000.mProtocol_3000.getResultByte(l_sReceiver));
			}
		}
		catch (CommunicationException e) 
		{
			// A communication failure is only logged here. It then falls through to the same
			// CommunicationException thrown when there is no answer at all.
			e.printStackTrace();
		}
		throw new CommunicationException();
	}


	/**
	 * Reads one page from the tag, 1 byte address.
	 * 
	 * @param p_icomHandler	Communication module used for communication with RFID module.
	 * @param p_bAdr		Page number.
	 * 
	 * @return Page data or <b>null</b> if no tag available in antenna field.
	 * 
	 * @throws MssException
	 */
	public static byte[] readBlock(CommunicationInterface p_icomHandler, byte p_bAdr) throws MssException 
	{
		byte[] l_bAddr = {p_bAdr};
		byte[] l_sSendComm = RFIDFunctions_3000.mProtocol_3000.getCommandToSend((byte) 0xA3, null, l_bAddr, null);
		byte[] l_sReceiver;
		try 
		{
			l_sReceiver = p_icomHandler.read(p_icomHandler.write(l_sSendComm, l_sSendComm.length));
			if(l_sReceiver != null)
			{
				if(RFIDFunctions_3000.mProtocol_3000.getResultByte(l_sReceiver) == 0x00)
					return RFIDFunctions_3000.mProtocol_3000.getDataBytes(l_sReceiver);
				else if(RFIDFunctions_3000.mProtocol_3000.getResultByte(l_sReceiver) == 36)
					return null;
				else
					throw new ReaderErrorException(RFIDFunctions_3000.mProtocol_3000.getResultByte(l_sReceiver));
			}
		}
		catch (CommunicationException e) 
		{
			e.printStackTrace();
		}
		throw new CommunicationException();
	}

	/**
	 * Writes one page to the tag, 1 byte address.
	 * 
	 * @param p_icomHandler	Communication module used for communication with RFID module.
	 * @param p_bAdr		Page number.
	 * @param p_bData		Data.
	 * 
	 * @return <b>true</b> on success, <b>false</b> if no tag available in antenna field.
	 * 
	 * @throws MssException
	 */
	public static boolean writeBlock(CommunicationInterface p_icomHandler, byte p_bAdr, byte[] p_bData) throws MssException 
	{
		byte[] l_bAddr = {p_bAdr};
		byte[] l_sSendComm = RFIDFunctions_3000.mProtocol_3000.getCommandToSend((byte) 0xA2, null, l_bAddr, p_bData);
		byte[] l_sReceiver;
		try 
		{
			l_sReceiver = p_icomHandler.read(p_icomHandler.write(l_sSendComm, l_sSendComm.length));
			if(l_sReceiver != null)
			{
				if(RFIDFunctions_3000.mProtocol_3000.getResultByte(l_sReceiver) == 0x00)
					return true;
				else if(RFIDFunctions_3000.mProtocol_3000.getResultByte(l_sReceiver) == 36)
					return false;
				else
					throw new ReaderErrorException(RFIDFunctions_3000.mProtocol_3000.getResultByte(l_sReceiver));
			}
		}
		catch (CommunicationException e) 
		{
			e.printStackTrace();
		}
		throw new CommunicationException();
	}

	/**
	 * Reads one page from the tag, 2 byte address.
	 * 
	 * @param p_icomHandler	Communication module used for communication with RFID module.
	 * @param p_iAdr		Page number.
	 * 
	 * @return Page data or <b>null</b> if no tag available in antenna field.
	 * 
	 * @throws MssException
	 */
	public static byte[] readBlock16(CommunicationInterface p_icomHandler, int p_iAdr) throws MssException 
	{
		// Only the low 16 bits of the address are sent, high byte first. For example, 0x0123 is
		// sent as 0x01, 0x23.
		byte[] l_bAddr = {(byte)(p_iAdr>>8), (byte)(p_iAdr)};
		byte[] l_sSendComm = RFIDFunctions_3000.mProtocol_3000.getCommandToSend((byte) 0xD3, null, l_bAddr, null);
		byte[] l_sReceiver;
		try 
		{
			l_sReceiver = p_icomHandler.read(p_icomHandler.write(l_sSendComm, l_sSendComm.length));
			if(l_sReceiver != null)
			{
				if(RFIDFunctions_3000.mProtocol_3000.getResultByte(l_sReceiver) == 0x00)
					return RFIDFunctions_3000.mProtocol_3000.getDataBytes(l_sReceiver);
				else if(RFIDFunctions_3000.mProtocol_3000.getResultByte(l_sReceiver) == 36)
					return null;
				else
					throw new ReaderErrorException(RFIDFunctions_3000.mProtocol_3000.getResultByte(l_sReceiver));
			}
		}
		catch (CommunicationException e) 
		{
			e.printStackTrace();
		}
		throw new CommunicationException();
	}

	/**
	 * Writes one page to the tag, 2 byte address.
	 * 
	 * @param p_icomHandler	Communication module used for communication with RFID module.
	 * @param p_iAdr		Page number.
	 * @param p_bData		Data.
	 * 
	 * @return <b>true</b> on success, <b>false</b> if no tag available in antenna field.
	 * 
	 * @throws MssException
	 */
	public static boolean writeBlock16(CommunicationInterface p_icomHandler, int p_iAdr, byte[] p_bData) throws MssException 
	{
		byte[] l_bAddr = {(byte)(p_iAdr>>8), (byte)(p_iAdr)};
		byte[] l_sSendComm = RFIDFunctions_3000.mProtocol_3000.getCommandToSend((byte) 0xD2, null, l_bAddr, p_bData);
		byte[] l_sReceiver;
		try 
		{
			l_sReceiver = p_icomHandler.read(p_icomHandler.write(l_sSendComm, l_sSendComm.length));
			if(l_sReceiver != null)
			{
				if(RFIDFunctions_3000.mProtocol_3000.getResultByte(l_sReceiver) == 0x00)
					return true;
				else if(RFIDFunctions_3000.mProtocol_3000.getResultByte(l_sReceiver) == 36)
					return false;
				else
					throw new ReaderErrorException(RFIDFunctions_3000.mProtocol_3000.getResultByte(l_sReceiver));
			}
		}
		catch (CommunicationException e) 
		{
			e.printStackTrace();
		}
		throw new CommunicationException();
	}

	/**
	 * Reads one page from the tag, 2 byte address.
	 * 
	 * @param p_icomHandler	Communication module used for communication with RFID module.
	 * @param p_iAdr		Page number.
	 * 
	 * @return Page data or <b>null</b> if no tag available in antenna field.
	 * 
	 * @throws MssException
	 */
	public static byte[] readBlock64(CommunicationInterface p_icomHandler, int p_iAdr) throws MssException 
	{
		byte[] l_bAddr = {(byte)(p_iAdr>>8), (byte)(p_iAdr)};
		byte[] l_sSendComm = RFIDFunctions_3000.mProtocol_3000.getCommandToSend((byte) 0xDF, null, l_bAddr, null);
		byte[] l_sReceiver;
		try 
		{
			l_sReceiver = p_icomHandler.read(p_icomHandler.write(l_sSendComm, l_sSendComm.length));
			if(l_sReceiver != null)
			{
				if(RFIDFunctions_3000.mProtocol_3000.getResultByte(l_sReceiver) == 0x00)
					return RFIDFunctions_3000.mProtocol_3000.getDataBytes(l_sReceiver);
				else if(RFIDFunctions_3000.mProtocol_3000.getResultByte(l_sReceiver) == 36)
					return null;
				else
					throw new ReaderErrorException(RFIDFunctions_3000.mProtocol_3000.getResultByte(l_sReceiver));
			}
		}
		catch (CommunicationException e) 
		{
			e.printStackTrace();
		}
		throw new CommunicationException();
	}

	/**
	 * Writes one page to the tag, 2 byte address.
	 * 
	 * @param p_icomHandler	Communication module used for communication with RFID module.
	 * @param p_iAdr		Page number.
	 * @param p_bData		Data.
	 * 
	 * @return <b>true</b> on success, <b>false</b> if no tag available in antenna field.
	 * 
	 * @throws MssException
	 */
	public static boolean writeBlock64(CommunicationInterface p_icomHandler, int p_iAdr, byte[] p_bData) throws MssException 
	{
		byte[] l_bAddr = {(byte)(p_iAdr>>8), (byte)(p_iAdr)};
		byte[] l_sSendComm = RFIDFunctions_3000.mProtocol_3000.getCommandToSend((byte) 0xDE, null, l_bAddr, p_bData);
		byte[] l_sReceiver;
		try 
		{
			l_sReceiver = p_icomHandler.read(p_icomHandler.write(l_sSendComm, l_sSendComm.length));
			if(l_sReceiver != null)
			{
				if(RFIDFunctions_3000.mProtocol_3000.getResultByte(l_sReceiver) == 0x00)
					return true;
				else if(RFIDFunctions_3000.mProtocol_3000.getResultByte(l_sReceiver) == 36)
					return false;
				else
					throw new ReaderErrorException(RFIDFunctions_3000.mProtocol_3000.getResultByte(l_sReceiver));
			}
		}
		catch (CommunicationException e) 
		{
			e.printStackTrace();
		}
		throw new CommunicationException();
	}

	/**
	 * Reads one block from the tag, 2 or 3 byte address.
	 * 
	 * @param p_icomHandler	Communication module used for communication with RFID module.
	 * @param p_iAdr		Block number.
	 * 
	 * @return Block data or <b>null</b> if no tag available in antenna field.
	 * 
	 * @throws MssException
	 */
	public static byte[] readBlock128(CommunicationInterface p_icomHandler, int p_iAdr) throws MssException 
	{
		byte[] l_bAddr;
		byte[] l_sSendComm;
		byte[] l_sReceiver;
		// Three address bytes are sent only when bits 16 to 23 are set. For example, 0x010203 is
		// sent as 0x01, 0x02, 0x03, and 0x0203 is sent as 0x02, 0x03.
		if((p_iAdr & 0xFF0000) != 0)
			l_bAddr = new byte[] { (byte) (p_iAdr >> 16), (byte) (p_iAdr >> 8), (byte) (p_iAdr) };
		else
			l_bAddr = new byte[] { (byte) (p_iAdr >> 8), (byte) (p_iAdr) };

		l_sSendComm = RFIDFunctions_3000.mProtocol_3000.getCommandToSend((byte) 0xDB, null, l_bAddr, null);
		try 
		{
			l_sReceiver = p_icomHandler.read(p_icomHandler.write(l_sSendComm, l_sSendComm.length));
			if(l_sReceiver != null)
			{
				if(RFIDFunctions_3000.mProtocol_3000.getResultByte(l_sReceiver) == 0x00)
					return RFIDFunctions_3000.mProtocol_3000.getDataBytes(l_sReceiver);
				else if(RFIDFunctions_3000.mProtocol_3000.getResultByte(l_sReceiver) == 36)
					return null;
				else
					throw new ReaderErrorException(RFIDFunctions_3000.mProtocol_3000.getResultByte(l_sReceiver));
			}
		}
		catch (CommunicationException e) 
		{
			e.printStackTrace();
		}
		throw new CommunicationException();
	}

	/**
	 * Writes one block to the tag, 2 or 3 byte address.
	 * 
	 * @param p_icomHandler	Communication module used for communication with RFID module.
	 * @param p_iAdr		Block number.
	 * @param p_bData		Data.
	 * 
	 * @return <b>true</b> on success, <b>false</b> if no tag available in antenna field.
	 * 
	 * @throws MssException
	 */
	public static boolean writeBlock128(CommunicationInterface p_icomHandler, int p_iAdr, byte[] p_bData) throws MssException 
	{
		byte[] l_bAddr;
		byte[] l_sSendComm;
		byte[] l_sReceiver;
		if((p_iAdr & 0xFF0000) != 0)
			l_bAddr = new byte[] { (byte) (p_iAdr >> 16), (byte) (p_iAdr >> 8), (byte) (p_iAdr) };
		else
			l_bAddr = new byte[] { (byte) (p_iAdr >> 8), (byte) (p_iAdr) };

		l_sSendComm = RFIDFunctions_3000.mProtocol_3000.getCommandToSend((byte) 0xDA, null, l_bAddr, p_bData);
		try 
		{
			l_sReceiver = p_icomHandler.read(p_icomHandler.write(l_sSendComm, l_sSendComm.length));
			if(l_sReceiver != null)
			{
				if(RFIDFunctions_3000.mProtocol_3000.getResultByte(l_sReceiver) == 0x00)
					return true;
				else if(RFIDFunctions_3000.mProtocol_3000.getResultByte(l_sReceiver) == 36)
					return false;
				else
					throw new ReaderErrorException(RFIDFunctions_3000.mProtocol_3000.getResultByte(l_sReceiver));
			}
		}
		catch (CommunicationException e) 
		{
			e.printStackTrace();
		}
		throw new CommunicationException();
	}



	/**
	 * Reads the sensor data from a TELID sensor.<br />
	 * Calibration data is read from the sensor once per serial number and cached.
	 * 
	 * @param p_icomHandler	Communication module used for communication with RFID module.
	 * @param p_bSensorNr	Sensor number.
	 * 
	 * @return Complete TELID sensor data set or <b>null</b> if no tag available in antenna field.
	 * 
	 * @throws MssException
	 */
	public static TELIDSensorInfo getSensor(CommunicationInterface p_icomHandler, byte p_bSensorNr) throws MssException 
	{
		// The sensor number goes in the first offset byte and is followed by 0x00.
		byte[] l_bOffset = new byte[] {p_bSensorNr, 0x00};
		byte[] l_sSendComm = RFIDFunctions_3000.mProtocol_3000.getCommandToSend((byte) 0xBd, null, l_bOffset, null);
		byte[] l_sReceiver;
		try 
		{
			l_sReceiver = p_icomHandler.read(p_icomHandler.write(l_sSendComm, l_sSendComm.length));
			if(l_sReceiver != null)
			{
				if(RFIDFunctions_3000.mProtocol_3000.getResultByte(l_sReceiver) == 0x00)
				{
					TELIDSensorInfo l_sensorInfo = new TELIDSensorInfo(RFIDFunctions_3000.mProtocol_3000.getDataBytes(l_sReceiver));
					// A calculation time of 0xFF marks a sensor this code does not handle. It is
					// rejected before any calibration or measurement command is sent.
					if(l_sensorInfo.getCalculationTime_ms() == 0xFF)
						throw new MssException("TELID not supported");

					/* Check for on the fly calibration */
					if(l_sensorInfo.getProductCode() == 0x24
							&& (l_sensorInfo.getVersionCode() == 0x11 || l_sensorInfo.getVersionCode() == 0x31))
					{
						// Calibration data is cached per serial number in the static list. Only
						// the first read of a given sensor pays for the extra calibration
						// exchange.
						boolean l_bRead = true;
						for(TELIDCalibration l_calibration : calibrations)
						{
							// Serial numbers are compared with ==. This matches by value only if
							// getSerialNumber returns a primitive.
							if(l_calibration.getSerialNumber() == l_sensorInfo.getSerialNumber())
							{
								l_sensorInfo.setCalibration(l_calibration);
								l_bRead = false;
								break;
							}
						}
						if(l_bRead)
						{
							/* Version 0x11 sensors get a reader ID read first */
							if (l_sensorInfo.getVersionCode() == 0x11)
								Reader_3000.readReaderID(p_icomHandler);
							/* Request calibration data from the sensor, then read it */
							l_bOffset = new byte[] {0x04, 0x00, 0x01};
							l_sSendComm = RFIDFunctions_3000.mProtocol_3000.getCommandToSend((byte) 0xBd, null, l_bOffset, null);
							l_sReceiver = p_icomHandler.read(p_icomHandler.write(l_sSendComm, l_sSendComm.length));
							if(l_sReceiver == null)
								throw new CommunicationException();
							else
							{
								if(RFIDFunctions_3000.mProtocol_3000.getResultByte(l_sReceiver) == 0x00)
								{
									// l_bOffset is still the 3-byte array here. Only the first two
									// bytes are overwritten, so the third byte 0x01 is also sent.
									l_bOffset[0] = (byte) 0xFF;
									l_bOffset[1] = 0x00;
									l_sSendComm = RFIDFunctions_3000.mProtocol_3000.getCommandToSend((byte) 0xBd, null, l_bOffset, null);
									l_sReceiver = p_icomHandler.read(p_icomHandler.write(l_sSendComm, l_sSendComm.length));
									/* Without an answer the calibration step is skipped */
									if(l_sReceiver != null)
									{
										if(RFIDFunctions_3000.mProtocol_3000.getResultByte(l_sReceiver) == 0x00)
										{
											try
											{
												if(l_sensorInfo.getVersionCode() == 0x11)
													calibrations.add(new TELIDCalibration(l_sensorInfo.getSerialNumber(), new T241Calibration(RFIDFunctions_3000.mProtocol_3000.getDataBytes(l_sReceiver))));
												else if(l_sensorInfo.getVersionCode() == 0x31)
													calibrations.add(new TELIDCalibration(l_sensorInfo.getSerialNumber(), new T243Calibration(RFIDFunctions_3000.mProtocol_3000.getDataBytes(l_sReceiver))));
												// The entry just added is the last one in the list.
												// Its version code must be 0x11 or 0x31, because
												// only those reach this branch.
												l_sensorInfo.setCalibration(calibrations.get(calibrations.size() - 1));
											}
											catch (Exception e)
											{
												e.printStackTrace();
												// A failure while building the calibration object is
												// reported as a communication error.
												throw new CommunicationException();
											}
										}
										else
										{
											if(RFIDFunctions_3000.mProtocol_3000.getResultByte(l_sReceiver) == 36)
												return null;
											else
												throw new ReaderErrorException(RFIDFunctions_3000.mProtocol_3000.getResultByte(l_sReceiver));
										}

										/* Version 0x11 sensors get a reader ID read first */
										if(l_sensorInfo.getVersionCode() == 0x11)
											Reader_3000.readReaderID(p_icomHandler);
										/* Send the 0x04 sensor command */
										l_bOffset = new byte[] {0x04, 0x00};
										l_sSendComm = RFIDFunctions_3000.mProtocol_3000.getCommandToSend((byte) 0xBD, null, l_bOffset, null);
										l_sReceiver = p_icomHandler.read(p_icomHandler.write(l_sSendComm, l_sSendComm.length));
										if(l_sReceiver == null)
											throw new CommunicationException();
										else
										{
											if(RFIDFunctions_3000.mProtocol_3000.getResultByte(l_sReceiver) != 0x00)
											{
												if(RFIDFunctions_3000.mProtocol_3000.getResultByte(l_sReceiver) != 36)
													throw new ReaderErrorException(RFIDFunctions_3000.mProtocol_3000.getResultByte(l_sReceiver));
												else
													return null;
											}
										}
									}
								}
								else if(RFIDFunctions_3000.mProtocol_3000.getResultByte(l_sReceiver) != 36)
									throw new ReaderErrorException(RFIDFunctions_3000.mProtocol_3000.getResultByte(l_sReceiver));
								else
									return null;
							}
						}
					}

					/* Wait sensor calculation */
					try 
					{
						// The sensor is given its reported calculation time before its value is
						// read. Without this wait the following 0xFF read would come too early.
						Thread.sleep(l_sensorInfo.getCalculationTime_ms());
					} 
					catch (InterruptedException e) 
					{
						e.printStackTrace();
					}

					/* Read digital sensor value */
					if(l_bOffset.length > 2)
						l_bOffset = new byte[2];
					l_bOffset[0] = (byte) 0xFF;
					l_bOffset[1] = 0x00;
					l_sSendComm = RFIDFunctions_3000.mProtocol_3000.getCommandToSend((byte) 0xBD, null, l_bOffset, null);
					l_sReceiver = p_icomHandler.read(p_icomHandler.write(l_sSendComm, l_sSendComm.length));
					if(l_sReceiver != null)
					{
						if(RFIDFunctions_3000.mProtocol_3000.getResultByte(l_sReceiver) == 0x00)
						{
							l_sensorInfo.setSensorValueBytes(RFIDFunctions_3000.mProtocol_3000.getDataBytes(l_sReceiver));
							return l_sensorInfo;
						}
						else 
						{
							if(RFIDFunctions_3000.mProtocol_3000.getResultByte(l_sReceiver) == 36)
								return null;
							else
								throw new ReaderErrorException(RFIDFunctions_3000.mProtocol_3000.getResultByte(l_sReceiver));
						}
					}
				}
				else if(RFIDFunctions_3000.mProtocol_3000.getResultByte(l_sReceiver) == 36)
					return null;
				else
					throw new ReaderErrorException(RFIDFunctions_3000.mProtocol_3000.getResultByte(l_sReceiver));
			}
		}
		catch (CommunicationException e) 
		{
			e.printStackTrace();
		}
		throw new CommunicationException();
	}


	/**
	 * Read out all byte from a given start position to length; start positions off page boundaries need extra reads.
	 * 
	 * @param p_icomHandler	Communication module used for communication with RFID module.
	 * @param p_bUID	UID of tag to read(is checked by Function)
	 * @param p_iBegin	Start position to read, positions off page boundaries are possible
	 * @param p_iLength	Length to read
	 * 
	 * @return Read byte or <b>null</b> if no tag available in antenna field.
	 * 
	 * @throws MssException
	 */
	public static byte[] readBytes(CommunicationInterface p_icomHandler, byte[] p_bUID, int p_iBegin, int p_iLength) throws MssException
	{
		// The buffer is sized from the requested length before it is clamped to the tag's maximum.
		// A clamped read therefore returns trailing zero bytes, not a shorter array.
		byte[] l_bData = new byte[p_iLength];

		/* Check that the tag in the field has the given UID */
		byte[] l_bUid = iID_L_3000.readROC(p_icomHandler);
		if( l_bUid == null)
			return null;
		if(p_bUID.length != l_bUid.length)
			throw new WrongParameterException("Wrong UID");
		for(int i = 0; i < p_bUID.length; i++)
			if(p_bUID[i] != l_bUid[i])
				throw new WrongParameterException("Wrong UID");

		/* Check for length bigger then tag */
		TagParameters l_tagAttributes = new TagParameters(GlobalParameters.mTagType);
		// Tag geometry comes from GlobalParameters.mTagType. readROC sets that to 246 on success,
		// so these parameters always describe that tag type here.
		if(p_iLength > l_tagAttributes._imaxlength)
			p_iLength = l_tagAttributes._imaxlength; 

		int l_iSkip = 0;
		if((p_iBegin % l_tagAttributes._iblocklength) != 0)
			l_iSkip = p_iBegin % l_tagAttributes._iblocklength;

		// The first page read is p_iBegin / blocklength plus the tag's page offset. With a block
		// length of 4, an offset of 4 and p_iBegin 10, reading starts at page 6 and the first 2
		// bytes are skipped.
		int l_iPageNo = (p_iBegin / l_tagAttributes._iblocklength) + l_tagAttributes._offset;
		int l_iRead = 0;
		do
		{
			// The page number is passed to readBlock64 as an int and sent as a 2 byte address.
			byte[] l_bRead = iID_L_3000.readBlock64(p_icomHandler, l_iPageNo);
			if(l_bRead == null)
				return null;

			for(byte b : l_bRead)
			{
				if(l_iSkip > 0)
					l_iSkip--;
				else
				{
					// Bytes past p_iLength are still counted but not stored. This lets the loop
					// finish the last page without writing outside l_bData.
					if(l_iRead < p_iLength)
						l_bData[l_iRead] = b;
					l_iRead++;
				}
			}
			l_iPageNo++;
		}
		while(l_iRead < p_iLength);

		return l_bData;
	}

	/**
	 * Writes out all byte from a given start position; partial pages are read first and written back whole.
	 * 
	 * @param p_icomHandler	Communication module used for communication with RFID module.
	 * @param p_bUID	UID of tag to write(is checked by Function)
	 * @param p_iBegin	Start position to write, positions off page boundaries are possible
	 * @param p_bData	Data to write
	 * @param p_bWriteLock	Set write lock for given bits(not supported)
	 * 
	 * @return <b>true</b> on success, <b>false</b> if no tag available in antenna field.
	 * 
	 * @throws MssException
	 */
	public static boolean writeBytes(CommunicationInterface p_icomHandler, byte[] p_bUID, int p_iBegin, byte[] p_bData, boolean p_bWriteLock) throws MssException
	{
		// Locking is rejected before any radio traffic takes place.
		if(p_bWriteLock)
			throw new WrongParameterException("Lock not supported.");

		int l_iLength = p_bData.length;

		/* Check that the tag in the field has the given UID */
		byte[] l_bUid = iID_L_3000.readROC(p_icomHandler);
		if( l_bUid == null)
			return false;
		if(p_bUID.length != l_bUid.length)
			throw new WrongParameterException("Wrong UID");
		for(int i = 0; i < p_bUID.length; i++)
			if(p_bUID[i] != l_bUid[i])
				throw new WrongParameterException("Wrong UID");

		/* Check for length bigger then tag */
		TagParameters l_tagAttributes = new TagParameters(GlobalParameters.mTagType);
		// Clamping applies only to l_iLength. p_bData keeps its full size, and it is replaced only
		// when a start or end block is merged.
		if(l_iLength > l_tagAttributes._imaxlength)
			l_iLength = l_tagAttributes._imaxlength; 

		int l_iBegin;

		/* Read in start block */
		if((p_iBegin % l_tagAttributes._iblocklength) != 0)
		{
			l_iBegin = (p_iBegin / l_tagAttributes._iblocklength) * l_tagAttributes._iblocklength;
			// The length read is only the offset inside the page (p_iBegin - l_iBegin). The bytes
			// before the start position are rewritten unchanged, and the bytes after them come
			// from p_bData.
			byte[] l_bReadBlocks = iID_L_3000.readBytes(p_icomHandler, p_bUID, l_iBegin, p_iBegin - l_iBegin);
			if(l_bReadBlocks == null)
				return false;
			else
			{
				// After merging, the write starts on a page boundary and carries the leading bytes
				// just read back. For example, with a block length of 4 and p_iBegin 6, bytes 4
				// and 5 are read and prepended, and p_iBegin becomes 4.
				l_iLength = l_bReadBlocks.length + p_bData.length;
				byte[] l_bNew = new byte[l_iLength];
				System.arraycopy(l_bReadBlocks, 0, l_bNew, 0, l_bReadBlocks.length);
				System.arraycopy(p_bData, 0, l_bNew, l_bReadBlocks.length, p_bData.length);
				p_bData = l_bNew;
				p_iBegin = l_iBegin;
			}
		}

		/* Read in end block */
		if((l_iLength % l_tagAttributes._iblocklength) != 0)
		{
			// This rounds the length up to the next whole page. For example, a length of 10 with a
			// block length of 4 gives 12, so 2 trailing bytes are read back from the tag and
			// appended.
			int l_iEndLength = ((l_iLength / l_tagAttributes._iblocklength) + 1) * l_tagAttributes._iblocklength;
			// The tail read starts at l_iLength + p_iBegin. At this point p_iBegin is already
			// aligned down when the start block was merged.
			byte[] l_bReadEndBlockLengths = iID_L_3000.readBytes(p_icomHandler, p_bUID, l_iLength + p_iBegin, l_iEndLength - l_iLength);
			if(l_bReadEndBlockLengths == null)
				return false;
			else
			{
				byte[] l_bNew = new byte[l_iEndLength];
				System.arraycopy(p_bData, 0, l_bNew, 0, p_bData.length);
				System.arraycopy(l_bReadEndBlockLengths, 0, l_bNew, p_bData.length, l_bReadEndBlockLengths.length);
				p_bData = l_bNew;
				l_iLength = l_iEndLength;
			}
		}

		int l_iPage = (p_iBegin / l_tagAttributes._iblocklength) + l_tagAttributes._offset;
		byte[] l_bCache = new byte[l_tagAttributes._iblocklength];
		int l_iWrite = 0;
		do
		{
			for(int i = 0; i < l_bCache.length; i++)
			{
				// Any cache position beyond the data is padded with zero. The loop always writes
				// whole pages and stops once l_iWrite reaches l_iLength.
				if(l_iWrite < p_bData.length)
					l_bCache[i] = p_bData[l_iWrite];
				else 
					l_bCache[i] = 0;
				l_iWrite++;
			}
			// A write that reports no tag ends the method with false. Pages written before that
			// point stay written on the tag.
			if(!iID_L_3000.writeBlock64(p_icomHandler, l_iPage, l_bCache))
				return false;
			l_iPage++;
		}
		while(l_iWrite < l_iLength);
		return true;
	}

}
