/*
 * Runs requests against a TPC Live host over one socket, on the calling thread. Each public
 * request builds a TPCMsg_DataRequest in _newRequest(), merging this client's filters with the
 * sync manager's. It sends the request through _sendRequest(), which connects and logs in on
 * demand and retries once on a reused connection. It then reads the answer and always finishes in
 * _endRequest(), which drops the filters, closes a non-keep-alive connection and clears the busy
 * flag. The request methods are synchronized, so two threads cannot interleave messages on the
 * shared socket and streams.
 */
package com.midanor.tpconnect;

import android.database.Cursor;
import android.util.Log;

import com.renvovia.pts.data.PTS_DBField;
import com.renvovia.pts.data.PTS_DBFilterField;
import com.renvovia.pts.data.PTS_DBFilterField.eFilterType;
import com.renvovia.pts.tracerplus.data.PTS_TPDB;
import com.renvovia.pts.tracerplus.data.PTS_TPDBField;
import com.midanor.io.PTS_TCPHost;
import com.midanor.tpconnect.messages.TPCMsg_Base;
import com.midanor.tpconnect.messages.TPCMsg_Base.eTPC_MsgID;
import com.midanor.tpconnect.messages.TPCMsg_DataRecords;
import com.midanor.tpconnect.messages.TPCMsg_DataRequest;
import com.midanor.tpconnect.messages.TPCMsg_DataRequest.eTPC_RequestType;
import com.midanor.tpconnect.messages.TPCMsg_Response;
import com.midanor.tracerplus.licensing.TPDeviceMgr;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One TCP connection to a TPC Live host. The client logs in with the device ID and subscription ID,
 * then runs live requests on the calling thread: select (rows go into the thread's live session
 * table), record count, insert (the rows of the live session table), update and delete. Every
 * request is a TPCMsg_DataRequest; the host answers with TPCMsg_DataRecords (rows) or
 * TPCMsg_Response. Rows are addressed by profile ID and process ID, the process ID being the
 * session index plus one.
 *
 * The sync filters set on the client are used by the next request only. A keep-alive client keeps
 * its connection between requests; any other client closes it when a request ends. Every request
 * clears the busy flag when it ends.
 */
public class TPC_SyncClient
{
	static String STR_LOG_TAG = "TPC_SyncClient";

	/**
	 * Connect timeout in ms; the read timeout below applies to every answer read on the socket.
	 */
	static final int INT_CONNECT_TIMEOUT_MS = 10000;
	static final int INT_READ_TIMEOUT_MS = 30000;
	static final int INT_RECORDS_PER_MSG = 100;

	private TPC_SyncMgr m_pSyncMgr = null;
	private PTS_TCPHost m_pHost = null;
	private Socket m_pSocket = null;
	private InputStream m_pInput = null;
	private OutputStream m_pOutput = null;
	/**
	 * Set only after the host accepted the login; isConnectionActive() requires it, so a connected
	 * but not logged-in socket counts as inactive.
	 */
	private boolean m_bLoggedIn = false;

	private boolean m_bKeepAlive = false;
	/**
	 * Callers set this; every request method clears it in _endRequest(), even when the request
	 * fails.
	 */
	private volatile boolean m_bIsBusy = false;
	private PTS_TPDB m_pTPDatabase = null;
	private TPC_SyncSessionMgr m_pSessionMgr = null;
	private String m_sLastErrorMessage = "";
	private String m_sTPCLiveGridID = "";
	private boolean m_bRecordCountUpdateEnabled = false;

	/**
	 * Grows with each setSyncFilters() call and is emptied only by clearAllSyncFilters(), which
	 * _endRequest() calls after every request.
	 */
	private Vector<TPC_SyncFilter> m_aSyncFilters = new Vector<TPC_SyncFilter>();
	private eFilterType m_eFilterType = eFilterType.eftAnd;
	private Vector<PTS_DBField> m_aSyncOverrideFields = new Vector<PTS_DBField>();
	private Vector<PTS_DBField> m_aLiveSyncFields = new Vector<PTS_DBField>();
	/**
	 * Null means a live delete leaves the local table alone; unlike the sync filters,
	 * _endRequest() does not reset this.
	 */
	private Vector<PTS_DBFilterField> m_aDBFilters = null;

	public TPC_SyncClient(TPC_SyncMgr pSyncMgr, PTS_TCPHost pHost)
	{
		m_pSyncMgr = pSyncMgr;
		m_pHost = pHost;
		// Without a sync manager there is no session manager until setSessionMgr() is called.
		if (pSyncMgr != null)
			m_pSessionMgr = pSyncMgr.getSessionSyncMgr();
	}

	// -----------------------------------------------------------------------

	public String getHostAddress()
	{
		return (m_pHost != null) ? m_pHost.getHostAddress() : "";
	}

	public int getHostPort()
	{
		return (m_pHost != null) ? m_pHost.getHostPort() : 0;
	}

	public TPDeviceMgr getTPDeviceMgr()
	{
		return (m_pSyncMgr != null) ? m_pSyncMgr.getTPDeviceMgr() : null;
	}

	public void setTPDatabase(PTS_TPDB pTPDatabase) { m_pTPDatabase = pTPDatabase; }

	public void setKeepAlive(boolean bKeepAlive) { m_bKeepAlive = bKeepAlive; }
	public boolean getKeepAlive() { return m_bKeepAlive; }

	public void setIsBusy(boolean bIsBusy) { m_bIsBusy = bIsBusy; }
	public boolean getIsBusy() { return m_bIsBusy; }

	public void setSessionMgr(TPC_SyncSessionMgr pSessionMgr) { m_pSessionMgr = pSessionMgr; }
	public TPC_SyncSessionMgr getSessionMgr() { return m_pSessionMgr; }

	public String getLastErrorMessage() { return m_sLastErrorMessage; }

	public void setTPCLiveGridID(String sGridID) { m_sTPCLiveGridID = (sGridID != null) ? sGridID : ""; }

	/**
	 * While on, a live record count is stored in the database as the last live record count.
	 */
	public void setRecordCountUpdateEnabled(boolean bEnabled) { m_bRecordCountUpdateEnabled = bEnabled; }

	// -----------------------------------------------------------------------
	// Filters and fields for the next request

	public void setSyncFilters(int nProfileId, int nProcessId, JSONArray jWhere, eFilterType eType)
	{
		// Filters are appended, not replaced, so two calls before one request both apply to it.
		m_aSyncFilters.addAll(TPC_SyncMgr.toSyncFilters(nProfileId, nProcessId, jWhere));
		setFilterType(eType);
	}

	public void setSyncFilters(int nProfileId, int nProcessId, Vector<PTS_DBFilterField> aWhere, eFilterType eType)
	{
		if (aWhere != null)
		{
			for (PTS_DBFilterField pDBFilter : aWhere)
			{
				if (pDBFilter != null)
					m_aSyncFilters.add(new TPC_SyncFilter(nProfileId, nProcessId, pDBFilter));
			}
		}
		setFilterType(eType);
	}

	public void setFilterType(eFilterType eType)
	{
		m_eFilterType = (eType != null) ? eType : eFilterType.eftAnd;
	}

	public void clearAllSyncFilters()
	{
		m_aSyncFilters.clear();
	}

	/**
	 * The fields a select asks for ({name, field_index or f_idx}); with none, the host returns all
	 * the fields it holds.
	 */
	public void setSyncOverrideFields(int nProfileId, int nProcessId, JSONArray jFields)
	{
		// Cleared first, so each call replaces the list; _endRequest() does not clear these
		// fields, so they stay in effect for later selects too.
		m_aSyncOverrideFields.clear();
		if (jFields == null)
			return;
		for (int i = 0; i < jFields.length(); i++)
		{
			JSONObject jField = jFields.optJSONObject(i);
			if (jField != null)
				m_aSyncOverrideFields.add(new PTS_DBField(jField));
		}
	}

	public Vector<PTS_DBField> getSyncOverrideFields()
	{
		return m_aSyncOverrideFields;
	}

	/**
	 * The fields of the next insert or update ({name, value, field_index or f_idx}).
	 */
	public void setLiveSyncFields(JSONArray jFields)
	{
		// A new vector is built and swapped in, so a vector handed over earlier through the other
		// overload is not changed.
		Vector<PTS_DBField> aFields = new Vector<PTS_DBField>();
		if (jFields != null)
		{
			for (int i = 0; i < jFields.length(); i++)
			{
				JSONObject jField = jFields.optJSONObject(i);
				if (jField != null)
					aFields.add(new PTS_DBField(jField));
			}
		}
		m_aLiveSyncFields = aFields;
	}

	public void setLiveSyncFields(Vector<PTS_DBField> aFields)
	{
		// The caller's vector is kept by reference, so later changes to it show up in the next
		// insert or update.
		m_aLiveSyncFields = (aFields != null) ? aFields : new Vector<PTS_DBField>();
	}

	/**
	 * The local where clause of the rows a live delete removes from the live session table once the
	 * host has removed them.
	 */
	public void setDBFilters(Vector<PTS_DBFilterField> aFilters)
	{
		m_aDBFilters = aFilters;
	}

	public void clearAllDBFilters()
	{
		m_aDBFilters = null;
	}

	// -----------------------------------------------------------------------
	// Connection

	public synchronized boolean isConnectionActive()
	{
		return (m_pSocket != null) && m_pSocket.isConnected() && !m_pSocket.isClosed() && m_bLoggedIn;
	}

	public synchronized void fullyShutDownConnection()
	{
		// Cleared first so isConnectionActive() is false even if close() throws.
		m_bLoggedIn = false;
		try
		{
			if (m_pSocket != null)
				m_pSocket.close();
		}
		catch (Exception e)
		{
			Log.d(STR_LOG_TAG, "fullyShutDownConnection: Exception: " + e.getMessage());
		}
		m_pSocket = null;
		m_pInput = null;
		m_pOutput = null;
	}

	/**
	 * Connects and logs in; true when the host accepted the login. A client that is not
	 * keep-alive closes the connection again.
	 */
	public synchronized boolean doLoginForTPCLiveStatus()
	{
		boolean bLoggedIn = false;
		try
		{
			bLoggedIn = _ensureConnected();
		}
		finally
		{
			// Runs even on failure; note it also discards any sync filters set for a later
			// request.
			_endRequest();
		}
		return bLoggedIn;
	}

	private boolean _ensureConnected()
	{
		if (isConnectionActive())
			return true;

		// Drops a half-open socket, or one that is connected but never logged in, before a new one
		// is made.
		fullyShutDownConnection();
		if (m_pHost == null)
		{
			_setLastErrorMessage("No TPC Live host is set up.");
			return false;
		}

		try
		{
			Socket pSocket = new Socket();
			pSocket.connect(new InetSocketAddress(m_pHost.getHostAddress(), m_pHost.getHostPort()), INT_CONNECT_TIMEOUT_MS);
			// Every read waits at most 30 s; a timeout surfaces as an IOException, which
			// _sendRequest() may answer with one reconnect.
			pSocket.setSoTimeout(INT_READ_TIMEOUT_MS);
			// Fields are set before the login so that _exchange() can use the streams.
			m_pSocket = pSocket;
			m_pInput = pSocket.getInputStream();
			m_pOutput = pSocket.getOutputStream();

			TPCMsg_DataRequest pLogin = new TPCMsg_DataRequest();
			pLogin.setRequestType(eTPC_RequestType.eLogin);
			TPDeviceMgr pDeviceMgr = getTPDeviceMgr();
			// The sync manager's subscription ID wins; the device manager's is used when it is
			// null or empty.
			String sSubscriptionId = (m_pSyncMgr != null) ? m_pSyncMgr.getSubscriptionId() : "";
			if ((sSubscriptionId == null || sSubscriptionId.isEmpty()) && pDeviceMgr != null)
				sSubscriptionId = pDeviceMgr.getSubscriptionId();
			pLogin.setSubscriptionID(sSubscriptionId);
			if (pDeviceMgr != null)
				pLogin.setDeviceID(pDeviceMgr.getDeviceID());

			// The login goes through _exchange() and not _sendRequest(): m_bLoggedIn is still
			// false, so _sendRequest() would call back into _ensureConnected() without end.
			TPCMsg_Response pResponse = _readResponse(_exchange(pLogin));
			if (pResponse == null || !pResponse.getResult())
			{
				_setLastErrorMessage((pResponse != null) ? pResponse.getMessage() : "No answer to the login.");
				fullyShutDownConnection();
				return false;
			}

			m_bLoggedIn = true;
			return true;
		}
		catch (Exception e)
		{
			// Covers connect failures and I/O errors during the login exchange alike.
			_setLastErrorMessage("Cannot connect to " + m_pHost.getHostAddress() + ":" + m_pHost.getHostPort() + ": " + e.getMessage());
			fullyShutDownConnection();
			return false;
		}
	}

	private void _endRequest()
	{
		// Filters are reset before the connection step so the next request starts with none,
		// whatever happens to the socket.
		clearAllSyncFilters();
		setFilterType(eFilterType.eftAnd);
		if (!m_bKeepAlive)
			fullyShutDownConnection();
		setIsBusy(false);
	}

	private void _setLastErrorMessage(String sMessage)
	{
		m_sLastErrorMessage = (sMessage != null) ? sMessage : "";
		Log.d(STR_LOG_TAG, m_sLastErrorMessage);
	}

	/**
	 * Sends the message and returns the host's raw answer.
	 */
	private byte[] _exchange(TPCMsg_Base pMsg) throws IOException
	{
		pMsg.createMsg();
		byte[] aRawMsg = pMsg.getRawMsg();
		// A message that builds to no bytes is treated as an I/O failure, so callers handle it on
		// the same path as a lost connection.
		if (aRawMsg == null || aRawMsg.length == 0)
			throw new IOException("The message could not be built.");

		TPCMsg_Base.writeRawMsg(m_pOutput, aRawMsg);
		// Blocks until the host answers or the 30 s read timeout expires.
		return TPCMsg_Base.readRawMsg(m_pInput);
	}

	/**
	 * Sends a request on a logged-in connection. A kept connection the host has since closed is
	 * opened again once.
	 */
	private byte[] _sendRequest(TPCMsg_Base pMsg) throws IOException
	{
		// Captured before _ensureConnected(), which leaves the connection active whenever it
		// succeeds. Only a connection that already existed gets a retry. For example, a keep-alive
		// socket closed by the host while idle still looks active locally; the write or read
		// fails, the client reconnects, logs in and resends once. A fresh connection that fails is
		// not retried.
		boolean bReused = isConnectionActive();
		if (!_ensureConnected())
			throw new IOException(m_sLastErrorMessage);

		try
		{
			return _exchange(pMsg);
		}
		catch (IOException e)
		{
			fullyShutDownConnection();
			if (!bReused || !_ensureConnected())
				throw e;
			return _exchange(pMsg);
		}
	}

	private TPCMsg_Response _readResponse(byte[] aRawMsg)
	{
		// Returns null for a non-response message and for one that processMsg() cannot parse.
		if (TPCMsg_Base.getMsgIDOfRawMsg(aRawMsg) != eTPC_MsgID.eResponse)
			return null;

		TPCMsg_Response pResponse = new TPCMsg_Response();
		pResponse.setRawMsg(aRawMsg);
		return pResponse.processMsg() ? pResponse : null;
	}

	/**
	 * Takes the host's answer to a request that returns no rows: the answer when it reports
	 * success, otherwise null with the last error message set.
	 */
	private TPCMsg_Response _checkResponse(byte[] aRawMsg, String sRequest)
	{
		TPCMsg_Response pResponse = _readResponse(aRawMsg);
		if (pResponse == null)
		{
			_setLastErrorMessage(sRequest + ": the host gave no answer.");
			return null;
		}
		if (!pResponse.getResult())
		{
			_setLastErrorMessage(sRequest + ": " + pResponse.getMessage());
			return null;
		}
		return pResponse;
	}

	// -----------------------------------------------------------------------
	// Requests

	private TPCMsg_DataRequest _newRequest(eTPC_RequestType eType, int nSessionIndex, int nProfileId, String sGridID)
	{
		TPCMsg_DataRequest pRequest = new TPCMsg_DataRequest();
		pRequest.setRequestType(eType);
		pRequest.setSessionIndex(nSessionIndex);
		// The process ID is always the session index plus one: session index 0 is process 1.
		pRequest.setProcessID(nSessionIndex + 1);
		pRequest.setProfileID(nProfileId);
		pRequest.setGridID(sGridID);

		// The client's filters and those set on the sync manager for this profile and process.
		Vector<TPC_SyncFilter> aFilters = pRequest.getFilters();
		for (TPC_SyncFilter pFilter : m_aSyncFilters)
		{
			// Only filters for this profile and process are used. A filter set for process 2 is
			// ignored by a request on session index 0, yet still discarded by _endRequest().
			if (pFilter != null && pFilter.getProfileId() == nProfileId && pFilter.getProcessId() == nSessionIndex + 1)
				aFilters.add(pFilter);
		}
		eFilterType eFilterJoin = m_eFilterType;
		if (m_pSyncMgr != null)
		{
			// The client's join type is used only when its own filters matched. With none, for
			// example when only filters for another profile were set, the sync manager's type
			// applies.
			if (aFilters.isEmpty())
				eFilterJoin = m_pSyncMgr.getSyncFilterType();
			for (TPC_SyncFilter pFilter : m_pSyncMgr.getSyncFilters(nProfileId, nSessionIndex + 1))
			{
				boolean bKnown = false;
				for (TPC_SyncFilter pItem : aFilters)
					bKnown = bKnown || pItem.isSameAs(pFilter);
				if (!bKnown)
					aFilters.add(pFilter);
			}
		}
		pRequest.setFilterType(eFilterJoin);

		return pRequest;
	}

	private TPC_SyncSession _getSession(int nSessionIndex)
	{
		return (m_pSessionMgr != null) ? m_pSessionMgr.getSessionByIndex(nSessionIndex) : null;
	}

	/**
	 * Fetches the rows of the session from the host into this thread's live session table for the
	 * grid, paged by offset and limit (-1 for none) and chosen by the sync filters.
	 */
	public synchronized TPC_LiveResult selectLiveData(int nSessionIndex, Integer nProfileId, String sGridID, Integer nOffset, Integer nLimit)
	{
		TPC_LiveResult pResult = new TPC_LiveResult();

		try
		{
			// A null profile, offset or limit is sent as -1.
			TPCMsg_DataRequest pRequest = _newRequest(eTPC_RequestType.eSelect, nSessionIndex, (nProfileId != null) ? nProfileId : -1, sGridID);
			pRequest.setOffset((nOffset != null) ? nOffset : -1);
			pRequest.setLimit((nLimit != null) ? nLimit : -1);
			for (PTS_DBField pField : m_aSyncOverrideFields)
			{
				PTS_DBField pRequested = new PTS_DBField();
				pRequested.setName(pField.getName());
				pRequested.setFieldIndex(TPC_SyncMgr.getFieldIndexForName(pField.getFieldIndex(), pField.getName()));
				// Override fields whose index resolves below zero are dropped; when none remain
				// the field list stays empty.
				if (pRequested.getFieldIndex() >= 0)
					pRequest.getFields().add(pRequested);
			}

			byte[] aReply = _sendRequest(pRequest);
			// Only a data-records reply counts as rows; processMsg() writes them through the
			// database and session manager given. Any other reply is handled as a host error.
			if (TPCMsg_Base.getMsgIDOfRawMsg(aReply) == eTPC_MsgID.eDataRecords)
			{
				TPCMsg_DataRecords pRecords = new TPCMsg_DataRecords();
				pRecords.setRawMsg(aReply);
				pRecords.setTPDatabase(m_pTPDatabase);
				pRecords.setSyncSessionMgr(m_pSessionMgr);
				pRecords.setSessionIndex(nSessionIndex);
				pRecords.setIsTPCLiveSync(true);
				pRecords.setTPCLiveGridID(sGridID);

				pResult.setSuccess(pRecords.processMsg());
				// Key fields are reported when the reply carried update filters.
				pResult.setContainsKeyFields(pRecords.getUpdateFilters().size() > 0);
				pResult.setRowCount(pRecords.getTotalRecordsCount());
			}
			else
			{
				TPCMsg_Response pResponse = _readResponse(aReply);
				// Marked as a server error even when the answer could not be parsed as a response.
				pResult.setServerErrorOccurred(true);
				pResult.setMessage((pResponse != null) ? pResponse.getMessage() : "The host gave no answer.");
				_setLastErrorMessage("selectLiveData: " + pResult.getMessage());
			}
		}
		catch (Exception e)
		{
			_setLastErrorMessage("selectLiveData: " + e.getMessage());
			// The exception path leaves the server-error flag unset, so it tells a transport
			// failure apart from a host refusal.
			pResult.setSuccess(false);
		}
		finally
		{
			_endRequest();
		}

		return pResult;
	}

	/**
	 * Asks the host how many rows of the session match the sync filters. While record count update
	 * is on, the count is stored as the session's last live record count.
	 */
	public synchronized boolean getLiveRecordCount(Integer nSessionIndex, int nProfileId, String sGridID)
	{
		boolean bSuccess = false;

		try
		{
			TPCMsg_DataRequest pRequest = _newRequest(eTPC_RequestType.eRecordCount, nSessionIndex, nProfileId, sGridID);
			TPCMsg_Response pResponse = _checkResponse(_sendRequest(pRequest), "getLiveRecordCount");
			// A negative count is treated as failure and nothing is stored.
			if (pResponse != null && pResponse.getRecordCount() >= 0)
			{
				if (m_bRecordCountUpdateEnabled && m_pTPDatabase != null)
					m_pTPDatabase.setLastLiveRecordCount(nSessionIndex, (sGridID != null) ? sGridID : "", pResponse.getRecordCount());
				bSuccess = true;
			}
		}
		catch (Exception e)
		{
			_setLastErrorMessage("getLiveRecordCount: " + e.getMessage());
		}
		finally
		{
			_endRequest();
		}

		return bSuccess;
	}

	/**
	 * Sends the rows of this thread's live session table for the grid to the host, in the live sync
	 * fields; true when the host stored them all. The host appends a row it cannot match only when
	 * the session allows it.
	 */
	public synchronized boolean postLiveData(Integer nSessionIndex, int nProfileId, Boolean bRetainSessionOnError)
	{
		boolean bSuccess = false;
		// -1 marks that no result set was opened, so finally has nothing to release.
		int nResultSet = -1;

		try
		{
			if (m_pTPDatabase == null)
				throw new IOException("No database is set.");

			// The table comes from m_sTPCLiveGridID, not a parameter, so setTPCLiveGridID() must
			// be called before posting.
			nResultSet = m_pTPDatabase.selectData(PTS_TPDB._getSessionTableName(nSessionIndex, true, m_sTPCLiveGridID), null, null, eFilterType.eftAnd);
			Cursor pCursor = m_pTPDatabase.getResultSet(nResultSet);
			if (pCursor == null || !pCursor.moveToFirst())
				throw new IOException("There are no rows to send.");

			TPC_SyncSession pSession = _getSession(nSessionIndex);
			Boolean bAppend = (pSession != null) && pSession.getAppendIfNotFoundOnSubmit();

			bSuccess = true;
			// Each round sends one insert request, then one records message. The loop stops when
			// the cursor passes the last row or either answer fails. For example, 250 rows take
			// three rounds of 100, 100 and 50.
			while (bSuccess && !pCursor.isAfterLast())
			{
				// Rebuilt each round with the same filters; they are dropped only when the whole
				// post ends.
				TPCMsg_DataRequest pRequest = _newRequest(eTPC_RequestType.eInsert, nSessionIndex, nProfileId, m_sTPCLiveGridID);
				pRequest.setAppendIfNotFound(bAppend);
				if (_checkResponse(_sendRequest(pRequest), "postLiveData") == null)
				{
					bSuccess = false;
					break;
				}

				// The rows follow the request; the message takes up to INT_RECORDS_PER_MSG rows from
				// the cursor and leaves it on the first row not sent.
				TPCMsg_DataRecords pRecords = new TPCMsg_DataRecords();
				pRecords.setTPDatabase(m_pTPDatabase);
				pRecords.setSyncSessionMgr(m_pSessionMgr);
				pRecords.setSessionIndex(nSessionIndex);
				pRecords.setSyncFields(m_aLiveSyncFields);
				pRecords.setDBResultSet(pCursor);
				pRecords.setRecordsPerMsg(INT_RECORDS_PER_MSG);
				pRecords.setIsTPCLiveSync(true);
				pRecords.setTPCLiveGridID(m_sTPCLiveGridID);
				pRecords.setAppendIfNotFound(bAppend);
				// Goes through _exchange() directly, without the reconnect retry, so a lost
				// connection fails the post. Rows are never resent on a new connection without
				// their insert request.
				bSuccess = (_checkResponse(_exchange(pRecords), "postLiveData") != null);
			}
		}
		catch (Exception e)
		{
			_setLastErrorMessage("postLiveData: " + e.getMessage());
			bSuccess = false;
		}
		finally
		{
			if (nResultSet >= 0 && m_pTPDatabase != null)
				m_pTPDatabase.releaseResultSet(nResultSet);
			_endRequest();
		}

		return bSuccess;
	}

	/**
	 * Sets the live sync fields (those the session submits) on the host's rows that match the sync
	 * filters; true when the host made the change. When nothing matches, the host appends a row
	 * only if the session allows it.
	 */
	public synchronized boolean updateLiveData(Integer nSessionIndex, int nProfileId, String sGridID, Boolean bLiveOnly)
	{
		boolean bSuccess = false;

		try
		{
			TPCMsg_DataRequest pRequest = _newRequest(eTPC_RequestType.eUpdate, nSessionIndex, nProfileId, sGridID);
			TPC_SyncSession pSession = _getSession(nSessionIndex);
			pRequest.setAppendIfNotFound((pSession != null) && pSession.getAppendIfNotFoundOnSubmit());
			for (PTS_DBField pField : m_aLiveSyncFields)
			{
				if (pField == null)
					continue;
				int nFieldIndex = TPC_SyncMgr.getFieldIndexForName(pField.getFieldIndex(), pField.getName());
				if (pSession != null)
				{
					// Fields the session excludes from submit are skipped; a field the session
					// does not know (null) is still sent.
					PTS_TPDBField pTPDBField = pSession.getFieldByFieldIndex(nFieldIndex);
					if (pTPDBField != null && !pTPDBField.getIncludeInSubmit())
						continue;
				}
				PTS_DBField pValue = new PTS_DBField();
				pValue.setName(pField.getName());
				pValue.setFieldIndex(nFieldIndex);
				pValue.setValue(pField.getValue());
				pRequest.getValues().add(pValue);
			}

			bSuccess = (_checkResponse(_sendRequest(pRequest), "updateLiveData") != null);
		}
		catch (Exception e)
		{
			_setLastErrorMessage("updateLiveData: " + e.getMessage());
		}
		finally
		{
			_endRequest();
		}

		return bSuccess;
	}

	/**
	 * Removes the host's rows that match the sync filters, then the matching rows (by the database
	 * filters) of this thread's live session table for the grid.
	 */
	public synchronized void deleteLiveData(Integer nSessionIndex, int nProfileId, String sGridID)
	{
		try
		{
			TPCMsg_DataRequest pRequest = _newRequest(eTPC_RequestType.eDelete, nSessionIndex, nProfileId, sGridID);
			// Local rows are deleted only after the host succeeded and only when database filters
			// are set; failures show only through getLastErrorMessage().
			if (_checkResponse(_sendRequest(pRequest), "deleteLiveData") != null &&
				m_aDBFilters != null && m_aDBFilters.size() > 0 && m_pTPDatabase != null)
				m_pTPDatabase.deleteSessionData(nSessionIndex, m_aDBFilters, eFilterType.eftAnd, true, sGridID);
		}
		catch (Exception e)
		{
			_setLastErrorMessage("deleteLiveData: " + e.getMessage());
		}
		finally
		{
			_endRequest();
		}
	}
}
