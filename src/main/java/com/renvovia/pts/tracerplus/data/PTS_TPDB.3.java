package com.renvovia.pts.tracerplus.data;
import android.database.Cursor;
import android.util.Log;
import com.renvovia.pts.data.PTS_DBFilterField;
import com.midanor.tpconnect.TPC_LiveResult;
import com.midanor.tpconnect.TPC_SyncClient;
import com.midanor.tpconnect.TPC_SyncMgr;
import java.util.Vector;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads session table rows, optionally first refreshing them from a TPC live host, as JSON or as a
 * cursor.
 */
public class PTS_TPDB {

    static String STR_LOG_TAG = "PTS_TP_DB";

    public static String STR_FIELDNAME_LIVEROW_KEYDATA = "TPCLive_KeyData";
    public static String STR_FIELDNAME_RECID = "rec_id";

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
            if (jLiveOptions != null && jLiveOptions.length() > 0) {
                // Without an "enabled" entry, live mode stays off and every other option is
                // ignored.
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
            if (bUseLive && bUseCacheData) {
                Cursor oCursor = null;
                Integer iCursorIndex = -1;
                try {
                    String[] STR_FIELDS_RECID_LIVEROW_KEYDATA = {STR_FIELDNAME_RECID, STR_FIELDNAME_LIVEROW_KEYDATA};
                    Vector<PTS_DBFilterField> whereFilters = _convertJSONWhereToVectorWhere(filterFields);
                    iCursorIndex = this.selectData(_getSessionTableName(hWnd, bUseLive, sLiveGridID), STR_FIELDS_RECID_LIVEROW_KEYDATA, whereFilters, PTS_DBFilterField.eFilterType.eftAnd);
                    oCursor = getResultSet(iCursorIndex);

                    JSONArray jCacheFilterFields = null;
                    if (oCursor != null) {
                        oCursor.moveToFirst();
                        // Only the first matching row's key data is used. When it is null, the
                        // live request gets null filters instead of the caller's filters.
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

            // The session table is created before any delete or read, so both find it present.
            createSessionTable(hWnd, bUseLive, sLiveGridID);
            if (bUseLive && !bUseCacheData) {
                // Without cache data, the prior rows of this session are cleared before the live request
                deleteAllSessionData(hWnd, true, sLiveGridID);

                try {
                    // The live session id is one more than the window handle, so handle 0 maps to
                    // session 1.
                    int iSessionID = hWnd + 1;
                    oSyncMgr = getTPCLiveSyncMgr();
                    oSyncClient = _getTPCLiveSyncClient(iLiveModHostID);
                    if (oSyncClient != null) {
                        // The subscription id is set on the device manager before the filters and
                        // select, so the request runs under it.
                        oSyncClient.getTPDeviceMgr().setSubscriptionId(sSubscriptionID);

                        // Sync filters are set before selectLiveData, which reads them. In the
                        // cached path these are the key data filters, not the caller's filters.
                        oSyncClient.setSyncFilters(iLiveModProfileID, iSessionID, jnewFilterFields, filterType);

                        oSyncClient.setFilterType(filterType);
                        oSyncClient.setSyncOverrideFields(iLiveModProfileID, iSessionID, overrideFields);
                        oLiveResult = oSyncClient.selectLiveData(hWnd, iLiveModProfileID, sLiveGridID, offset, limit);

                        setLastErrorMessage(oSyncClient.getLastErrorMessage());
                        bLiveDataConnectionSuccess = oLiveResult.getSuccess();
                        // This stays true unless a live result reports that no key fields came
                        // back. The caller sees it as "keydata".
                        bHasKeyData = oLiveResult.getContainsKeyFields();

                        // Override fields are cleared right after use, because the client keeps
                        // them between calls.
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

            // After a successful download the table already holds only the filtered, paged rows.
            // Reading it with offset -1, limit -1 and no filters returns them all. With offset 20
            // and limit 10, the host returns 10 rows and the local select returns all 10, not 10
            // starting at row 20.
            if (bUseLive && !bUseCacheData && bLiveDataConnectionSuccess) {
                // Recall the existing data, the offset and limits are only effective during the downloading
                // of data from live mode ,and then again later by passing the options offset and limit
                // into the function call below here.
                offset = -1;
                limit = -1;
                jnewFilterFields = null;
            }

            // If the live request failed or was skipped, the plain session table is read instead,
            // so the caller still gets local data.
            if (bLiveDataConnectionSuccess) {
                sTableName = _getSessionTableName(hWnd, bUseLive, sLiveGridID);
            } else sTableName = _getSessionTableName(hWnd, false, null);
            jReturn = selectData(sTableName, overrideFields, jnewFilterFields, filterType, orderFields, offset, limit, false, createEmpty, removeExtraFields);
            if (jReturn != null) {
                JSONObject oObj = new JSONObject();
                // After a successful live download this reports -1, not the caller's offset.
                oObj.put("currentoffset", offset);
                oObj.put("istpclive", bLiveDataConnectionSuccess);
                oObj.put("keydata", bHasKeyData);

                if (oLiveResult != null) {
                    // A negative row count means the host gave none, so "rowcount" is left out.
                    if (oLiveResult.getRowCount() >= 0)
                        oObj.put("rowcount", oLiveResult.getRowCount());
                    // A server error is passed to the caller in "error" while the rows read are
                    // still returned.
                    if (oLiveResult.getServerErrorOccurred()) oObj.put("error", oLiveResult.getMessage());
                }

                jReturn.put("table", oObj);
            }
        } catch (Exception e) {Log.d(STR_LOG_TAG, "selectSessionData: Exception: " + e.getMessage());} finally {
            // Filters and override fields are set on shared sync objects, so they are cleared on
            // every exit to keep them out of the next request.
            if (oSyncMgr != null) oSyncMgr.clearAllSyncFilters();
            if (oSyncClient != null) {
                oSyncClient.clearAllDBFilters();
                oSyncClient.clearAllSyncFilters();
            }
            // A live table with no grid id is emptied again after the read, so each call starts
            // clean. Tables with a grid id keep their rows for later cached reads.
            if (bUseLive && !bUseCacheData && "".equals(sLiveGridID))
                deleteAllSessionData(hWnd, true, sLiveGridID);
        }
        return jReturn;
    }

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
        // This starts as an empty result so it is never null, even when no live request runs.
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

                    // With no where filters the key lookup is skipped, and the caller's filters go
                    // unchanged to the live request.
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
                    // Only a valid index from selectData is released. It stays -1 when the lookup
                    // was skipped or threw.
                    if (iCursorIndex >= 0) releaseResultSet(iCursorIndex);
                }
            }

            createSessionTable(hWnd, bUseLive, sLiveGridID);
            if (bUseLive && !bUseCacheData) {// Without cache data, the prior rows of this session are cleared before the live request
                deleteAllSessionData(hWnd, true, sLiveGridID);

                try {
                    // The sync manager is fetched but not kept, so nothing here clears its filters
                    // afterwards.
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

            // The caller owns the returned cursor and must close it. It is null on any exception.
            theCursor = selectData_GetCursor(sTableName, overrideFields, jnewFilterFields, filterType, orderFields, offset, limit, false);

        } catch (Exception e) {Log.d(STR_LOG_TAG, "selectSessionData_getCursor: Exception: " + e.getMessage());}
        return theCursor;
    }
}
