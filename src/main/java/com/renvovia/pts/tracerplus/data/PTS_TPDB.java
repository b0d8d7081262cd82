package com.renvovia.pts.tracerplus.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.renvovia.pts.data.PTS_DBField;
import com.renvovia.pts.data.PTS_SQLDBHelper;
import com.midanor.io.PTS_TCPHost;
import com.midanor.tpconnect.TPC_SyncClient;
import com.midanor.tpconnect.TPC_SyncMgr;
import com.midanor.tpconnect.TPC_SyncSession;
import com.midanor.tracerplus.licensing.TPDeviceMgr;
import com.midanor.tracerplus.oem.TP_OEM;

import java.util.Iterator;
import java.util.Vector;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.cordova.CordovaInterface;
import org.json.JSONArray;
import org.json.JSONObject;

public class PTS_TPDB 
{
	/**
	 * These are upper bounds on session slots and fields per session. Session indexes run from 0
	 * to 31.
	 */
	public static final Integer INT_DB_MAX_SESSIONS = Integer.valueOf(32);
	public static final Integer INT_DB_MAX_SESSIONFIELDS = Integer.valueOf(100);

	static String STR_LOG_TAG = "PTS_TP_DB";

	static final Integer INT_DBVERSION = Integer.valueOf(8);

	public static String STR_TABLENAME_APPSTATE = "AppState";
	public static String STR_TABLENAME_REGISTRATION = "Registration";
	public static String STR_TABLENAME_LIVE_SUFFIX = "_Live";
	public static String STR_TABLENAME_USERS = "Users";

	public static String STR_FIELDNAME_RECID = "rec_id";

	public static String STR_FIELDNAME_SESSIONINDEX = "sessionindex";
	public static String STR_FIELDNAME_SESSIONMASK = "sessionmask";
	static String STR_TABLENAME_SESSIONPREFIX = "Session";
	public static String STR_FIELDNAME_SESSIONDATAFIELDPREFIX = "Field";

	public static String STR_FIELDNAME_FIELDINDEX = "fieldindex";
	public static String STR_FIELDNAME_VALUE = "value";

	static String STR_TABLENAME_DROPDOWN_PREFIX = "_DD";
	static String STR_FIELDNAME_DBVALUE = "DBValue";
	static String STR_FIELDNAME_DISPLAYVALUE = "DisplayValue";
	static String STR_FIELDNAME_FILTERVALUE1 = "FilterValue";

	static String STR_TABLENAME_BLOB_SUFFIX = "_Blob";
	public static String STR_FIELDNAME_BLOBKEY = "key_id";
	public static String STR_FIELDNAME_BLOB = "blob";

	public static String STR_FIELDNAME_REGCODE = "RegCode";

	public static String STR_FIELDNAME_USERNAME = "username";
	public static String STR_FIELDNAME_PASSWORD = "password";

	public static String STR_APPSTATE_VARIABLE_ACCOUNTCODE = "TPComLogin_AccountID";
	public static String STR_FIELDNAME_STATEVARIABLE = "variable";

	public static String STR_FIELDNAME_SYNCFLAG = "SyncFlag";
	public static String STR_SYNCFLAG_DONOTSYNC = "0";
	public static String STR_SYNCFLAG_SYNC = "1";

	public static String STR_FIELDNAME_LIVEROWSTATE = "RowState";
	/**
	 * The process IDs run from 1 to 4, one for each of the four per-session live processes
	 * (select, insert, update, delete).
	 */
	public static int INT_TPCLIVEPROCESSES_PER_SESSION = 4;
	public static int INT_TPCLIVEPROCESSID_SELECT = 1;
	public static int INT_TPCLIVEPROCESSID_INSERT = 2;
	public static int INT_TPCLIVEPROCESSID_UPDATE = 3;
	public static int INT_TPCLIVEPROCESSID_DELETE = 4;
	public static String STR_FIELDNAME_OPMODE = "OpMode";
	public static String STR_FIELDNAME_LIVEROW_KEYDATA = "TPCLive_KeyData";
	
	public static String STR_FIELDNAME_BLOBFIELDINDEX = "field_index";
	
	public static String STR_ROWSTATE_SUCCESS = "SUCCESS";
	public static String STR_ROWSTATE_INSERTED = "INSERTED";
	public static String STR_ROWSTATE_EDITED = "EDITED";
	
	public static String STR_FIELDNAME_DEVICEID = "DeviceId";
	public static String STR_FIELDNAME_SUBID = "SubscriptionId";

	private CordovaInterface m_pContext = null;
	private PTS_SQLDBHelper m_pSQLDBHelper = null;
	private Boolean m_bPostingLocal = false;

	Vector<PTS_DBRecordCountsStore> m_aDBLastRecordCounts = null;

	private Vector<Cursor> m_aResultSets = null;

	// -----------------------------------------------------------------------

	private SQLiteDatabase m_pDBWriter = null;

	// -----------------------------------------------------------------------
	
	private String m_sLastErrorMessage = "";

	// -----------------------------------------------------------------------
	
	private TPC_SyncMgr m_pTPCLiveSyncMgr = null;
	private TPC_SyncClient m_pTPCLiveSyncClient = null;
	
	private TPDeviceMgr m_pDeviceMgr = null;

	// -----------------------------------------------------------------------
	
	public PTS_TPDB(CordovaInterface context)
	{
		m_pContext = context;
	}
	
	ReentrantLock m_lock = new ReentrantLock();

	@Override
	protected void finalize() throws Throwable 
	{
		_cleanupTPCClient();
	}

	// -----------------------------------------------------------------------
	
	private void _cleanupTPCClient()
	{
		if (m_pTPCLiveSyncClient != null)
		{
			try
			{
				m_pTPCLiveSyncClient.fullyShutDownConnection();
				m_pTPCLiveSyncClient = null;
			}
			catch (Exception ex)
			{
				Log.d(STR_LOG_TAG, "_cleanupTPCClient: Exception: " + ex.getMessage());
			}		
		}
	}
	
	// -----------------------------------------------------------------------
	
	public PTS_SQLDBHelper getSQLDatabase()
	{
		try
		{
			// The helper is created once and cached. If construction throws, null is returned, and
			// the next call tries again.
			if (m_pSQLDBHelper == null)
				m_pSQLDBHelper = new PTS_SQLDBHelper(m_pContext, 
													 TP_OEM.getAppDBName(m_pContext), 
													 INT_DBVERSION);
		}
		catch (Exception ex)
		{
			Log.d(STR_LOG_TAG, "getSQLDatabase: Exception: " + ex.getMessage());
		}
		
		return m_pSQLDBHelper;
	}
	
	// -----------------------------------------------------------------------
	
	public TPC_SyncMgr getTPCLiveSyncMgr()
	{
		try
		{
			// The lock makes sure only one sync manager is created. The lock is reentrant, so
			// _getTPCLiveSyncClient can call this while already holding it.
			m_lock.lock();
			
			if (m_pTPCLiveSyncMgr == null)
			{
				m_pTPCLiveSyncMgr = new TPC_SyncMgr(m_pContext);
				m_pTPCLiveSyncMgr.setTPDeviceMgr(getTPDeviceMgr());
			}
		}
		catch (Exception ex)
		{
			Log.d(STR_LOG_TAG, "getTPCLiveSyncMgr: Exception: " + ex.getMessage());
		}
		finally
		{
			m_lock.unlock();
		}
		
		return m_pTPCLiveSyncMgr;
	}
	
	// -----------------------------------------------------------------------
	
	public TPDeviceMgr getTPDeviceMgr()
	{
		if (m_pDeviceMgr == null)
			m_pDeviceMgr = new TPDeviceMgr(m_pContext);
		
		return m_pDeviceMgr;
	}

	public void setLastErrorMessage(String sErrorMessage)
	{
		m_sLastErrorMessage = sErrorMessage;
	}
	
	public String getLastErrorMessage()
	{
		return m_sLastErrorMessage;
	}
	
	// -----------------------------------------------------------------------
	
	public void setSubscriptionId(String sSubId)
	{
		getTPCLiveSyncMgr().setSubscriptionId(sSubId);
	}
	
	// -----------------------------------------------------------------------
	
	public void setLastLiveRecordCount(int nSessionIndex, String sGridId, int nRecordCount)
	{
		// The store is created lazily. Entries are keyed by session index plus grid ID, with grid
		// IDs compared case-insensitively. A matching entry is updated in place, so duplicates are
		// never added.
		if (m_aDBLastRecordCounts == null)
			m_aDBLastRecordCounts = new Vector<PTS_DBRecordCountsStore>();
		
		PTS_DBRecordCountsStore pRCStore;
		Iterator<PTS_DBRecordCountsStore> iter = m_aDBLastRecordCounts.iterator();
		Boolean bFound = false;
		while (iter.hasNext())
		{
			pRCStore = iter.next();
			if (pRCStore != null)
			{
				if ((pRCStore.getSessionIndex() == nSessionIndex) &&
					(pRCStore.getGridID().equalsIgnoreCase(sGridId)) )
				{
					pRCStore.setLastRecordCount(nRecordCount);
					bFound = true;
					break;
				}				
			}
		}
		
		if (bFound == false)
		{
			pRCStore = new PTS_DBRecordCountsStore();
			pRCStore.setSessionIndex(nSessionIndex);
			pRCStore.setGridID(sGridId);
			pRCStore.setLastRecordCount(nRecordCount);
			
			m_aDBLastRecordCounts.add(pRCStore);
		}
	}

	public int getLastLiveRecordCount(int nSessionIndex, String sGridId)
	{
		// A pair that was never recorded returns 0. An exception returns -1, which tells a lookup
		// failure apart from a stored count of zero.
		int nRecordCount = 0;
		
		try
		{
			if (m_aDBLastRecordCounts != null)
			{
				PTS_DBRecordCountsStore pRCStore;
				Iterator<PTS_DBRecordCountsStore> iter = m_aDBLastRecordCounts.iterator();
				while (iter.hasNext())
				{
					pRCStore = iter.next();
					if (pRCStore != null)
					{
						if ((pRCStore.getSessionIndex() == nSessionIndex) &&
							(pRCStore.getGridID().equalsIgnoreCase(sGridId)) )
						{
							nRecordCount = pRCStore.getLastRecordCount();
							break;
						}	
					}
				}				
			}
		}
		catch (Exception ex)
		{
			Log.d(STR_LOG_TAG, "getLastLiveRecordCount: Exception: " + ex.getMessage());
			nRecordCount = -1;
		}
		
		return nRecordCount;
	}

	// -----------------------------------------------------------------------
	
	public JSONObject getTPCLiveConnectionStatus()
	{
		JSONObject jsonObj = null;
		JSONObject jJSON = null;
		JSONArray jJArrHosts = null;
		
		Vector<PTS_TCPHost> aHosts = getTPCLiveSyncMgr().getHostsList();
		if (aHosts == null)
			return null;
		
		try
		{
			PTS_TCPHost host = null;
			Iterator<PTS_TCPHost> iter = aHosts.iterator();
			while (iter.hasNext())
			{
				host = iter.next();
				
				// Only live hosts are reported. If no host is live, the method returns null rather
				// than an empty host list.
				if ((host != null) && (host.getIsLive() == true))
				{
					if (jJArrHosts == null)
						jJArrHosts = new JSONArray();
					
					jJSON = new JSONObject();
					jJSON.put("host", host.getHostAddress());

					TPC_SyncClient client = null;
					// A cached client is used as is, even if it was created for a different host
					// ID. Only _getTPCLiveSyncClient compares the host address and port.
					if (m_pTPCLiveSyncClient != null)
						client = m_pTPCLiveSyncClient;
					else
						client = _getTPCLiveSyncClient(host.getHostId());

					if (client == null)
					{
						jJSON.put("connected", "false");
					}
					else 
					{
						if (client.isConnectionActive() == true)
							jJSON.put("connected", "true");
						else
						{
							// An inactive client is shut down fully before the login retry, so the
							// retry starts from a closed connection. If the login fails, the
							// client is shut down again and the host is reported as not connected.
							client.fullyShutDownConnection();
							if (client.doLoginForTPCLiveStatus() == true)
							{
								if (client.getKeepAlive() == true)
								{
									// Connected now, Send any pending records
									Vector<TPC_SyncSession> aSessions = client.getSessionMgr().getSessionList();
									if (aSessions != null)
									{
										int nSessCnt = aSessions.size();
										TPC_SyncSession sess = null;
										for (int nSessIndex = 0; nSessIndex < nSessCnt; nSessIndex ++)
										{
											sess = aSessions.get(nSessIndex);
											if (sess != null)
											{
												if (host.getHostId() == sess.getTPCLiveHostID())
												{
													if ( (sess.getTPCLiveEnabled() == true) &&
														 (getTPCLiveSyncMgr().getAutoSendRecsOnReconnect() == true) )
													{
														// Pending records are sent only for sessions bound
														// to this host, with TPC Live enabled and auto-send
														// on reconnect turned on. This only happens when the
														// reconnected client is a keep-alive client.
														doSendPendingRecords(sess.getIndex(), sess.getTPCLiveHostID(), sess.getTPCLiveProfileID());
													}
												}
											}
										}
									}
								}
								
								jJSON.put("connected", "true");
							}
							else
							{
								client.fullyShutDownConnection();
								jJSON.put("connected", "false");
							}
						}
					}

					jJArrHosts.put(jJSON);
				}
			}
			
			if (jJArrHosts != null)
			{
				jsonObj = new JSONObject();
				jsonObj.put("hosts", jJArrHosts);
			}
		}
		catch (Exception ex)
		{
			Log.d(STR_LOG_TAG, "getTPCLiveConnectionStatus: Exception: " + ex.getMessage());
		}

		return jsonObj;
	}

	/**
	 * Returns the client to use for nHostID, or null if creating one throws. The first client
	 * created becomes the cached keep-alive client in m_pTPCLiveSyncClient.
	 */
	private TPC_SyncClient _getTPCLiveSyncClient(int nHostID)
	{
		TPC_SyncMgr pMgr = null;
		TPC_SyncClient client = null;
		if (m_pTPCLiveSyncClient != null)
			client = m_pTPCLiveSyncClient;
		
		try
		{
			m_lock.lock();
			
			pMgr = getTPCLiveSyncMgr();
			if (pMgr != null)
			{
				if (client == null)
				{
					client = pMgr.getNewSyncClient(nHostID);
					client.setTPDatabase(this);
					m_pTPCLiveSyncClient = client;
					client.setKeepAlive(true);
					client.setSessionMgr(pMgr.getSessionSyncMgr());
				}
				else if (client.getIsBusy() == true)
				{
					// Use a new one
					client = pMgr.getNewSyncClient(nHostID);
					client.setTPDatabase(this);
					client.setKeepAlive(false);
					client.setSessionMgr(pMgr.getSessionSyncMgr());
				}
				else
				{
					Boolean bCreateNewClient = false;
					PTS_TCPHost host = pMgr.getHostById(nHostID);
					if (host != null)
					{
						// When the host's address or port no longer matches the cached client, a
						// new keep-alive client is returned, but m_pTPCLiveSyncClient is not
						// reassigned.
						if ( (host.getHostAddress().equals(client.getHostAddress()) == false) ||
							 (host.getHostPort() != client.getHostPort()) )
							bCreateNewClient = true;
					}
					
					if (bCreateNewClient == true)
					{
						client = pMgr.getNewSyncClient(nHostID);
						client.setTPDatabase(this);
						client.setKeepAlive(true);
						client.setSessionMgr(pMgr.getSessionSyncMgr());
					}
				}
			}
		}
		catch (Exception ex)
		{
			Log.d(STR_LOG_TAG, "getTPCLiveSyncClient: Exception: " + ex.getMessage());
			client = null;
		}
		finally
		{
			// Every client this method returns is marked busy while the lock is held, so a second
			// caller in the same window gets a separate client. Nothing in this method clears the
			// flag.
			if (client != null)
				client.setIsBusy(true);

			m_lock.unlock();
		}
		
		return client;
	}
	
	// -----------------------------------------------------------------------

	public void dropAllTPCLiveTempTables()
	{
		SQLiteDatabase db = _getDBWriter();
		Cursor cur = null;
		
		try
		{
			Boolean bLiveTableExists = Boolean.valueOf(false);
			if (db != null)
			{
				String sName = "";
				// This scans all INT_DB_MAX_SESSIONS (32) session slots and runs one sqlite_master
				// query per slot.
				for (int nSessIndex = 0; nSessIndex < INT_DB_MAX_SESSIONS; nSessIndex ++)
				{
					// The LIKE pattern is the session's live table name followed by "_%", which
					// matches the temporary tables derived from it. In LIKE an underscore also
					// matches any single character, so the "_" is not matched literally.
					cur = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ? AND name LIKE ?", new String[]{"table", _getSessionTableName(nSessIndex, Boolean.valueOf(true), "") + "_%"});
					bLiveTableExists = cur.moveToFirst();
					while (bLiveTableExists == true)
					{
						sName = "DROP TABLE " + cur.getString(0);
						
						try
						{
							// Each DROP runs in its own try, so one failed drop does not stop the
							// remaining tables or sessions from being processed.
							db.execSQL(sName);
						}
						catch (Exception ex)
						{
							Log.d(STR_LOG_TAG, "Exception during " + sName + ": " + ex.getMessage());
						}

						bLiveTableExists = cur.moveToNext();
					}
					
					if (cur != null)
					{
						cur.close();
						cur = null;	
					}
				}
			}
		}
		catch (Exception ex)
		{
			Log.d(STR_LOG_TAG, "dropAllTPCLiveTempTables: Exception: " + ex.getMessage());
		}
		finally
		{
			if (cur != null)
			{
				cur.close();
				cur = null;	
			}
			
			// The writer is closed here, so a caller that still holds the writer from _getDBWriter
			// cannot use it after this returns.
			if (db != null)
				_closeDBWriter();
		}
	}
	
	// -----------------------------------------------------------------------

	public void closeTPCLiveConnections()
	{
		try
		{
			if (m_pTPCLiveSyncClient != null)
			{
				m_pTPCLiveSyncClient.fullyShutDownConnection();
				m_pTPCLiveSyncClient = null;
			}				
		}
		catch (Exception ex)
		{
			Log.d(STR_LOG_TAG, "closeTPCLiveConnections: Exception: " + ex.getMessage());
		}		
	}
	
	// -----------------------------------------------------------------------
	
	public void releaseResultSet(int nResultsetHandle)
	{
		try
		{
			// An out-of-range handle gives a null cursor. The writer is still closed in that case.
			Cursor cur = getResultSet(nResultsetHandle);
			if (cur != null)
			{
				cur.close();
			}
			
			// Close the writable database after we close the result set
			_closeDBWriter();
			
			// The cursor is closed before its slot is removed, so a failed close leaves the entry
			// in place. Removing shifts every later cursor down one index, so handles above
			// nResultsetHandle then point at different cursors.
			if (_getResultSets().size() > nResultsetHandle)
				_getResultSets().remove(nResultsetHandle);
		}
		catch (Exception ex)
		{
			Log.d(STR_LOG_TAG, "getResultSet: Exception: " + ex.getMessage());
			ex.printStackTrace();
		}
	}

	private Vector<Cursor> _getResultSets()
	{
		Vector<Cursor> aResultSets = null;
		
		try
		{
			if (m_aResultSets == null)
				m_aResultSets = new Vector<Cursor>();	
			
			aResultSets = m_aResultSets;
		}
		catch (Exception ex)
		{
			Log.d(STR_LOG_TAG, "_getResultSets: Exception: " + ex.getMessage());
		}
		
		return aResultSets;
	}
	
	public Cursor getResultSet(int nResultSetHandle)
	{
		Cursor cur = null;

		try
		{
			if (m_aResultSets != null)
			{
				if ( (nResultSetHandle >= 0) && 
					 (nResultSetHandle < m_aResultSets.size()) )
					cur = m_aResultSets.get(nResultSetHandle);
			}
		}
		catch (Exception ex)
		{
			Log.d(STR_LOG_TAG, "getResultSet: Exception: " + ex.getMessage());
			ex.printStackTrace();
		}
		
		return cur;
	}	
	
	// -----------------------------------------------------------------------
	
	public Boolean doesTableExist(String strTableName)
	{
		Boolean bExists = Boolean.valueOf(false);
		
		try
		{
			bExists = getSQLDatabase().doesTableExist(strTableName);			
		}
		catch (Exception ex)
		{
			Log.d(STR_LOG_TAG, "doesTableExist: Exception: " + ex.getMessage());
			bExists = false;
		}
		
		return bExists;
	}
	
	// -----------------------------------------------------------------------

	public Boolean doesColumnExistInTable(String sTableName, String sColumnName)
	{
		Boolean bColExists = false;
		Cursor cursor = null;
		
		try
		{
			int nColCnt;
			SQLiteDatabase db = _getDBWriter();
			cursor = db.rawQuery("pragma table_info(" + sTableName + ")", null);
			Boolean bMore = cursor.moveToFirst();
			while ( (bMore == true) && (bColExists == false) )
			{
				nColCnt = cursor.getColumnCount();
				for (int i = 0; i < nColCnt; i++)
				{
					if (cursor.getColumnName(i).equals("name") == true)
					{
						if (cursor.getString(i).equals(sColumnName) == true)
						{
							bColExists = true;
							break;
						}
					}
				}

				if (bColExists == false)
					bMore = cursor.moveToNext();
			}
		}
		catch (Exception ex)
		{
			// Any failure is reported as the column not existing
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}

		return bColExists;
	}
	// -----------------------------------------------------------------------
	
	public Boolean createRegistrationTable()
	{
		Boolean bResult = Boolean.valueOf(false);

		try
		{
			// On an existing table, only the SubscriptionId column is added when it is missing.
			// Any other column missing from an older schema is not added here.
			if (doesTableExist(STR_TABLENAME_REGISTRATION) == true)
			{
				bResult = true;
				if (doesColumnExistInTable(STR_TABLENAME_REGISTRATION, STR_FIELDNAME_SUBID) == false)
				{
					Vector<PTS_DBField> aFields = new Vector<PTS_DBField>();
					aFields.add(new PTS_DBField(STR_FIELDNAME_SUBID, PTS_DBField.eDBFieldType.ftString, false, ""));
					bResult = getSQLDatabase().alterTable_AddColumns(STR_TABLENAME_REGISTRATION, aFields);					
				}
			}
			else
			{
				PTS_DBField pField = null;
				Vector<PTS_DBField> aFields = new Vector<PTS_DBField>();
				// rec_id is the auto-increment key. The remaining columns are strings with no
				// default value.
				pField = new PTS_DBField(STR_FIELDNAME_RECID, PTS_DBField.eDBFieldType.ftInteger, true, "");
				pField.setAutoIncrement(true);
				aFields.add(pField);	
				aFields.add(new PTS_DBField(STR_FIELDNAME_DEVICEID, PTS_DBField.eDBFieldType.ftString, false, ""));
				aFields.add(new PTS_DBField(STR_FIELDNAME_OPMODE, PTS_DBField.eDBFieldType.ftString, false, ""));
				aFields.add(new PTS_DBField(STR_FIELDNAME_REGCODE, PTS_DBField.eDBFieldType.ftString, false, ""));
				aFields.add(new PTS_DBField(STR_FIELDNAME_SUBID, PTS_DBField.eDBFieldType.ftString, false, ""));

				bResult = getSQLDatabase().createTable(STR_TABLENAME_REGISTRATION, aFields, false);
			}
		}
		catch (Exception ex)
		{
			Log.d(STR_LOG_TAG, "createRegistrationTable: Exception: " + ex.getMessage());
		}
		
		return bResult;
	}
}
