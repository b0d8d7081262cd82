package com.midanor.tpconnect;

import android.util.Log;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The sessions known to the live sync, read from the session list that init is given:
 * {sessions:[{session:[{sessionindex, ...}]}]}; the first row of each session describes it.
 */
public class TPC_SyncSessionMgr
{
	/**
	 * Cleared first, so a null list or one without "sessions" leaves the manager empty rather than
	 * keeping the previous sessions.
	 */
	static String STR_LOG_TAG = "TPC_SyncSessionMgr";

	public static String STR_JSON_SESSIONS = "sessions";
	public static String STR_JSON_SESSION = "session";

	private Vector<TPC_SyncSession> m_aSessions = new Vector<TPC_SyncSession>();

	public TPC_SyncSessionMgr()
	{
	}

	/**
	 * Replaces the session list. A session whose row cannot be read is left out and the rest are
	 * still read.
	 */
	public void initFromJSON(JSONObject jSessionList)
	{
		m_aSessions.clear();

		JSONArray jSessions = (jSessionList != null) ? jSessionList.optJSONArray(STR_JSON_SESSIONS) : null;
		if (jSessions == null)
			return;

		for (int i = 0; i < jSessions.length(); i++)
		{
			try
			{
				// Only the first row of each session is read. A missing or empty "session" array
				// throws, and only that session is skipped.
				JSONObject jRow = jSessions.getJSONObject(i).getJSONArray(STR_JSON_SESSION).getJSONObject(0);
				TPC_SyncSession pSession = new TPC_SyncSession();
				pSession.initFromJSON(jRow);
				m_aSessions.add(pSession);
			}
			catch (Exception e)
			{
				Log.d(STR_LOG_TAG, "initFromJSON: session " + i + ": Exception: " + e.getMessage());
			}
		}
	}

	public Vector<TPC_SyncSession> getSessionList()
	{
		// This is the live list, not a copy, so the next initFromJSON clears and refills it for
		// every caller holding it.
		return m_aSessions;
	}

	/**
	 * The session with this index, or null if there is none.
	 */
	public TPC_SyncSession getSessionByIndex(int nIndex)
	{
		for (TPC_SyncSession pSession : m_aSessions)
		{
			// If two sessions share an index, the first one in the list is returned.
			if (pSession != null && pSession.getIndex() == nIndex)
				return pSession;
		}
		return null;
	}
}
