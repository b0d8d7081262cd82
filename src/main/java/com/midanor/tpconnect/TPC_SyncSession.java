package com.midanor.tpconnect;

import com.renvovia.pts.tracerplus.data.PTS_TPDBField;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One session (form) as the live sync sees it: its index, whether it is bound to a TPC Live host
 * (host ID and profile ID), its field definitions with their submit flags, and whether a submit
 * may append a record that the host does not find.
 */
public class TPC_SyncSession
{
	public static String STR_JSON_SESSIONINDEX = "sessionindex";
	public static String STR_JSON_FIELDS = "fields";
	public static String STR_JSON_TPCLIVE = "tpclive";
	public static String STR_JSON_ENABLED = "enabled";
	public static String STR_JSON_HOSTID = "hostid";
	public static String STR_JSON_PROFILEID = "profileid";

	private int m_nIndex = -1;
	private boolean m_bTPCLiveEnabled = false;
	private int m_nTPCLiveHostID = -1;
	private int m_nTPCLiveProfileID = -1;
	/**
	 * The setter never stores null, so callers can unbox the getter's result.
	 */
	private Boolean m_bAppendIfNotFoundOnSubmit = false;
	private Vector<PTS_TPDBField> m_aFields = new Vector<PTS_TPDBField>();

	public TPC_SyncSession()
	{
	}

	/**
	 * Reads one session row: {sessionindex, tpclive:{enabled, hostid, profileid}, fields:[{name,
	 * index, datatype, fieldtype}]}. Only sessionindex is required.
	 */
	public void initFromJSON(JSONObject jSession) throws Exception
	{
		// getInt throws when sessionindex is missing or not a number, and none of the rest of the
		// row is read.
		m_nIndex = jSession.getInt(STR_JSON_SESSIONINDEX);

		JSONObject jLive = jSession.optJSONObject(STR_JSON_TPCLIVE);
		if (jLive != null)
		{
			// Without a tpclive object, the session stays disabled with host ID and profile ID -1.
			m_bTPCLiveEnabled = jLive.optBoolean(STR_JSON_ENABLED, false);
			m_nTPCLiveHostID = jLive.optInt(STR_JSON_HOSTID, -1);
			m_nTPCLiveProfileID = jLive.optInt(STR_JSON_PROFILEID, -1);
		}

		// The field list is cleared first, so reading a row again replaces the fields rather than
		// appending to them.
		m_aFields.clear();
		JSONArray jFields = jSession.optJSONArray(STR_JSON_FIELDS);
		if (jFields != null)
		{
			for (int i = 0; i < jFields.length(); i++)
			{
				JSONObject jField = jFields.optJSONObject(i);
				if (jField == null)
					continue;
				PTS_TPDBField pField = new PTS_TPDBField();
				pField.initFromJson(jField);
				m_aFields.add(pField);
			}
		}
	}

	public int getIndex() { return m_nIndex; }

	public boolean getTPCLiveEnabled() { return m_bTPCLiveEnabled; }

	public int getTPCLiveHostID() { return m_nTPCLiveHostID; }

	public int getTPCLiveProfileID() { return m_nTPCLiveProfileID; }

	/**
	 * The field with this field index, or null if the session defines none.
	 */
	public PTS_TPDBField getFieldByFieldIndex(int nFieldIndex)
	{
		for (PTS_TPDBField pField : m_aFields)
		{
			// When indexes repeat, the first field with that index is returned.
			if (pField != null && pField.getFieldIndex() == nFieldIndex)
				return pField;
		}
		return null;
	}

	public void setAllFieldsIncludedInSubmit()
	{
		_setAllFieldsIncludeInSubmit(true);
	}

	public void setAllFieldsExcludedInSubmit()
	{
		_setAllFieldsIncludeInSubmit(false);
	}

	private void _setAllFieldsIncludeInSubmit(boolean bInclude)
	{
		for (PTS_TPDBField pField : m_aFields)
		{
			if (pField != null)
				pField.setIncludeInSubmit(bInclude);
		}
	}

	public void setAppendIfNotFoundOnSubmit(Boolean bAppend)
	{
		// Null means no append.
		m_bAppendIfNotFoundOnSubmit = (bAppend != null) && bAppend;
	}

	public Boolean getAppendIfNotFoundOnSubmit()
	{
		return m_bAppendIfNotFoundOnSubmit;
	}
}
