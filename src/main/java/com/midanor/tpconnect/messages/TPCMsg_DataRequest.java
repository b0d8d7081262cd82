package com.midanor.tpconnect.messages;

import android.util.Log;

import com.renvovia.pts.data.PTS_DBField;
import com.renvovia.pts.data.PTS_DBFilterField.eFilterType;
import com.midanor.tpconnect.TPC_SyncFilter;

import java.util.Vector;

import org.xmlpull.v1.XmlSerializer;

/**
 * A request from the device to a TPC Live host. The request type says what the host is to do:
 * log the device in, return rows (eSelect), count rows (eRecordCount), store the rows of the
 * TPCMsg_DataRecords message that follows this request (eInsert), change rows (eUpdate) or remove
 * them (eDelete). Rows are addressed by profile ID and process ID (session index plus one) and
 * chosen by the filters, joined by the filter type.
 *
 * Layout: MSG / MSGDATA / OPTIONS with REQUESTTYPE, PROFILEID, PROCESSID, SESSIONINDEX, GRIDID,
 * DEVICEID, SUBSCRIPTIONID, OFFSET, LIMIT, APPENDIFNOTFOUND, then FIELDS (FIELDNAME elements with a
 * field index: the fields wanted back), VALUES (FIELD elements with field index and name: the
 * values to set) and FILTERS (FILTER elements with field index, name and operator ordinal; the
 * text is the value, or the comma-joined list for IN and NOT IN).
 */
public class TPCMsg_DataRequest extends TPCMsg_Base
{
	protected static String STR_LOG_TAG = "TPCMsg_DataRequest";

	public static final String TPC_XML_ELE_REQUESTTYPE = "REQUESTTYPE";
	public static final String TPC_XML_ELE_PROFILEID = "PROFILEID";
	public static final String TPC_XML_ELE_PROCESSID = "PROCESSID";
	public static final String TPC_XML_ELE_GRIDID = "GRIDID";
	public static final String TPC_XML_ELE_DEVICEID = "DEVICEID";
	public static final String TPC_XML_ELE_SUBSCRIPTIONID = "SUBSCRIPTIONID";
	public static final String TPC_XML_ELE_OFFSET = "OFFSET";
	public static final String TPC_XML_ELE_LIMIT = "LIMIT";
	public static final String TPC_XML_ELE_APPENDIFNOTFOUND = "APPENDIFNOTFOUND";
	public static final String TPC_XML_ELE_VALUES = "VALUES";
	public static final String TPC_XML_ELE_FILTERS = "FILTERS";
	public static final String TPC_XML_ELE_FILTER = "FILTER";
	public static final String TPC_XML_ATTRIB_NAME = "name";
	public static final String TPC_XML_ATTRIB_OPERATOR = "operator";
	public static final String TPC_XML_ATTRIB_FILTERTYPE = "filtertype";

	/** Sent as the ordinal. */
	public enum eTPC_RequestType
	{
		eLogin, eSelect, eRecordCount, eInsert, eUpdate, eDelete
	}

	private eTPC_RequestType m_eRequestType = eTPC_RequestType.eLogin;
	/**
	 * -1 marks a value that was not set, and it is sent as "-1" unchanged.
	 */
	private int m_nProfileID = -1;
	private int m_nProcessID = -1;
	private int m_nSessionIndex = -1;
	private String m_sGridID = "";
	private String m_sDeviceID = "";
	private String m_sSubscriptionID = "";
	/**
	 * Offset and limit are sent as they are, -1 included.
	 */
	private int m_nOffset = -1;
	private int m_nLimit = -1;
	private Boolean m_bAppendIfNotFound = false;
	private eFilterType m_eFilterType = eFilterType.eftAnd;
	private Vector<PTS_DBField> m_aFields = new Vector<PTS_DBField>();
	private Vector<PTS_DBField> m_aValues = new Vector<PTS_DBField>();
	private Vector<TPC_SyncFilter> m_aFilters = new Vector<TPC_SyncFilter>();

	public TPCMsg_DataRequest()
	{
		super();
		_setMsgType(eTPC_MsgType.eData);
		_setMsgID(eTPC_MsgID.eDataRequest);
	}

	public void setRequestType(eTPC_RequestType eType)
	{
		m_eRequestType = eType;
		// A login is a session message (msgtype 0) and every other request is a data message
		// (msgtype 1). Setting the request type therefore also changes the root element's type.
		_setMsgType((eType == eTPC_RequestType.eLogin) ? eTPC_MsgType.eSession : eTPC_MsgType.eData);
	}

	public eTPC_RequestType getRequestType() { return m_eRequestType; }

	public void setProfileID(int nProfileID) { m_nProfileID = nProfileID; }
	public int getProfileID() { return m_nProfileID; }

	public void setProcessID(int nProcessID) { m_nProcessID = nProcessID; }
	public int getProcessID() { return m_nProcessID; }

	public void setSessionIndex(int nSessionIndex) { m_nSessionIndex = nSessionIndex; }
	public int getSessionIndex() { return m_nSessionIndex; }

	public void setGridID(String sGridID) { m_sGridID = (sGridID != null) ? sGridID : ""; }
	public String getGridID() { return m_sGridID; }

	public void setDeviceID(String sDeviceID) { m_sDeviceID = (sDeviceID != null) ? sDeviceID : ""; }
	public String getDeviceID() { return m_sDeviceID; }

	public void setSubscriptionID(String sSubscriptionID) { m_sSubscriptionID = (sSubscriptionID != null) ? sSubscriptionID : ""; }
	public String getSubscriptionID() { return m_sSubscriptionID; }

	public void setOffset(int nOffset) { m_nOffset = nOffset; }
	public int getOffset() { return m_nOffset; }

	public void setLimit(int nLimit) { m_nLimit = nLimit; }
	public int getLimit() { return m_nLimit; }

	/**
	 * A null Boolean counts as false, so getAppendIfNotFound never returns null.
	 */
	public void setAppendIfNotFound(Boolean bAppend) { m_bAppendIfNotFound = (bAppend != null) && bAppend; }
	public Boolean getAppendIfNotFound() { return m_bAppendIfNotFound; }

	/**
	 * Null falls back to eftAnd, so createMsg can always take the ordinal.
	 */
	public void setFilterType(eFilterType eType) { m_eFilterType = (eType != null) ? eType : eFilterType.eftAnd; }
	public eFilterType getFilterType() { return m_eFilterType; }

	/** The fields wanted back by a select; name and field index are sent. */
	public Vector<PTS_DBField> getFields() { return m_aFields; }

	/** The values an update sets; name, field index and value are sent. */
	public Vector<PTS_DBField> getValues() { return m_aValues; }

	/**
	 * The join of these filters is set with setFilterType. Null entries are skipped when the
	 * message is built.
	 */
	public Vector<TPC_SyncFilter> getFilters() { return m_aFilters; }

	@Override
	public Boolean createMsg()
	{
		Boolean bCreated = false;

		try
		{
			// Each call starts a new buffer and replaces the raw message, so createMsg can run
			// again after values change.
			XmlSerializer pXmls = _initAndCreateXMLMsgRootNode();

			pXmls.startTag(null, TPC_XML_ELE_MSGDATA);
			pXmls.startTag(null, TPC_XML_ELE_OPTIONS);
			// The request type goes as its ordinal, for example eSelect = "1" and eDelete = "5".
			_addTextElement(pXmls, TPC_XML_ELE_REQUESTTYPE, Integer.toString(getRequestType().ordinal()));
			_addTextElement(pXmls, TPC_XML_ELE_PROFILEID, Integer.toString(getProfileID()));
			_addTextElement(pXmls, TPC_XML_ELE_PROCESSID, Integer.toString(getProcessID()));
			_addTextElement(pXmls, TPC_XML_ELE_SESSIONINDEX, Integer.toString(getSessionIndex()));
			_addTextElement(pXmls, TPC_XML_ELE_GRIDID, getGridID());
			_addTextElement(pXmls, TPC_XML_ELE_DEVICEID, getDeviceID());
			_addTextElement(pXmls, TPC_XML_ELE_SUBSCRIPTIONID, getSubscriptionID());
			_addTextElement(pXmls, TPC_XML_ELE_OFFSET, Integer.toString(getOffset()));
			_addTextElement(pXmls, TPC_XML_ELE_LIMIT, Integer.toString(getLimit()));
			// This is written as "true" or "false".
			_addTextElement(pXmls, TPC_XML_ELE_APPENDIFNOTFOUND, Boolean.toString(getAppendIfNotFound()));

			// FIELDS, VALUES and FILTERS are always written, empty when their lists are empty.
			// Null entries in each list are skipped.
			pXmls.startTag(null, TPC_XML_ELE_FIELDS);
			for (PTS_DBField pField : getFields())
			{
				if (pField == null)
					continue;
				pXmls.startTag(null, TPC_XML_ELE_FIELDNAME);
				pXmls.attribute(null, TPC_XML_ATTRIB_FIELDINDEX, Integer.toString(pField.getFieldIndex()));
				pXmls.text(pField.getName());
				pXmls.endTag(null, TPC_XML_ELE_FIELDNAME);
			}
			pXmls.endTag(null, TPC_XML_ELE_FIELDS);

			pXmls.startTag(null, TPC_XML_ELE_VALUES);
			for (PTS_DBField pField : getValues())
			{
				if (pField == null)
					continue;
				pXmls.startTag(null, TPC_XML_ELE_FIELD);
				pXmls.attribute(null, TPC_XML_ATTRIB_FIELDINDEX, Integer.toString(pField.getFieldIndex()));
				pXmls.attribute(null, TPC_XML_ATTRIB_NAME, pField.getName());
				// A null value is written as empty text, so a null value and an empty one go out
				// the same.
				pXmls.text((pField.getValue() != null) ? pField.getValue() : "");
				pXmls.endTag(null, TPC_XML_ELE_FIELD);
			}
			pXmls.endTag(null, TPC_XML_ELE_VALUES);

			pXmls.startTag(null, TPC_XML_ELE_FILTERS);
			// The join is sent once, as an attribute on FILTERS, and applies to every filter in
			// it.
			pXmls.attribute(null, TPC_XML_ATTRIB_FILTERTYPE, Integer.toString(getFilterType().ordinal()));
			for (TPC_SyncFilter pFilter : getFilters())
			{
				if (pFilter == null)
					continue;
				pXmls.startTag(null, TPC_XML_ELE_FILTER);
				pXmls.attribute(null, TPC_XML_ATTRIB_FIELDINDEX, Integer.toString(pFilter.getFieldIndex()));
				pXmls.attribute(null, TPC_XML_ATTRIB_NAME, pFilter.getName());
				pXmls.attribute(null, TPC_XML_ATTRIB_OPERATOR, Integer.toString(pFilter.getOperator().ordinal()));
				pXmls.text(pFilter.getValue());
				pXmls.endTag(null, TPC_XML_ELE_FILTER);
			}
			pXmls.endTag(null, TPC_XML_ELE_FILTERS);

			// FIELDS, VALUES and FILTERS sit inside OPTIONS, as in the layout above.
			pXmls.endTag(null, TPC_XML_ELE_OPTIONS);
			pXmls.endTag(null, TPC_XML_ELE_MSGDATA);
			pXmls.endTag(null, TPC_XML_ELE_MSG);

			// The document must be ended and flushed before the stream is closed and copied, or
			// buffered output would be missing from the raw message.
			pXmls.endDocument();
			pXmls.flush();
			_getXmlOutputStream().close();
			_setRawMsg(_getXmlOutputStream());
			bCreated = true;
		}
		catch (Exception e)
		{
			// On failure the raw message from the previous call, or null, is left in place and
			// false is returned.
			Log.d(STR_LOG_TAG, "createMsg: Exception: " + e.getMessage());
		}

		return bCreated;
	}

	private void _addTextElement(XmlSerializer pXmls, String sTag, String sText) throws Exception
	{
		pXmls.startTag(null, sTag);
		// Null text gives an empty element, never an omitted one.
		pXmls.text((sText != null) ? sText : "");
		pXmls.endTag(null, sTag);
	}

	/**
	 * Requests go only from the device to the host, so a device never reads one.
	 */
	@Override
	public Boolean processMsg()
	{
		return false;
	}
}
