package com.midanor.tpconnect.messages;

import android.util.Log;
import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * Base of the TPC Live messages. A message is one XML document whose root element (MSG) carries
 * the message type and ID as enum ordinals; subclasses write the MSGDATA part in createMsg and read
 * it in processMsg. On the wire each message is sent as a 4-byte big-endian length followed by
 * that many bytes of UTF-8 XML.
 */
public abstract class TPCMsg_Base
{
	protected static String STR_LOG_TAG = "TPCMsg_Base";

	public static final String STR_XML_ENCODING = "UTF-8";
	/** Upper bound of one framed message; a longer length prefix is treated as a broken stream. */
	public static final int INT_MAX_MSG_LENGTH = 64 * 1024 * 1024;

	// Elements
	public static final String TPC_XML_ELE_MSG = "MSG";
	public static final String TPC_XML_ELE_MSGDATA = "MSGDATA";
	public static final String TPC_XML_ELE_OPTIONS = "OPTIONS";
	public static final String TPC_XML_ELE_DATATABLETYPE = "DATATABLETYPE";
	public static final String TPC_XML_ELE_SESSIONINDEX = "SESSIONINDEX";
	public static final String TPC_XML_ELE_DDFIELDINDEX = "DDFIELDINDEX";
	public static final String TPC_XML_ELE_FIELDS = "FIELDS";
	public static final String TPC_XML_ELE_FIELDNAME = "FIELDNAME";
	public static final String TPC_XML_ELE_RECORDS = "RECORDS";
	public static final String TPC_XML_ELE_RECORD = "RECORD";
	public static final String TPC_XML_ELE_FIELD = "FIELD";
	public static final String TPC_XML_ELE_UPDATEFIELDS = "UPDATEFIELDS";

	// Attributes
	public static final String TPC_XML_ATTRIB_MSGTYPE = "msgtype";
	public static final String TPC_XML_ATTRIB_MSGID = "msgid";
	public static final String TPC_XML_ATTRIB_RECORDSINMSG = "recordsinmsg";
	public static final String TPC_XML_ATTRIB_RECORDCOUNT = "recordcount";
	public static final String TPC_XML_ATTRIB_APPENDIFNOTFOUND = "appendifnotfound";
	public static final String TPC_XML_ATTRIB_FIELDINDEX = "fieldindex";
	public static final String TPC_XML_ATTRIB_DATATYPE = "datatype";
	public static final String TPC_XML_ATTRIB_UPDATEFIELD = "updatefield";
	public static final String TPC_XML_ATTRIB_DELETEFIELD = "deletefield";

	public enum eTPC_MsgType
	{
		eSession, eData
	}

	/**
	 * eDataRequest goes from the device to the host; eDataRecords carries rows either way;
	 * eResponse is the host's answer to a request that returns no rows.
	 */
	public enum eTPC_MsgID
	{
		/**
		 * The declaration order is the wire value: eUnknown = 0, eDataRequest = 1, eDataRecords =
		 * 2, eResponse = 3. Inserting or reordering constants changes what the other side reads.
		 */
		eUnknown, eDataRequest, eDataRecords, eResponse;

		public static eTPC_MsgID fromInt(int nValue)
		{
			eTPC_MsgID[] aValues = values();
			// An ID this side does not know maps to eUnknown instead of throwing.
			if (nValue < 0 || nValue >= aValues.length)
				return eUnknown;
			return aValues[nValue];
		}
	}

	/** Sent as the ordinal: edtSession = 0, edtDropDown = 1. */
	public enum eTPC_TPDataTableType
	{
		edtSession, edtDropDown;

		public static eTPC_TPDataTableType fromInt(int nValue)
		{
			// Any value other than 1, including unknown ones, is read as edtSession.
			return (nValue == 1) ? edtDropDown : edtSession;
		}
	}

	/**
	 * These defaults hold until a subclass constructor sets its own type and ID.
	 */
	private eTPC_MsgType m_eMsgType = eTPC_MsgType.eData;
	private eTPC_MsgID m_eMsgID = eTPC_MsgID.eUnknown;
	private byte[] m_aRawMsg = null;
	private ByteArrayOutputStream m_pXmlOutput = null;

	public TPCMsg_Base()
	{
	}

	protected void _setMsgType(eTPC_MsgType eType)
	{
		m_eMsgType = eType;
	}

	public eTPC_MsgType getMsgType()
	{
		return m_eMsgType;
	}

	protected void _setMsgID(eTPC_MsgID eID)
	{
		m_eMsgID = eID;
	}

	public eTPC_MsgID getMsgID()
	{
		return m_eMsgID;
	}

	/**
	 * Builds the raw message from this object's values. The raw bytes are then read with
	 * getRawMsg.
	 */
	public abstract Boolean createMsg();

	/**
	 * Reads this object's values from the raw message set with setRawMsg.
	 */
	public abstract Boolean processMsg();

	/**
	 * Starts a new XML document and writes the opening MSG element with the type and ID. The caller
	 * writes the content, closes MSG, ends the document, closes the stream from
	 * _getXmlOutputStream and passes it to _setRawMsg.
	 */
	protected XmlSerializer _initAndCreateXMLMsgRootNode() throws IOException
	{
		// Each call makes a fresh buffer, and _getXmlOutputStream returns the buffer of the latest
		// call only.
		m_pXmlOutput = new ByteArrayOutputStream();

		XmlSerializer pXmls = Xml.newSerializer();
		pXmls.setOutput(m_pXmlOutput, STR_XML_ENCODING);
		// The prolog declares the document standalone.
		pXmls.startDocument(STR_XML_ENCODING, Boolean.TRUE);
		pXmls.startTag(null, TPC_XML_ELE_MSG);
		// Type and ID go as ordinals, so a data request writes msgtype="1" msgid="1".
		pXmls.attribute(null, TPC_XML_ATTRIB_MSGTYPE, Integer.toString(getMsgType().ordinal()));
		pXmls.attribute(null, TPC_XML_ATTRIB_MSGID, Integer.toString(getMsgID().ordinal()));

		return pXmls;
	}

	protected ByteArrayOutputStream _getXmlOutputStream()
	{
		return m_pXmlOutput;
	}

	protected void _setRawMsg(ByteArrayOutputStream pOutput)
	{
		// A null stream gives a null raw message. Otherwise the bytes are a snapshot, and later
		// writes to the stream do not change them.
		m_aRawMsg = (pOutput != null) ? pOutput.toByteArray() : null;
	}

	public void setRawMsg(byte[] aRawMsg)
	{
		m_aRawMsg = aRawMsg;
	}

	public byte[] getRawMsg()
	{
		return m_aRawMsg;
	}

	/**
	 * Returns a parser positioned at the start of the raw message.
	 */
	protected XmlPullParser _getPullParserForMsg() throws Exception
	{
		XmlPullParser pParser = Xml.newPullParser();
		// m_aRawMsg must be set first, because a null array makes the ByteArrayInputStream
		// constructor throw.
		pParser.setInput(new ByteArrayInputStream(m_aRawMsg), STR_XML_ENCODING);
		return pParser;
	}

	/**
	 * Reads the message ID from the root element of a raw message, or eUnknown if it cannot be read.
	 */
	public static eTPC_MsgID getMsgIDOfRawMsg(byte[] aRawMsg)
	{
		try
		{
			XmlPullParser pParser = Xml.newPullParser();
			pParser.setInput(new ByteArrayInputStream(aRawMsg), STR_XML_ENCODING);
			int eventType = pParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				// Only the first MSG element counts, matched ignoring case. A missing or
				// non-numeric msgid throws inside the try, so the result is eUnknown.
				if (eventType == XmlPullParser.START_TAG && pParser.getName().equalsIgnoreCase(TPC_XML_ELE_MSG))
					return eTPC_MsgID.fromInt(Integer.parseInt(pParser.getAttributeValue(null, TPC_XML_ATTRIB_MSGID)));
				eventType = pParser.next();
			}
		}
		catch (Exception e)
		{
			Log.d(STR_LOG_TAG, "getMsgIDOfRawMsg: Exception: " + e.getMessage());
		}

		return eTPC_MsgID.eUnknown;
	}

	/**
	 * Writes one raw message with its length prefix.
	 */
	public static void writeRawMsg(OutputStream pOut, byte[] aRawMsg) throws IOException
	{
		DataOutputStream pDataOut = new DataOutputStream(pOut);
		// The prefix is the byte count, not the character count. A 10-byte document goes out as 00
		// 00 00 0A followed by those 10 bytes.
		pDataOut.writeInt(aRawMsg.length);
		pDataOut.write(aRawMsg);
		// The flush makes the whole message leave even when pOut is buffered. The wrapper is not
		// closed, because that would close pOut.
		pDataOut.flush();
	}

	/**
	 * Reads one raw message written by writeRawMsg. Throws at the end of the stream.
	 */
	public static byte[] readRawMsg(InputStream pIn) throws IOException
	{
		DataInputStream pDataIn = new DataInputStream(pIn);
		// readInt throws EOFException when the stream ends, including part way through the prefix.
		int nLength = pDataIn.readInt();
		// This is checked before allocating, so a garbled prefix cannot ask for a huge array; 64 *
		// 1024 * 1024 = 67,108,864 bytes is the most accepted.
		if (nLength < 0 || nLength > INT_MAX_MSG_LENGTH)
			throw new IOException("Bad message length " + nLength);
		byte[] aRawMsg = new byte[nLength];
		// readFully blocks until all nLength bytes arrive and throws EOFException if the stream
		// ends sooner. A length of 0 gives an empty array.
		pDataIn.readFully(aRawMsg);
		return aRawMsg;
	}
}
