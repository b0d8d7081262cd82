package com.midanor.tpconnect;

import android.util.Log;

import com.renvovia.pts.data.PTS_DBFilterField;
import com.renvovia.pts.data.PTS_DBFilterField.eFilterType;
import com.renvovia.pts.tracerplus.data.PTS_TPDB;
import com.midanor.io.PTS_TCPHost;
import com.midanor.tracerplus.licensing.TPDeviceMgr;

import java.util.Vector;

import org.apache.cordova.CordovaInterface;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds what the TPC Live sync shares between its clients: the host list and the session list
 * that init is given, the subscription ID the requests run under, the auto-send flag for pending
 * records, the device manager, and the sync filters set for the next live request. It also makes
 * the clients, one per connection to a host.
 */
public class TPC_SyncMgr
{
	static String STR_LOG_TAG = "TPC_SyncMgr";

	public static String STR_JSON_HOSTS = "hosts";
	public static String STR_JSON_HOSTID = "hostid";
	public static String STR_JSON_HOST = "host";
	public static String STR_JSON_PORT = "port";
	public static String STR_JSON_ISLIVE = "islive";

	private CordovaInterface m_pContext = null;
	private TPDeviceMgr m_pDeviceMgr = null;
	private String m_sSubscriptionId = "";
	/**
	 * Pending records are sent on reconnect unless this is turned off.
	 */
	private boolean m_bAutoSendRecsOnReconnect = true;
	private Vector<PTS_TCPHost> m_aHosts = new Vector<PTS_TCPHost>();
	private TPC_SyncSessionMgr m_pSessionMgr = new TPC_SyncSessionMgr();
	private Vector<TPC_SyncFilter> m_aSyncFilters = new Vector<TPC_SyncFilter>();
	private eFilterType m_eSyncFilterType = eFilterType.eftAnd;

	public TPC_SyncMgr(CordovaInterface context)
	{
		m_pContext = context;
	}

	public void setTPDeviceMgr(TPDeviceMgr pDeviceMgr)
	{
		m_pDeviceMgr = pDeviceMgr;
	}

	public TPDeviceMgr getTPDeviceMgr()
	{
		return m_pDeviceMgr;
	}

	/**
	 * The subscription ID that the next logins use. An empty ID leaves the login to the device
	 * manager's subscription ID.
	 */
	public void setSubscriptionId(String sSubscriptionId)
	{
		m_sSubscriptionId = (sSubscriptionId != null) ? sSubscriptionId : "";
	}

	public String getSubscriptionId()
	{
		return m_sSubscriptionId;
	}

	public void setAutoSendRecsOnReconnect(boolean bAutoSend)
	{
		m_bAutoSendRecsOnReconnect = bAutoSend;
	}

	public boolean getAutoSendRecsOnReconnect()
	{
		return m_bAutoSendRecsOnReconnect;
	}

	// -----------------------------------------------------------------------

	/**
	 * Replaces the host list with {hosts:[{hostid, host, port, islive}]}; islive defaults to true,
	 * since the list is the TPC Live host list. A host entry that cannot be read is left out.
	 */
	public void initHostsFromJSON(JSONObject jHostList)
	{
		Vector<PTS_TCPHost> aHosts = new Vector<PTS_TCPHost>();

		// A missing or null list yields an empty host list, which still replaces the current one.
		JSONArray jHosts = (jHostList != null) ? jHostList.optJSONArray(STR_JSON_HOSTS) : null;
		if (jHosts != null)
		{
			for (int i = 0; i < jHosts.length(); i++)
			{
				try
				{
					// getInt and getString throw when hostid, host or port is missing or of the
					// wrong type. Only that entry is dropped.
					JSONObject jHost = jHosts.getJSONObject(i);
					PTS_TCPHost pHost = new PTS_TCPHost(jHost.getInt(STR_JSON_HOSTID),
														jHost.getString(STR_JSON_HOST),
														jHost.getInt(STR_JSON_PORT),
														jHost.optBoolean(STR_JSON_ISLIVE, true));
					aHosts.add(pHost);
				}
				catch (Exception e)
				{
					Log.d(STR_LOG_TAG, "initHostsFromJSON: host " + i + ": Exception: " + e.getMessage());
				}
			}
		}

		// The whole list is swapped in at once. getHostsList returns this vector itself, not a
		// copy.
		m_aHosts = aHosts;
	}

	public Vector<PTS_TCPHost> getHostsList()
	{
		return m_aHosts;
	}

	/**
	 * The host with this ID, or null if the list has none.
	 */
	public PTS_TCPHost getHostById(int nHostId)
	{
		for (PTS_TCPHost pHost : m_aHosts)
		{
			// With duplicate IDs, the first host in the list wins.
			if (pHost != null && pHost.getHostId() == nHostId)
				return pHost;
		}
		return null;
	}

	/**
	 * A new, unconnected client for the host with this ID. An ID that is not in the list (callers
	 * pass -1 when no host was named) gets the first live host.
	 */
	public TPC_SyncClient getNewSyncClient(int nHostId)
	{
		PTS_TCPHost pHost = getHostById(nHostId);
		if (pHost == null)
		{
			// If no host is live, the client gets a null host and every request it makes fails
			// with "No TPC Live host is set up."
			for (PTS_TCPHost pItem : m_aHosts)
			{
				if (pItem != null && pItem.getIsLive())
				{
					pHost = pItem;
					break;
				}
			}
		}

		return new TPC_SyncClient(this, pHost);
	}

	// -----------------------------------------------------------------------

	public void setSyncSessionMgr(JSONObject jSessionList)
	{
		// The new manager is filled completely before it is swapped in. Clients made earlier keep
		// the manager they were given.
		TPC_SyncSessionMgr pSessionMgr = new TPC_SyncSessionMgr();
		pSessionMgr.initFromJSON(jSessionList);
		m_pSessionMgr = pSessionMgr;
	}

	public TPC_SyncSessionMgr getSessionSyncMgr()
	{
		return m_pSessionMgr;
	}

	// -----------------------------------------------------------------------

	/**
	 * Adds a filter for each where entry ({name, value, field_index or f_idx, operator}) to the
	 * filters of the next request for this profile and process.
	 */
	public void setSyncFilters(int nProfileId, int nProcessId, JSONArray jWhere, eFilterType eType)
	{
		// Filters accumulate over calls, and the last call sets the join type. Client requests
		// never clear them; only clearAllSyncFilters does.
		m_aSyncFilters.addAll(toSyncFilters(nProfileId, nProcessId, jWhere));
		m_eSyncFilterType = (eType != null) ? eType : eFilterType.eftAnd;
	}

	public void addSyncFilterToList(TPC_SyncFilter pFilter)
	{
		if (pFilter != null)
			m_aSyncFilters.add(pFilter);
	}

	public void clearAllSyncFilters()
	{
		m_aSyncFilters.clear();
		m_eSyncFilterType = eFilterType.eftAnd;
	}

	/**
	 * The filters set for this profile and process.
	 */
	public Vector<TPC_SyncFilter> getSyncFilters(int nProfileId, int nProcessId)
	{
		Vector<TPC_SyncFilter> aFilters = new Vector<TPC_SyncFilter>();
		// Vector's own methods lock the same monitor, so other threads' adds wait while the
		// matching filters are copied.
		synchronized (m_aSyncFilters)
		{
			for (TPC_SyncFilter pFilter : m_aSyncFilters)
			{
				if (pFilter != null && pFilter.getProfileId() == nProfileId && pFilter.getProcessId() == nProcessId)
					aFilters.add(pFilter);
			}
		}
		// This returns a new vector, so changing it does not change the manager's list.
		return aFilters;
	}

	public eFilterType getSyncFilterType()
	{
		return m_eSyncFilterType;
	}

	// -----------------------------------------------------------------------

	/**
	 * Filters for the where entries; an entry that cannot be read is left out.
	 */
	public static Vector<TPC_SyncFilter> toSyncFilters(int nProfileId, int nProcessId, JSONArray jWhere)
	{
		Vector<TPC_SyncFilter> aFilters = new Vector<TPC_SyncFilter>();
		if (jWhere == null)
			return aFilters;

		for (int i = 0; i < jWhere.length(); i++)
		{
			JSONObject jFilter = jWhere.optJSONObject(i);
			if (jFilter == null)
				continue;

			PTS_DBFilterField pDBFilter = new PTS_DBFilterField(jFilter);
			// A "values" array fills the value list that IN and NOT IN send joined by commas.
			JSONArray jValues = jFilter.optJSONArray("values");
			if (jValues != null)
			{
				for (int j = 0; j < jValues.length(); j++)
					pDBFilter.addValue(jValues.optString(j));
			}
			aFilters.add(new TPC_SyncFilter(nProfileId, nProcessId, pDBFilter));
		}
		return aFilters;
	}

	/**
	 * The field index to send for a field: its own index, or, when it has none, the index of the
	 * session column it names ("Field1" is index 0). -1 when neither is known.
	 */
	public static int getFieldIndexForName(int nFieldIndex, String sName)
	{
		if (nFieldIndex >= 0)
			return nFieldIndex;

		String sPrefix = PTS_TPDB.STR_FIELDNAME_SESSIONDATAFIELDPREFIX;
		// The name must be longer than the prefix, so the bare prefix is not parsed. For example,
		// "Field1" gives 0 and "Field12" gives 11.
		if (sName != null && sName.length() > sPrefix.length() && sName.startsWith(sPrefix))
		{
			try
			{
				return Integer.parseInt(sName.substring(sPrefix.length())) - 1;
			}
			catch (NumberFormatException e)
			{
			}
		}
		return -1;
	}
}
