package com.midanor.tpconnect.messages;

import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

/**
 * The host's answer to a request that returns no rows (login, record count, insert, update,
 * delete), or to any request that failed.
 *
 * Layout: MSG / MSGDATA / OPTIONS with RESULT ("true" or "false"), MESSAGE (the error text) and
 * RECORDCOUNT (the rows counted or changed).
 */
public class TPCMsg_Response extends TPCMsg_Base
{
	protected static String STR_LOG_TAG = "TPCMsg_Response";

	public static final String TPC_XML_ELE_RESULT = "RESULT";
	public static final String TPC_XML_ELE_MESSAGE = "MESSAGE";
	public static final String TPC_XML_ELE_RECORDCOUNT = "RECORDCOUNT";

	/**
	 * These keep their defaults (false, "", -1) when the element is absent.
	 */
	private Boolean m_bResult = false;
	private String m_sMessage = "";
	private int m_nRecordCount = -1;

	public TPCMsg_Response()
	{
		super();
		_setMsgType(eTPC_MsgType.eData);
		_setMsgID(eTPC_MsgID.eResponse);
	}

	public Boolean getResult() { return m_bResult; }

	public String getMessage() { return m_sMessage; }

	public int getRecordCount() { return m_nRecordCount; }

	/**
	 * Responses go only from the host to the device, so a device never writes one.
	 */
	@Override
	public Boolean createMsg()
	{
		return false;
	}

	@Override
	public Boolean processMsg()
	{
		Boolean bSuccess = true;

		try
		{
			XmlPullParser pParser = _getPullParserForMsg();
			String sTag = "";
			int eventType = pParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				// Text is credited to the element just opened. An end tag clears it, so text
				// between closing and opening tags is not read into the last field.
				if (eventType == XmlPullParser.START_TAG)
					sTag = pParser.getName();
				else if (eventType == XmlPullParser.END_TAG)
					sTag = "";
				else if (eventType == XmlPullParser.TEXT)
				{
					if (sTag.equalsIgnoreCase(TPC_XML_ELE_RESULT))
						m_bResult = Boolean.parseBoolean(pParser.getText().trim());
					else if (sTag.equalsIgnoreCase(TPC_XML_ELE_MESSAGE))
						m_sMessage = pParser.getText();
					else if (sTag.equalsIgnoreCase(TPC_XML_ELE_RECORDCOUNT))
					{
						try
						{
							// A count that is not a number gives -1 without failing the whole
							// message.
							m_nRecordCount = Integer.parseInt(pParser.getText().trim());
						}
						catch (Exception e)
						{
							m_nRecordCount = -1;
						}
					}
				}

				eventType = pParser.next();
			}
		}
		catch (Exception e)
		{
			// A parse error returns false, but fields read before the error keep their values.
			Log.d(STR_LOG_TAG, "processMsg: Exception: " + e.getMessage());
			bSuccess = false;
		}

		return bSuccess;
	}
}
