/*
 * Stores and reads form-session data in an on-device SQLite database and, for sessions marked
 * live, routes selects, inserts, updates, deletes and record counts through a TPC sync client.
 * Each session index i maps to tables named from i+1: an offline table, live tables per grid id
 * and calling thread, drop-down tables, and a blob table whose rows point back to session rows
 * through key_id. Callers pass JSON arrays of {name, value, operator} objects, which the private
 * builders near the end turn into ContentValues, PTS_DBField vectors or SQL where and sort text.
 * Most queries take the shared writer from _getDBWriter and release it with _closeDBWriter. Rows
 * whose live send fails are kept in the offline table with RowState INSERTED or EDITED until
 * doSendPendingRecords resends them and deletes the ones marked SUCCESS.
 */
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
import com.renvovia.pts.data.PTS_DBFilterField;
import com.midanor.tpconnect.TPC_LiveResult;
import android.content.ContentValues;
import android.database.DatabaseUtils;
import com.renvovia.pts.data.PTS_DBFilterField.eFilterType;
import org.json.JSONException;
import com.midanor.tpconnect.TPC_SyncFilter;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import com.renvovia.pts.data.PTS_DBFilterField.eFilterOperator;

/**
 * Reads session table rows, optionally first refreshing them from a TPC live host, as JSON or as a
 * cursor.
 */
// ****************************************************************************************************
// **** Class: PTS_TPDB                                                                            ****
// **** Desc:  This class handles database functionality.  It maintains the                       ****
// ****        database tables and methods related to that.                                        ****
// ****************************************************************************************************
public class PTS_TPDB 
{
	/**
	 * Upper bound for session indexes; dropAllTPCLiveTempTables visits indexes 0 to 31, which are
	 * the tables Session1 to Session32.
	 */
	public static final Integer INT_DB_MAX_SESSIONS = Integer.valueOf(32);
	/**
	 * Number of data columns in each session table: createSessionTable adds Field1 to Field100,
	 * and doSendPendingRecords stops reading a row's columns after column index 100.
	 */
	public static final Integer INT_DB_MAX_SESSIONFIELDS = Integer.valueOf(100);

    	//DB & Table Names
    // *****************************
    // **** Member Variables    ****
    // *****************************
	static String STR_LOG_TAG = "PTS_TP_DB";

	/**
	 * Schema version handed to PTS_SQLDBHelper when getSQLDatabase first builds it.
	 */
	static final Integer INT_DBVERSION = Integer.valueOf(8);

	public static String STR_TABLENAME_APPSTATE = "AppState";
	public static String STR_TABLENAME_REGISTRATION = "Registration";
	/**
	 * Added after the offline session name to form live table names; _getSessionTableName also
	 * appends a grid id and the thread id to live session tables.
	 */
	public static String STR_TABLENAME_LIVE_SUFFIX = "_Live";
	public static String STR_TABLENAME_USERS = "Users";

        //Field Names
	public static String STR_FIELDNAME_RECID = "rec_id";

	public static String STR_FIELDNAME_SESSIONINDEX = "sessionindex";
	public static String STR_FIELDNAME_SESSIONMASK = "sessionmask";
	/**
	 * Session table names are this prefix plus the one-based session number, so session index 0 is
	 * stored in Session1.
	 */
	static String STR_TABLENAME_SESSIONPREFIX = "Session";
	/**
	 * Data columns of a session table are this prefix plus a one-based number, Field1 to Field100;
	 * getCompiledInsertStatement writes them as field1..fieldN, which SQLite matches without
	 * regard to case.
	 */
	public static String STR_FIELDNAME_SESSIONDATAFIELDPREFIX = "Field";

	public static String STR_FIELDNAME_FIELDINDEX = "fieldindex";
	public static String STR_FIELDNAME_VALUE = "value";

	/**
	 * Drop-down tables append this and the one-based data set number to the offline session name,
	 * e.g. Session1_DD2 for session 0, data set 1.
	 */
	static String STR_TABLENAME_DROPDOWN_PREFIX = "_DD";
	static String STR_FIELDNAME_DBVALUE = "DBValue";
        //Drop Down Field Names
	static String STR_FIELDNAME_DISPLAYVALUE = "DisplayValue";
	static String STR_FIELDNAME_FILTERVALUE1 = "FilterValue";

	/**
	 * Blob table suffix: session index 0 gives Session1_Blob, or Session1_Blob_Live for the live
	 * variant.
	 */
	static String STR_TABLENAME_BLOB_SUFFIX = "_Blob";
	public static String STR_FIELDNAME_BLOBKEY = "key_id";
	public static String STR_FIELDNAME_BLOB = "blob";

	public static String STR_FIELDNAME_REGCODE = "RegCode";

	public static String STR_FIELDNAME_USERNAME = "username";
	public static String STR_FIELDNAME_PASSWORD = "password";

	public static String STR_APPSTATE_VARIABLE_ACCOUNTCODE = "TPComLogin_AccountID";
	public static String STR_FIELDNAME_STATEVARIABLE = "variable";

	/**
	 * SyncFlag column of session tables; createSessionTable gives it the default STR_SYNCFLAG_SYNC
	 * and flagRecordsForSync sets every offline row back to that value.
	 */
	public static String STR_FIELDNAME_SYNCFLAG = "SyncFlag";
	public static String STR_SYNCFLAG_DONOTSYNC = "0";
        //Misc
	public static String STR_SYNCFLAG_SYNC = "1";

    //Live Sync only: records inserted into a live session table are flagged with this row state
	public static String STR_FIELDNAME_LIVEROWSTATE = "RowState";
	public static int INT_TPCLIVEPROCESSES_PER_SESSION = 4;
	public static int INT_TPCLIVEPROCESSID_SELECT = 1;
	public static int INT_TPCLIVEPROCESSID_INSERT = 2;
	public static int INT_TPCLIVEPROCESSID_UPDATE = 3;
	public static int INT_TPCLIVEPROCESSID_DELETE = 4;
	public static String STR_FIELDNAME_OPMODE = "OpMode";
	/**
	 * Column that holds a live row's key data as a JSON array string; selectSessionData,
	 * deleteSessionData and the vector updateSessionData parse it back into filter fields that
	 * locate the record on the host.
	 */
	public static String STR_FIELDNAME_LIVEROW_KEYDATA = "TPCLive_KeyData";
	
	/**
	 * Blob table column recording which session field a blob belongs to; postSessionData and
	 * updateSessionData copy it from a key of the same name in the caller's field object.
	 */
	public static String STR_FIELDNAME_BLOBFIELDINDEX = "field_index";
	
	/**
	 * Row states stored in RowState: INSERTED and EDITED rows are picked up by
	 * doSendPendingRecords, which sets SUCCESS once a row has been sent and then deletes every
	 * SUCCESS row.
	 */
	public static String STR_ROWSTATE_SUCCESS = "SUCCESS";
	public static String STR_ROWSTATE_INSERTED = "INSERTED";
	public static String STR_ROWSTATE_EDITED = "EDITED";
	
	public static String STR_FIELDNAME_DEVICEID = "DeviceId";
	public static String STR_FIELDNAME_SUBID = "SubscriptionId";

	/**
	 * Context passed to the database helper, the sync manager and the device manager; the
	 * constructor sets it and nothing reassigns it.
	 */
	private CordovaInterface m_pContext = null;
	private PTS_SQLDBHelper m_pSQLDBHelper = null;
	private Boolean m_bPostingLocal = false;

	/**
	 * Last live record count per session index and grid id, created by the first
	 * setLastLiveRecordCount; getSessionRecordCount reads it after a successful live count.
	 */
	Vector<PTS_DBRecordCountsStore> m_aDBLastRecordCounts = null;

	/**
	 * Cursors opened by selectData; a cursor's position in this vector is the integer handle
	 * returned to callers, and releaseResultSet closes the cursor and removes it.
	 */
	private Vector<Cursor> m_aResultSets = null;

	// -----------------------------------------------------------------------

	private SQLiteDatabase m_pDBWriter = null;

	// -----------------------------------------------------------------------
	
	private String m_sLastErrorMessage = "";

	// -----------------------------------------------------------------------
	
	private TPC_SyncMgr m_pTPCLiveSyncMgr = null;
	/**
	 * Shared keep-alive client created and cached by _getTPCLiveSyncClient when none exists;
	 * closeTPCLiveConnections and finalize shut it down and drop the reference.
	 */
	private TPC_SyncClient m_pTPCLiveSyncClient = null;
	
	private TPDeviceMgr m_pDeviceMgr = null;

	// -----------------------------------------------------------------------
	
	public PTS_TPDB(CordovaInterface context)
	{
		m_pContext = context;
	}
	
	/**
	 * Guards lazy creation of the sync manager and the selection or creation of a sync client;
	 * being reentrant, it lets _getTPCLiveSyncClient call getTPCLiveSyncMgr while already holding
	 * it.
	 */
	ReentrantLock m_lock = new ReentrantLock();

	@Override
	protected void finalize() throws Throwable 
	{
		// Shuts down the cached live client when the garbage collector reclaims this object, in
		// case closeTPCLiveConnections was never called.
		_cleanupTPCClient();
	}

	// -----------------------------------------------------------------------
	
	private void _cleanupTPCClient()
	{
		// Only the cached client is reached here; extra clients handed out while it was busy are
		// not stored in this class.
		if (m_pTPCLiveSyncClient != null)
		{
			try
			{
				// The reference is cleared only after the shutdown call returns; if shutdown
				// throws, the client stays cached and the exception is only logged.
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
			// Built on first use with the OEM database name and INT_DBVERSION; if construction
			// throws, null is returned and the next call tries again.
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
			// Creating the manager under the lock keeps two concurrent callers from each building
			// their own manager and device manager link.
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
		// Lazily built without m_lock; getTPCLiveSyncMgr calls it while holding that lock.
		if (m_pDeviceMgr == null)
			m_pDeviceMgr = new TPDeviceMgr(m_pContext);
		
		return m_pDeviceMgr;
	}

	/**
	 * Holds the last error text; selectSessionData copies the live client's message here after
	 * each live select.
	 */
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
		// Forwards to the sync manager, creating it first if needed, so the id is in place for
		// later live requests.
		getTPCLiveSyncMgr().setSubscriptionId(sSubId);
	}
	
	// -----------------------------------------------------------------------
	
	public void setLastLiveRecordCount(int nSessionIndex, String sGridId, int nRecordCount)
	{
		// Stores a count for a session index and grid id: the entry with the same index and a grid
		// id equal ignoring case is overwritten, otherwise a new entry is appended, so this method
		// keeps one entry per pair.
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
				// Grid ids are compared with equalsIgnoreCase, so GRID1 and grid1 share one entry.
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

	/**
	 * Returns the stored count for the pair, 0 when nothing has been stored or the list does not
	 * exist yet, and -1 if the lookup throws.
	 */
	public int getLastLiveRecordCount(int nSessionIndex, String sGridId)
	{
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
		// Builds {"hosts":[{"host":..., "connected":"true" or "false"}, ...]} with one entry per
		// host the sync manager reports as live; connected is a string, not a JSON boolean.
		// Returns null when the manager has no host list, when no host is live, or when an
		// exception occurs before the wrapper object is built.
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
				
				if ((host != null) && (host.getIsLive() == true))
				{
					if (jJArrHosts == null)
						jJArrHosts = new JSONArray();
					
					jJSON = new JSONObject();
					jJSON.put("host", host.getHostAddress());

					// The cached shared client is preferred; only without one does
					// _getTPCLiveSyncClient run, which then creates, caches and marks a keep-alive
					// client busy.
					TPC_SyncClient client = null;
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
						// An inactive connection is fully shut down before logging in again, so
						// the status login always starts from a closed connection.
						if (client.isConnectionActive() == true)
							jJSON.put("connected", "true");
						else
						{
							client.fullyShutDownConnection();
							// A successful status login on a keep-alive client also resends
							// offline rows for every session bound to this host that has live
							// enabled, when the manager's auto-send-on-reconnect setting is on.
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
														// The host id and profile id fill the two int
														// parameters of doSendPendingRecords, which passes
														// them on as the client index and group index of
														// each resend.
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
								// A failed login closes the connection again, so the next status
								// check also starts from a closed connection.
								client.fullyShutDownConnection();
								jJSON.put("connected", "false");
							}
						}
					}

					jJArrHosts.put(jJSON);
				}
			}
			
			// jJArrHosts stays null when no host was live, which leaves the return value null
			// rather than an empty hosts array.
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
	 * Chooses a client for a host under m_lock. With no cached client, a new keep-alive client is
	 * created and cached. A busy cached client yields a new non-keep-alive client that is not
	 * cached. A cached client whose address or port differs from the manager's entry for nHostID
	 * yields a new keep-alive client that is not cached. Otherwise the cached client is reused.
	 * Every returned client is marked busy in finally; any exception returns null.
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
					// A changed address (compared with equals) or port for the same host id means
					// the cached client points elsewhere; when getHostById returns null the cached
					// client is kept.
					Boolean bCreateNewClient = false;
					PTS_TCPHost host = pMgr.getHostById(nHostID);
					if (host != null)
					{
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
			// Marking busy here means that, until the flag is cleared, a later call receives a
			// separate client instead of sharing this one.
			if (client != null)
				client.setIsBusy(true);

			m_lock.unlock();
		}
		
		return client;
	}
	
	// -----------------------------------------------------------------------

	public void dropAllTPCLiveTempTables()
	{
		// Drops live session tables by name: for each session index 0 to 31 it lists sqlite_master
		// tables whose names are LIKE the empty-id live name of the calling thread followed by _%,
		// and drops each one, logging a failed drop without stopping. In LIKE the underscore
		// matches any single character. The writer is closed at the end whenever it was obtained.
		SQLiteDatabase db = _getDBWriter();
		Cursor cur = null;
		
		try
		{
			Boolean bLiveTableExists = Boolean.valueOf(false);
			if (db != null)
			{
				String sName = "";
				for (int nSessIndex = 0; nSessIndex < INT_DB_MAX_SESSIONS; nSessIndex ++)
				{
					// Example: for session 0 on thread 12 the pattern is Session1_Live_12_%; the
					// type is bound as a parameter while the pattern text comes from
					// _getSessionTableName.
					cur = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ? AND name LIKE ?", new String[]{"table", _getSessionTableName(nSessIndex, Boolean.valueOf(true), "") + "_%"});
					bLiveTableExists = cur.moveToFirst();
					while (bLiveTableExists == true)
					{
						sName = "DROP TABLE " + cur.getString(0);
						
						try
						{
							db.execSQL(sName);
						}
						catch (Exception ex)
						{
							Log.d(STR_LOG_TAG, "Exception during " + sName + ": " + ex.getMessage());
						}

						bLiveTableExists = cur.moveToNext();
					}
					
					// Each cursor is closed before the next session's query reuses the variable;
					// the finally block closes whatever is still open after an exception.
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
			
			if (db != null)
				_closeDBWriter();
		}
	}
	
	// -----------------------------------------------------------------------

	public void closeTPCLiveConnections()
	{
		// Shuts down and forgets the cached shared client; clients created while it was busy are
		// not reached here, and a failing shutdown leaves the reference in place.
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
		// Closes the cursor behind the handle, closes the shared writer, then removes the entry.
		// Vector.remove shifts later elements down, so afterwards a handle h above the removed one
		// returns the cursor that was stored at h+1.
		try
		{
			Cursor cur = getResultSet(nResultsetHandle);
			if (cur != null)
			{
				cur.close();
			}
			
			// Close the writable database after we close the result set
			_closeDBWriter();
			
			// Only the upper bound is checked here; a negative handle makes remove throw, which is
			// caught and logged.
			if (_getResultSets().size() > nResultsetHandle)
				_getResultSets().remove(nResultsetHandle);
		}
		catch (Exception ex)
		{
			Log.d(STR_LOG_TAG, "getResultSet: Exception: " + ex.getMessage());
			ex.printStackTrace();
		}
	}

	/**
	 * Creates the result-set vector on first use, so selectData always has a list to add its
	 * cursor to.
	 */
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
	
	/**
	 * Returns the cursor stored at the handle, or null when the list does not exist yet or the
	 * handle is out of range; the cursor stays in the list until releaseResultSet.
	 */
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
		// Delegates to the helper; a null helper or any other failure is reported as false.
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
		// For an existing Registration table only SubscriptionId is checked and added when absent;
		// other columns are not verified and the result stays true when nothing was missing. A new
		// table gets rec_id as an auto-increment key plus DeviceId, OpMode, RegCode and
		// SubscriptionId. After an exception the result is false.
		Boolean bResult = Boolean.valueOf(false);

		try
		{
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

        /**
         * Checks the name built by _getSessionTableName, so for a live table the answer depends on
         * the grid id and on the calling thread's id.
         */
        public Boolean doesSessionTableExist(int intSessionIndex,Boolean blForLiveTable,String strId)
	{	
                Boolean blResult = false;
		try
		{
			blResult = doesTableExist(_getSessionTableName(intSessionIndex,blForLiveTable,strId));
		}
		catch (Exception ex)
		{
			Log.d(STR_LOG_TAG, "doesSessionTableExist:" + ex.getMessage());
		}
		return blResult;
        }

	/**
	 * Creates the Users table under its fixed name through the String overload.
	 */
	public Boolean createUsersTable()
	{
                Boolean blResult = false;
		try
		{
			blResult = createUsersTable(_getUsersTableName());
		} catch (Exception ex) {
			Log.d(STR_LOG_TAG, "createUsersTable: Exception: " + ex.getMessage());
		}
		return blResult;
	}

        /**
         * Creates the AppState table under its fixed name through the String overload.
         */
        public Boolean createAppStateTable()
	{
                Boolean blResult = false;
		try
		{
			blResult = createAppStateTable(_getAppStateTableName());
		} catch (Exception ex) {
			Log.d(STR_LOG_TAG, "createSessionStateTable: Exception: " + ex.getMessage());
		}
		return blResult;
	}

	/**
	 * Returns false for a null or empty name and true at once if the table exists, without
	 * checking its columns; otherwise creates rec_id (auto-increment key) plus username, password
	 * and sessionmask string columns.
	 */
	public Boolean createUsersTable(String strTableName)
	{
		Boolean blResult = false;
		try
		{
			if ((strTableName != null) && (strTableName.length() > 0))
			{
                                blResult = doesTableExist(strTableName);
                                if (blResult)
                                {
                                    return true;
                                }
			
                                Vector<PTS_DBField> dbFields = new Vector<PTS_DBField>();
                    
                                PTS_DBField dbField;
                                dbField = new PTS_DBField(STR_FIELDNAME_RECID, PTS_DBField.eDBFieldType.ftInteger, true, "");
                                dbField.setAutoIncrement(true);
                                dbFields.add(dbField);
                                dbField = new PTS_DBField(STR_FIELDNAME_USERNAME, PTS_DBField.eDBFieldType.ftString, false, "");
                                dbFields.add(dbField);
                                dbField = new PTS_DBField(STR_FIELDNAME_PASSWORD, PTS_DBField.eDBFieldType.ftString, false, "");
                                dbFields.add(dbField);
                                dbField = new PTS_DBField(STR_FIELDNAME_SESSIONMASK, PTS_DBField.eDBFieldType.ftString, false, "");
                                dbFields.add(dbField);

                                blResult = this.getSQLDatabase().createTable(strTableName, dbFields, false);
                        }
                } catch (Exception ex) {
                        Log.d(STR_LOG_TAG, "createUsersTable: Exception: " + ex.getMessage());
                }
                return blResult;
	}

        /**
         * Follows the same pattern as createUsersTable: an existing table returns true unchanged,
         * and a new one gets rec_id plus variable, sessionindex, fieldindex and value string
         * columns.
         */
        public Boolean createAppStateTable(String strTableName)
	{
		Boolean blResult = false;
		try
		{
			if ((strTableName != null) && (strTableName.length() > 0))
			{
                                blResult = doesTableExist(strTableName);
                                if (blResult)
                                {
                                    return true;
                                }
			
                                Vector<PTS_DBField> dbFields = new Vector<PTS_DBField>();
                    
                                PTS_DBField dbField;
                                dbField = new PTS_DBField(STR_FIELDNAME_RECID, PTS_DBField.eDBFieldType.ftInteger, true, "");
                                dbField.setAutoIncrement(true);
                                dbFields.add(dbField);
                                dbField = new PTS_DBField(STR_FIELDNAME_STATEVARIABLE, PTS_DBField.eDBFieldType.ftString, false, "");
                                dbFields.add(dbField);
                                dbField = new PTS_DBField(STR_FIELDNAME_SESSIONINDEX, PTS_DBField.eDBFieldType.ftString, false, "");
                                dbFields.add(dbField);
                                dbField = new PTS_DBField(STR_FIELDNAME_FIELDINDEX, PTS_DBField.eDBFieldType.ftString, false, "");
                                dbFields.add(dbField);
                                dbField = new PTS_DBField(STR_FIELDNAME_VALUE, PTS_DBField.eDBFieldType.ftString, false, "");
                                dbFields.add(dbField);

                                blResult = this.getSQLDatabase().createTable(strTableName, dbFields, false);
                        }
                } catch (Exception ex) {
                        Log.d(STR_LOG_TAG, "createSessionStateTable: Exception: " + ex.getMessage());
                }
                return blResult;
	}

	//Create Session Table
	public Boolean createSessionTable(int intSessionIndex,Boolean blForLiveTable,String strId)
	{
		// The name comes from _getSessionTableName, so a live table is created per grid id and per
		// calling thread, while the offline table is shared.
		Boolean blResult = false;
		try
		{
			blResult = createSessionTable(_getSessionTableName(Integer.valueOf(intSessionIndex),blForLiveTable,strId));
		} catch (Exception ex) {
			Log.d(STR_LOG_TAG, "createSessionTable: Exception: " + ex.getMessage());
		}
		return blResult;
	}

	/**
	 * Builds the fixed 104-column layout: rec_id at column 0, Field1 to Field100 at columns 1 to
	 * 100, then RowState, TPCLive_KeyData and SyncFlag (integer, default 1). doSendPendingRecords
	 * relies on this order when it walks a row by column index. An existing table of the same name
	 * returns true without any column check.
	 */
	public Boolean createSessionTable(String strTableName)
	{
		Boolean blResult = false;
		try
		{
			if ((strTableName != null) && (strTableName.length() > 0))
			{
                                blResult = doesTableExist(strTableName);
                                if (blResult)
                                {
                                    return true;
                                }
			
                                Vector<PTS_DBField> dbFields = new Vector<PTS_DBField>();
                    
                                PTS_DBField dbField;
                                dbField = new PTS_DBField(STR_FIELDNAME_RECID, PTS_DBField.eDBFieldType.ftInteger, true, "");
                                dbField.setAutoIncrement(true);
                                dbFields.add(dbField);
                    
                                // Runs from 1 to INT_DB_MAX_SESSIONFIELDS inclusive, giving Field1
                                // through Field100.
                                for (Integer intIndex=1; intIndex<=INT_DB_MAX_SESSIONFIELDS; intIndex++)
                                {
                                    String strFieldIndex = STR_FIELDNAME_SESSIONDATAFIELDPREFIX + intIndex.toString();
                                    dbField = new PTS_DBField(strFieldIndex, PTS_DBField.eDBFieldType.ftString, false, "");
                                    dbFields.add(dbField);
                                }
                                dbField = new PTS_DBField(STR_FIELDNAME_LIVEROWSTATE, PTS_DBField.eDBFieldType.ftString, false, "");
                                dbFields.add(dbField);
                                dbField = new PTS_DBField(STR_FIELDNAME_LIVEROW_KEYDATA, PTS_DBField.eDBFieldType.ftString, false, "");
                                dbFields.add(dbField);
                                dbField = new PTS_DBField(STR_FIELDNAME_SYNCFLAG, PTS_DBField.eDBFieldType.ftInteger, false, STR_SYNCFLAG_SYNC);
                                dbFields.add(dbField);

                                blResult = this.getSQLDatabase().createTable(strTableName, dbFields, false);
                            }
                } catch (Exception ex) {
                        Log.d(STR_LOG_TAG, "createSessionTable: Exception: " + ex.getMessage());
                }
                return blResult;
	}

        /**
         * Creates a table from caller field objects: rec_id first, then one string column named by
         * 'name' for each array entry from index 1 on. An existing table returns true unchanged,
         * and a null or empty array yields a table holding rec_id alone. Failures, including an
         * entry without 'name', return false.
         */
        public Boolean createTable(String strTableName, JSONArray arFields)
	{
		Boolean blResult = false;
		try
		{
			if ((strTableName != null) && (strTableName.length() > 0))
			{
                            blResult = doesTableExist(strTableName);
                            if (blResult)
                            {
                                return true;
                            }
                            Integer intFieldCount = 0;
                            if (arFields != null)
                            {
                                intFieldCount = arFields.length();
                            }
                            
                            Vector<PTS_DBField> dbFields = new Vector<PTS_DBField>();
                    
                            PTS_DBField dbField;
                            dbField = new PTS_DBField(STR_FIELDNAME_RECID, PTS_DBField.eDBFieldType.ftInteger, true, "");
                            dbField.setAutoIncrement(true);
                            dbFields.add(dbField);
                    
                            for (Integer intIndex=1; intIndex<intFieldCount; intIndex++)
                            {
                                JSONObject arFieldObj = arFields.getJSONObject(intIndex);
                                String strFieldIndex = arFieldObj.getString("name");
                                dbField = new PTS_DBField(strFieldIndex, PTS_DBField.eDBFieldType.ftString, false, "");
                                dbFields.add(dbField);
                            }

                            blResult = this.getSQLDatabase().createTable(strTableName, dbFields, false);
                    }
                } catch (Exception ex) {
                        Log.d(STR_LOG_TAG, "createSessionTable: Exception: " + ex.getMessage());
                }
                return blResult;
	}

        /**
         * Builds the offline name directly as Session plus intSessionIndex + 1, the same name
         * _getSessionTableName gives for a non-live table, and asks the helper for the next id.
         */
        public long getNextRecId(Integer intSessionIndex,int iLogonId)
	{
                String strTableName = PTS_TPDB.STR_TABLENAME_SESSIONPREFIX + Integer.toString((intSessionIndex + 1));
		return getNextRecId(strTableName,iLogonId);
	}

	public long getNextRecId(String strTableName,int iLogonId)
	{
		return this.getSQLDatabase().getNextRecId(strTableName, iLogonId);
	}

	public static String _getUsersTableName()
	{
                String strTableName = STR_TABLENAME_USERS;
		return strTableName;
        }

        public static String _getAppStateTableName()
	{
            String strTableName = STR_TABLENAME_APPSTATE;
            return strTableName;
        }

	/**
	 * The offline name is Session plus the one-based index. Live names add _Live, then _ and the
	 * id when it is non-empty, then _ and the current thread id. Example: index 0 with id G7 on
	 * thread 12 gives Session1_Live_G7_12; with an empty or null id, Session1_Live_12. The same
	 * call on another thread therefore names a different table.
	 */
	public static String _getSessionTableName(Integer intSessionIndex,Boolean blForLiveTable,String strId)
	{
            String strTableName = STR_TABLENAME_SESSIONPREFIX + Integer.toString((intSessionIndex + 1));
            if (blForLiveTable)
            {
                // Live tables are per id and per thread
                strTableName = strTableName + STR_TABLENAME_LIVE_SUFFIX;
                if (strId!= null && strId.length() > 0)
                {
                    strTableName = strTableName + "_" + strId;
                }
                Long threadId = Thread.currentThread().getId();
                strTableName = strTableName + "_" + threadId;
            }
            return strTableName;
	}

        /**
         * Drop-down names start from the offline session name and gain only _Live for live use,
         * without grid id or thread id: session 0, data set 1 gives Session1_DD2 or
         * Session1_DD2_Live.
         */
        public static String _getSessionDropDownTableName(Integer intSessionIndex, Integer intDDDataSetIndex,Boolean blForLiveTable)
        {
            String strTableName = _getSessionTableName(intSessionIndex,false,null) + STR_TABLENAME_DROPDOWN_PREFIX + Integer.toString((intDDDataSetIndex + 1));
            if (blForLiveTable)
            {
                strTableName = strTableName + STR_TABLENAME_LIVE_SUFFIX;
            }
            return strTableName;
        }

        /**
         * Session 0 gives Session1_Blob or Session1_Blob_Live; all live grids and threads of a
         * session share the one live blob table.
         */
        public static String _getSessionBlobTableName(Integer intSessionIndex, Boolean blForLiveTable)
        {
            String strTableName = _getSessionTableName(intSessionIndex,false,null) + STR_TABLENAME_BLOB_SUFFIX;
            if (blForLiveTable)
            {
                strTableName = strTableName + STR_TABLENAME_LIVE_SUFFIX;
            }
            return strTableName;
        }

	/**
	 * Asks the helper directly rather than through doesTableExist; any failure returns false.
	 */
	public Boolean doesSessionDropDownTableExist(int intSessionIndex,int intDataSetIndex,Boolean blForLiveTable)
        {
            Boolean blResult = false;
            try
            {
              blResult = this.getSQLDatabase().doesTableExist(_getSessionDropDownTableName(intSessionIndex,intDataSetIndex,blForLiveTable));
            }
            catch (Exception ex)
            {
                Log.d(STR_LOG_TAG, "doesSessionDropDownTableExist: Exception: " + ex.getMessage());
            }
            return blResult;
        }

	//Create DD Table
	public Boolean createSessionDropDownTable(int intSessionIndex, int intDDDataSetIndex,Boolean blForLiveTable)
	{
            Boolean blResult = false;
            try
            {
		blResult = createSessionDropDownTable(_getSessionDropDownTableName(Integer.valueOf(intSessionIndex), Integer.valueOf(intDDDataSetIndex),blForLiveTable));
            }
            catch (Exception ex)
            {
                Log.d(STR_LOG_TAG, "createSessionDDTable: Exception: " + ex.getMessage());
            }
            return blResult;
        }

        /**
         * Creates a drop-down table with rec_id and the string columns DisplayValue, DBValue and
         * FilterValue; getCompiledInsertStatement_ForDropDown fills them by position. An existing
         * table returns true unchanged.
         */
        public Boolean createSessionDropDownTable(String strTableName)
        {
            Boolean blResult = false;
            try
            {
                if ((strTableName != null) && (strTableName.length() > 0))
                {
                    if (!blResult && doesTableExist(strTableName))
                    {
                        return true;
                    }
							
                    Vector<PTS_DBField> dbFields = new Vector<PTS_DBField>();
					
                    PTS_DBField dbField;
                    dbField = new PTS_DBField(STR_FIELDNAME_RECID, PTS_DBField.eDBFieldType.ftInteger, true, "");
                    dbField.setAutoIncrement(true);
                    dbFields.add(dbField);
					
                    dbField = new PTS_DBField(STR_FIELDNAME_DISPLAYVALUE, PTS_DBField.eDBFieldType.ftString, false, "");
                    dbFields.add(dbField);
                    dbField = new PTS_DBField(STR_FIELDNAME_DBVALUE, PTS_DBField.eDBFieldType.ftString, false, "");
                    dbFields.add(dbField);
					
                    dbField = new PTS_DBField(STR_FIELDNAME_FILTERVALUE1, PTS_DBField.eDBFieldType.ftString, false, "");
                    dbFields.add(dbField);

                    blResult = this.getSQLDatabase().createTable(strTableName, dbFields, false);
                }
            }
            catch (Exception ex)
            {
                Log.d(STR_LOG_TAG, "createSessionDDTable: Exception: " + ex.getMessage());
            }
            return blResult;
        }

        //Create BlobTable

        public Boolean createSessionBlobTable(int intSessionIndex,Boolean blForLiveTable)
        {
            Boolean blResult = false;
            try
            {
                blResult = createSessionBlobTable(_getSessionBlobTableName(Integer.valueOf(intSessionIndex),blForLiveTable));
            }
            catch (Exception ex)
            {
                Log.d(STR_LOG_TAG, "createSessionBlobTable: Exception: " + ex.getMessage());
            }
            return blResult;
        }

        /**
         * Creates the blob table: rec_id, key_id (the rec_id of the owning session row),
         * field_index (which session field the blob belongs to) and the blob itself as text.
         * getBlobForKeyAndField and deleteSessionBlobData find rows through key_id and
         * field_index.
         */
        public Boolean createSessionBlobTable(String strTableName)
        {
            Boolean blResult = false;
            try
            {
                if ((strTableName != null) && (strTableName.length() > 0))
                {
                    if (!blResult && doesTableExist(strTableName))
                    {
                        return true;
                    }
					
                    Vector<PTS_DBField> dbFields = new Vector<PTS_DBField>();
					
                    PTS_DBField dbField;
                    dbField = new PTS_DBField(STR_FIELDNAME_RECID, PTS_DBField.eDBFieldType.ftInteger, true, "");
                    dbField.setAutoIncrement(true);
                    dbFields.add(dbField);
					
                    dbField = new PTS_DBField(STR_FIELDNAME_BLOBKEY, PTS_DBField.eDBFieldType.ftInteger, false, "");
                    dbFields.add(dbField);
                    dbField = new PTS_DBField(STR_FIELDNAME_BLOBFIELDINDEX, PTS_DBField.eDBFieldType.ftInteger, false, "");
                    dbFields.add(dbField);
					
                    dbField = new PTS_DBField(STR_FIELDNAME_BLOB, PTS_DBField.eDBFieldType.ftText, false, "");
                    dbFields.add(dbField);

                    blResult = this.getSQLDatabase().createTable(strTableName, dbFields, false);
                }
            }
            catch (Exception ex)
            {
                Log.d(STR_LOG_TAG, "createSessionBlobTable: Exception: " + ex.getMessage());
            }
            return blResult;
        }

    /**
     * Reads session rows as JSON, first refreshing them from a live host when jLiveOptions has
     * enabled true. Rows come from the live table only when the live exchange reported success;
     * otherwise the offline table is read with the caller's filters and paging. A 'table' object
     * with currentoffset, istpclive, keydata and, when known, rowcount and error is added to the
     * result. Returns null when the read fails or the table is missing.
     */
    public JSONObject selectSessionData(int hWnd,
                                       JSONArray overrideFields,
                                       JSONArray filterFields,
                                       PTS_DBFilterField.eFilterType filterType,
                                       JSONArray orderFields,
                                       Integer offset,
                                       Integer limit,
                                       JSONObject jLiveOptions,
                                       Boolean createEmpty,
                                       Integer removeExtraFields)
    {
        JSONObject jReturn = null;
        String sTableName = "";
        Boolean bUseLive = false;
        Boolean bUseCacheData = false;
        Integer iLiveModHostID = -1;
        String sLiveGridID = "";
        String sSubscriptionID = "";
        TPC_SyncMgr oSyncMgr = null;
        Integer iLiveModProfileID = -1;
        Boolean bHasKeyData = true;// assumed until a live result reports otherwise
        TPC_SyncClient oSyncClient = null;
        Boolean bLiveDataConnectionSuccess = false;
        TPC_LiveResult oLiveResult = null;

        try {
            // Live options are read only when enabled is true; absent keys keep the defaults set
            // above: host and profile -1, no cache, empty grid and subscription ids.
            if (jLiveOptions != null && jLiveOptions.length() > 0) {
                if (jLiveOptions.has("enabled")) bUseLive = jLiveOptions.getBoolean("enabled");

                if (bUseLive) {
                    iLiveModHostID = jLiveOptions.has("hostid") ? jLiveOptions.getInt("hostid") : -1;
                    iLiveModProfileID = jLiveOptions.has("profileid") ? jLiveOptions.getInt("profileid") : -1;
                    bUseCacheData = jLiveOptions.has("usecachedata") ? jLiveOptions.getBoolean("usecachedata") : false;
                    sLiveGridID = jLiveOptions.has("livegrid_id") ? jLiveOptions.getString("livegrid_id") : "";
                    sSubscriptionID = jLiveOptions.has("subscriptionid") ? jLiveOptions.getString("subscriptionid") : "";
                }
            }

            JSONArray jnewFilterFields = filterFields;
            // With cached data requested, the key data stored on the first live row matching
            // filterFields replaces the filters, so the host is queried again for exactly that
            // record, and the cache flag is then cleared so the live request below runs. If the
            // key data cannot be read, the original filters stay in use; a NULL key data leaves no
            // filters.
            if (bUseLive && bUseCacheData) {
                Cursor oCursor = null;
                Integer iCursorIndex = -1;
                try {
                    String[] STR_FIELDS_RECID_LIVEROW_KEYDATA = {STR_FIELDNAME_RECID, STR_FIELDNAME_LIVEROW_KEYDATA};
                    Vector<PTS_DBFilterField> whereFilters = _convertJSONWhereToVectorWhere(filterFields);
                    // The cache lookup always joins filters with AND, whatever filterType the
                    // caller passed.
                    iCursorIndex = this.selectData(_getSessionTableName(hWnd, bUseLive, sLiveGridID), STR_FIELDS_RECID_LIVEROW_KEYDATA, whereFilters, PTS_DBFilterField.eFilterType.eftAnd);
                    oCursor = getResultSet(iCursorIndex);

                    JSONArray jCacheFilterFields = null;
                    if (oCursor != null) {
                        oCursor.moveToFirst();
                        String sKeyData = oCursor.getString(oCursor.getColumnIndex(STR_FIELDNAME_LIVEROW_KEYDATA));
                        if (sKeyData != null) jCacheFilterFields = new JSONArray(sKeyData);
                    }
                    jnewFilterFields = jCacheFilterFields;
                    // The cached key data now filters a fresh live request
                    bUseCacheData = false;
                } catch (Exception e) {Log.d(STR_LOG_TAG, "selectSessionData(Live request) Exception: " + e.getMessage());} finally {
                    releaseResultSet(iCursorIndex);
                }
            }

            // Ensures the target table exists before it is cleared and read; for a live request
            // this is the per-grid, per-thread live table.
            createSessionTable(hWnd, bUseLive, sLiveGridID);
            if (bUseLive && !bUseCacheData) {
                // Without cache data, the prior rows of this session are cleared before the live request
                deleteAllSessionData(hWnd, true, sLiveGridID);

                try {
                    // The sync API numbers sessions from 1, so session index 0 is sent as session
                    // 1.
                    int iSessionID = hWnd + 1;
                    oSyncMgr = getTPCLiveSyncMgr();
                    oSyncClient = _getTPCLiveSyncClient(iLiveModHostID);
                    if (oSyncClient != null) {
                        // The subscription id from the options is set on the client's device
                        // manager before every live select, including an empty one.
                        oSyncClient.getTPDeviceMgr().setSubscriptionId(sSubscriptionID);

                        // Filters, filter type and override fields are set on the client before
                        // selectLiveData, which also receives offset and limit, so paging is
                        // applied on the host in this path.
                        oSyncClient.setSyncFilters(iLiveModProfileID, iSessionID, jnewFilterFields, filterType);

                        oSyncClient.setFilterType(filterType);
                        oSyncClient.setSyncOverrideFields(iLiveModProfileID, iSessionID, overrideFields);
                        oLiveResult = oSyncClient.selectLiveData(hWnd, iLiveModProfileID, sLiveGridID, offset, limit);

                        setLastErrorMessage(oSyncClient.getLastErrorMessage());
                        bLiveDataConnectionSuccess = oLiveResult.getSuccess();
                        bHasKeyData = oLiveResult.getContainsKeyFields();

                        // Override fields are cleared after the request so they do not carry into
                        // the next use of the same client.
                        oSyncClient.getSyncOverrideFields().clear();
                    }
                } catch (Exception e) {
                    // Errors of the live request are ignored here
                    oSyncClient = null;
                }
            } else {
                // Cached live data is read from the live session table
                bLiveDataConnectionSuccess = bUseCacheData;
            }

            if (bUseLive && !bUseCacheData && bLiveDataConnectionSuccess) {
                // Recall the existing data, the offset and limits are only effective during the downloading
                // of data from live mode ,and then again later by passing the options offset and limit
                // into the function call below here.
                offset = -1;
                limit = -1;
                jnewFilterFields = null;
            }

            // Example: live enabled with grid G7 and a successful host answer reads
            // Session1_Live_G7_<thread> with offset and limit -1 and no filters; if the host
            // fails, Session1 is read with the caller's filters, offset and limit.
            if (bLiveDataConnectionSuccess) {
                sTableName = _getSessionTableName(hWnd, bUseLive, sLiveGridID);
            } else sTableName = _getSessionTableName(hWnd, false, null);
            // Arguments map by position onto the JSONArray selectData overload: offset lands in
            // iLimit and limit in iOffset, which that method writes as 'offset, limit';
            // createEmpty lands in bWantIndexFlags and removeExtraFields in lMaxRecID.
            jReturn = selectData(sTableName, overrideFields, jnewFilterFields, filterType, orderFields, offset, limit, false, createEmpty, removeExtraFields);
            if (jReturn != null) {
                JSONObject oObj = new JSONObject();
                // After a successful live read currentoffset is -1, because offset was reset
                // above.
                oObj.put("currentoffset", offset);
                oObj.put("istpclive", bLiveDataConnectionSuccess);
                oObj.put("keydata", bHasKeyData);

                if (oLiveResult != null) {
                    // rowcount is added only when the live result reports a non-negative count,
                    // and error only when the server reported one.
                    if (oLiveResult.getRowCount() >= 0)
                        oObj.put("rowcount", oLiveResult.getRowCount());
                    if (oLiveResult.getServerErrorOccurred()) oObj.put("error", oLiveResult.getMessage());
                }

                jReturn.put("table", oObj);
            }
        } catch (Exception e) {Log.d(STR_LOG_TAG, "selectSessionData: Exception: " + e.getMessage());} finally {
            // Filters are cleared on both the manager and the client so the next request starts
            // without them, even after an exception.
            if (oSyncMgr != null) oSyncMgr.clearAllSyncFilters();
            if (oSyncClient != null) {
                oSyncClient.clearAllDBFilters();
                oSyncClient.clearAllSyncFilters();
            }
            // With no grid id the live table is emptied again after reading, so its rows do not
            // remain; tables for a named grid keep the downloaded rows, which the cached-data path
            // above reads later.
            if (bUseLive && !bUseCacheData && "".equals(sLiveGridID))
                deleteAllSessionData(hWnd, true, sLiveGridID);
        }
        return jReturn;
    }

    /**
     * Cursor variant of selectSessionData with the same live options except subscriptionid. The
     * cache lookup runs only when filterFields converts to at least one filter, no error message
     * or subscription id is set, orderFields is raw ORDER BY text, and the result is a cursor from
     * selectData_GetCursor that is not in the result-set list, so the caller must close it.
     * Returns null when the table is missing or the query fails.
     */
    public Cursor selectSessionData_getCursor(int hWnd,
                                              JSONArray overrideFields,
                                              JSONArray filterFields,
                                              PTS_DBFilterField.eFilterType filterType,
                                              String orderFields,
                                              Integer offset,
                                              Integer limit,
                                              JSONObject jLiveOptions)
    {
        Cursor theCursor = null;
        String sTableName = "";
        Boolean bUseLive = false;
        Boolean bUseCacheData = false;
        Integer iLiveModHostID = -1;
        String sLiveGridID = "";
        Integer iLiveModProfileID = -1;
        Boolean bHasKeyData = true;
        TPC_SyncClient oSyncClient = null;
        Boolean bLiveDataConnectionSuccess = false;
        TPC_LiveResult oLiveResult = new TPC_LiveResult();

        try {
            if (jLiveOptions != null && jLiveOptions.length() > 0) {
                if (jLiveOptions.has("enabled")) bUseLive = jLiveOptions.getBoolean("enabled");

                if (bUseLive) {
                    iLiveModHostID = jLiveOptions.has("hostid") ? jLiveOptions.getInt("hostid") : -1;
                    iLiveModProfileID = jLiveOptions.has("profileid") ? jLiveOptions.getInt("profileid") : -1;
                    bUseCacheData = jLiveOptions.has("usecachedata") ? jLiveOptions.getBoolean("usecachedata") : false;
                    sLiveGridID = jLiveOptions.has("livegrid_id") ? jLiveOptions.getString("livegrid_id") : "";
                }
            }

            JSONArray jnewFilterFields = filterFields;
            if (bUseLive && bUseCacheData) {
                Cursor oCursor = null;
                Integer iCursorIndex = -1;
                try {
                    String[] STR_FIELDS_RECID_LIVEROW_KEYDATA = {STR_FIELDNAME_RECID, STR_FIELDNAME_LIVEROW_KEYDATA};
                    Vector<PTS_DBFilterField> whereFilters = _convertJSONWhereToVectorWhere(filterFields);

                    // Without usable filters no row is looked up and jnewFilterFields keeps
                    // filterFields, but the cache flag is still cleared so a fresh live request
                    // follows.
                    if (whereFilters != null && whereFilters.size() > 0) {
                        iCursorIndex = this.selectData(_getSessionTableName(hWnd, bUseLive, sLiveGridID), STR_FIELDS_RECID_LIVEROW_KEYDATA, whereFilters, PTS_DBFilterField.eFilterType.eftAnd);
                        oCursor = getResultSet(iCursorIndex);

                        JSONArray jCacheFilterFields = null;
                        if (oCursor != null) {
                            oCursor.moveToFirst();
                            String sKeyData = oCursor.getString(oCursor.getColumnIndex(STR_FIELDNAME_LIVEROW_KEYDATA));
                            if (sKeyData != null) jCacheFilterFields = new JSONArray(sKeyData);
                        }
                        jnewFilterFields = jCacheFilterFields;
                    }
                    // The cached key data now filters a fresh live request
                    bUseCacheData = false;
                } catch (Exception e) {Log.d(STR_LOG_TAG, "selectSessionData_getCursor(Live request) Exception: " + e.getMessage());} finally {
                    // Released only for a valid handle; -1 means no cursor was ever stored.
                    if (iCursorIndex >= 0) releaseResultSet(iCursorIndex);
                }
            }

            createSessionTable(hWnd, bUseLive, sLiveGridID);
            if (bUseLive && !bUseCacheData) {// Without cache data, the prior rows of this session are cleared before the live request
                deleteAllSessionData(hWnd, true, sLiveGridID);

                try {
                    // Called for its side effect of creating the sync manager before a client is
                    // requested.
                    getTPCLiveSyncMgr();
                    int iSessionID = hWnd + 1;

                    oSyncClient = _getTPCLiveSyncClient(iLiveModHostID);
                    if (oSyncClient != null) {
                        oSyncClient.setFilterType(filterType);
                        oSyncClient.setSyncOverrideFields(iLiveModProfileID, iSessionID, overrideFields);
                        oLiveResult = oSyncClient.selectLiveData(hWnd, iLiveModProfileID, sLiveGridID, offset, limit);
                        bLiveDataConnectionSuccess = oLiveResult.getSuccess();
                        bHasKeyData = oLiveResult.getContainsKeyFields();

                        oSyncClient.getSyncOverrideFields().clear();
                    }
                } catch (Exception e) {
                    // Errors of the live request are ignored here
                }
            } else {
                // Cached live data is read from the live session table
                bLiveDataConnectionSuccess = bUseCacheData;
            }

            if (bUseLive && !bUseCacheData && bLiveDataConnectionSuccess) {
                // Recall the existing data, the offset and limits are only effective during the downloading
                // of data from live mode ,and then again later by passing the options offset and limit
                // into the function call below here.
                offset = -1;
                limit = -1;
                jnewFilterFields = null;
            }

            if (bLiveDataConnectionSuccess) {
                sTableName = _getSessionTableName(hWnd, bUseLive, sLiveGridID);
            } else sTableName = _getSessionTableName(hWnd, false, null);

            // offset and limit go in as aRowOffset and aRowLimit, giving 'offset, limit';
            // createIfNotExist is false, so a missing table yields null.
            theCursor = selectData_GetCursor(sTableName, overrideFields, jnewFilterFields, filterType, orderFields, offset, limit, false);

        } catch (Exception e) {Log.d(STR_LOG_TAG, "selectSessionData_getCursor: Exception: " + e.getMessage());}
        return theCursor;
    }

   /**
    * Returns rows as {"rowset":[[{name, value, returnfield?, rowindex?}, ...], ...]}. Each field
    * object gives 'name' and optionally notfound, staticfound and returnfield. bFlags creates the
    * table from jsFields first; otherwise a missing table returns null. iLimit is the number of
    * rows to skip and iOffset the number to return, written as 'iLimit, iOffset'. A non-negative
    * lMaxRecID replaces iLimit with the zero-based position of that rec_id among the filtered
    * rows. Any failure returns null.
    */
   public JSONObject selectData(String jsTableName, JSONArray jsFields, JSONArray jsWhereClauses, PTS_DBFilterField.eFilterType eFilterType,
                                JSONArray jsSortWithDesc, Integer iLimit, Integer iOffset, Boolean bFlags, Boolean bWantIndexFlags, Integer lMaxRecID) {
      Cursor cursor = null;
      SQLiteDatabase db = null;
      JSONObject data = null;

      try {
         db = _getDBWriter();
         if (bFlags || this.getSQLDatabase().doesTableExist(jsTableName)) {
            if (bFlags) {
               this.createTable(jsTableName, jsFields);
            }

            Integer currentRowNum;
            // Example: filtered rows have rec_id 3, 5 and 8 and lMaxRecID is 5; two rows have
            // rec_id at or below 5, so currentRowNum is 1 and one row is skipped, starting the
            // page at rec_id 5 when rows come back in rec_id order.
            if (lMaxRecID>=0) {
               // Find row number corresponding to provided max recID
               String mWhereClause = this._getSQLWhereClause(jsWhereClauses, eFilterType, false);
               // The where text is built without the WHERE keyword because
               // getRecordCount(String,String) hands it to queryNumEntries, which adds ' where ';
               // with no filters only the rec_id bound remains.
               String mWhereClausePlusLimit = (mWhereClause.isEmpty() ? "" : mWhereClause + " AND ") + STR_FIELDNAME_RECID + "<=" + lMaxRecID.toString();
               currentRowNum = this.getRecordCount(jsTableName, mWhereClausePlusLimit);
               currentRowNum -= 1;  // Record count turned into a zero-based row number
            }
            else {
               currentRowNum = iLimit;
            }

            Integer nFields = 0;
            if (jsFields != null) {
               nFields = jsFields.length();
            }

            try {
               String sFieldList[] = new String[nFields.intValue()];
               String sNotFoundValuesList[] = new String[nFields.intValue()];
               String sStaticFoundValuesList[] = new String[nFields.intValue()];
               int iReturnFieldList[] = new int[nFields.intValue()];
               boolean bDoNothingFound = false;

               for (int i = 0; i < nFields; i++) {
                  JSONObject jsTemp = jsFields.getJSONObject(i);
                  sFieldList[i] = jsTemp.getString("name");
                  // Any field with a notfound value makes an empty result return one placeholder
                  // row instead of an empty rowset.
                  if (jsTemp.has("notfound")) {
                     sNotFoundValuesList[i] = jsTemp.getString("notfound");
                     bDoNothingFound = true;
                  }

                  // A staticfound value replaces the column's stored value in every returned row.
                  if (jsTemp.has("staticfound")) {
                     sStaticFoundValuesList[i] = jsTemp.getString("staticfound");
                  }

                  // -1 marks a field without a returnfield key; only other values are copied into
                  // the output objects.
                  if (jsTemp.has("returnfield")) {
                     iReturnFieldList[i] = jsTemp.getInt("returnfield");
                  }
                  else {
                     iReturnFieldList[i] = -1;
                  }
               }

               String whereClause = this._getSQLWhereClause(jsWhereClauses, eFilterType, false);
               // Built without the ORDER BY keyword because SQLiteDatabase.query adds it.
               String sortClause = this._getSQLSortClause(jsSortWithDesc, false);
               Log.d(STR_LOG_TAG, "ORDER BY: " + sortClause);

               // fill in the limit param
               String limit = null;
               // Paging applies only when both numbers are non-negative; otherwise every matching
               // row is returned.
               if (currentRowNum>=0 && iOffset>=0) {
                  limit = currentRowNum.toString() + ", " + iOffset.toString();
               }


               // Rows are read by moving the cursor nRows times from the first row; each value is
               // fetched by column name, and the output name is the cursor's column name at the
               // same position, which follows sFieldList order.
               cursor = db.query(jsTableName, sFieldList, whereClause, null, null, null, sortClause, limit);
               cursor.moveToFirst();
               int nRows = cursor.getCount();
               String[] currentValueList = new String[nFields.intValue()];
               data = new JSONObject();
               JSONArray jsRowSet = new JSONArray();
               if (nRows > 0) {
                  for (int rowNum = 0; rowNum < nRows; rowNum += 1) {
                     JSONArray jsOneRow = new JSONArray();

                     for (int colNum = 0; colNum < nFields.intValue(); colNum += 1) {
                        JSONObject jsFieldInfo = new JSONObject();
                        currentValueList[colNum] = cursor.getString(cursor.getColumnIndex(sFieldList[colNum]));
                        jsFieldInfo.put("name", cursor.getColumnName(colNum));
                        // Include current row index in result
                        if (bWantIndexFlags && cursor.getColumnName(colNum).equals(STR_FIELDNAME_RECID)) {
                           // rowindex is the zero-based position of this rec_id in the whole table
                           // read without filter or sort: the count of rows with rec_id at or
                           // below it, minus one, checked by moving a second cursor to that
                           // position. Example: table rec_ids 2, 4 and 9 with recID 4 give count 2
                           // and position 1, which holds 4, so rowindex is 1. A mismatch gives 0
                           // and a position past the end gives -1.
                           String recID = currentValueList[colNum];
                           Vector<PTS_DBFilterField> filters = new Vector<>();
                           PTS_DBFilterField filter = new PTS_DBFilterField();
                           filter.setName(STR_FIELDNAME_RECID);
                           filter.setValue(recID);
                           filter.setFilterOperator(PTS_DBFilterField.eFilterOperator.efoLessThanOrEqual);
                           filters.add(filter);
                           int rowIndex = this.getRecordCount(jsTableName, filters, PTS_DBFilterField.eFilterType.eftAnd).intValue();
                           rowIndex -= 1;
                           Cursor rowCursor = db.query(jsTableName, sFieldList, null, null, null, null, null, null);
                           if (rowCursor.moveToPosition(rowIndex)) {
                              int returnedRecID = rowCursor.getInt(rowCursor.getColumnIndex(STR_FIELDNAME_RECID));
                              int actualRecId = Integer.parseInt(recID);
                              if (returnedRecID == actualRecId) {
                                 jsFieldInfo.put("rowindex", rowIndex);
                              }
                              else {
                                 jsFieldInfo.put("rowindex", 0);
                              }
                           }
                           else {
                              jsFieldInfo.put("rowindex", -1);
                           }
                           rowCursor.close();
                        }
                        // Value priority: staticfound first, then the stored value, then an empty
                        // string when the column is NULL.
                        String value = "";
                        if (sStaticFoundValuesList[colNum] != null) {
                           value = sStaticFoundValuesList[colNum];
                        }
                        else if (currentValueList[colNum] != null) {
                           value = currentValueList[colNum];
                        }

                        int nReturnFieldVal = iReturnFieldList[colNum];
                        if (nReturnFieldVal != -1) {
                           jsFieldInfo.put("returnfield", nReturnFieldVal);
                        }

                        jsFieldInfo.put("value", value);
                        jsOneRow.put(jsFieldInfo);
                     }

                     jsRowSet.put(jsOneRow);
                     cursor.moveToNext();
                  }
               }
               else if (bDoNothingFound) {
                  // Placeholder row: each field shows its notfound value, or an empty string when
                  // it has none, and fields whose notfound is DO_NOTHING are left out of the row.
                  JSONArray jsOneRow = new JSONArray();

                  for (int colx = 0; colx < nFields.intValue(); colx += 1) {
                     String value = sNotFoundValuesList[colx];
                     if (value != null && value.equals("DO_NOTHING")) {
                        continue;
                     }

                     JSONObject jsFieldInfo = new JSONObject();
                     jsFieldInfo.put("name", sFieldList[colx]);
                     value = "";
                     if (sNotFoundValuesList[colx] != null) {
                        value = sNotFoundValuesList[colx];
                     }

                     int nReturnFieldVal = iReturnFieldList[colx];
                     if (nReturnFieldVal != -1) {
                        jsFieldInfo.put("returnfield", nReturnFieldVal);
                     }

                     jsFieldInfo.put("value", value);
                     jsOneRow.put(jsFieldInfo);
                  }

                  jsRowSet.put(jsOneRow);
               }

               data.put("rowset", jsRowSet);
            } catch (Exception ex) {
               data = null;
               Log.d(STR_LOG_TAG, "selectData(using JSON): Exception: " + ex.getMessage());
            }

            return data; // Complete Result
         } else {
            return null;
         }
      } catch (Exception ex) {
         data = null;
         Log.d(STR_LOG_TAG, "selectData(using JSON): Exception: " + ex.getMessage());
      } finally {
         if (cursor != null) {
            cursor.close();
         }

         // The shared writer is closed on every exit after it was fetched, including the early
         // null return for a missing table, since that return runs inside the try.
         if (db != null) {
            this._closeDBWriter();
         }

      }

      return data;
   }

   /**
    * Same output shape as the JSONArray overload, but filtered by a grouped where object (see
    * _initSqlWhereClause) with 'iLimit, iOffset' paging. A field whose 'blob' object has isblob
    * true takes its value from the offline blob table of the given sessionindex, looked up by the
    * row's rec_id and the given fieldindex. bFlags creates the table first; otherwise a missing
    * table returns null.
    */
   public JSONObject selectData(String jsTableName, JSONArray jsFields, JSONObject jsWhereClauses, JSONArray jsSortWithDesc, Integer iLimit, Integer iOffset, Boolean bFlags) {
      Cursor cursor = null;
      SQLiteDatabase db = null;
      JSONObject data = null;

      try {
         db = _getDBWriter();
         if (bFlags || this.getSQLDatabase().doesTableExist(jsTableName)) {
            if (bFlags) {
               this.createTable(jsTableName, jsFields);
            }

            Integer nFields = 0;
            if (jsFields != null) {
               nFields = jsFields.length();
            }

            try {
               String sFieldList[] = new String[nFields.intValue()];
               String sNotFoundValuesList[] = new String[nFields.intValue()];
               String sStaticFoundValuesList[] = new String[nFields.intValue()];
               int iReturnFieldList[] = new int[nFields.intValue()];
               boolean bBlobField[] = new boolean[nFields.intValue()];
               int iBLOBFieldIndexList[] = new int[nFields.intValue()];
               int iBLOBSessionIndexList[] = new int[nFields.intValue()];
               boolean bDoNothingFound = false;
               // isBlob, nSessionIndex and nFieldIndex are declared outside the field loop, so a
               // blob object that omits one of its keys takes the value read for an earlier field.
               boolean isBlob = false;
               int nFieldIndex = -1;
               int nSessionIndex = -1;

               for (int i = 0; i < nFields; i += 1) {
                  JSONObject jsTemp = jsFields.getJSONObject(i);
                  sFieldList[i] = jsTemp.getString("name");
                  bBlobField[i] = false;
                  if (jsTemp.has("notfound")) {
                     sNotFoundValuesList[i] = jsTemp.getString("notfound");
                     bDoNothingFound = true;
                  }

                  if (jsTemp.has("staticfound")) {
                     sStaticFoundValuesList[i] = jsTemp.getString("staticfound");
                  }

                  if (jsTemp.has("returnfield")) {
                     iReturnFieldList[i] = jsTemp.getInt("returnfield");
                  }
                  else {
                     iReturnFieldList[i] = -1;
                  }

                  // Blob fields are recorded here and resolved per row below, after the session
                  // row's rec_id is known.
                  if (jsTemp.has("blob")) { // Dealing with a BLOB field
                     JSONObject jsblobinfo = jsTemp.getJSONObject("blob");
                     if (jsblobinfo != null) {
                        if (jsblobinfo.has("isblob")) {
                           isBlob = jsblobinfo.getBoolean("isblob");
                        }

                        if (isBlob) {
                           if (jsblobinfo.has("sessionindex")) {
                              nSessionIndex = jsblobinfo.getInt("sessionindex");
                           }

                           if (jsblobinfo.has("fieldindex")) {
                              nFieldIndex = jsblobinfo.getInt("fieldindex");
                           }

                           bBlobField[i] = true;
                           iBLOBFieldIndexList[i] = nFieldIndex; // Field definition index
                           iBLOBSessionIndexList[i] = nSessionIndex;
                        }
                     }
                  }
               }

               String whereClause = this._initSqlWhereClause(jsWhereClauses, false);
               String sortClause = this._getSQLSortClause(jsSortWithDesc, false);

               // fill in the limit param
               String limit = null;
               if (iLimit>=0 && iOffset>=0) {
                  limit = iLimit.toString() + ", " + iOffset.toString();
               }

               cursor = db.query(jsTableName, sFieldList, whereClause, null, null, null, sortClause, limit);
               cursor.moveToFirst();
               int nRows = cursor.getCount();
               String[] currentValueList = new String[nFields.intValue()];
               data = new JSONObject();
               JSONArray jsRowSet = new JSONArray();
               if (nRows > 0) {

                  // Process each row
                  for (int rowNum = 0; rowNum < nRows; rowNum += 1) {
                     JSONArray jsOneRow = new JSONArray();

                     // Process each field / column within a row
                     for (int colNum = 0; colNum < nFields.intValue(); colNum += 1) {
                        JSONObject jsFieldInfo = new JSONObject();
                        currentValueList[colNum] = cursor.getString(cursor.getColumnIndex(sFieldList[colNum]));
                        jsFieldInfo.put("name", cursor.getColumnName(colNum));
                        String value = "";
                        if (sStaticFoundValuesList[colNum] != null) {
                           value = sStaticFoundValuesList[colNum];
                        }
                        else if (currentValueList[colNum] != null) {
                           value = currentValueList[colNum];
                        }

                        int nReturnFieldVal = iReturnFieldList[colNum];
                        if (nReturnFieldVal != -1) {
                           jsFieldInfo.put("returnfield", nReturnFieldVal);
                        }

                        // Populate BLOB value if our current field is a BLOB type
                        if (bBlobField[colNum] && iBLOBSessionIndexList[colNum]>=0 && iBLOBFieldIndexList[colNum]>=0) {
                           // Both indexes must be non-negative. The lookup needs rec_id among the
                           // selected fields; if reading it or the blob throws, the value becomes
                           // an empty string.
                           String keyId = "";
                           try {
                              keyId = cursor.getString(cursor.getColumnIndex(STR_FIELDNAME_RECID));
                              String blobTableName = this._getSessionBlobTableName(iBLOBSessionIndexList[colNum], false);
                              value = getBlobForKeyAndField(blobTableName, keyId, iBLOBFieldIndexList[colNum]);
                           }
                           catch (Exception ex) {
                              value = "";
                           }
                        }

                        jsFieldInfo.put("value", value);
                        jsOneRow.put(jsFieldInfo);
                     }
                     jsRowSet.put(jsOneRow);
                     cursor.moveToNext();
                  }
               }
               else if (bDoNothingFound) {
                  JSONArray jsOneRow = new JSONArray();

                  for (int colNum = 0; colNum < nFields.intValue(); colNum += 1) {
                     String value = sNotFoundValuesList[colNum];
                     if (value != null && value.equals("DO_NOTHING")) {
                        continue;
                     }

                     JSONObject jsFieldInfo = new JSONObject();
                     jsFieldInfo.put("name", sFieldList[colNum]);
                     value = "";
                     if (sNotFoundValuesList[colNum] != null) {
                        value = sNotFoundValuesList[colNum];
                     }

                     int nReturnFieldVal = iReturnFieldList[colNum];
                     if (nReturnFieldVal != -1) {
                        jsFieldInfo.put("returnfield", nReturnFieldVal);
                     }

                     jsFieldInfo.put("value", value);
                     jsOneRow.put(jsFieldInfo);
                  }

                  jsRowSet.put(jsOneRow);
               }

               data.put("rowset", jsRowSet);
            } catch (Exception ex) {
               data = null;
               Log.d(STR_LOG_TAG, "selectData(using JSON): Exception: " + ex.getMessage());
            }
         } else {
            return null;
         }
      } catch (Exception ex) {
         data = null;
         Log.d(STR_LOG_TAG, "selectData(using JSON): Exception: " + ex.getMessage());
      } finally {
         if (cursor != null) {
            cursor.close();
         }

         if (db != null) {
            this._closeDBWriter();
         }

      }

      return data;
   }

    /**
     * Returns an open cursor on its first row, or null when the table is missing with
     * createIfNotExist false or the query throws. Field names come from each object's 'name',
     * aOrderBy is raw ORDER BY text, and the limit is 'aRowOffset, aRowLimit' when both are
     * non-negative. The cursor is not stored in the result-set list, so the caller must close it.
     */
    public Cursor selectData_GetCursor(String aTableName, JSONArray aFields, JSONArray aFilters, eFilterType aFilterType, String aOrderBy, Integer aRowOffset, Integer aRowLimit, Boolean createIfNotExist){
        String[] lstFields;
        SQLiteDatabase db = null;
        Cursor result = null;

        try{
            db = this._getDBWriter();
            Integer iFieldIndex;
            Integer iFieldCount = 0;

            // createTable returns at once for an existing table, so this only adds a table that is
            // missing.
            if(createIfNotExist){
                this.createTable(aTableName, aFields);
            }else{
                if(!this.getSQLDatabase().doesTableExist(aTableName) == true){
                    return null;
                }
            }

            //Need to obtain array of field names from indexed JSON objects  so we can pass into the Db query
            if(aFields != null){
                iFieldCount = aFields.length();
            }
            lstFields = new String[iFieldCount];
            for(iFieldIndex = 0; iFieldIndex < iFieldCount; iFieldIndex++){
                JSONObject jsonObj = aFields.getJSONObject(iFieldIndex);
                String fieldName = jsonObj.getString("name");
                lstFields[iFieldIndex] = fieldName;
            }

            String sLimitStr = null;
            if(aRowOffset >= 0 && aRowLimit >= 0){
                sLimitStr = aRowOffset.toString() +", "+ aRowLimit.toString();
            }

            //db.query returns a 'cursor' that we move through with a command like cursor.moveToFirst()
            result = db.query(aTableName, lstFields, this._getSQLWhereClause(aFilters, aFilterType, false), null, null, null, aOrderBy, sLimitStr);
            result.moveToFirst();

        }catch(Exception err){
            Log.d(STR_LOG_TAG, "selectData(using JSON): Exception: "+ err.getMessage());
        }finally{
            if(db != null){
                this._closeDBWriter();
            }
        }

        return result;
    }

    /**
     * Returns the first non-NULL blob stored for a session row key and field index, or an empty
     * string when none exists or the query fails. The key is bound as a parameter; the field index
     * is an int written into the SQL text.
     */
    public String getBlobForKeyAndField(String aTableName, String aKeyValueStr, int aFieldIndex){
        String sValue = "";
        SQLiteDatabase db = null;
        Cursor c = null;

        try{

            db = this._getDBWriter();
            String whereStr = "key_id=?" +
                              " AND " +
                              "field_index="+ aFieldIndex + 
                              " AND blob IS NOT NULL";

            String[] lstFields = new String[1];
            lstFields[0] = STR_FIELDNAME_BLOB;
            
            // The limit '0, 1' skips nothing and reads a single row.
            c = db.query(aTableName, lstFields, whereStr, new String[]{ aKeyValueStr }, null, null, null, "0, 1");
            int rowCount = c.getCount();
            if(rowCount > 0){
            	c.moveToFirst();
            	sValue = c.getString( c.getColumnIndex(lstFields[0]));
            }

        }catch(Exception err){
            Log.d(STR_LOG_TAG, "getBlobForKey: Exception: "+ err.getMessage());
        }finally{
            if(c != null){
            	c.close();
            }
            if(db != null){
                this._closeDBWriter();
            }
        }

        return sValue;
    }

    /**
     * Counts rows of a table that match vector filters: 0 when the table does not exist, -1 when
     * counting throws, otherwise the count cast to int. Field names in the generated condition are
     * not prefixed with the table name.
     */
    public Integer getRecordCount(String aTableName, Vector<PTS_DBFilterField> aFilters, eFilterType aFilterType){
        try {
            int iReturnVal = -1;
            SQLiteDatabase db = null;
            try{

                db = this._getDBWriter();

                if(!this.doesTableExist(aTableName)){
                    return 0;
                }

                long lNumEntries = this.queryNumEntries(db, aTableName, this._getSQLWhereClause(aFilters, aFilterType, false, aTableName, false), null);
                iReturnVal = (int)lNumEntries;

            }catch(Exception err){
                Log.d(STR_LOG_TAG, "getRecordCount(String,Vector): Exception: "+ err.getMessage());
            }finally{
                if(db != null){
                this._closeDBWriter();
                }
            }

            return iReturnVal;
        } catch (Throwable $ex) {
            throw rethrow$($ex);
        }
    }

    /**
     * Same as the vector overload, with filters given as a JSON array of {name, value, operator}
     * objects.
     */
    public Integer getRecordCount(String aTableName, JSONArray aFilters, eFilterType aFilterType){
        try {
            int iReturnVal = -1;
            SQLiteDatabase db = null;
            try{

                db = this._getDBWriter();

                if(!this.doesTableExist(aTableName)){
                    return 0;
                }

                long lNumEntries = this.queryNumEntries(db, aTableName, this._getSQLWhereClause(aFilters, aFilterType, false), null);
                iReturnVal = (int)lNumEntries;

            }catch(Exception err){
                Log.d(STR_LOG_TAG, "getRecordCount(String,JSONArray): Exception: "+ err.getMessage());
            }finally{
                if(db != null){
                this._closeDBWriter();
                }
            }

            return iReturnVal;
        } catch (Throwable $ex) {
            throw rethrow$($ex);
        }
    }

    /**
     * aWhereClause must be bare condition text without the WHERE keyword, since queryNumEntries
     * adds it; a null or empty clause counts every row.
     */
    public Integer getRecordCount(String aTableName, String aWhereClause){
        try {
            int iReturnVal = -1;
            SQLiteDatabase db = null;
            try{

                db = this._getDBWriter();

                if(!this.doesTableExist(aTableName)){
                    return 0;
                }

                long lNumEntries = this.queryNumEntries(db, aTableName, aWhereClause, null);
                iReturnVal = (int)lNumEntries;

            }catch(Exception err){
                Log.d(STR_LOG_TAG, "getRecordCount(String,String): Exception: "+ err.getMessage());
            }finally{
                if(db != null){
                this._closeDBWriter();
                }
            }

            return iReturnVal;
        } catch (Throwable $ex) {
            throw rethrow$($ex);
        }
    }

    /**
     * Counts rows matching a grouped where object, built by _initSqlWhereClause without the WHERE
     * keyword; an object without groups produces no condition and counts every row.
     */
    public Integer getRecordCount(String aTableName, JSONObject aFilterObject){
        try {
            int iReturnVal = -1;
            SQLiteDatabase db = null;
            try{

                db = this._getDBWriter();

                if(!this.doesTableExist(aTableName)){
                    return 0;
                }

                long lNumEntries = this.queryNumEntries(db, aTableName, this._initSqlWhereClause(aFilterObject, false), null);
                iReturnVal = (int)lNumEntries;

            }catch(Exception err){
                Log.d(STR_LOG_TAG, "getRecordCount(String,String): Exception: "+ err.getMessage());
            }finally{
                if(db != null){
                this._closeDBWriter();
                }
            }

            return iReturnVal;
        } catch (Throwable $ex) {
            throw rethrow$($ex);
        }
    }

    /**
     * For a live session, asks the sync client to count records with the filters joined by AND; on
     * success it returns the count stored for aSessionIndex and aTPC_SyncGridID through
     * setLastLiveRecordCount, otherwise it counts the offline table with the caller's filters and
     * join type. Non-live sessions count the offline table directly. Exceptions inside the live
     * branch leave 0.
     */
    public Integer getSessionRecordCount(Integer aSessionIndex, JSONArray aFilters, eFilterType aFilterType, Boolean aIsLiveSession, int aTPC_SyncClientIndex, int aTPC_SyncGroupIndex, String aTPC_SyncGridID){
        int iReturnVal = 0;
        try{
            //MUST get record count from live host here (via Live Sync)
            if(aIsLiveSession){
            try {

                int iTableIndex = aSessionIndex + 1;
            Boolean bLiveCountOk = false;

            TPC_SyncClient client = null;
            this.getTPCLiveSyncMgr();
            try{
                client = this._getTPCLiveSyncClient(aTPC_SyncClientIndex);
                if(client != null){
                    // Sync filters use the one-based session number, and the live count always
                    // joins with AND, unlike the offline fallback.
                    client.setSyncFilters(aTPC_SyncGroupIndex, iTableIndex, aFilters, eFilterType.eftAnd);
                    client.setFilterType(eFilterType.eftAnd);

                    //turn on 'record count update only' flag
                    //this will ensure that the client is only doing a 'get record count' operation
                    client.setRecordCountUpdateEnabled(true);

                    // The record-count-only flag is set just for this call and reset both here and
                    // in finally, so a failing call does not leave the client in count mode.
                    bLiveCountOk = client.getLiveRecordCount(aSessionIndex, aTPC_SyncGroupIndex, aTPC_SyncGridID);

                //immediately turn this flag off after the record count is updated
                    client.setRecordCountUpdateEnabled(false);
                }

            }catch(Exception err){
                Log.d(STR_LOG_TAG, "getSessionRecordCount: Exception: "+ err.getMessage());
            }finally{
                if(client != null){
                    client.setRecordCountUpdateEnabled(false);
                }
            }

            if(bLiveCountOk){
                iReturnVal = this.getLastLiveRecordCount(aSessionIndex, aTPC_SyncGridID);
            }else{
            //live record count not available, count the local session table
            iReturnVal = this.getRecordCount(this._getSessionTableName(aSessionIndex, false, null), aFilters, aFilterType);
            }
            } catch (Exception $ex) {

            }

            }else{
                iReturnVal = this.getRecordCount(this._getSessionTableName(aSessionIndex, Boolean.valueOf(false), null), aFilters, aFilterType);
            }
        } catch (Exception $ex2) {

            Log.d(STR_LOG_TAG, "getSessionRecordCount: "+ this._getSessionTableName(aSessionIndex, aIsLiveSession, aTPC_SyncGridID) +"-Exception: " + $ex2.getMessage());

            return -1;
        }
        return iReturnVal;
    }

    /**
     * Inserts one record from {name, value} objects. Fields with a non-zero 'blob' flag store a
     * marker in the session row and their content in the blob table, keyed by the new row's id.
     * For a live session the row goes into the live table with RowState INSERTED and is sent with
     * postLiveData, giving 1 or -1; on failure with aRetainSessionOnError false, the same row is
     * inserted into the offline table. Otherwise the helper's insert result is returned, or -1
     * after an exception.
     */
    public long postSessionData(Integer aSessionIndex, JSONArray aFields, Boolean aIsLiveSession, int aTPC_SyncClientIndex, int aTPC_SyncGroupIndex, String aTPC_SyncGridID, Boolean aRetainSessionOnError, Boolean aAppendIfNotFoundOnLiveSubmit){
            long lReturnVal = -1;
            boolean fieldIsBlob = false;

            try{
                String sFieldName = "";
                String sFieldVal = "";

                Integer iFieldIndex;
                Integer iFieldCount = 0;

                ContentValues dbFields = new ContentValues();
                Vector dbBlobs = new Vector(); //array of blobs, each blob is an array of objects containing: key_id, fieldIndex, blob


                if(aFields != null){
                    iFieldCount = aFields.length();
                }
                for(iFieldIndex = 0; iFieldIndex < iFieldCount; iFieldIndex++){
                    JSONObject jsonObj = aFields.getJSONObject(iFieldIndex);
                    if(jsonObj != null){
                        // The blob flag is read as an int: any non-zero value marks a blob field,
                        // while 0 or a missing key marks a plain field.
                        fieldIsBlob = jsonObj.has(STR_FIELDNAME_BLOB) ? ((Integer)jsonObj.getInt(STR_FIELDNAME_BLOB)) != 0 : false;
                        if(!fieldIsBlob){
                            if(jsonObj.has("name") && jsonObj.has("value")){
                                sFieldName = jsonObj.getString("name");
                                sFieldVal = jsonObj.getString("value");
                                dbFields.put(sFieldName, sFieldVal);
                            }
                        }else{
                        //field is blob data, add blob data to array for later serialization to database
                            sFieldVal = "[*blob*]";
                            // A blob entry holds three PTS_DBField values: the content, the
                            // field_index copied from the caller's object, and a key_id left empty
                            // until the session row exists. The row stores [*BLOB*] when content
                            // is present and [*blob*] otherwise.
                            if(jsonObj.has("name") && jsonObj.has("value") && !jsonObj.isNull("value") ){
                                Vector blob = new Vector();

                                PTS_DBField blobKeyVal = new PTS_DBField();
                                blobKeyVal.setName(this.STR_FIELDNAME_BLOB);
                                blobKeyVal.setValue(jsonObj.getString("value"));
                                blob.add(blobKeyVal);

                                PTS_DBField blobFieldIndexVal = new PTS_DBField();
                                blobFieldIndexVal.setName(this.STR_FIELDNAME_BLOBFIELDINDEX);
                                blobFieldIndexVal.setValue(jsonObj.getString(this.STR_FIELDNAME_BLOBFIELDINDEX));
                                blob.add(blobFieldIndexVal);

                                PTS_DBField blobKeyIDVal = new PTS_DBField();
                                blobKeyIDVal.setName(this.STR_FIELDNAME_BLOBKEY);
                                blobKeyIDVal.setValue("");
                                blob.add(blobKeyIDVal);

                                dbBlobs.add(blob);
                                sFieldVal = "[*BLOB*]";
                            }

                            dbFields.put(jsonObj.getString("name"), sFieldVal);
                        }

                    }
                }

                this.createSessionTable(aSessionIndex, aIsLiveSession, aTPC_SyncGridID);

                if(aIsLiveSession){
                // The live table is emptied before the insert so it holds only this record when it
                // is sent; the INSERTED state in dbFields also travels into the offline copy
                // below, which is how doSendPendingRecords later finds it.
                dbFields.put(STR_FIELDNAME_LIVEROWSTATE, STR_ROWSTATE_INSERTED);
                this.deleteAllSessionData(aSessionIndex, true, aTPC_SyncGridID);
                }

                // Inserting the session row first supplies the id that the loop below writes into
                // each blob's key_id.
                lReturnVal = this.getSQLDatabase().doInsert(this._getSessionTableName(aSessionIndex, aIsLiveSession, aTPC_SyncGridID), dbFields);

                this.createSessionBlobTable(aSessionIndex, aIsLiveSession);
                for(int iBlobIndex = 0, blobCount = dbBlobs.size(); iBlobIndex < blobCount; iBlobIndex++){
                    Vector curBlob = (Vector)dbBlobs.get(iBlobIndex);
                    if(curBlob != null){
                        int iBlobFieldCount = curBlob.size();
                        for(int iBlobFIeldIndex = 0; iBlobFIeldIndex < iBlobFieldCount; iBlobFIeldIndex++){
                            if( ((PTS_DBField)curBlob.get(iBlobFIeldIndex)).getName().equals(STR_FIELDNAME_BLOBKEY) ){
                                ((PTS_DBField)curBlob.get(iBlobFIeldIndex)).setValue(lReturnVal);
                            }
                        }

                        this.postBlobData(aSessionIndex, curBlob, aIsLiveSession);
                    }
                }


                //Now try to post data live if needed
                if(lReturnVal >= 0){
                    if(aIsLiveSession){
                        try{
                            TPC_SyncClient client = this._getTPCLiveSyncClient(aTPC_SyncClientIndex);
                            // A missing client sets -1, so the send below is skipped and the
                            // offline fallback can run.
                            if(client == null){
                                Log.d(STR_LOG_TAG, "Error initializing client for live post. client == null");
                                lReturnVal = -1;
                            }

                            TPC_SyncMgr syncMgr = this.getTPCLiveSyncMgr();
                            if(syncMgr != null){
                                TPC_SyncSession syncSession = syncMgr.getSessionSyncMgr().getSessionByIndex(aSessionIndex);
                                if(syncSession != null){
                                    // The manager's session for this index gets every field
                                    // included in the submit and the append-if-not-found choice
                                    // before the send.
                                    syncSession.setAllFieldsIncludedInSubmit();
                                    syncSession.setAppendIfNotFoundOnSubmit(aAppendIfNotFoundOnLiveSubmit);
                                }
                            }

                            if(lReturnVal >= 0){
                                //set grid ID
                                client.setTPCLiveGridID(aTPC_SyncGridID);

                                //set fields for live sync!
                                client.setLiveSyncFields(aFields);

                                // Sync filters left on the client are cleared before the insert is
                                // sent.
                                client.clearAllSyncFilters();
                                if(client.postLiveData(aSessionIndex, aTPC_SyncGroupIndex, aRetainSessionOnError)){
                                    lReturnVal = 1;
                                }else{
                                    lReturnVal = -1;
                                }
                            }

                            //clear the local live session table
                            this.deleteAllSessionData(aSessionIndex, true, aTPC_SyncGridID);
                        }catch(Exception exc){
                            lReturnVal = -1;
                            Log.d(STR_LOG_TAG, "postSessionData-Exception: "+exc.getMessage());
                        }

                        //Live post failed: store the record in the offline session table
                        if(lReturnVal < 0 && !aRetainSessionOnError){
                            // The offline copy keeps RowState INSERTED from dbFields, and its
                            // blobs go to the offline blob table keyed by the new offline row id.
                            this.createSessionTable(aSessionIndex, false, null);
                            lReturnVal = this.getSQLDatabase().doInsert(this._getSessionTableName(aSessionIndex, false, null), dbFields);

                            this.createSessionBlobTable(aSessionIndex, false);
                            for(int iBlobIndex = 0, blobCount = dbBlobs.size(); iBlobIndex < blobCount; iBlobIndex++){
                                Vector curBlob = (Vector)dbBlobs.get(iBlobIndex);
                                    if(curBlob != null){
                                    int iBlobFieldCount = curBlob.size();
                                        for(int iBlobFIeldIndex = 0; iBlobFIeldIndex < iBlobFieldCount; iBlobFIeldIndex++){
                                        if( ((PTS_DBField)curBlob.get(iBlobFIeldIndex)).getName().equals(STR_FIELDNAME_BLOBKEY) ){
                                            ((PTS_DBField)curBlob.get(iBlobFIeldIndex)).setValue(lReturnVal);
                                            }
                                        }

                                    this.postBlobData(aSessionIndex, curBlob, false);
                                }
                            }
                        }
                    }


                }

            }catch(Exception ex){
                Log.d(STR_LOG_TAG, "postSessionData: Exception: "+ ex.getMessage());
                lReturnVal = -1;
            }

        return  lReturnVal;
    }

    /**
     * Builds and runs an INSERT into the session blob table from {name, value} objects: names
     * become double-quoted identifiers and values escaped SQL literals. Example: name blob with
     * value ab'c gives INSERT INTO Session1_Blob ("blob") VALUES ('ab''c'). The third argument
     * selects the live blob table. The method returns -1 whether or not the insert ran.
     */
    public long postBlobData(Integer aSessionIndex, JSONArray aBlobJSONVals, Boolean aIsAppStateTable){

        //example Insert statement: "INSERT INTO (TABLE_NAME) (col1,col2,...,coln) VALUES (val1, val2, ..., valn)";
        try{
            String sInsertStatement = "INSERT INTO "+ this._getSessionBlobTableName(aSessionIndex, aIsAppStateTable) +" ";
            String sColNames = "";
            String sColValues = "";

            Integer iFieldIndex;
            Integer iFieldCount = 0;
            Boolean bFirstField = true;

            String curBlobData = "";

            if(aBlobJSONVals != null){
                iFieldCount = aBlobJSONVals.length();
            }
            for(iFieldIndex = 0; iFieldIndex < iFieldCount; iFieldIndex++){
                JSONObject jsonObj = aBlobJSONVals.getJSONObject(iFieldIndex);
                if(jsonObj != null){

                    if(!bFirstField){
                        sColNames = sColNames +",";
                        sColValues = sColValues +",";
                    }else{
                        sColNames = sColNames +"(";
                        sColValues = sColValues +"(";
                    }

                    //SQL column name
                    sColNames = sColNames + _quoteIdentifier(jsonObj.getString("name"));

                    //SQL insert statement value
                    curBlobData = DatabaseUtils.sqlEscapeString(jsonObj.getString("value"));
                    sColValues = sColValues + curBlobData;
                    bFirstField = false;
                }
            }

            if(iFieldCount > 0){
                sColNames = sColNames +")";
                sColValues = sColValues +")";
            }

            sInsertStatement = sInsertStatement + sColNames;
            sInsertStatement = sInsertStatement + " VALUES ";
            sInsertStatement = sInsertStatement + sColValues;



            this.getSQLDatabase().doSQL(sInsertStatement);

        }catch(Exception ex){
            Log.d(STR_LOG_TAG, "postBlobData: Exception: "+ ex.getMessage());
        }

        return -1;
    }

    /**
     * Doubles any embedded double quote, so a"b becomes "a""b".
     */
    private static String _quoteIdentifier(String aName){
        return "\"" + aName.replace("\"", "\"\"") + "\"";
    }

    /**
     * Inserts one Users row from {name, value} objects, skipping entries that lack either key;
     * returns the helper's insert result, or -1 after an exception. No table is created here.
     */
    public long postUserData(JSONArray aFields){
        try{
            ContentValues dbFields = new ContentValues();

            int iFieldIndex;
            java.lang.Integer iFieldCount = 0;
            if(aFields != null){
                iFieldCount = aFields.length();
            }
            for(iFieldIndex = 0; iFieldIndex < iFieldCount; iFieldIndex++){
                JSONObject jsonObj = aFields.getJSONObject(iFieldIndex);
                if(jsonObj != null){
                    if(jsonObj.has("name") && jsonObj.has("value")){
                        dbFields.put(jsonObj.getString("name"), jsonObj.getString("value"));
                    }
                }
            }

            return this.getSQLDatabase().doInsert(this._getUsersTableName(), dbFields);
        }catch(Exception suppressed){
            Log.d(STR_LOG_TAG, "postAppStateData: Exception: "+ suppressed.getMessage());
        }

        return -1;
    }

    /**
     * Inserts one AppState row from {name, value} objects; entries missing either key are skipped
     * and the helper's insert result is returned.
     */
    public long postAppStateData(JSONArray jsonArray){
        long nReturn = -1;

        try{

            ContentValues cv = new ContentValues();

            Integer nFieldCount = 0;

            if( jsonArray != null ){
                nFieldCount = jsonArray.length();
            }

            for(int i=0; i < nFieldCount; i++){
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                if((jsonObj!= null) && jsonObj.has("name") && jsonObj.has("value")){
                    String sValue = jsonObj.getString("value");
                    cv.put(jsonObj.getString("name"), sValue);
                }
            }

            PTS_SQLDBHelper db = this.getSQLDatabase();

            nReturn = db.doInsert(_getAppStateTableName(), cv);

        }catch(Exception ex){
            Log.d(STR_LOG_TAG,"postAppStateData: Exception: " + ex.getMessage());
            nReturn = -1;
        }

        return nReturn;
    }

	/**
	 * Inserts a PTS_DBField row into the session table named by _getSessionTableName, where
	 * bImportedSession selects the live table and sReportID its grid id; the table is not created
	 * here.
	 */
	public long postSessionData(Integer nSessionIndex,Vector<PTS_DBField> vFieldData,
                                Boolean bImportedSession,String sReportID){
		long nReturn = -1;
		try{					
			String sTableName = _getSessionTableName(nSessionIndex,bImportedSession,sReportID);
			nReturn = this.postData(sTableName, vFieldData);

        }catch(Exception ex){
			Log.d(STR_LOG_TAG,"postSessionData(Integer nSessionIndex,Vector vFieldData): Exception: " + ex.getMessage());
			nReturn = -1;
		}
		return nReturn;
	}

    /**
     * Inserts a PTS_DBField row into the drop-down table chosen by session index, data set index
     * and live flag.
     */
    public long postDropDownData(Integer nSessionIndex,Integer nFieldIndex,Vector<PTS_DBField> vFieldData,
                                 Boolean bImportedSession){
		long nReturn = -1;
		try{			
			String sTableName = _getSessionDropDownTableName(nSessionIndex,nFieldIndex,bImportedSession);
			nReturn = this.postData(sTableName, vFieldData);

        }catch(Exception ex){
			Log.d(STR_LOG_TAG,"postDropDownData(Integer nSessionIndex,Vector vFieldData): Exception: " + ex.getMessage());
			nReturn = -1;
		}
		return nReturn;
	}						

    /**
     * Inserts one blob row; true when postData did not return -1.
     */
    public Boolean postBlobData(Integer nSessionIndex,Vector<PTS_DBField> vFieldData,
                                Boolean bImportedSession){
		Boolean bReturn = false;		
		try{					
			Long nReturn = 0L;
			
			nReturn = this.postData(_getSessionBlobTableName(nSessionIndex,bImportedSession), vFieldData);			
							
			if( nReturn != -1L ){
				bReturn = true;
			}					

		}catch(Exception ex){
			Log.d(STR_LOG_TAG,"postBlobData(Integer nSessionIndex,Vector vFieldData): Exception: " + ex.getMessage());			
			bReturn = false;
		}		
		return bReturn;
	}

    /**
     * Inserts one row, creating the table from the same array first when it is missing. A JSON
     * null value is stored as SQL NULL rather than as the text null.
     */
    public long postData(String sTableName,JSONArray jsonArray){
        long nReturn = -1;
        try{

            ContentValues cv = new ContentValues();

            Integer nFieldCount = 0;

            if( jsonArray != null ){
                nFieldCount = jsonArray.length();
            }

            for(int i=0; i < nFieldCount; i++){
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                if((jsonObj!= null) && jsonObj.has("name") && jsonObj.has("value")){
                    String sValue = null;
                    if( !jsonObj.isNull("value") ){
                        sValue = jsonObj.getString("value");
                    }
                    cv.put(jsonObj.getString("name"), sValue);
                }
            }

            this.createTable(sTableName, jsonArray);

            PTS_SQLDBHelper db = this.getSQLDatabase();

            nReturn = db.doInsert(sTableName, cv);

        }catch(Exception ex){
            Log.d(STR_LOG_TAG,"postData: Exception: " + ex.getMessage());
            nReturn = -1;
        }

        return nReturn;
    }

    /**
     * Bulk insert: jsonArrayFields names the columns in order and each row of jsonArrayTableData
     * is an array read by position against them. All rows are collected as ContentValues and
     * passed to doInsert in one call; the return value is the number of rows collected, or -1
     * after an exception.
     */
    public long postData(String sTableName,JSONArray jsonArrayFields,JSONArray jsonArrayTableData,
                         boolean bCreateTable){
        long nReturn = -1;
        try{

            Vector<ContentValues> vTableData = new Vector<ContentValues>();

            Integer nFieldCount = 0;
            Integer nRowCount = 0;

            if( jsonArrayFields != null ){
                nFieldCount = jsonArrayFields.length();
            }
            if( jsonArrayTableData != null ){
                nRowCount = jsonArrayTableData.length();
            }

            for(int nRowIndex=0; nRowIndex < nRowCount; nRowIndex++){

                JSONArray jsonArrayRowData = jsonArrayTableData.getJSONArray(nRowIndex);

                if( jsonArrayRowData != null ){                    

                    ContentValues cv = new ContentValues();

                    for(int nFieldIndex=0; nFieldIndex < nFieldCount; nFieldIndex++){
                        JSONObject jsonObj = jsonArrayFields.getJSONObject(nFieldIndex);
                        if(jsonObj != null){
                            // Cells are matched by index, so row cell 2 goes to the column named
                            // by field object 2; a row shorter than the field list throws and ends
                            // the whole insert with -1.
                            String sValue = jsonArrayRowData.getString(nFieldIndex);
                            if( (sValue != null) && (sValue != "null") && jsonObj.has("name") ){
                                cv.put(jsonObj.getString("name"), sValue);
                            }
                        }
                    }

                    vTableData.add(cv);
                }
            }

            if( bCreateTable ){
                this.createTable(sTableName, jsonArrayFields);
            }

            this.getSQLDatabase().doInsert(sTableName, vTableData);

            nReturn = vTableData.size();

        }catch(Exception ex){
            Log.d(STR_LOG_TAG,"postData: Exception: " + ex.getMessage());
            nReturn = -1;
        }

        return nReturn;
    }

    /**
     * Inserts one row built from the non-null PTS_DBField entries and returns the helper's insert
     * result.
     */
    public long postData(String sTableName,Vector<PTS_DBField> vFieldData){
		long nReturn = -1;
		try{		
			
			ContentValues cv = new ContentValues();
			
			for(PTS_DBField dbField : vFieldData){
				
				if(dbField == null){
					continue;
				}
				
				cv.put(dbField.getName(), dbField.getValue());
			}
			
			nReturn = this.getSQLDatabase().doInsert(sTableName, cv);
					
        }catch(Exception ex){
			Log.d(STR_LOG_TAG,"postData(String sTablename,Vector vFieldData): Exception: " + ex.getMessage());
			nReturn = -1;
		}		
		return nReturn;
	}

    /**
     * Sets SyncFlag to the sync value on every row of the offline session table, because
     * updateData is called with no where clause. Returns updateData's result, or false when
     * building the JSON throws.
     */
    public boolean flagRecordsForSync(int nSessionIndex,Vector<PTS_DBFilterField> vFilters){
		
		boolean bReturn = false;
		
		try{

            JSONArray jsonSetFields = new JSONArray();

            JSONObject jsonSetField1 = new JSONObject();
            jsonSetField1.put("name",STR_FIELDNAME_SYNCFLAG);
            jsonSetField1.put("value",STR_SYNCFLAG_SYNC);

            jsonSetFields.put(jsonSetField1);
			
			if( (vFilters != null) && (vFilters.size() > 0) ){

                JSONArray jsonExceptionFields = new JSONArray();

                JSONObject jsonExceptionField1 = new JSONObject();
                jsonExceptionField1.put("name",STR_FIELDNAME_SYNCFLAG);
                jsonExceptionField1.put("value",STR_SYNCFLAG_DONOTSYNC);

                jsonExceptionFields.put(jsonExceptionField1);
			}
			
			bReturn = updateData(_getSessionTableName(nSessionIndex, false,""),jsonSetFields,null, 
								 PTS_DBFilterField.eFilterType.eftAnd,false);
			
		}
        catch(JSONException jEx){

        }

		return bReturn;
	}

	/**
	 * Resends offline rows whose RowState is INSERTED or EDITED through the live client, then
	 * deletes rows marked SUCCESS. Returns true at once when auto-send-on-reconnect is off, false
	 * when the offline table is missing, and true otherwise, even if some sends fail. The two int
	 * arguments are passed on as the client index and group index of postSessionData and
	 * updateSessionData.
	 */
	public Boolean doSendPendingRecords(int nSessionIndex,int nRecordSyncWaitDialogDelayInSeconds,
                                        int nRecordSyncWaitDialogRepeatDelayInSeconds){
		
		Boolean bReturn = true;
				
		Cursor cRecords = null;
		
		SQLiteDatabase dbWriter = null;
				
		try{
			if( !this.getTPCLiveSyncMgr().getAutoSendRecsOnReconnect() ){
				return true;
			}
								
			dbWriter = this._getDBWriter();
						
			String sSessionTableName = _getSessionTableName(nSessionIndex, false, null);
			
			if( !this.getSQLDatabase().doesTableExist(sSessionTableName) ){
				return false;
			}
						
			// The constants are placed in the text, giving RowState='INSERTED' OR
			// RowState='EDITED'.
			String sSelection = STR_FIELDNAME_LIVEROWSTATE + "='" + STR_ROWSTATE_INSERTED + "' OR " + STR_FIELDNAME_LIVEROWSTATE + "='" + STR_ROWSTATE_EDITED + "'";
			
			// A null projection returns every column in table order, which the column walk below
			// depends on.
			cRecords = dbWriter.query(sSessionTableName, null, sSelection, null, null, null, null, null);
			
			int nCount = 0;
			
			if( cRecords != null ){
				nCount = cRecords.getCount();
			}
						
			if( nCount > 0 ){				

				try{
	                TPC_SyncSession session = null;

					TPC_SyncMgr tpcSyncMgr = this.getTPCLiveSyncMgr();	
				
					if( tpcSyncMgr != null ){
						session = tpcSyncMgr.getSessionSyncMgr().getSessionByIndex(nSessionIndex);	
						if( session != null ){
							// Every field is marked for inclusion so a resent record is submitted
							// complete.
							session.setAllFieldsIncludedInSubmit();
						}
					}
												
					cRecords.moveToFirst();
				
					for(int nRecordIndex=0;nRecordIndex < nCount;nRecordIndex++){					
						
						JSONArray jsonFields = new JSONArray();
							
						String sRecId = cRecords.getString(cRecords.getColumnIndex(STR_FIELDNAME_RECID));
							
						// **** collect the session field columns, then send the record once past the last one
						for(Integer i = 0; ; i++) {
								
							// With the createSessionTable layout, i covers column 0 (rec_id,
							// skipped) and columns 1 to 100 (Field1 to Field100, field_index 0 to
							// 99); when i reaches 101 the collected fields are sent and the record
							// is finished.
							if( i > INT_DB_MAX_SESSIONFIELDS ){
								
								Boolean bInsertProcessed = false;
								String sRowState = cRecords.getString(cRecords.getColumnIndex(STR_FIELDNAME_LIVEROWSTATE));								
								// An INSERTED row is posted as a new live record with
								// aRetainSessionOnError true, so a failed resend does not insert a
								// second offline copy of a row that is already in the offline
								// table.
								if( sRowState.equals(STR_ROWSTATE_INSERTED) ){
									// **** a new record has been inserted, so insert the new row					
									if( this.postSessionData(nSessionIndex, jsonFields, true, nRecordSyncWaitDialogDelayInSeconds,
                                                             nRecordSyncWaitDialogRepeatDelayInSeconds, null, true, false) >= 0 ){
										bInsertProcessed = true;
									}
								}
								else if( sRowState.equals(STR_ROWSTATE_EDITED) ){
									// An EDITED row carries its live key data, which becomes the
									// where clause of the live update.
									String sKeyData = cRecords.getString(cRecords.getColumnIndex(STR_FIELDNAME_LIVEROW_KEYDATA));
                                    JSONArray jsonKeyFields = new JSONArray(sKeyData);
									bInsertProcessed = this.updateSessionData(nSessionIndex, jsonFields, jsonKeyFields, PTS_DBFilterField.eFilterType.eftAnd, true,
                                                                              nRecordSyncWaitDialogDelayInSeconds, nRecordSyncWaitDialogRepeatDelayInSeconds,
                                                                              null, true, false, false);
								}
								// After a successful send the offline row, found by rec_id, is
								// updated with RowState SUCCESS; the delete step after the loop
								// removes it.
								if( bInsertProcessed ){
									JSONObject jsonField = new JSONObject();
									jsonField.put("name", STR_FIELDNAME_LIVEROWSTATE);
									jsonField.put("value", STR_ROWSTATE_SUCCESS);
									jsonFields.put(jsonField);
									
									JSONArray jsonKeyFields = new JSONArray();									
									JSONObject jsonKeyField = new JSONObject();
									jsonKeyField.put("name", STR_FIELDNAME_RECID);
									jsonKeyField.put("value", sRecId);
									jsonKeyFields.put(jsonKeyField);
									
									// **** update the record, setting the RowState to success
									this.updateSessionData(nSessionIndex,jsonFields,jsonKeyFields,PTS_DBFilterField.eFilterType.eftAnd, 
								   						   false,-1,-1,null,false,false,false);
									
								}
								// Advancing the cursor and leaving the column loop moves on to the
								// next record.
								cRecords.moveToNext();
								break;
							}							
															
							if( !cRecords.getColumnName(i).equals(STR_FIELDNAME_RECID) ){
								
								JSONObject jsonField = new JSONObject();							
								jsonField.put("name", cRecords.getColumnName(i));
								// field_index is one less than the column index, so Field1 is
								// field 0.
								jsonField.put("field_index", i-1);								
								String sValue = cRecords.getString(cRecords.getColumnIndex(cRecords.getColumnName(i)));
								
								int nBlob = 0;
								
								if( sValue == null ){
									sValue = "";
								}
								
								// Signature and image fields read their content from the offline
								// blob table and are marked blob 1, which postSessionData and
								// updateSessionData handle as blob data.
								PTS_TPDBField tpField = session.getFieldByFieldIndex(i - 1);
								
								if(tpField != null){									
									if( (tpField.getTPFieldType() == PTS_TPDBField.eTPDBFieldType.ftSignature) ||
										(tpField.getTPFieldType() == PTS_TPDBField.eTPDBFieldType.ftImage) ){

										// **** executing the getBlobForKeyAndField funtion to retrieve a blob from the 
										// **** tpBlob data table
										jsonField.put("value", this.getBlobForKeyAndField(_getSessionBlobTableName(nSessionIndex,false),
																						  sRecId,i-1));
										nBlob = 1;
										
									}
									else{
										jsonField.put("value", sValue);
									}
								}
								else{
									jsonField.put("value", sValue);
								}
								
								jsonField.put(STR_FIELDNAME_BLOB, nBlob);
								jsonFields.put(jsonField);
							}
						
						}
					}
				}catch(Exception ex){
					Log.d(STR_LOG_TAG,"doSendPendingRecords(): Exception during insert/update of pending records: " + ex.getMessage());
				}
				
				try{
					
					// Runs even after a failure in the send loop, removing every row that reached
					// RowState SUCCESS.
					Vector<PTS_DBFilterField> vDeleteSelection = new Vector<PTS_DBFilterField>();
					PTS_DBFilterField dbSuccess = new PTS_DBFilterField();
					dbSuccess.setName(STR_FIELDNAME_LIVEROWSTATE);
					dbSuccess.setValue(PTS_TPDB.STR_ROWSTATE_SUCCESS);
					vDeleteSelection.add(dbSuccess);
					this.deleteData(sSessionTableName, vDeleteSelection, PTS_DBFilterField.eFilterType.eftAnd);
				
				}catch(Exception ex){
					Log.d(STR_LOG_TAG,"doSendPendingRecords(): Exception during delete of successfully sent records: " + ex.getMessage());
				}
				
			}		

		}catch(Exception ex){
			
			Log.d(STR_LOG_TAG,"doSendPendingRecords(): Exception: " + ex.getMessage());						
						
		}finally{
			if( cRecords != null ){
				cRecords.close();
			}
			if( dbWriter != null ){
				_closeDBWriter();
			}
		}
		
		return bReturn;
	}

	/**
	 * Deletes every row of the named table, then every row of the session's blob table (live or
	 * offline by bImportedSession); the blob step runs only if the first delete returned true.
	 */
	public Boolean deleteAllSessionData(int nSessionIndex,String sTableName,
                                        Boolean bImportedSession){
		Boolean bReturn = false;
		try{
			// **** delete the session data
			bReturn = deleteData(sTableName, (Vector<PTS_DBFilterField>) null, PTS_DBFilterField.eFilterType.eftAnd);

			if( bReturn == true ){
				// **** delete any blob data
				bReturn = deleteSessionBlobData(nSessionIndex, null, PTS_DBFilterField.eFilterType.eftAnd, 
                                                bImportedSession,true);
			}
		}catch(Exception ex){
			Log.d(STR_LOG_TAG,"deleteAllSessionData: Exception: " + ex.getMessage());
		}
		return bReturn;		
	}

    /**
     * Same as the overload above, with the table name built from the index, live flag and grid id.
     */
    public Boolean deleteAllSessionData(Integer nSessionIndex,Boolean bImportedSession,
                                        String sReportID){
    	Boolean bReturn = false;
    	try{
	    	// **** delete the session data
	    	String sTableName = _getSessionTableName(nSessionIndex, bImportedSession,sReportID);

	    	bReturn = deleteData(sTableName, (Vector<PTS_DBFilterField>) null, PTS_DBFilterField.eFilterType.eftAnd);

	    	if( bReturn == true ){
	    		// **** delete any blob data
	    		bReturn = deleteSessionBlobData(nSessionIndex, null, PTS_DBFilterField.eFilterType.eftAnd,
                                                bImportedSession,true);
	    	}
    	}catch(Exception ex){
    		Log.d(STR_LOG_TAG,"deleteAllSessionData: Exception: " + ex.getMessage());
    	}
    	return bReturn;		
    }

	/**
	 * Local deletes convert the JSON filters and go through the vector deleteSessionData on the
	 * offline tables. Live deletes go through the sync client: with bPostImmediately, the key data
	 * stored on the live row matched by whereClause becomes the sync and database filters;
	 * otherwise whereClause itself, or a match-any filter when it is empty, is set on the manager.
	 * Filters are cleared afterwards in every case.
	 */
	public Boolean deleteSessionData(Integer nSessionIndex, JSONArray whereClause,PTS_DBFilterField.eFilterType joinType, Boolean bPostImmediately, Boolean bLiveRemoval, int nTPCClientIndexToUse, int nTPCClientProfileID, String sSessionSyncTableSuffix)
	{
		Boolean bRet = false;

		try
		{
			if(bLiveRemoval)
			{
				// This is a live server delete, the where clause should contain the data used to build the keyData for live table delete if using live data.
				// the whereClause	should be the original where clause used in the selectCall if it was a selectCall
				//                  or a direct reference to the rec_id if using linear navigation.
				TPC_SyncMgr syncMgr = getTPCLiveSyncMgr();
				
				// Set the sync filters, if filters were supplied in the whereClause
				int nTPCSyncFormID = nSessionIndex + 1;

				TPC_SyncClient tpcClient = null;
				JSONArray keyDataWhere = null;
				Vector<PTS_DBFilterField> liveSessionDeleteWhereFields = null;

				try
				{
					if (syncMgr != null)
					{
						if(bPostImmediately)
						{
							// Make sure we have the required keydata field
							int nLiveSessionResultSetID = -1;

							try
							{
								String[] requiredFields = new String[2];
								requiredFields[0] = STR_FIELDNAME_RECID;
								requiredFields[1] = STR_FIELDNAME_LIVEROW_KEYDATA;
								Vector<PTS_DBFilterField> vWhereClause =  _convertJSONWhereToVectorWhere(whereClause);
								nLiveSessionResultSetID = selectData(_getSessionTableName(nSessionIndex,bLiveRemoval,sSessionSyncTableSuffix),
										requiredFields,vWhereClause,PTS_DBFilterField.eFilterType.eftAnd);
								Cursor c = getResultSet(nLiveSessionResultSetID);
								
								// Only the first matching row's key data is used.
								if (c != null)
								{
									// Move to the first row within the result set
									c.moveToFirst();
									// We should only ever get one row back
										String s = c.getString(c.getColumnIndex(STR_FIELDNAME_LIVEROW_KEYDATA));
										if (s != null)
										{
											keyDataWhere = new JSONArray(s);
											liveSessionDeleteWhereFields = _convertJSONWhereToVectorWhere(keyDataWhere);
											// The key data serves twice: as sync filters for the
											// host and, converted, as database filters for the
											// local live table.
											syncMgr.setSyncFilters(nTPCClientProfileID,nTPCSyncFormID,keyDataWhere,joinType);
										}
								}
							}
							catch (Exception e)
							{
								Log.d(STR_LOG_TAG,"deleteSessionData(live delete): Exception:" + e.getMessage());
							}
							finally 
							{
								if(nLiveSessionResultSetID >= 0)
								{
									// be sure to release the resultset and remove it from the vector.
									releaseResultSet(nLiveSessionResultSetID);
								}
							}
						}
						else
						{
							// Set the sync filters before sending the delete request to the server.
							if (whereClause != null && whereClause.length() > 0)
							{
								syncMgr.clearAllSyncFilters();
								syncMgr.setSyncFilters(nTPCClientProfileID,nTPCSyncFormID,whereClause,joinType);
							}
							else
							{
								// No fileds in the filter field - delete with no wehere clause
								TPC_SyncFilter eliminateAll = new TPC_SyncFilter();
								// With field index -1 the filter carries no field condition for
								// this profile and one-based session number.
								eliminateAll.setProfileId(nTPCClientProfileID);
								eliminateAll.setProcessId(nTPCSyncFormID);
								eliminateAll.setFieldIndex(-1); // match any
								eliminateAll.setValue("");
								syncMgr.addSyncFilterToList(eliminateAll);
							}
						}
					}

					tpcClient = _getTPCLiveSyncClient(nTPCClientIndexToUse);

					// Set the sync filters, if filters were supplied in the whereClause
					if (keyDataWhere != null)
					{
						tpcClient.setSyncFilters(nTPCClientProfileID,nTPCSyncFormID,keyDataWhere,joinType);
					}
					tpcClient.setDBFilters(liveSessionDeleteWhereFields);
					tpcClient.deleteLiveData(nSessionIndex,nTPCClientProfileID,sSessionSyncTableSuffix);

				}
				finally
				{
					// Remove all fitters after we're done to prevent issues
					syncMgr.clearAllSyncFilters();
					tpcClient.clearAllDBFilters();
				}

			}	
			else 
			{
				// This can be a non live server delete or a NON LIVE SESSION DELETE
				// Expected input, no keydata required.
				Vector<PTS_DBFilterField> vWhereClause =  _convertJSONWhereToVectorWhere(whereClause);
				// bRet is still false here, so the call targets the offline session and blob
				// tables, and the null suffix gives the offline name.
				bRet = deleteSessionData(nSessionIndex,vWhereClause,joinType,bRet,null);
			}
		}
		catch (Exception e)
		{
			Log.d(STR_LOG_TAG, "deleteSessionData: Exception: " + e.getMessage());
		}
		
		return bRet;
	}

	/**
	 * Converts the JSON filters and deletes matching blob rows; bSuccess, still false, is passed
	 * as bJoinWithSessionTable, so filter fields are prefixed with the blob table's name.
	 */
	public Boolean deleteBlobData(Integer nSessionIndex, JSONArray joWhereClause,PTS_DBFilterField.eFilterType eftJoinType, Boolean bLiveRemoval)
	{
		Boolean bSuccess = false;
		try
		{
			Vector<PTS_DBFilterField> vWhereClause =  _convertJSONWhereToVectorWhere(joWhereClause);
			bSuccess = deleteSessionBlobData(nSessionIndex,vWhereClause,eftJoinType,bLiveRemoval,bSuccess);
		}
		catch (Exception e)
		{
			Log.d(STR_LOG_TAG, "deleteBlobData: Exception: " + e.getMessage());				
		}
		return bSuccess;
	}

	/**
	 * Removes every Users row; a missing table also counts as success.
	 */
	public Boolean deleteUserData()
	{
		Boolean bSuccess = false;
		try
		{
			bSuccess = deleteData(_getUsersTableName(),(Vector<PTS_DBFilterField>)null,PTS_DBFilterField.eFilterType.eftAnd);
		}
		catch (Exception e)
		{
			Log.d(STR_LOG_TAG, "deleteUserData: Exception: " + e.getMessage());				
		}
		return bSuccess;
	}

	/**
	 * JSON-filter form of deleteData; a null or empty array converts to null and deletes every
	 * row.
	 */
	public Boolean deleteData(String sTableName,JSONArray joWhereClause,PTS_DBFilterField.eFilterType eftJoinType)
	{
		Boolean b = false;
		
		try
		{
			b = deleteData(sTableName,_convertJSONWhereToVectorWhere(joWhereClause),eftJoinType);
		}
		catch (Exception e)
		{
			Log.d(STR_LOG_TAG, "deleteData: Exception: " + e.getMessage());
		}
		
		return b;
		
	}

	/**
	 * Grouped-filter form: _initSqlWhereClause is asked for the WHERE keyword and its text is
	 * appended to DELETE FROM; an object without groups produces no clause, so every row is
	 * deleted.
	 */
	public Boolean deleteData(String sTableName,JSONObject joWhereClause)
	{
		Boolean b = false;
		
		try
		{
			b = deleteData(sTableName,_initSqlWhereClause(joWhereClause, true));			
		}
		catch (Exception e)
		{
			Log.d(STR_LOG_TAG, "deleteData: Exception: " + e.getMessage());
		}
		
		return b;
	}

	/**
	 * Deletes matching session rows and their blobs; the session delete runs only when the blob
	 * delete returned true. Both tables are created first if missing.
	 */
	public Boolean deleteSessionData(Integer nSessionIndex,Vector<PTS_DBFilterField> vFieldData,PTS_DBFilterField.eFilterType eftJoinType, Boolean bLiveRemoval,String sSessionSyncTableSuffix)
	{
		Boolean b=false;

		try
		{
			createSessionTable(nSessionIndex,bLiveRemoval,sSessionSyncTableSuffix);
			// Remove data from the associated blob table
			// (first, since its rows are found through the session rows)
			createSessionBlobTable(nSessionIndex,bLiveRemoval);
			b = deleteSessionBlobData(nSessionIndex, vFieldData, eftJoinType, bLiveRemoval, true);
			if(b)
			{
				b = deleteData(_getSessionTableName(nSessionIndex,bLiveRemoval,sSessionSyncTableSuffix), vFieldData,eftJoinType);
			}
		}
		catch (Exception e)
		{
			Log.d(STR_LOG_TAG, "deleteSessionData(Integer nSessionIndex,Vector vFieldData): Excpetion: " + e.getMessage());
		}
		
		return b;
	}	

	/**
	 * Deletes blob rows; a missing blob table returns true and no filters empties the whole blob
	 * table. With filters, blobs whose key_id is the rec_id of a matching session row that has
	 * blobs are deleted, e.g. DELETE FROM Session1_Blob WHERE Session1_Blob.key_id in (SELECT
	 * Session1.rec_id FROM Session1 INNER JOIN Session1_Blob ON (...)  WHERE (Session1.Field2 =
	 * 'x')).
	 */
	public Boolean deleteSessionBlobData(Integer nSessionIndex,Vector<PTS_DBFilterField> vFieldData,PTS_DBFilterField.eFilterType eftJoinType, Boolean bLiveRemoval,Boolean bJoinWithSessionTable)
	{
		Boolean b=false;
		try
		{
			String sTableName = _getSessionBlobTableName(nSessionIndex, bLiveRemoval);
			if(!doesTableExist(sTableName))
			{
				// Blob Table not found - not using blobs - form maybe changed, abort
				Log.d(STR_LOG_TAG, "deleteSessionBlobData: Blob table does not exist, blob fields may not be setup. ");
				return true;
			}
			if((vFieldData!=null) && (!vFieldData.isEmpty()))
			{	
				// For live removal this is the calling thread's empty-id live name.
				String sSessionTableName = _getSessionTableName(nSessionIndex, bLiveRemoval, null);
				if(!getSQLDatabase().doesTableExist(sTableName))
				{
					b = true;
				}
				else
				{
					// Delete the blob rows whose key_id matches a session row selected by the filter
					String sSQL = "DELETE FROM " + sTableName + " WHERE " + sTableName + ".key_id in (SELECT " + sSessionTableName + "." + STR_FIELDNAME_RECID + " FROM " + sSessionTableName + " INNER JOIN " + sTableName + " ON (" + sSessionTableName + "." + STR_FIELDNAME_RECID + " = " + sTableName + ".key_id) ";
					
					//Build the where clause - Params: Table name to use when generating where clause
					if(vFieldData != null)
					{
						String sTableToUseForWhere; 
						
						// Chooses the table name that prefixes each filter field: the session
						// table for filters on session columns, the blob table for filters on
						// key_id or field_index.
						if(bJoinWithSessionTable)
						{
							sTableToUseForWhere = sSessionTableName;
						}
						else
						{
							sTableToUseForWhere = sTableName;
						}
						
						sSQL += _getSQLWhereClause(vFieldData, eftJoinType,true,
								sTableToUseForWhere,true);						
	
					}
					sSQL += ")";
					b = doSqlCommand(sSQL);
				}
			}
			else // No filtering specified
			{
				b = deleteData(sTableName, vFieldData,eftJoinType);
			}

			b = true;
		}
		catch (Exception e)
		{
			Log.d(STR_LOG_TAG, "deleteBlobData(Integer nSessionIndex,Vector vFieldData): Exception: " + e.getMessage());
		}
		
		return b;
	}	

	/**
	 * Deletes matching rows of the drop-down table chosen by session, data set index and live
	 * flag.
	 */
	public Boolean deleteDropDownData(Integer nSessionIndex, Integer nDropDownIndex, Vector<PTS_DBFilterField> vFieldData,
			PTS_DBFilterField.eFilterType eftJoinType,	Boolean bLiveRemoval)
	{
		Boolean b = false;
		
		try
		{
			if(m_bPostingLocal)
			{
				// Local posting skips nothing; the delete below still runs.
			}
			
			if(!b)
			{
				b = deleteData(_getSessionDropDownTableName(nSessionIndex,nDropDownIndex,bLiveRemoval),vFieldData,eftJoinType);
			}
		}
		catch (Exception e)
		{
			Log.d(STR_LOG_TAG, "deleteData(Integer nSessionIndex,Vector vFieldData): Exception: " + e.getMessage());
		}
		
		return b;
	}		

	/**
	 * A missing table counts as success. Filters are appended as ' WHERE ...' with field names not
	 * prefixed by the table; null filters delete every row. The result is doSQL's.
	 */
	public Boolean deleteData(String sTableName,Vector<PTS_DBFilterField> vFieldData,PTS_DBFilterField.eFilterType eftJoinType)
	{
		Boolean b = false;

		try
		{
			if(!doesTableExist(sTableName))
			{
				return true;
			}		
			
			String sSQL = "DELETE FROM " + sTableName;
			
			if (vFieldData != null)
			{
				sSQL +=  _getSQLWhereClause(vFieldData,eftJoinType,true,sTableName,b);
			}
			
            b = doSqlCommand(sSQL);
		}
		catch (Exception e)
		{
			Log.d(STR_LOG_TAG, "deleteData(String sTableName,Vector vFieldData): Exception: " + e.getMessage());
		}

		return b;
	}

	/**
	 * sWhereClause must carry its own leading space and WHERE keyword, as _initSqlWhereClause
	 * produces with bWithWhere true; null or empty deletes every row.
	 */
	public Boolean deleteData(String sTableName, String sWhereClause)
	{
		Boolean b = false;

		try
		{
			if(!doesTableExist(sTableName))
			{
				return true;
			}		
			
			String sSQL = "DELETE FROM " + sTableName;
			
			if (sWhereClause!= null && (!sWhereClause.isEmpty()))
			{
				sSQL += sWhereClause ;
			}
			
            b = doSqlCommand(sSQL);
		}
		catch (Exception e)
		{
			Log.d(STR_LOG_TAG, "deleteData(String sTableName): Exception: " + e.getMessage());
		}

		return b;
	}

	/**
	 * Logs the SQL, then returns doSQL's result, or false after an exception.
	 */
	public Boolean doSqlCommand(String sSQLCommand)
	{
		Boolean b = false;

		try
		{
			Log.d(STR_LOG_TAG, "doSqlCommand(String sSQLCommand): SQL: " + sSQLCommand);
			b = getSQLDatabase().doSQL(sSQLCommand);
		}
		catch (Exception e)
		{
			Log.d(STR_LOG_TAG, "doSqlCommand(String sSQLCommand): Exception: " + e.getMessage());
		}

		return b;
	}

	/**
	 * Returns the single value the helper reads back for the statement, or an empty string after
	 * an exception.
	 */
	public String executeCustomSql(String sSQLCommand)
	{
		String sResult;

		try
		{
			sResult = getSQLDatabase().doRawSqlSingleFieldReturn(sSQLCommand);
		}
		catch (Exception e)
		{
			Log.d(STR_LOG_TAG, "executeCustomSql(String sSQLCommand): Exception: " + e.getMessage());
			sResult = "";
		}

		return sResult;
	}

	/**
	 * Converts JSON field objects to PTS_DBField values and JSON filters to filter fields, then
	 * runs the vector updateData; bLiveRow also makes that method set RowState to EDITED.
	 */
	public Boolean updateData(String sTableName, JSONArray joFields, JSONArray joWhereClause, PTS_DBFilterField.eFilterType eftJoinType,
			boolean bLiveRow)
	{
		int i = 0;
		Boolean b = false;

		try
		{
			Vector<PTS_DBField> vFields = new Vector<>();
			Integer nFieldCount = joFields.length();
			for (; i < nFieldCount; i++)
			{
				JSONObject joField = joFields.getJSONObject(i);
				if (joField != null)
				{
					vFields.add(new PTS_DBField(joField));
				}
			}

			if (bLiveRow)
			{
				// Reset the live row state of the updated rows
				vFields.add(new PTS_DBField(STR_FIELDNAME_LIVEROWSTATE, PTS_DBField.eDBFieldType.ftString, b, ""));
			}

			b = updateData(sTableName, vFields, _convertJSONWhereToVectorWhere(joWhereClause), eftJoinType, bLiveRow);
		}
		catch (Exception e)
		{
			Log.d(STR_LOG_TAG, "updateData: Exception: " + e.getMessage());
		}

		return b;
	}

	/**
	 * Prepares an update of a session record: the manager's session has every field excluded from
	 * submit and then re-includes only the fields present in joFields, so a live update sends just
	 * those. Blob fields are split into a marker for the session row and a field_index/blob pair
	 * for the blob table. In the vector overload, nTPCClientIndexToUse becomes the client index,
	 * nTPCClientProfileID the profile, bPostImmediately becomes bLiveOnly and bLiveShared becomes
	 * bPostLiveCopy.
	 */
	public Boolean updateSessionData(Integer nSessionIndex, JSONArray joFields, JSONArray joWhereClause,
			PTS_DBFilterField.eFilterType eftJoinType, Boolean bLiveUpdate, int nTPCClientIndexToUse, int nTPCClientProfileID,
			String sSessionSyncTableSuffix, Boolean bPostImmediately, Boolean bLiveShared, Boolean bAppendIfNotFound)
	{
		int i = 0;
		Boolean b = false;
		TPC_SyncSession syncSession = null;
		TPC_SyncMgr syncMgr = null;

		try
		{
			Vector<PTS_DBField> vFields = new Vector<>();
			Vector<Vector<PTS_DBField>> vBlobFields = new Vector<>();
			Integer nFieldCount = joFields.length();
			syncMgr = getTPCLiveSyncMgr();

			if (syncMgr != null)
			{
				syncSession = syncMgr.getSessionSyncMgr().getSessionByIndex(nSessionIndex);
				if (syncSession != null)
				{
					// Only the fields being updated are included in the submit
					syncSession.setAllFieldsExcludedInSubmit();
					syncSession.setAppendIfNotFoundOnSubmit(bAppendIfNotFound);
				}

				if (bLiveUpdate)
				{
					int nTPCSyncFormID = nSessionIndex + 1;
					syncMgr.clearAllSyncFilters();
					// Live updates locate the host record with the caller's where clause, set as
					// sync filters for the one-based session number.
					syncMgr.setSyncFilters(nTPCClientProfileID, nTPCSyncFormID, joWhereClause, eftJoinType);
				}
			}

			for (; i < nFieldCount; i++)
			{
				JSONObject joField = joFields.getJSONObject(i);
				if (joField != null)
				{
					if (joField.has(STR_FIELDNAME_BLOB))
					{
						Integer nIsBlob = joField.getInt(STR_FIELDNAME_BLOB);
						if (nIsBlob == 0)
						{
							PTS_DBField field = new PTS_DBField(joField);
							vFields.add(field);
							if (syncSession != null)
							{
								// The session field is looked up through
								// TPC_SyncMgr.getFieldIndexForName; when none is found the value
								// is still written locally but not marked for submit.
								PTS_TPDBField tpField = syncSession.getFieldByFieldIndex(TPC_SyncMgr.getFieldIndexForName(field.getFieldIndex(), field.getName()));
								if (tpField != null)
								{
									tpField.setIncludeInSubmit(true);
								}
							}
						}
						else
						{
							// The session row holds a marker, the blob itself goes to the blob table
							String sBlobMarker = "[*blob*]";
							if (joField.has("name") && joField.has("value"))
							{
								// [*BLOB*] marks a non-empty blob and [*blob*] an empty one, the
								// same markers postSessionData writes.
								if (joField.getString("value").length() > 0)
								{
									sBlobMarker = "[*BLOB*]";
								}

								// key_id is not known yet; the vector overload adds it from the
								// rec_id of the updated row.
								Vector<PTS_DBField> vBlobRow = new Vector<>();
								PTS_DBField fieldIndexField = new PTS_DBField();
								fieldIndexField.setName(STR_FIELDNAME_BLOBFIELDINDEX);
								fieldIndexField.setValue(joField.getString(STR_FIELDNAME_BLOBFIELDINDEX));
								vBlobRow.add(fieldIndexField);

								PTS_DBField blobField = new PTS_DBField();
								blobField.setName(STR_FIELDNAME_BLOB);
								blobField.setValue(joField.getString("value"));
								vBlobRow.add(blobField);
								vBlobFields.add(vBlobRow);

								PTS_DBField markerField = new PTS_DBField(joField);
								markerField.setValue(sBlobMarker);
								vFields.add(markerField);
								if (syncSession != null)
								{
									PTS_TPDBField tpField = syncSession.getFieldByFieldIndex(TPC_SyncMgr.getFieldIndexForName(markerField.getFieldIndex(), markerField.getName()));
									if (tpField != null)
									{
										tpField.setIncludeInSubmit(true);
									}
								}
							}
						}
					}
					else
					{
						PTS_DBField field = new PTS_DBField(joField);
						if (syncSession != null)
						{
							PTS_TPDBField tpField = syncSession.getFieldByFieldIndex(TPC_SyncMgr.getFieldIndexForName(field.getFieldIndex(), field.getName()));
							if (tpField != null)
							{
								tpField.setIncludeInSubmit(true);
							}
						}
						vFields.add(field);
					}
				}
			}

			Vector<PTS_DBFilterField> vWhereClause = _convertJSONWhereToVectorWhere(joWhereClause);
			b = updateSessionData(nSessionIndex, vFields, vWhereClause, eftJoinType, bLiveUpdate, nTPCClientIndexToUse,
					nTPCClientProfileID, sSessionSyncTableSuffix, vBlobFields, bPostImmediately, bLiveShared);
		}
		catch (Exception e)
		{
			Log.d(STR_LOG_TAG, "updateSessionData: Exception: " + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			// Sync filters are cleared whether or not the update succeeded.
			if (syncMgr != null)
			{
				syncMgr.clearAllSyncFilters();
			}
		}

		return b;
	}

    /**
     * Writes the update, then blobs, then the live send. bLiveOnly inserts the fields as a new row
     * of the empty-id live table instead of updating; otherwise bPostLiveCopy first inserts a copy
     * into the live table, and the live or offline table chosen by bLiveData is updated. Blob rows
     * are inserted or updated by key and field index, or the record's blobs are removed when none
     * are given. Live updates then go to the host, and a failure keeps the record offline as
     * EDITED. The live table is emptied at the end.
     */
    public Boolean updateSessionData (Integer nSessionID, Vector<PTS_DBField>aFields, Vector<PTS_DBFilterField> aWhereList, PTS_DBFilterField.eFilterType efwhere, Boolean bLiveData, int nSyncField, int nySyncOp, String strSessionPrefix, Vector<Vector<PTS_DBField>>aBlob, Boolean bLiveOnly, Boolean bPostLiveCopy)
    {
        Boolean bRet = false;
        TPC_SyncMgr ptLiveSyncMgr = null;
        TPC_SyncClient ptLiveSyncClient = null;

        try
        {
            long nLiveRecID = -1;

            if (bLiveOnly)
            {
                bRet = postData(_getSessionTableName(nSessionID, true, ""), aFields) >= 0;
            }
            else
            {
                if (bPostLiveCopy)
                    nLiveRecID = postData(_getSessionTableName(nSessionID, true, strSessionPrefix), aFields);
                bRet = updateData(_getSessionTableName(nSessionID, bLiveData, strSessionPrefix), aFields, aWhereList, efwhere, bLiveData);
            }

            if (bRet)
            {
                Boolean bDeleteBlobs = true;

                // Blob upserts need both blob data and at least one filter, since the owning row
                // is found through the same filters.
                if (aBlob != null && aWhereList.size() > 0)
                {
                    int nBlobCount = aBlob.size();

                    if (nBlobCount > 0)
                    {
                        bDeleteBlobs = false;
                        createSessionBlobTable(nSessionID.intValue(), bLiveData);

                        // does the blob data already carry its record key?
                        Boolean bHasBlobKey = false;
                        Vector<PTS_DBField> vFirstBlob = aBlob.get(0);
                        if (vFirstBlob != null)
                        {
                            // Only the first blob entry is checked for a key_id field; the answer
                            // is applied to every entry.
                            for (int n = 0; n < vFirstBlob.size(); n++)
                            {
                                PTS_DBField tField = vFirstBlob.get(n);
                                if (tField != null && tField.getName().equals(STR_FIELDNAME_BLOBKEY))
                                {
                                    bHasBlobKey = true;
                                    break;
                                }
                            }
                        }

                        PTS_DBFilterField fKey = new PTS_DBFilterField();
                        fKey.setName(STR_FIELDNAME_BLOBKEY);
                        fKey.setFilterOperator(PTS_DBFilterField.eFilterOperator.efoEqual);
                        // The blob key is the rec_id of the first row matching the filters; when
                        // none matches, the id of the live copy inserted above is used, which
                        // stays -1 when no copy was made.
                        int nRecID = selectRecIdForWhereList(_getSessionTableName(nSessionID, bLiveData, strSessionPrefix), aWhereList, efwhere);
                        if (nRecID < 0)
                            nRecID = (int) nLiveRecID;
                        fKey.setValue(nRecID);

                        PTS_DBFilterField fIndex = new PTS_DBFilterField();
                        fIndex.setName(STR_FIELDNAME_BLOBFIELDINDEX);
                        fIndex.setFilterOperator(PTS_DBFilterField.eFilterOperator.efoEqual);

                        Vector<PTS_DBFilterField> vBlobWhere = new Vector<PTS_DBFilterField>();
                        vBlobWhere.add(fKey);
                        vBlobWhere.add(fIndex);

                        for (int n = 0; n < nBlobCount; n++)
                        {
                            Vector<PTS_DBField> vBlobFields = aBlob.get(n);
                            if (vBlobFields != null)
                            {
                                int nFieldCount = vBlobFields.size();
                                for (int f = 0; f < nFieldCount; f++)
                                {
                                    PTS_DBField tField = vBlobFields.get(f);
                                    if (tField != null)
                                    {
                                        // Each entry's field_index becomes the value of the shared
                                        // fIndex filter, overwritten per entry before the
                                        // existence count runs.
                                        if (tField.getName().equals(STR_FIELDNAME_BLOBFIELDINDEX))
                                            fIndex.setValue(tField.getValue());
                                        else if (tField.getName().equals(STR_FIELDNAME_BLOBKEY) && !bHasBlobKey)
                                            tField.setValue(nRecID);
                                    }
                                }

                                // key_id is appended to every entry; ContentValues keeps one value
                                // per column name, so an insert stores this value even when the
                                // entry already had a key_id.
                                PTS_DBField tKeyField = new PTS_DBField();
                                tKeyField.setName(STR_FIELDNAME_BLOBKEY);
                                tKeyField.setValue(nRecID);
                                vBlobFields.add(tKeyField);

                                // insert the blob if not stored yet, otherwise update it
                                if (getRecordCount(_getSessionBlobTableName(nSessionID, bLiveData), vBlobWhere, efwhere).intValue() <= 0)
                                    bRet = postBlobData(nSessionID, vBlobFields, bLiveData);
                                else
                                    bRet = updateBlobData(nSessionID, vBlobFields, vBlobWhere, efwhere, bLiveData);
                            }
                        }
                    }
                }

                // Without blob data the record's blobs are removed, keyed by the value of the
                // first filter, so that filter is expected to carry the row's rec_id.
                if (bDeleteBlobs)
                {
                    // no blob data supplied: remove the blobs stored for this record
                    PTS_DBFilterField fKey = new PTS_DBFilterField();
                    fKey.setName(STR_FIELDNAME_BLOBKEY);
                    fKey.setFilterOperator(PTS_DBFilterField.eFilterOperator.efoEqual);
                    fKey.setValue(aWhereList.get(0).getValue());

                    PTS_DBFilterField fIndex = new PTS_DBFilterField();
                    fIndex.setName(STR_FIELDNAME_BLOBFIELDINDEX);
                    fIndex.setFilterOperator(PTS_DBFilterField.eFilterOperator.efoEqual);

                    Vector<PTS_DBFilterField> vBlobWhere = new Vector<PTS_DBFilterField>();
                    vBlobWhere.add(fKey);
                    vBlobWhere.add(fIndex);
                    // false prefixes the key_id and field_index filters with the blob table's
                    // name, since those columns exist only there.
                    deleteSessionBlobData(nSessionID, vBlobWhere, efwhere, bLiveData, false);
                }
            }

            // Non-live updates and failed local updates stop here; only successful live updates
            // continue to the host.
            if (!bRet || !bLiveData)
                return bRet;

            ptLiveSyncMgr = getTPCLiveSyncMgr();
            try
            {
                // nSyncField selects the client's host, and nySyncOp is the profile used for the
                // sync filters and updateLiveData.
                ptLiveSyncClient = _getTPCLiveSyncClient(nSyncField);
                int nSyncSessionID = nSessionID.intValue() + 1;

                if (ptLiveSyncClient != null)
                {
                    // Database filters from an earlier call are cleared before this update's
                    // fields and filters are set.
                    ptLiveSyncClient.clearAllDBFilters();
                    ptLiveSyncClient.setLiveSyncFields(aFields);
                    ptLiveSyncClient.setDBFilters(aWhereList);
                    ptLiveSyncClient.setSyncFilters(nySyncOp, nSyncSessionID, aWhereList, efwhere);
                }
                else
                    bRet = false;

                if (bRet)
                {
                    ptLiveSyncClient.setSessionMgr(getTPCLiveSyncMgr().getSessionSyncMgr());
                    bRet = ptLiveSyncClient.updateLiveData(nSessionID, nySyncOp, strSessionPrefix, bLiveOnly);
                }

                // A failed live update that is not live-only is kept for later: if the live row
                // has key data, the fields plus RowState EDITED and that key data are inserted as
                // a new offline row for doSendPendingRecords; otherwise the offline row matched by
                // the filters is updated in place.
                if (!bRet && !bLiveOnly)
                {
                    // live update failed: keep the record in the local table for a later send
                    int nResultSet = -1;

                    try
                    {
                        nResultSet = selectData(_getSessionTableName(nSessionID, bLiveData, strSessionPrefix), null, aWhereList, PTS_DBFilterField.eFilterType.eftAnd);
                        Cursor cursor = getResultSet(nResultSet);

                        if (cursor != null)
                        {
                            cursor.getColumnCount();
                            if (cursor.getCount() > 1)
                                Log.d(STR_LOG_TAG, "More than 1 row found during update post for offline doSendPendingRecords.  Updating only first row.");

                            if (cursor.moveToFirst())
                            {
                                String strKeyData = cursor.getString(cursor.getColumnIndex(STR_FIELDNAME_LIVEROW_KEYDATA));

                                if (strKeyData != null)
                                {
                                    PTS_DBField tStateField = new PTS_DBField();
                                    tStateField.setName(STR_FIELDNAME_LIVEROWSTATE);
                                    tStateField.setValue(STR_ROWSTATE_EDITED);

                                    PTS_DBField tKeyField = new PTS_DBField();
                                    tKeyField.setName(STR_FIELDNAME_LIVEROW_KEYDATA);
                                    tKeyField.setValue(strKeyData);

                                    aFields.add(tStateField);
                                    aFields.add(tKeyField);
                                    // bImportedSession false with an empty id selects the offline
                                    // table Session N.
                                    postSessionData(nSessionID, aFields, false, "");
                                }
                                else
                                    bRet = updateData(_getSessionTableName(nSessionID, false, strSessionPrefix), aFields, aWhereList, efwhere, false);
                            }
                        }
                    }
                    catch (Exception ex)
                    {
                        Log.d(STR_LOG_TAG, "Unexpected exception posting live data to local for later send- Exception: " + ex.getMessage());
                    }
                    finally
                    {
                        if (nResultSet >= 0)
                            releaseResultSet(nResultSet);
                    }
                }
            }
            catch (Exception ex)
            {
                Log.d(STR_LOG_TAG, "postSessionData-Exception: " + ex.getMessage());
                bRet = false;
            }
            finally
            {
                ptLiveSyncClient.clearAllDBFilters();
                if (ptLiveSyncMgr != null)
                    ptLiveSyncMgr.clearAllSyncFilters();
                // The live table is emptied whatever the outcome, so rows staged for this update
                // do not remain.
                deleteAllSessionData(nSessionID, true, strSessionPrefix);
            }
        }
        catch (Exception ex)
        {
            bRet = false;
        }

        return bRet;
    }

    /**
     * JSON form: each field object becomes a PTS_DBField and the filters are converted before the
     * vector overload runs.
     */
    public Boolean updateBlobData (Integer nSessionID, JSONArray aFields, JSONArray aWhereList, PTS_DBFilterField.eFilterType efwhere, Boolean bLiveData)
    {
        Boolean bret = false;

        try
        {
            Vector<PTS_DBField> vFields = new Vector <PTS_DBField>();
            PTS_DBField tField = null;
            JSONObject obj = null;
            Integer nLength = aFields.length();

            for (int n = 0; n < nLength; n++)
            {
                obj = aFields.getJSONObject(n);
                if (obj != null)
                {
                    tField = new PTS_DBField(obj);
                    vFields.add(tField);
                    tField = null;
                }
            }

            bret = updateBlobData(nSessionID, vFields, _convertJSONWhereToVectorWhere(aWhereList), efwhere, bLiveData);
        }
        catch (Exception ex)
        {
            Log.d(STR_LOG_TAG, "updateBlobData: Exception: " + ex.getMessage());
        }

        return bret;
    }

    /**
     * Updates rows of the live or offline blob table; RowState is not set because blob tables have
     * no such column.
     */
    public Boolean updateBlobData (Integer nSessionID, Vector<PTS_DBField>aFields, Vector<PTS_DBFilterField> aWhereList, PTS_DBFilterField.eFilterType efwhere, Boolean bLiveData)
    {
        Boolean bRet = false;
        String strTableName = "";

        try
        {
            strTableName = _getSessionBlobTableName(nSessionID, bLiveData);
            bRet = updateData(strTableName, aFields, aWhereList, efwhere, false);
        }
        catch (Exception ex)
        {
            bRet = false;
        }

        return bRet;
    }

    /**
     * Updates rows of a drop-down table; RowState is not set because drop-down tables have no such
     * column.
     */
    public Boolean updateDropDownData (Integer nSessionID, Integer nDropDownID, Vector<PTS_DBField>aFields, Vector<PTS_DBFilterField> aWhereList, PTS_DBFilterField.eFilterType efwhere, Boolean bLiveData)
    {
        Boolean bRet = false;
        String strTableName = "";

        try
        {
            strTableName = _getSessionDropDownTableName(nSessionID, nDropDownID, bLiveData);
            bRet = updateData(strTableName, aFields, aWhereList, efwhere, false);
        }
        catch (Exception ex)
        {
            bRet = false;
        }

        return bRet;
    }

    /**
     * Builds UPDATE table SET a='x',b= NULL ... with each value escaped by
     * DatabaseUtils.sqlEscapeString, so O'Neil is written 'O''Neil', and a null value written as
     * NULL. RowState='EDITED' is added when bLiveData is true, and the filters follow as a WHERE
     * clause with field names not prefixed by the table; null filters update every row. Field
     * names go into the SQL unquoted.
     */
    public Boolean updateData (String strTableName, Vector<PTS_DBField>aFields, Vector<PTS_DBFilterField> aWhereList, PTS_DBFilterField.eFilterType efwhere, boolean bLiveData)
    {
        Boolean bRet = false;
        Boolean bFirst = false;

        try
        {
            String strSQL = "";
            String strSQLValues = "";

            bFirst = true;
            strSQL = "UPDATE " + strTableName + " SET ";

            Iterator<PTS_DBField> itFields = aFields.iterator();

            if (itFields != null)
            {
                PTS_DBField tDBField;

                while (itFields.hasNext())
                {
                    tDBField = itFields.next();
                    if (tDBField != null)
                    {
                        if (!bFirst)
                            strSQLValues = strSQLValues  + ",";
                        if (tDBField.getValue() != null)
                            strSQLValues = strSQLValues + tDBField.getName() + "=" + DatabaseUtils.sqlEscapeString(tDBField.getValue());
                        else
                            strSQLValues = strSQLValues + tDBField.getName() + "= NULL";

                        bFirst = false;
                    }
                }
            }

            if (bLiveData)
                strSQLValues = strSQLValues + "," + STR_FIELDNAME_LIVEROWSTATE + "=" + DatabaseUtils.sqlEscapeString(STR_ROWSTATE_EDITED);
            strSQL = strSQL + strSQLValues;
            strSQL = strSQL + _getSQLWhereClause(aWhereList, efwhere, true, strTableName, false);
            Log.d( STR_LOG_TAG, "UPDATE DATA: " + strSQL);
            bRet = getSQLDatabase().doSQL(strSQL);
            Log.d( STR_LOG_TAG, "UPDATE DATA result: " + bRet.toString() );
            bRet = true;
        }
        catch (Exception ex)
        {
            Log.d(STR_LOG_TAG, "updateData(String sTablename...): Exception: " + ex.getMessage());
            bRet= false;
        }

        return bRet;
    }

    /**
     * Sort objects need 'field' and 'order'; datatype Number sorts numerically through CAST.
     * Example: [{field: Field2, order: DESC, datatype: Number}, {field: Field1, order: ASC}] gives
     * CAST(Field2 AS NUMBER) DESC, Field1 ASC. bIncludeSort adds the ORDER BY keyword; callers
     * here pass false because SQLiteDatabase.query adds it. Any error returns an empty string.
     */
    private String _getSQLSortClause (JSONArray aSortFields, Boolean bIncludeSort)
    {
        String strRet = "";
        int nWhereIndex = 0;
        Boolean bFirst = false;
        JSONObject sf = null;

        try
        {
            Integer nNumSortFields = 0;

            if (aSortFields != null)
                nNumSortFields = aSortFields.length();
            if (nNumSortFields <= 0)
                return "";

            if (bIncludeSort)
                strRet = " ORDER BY ";
            else
                strRet = "";
            bFirst = true;
            for (nWhereIndex = 0; nWhereIndex < nNumSortFields ; nWhereIndex++)
            {
                sf = aSortFields.getJSONObject(nWhereIndex);
                if (!bFirst)
                    strRet = strRet + ", ";

                if (sf.has("datatype"))
                {
                    if(sf.getString("datatype").equalsIgnoreCase("Number"))
                    {
                        strRet += "CAST(" + sf.getString("field") + " AS NUMBER) " + sf.getString("order");
                    }
                    else
                        strRet += sf.getString("field") + " " + sf.getString("order");
                }
                else
                    strRet += sf.getString("field") + " " + sf.getString("order");

                bFirst = false;
            }
        }
        catch (Exception ex)
        {
            Log.d(STR_LOG_TAG, "_getSQLSortClause(JSON): Exception: " + ex.getMessage());
            strRet = "";
        }

        return strRet;
    }

    /**
     * Turns JSON filter objects into condition text joined by AND, or by OR for eftOr; the
     * operator defaults to =, the value is escaped and the field name is used as given.
     */
    private String _getSQLWhereClause (JSONArray aWhereFields, PTS_DBFilterField.eFilterType efwhere, Boolean bIncludeWhere)
    {
        String strRet = "";
        int nWhereIndex = 0;
        String strConditional = "";
        Boolean bFirst = false;
        JSONObject wf = null;
        String fieldName = "";
        String fieldValue = "";
        String fieldOperator = "";
        Integer nNumWhereFields = 0;
        Boolean bNotEqual = false;
        Boolean bLike = false;
        Boolean sNoCompare = false;
        int nValueLength = 0;

        try
        {
            if (aWhereFields != null)
                nNumWhereFields = aWhereFields.length();
            if (nNumWhereFields <= 0)
                return "";
            if (bIncludeWhere)
                strRet = " WHERE ";
            else
                strRet = "";
            strConditional = " AND ";
            if (efwhere == PTS_DBFilterField.eFilterType.eftOr)
                strConditional = " OR ";

            bFirst = true;
            for (nWhereIndex = 0; nWhereIndex < nNumWhereFields ; nWhereIndex++)
            {
                wf = aWhereFields.getJSONObject(nWhereIndex);
                if (!bFirst)
                    strRet = strRet + strConditional;

                fieldOperator = "=";
                if (wf.has("operator"))
                    fieldOperator = wf.getString("operator");
                // getString makes 'value' mandatory: an object without it throws, and the clause
                // returned is empty, which leaves the query without a condition.
                fieldValue = wf.getString("value");
                if (fieldValue != null)
                    nValueLength = fieldValue.length();
                else
                    nValueLength = 0;

                // NULL never satisfies = or <>, so three cases are widened: <> or != with a value
                // becomes (f <> 'x' OR f IS NULL); = with an empty value becomes (f = '' OR f IS
                // NULL); <> or != with an empty value becomes (f <> '' AND f IS NOT NULL). LIKE
                // and other operators are written as given.
                bNotEqual = ( (fieldOperator.equalsIgnoreCase("<>") && nValueLength > 0) || (fieldOperator.equalsIgnoreCase("!=") && nValueLength > 0 ) || (fieldOperator.equalsIgnoreCase("=") && nValueLength<= 0) );
                sNoCompare = ( (fieldOperator.equalsIgnoreCase("<>") && nValueLength <= 0) || (fieldOperator.equalsIgnoreCase("!=") && nValueLength <= 0));
                bLike = fieldOperator.equalsIgnoreCase("LIKE");

                if (bNotEqual || sNoCompare)
                    strRet = strRet + '(';
                fieldName = wf.getString("name");
                strRet = strRet + fieldName + " " + fieldOperator + " " + DatabaseUtils.sqlEscapeString(fieldValue);
                if (bNotEqual)
                    strRet = strRet + " OR " + fieldName + " IS NULL" + ')';
                else
                    if (sNoCompare)
                        strRet = strRet + " AND " + fieldName + " IS NOT NULL" + ')';

                bFirst = false;
            }
        }
        catch (Exception ex)
        {
            Log.d(STR_LOG_TAG, "_getSQLWhereClause(JSON): Exception: " + ex.getMessage());
            strRet = "";
        }

        return strRet;
    }

	/**
	 * Vector builder used for the SQL written in this class. When the last flag is true, each
	 * field name is prefixed with strFromTable and a dot. Ordinary filters are joined by AND or OR
	 * and wrapped in parentheses; filters whose getAndWithAllOtherFilters is true are each put in
	 * their own parentheses and appended after that group with AND. Example with OR: A and B
	 * ordinary, C flagged gives (A = 'a' OR B = 'b') AND  (C = 'c').
	 */
	private String _getSQLWhereClause(Vector<PTS_DBFilterField> vWhereFields, eFilterType eAndOrType, Boolean bWithWhere,
			String strFromTable, Boolean bUnqualifiedFieldNames) {
		String strWhere = "";
		String strNextOperator = "";

		try {
			if (vWhereFields == null || vWhereFields.size() <= 0)
				return strWhere;

			if (eAndOrType == eFilterType.eftOr)
				strNextOperator = " OR ";
			else
				strNextOperator = " AND ";

			String strTemp;
			String strUnqualifiedName = (bUnqualifiedFieldNames ? strFromTable + "." : "");
			Boolean bFirst = true;
			String strHaving = "";

			for (PTS_DBFilterField pWhere : vWhereFields) {
				if (pWhere == null)
					continue;

				if (pWhere.getAndWithAllOtherFilters())
					strHaving += " (";

				strTemp = "";
				if (!bFirst && !pWhere.getAndWithAllOtherFilters())
					strTemp += strNextOperator;
				String strFieldName = pWhere.getName();
				eFilterOperator eOperator = pWhere.getFilterOperator();

				// In and NotIn list their values unescaped inside parentheses, separated by
				// commas; _convertJSONWhereToVectorWhere fills them from integers.
				if (eOperator.equals(eFilterOperator.efoIn) || eOperator.equals(eFilterOperator.efoNotIn)) {
					strTemp += strUnqualifiedName + strFieldName + eFilterOperator.toSQLString(eOperator) + "(";
					int nValueCount = pWhere.getValues().size();
					for (int iValueNum = 0; iValueNum < nValueCount; iValueNum++) {
						if (iValueNum > 0)
							strTemp += ",";
						strTemp += pWhere.getValues().get(iValueNum);
					}
					strTemp += ")"; // closed 
				} else {
					String strValue = (pWhere.getValue() != null ? pWhere.getValue() : "");
					int nValueLength = (strValue != null ? strValue.length() : 0);
					boolean bNotEqualWithValue = (nValueLength > 0 && eOperator == eFilterOperator.efoNotEqual);
					boolean bBlankAndEqual = (nValueLength <= 0 && eOperator == eFilterOperator.efoEqual);
					// NULL never matches a comparison, so it is added explicitly
					boolean bOrIsNeeded = (bNotEqualWithValue || bBlankAndEqual);
					boolean bNotAndIsNeeded = (nValueLength <= 0 && eOperator == eFilterOperator.efoNotEqual);
					
					if (bOrIsNeeded || bNotAndIsNeeded)
						strTemp += "(";
					strTemp += strUnqualifiedName + strFieldName + " " + eFilterOperator.toSQLString(eOperator) + " " + DatabaseUtils.sqlEscapeString(strValue);
					
					if (bOrIsNeeded)
						strTemp += " OR " + strUnqualifiedName + strFieldName + " IS NULL)";
					else if (bNotAndIsNeeded)
						strTemp += " AND " + strUnqualifiedName + strFieldName + " IS NOT NULL)";
				}

				if (!pWhere.getAndWithAllOtherFilters())
					strWhere += strTemp;
				else
					strHaving += strTemp + ")"; // closed having

				bFirst = false;
			}

			Boolean bAdded = false;
			if (!bFirst && strWhere.length() > 0) {
				strWhere = "(" + strWhere + ")";
				bAdded = true;
			}
			if (bAdded == true && strHaving.length() > 0) {
				strHaving = " AND " + strHaving;
			}

			strWhere += strHaving;
			if (bWithWhere == true)
				strWhere = " WHERE " + strWhere;
		} catch (Exception e) {
			// An exception yields an empty string, which callers append as no condition.
			Log.e(STR_LOG_TAG, "_getSQLWhereClause: Exception: " + e.getMessage(), e);
			strWhere = "";
		}

		return strWhere;
	}

	/**
	 * Builds condition text from {"groups":[{"expressions":[{field, operator, value,
	 * datatype}]}]}: expressions in a group are joined with AND and groups with OR. INT and
	 * DATETIME values are written as given; all others are escaped strings. Example: one group
	 * with Field1 = A and Field2 > 5 (INT) gives (Field1='A' AND Field2>5), and with bWithWhere '
	 * WHERE ((Field1='A' AND Field2>5))'. An exception returns what was built so far, such as an
	 * empty string when 'groups' is absent.
	 */
	private String _initSqlWhereClause(JSONObject groups, Boolean bWithWhere) {
		String strGroup = "";
		
		try {
			JSONArray allGroups = (JSONArray) groups.get("groups");
			int iGroupCount = allGroups.length();
			boolean bGroupAdded = false;
			for (int i = 0; i < iGroupCount; i++) {
				JSONObject group = allGroups.getJSONObject(i);
				
				if (bGroupAdded) strGroup += " OR ";
				
				String strExpressions = "(";
				JSONArray allExpressions = (JSONArray) group.get("expressions");
				int iExpressionCount = allExpressions.length();
				boolean bExpressionAdded = false;
				for (int j = 0; j < iExpressionCount; j++) {
					JSONObject expression = allExpressions.getJSONObject(j);
					
					if (bExpressionAdded) strExpressions += " AND ";
					
					String dataType = "STRING";
					String field = (expression.has("field") ? expression.getString("field") : "");
					String operator = (expression.has("operator") ? expression.getString("operator") : "");
					String value = (expression.has("value") ? expression.getString("value") : "");
					
					if (expression.has("datatype")) {
						dataType = expression.getString("datatype");
					}
					
					if (dataType.equals("INT")) {
						strExpressions += (field + operator + value);
					} else if (dataType.equals("DATETIME")) {
						strExpressions += (field + operator + value);
					} else {
						strExpressions += (field + operator + DatabaseUtils.sqlEscapeString(value));
					}
					bExpressionAdded = true;
				}
				strExpressions += ")";
				
				// groups without expressions are skipped
				if (bExpressionAdded) {
					strGroup += strExpressions;
					bGroupAdded = true;
				}
			}
			
			if (!strGroup.isEmpty() && bWithWhere) {
				strGroup = " WHERE (" + strGroup + ")";
			}

		} catch (Exception e) {}
		
		return strGroup;
	}

	/**
	 * Fetches the helper's writer and remembers it; when the helper throws, the last writer
	 * obtained, possibly null, is returned.
	 */
	private SQLiteDatabase _getDBWriter() {
		try {
			m_pDBWriter = getSQLDatabase().getPTSDBWriter();
		} catch (Exception e) {
			Log.d(STR_LOG_TAG, "_getDBWriter: Exception: " + e.getMessage());
		}

		return m_pDBWriter;
	}

	/**
	 * Closes the helper's writer; the methods above call it in finally after their query, and
	 * releaseResultSet calls it when a held cursor is released.
	 */
	private void _closeDBWriter() {
		getSQLDatabase().closePTSDBWriter();
	}

	/**
	 * Compiles a positional insert into columns field1..fieldN; SQLite column names ignore case,
	 * so these match Field1..FieldN of a session table. Example: nfields 2 gives INSERT INTO T
	 * (field1,field2) values (?,?). The statement is compiled on the shared writer, which this
	 * method leaves open.
	 */
	public SQLiteStatement getCompiledInsertStatement(String pzTable, int nfields) {
		SQLiteStatement sqLiteStatement;
		String pzSql = "";
		int i;
		
		pzSql = "INSERT INTO " + pzTable + " (";
		for (i = 0; i < nfields; i++) {
			if (i > 0)
				pzSql += ",";
			pzSql += "field" + (i + 1);
		}
		pzSql += ") values (";
		for (i = 0; i < nfields; i++) {
			if (i > 0)
				pzSql += ",";
			pzSql += "?";
		}
		pzSql += ")";
		Log.d(STR_LOG_TAG, "getCompiledInsertStatement:: " + pzSql);
		sqLiteStatement = _getDBWriter().compileStatement(pzSql);
		return sqLiteStatement;
	}

	/**
	 * Positions map to DisplayValue, FilterValue and DBValue in that order, so bind index 1
	 * carries the display text; only the first three positions get a column name.
	 */
	public SQLiteStatement getCompiledInsertStatement_ForDropDown(String pzTable, int nfields) {
		SQLiteStatement sqLiteStatement = null;
		String pzSql = "";
		
		pzSql = "INSERT INTO " + pzTable + " (";
		for (int i = 0; i < nfields; i++) {
			if (i > 0)
				pzSql += ",";
			if (i == 0)
				pzSql += STR_FIELDNAME_DISPLAYVALUE;
			else if (i == 1)
				pzSql += STR_FIELDNAME_FILTERVALUE1;
			else if (i == 2)
				pzSql += STR_FIELDNAME_DBVALUE;
			
		}
		pzSql += ") values (";
		for (int i = 0; i < nfields; i++) {
			if (i > 0)
				pzSql += ",";
			pzSql += "?";
		}
		pzSql += ")";
		Log.d(STR_LOG_TAG, "getCompiledInsertStatement:: " + pzSql);
		sqLiteStatement = _getDBWriter().compileStatement(pzSql);
		return sqLiteStatement;
	}

	/**
	 * Begins a transaction on the shared writer; commitTransaction or rollbackTransaction has to
	 * end it on the same writer.
	 */
	public void startTransaction() {
		try {
			_getDBWriter().beginTransaction();
		} catch (Exception e) {
			Log.d(STR_LOG_TAG, "commitTransaction: Exception: " + e.getMessage());
		}
		
	}

	/**
	 * Marks the transaction successful and ends it, which commits the work done since
	 * startTransaction.
	 */
	public void commitTransaction() {

		try {
			
			_getDBWriter().setTransactionSuccessful();
			_getDBWriter().endTransaction();
			
		} catch (Exception e) {
			Log.d(STR_LOG_TAG, "commitTransaction: Exception: " + e.getMessage());
		}

	}

	/**
	 * Ends the transaction without marking it successful, so SQLite rolls back the work done since
	 * startTransaction.
	 */
	public void rollbackTransaction() {

		try {

			_getDBWriter().endTransaction();

		} catch (Exception e) {
			Log.d(STR_LOG_TAG, "rollbackTransaction: Exception: " + e.getMessage());
		}

	}

	/**
	 * Opens a cursor with vector filters and stores it in the result-set list; the returned int is
	 * its index there, or -1 on failure. The writer stays open while the cursor is held, and
	 * releaseResultSet closes both.
	 */
	public int selectData(String strTableName, String[] aSelectFields,
						   Vector<PTS_DBFilterField> vWhereFields, eFilterType eAndOrType) {

		int nCursorIndex = -1;
		try {

			Cursor pCursor = _getDBWriter().query(strTableName, aSelectFields, _getSQLWhereClause(vWhereFields, eAndOrType, false, strTableName, false),
					null, null, null, null, null);

			if (_getResultSets() != null) {
				if (_getResultSets().add(pCursor) == true)
					nCursorIndex = _getResultSets().size() - 1;
			}
		} catch (Exception e) {
			Log.d(STR_LOG_TAG,
					"selectData(using vectors): Exception: " + e.getMessage());
		}

		return nCursorIndex;
	}

	/**
	 * Returns the rec_id of the first row matching the filters, or -1 when no row matches, because
	 * reading the empty cursor throws and is caught, or when the query fails.
	 */
	public int selectRecIdForWhereList(String strTableName,
			Vector<PTS_DBFilterField> vWhereFields, eFilterType eAndOrType) {
		String[] aSelectFields = new String[1];
		int nRecID = -1;

		try {
			SQLiteDatabase pDB = _getDBWriter();
			aSelectFields[0] = STR_FIELDNAME_RECID;
			Cursor pCursor = pDB.query(strTableName,
					aSelectFields, _getSQLWhereClause(vWhereFields,
									eAndOrType, false, strTableName, false),
					null, null, null, null, null);
			int nFoundRecID = -1;
			if (pCursor != null) {
				pCursor.moveToFirst();
				nFoundRecID = pCursor.getInt(0);
				pCursor.close();
			}
			
			_closeDBWriter();
			nRecID = nFoundRecID;
		} catch (Exception e) {
			Log.d(STR_LOG_TAG,
					"selectData(using vectors): Exception: " + e.getMessage());
		}

		return nRecID;
	}

	/**
	 * Picks the session table by index, live flag and id, then behaves as selectData, returning a
	 * result-set handle or -1.
	 */
	public int selectSessionData(Integer nSession, String[] aSelectFields, Vector<PTS_DBFilterField> vWhereFields, eFilterType eAndOrType, Boolean bDuringLogout, String strDropDownID) 
	{
		int nCursionIndex = -1;
		
		try {
			nCursionIndex = selectData(_getSessionTableName(nSession, bDuringLogout, strDropDownID), aSelectFields, vWhereFields, eAndOrType);
		} catch (Exception e) {
			Log.d(STR_LOG_TAG, "selectSessionData(nSession,aSelectFields,vWhereFields,eAndOrType: Exception: " + e.getMessage());
		}
		
		return nCursionIndex;
	}

	/**
	 * Picks the drop-down table by session, data set index and live flag, then behaves as
	 * selectData.
	 */
	public int selectSessionDropDownData(Integer nSession, Integer nFieldNo, String[] aSelectFields, Vector<PTS_DBFilterField> vWhereFields, eFilterType eAndOrType, Boolean bDuringLogout) {
		
		int nCursionIndex = -1;
		
		try {
			nCursionIndex = selectData(_getSessionDropDownTableName(nSession, nFieldNo, bDuringLogout), aSelectFields, vWhereFields, eAndOrType);
		} catch (Exception e) {
			Log.d(STR_LOG_TAG, "selectSessionData(nSession,aSelectFields,vWhereFields,eAndOrType: Exception: " + e.getMessage());
		}
		
		return nCursionIndex;
	}

	/**
	 * Counts rows with an optional condition: an empty selection counts every row, otherwise '
	 * where ' and the selection are appended to select count(*) from the table.
	 */
	public static long queryNumEntries(SQLiteDatabase db, String table, String selection, String[] selectionArgs) {
        String s = (TextUtils.isEmpty(selection)) ? "" : " where " + selection;
        return DatabaseUtils.longForQuery(db, "select count(*) from " + table + s, selectionArgs);
    }

	/**
	 * Converts {name, value, operator, ...} objects into PTS_DBFilterField values; null or empty
	 * input returns null, which the SQL builders treat as no condition. For In and NotIn filters
	 * the 'values' array is read as integers and stored as their string form, so [3, 7] becomes 3
	 * and 7. An exception returns the filters converted up to that point.
	 */
	private Vector<PTS_DBFilterField> _convertJSONWhereToVectorWhere(JSONArray jsonWhere) {
		Vector<PTS_DBFilterField> vWhere = null;
		
		if (jsonWhere != null && jsonWhere.length() > 0) {
			int iCount;

			try {

				iCount = jsonWhere.length();

				if (iCount > 0) {
					vWhere = new Vector<PTS_DBFilterField>();
				}

				for (int i = 0; i < iCount; i++) {
					JSONObject jsonObject = jsonWhere.getJSONObject(i);

					if (jsonObject != null) {
						PTS_DBFilterField where = new PTS_DBFilterField(jsonObject);

						if ((where.getFilterOperator().equals(eFilterOperator.efoIn) || where.getFilterOperator().equals(eFilterOperator.efoNotIn)) == true && jsonObject.has("values")) {
							JSONArray jsonArray = jsonObject.getJSONArray("values");

							if (jsonArray != null) {
								int iValueCount = jsonArray.length();
								for (int j = 0; j < iValueCount; j++) {
									where.addValue(Integer.toString(jsonArray.getInt(j)));
								}
							}
						}

						vWhere.add(where);
					}
				}
			} catch (Exception e) {
				Log.d(STR_LOG_TAG,
						"_convertJSONWhereToVectorWhere: Exception: " + e.getMessage());
			}
		}

		return vWhere;	
	}

	/**
	 * Returns -1 without opening a cursor, whatever the arguments.
	 */
	public int getCursorForRecId(int nRecID,
			JSONArray jsonWhere, JSONArray jsonSorts,
			eFilterType eAndOrType,
			JSONObject groupObjForListFilteringAndSorting) {
		
		int nCursorIndex = -1;
		return nCursorIndex;
	}

	// Rethrows what getRecordCount caught without wrapping an unchecked exception or error; a
	// checked one is wrapped, since those methods declare none.
	private static RuntimeException rethrow$(Throwable t)
	{
		if (t instanceof RuntimeException)
			throw (RuntimeException) t;
		if (t instanceof Error)
			throw (Error) t;
		throw new RuntimeException(t);
	}
}
