/*
 * Connects a Cordova web layer to the local PTS_TPDB database, the TPUserMgr login manager and the
 * PTS_ImporterExporter file tool. execute matches the action name case-insensitively and hands the
 * JSON arguments to a _plugin* method. Each of those runs its work on the Cordova thread pool,
 * unpacks the argument into positional or keyed JSON objects through a private helper, and answers
 * the callback with a PluginResult. The three collaborators are created lazily and then shared by
 * every request, so settings pushed into them stay until a later request changes them: the TPCLive
 * subscription id, the delimiter, quoting and row cap, and the login options. init clears TPCLive
 * state, loads device and host settings into the database helper and creates the session tables
 * that post, select and delete requests address by session index.
 */
package com.renvovia.tracerplus.plugin.database;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.renvovia.pts.data.PTS_DBFilterField;
import com.renvovia.pts.tracerplus.data.PTS_ImporterExporter;
import com.renvovia.pts.tracerplus.data.PTS_TPDB;
import com.midanor.tpconnect.TPC_SyncMgr;
import com.midanor.tracerplus.security.TPUserMgr;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TPDB_Plugin extends CordovaPlugin {

    static String STR_LOG_TAG = "TPDB_Plugin";

    /**
     * These three are created lazily by the getters below and shared by all requests. Other code
     * reads them through the getters; _initSessionTables is the only place that reads
     * m_pTPDatabase directly.
     */
    public PTS_TPDB m_pTPDatabase = null;
    public TPUserMgr m_pUserMgr = null;
    public PTS_ImporterExporter m_pImporterExporter = null;

    /**
     * Row cap given to the importer when an import request has registered false or absent;
     * registered requests pass -1 instead.
     */
    protected static int INT_TRIAL_MAXROWS = 5;

    /**
     * Drop-down import names take one-based session and field numbers. For example, session index
     * 0 with field index 2 formats to S01F03.txt. The _auto variant is used when autoimport is
     * true.
     */
    protected static String STR_FORMATTER_DDIMPORT_FILENAME = "S%02dF%02d.txt";
    protected static String STR_FORMATTER_AUTODDIMPORT_FILENAME = "S%02dF%02d_auto.txt";

    /**
     * This session import name is used as a case-insensitive regular expression over the import
     * folder. With session index 4, the pattern S05_data.* matches any file whose name starts with
     * S05_data, such as S05_data.txt or s05_data.csv. The auto variant S05_data_auto.txt is
     * matched the same way.
     */
    protected static String STR_FORMATTER_SESSIONIMPORT_FILENAME = "S%02d_data.*";
    protected static String STR_FORMATTER_AUTOSESSIONIMPORT_FILENAME = "S%02d_data_auto.txt";

    /**
     * Export file name without extension; session index 2 gives S03_data. _exportData appends one
     * of the three extensions below, or a caller-supplied extension that starts with a dot.
     */
    protected static String STR_FORMATTER_SESSIONEXPORT_FILENAME_NOEXT = "S%02d_data";
    protected static String STR_FORMATTER_SESSIONEXPORT_EXT_TXT = ".txt";
    protected static String STR_FORMATTER_SESSIONEXPORT_EXT_XML = ".xml";
    protected static String STR_FORMATTER_SESSIONEXPORT_EXT_HTML = ".html";

    /**
     * Keys read from the JSON arguments of the requests. A key read through has() falls back to a
     * default. A key read directly with getString, getInt, getBoolean or getJSONObject makes the
     * org.json call throw when it is missing, which sends the request into its handler's exception
     * path.
     */
    static String STR_JSON_ACCOUNTID = "accountid";
    static String STR_JSON_AUTOIMPORT = "autoimport";
    static String STR_JSON_APPENDTOEXISTING = "appendtoexisting";
    static String STR_JSON_APPENDIFNOTFOUND = "appendifnotfound";
    static String STR_JSON_ARCHIVE = "archive";
    static String STR_JSON_BYKEY = "bykey";
    static String STR_JSON_CREATE = "create";
    static String STR_JSON_CUSTOMFILE = "customfile";
    static String STR_JSON_CUSTOMPATH = "custompath";
    static String STR_JSON_CURROFFSET = "currentoffset";
    static String STR_JSON_TOTALROWCOUNT = "totalcount";
    static String STR_JSON_DELIMITER = "delimiter";
    static String STR_JSON_DELETEAFTEREXPORT = "deleteafterexport";
    static String STR_JSON_EXPORTDATA = "exportdata";
    static String STR_JSON_EXTERNALAUTH = "externalauth";
    static String STR_JSON_EXTERNALAUTHID = "externalauthid";
    static String STR_JSON_FIELDINDEX = "fieldindex";
    static String STR_JSON_FIELDNAMESINHEADER = "fieldnamesinheader";
    static String STR_JSON_RETURNROWINDEX = "returnrowindex";
    static String STR_JSON_FIELDS = "fields";
    static String STR_JSON_FILEFORMAT = "fileformat";

    static String STR_JSON_FILENAME = "filename";
    static String STR_JSON_FILTERS = "filters";
    static String STR_JSON_IMPORTDATA = "importdata";
    static String STR_JSON_LIMIT = "limit";
    static String STR_JSON_LIMITS = "limits";
    static String STR_JSON_NAME = "name";
    static String STR_JSON_OFFSET = "offset";
    static String STR_JSON_TYPE = "type";
    static String STR_JSON_PASSWORD = "password";
    static String STR_JSON_USERNAME = "username";
    static String STR_JSON_PROFILEID = "profileid";
    static String STR_JSON_PROJLOGINENABLED = "projectloginsenabled";
    static String STR_JSON_LOGINTOTPACCOUNT = "logintotpcomaccount";
    static String STR_JSON_LOGINREQD = "tpcomloginrequired";
    static String STR_JSON_LOGINWITHDEVID = "loginwithdeviceid";
    static String STR_JSON_LOGINAUTHTYPE = "loginauthtype";
    static String STR_JSON_REGISTERED = "registered";
    static String STR_JSON_RESPECTFILTERFORDELETE = "respectfilterfordelete";
    /**
     * Read from the limits object of a positional select and passed to selectData or
     * selectSessionData; it is -1 when absent.
     */
    static String STR_JSON_REQUESTEDRECID = "req_recid";
    static String STR_JSON_TPCOMURL_LOGIN = "tpcomurl_login";
    static String STR_JSON_TPCOMURL_LOGOUT = "tpcomurl_logout";
    static String STR_JSON_USERAGENT = "useragent";
    static String STR_JSON_USER = "user";
    static String STR_JSON_TEAMID = "teamid";
    static String STR_JSON_DEVICEID = "deviceid";
    static String STR_JSON_ROWS = "rows";
    static String STR_JSON_SESSION = "session";
    static String STR_JSON_SESSIONDATA = "sessiondata";
    static String STR_JSON_BLOBDATA = "blobdata";
    static String STR_JSON_APPSTATEDATA = "appstatedata";


    static String STR_JSON_SESSIONINDEX = "sessionindex";
    static String STR_JSON_SESSIONS = "sessions";
    static String STR_JSON_SORT = "sort";

    /**
     * Read from the table object of an update. When this key and TPCLive enabled are both true,
     * the count-then-post check is skipped and the append decision is passed to updateSessionData
     * instead.
     */
    static String STR_JSON_RECUPDATEENABLED = "recordupdateenabled";

    static String STR_JSON_HOSTID = "hostid";
    static String STR_JSON_LIVEGRIDID = "livegrid_id";
    static String STR_JSON_SUBID = "subscriptionid";
    static String STR_JSON_TPCLIVE = "tpclive";
    static String STR_JSON_TPCCONFIG = "tpcconfig";
    /**
     * Read from the tpcconfig object of the init options. When absent, the sync manager is told to
     * resend records on reconnect.
     */
    static String STR_JSON_AUTOSENDRECS = "autosendrecsonreconnect";
    static String STR_JSON_ENABLED = "enabled";
    static String STR_JSON_WHERE = "where";
    static String STR_JSON_TABLE = "table";

    /**
     * Keys of a create_app_table request. _createAppTable checks them in this order and builds
     * only the first table kind whose flag is true.
     */
    static String STR_JSON_ISSESSIONTABLE = "IsSessionTable";
    static String STR_JSON_ISFIELDDDTABLE = "IsFieldDropDownTable";
    static String STR_JSON_ISSESSIONBLOBTABLE = "IsSessionBlobTable";
    static String STR_JSON_ISAPPSTATETABLE = "IsAppStateTable";

    /**
     * Action names that execute compares case-insensitively, so SELECT and select reach the same
     * handler.
     */
    static String STR_PLUGINACTION_INIT = "init";
    static String STR_PLUGINACTION_VALIDATEUSER = "validateuser";
    static String STR_PLUGINACTION_PROMPTMSAL = "msal_login";
    static String STR_PLUGINACTION_MSAL_LOGOUT = "msal_logout";
    static String STR_PLUGINACTION_EXPORT = "export";
    static String STR_PLUGINACTION_IMPORT = "import";
    static String STR_PLUGINACTION_RECID = "nextrecid";
    static String STR_PLUGINACTION_POST = "post";
    static String STR_PLUGINACTION_POST_MASS = "post_massinsert";
    static String STR_PLUGINACTION_SELECT = "select";
    static String STR_PLUGINACTION_SELECT_V2 = "select_v2";
    static String STR_PLUGINACTION_EXECUTESQL = "executeSql";
    static String STR_PLUGINACTION_RECCOUNT = "recordcount";
    static String STR_PLUGINACTION_CREATEAPPTABLE = "create_app_table";
    static String STR_PLUGINACTION_GETTABLENAME = "getTableName";
    static String STR_PLUGINACTION_REFRESHDEVICEMGR = "refreshdevicemgr";
    static String STR_PLUGINACTION_UPDATE = "update";
    static String STR_PLUGINACTION_DELETE_V2 = "delete_v2";
    static String STR_PLUGINACTION_DELETE = "delete";
    static String STR_PLUGINACTION_LIVESTATUS = "getconnectionstatus";
    static String STR_PLUGINACTION_CLOSELIVECONNECTION = "closeliveconnection";

    /**
     * Guards only the lazy creation in getTPDatabase. The other getters and all database calls run
     * outside it.
     */
    ReentrantLock m_lock = new ReentrantLock();

    /**
     * Creates the shared PTS_TPDB under m_lock on the first call, so two pool threads cannot each
     * build one. Every later request then gets the same instance; the finally block releases the
     * lock on every exit, including a constructor exception.
     */
    public PTS_TPDB getTPDatabase() {
        try {
            m_lock.lock();
            if (m_pTPDatabase == null) {
                m_pTPDatabase = new PTS_TPDB(this.cordova);
            }
            return m_pTPDatabase;
        }
        finally {
            m_lock.unlock();
        }
    }

    /**
     * Lazily creates the user manager without taking m_lock. The one instance keeps whatever
     * options _initDB and _validateUser pushed into it.
     */
    public TPUserMgr getTPUserMgr() {
        if (m_pUserMgr == null) {
            m_pUserMgr = new TPUserMgr(this.cordova);
        }
        return m_pUserMgr;
    }

    /**
     * Lazily creates the importer/exporter. Because this one instance is reused, settings applied
     * by one import or export remain on it until the next request sets them again: delimiter,
     * quoting, file format, archive and append flags, and row cap.
     */
    public PTS_ImporterExporter getDBImporterExporter() {
        if (m_pImporterExporter == null) {
            m_pImporterExporter = new PTS_ImporterExporter(this.cordova);
        }
        return m_pImporterExporter;
    }

    /**
     * Dispatches on action and returns true once a handler has been started; the handler sends its
     * PluginResult later from a pool thread. An unknown action is logged and returns false, which
     * Cordova reports to the caller as an invalid action. An exception while starting a handler is
     * sent as an ERROR result carrying its message, and true is still returned.
     */
    @Override
	public boolean execute(String action, JSONArray data, CallbackContext callbackContext) {

        boolean bReturn = true;

        try {

            if (action.equalsIgnoreCase(STR_PLUGINACTION_INIT)) {
                _pluginInit(data, callbackContext);
            }
            else if (action.equalsIgnoreCase(STR_PLUGINACTION_REFRESHDEVICEMGR)) {
                // refreshdevicemgr takes no arguments and never answers the callback; a failure
                // inside it is only logged.
                _pluginRefreshDeviceMgr();
            }
            else if (action.equalsIgnoreCase(STR_PLUGINACTION_POST)) {
                _pluginPost(data, callbackContext);
            }
            else if (action.equalsIgnoreCase(STR_PLUGINACTION_POST_MASS)) {
                _pluginPost_MassInsert(data, callbackContext);
            }
            else if (action.equalsIgnoreCase(STR_PLUGINACTION_UPDATE)) {
                _pluginUpdate(data, callbackContext);
            }
            else if (action.equalsIgnoreCase(STR_PLUGINACTION_SELECT)) {
                _pluginSelect(data, callbackContext);
            }
            else if (action.equalsIgnoreCase(STR_PLUGINACTION_SELECT_V2)) {
                _pluginSelect_V2(data, callbackContext);
            }
            else if (action.equalsIgnoreCase(STR_PLUGINACTION_DELETE_V2)) {
                _pluginDelete_V2(data, callbackContext);
            }
            else if (action.equalsIgnoreCase(STR_PLUGINACTION_DELETE)) {
                _pluginDelete(data, callbackContext);
            }
            else if (action.equalsIgnoreCase(STR_PLUGINACTION_RECCOUNT)) {
                _pluginRecCount(data, callbackContext);
            }
            else if (action.equalsIgnoreCase(STR_PLUGINACTION_GETTABLENAME)) {
                _pluginGetTableName(data, callbackContext);
            }
            else if (action.equalsIgnoreCase(STR_PLUGINACTION_RECID)) {
                _pluginRecId(data, callbackContext);
            }
            else if (action.equalsIgnoreCase(STR_PLUGINACTION_LIVESTATUS)) {
                _pluginLiveStatus(callbackContext);
            }
            else if (action.equalsIgnoreCase(STR_PLUGINACTION_CLOSELIVECONNECTION)) {
                _pluginCloseLiveConnection(callbackContext);
            }
            else if (action.equalsIgnoreCase(STR_PLUGINACTION_VALIDATEUSER)) {
                _pluginValidateUser(data, callbackContext);
            }
            else if (action.equalsIgnoreCase(STR_PLUGINACTION_PROMPTMSAL)) {
                _pluginDoMsalLogin(data, callbackContext);
            }
            else if (action.equalsIgnoreCase(STR_PLUGINACTION_MSAL_LOGOUT)) {
                _pluginDoMsalLogout(data, callbackContext);
            }
            else if (action.equalsIgnoreCase(STR_PLUGINACTION_IMPORT)) {
                _pluginImport(data, callbackContext);
            }
            else if (action.equalsIgnoreCase(STR_PLUGINACTION_EXPORT)) {
                _pluginExport(data, callbackContext);
            }
            else if (action.equalsIgnoreCase(STR_PLUGINACTION_EXECUTESQL)) {
                _pluginExecuteSql(data, callbackContext);
            }
            else if (action.equalsIgnoreCase(STR_PLUGINACTION_CREATEAPPTABLE)) {
            	_pluginCreateAppTable(data, callbackContext);
            }
            else {
                Log.d(STR_LOG_TAG, "Invalid Command received.");
                bReturn = false;
            }
        }
        catch (Exception e) {

            Log.d(STR_LOG_TAG, "TPDB_Plugin.execute: Exception: " + e.getMessage());
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, e.getMessage()));
        }
        return bReturn;
	}

    /**
     * Runs _initDB with the first element of data, itself a positional options array, and answers
     * OK with 0. _initDB rethrows its failures, so they arrive here and go back as ERROR with the
     * message.
     */
    private void _pluginInit(final JSONArray jsonData, final CallbackContext pContext) {

        cordova.getThreadPool().execute(new Runnable() {
           public void run() {
               try {
                   JSONArray optionsJObj = jsonData.getJSONArray(0);
                   _initDB(optionsJObj);
                   pContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, 0));
               }
               catch (Exception e) {
                   Log.d(STR_LOG_TAG, "TPDB_Plugin._pluginInit: Exception: " + e.getMessage());
                   pContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, e.getMessage()));
               }
           }});
    }

    private void _pluginRefreshDeviceMgr() {

        cordova.getThreadPool().execute(new Runnable() {
            public void run() {
                try {
                    // Reloads the device manager held by the database helper from its stored
                    // settings.
                    getTPDatabase().getTPDeviceMgr().refreshSettingsFromDB();
                }
                catch (Exception e) {
                    Log.d(STR_LOG_TAG, "TPDB_Plugin._pluginRefreshDeviceMgr: Exception: " + e.getMessage());
                }
            }});
    }

    /**
     * Answers with the record id from _postJSONArray. That method catches its own errors and
     * returns -1, so a failed post reaches the caller as OK with -1 rather than as ERROR.
     */
    private void _pluginPost(final JSONArray jsonData, final CallbackContext pContext) {

        cordova.getThreadPool().execute(new Runnable() {
            public void run() {
                try {
                    JSONArray arr = (JSONArray)jsonData.get(0);
                    long lNewRecId = _postJSONArray(arr);
                    pContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, lNewRecId));
                }
                catch (Exception e) {
                    Log.d(STR_LOG_TAG, "TPDB_Plugin._pluginPost: Exception: " + e.getMessage());
                    pContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, e.getMessage()));
                }
            }});
    }

    /**
     * Same pattern as post, but the argument is one keyed object holding table, fields and rows. A
     * value of -1 in the OK result signals failure.
     */
    private void _pluginPost_MassInsert(final JSONArray jsonData, final CallbackContext pContext) {

        cordova.getThreadPool().execute(new Runnable() {
            public void run() {
                try {
                    JSONObject arr = (JSONObject) jsonData.get(0);
                    long lNewRecId = _postJSONArray_MassInsert(arr);
                    pContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, lNewRecId));
                }
                catch (Exception e) {
                    Log.d(STR_LOG_TAG, "TPDB_Plugin._pluginPost: Exception: " + e.getMessage());
                    pContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, e.getMessage()));
                }
            }});
    }

    /**
     * Sends OK with no payload once _updateJSONArray returns. That method rethrows everything it
     * catches, so a failed update comes back as ERROR.
     */
    private void _pluginUpdate(final JSONArray jsonData, final CallbackContext pContext) {

        cordova.getThreadPool().execute(new Runnable() {
            public void run() {
                try {
                    JSONArray arr = (JSONArray)jsonData.get(0);
                    _updateJSONArray(arr);
                    pContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                }
                catch (Exception e) {
                    Log.d(STR_LOG_TAG, "TPDB_Plugin._pluginUpdate: Exception: " + e.getMessage());
                    pContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, e.getMessage()));
                }
            }});
    }

    /**
     * A null or empty result object is sent as ERROR with no message. _selectJSONArray returns
     * null after any exception it logs, and also when the request names neither a table nor a
     * session.
     */
    private void _pluginSelect(final JSONArray jsonData, final CallbackContext pContext) {

        cordova.getThreadPool().execute(new Runnable() {
            public void run() {
                try {
                    JSONArray arr = (JSONArray) jsonData.get(0);
                    JSONObject result = _selectJSONArray(arr);
                    if (result != null && result.length() > 0) {
                        pContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, result));
                    }
                    else {
                        pContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
                    }
                }
                catch (Exception e) {
                    Log.d(STR_LOG_TAG, "TPDB_Plugin._pluginSelect: Exception: " + e.getMessage());
                    pContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, e.getMessage()));
                }
            }});
    }

    /**
     * The version 2 select takes a single keyed object instead of a positional array; null or
     * empty results also map to ERROR.
     */
    private void _pluginSelect_V2(final JSONArray jsonData, final CallbackContext pContext) {

        cordova.getThreadPool().execute(new Runnable() {
            public void run() {
                try {
                    JSONObject arr = (JSONObject) jsonData.get(0);
                    JSONObject result = _selectJSONArray_v2(arr);
                    if (result != null && result.length() > 0) {
                        pContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, result));
                    }
                    else {
                        pContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
                    }
                }
                catch (Exception e) {
                    Log.d(STR_LOG_TAG, "TPDB_Plugin._pluginSelect: Exception: " + e.getMessage());
                    pContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, e.getMessage()));
                }
            }});
    }

    /**
     * Sends OK with true. _deleteJSONArray_v2 throws when the database helper reports the delete
     * failed, and that ends here as ERROR with the message.
     */
    private void _pluginDelete_V2(final JSONArray jsonData, final CallbackContext pContext) {

        cordova.getThreadPool().execute(new Runnable() {
            public void run() {
                try {
                    JSONObject arr = (JSONObject) jsonData.get(0);
                    _deleteJSONArray_v2(arr);
                    pContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, true));
                }
                catch (Exception e) {
                    Log.d(STR_LOG_TAG, "TPDB_Plugin._pluginDelete: Exception: " + e.getMessage());
                    pContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, e.getMessage()));
                }
            }});
    }

    /**
     * Positional-array delete. _deleteJSONArray rethrows its failures, so OK true means no
     * exception escaped, not that any rows were removed.
     */
    private void _pluginDelete(final JSONArray jsonData, final CallbackContext pContext) {

        cordova.getThreadPool().execute(new Runnable() {
            public void run() {
                try {
                    JSONArray arr = (JSONArray) jsonData.get(0);
                    _deleteJSONArray(arr);
                    pContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, true));
                }
                catch (Exception e) {
                    Log.d(STR_LOG_TAG, "TPDB_Plugin._pluginDelete: Exception: " + e.getMessage());
                    pContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, e.getMessage()));
                }
            }});
    }

    /**
     * Passes the whole data array, not its first element, to _getRecordCount. The count is sent as
     * OK: 0 means no table object was given and -1 means a failure was logged.
     */
    private void _pluginRecCount(final JSONArray jsonData, final CallbackContext pContext) {

        cordova.getThreadPool().execute(new Runnable() {
            public void run() {
                try {
                    int iRecCount = _getRecordCount(jsonData);
                    pContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, iRecCount));
                }
                catch (Exception e) {
                    Log.d(STR_LOG_TAG, "TPDB_Plugin._pluginRecCount: Exception: " + e.getMessage());
                    pContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, e.getMessage()));
                }
            }});
    }

    /**
     * Sends the session table name, or an empty string when no session index was given.
     */
    private void _pluginGetTableName(final JSONArray jsonData, final CallbackContext pContext) {

        cordova.getThreadPool().execute(new Runnable() {
            public void run() {
                try {
                    JSONArray arr = (JSONArray)jsonData.get(0);
                    String strTableName = _getTableName(arr);
                    pContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, strTableName));
                }
                catch (Exception e) {
                    Log.d(STR_LOG_TAG, "TPDB_Plugin._pluginGetTableName: Exception: " + e.getMessage());
                    pContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, e.getMessage()));
                }
            }});
    }

    /**
     * _getLastRecId returns a long that is narrowed to int for the result. A value of 0 or -1 in
     * an OK result means no table or session index was given, or a failure occurred.
     */
    private void _pluginRecId(final JSONArray jsonData, final CallbackContext pContext) {

        cordova.getThreadPool().execute(new Runnable() {
            public void run() {
                try {
                    JSONArray arr = (JSONArray)jsonData.get(0);
                    int nextRecId = (int)_getLastRecId(arr);
                    pContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, nextRecId));
                }
                catch (Exception e) {
                    Log.d(STR_LOG_TAG, "TPDB_Plugin._pluginRecId: Exception: " + e.getMessage());
                    pContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, e.getMessage()));
                }
            }});
    }

    /**
     * A null or empty status from the database helper is reported as ERROR without a message.
     */
    private void _pluginLiveStatus(final CallbackContext pContext) {

        cordova.getThreadPool().execute(new Runnable() {
            public void run() {
                try {
                    JSONObject result = _getCurrentTPCLiveStatus();
                    if (result != null && result.length() > 0) {
                        pContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, result));
                    }
                    else {
                        pContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
                    }
                }
                catch (Exception e) {
                    Log.d(STR_LOG_TAG, "TPDB_Plugin._pluginLiveStatus: Exception: " + e.getMessage());
                    pContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, e.getMessage()));
                }
            }});
    }

    /**
     * Drops the TPCLive temporary tables first and then closes the connections, the same order
     * _initDB uses before it re-initialises; OK is sent afterwards.
     */
    private void _pluginCloseLiveConnection(final CallbackContext pContext) {

        cordova.getThreadPool().execute(new Runnable() {
            public void run() {
                try {
                    PTS_TPDB database = getTPDatabase();
                    if (database != null) {
                        database.dropAllTPCLiveTempTables();
                        database.closeTPCLiveConnections();
                    }
                    else {
                        Log.d(STR_LOG_TAG, "DJP: DB NULL");
                    }

                    pContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                }
                catch (Exception e) {
                    // An exception here is only logged, so the callback receives no result in that
                    // case.
                    Log.d(STR_LOG_TAG, "TPDB_Plugin._pluginCloseLiveConnection: Exception: " + e.getMessage());
                }
            }});
    }

    /**
     * A null from _validateUser is sent as OK with an empty string. That null covers any exception
     * during parsing or validation and any null returned by TPUserMgr.validateUser. The caller
     * therefore tells success from failure by the payload, not by the status.
     */
    private void _pluginValidateUser(final JSONArray jsonData, final CallbackContext pContext) {

        cordova.getThreadPool().execute(new Runnable() {
            public void run() {
                try {
                    JSONArray arr = (JSONArray)jsonData.get(0);
                    JSONObject result = _validateUser(arr);
                    if (result != null) {
                        pContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, result));
                    }
                    else {
                        pContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, ""));
                    }
                }
                catch (Exception e) {
                    Log.d(STR_LOG_TAG, "TPDB_Plugin._pluginValidateUser: Exception: " + e.getMessage());
                    pContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, e.getMessage()));
                }
            }});
    }

    /**
     * The MSAL manager receives the callback and answers it itself; only an exception thrown while
     * starting the login is answered here.
     */
    private void _pluginDoMsalLogin(final JSONArray data, final CallbackContext pContext) {

        cordova.getThreadPool().execute(new Runnable() {
            public void run() {
                try {
                    getTPUserMgr().getMslMgr().login(pContext);
                }
                catch (Exception e) {
                    Log.d(STR_LOG_TAG, "TPDB_Plugin._pluginPromptMsalLogin: Exception: " + e.getMessage());
                    pContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, e.getMessage()));
                }
            }});
    }

    /**
     * As with login, the MSAL manager answers the callback itself; this catch covers only a
     * failure to start the logout.
     */
    private void _pluginDoMsalLogout(final JSONArray data, final CallbackContext pContext) {

        cordova.getThreadPool().execute(new Runnable() {
            public void run() {
                try {
                    getTPUserMgr().getMslMgr().logout(pContext);
                }
                catch (Exception e) {
                    Log.d(STR_LOG_TAG, "TPDB_Plugin._pluginDoMsalLogout: Exception: " + e.getMessage());
                    pContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, e.getMessage()));
                }
            }});
    }

    /**
     * A null import result, meaning nothing was imported or an error was logged, is sent as OK
     * with an empty string. Success carries an object with the file name.
     */
    private void _pluginImport(final JSONArray jsonData, final CallbackContext pContext) {

        cordova.getThreadPool().execute(new Runnable() {
            public void run() {
                try {
                    JSONArray arr = (JSONArray)jsonData.get(0);
                    JSONObject result = _importData(arr);
                    if (result != null) {
                        pContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, result));
                    }
                    else {
                        pContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, ""));
                    }
                }
                catch (Exception e) {
                    Log.d(STR_LOG_TAG, "TPDB_Plugin._pluginImport: Exception: " + e.getMessage());
                    pContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, e.getMessage()));
                }
            }});
    }

    /**
     * Export uses the same convention: OK with an object naming the file on success, and OK with
     * an empty string otherwise.
     */
    private void _pluginExport(final JSONArray jsonData, final CallbackContext pContext) {

        cordova.getThreadPool().execute(new Runnable() {
            public void run() {
                try {
                    JSONArray arr = (JSONArray)jsonData.get(0);
                    JSONObject result = _exportData(arr);
                    if (result != null) {
                        pContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, result));
                    }
                    else {
                        pContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, ""));
                    }
                }
                catch (Exception e) {
                    Log.d(STR_LOG_TAG, "TPDB_Plugin._pluginExport: Exception: " + e.getMessage());
                    pContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, e.getMessage()));
                }
            }});
    }

    /**
     * OK when _createAppTable reports that the table already exists or was built, ERROR with no
     * message otherwise.
     */
    private void _pluginCreateAppTable(final JSONArray jsonData, final CallbackContext pContext) {

        cordova.getThreadPool().execute(new Runnable() {
            public void run() {
                try {
                    JSONObject obj = (JSONObject)jsonData.get(0);
                    Boolean bTableCreated = _createAppTable(obj);
                    if (bTableCreated) {
                        pContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                    }
                    else {
                        pContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
                    }
                }
                catch (Exception e) {
                    Log.d(STR_LOG_TAG, "TPDB_Plugin._pluginSelect: Exception: " + e.getMessage());
                    pContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, e.getMessage()));
                }
            }});
    }

	/**
	 * Expects the options array laid out by position: 0 device settings, 1 host list, 3 session
	 * list, 4 TPCLive options; position 2 is not read. Existing TPCLive temp tables and
	 * connections are cleared first. The device manager, sync manager and session tables are then
	 * rebuilt, and the user manager is initialised and given the version, OS and device id now
	 * held by the device manager. Any failure is logged and rethrown as a RuntimeException so
	 * _pluginInit answers ERROR.
	 */
	private void _initDB(JSONArray optionsJObj) {

        try {
            PTS_TPDB database = getTPDatabase();
            if (database != null) {
                database.dropAllTPCLiveTempTables();
                database.closeTPCLiveConnections();
            }

            // getJSONObject throws when a position is missing or is not an object, which aborts
            // the whole init before any settings are loaded.
            JSONObject deviceJObj = optionsJObj.getJSONObject(0);
            JSONObject hostListJObj = optionsJObj.getJSONObject(1);
            JSONObject sessionListJObj = optionsJObj.getJSONObject(3);

            JSONObject optionsTPCLiveJObj = optionsJObj.getJSONObject(4);
            if (database != null)
                database.getTPDeviceMgr().initFromJSON(deviceJObj);

            TPC_SyncMgr syncMgr = database.getTPCLiveSyncMgr();
            if (syncMgr != null) {

                // Hosts are loaded before the session list is handed to the sync manager, and both
                // happen only when the database helper supplies a sync manager.
                syncMgr.initHostsFromJSON(hostListJObj);
                syncMgr.setSyncSessionMgr(sessionListJObj);

                if (optionsTPCLiveJObj != null) {
                    JSONObject jConfig = optionsTPCLiveJObj.getJSONObject(STR_JSON_TPCCONFIG);
                    // autosendrecsonreconnect defaults to true when tpcconfig lacks it. The
                    // tpcconfig object itself must exist, or getJSONObject throws and init fails.
                    syncMgr.setAutoSendRecsOnReconnect( (jConfig.has(STR_JSON_AUTOSENDRECS) ? jConfig.getBoolean(STR_JSON_AUTOSENDRECS) : true) );
                }
            }

            // Must come after the getTPDatabase call above, because _initSessionTables reads
            // m_pTPDatabase directly instead of through the getter.
            _initSessionTables(sessionListJObj);

            // The device details are copied into the user manager after initialize, taken from the
            // device manager that initFromJSON filled above.
            this.getTPUserMgr().initialize();
            if (database != null) {
                this.getTPUserMgr().setTpVersion(database.getTPDeviceMgr().getTPVersion() );
                this.getTPUserMgr().setOsType(database.getTPDeviceMgr().getDeviceOSType());
                this.getTPUserMgr().setOsVersion(database.getTPDeviceMgr().getDeviceOSVersion());
                this.getTPUserMgr().setDeviceId(database.getTPDeviceMgr().getDeviceID());
            }
        }
        catch (Exception e) {
            Log.d(STR_LOG_TAG, "Exception during DB Init: " + e.getMessage());
            throw new RuntimeException(e.getMessage(), e);
        }
	}

    /**
     * Creates one session table per entry of the sessions array, taking the index from the first
     * row of each entry's session array. For example,
     * {sessions:[{session:[{sessionindex:0}]},{session:[{sessionindex:2}]}]} creates the tables
     * for indexes 0 and 2. The try wraps the whole loop, so a malformed entry stops table creation
     * for that entry and every later one, and the JSONException is only logged. A session list
     * without a sessions key creates nothing.
     */
    private void _initSessionTables(JSONObject sessionListJObj) {

        try {
            if (sessionListJObj.has(STR_JSON_SESSIONS)) {
                JSONArray sessionsJArray = sessionListJObj.getJSONArray(STR_JSON_SESSIONS);
                int iNumSessions = sessionsJArray.length();
                for (int i = 0; i < iNumSessions; i++) {

                    JSONObject objSession = sessionsJArray.getJSONObject(i);
                    JSONArray  arrSessionData = objSession.getJSONArray(STR_JSON_SESSION);
                    JSONObject objRow = arrSessionData.getJSONObject(0);
                    int        iSessionIndex = objRow.getInt(STR_JSON_SESSIONINDEX);

                    // Called with TPCLive off and no grid id, so these are the plain session
                    // tables.
                    m_pTPDatabase.createSessionTable(iSessionIndex, false, null);
                }
            }
        }
        catch (JSONException jsonEx) {
            Log.d(STR_LOG_TAG, "_initSessionTables: " + jsonEx.getMessage());
        }
    }

	/**
	 * Reads a positional array: 0 table object, 1 fields object, 2 a third object that must be
	 * present but is not used further here, and 3 optional options holding tpclive. The table
	 * object picks the target: sessionindex with sessiondata posts session rows; sessionindex with
	 * blobdata calls createSessionBlobTable and posts to it; appstatedata calls
	 * createAppStateTable and posts there; and name posts to that table. Returns the record id
	 * from the database helper, or -1 when no branch matches or anything throws.
	 */
	private long _postJSONArray(JSONArray targetArray) {

        long lNewRecId = -1;

        try {
            JSONObject tableJObj = targetArray.getJSONObject(0);
            JSONObject fieldsJObj = targetArray.getJSONObject(1);
            JSONObject sqlJObj = targetArray.getJSONObject(2);

            JSONObject optionsJObj = null;
            try {
                // A missing or non-object fourth element leaves the options null. When present, it
                // must hold a tpclive object, or the outer catch turns the post into -1.
                if (targetArray.length() >= 4)
                    optionsJObj = targetArray.getJSONObject(3);
            }
            catch (Exception e) {
                optionsJObj = null;
            }

            JSONObject tableJ = tableJObj.getJSONObject(STR_JSON_TABLE);
            JSONArray fieldsJ = fieldsJObj.getJSONArray(STR_JSON_FIELDS);

            JSONObject optionsTPCLive = (optionsJObj != null) ? optionsJObj.getJSONObject(STR_JSON_TPCLIVE) : null;
            int iSourceHostId = -1;
            int iTargetProfileId = -1;
            String strLiveGridGuid = "";
            String strTPCLiveSubscriptionID = "";
            boolean bTPCLiveEnabled = false;
            boolean bAppendIfNotFound = false;

            // Host id, profile id, grid id and subscription id are read only when enabled is
            // present. They arrive as strings, so hostid "3" parses to 3, and a non-numeric value
            // throws into the -1 path.
            if (optionsTPCLive != null) {
                if (optionsTPCLive.has(STR_JSON_ENABLED)) {

                    bTPCLiveEnabled = Boolean.parseBoolean(optionsTPCLive.getString(STR_JSON_ENABLED));
                    iSourceHostId = (optionsTPCLive.has(STR_JSON_HOSTID) ? Integer.parseInt(optionsTPCLive.getString(STR_JSON_HOSTID)) : -1);
                    iTargetProfileId = (optionsTPCLive.has(STR_JSON_PROFILEID) ? Integer.parseInt(optionsTPCLive.getString(STR_JSON_PROFILEID)) : -1);
                    strLiveGridGuid = (optionsTPCLive.has(STR_JSON_LIVEGRIDID) ? optionsTPCLive.getString(STR_JSON_LIVEGRIDID) : "");
                    strTPCLiveSubscriptionID = (optionsTPCLive.has(STR_JSON_SUBID) ? optionsTPCLive.getString(STR_JSON_SUBID) : "");
                }
            }

            PTS_TPDB database = getTPDatabase();
            // The subscription id is state on the shared database helper. It is set on every post,
            // to an empty string when the request has no TPCLive options.
            database.setSubscriptionId(strTPCLiveSubscriptionID);

            // sessionindex takes precedence over the other keys. A table object with sessionindex
            // but neither sessiondata nor blobdata posts nothing and returns -1, even if it also
            // has a name.
            if (tableJ.has(STR_JSON_SESSIONINDEX)) {

                if (tableJ.has(STR_JSON_APPENDIFNOTFOUND)) {
                    bAppendIfNotFound = tableJ.getBoolean(STR_JSON_APPENDIFNOTFOUND);
                }
                if (tableJ.has(STR_JSON_SESSIONDATA)) {
                    Integer iSessionIndex = Integer.parseInt(tableJ.getString(STR_JSON_SESSIONINDEX));
                    // appendifnotfound is read only in this session branch and is passed to
                    // postSessionData together with the TPCLive values.
                    lNewRecId = database.postSessionData(iSessionIndex, fieldsJ, bTPCLiveEnabled, iSourceHostId, iTargetProfileId, strLiveGridGuid, false, bAppendIfNotFound);
                }
                else if (tableJ.has(STR_JSON_BLOBDATA)) {
                    Integer iSessionIndex = Integer.parseInt(tableJ.getString(STR_JSON_SESSIONINDEX));
                    database.createSessionBlobTable(iSessionIndex, false);
                    lNewRecId = database.postBlobData(iSessionIndex, fieldsJ, false);
                }
            }
            else if (tableJ.has(STR_JSON_APPSTATEDATA)) {
                database.createAppStateTable();
                lNewRecId = database.postAppStateData(fieldsJ);
            }
            else if (tableJ.has(STR_JSON_NAME)) {
                String strTableName = tableJ.getString(STR_JSON_NAME);
                lNewRecId = database.postData(strTableName, fieldsJ);
            }
        }
        catch (Exception e) {
            Log.d(STR_LOG_TAG, "Post Exception: " + e.getMessage());
            lNewRecId = -1;
        }

        return lNewRecId;
	}

    /**
     * Inserts many rows in one call: fields lists the columns and rows the values, and both arrays
     * are required, while table.name and table.create are optional. The subscription id is cleared
     * because this path carries no TPCLive options. An empty name is passed on unchanged. The
     * caller receives the database helper's return value, or -1 on any exception.
     */
    private long _postJSONArray_MassInsert(JSONObject targetObject) {

        long lNewRecId = -1;

        try {
            JSONObject tableJ = targetObject.getJSONObject(STR_JSON_TABLE);
            JSONArray fieldsJ = targetObject.getJSONArray(STR_JSON_FIELDS);
            JSONArray rowsJ = targetObject.getJSONArray(STR_JSON_ROWS);

            PTS_TPDB database = getTPDatabase();
            database.setSubscriptionId("");

            String strTableName = (tableJ.has(STR_JSON_NAME) ? tableJ.getString(STR_JSON_NAME) : "");
            // create defaults to false, so postData is asked to create a missing table only when
            // the request says so.
            Boolean bCreateTableIfDoesntExist = tableJ.has(STR_JSON_CREATE) ? tableJ.getBoolean(STR_JSON_CREATE) : false;
            lNewRecId = database.postData(strTableName, fieldsJ, rowsJ, bCreateTableIfDoesntExist);
         }
        catch (Exception e) {
            Log.d(STR_LOG_TAG, "_postJSONArray_MassInsert Exception: " + e.getMessage());
            lNewRecId = -1;
        }

        return lNewRecId;
    }

    // JSON Format:
    // 0: table       { 'table':      { "sessionindex": "1" } }
    // 1: fields      { 'fields':     [ { "F0": "'value'" } ] }
    // 2: where       { 'where':      [ { "K0": "'value'" } ] }
    // 3: options     { 'tpclive':    { "enabled": "true" ... } }
    private void _updateJSONArray(JSONArray targetArray) {

        // Positions 0 to 2 must be objects, with position 2 holding the where filter; position 3
        // is optional. Failures are logged and rethrown as a RuntimeException, so _pluginUpdate
        // answers ERROR.
        try {
			JSONObject tableJObj = targetArray.getJSONObject(0);
			JSONObject fieldsJObj = targetArray.getJSONObject(1);
			JSONObject whereJObj = targetArray.getJSONObject(2);

			JSONObject optionsJObj = null;
			try {
				if (targetArray.length() >= 4)
					optionsJObj = targetArray.getJSONObject(3);
			}
			catch (Exception e) {
				optionsJObj = null;
			}

            JSONObject tableJ = tableJObj.getJSONObject(STR_JSON_TABLE);
            JSONArray fieldsJ = fieldsJObj.getJSONArray(STR_JSON_FIELDS);
            JSONArray whereJ = whereJObj.getJSONArray(STR_JSON_WHERE);

            // The filter combination defaults to eftAnd. A type key holds the numeric code as a
            // string, which is parsed and mapped through eFilterType.fromInt.
            PTS_DBFilterField.eFilterType eFilterType = PTS_DBFilterField.eFilterType.eftAnd;
            if (whereJObj.has(STR_JSON_TYPE)) {

                String strType = whereJObj.getString(STR_JSON_TYPE);
				eFilterType = PTS_DBFilterField.eFilterType.fromInt(Integer.parseInt(strType));
            }

            JSONObject optionsTPCLive = (optionsJObj != null) ? optionsJObj.getJSONObject(STR_JSON_TPCLIVE) : null;
            // A missing sessionindex becomes -1, which selects the named-table paths below; a
            // present but non-numeric one throws.
            int iSessionIndex = (tableJ.has(STR_JSON_SESSIONINDEX) ? Integer.parseInt(tableJ.getString(STR_JSON_SESSIONINDEX)) : -1);
			boolean bAppendIfNotFound = (tableJ.has(STR_JSON_APPENDIFNOTFOUND) ? tableJ.getBoolean(STR_JSON_APPENDIFNOTFOUND) : false);
            boolean bRecordUpdateEnabled = (tableJ.has(STR_JSON_RECUPDATEENABLED) ? tableJ.getBoolean(STR_JSON_RECUPDATEENABLED) : false);
            String strTableName = (tableJ.has(STR_JSON_NAME) ? tableJ.getString(STR_JSON_NAME) : "");

			int iSourceHostId = -1;
			int iTargetProfileId = -1;
			String strLiveGridGuid = "";
			String strTPCLiveSubscriptionID = "";

            Boolean bTPCLiveEnabled = false;
            if (optionsTPCLive != null) {
            	if (optionsTPCLive.has(STR_JSON_ENABLED)) {

            		bTPCLiveEnabled = Boolean.parseBoolean(optionsTPCLive.getString(STR_JSON_ENABLED));
            		iSourceHostId = (optionsTPCLive.has(STR_JSON_HOSTID) ? Integer.parseInt(optionsTPCLive.getString(STR_JSON_HOSTID)) : -1);
            		iTargetProfileId = (optionsTPCLive.has(STR_JSON_PROFILEID) ? Integer.parseInt(optionsTPCLive.getString(STR_JSON_PROFILEID)) : -1);
            		strLiveGridGuid = (optionsTPCLive.has(STR_JSON_LIVEGRIDID) ? optionsTPCLive.getString(STR_JSON_LIVEGRIDID) : "");
            		strTPCLiveSubscriptionID = (optionsTPCLive.has(STR_JSON_SUBID) ? optionsTPCLive.getString(STR_JSON_SUBID) : "");
            	}
            }

            PTS_TPDB database = getTPDatabase();
            database.setSubscriptionId(strTPCLiveSubscriptionID);

            // The session table is created with the TPCLive flag and grid id before any counting
            // or updating, so the count below has a table to query.
            if (iSessionIndex >= 0) {
                database.createSessionTable(iSessionIndex, bTPCLiveEnabled, strLiveGridGuid);
            }

            // Post a new record instead when no existing record matches the filter
            if (bAppendIfNotFound && !(bRecordUpdateEnabled && bTPCLiveEnabled)) {
                int iRecCount;
                if (iSessionIndex >= 0) {
                    iRecCount = database.getSessionRecordCount(iSessionIndex, whereJ, eFilterType, bTPCLiveEnabled, iSourceHostId, iTargetProfileId, strLiveGridGuid);
                }
                else {
                    // With no session index, a missing name or a table that does not exist yet
                    // goes straight to posting, since no row could match.
                    if (strTableName.length() <= 0 || !database.doesTableExist(strTableName)) {
                        _postJSONArray(targetArray);
                        return;
                    }
                    iRecCount = database.getRecordCount(strTableName, whereJ, eFilterType);
                }

                // Example: appendifnotfound is true, session index is 1 and the where filter
                // matches no row, so iRecCount is 0. The same targetArray is handed to
                // _postJSONArray, which only requires position 2 to be an object. That post's
                // return value is dropped, and the method returns without updating.
                if (iRecCount <= 0) {
                    _postJSONArray(targetArray);
                    return;
                }
            }

            // After the append check, sessiondata updates the session table when an index is known
            // and the named table otherwise. blobdata and appstatedata follow, and a table object
            // with none of these three keys updates nothing.
            if (tableJ.has(STR_JSON_SESSIONDATA)) {
                if (iSessionIndex >= 0)
					database.updateSessionData(iSessionIndex, fieldsJ, whereJ, eFilterType, bTPCLiveEnabled, iSourceHostId, iTargetProfileId, strLiveGridGuid, false, bTPCLiveEnabled , bAppendIfNotFound);
                else if (strTableName != null && strTableName.length() > 0)
                    database.updateData(strTableName, fieldsJ, whereJ, eFilterType, false);
            }
            else if (tableJ.has(STR_JSON_BLOBDATA)) {
                // The blob branch does not test the session index, so a missing one reaches the
                // database helper as -1.
                database.createSessionBlobTable(iSessionIndex, false);
                database.updateBlobData(iSessionIndex, fieldsJ, whereJ, eFilterType, false);
            }
			else if (tableJ.has(STR_JSON_APPSTATEDATA) && strTableName.length() > 0) {
				database.createAppStateTable();
				// updateData returning false is taken to mean no row was updated, and the fields
				// are posted as a new app state row instead.
				if (!database.updateData(strTableName, fieldsJ, whereJ, eFilterType, false)) {
					Log.d(STR_LOG_TAG, "State data update failed--Posting new record");
					database.postAppStateData(fieldsJ);
				}
			}
        }
        catch (Exception e) {
            Log.d(STR_LOG_TAG, "_updateJSONArray: Exception: " + e.getMessage());
            throw new RuntimeException(e.getMessage(), e);
        }
    }

	// JSON Format:
	// 0: table       { 'table':      "sessionindex": "1" }
	// 1: fields      { 'fields':     [ "FIELD0", "FIELD1", ... ] } 
	// 2: where       { 'where': 	 [ { 'K0': "value" }, ... ] }
	// 3: limits      { 'limits':     { "offset": "0", "limit": "1" ... }}
	// 4: sort        { 'sort':       [{"FIELD0": "asc"}, {"FIELD1": "desc"}...] }
	// 5: tpclive     { 'tpclive':	 {}}
	private JSONObject _selectJSONArray(JSONArray targetArray) {

        // Returns the database helper's result object, adding a table member holding currentoffset
        // when the result lacks one. Returns null after any logged exception, or when the request
        // gives neither a name nor a session index.
        JSONObject result = null;

        try {
        	Boolean bReturnRowIndex = false;

            // Each position is optional by array length, but a present position must be a JSON
            // object. The table, where and limits objects are read further down, so a request with
            // fewer than four elements ends in the exception path and returns null.
            JSONObject tableObj  = (targetArray.length() >= 1) ? targetArray.getJSONObject(0) : null;
            JSONObject fieldsObj = (targetArray.length() >= 2) ? targetArray.getJSONObject(1) : null;
            JSONObject whereObj  = (targetArray.length() >= 3) ? targetArray.getJSONObject(2) : null;
            JSONObject limitsObj = (targetArray.length() >= 4) ? targetArray.getJSONObject(3) : null;
            JSONObject sortObj   = (targetArray.length() >= 5) ? targetArray.getJSONObject(4) : null;
            JSONObject liveObj = (targetArray.length() >= 6) ? targetArray.getJSONObject(5) : null;

            JSONObject tableJ = (tableObj != null) ? tableObj.getJSONObject(STR_JSON_TABLE) : null;

			Integer iSessionIndex = -1;
			try {
				// A session index that is not an integer is logged and treated as absent instead
				// of failing the whole select.
				iSessionIndex = (tableJ.has(STR_JSON_SESSIONINDEX) ? tableJ.getInt(STR_JSON_SESSIONINDEX) : -1);
			}
			catch (Exception e) {
				iSessionIndex = -1;
				Log.d(STR_LOG_TAG, "_selectJSONArray: Unexpected value for Session Index: Exception: " + e.getMessage());
			}
			String strTableName = (tableJ.has(STR_JSON_NAME) ? tableJ.getString(STR_JSON_NAME) : "");
			Boolean bCreateTableIfNotFound = (tableJ.has(STR_JSON_CREATE) ? tableJ.getBoolean(STR_JSON_CREATE) : false);
            bReturnRowIndex = (tableJ.has(STR_JSON_RETURNROWINDEX) ? tableJ.getBoolean(STR_JSON_RETURNROWINDEX) : false);

            JSONArray fieldsJ = (fieldsObj != null) ? fieldsObj.getJSONArray(STR_JSON_FIELDS) : null;
            JSONArray whereJ  = (whereObj != null) ? whereObj.getJSONArray(STR_JSON_WHERE) : null;

            // Paging defaults are offset 0, limit 1 and requested record id -1. The limits values
            // arrive as strings, so {"offset":"20","limit":"10"} gives iOffset 20 and iLimit 10.
            Integer iOffset = 0;
            Integer iLimit = 1;
            Integer iRequestedRecId = -1;
            JSONObject optionsJ = (limitsObj != null) ? limitsObj.getJSONObject(STR_JSON_LIMITS) : null;
            if (optionsJ.has(STR_JSON_OFFSET))
                iOffset = Integer.parseInt(optionsJ.getString(STR_JSON_OFFSET));

            if (optionsJ.has(STR_JSON_LIMIT))
                iLimit = Integer.parseInt(optionsJ.getString(STR_JSON_LIMIT));

            if (optionsJ.has(STR_JSON_REQUESTEDRECID))
                iRequestedRecId = Integer.parseInt(optionsJ.getString(STR_JSON_REQUESTEDRECID));

            JSONArray sortJ = null;
			if (sortObj != null && sortObj.has(STR_JSON_SORT))
				sortJ = sortObj.getJSONArray(STR_JSON_SORT);

            PTS_DBFilterField.eFilterType eFilterType = PTS_DBFilterField.eFilterType.eftAnd;
			if (whereObj.has(STR_JSON_TYPE)) {

				String strType = whereObj.getString(STR_JSON_TYPE);
				eFilterType = PTS_DBFilterField.eFilterType.fromInt(Integer.parseInt(strType));
			}

            String strTPCLiveSubscriptionID = "";
            JSONObject tpcliveObj = null;
			// TPCLive options are optional. A sixth element without a tpclive object is logged and
			// ignored, leaving the subscription id empty and tpcliveObj null.
			if (liveObj != null) {
				try {
					tpcliveObj = liveObj.getJSONObject(STR_JSON_TPCLIVE);
                    if (tpcliveObj != null && tpcliveObj.has(STR_JSON_SUBID))
                        strTPCLiveSubscriptionID = tpcliveObj.getString(STR_JSON_SUBID);
                }
				catch (Exception e) {
                    tpcliveObj = null;
                    Log.d(STR_LOG_TAG, "_selectJSONArray: TPCLive properties not found in JSON element.");
                }
			}

			PTS_TPDB database = getTPDatabase();
			if (database != null) {
                database.setSubscriptionId(strTPCLiveSubscriptionID);
			    // A non-empty name wins over a session index. Only session selects receive the
			    // tpclive object, and only named-table selects receive the create flag.
			    if (strTableName.length() > 0) {
                    result = database.selectData(strTableName, fieldsJ, whereJ, eFilterType, sortJ, iOffset, iLimit, bCreateTableIfNotFound, bReturnRowIndex, iRequestedRecId);
                }
                else if (iSessionIndex >= 0) {
			    	result = database.selectSessionData(iSessionIndex, fieldsJ, whereJ, eFilterType, sortJ, iOffset, iLimit, tpcliveObj, bReturnRowIndex, iRequestedRecId);
                }
                else {
			        Log.d(STR_LOG_TAG, "_selectJSONArray: Unexpected result: Neither Session Index or Tablename supplied for SELECT request.");
                }

                // Example: a select with offset 20 whose result has no table member comes back
                // with table {currentoffset: 20}; an existing table member is left untouched.
                if (result != null && !result.has(STR_JSON_TABLE)) {
                    JSONObject tempJObj = new JSONObject();
                    tempJObj.put(STR_JSON_CURROFFSET, iOffset);
                    result.put(STR_JSON_TABLE, tempJObj);
                }
			}
        }
        catch (Exception e) {
            Log.d(STR_LOG_TAG, "_selectJSONArray Exception: " + e.getMessage());
        }

        return result;
    }

    // JSON Format:
    // { 'table':   { "name": "...", "create": true },
    //   'fields':  [ "FIELD0", "FIELD1", ... ],
    //   'filters': { ... },
    //   'limits':  { "offset": "0", "limit": "1" },
    //   'sort':    [{"FIELD0": "asc"}, {"FIELD1": "desc"}...] }
    private JSONObject _selectJSONArray_v2(JSONObject targetObject) {

        // Unlike the positional select, only a named table is supported, and the filter is a JSON
        // object passed whole to the database helper. table and limits are dereferenced directly,
        // so a request lacking either ends in the logged exception path and returns null.
        JSONObject result = null;

        try {
            JSONObject tableJObj = targetObject.has(STR_JSON_TABLE) ? targetObject.getJSONObject(STR_JSON_TABLE) : null;

            String strTableName = (tableJObj.has(STR_JSON_NAME) ? tableJObj.getString(STR_JSON_NAME) : "");
            Boolean bCreateTableIfNotFound = (tableJObj.has(STR_JSON_CREATE) ? tableJObj.getBoolean(STR_JSON_CREATE) : false);

            JSONArray fieldsJ  = (targetObject.has(STR_JSON_FIELDS) ? targetObject.getJSONArray(STR_JSON_FIELDS) : null);
            JSONObject filterJ = (targetObject.has(STR_JSON_FILTERS) ? targetObject.getJSONObject(STR_JSON_FILTERS) : null);

            Integer iOffset = 0;
            Integer iLimit = 1;
            Integer iNumRows = 0;
            JSONObject optionsJ = (targetObject.has(STR_JSON_LIMITS) ? targetObject.getJSONObject(STR_JSON_LIMITS) : null);
            if (optionsJ.has(STR_JSON_OFFSET))
                iOffset = Integer.parseInt(optionsJ.getString(STR_JSON_OFFSET));

            if (optionsJ.has(STR_JSON_LIMIT))
                iLimit = Integer.parseInt(optionsJ.getString(STR_JSON_LIMIT));

            JSONArray sortJ = (targetObject.has(STR_JSON_SORT) ? targetObject.getJSONArray(STR_JSON_SORT) : null);

            PTS_TPDB database = getTPDatabase();
            if (database != null) {
            	database.setSubscriptionId("");
                if (strTableName.length() > 0) {
                    // The total count is a separate query with the same filter and no offset or
                    // limit. For 95 matching rows fetched with offset 90 and limit 10, totalcount
                    // is 95 whatever the page holds.
                    iNumRows = database.getRecordCount(strTableName, filterJ);
                    result = database.selectData(strTableName, fieldsJ, filterJ, sortJ, iOffset, iLimit, bCreateTableIfNotFound);
                }
                else {
                    Log.d(STR_LOG_TAG, "_selectJSONArray: Unexpected result: Neither Session Index or Tablename supplied for SELECT request.");
                }

                // totalcount is added only together with currentoffset, when the result lacks a
                // table member; an existing table member does not receive it.
                if (result != null && !result.has(STR_JSON_TABLE)) {
                    JSONObject tempJObj = new JSONObject();
                    tempJObj.put(STR_JSON_CURROFFSET, iOffset);
                    tempJObj.put(STR_JSON_TOTALROWCOUNT, iNumRows);
                    result.put(STR_JSON_TABLE, tempJObj);
                }
            }
        }
        catch (Exception e) {
            Log.d(STR_LOG_TAG, "_selectJSONArray_v2 Exception: " + e.getMessage());
        }

        return result;
    }

    /**
     * Parses in a first try and deletes in a second, so parse errors and delete failures both
     * surface as RuntimeException and reach _pluginDelete_V2 as ERROR. A request without a table
     * object fails in the first phase. A request without a name passes an empty string to
     * deleteData, and one without filters passes null.
     */
    private void _deleteJSONArray_v2(JSONObject targetObject) {

        String strTableName = "";
        JSONObject filterJ = null;
        try {
            JSONObject tableJObj = targetObject.has(STR_JSON_TABLE) ? targetObject.getJSONObject(STR_JSON_TABLE) : null;
            if (tableJObj.has(STR_JSON_NAME))
                strTableName = tableJObj.getString(STR_JSON_NAME);
            filterJ = (targetObject.has(STR_JSON_FILTERS) ? targetObject.getJSONObject(STR_JSON_FILTERS) : null);
        }
        catch (Exception e) {
            Log.d(STR_LOG_TAG, "_deleteJSONArray_v2 Exception: " + e.getMessage());
            throw new RuntimeException(e.getMessage(), e);
        }

        try {
            PTS_TPDB database = getTPDatabase();
            // The database answers false when the delete fails
            if (!database.deleteData(strTableName, filterJ))
                throw new RuntimeException("Delete from " + strTableName + " failed");
        }
        catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * Reads position 0 for the table and position 2 for the where list; position 1 is not read
     * here, and position 3 is optional. The filter is always combined with eftAnd, even when the
     * where object carries a type. Any failure that escapes the fallback below is logged and
     * rethrown.
     */
    private void _deleteJSONArray(JSONArray targetArray) {

        try {
			JSONObject tableObj  = targetArray.getJSONObject(0);
			JSONObject whereObj  = targetArray.getJSONObject(2);

			JSONObject optionsObj = null;
			try {
				optionsObj = targetArray.getJSONObject(3);
			}
			catch (Exception e) {
				optionsObj = null;
			}

			JSONObject tableJ = tableObj.getJSONObject(STR_JSON_TABLE);
			JSONArray whereJ  = whereObj.getJSONArray(STR_JSON_WHERE);

			JSONObject optionsJ = (optionsObj != null) ? optionsObj.getJSONObject(STR_JSON_TPCLIVE) : null;

			Boolean bTPCLiveEnabled = false;
			int iSourceHostId = -1;
			int iTargetProfileId = -1;
			String strLiveGridGuid = "";
			String strTPCLiveSubscriptionID = "";
			// Unlike post and update, the host, profile, grid and subscription values are read
			// whenever a tpclive object exists, with or without enabled; enabled only switches the
			// flag.
			if (optionsJ != null) {

				if (optionsJ.has(STR_JSON_ENABLED))
					bTPCLiveEnabled = Boolean.parseBoolean(optionsJ.getString(STR_JSON_ENABLED));

				iSourceHostId = (optionsJ.has(STR_JSON_HOSTID) ? Integer.parseInt(optionsJ.getString(STR_JSON_HOSTID)) : -1);
				iTargetProfileId = (optionsJ.has(STR_JSON_PROFILEID) ? Integer.parseInt(optionsJ.getString(STR_JSON_PROFILEID)) : -1);
				strLiveGridGuid = (optionsJ.has(STR_JSON_LIVEGRIDID) ? optionsJ.getString(STR_JSON_LIVEGRIDID) : "");
				strTPCLiveSubscriptionID = (optionsJ.has(STR_JSON_SUBID) ? optionsJ.getString(STR_JSON_SUBID) : "");
			}

			try {
				Integer iSessionIndex = -1;
				boolean bByKey = false;
				PTS_TPDB database = getTPDatabase();
				database.setSubscriptionId(strTPCLiveSubscriptionID);

				// name takes precedence over sessionindex. A table object with neither key deletes
				// nothing, and the call still succeeds.
				if (tableJ.has(STR_JSON_NAME)) {
					String strTableName = tableJ.getString(STR_JSON_NAME);
					database.deleteData(strTableName, whereJ, PTS_DBFilterField.eFilterType.eftAnd);
				}
				else if (tableJ.has(STR_JSON_SESSIONINDEX)) {
					iSessionIndex = tableJ.getInt(STR_JSON_SESSIONINDEX);
					// bykey defaults to false and is passed to deleteSessionData along with the
					// TPCLive values.
					bByKey = tableJ.has(STR_JSON_BYKEY) ? tableJ.getBoolean(STR_JSON_BYKEY) : false;
					database.deleteSessionData(iSessionIndex, whereJ, PTS_DBFilterField.eFilterType.eftAnd, bByKey, bTPCLiveEnabled, iSourceHostId, iTargetProfileId, strLiveGridGuid);
				}
			}
			catch (Exception e) {
				// Fallback when the first delete throws. The table name is read again, which
				// throws into the outer catch for session-index requests that have no name.
				// Otherwise createSessionTable is called with that name and the delete is repeated
				// once. For example, deleting from a named table that is not there yet creates it
				// and then runs the delete against it.
				String strTableName = tableJ.getString(STR_JSON_NAME);
				PTS_TPDB database = getTPDatabase();
				database.setSubscriptionId(strTPCLiveSubscriptionID);
				database.createSessionTable(strTableName);
				database.deleteData(strTableName, whereJ, PTS_DBFilterField.eFilterType.eftAnd);
			}
        }
        catch (Exception e) {
            Log.d(STR_LOG_TAG, "_deleteJSONArray Exception: " + e.getMessage());
            throw new RuntimeException(e.getMessage(), e);
        }
    }

	/**
	 * Returns true at once when a table with this name already exists, whatever flags are set.
	 * Otherwise the flags are checked in the order session, field drop-down, session blob, app
	 * state, and only the first true one creates a table. With no flag set, or on any exception,
	 * the result stays false. The app state branch does not use the name.
	 */
	private Boolean _createAppTable(JSONObject targetObject) {

		Boolean bTableCreated = false;
		try {
            String strTableName = "";
			if (targetObject.has(STR_JSON_NAME))
				strTableName = targetObject.getString(STR_JSON_NAME);

			Boolean bIsSessionTable = targetObject.has(STR_JSON_ISSESSIONTABLE) ? targetObject.getBoolean(STR_JSON_ISSESSIONTABLE) : false;
			Boolean bIsFieldDDTable = targetObject.has(STR_JSON_ISFIELDDDTABLE) ? targetObject.getBoolean(STR_JSON_ISFIELDDDTABLE) : false;
			Boolean bIsSessionBlobTable = targetObject.has(STR_JSON_ISSESSIONBLOBTABLE) ? targetObject.getBoolean(STR_JSON_ISSESSIONBLOBTABLE) : false;
            Boolean bIsAppStateTable = targetObject.has(STR_JSON_ISAPPSTATETABLE) ? targetObject.getBoolean(STR_JSON_ISAPPSTATETABLE) : false;

			PTS_TPDB database = getTPDatabase();
			if (database != null) {

				if (database.doesTableExist(strTableName))
					return true;

				if (bIsSessionTable)
					bTableCreated = database.createSessionTable(strTableName);
				else if (bIsFieldDDTable)
					bTableCreated = database.createSessionDropDownTable(strTableName);
				else if (bIsSessionBlobTable)
					bTableCreated = database.createSessionBlobTable(strTableName);
                else if (bIsAppStateTable)
                    bTableCreated = database.createAppStateTable();
			}
		}
		catch (Exception e) {
			Log.d(STR_LOG_TAG, "_createAppTable Exception: " + e.getMessage());
		}

		return bTableCreated;
	}

    /**
     * Copies login options from the user object into the shared TPUserMgr and then asks it to
     * validate the user name and password. Returns the manager's result, or null when any
     * exception occurs.
     */
    private JSONObject _validateUser(JSONArray targetArray) {

		JSONObject retUser = null;
		try {
			JSONObject userObj  = (targetArray.length() >= 1) ? targetArray.getJSONObject(0) : null;

			JSONObject userJ = (userObj != null) ? userObj.getJSONObject(STR_JSON_USER) : null;

			// These seven strings are required. A missing one makes getString throw, which skips
			// the setters and validation, and the caller gets null.
			String strUrlLogin = userJ.getString(STR_JSON_TPCOMURL_LOGIN);
			String strUrlLogout = userJ.getString(STR_JSON_TPCOMURL_LOGOUT);
			String strUserName = userJ.getString(STR_JSON_USERNAME);
			String strPassword = userJ.getString(STR_JSON_PASSWORD);
			String strUserAgent = userJ.getString(STR_JSON_USERAGENT);
			String strTeamId = userJ.getString(STR_JSON_TEAMID);
			String strAccountId = userJ.getString(STR_JSON_ACCOUNTID);
			// Defaults when absent: project logins and tpcom login required are true; account
			// login, device-id login and external auth are false; the external auth id is empty;
			// and the auth type code is -1 before fromInt maps it.
			boolean bProjectLoginEnabled = userJ.has(STR_JSON_PROJLOGINENABLED) ? userJ.getBoolean(STR_JSON_PROJLOGINENABLED) : true;
			boolean bLoginToTPCAccount = userJ.has(STR_JSON_LOGINTOTPACCOUNT) ? userJ.getBoolean(STR_JSON_LOGINTOTPACCOUNT) : false;
			boolean bLoginToTPCRequired = userJ.has(STR_JSON_LOGINREQD) ? userJ.getBoolean(STR_JSON_LOGINREQD) : true;
			boolean bLoginWithDeviceId = userJ.has(STR_JSON_LOGINWITHDEVID) ? userJ.getBoolean(STR_JSON_LOGINWITHDEVID) : false;
			boolean bExternalAuth = userJ.has(STR_JSON_EXTERNALAUTH) ? userJ.getBoolean(STR_JSON_EXTERNALAUTH) : false;
			String  strExternalAuthId = userJ.has(STR_JSON_EXTERNALAUTHID) ? userJ.getString(STR_JSON_EXTERNALAUTHID) : "";
			Integer iAuthType = userJ.has(STR_JSON_LOGINAUTHTYPE) ? userJ.getInt(STR_JSON_LOGINAUTHTYPE) : -1;

			// All options are set on the manager before validateUser is called, and they stay on
			// the shared manager after this call returns.
			this.getTPUserMgr().setLoginToTpComAccount(bLoginToTPCAccount);
			this.getTPUserMgr().setTpComAccountId(strAccountId);
			this.getTPUserMgr().setTpComTeamId(strTeamId);
			this.getTPUserMgr().setProjectLoginsEnabled(bProjectLoginEnabled);
			this.getTPUserMgr().setTPComLoginRequired(bLoginToTPCRequired);
			this.getTPUserMgr().setTpComLoginUrl(strUrlLogin);
			this.getTPUserMgr().setTpComLogoutUrl(strUrlLogout);
			this.getTPUserMgr().setLoginToTPComWithDeviceId(bLoginWithDeviceId);
			this.getTPUserMgr().setIsExternalAuthentication(bExternalAuth);
			this.getTPUserMgr().setExternalAuthId(strExternalAuthId);
			this.getTPUserMgr().setUserAgent(strUserAgent);
			this.getTPUserMgr().setAuthenticationType( TPUserMgr.ePTS_AuthenticationType.fromInt(iAuthType) );

			retUser = this.getTPUserMgr().validateUser(strUserName, strPassword);
		}
		catch (Exception e) {
			retUser = null;
			Log.d(STR_LOG_TAG, "_validateUser Exception: " + e.getMessage());
		}

		return retUser;
	}

	/**
	 * Imports either a session file set or one drop-down file from the app's external import
	 * folder into the matching table, as the importdata object directs. Returns an object with the
	 * base file name when the importer reports success, otherwise null. Every failure, including a
	 * missing required key, is logged and becomes null.
	 */
	private JSONObject _importData(JSONArray targetArray) {

		JSONObject retUser = null;
		try {
			JSONObject importObj  = (targetArray.length() >= 1) ? targetArray.getJSONObject(0) : null;

			JSONObject importJ = (importObj != null) ? importObj.getJSONObject(STR_JSON_IMPORTDATA) : null;

			// autoimport, archive, delimiter and sessionindex are required. registered, customfile
			// and fieldindex are optional, and fieldindex -1 means a session import.
			boolean bAutoImport = importJ.getBoolean(STR_JSON_AUTOIMPORT);
			boolean bArchive = importJ.getBoolean(STR_JSON_ARCHIVE);
			boolean bRegistered = importJ.has(STR_JSON_REGISTERED) ? importJ.getBoolean(STR_JSON_REGISTERED) : false;
			String strCustomFile = "";
			if (importJ.has(STR_JSON_CUSTOMFILE))
				strCustomFile = importJ.getString(STR_JSON_CUSTOMFILE);

			// The delimiter arrives as a character code: 9 becomes a tab and 44 a comma.
			char chDelimiter = (char)importJ.getInt(STR_JSON_DELIMITER);
			int iSessionIndex = importJ.getInt(STR_JSON_SESSIONINDEX);
			int iFieldIndex = importJ.has(STR_JSON_FIELDINDEX) ? importJ.getInt(STR_JSON_FIELDINDEX) : -1;

			PTS_ImporterExporter importer = getDBImporterExporter();
			// Unregistered requests cap the import at INT_TRIAL_MAXROWS, five rows; registered
			// requests pass -1 to the importer.
			if (!bRegistered)
				importer.setMaxRowsToImportExport(INT_TRIAL_MAXROWS);
			else if (bRegistered)
				importer.setMaxRowsToImportExport(-1);

			// The folder is the app-specific external files directory with the importer's import
			// subfolder appended.
			String strFolderPath = cordova.getActivity().getExternalFilesDir(null).getAbsolutePath() + PTS_ImporterExporter.STR_SUBDIR_FOLDERPATH_IMPORT;

			File folder = new File(strFolderPath);
			// A missing folder is created and a media scan broadcast is sent for it. A failed
			// mkdirs ends the import with null, while a failed broadcast is only logged.
			if (!folder.exists()) {
				if (!folder.mkdirs()) {
					Log.d(STR_LOG_TAG, "Failure creating dir: " + strFolderPath);
					return null;
				}

				try {
					Uri localUri2 = Uri.fromFile(folder);
					Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", localUri2);
					cordova.getActivity().sendBroadcast(localIntent);
					Log.d(STR_LOG_TAG, "_importData - Refresh media.");
				}
				catch (Exception ex) {
					Log.d(STR_LOG_TAG, "_importData Broadcast Exception: " + ex.getMessage());
				}
			}

			boolean bResult = false;
			String strFileName_base = "";
			if (iFieldIndex == -1) {

				// File numbers are one-based: session index 0 looks for S01_data.*, or for
				// S01_data_auto.txt when autoimport is set.
				strFileName_base = String.format(STR_FORMATTER_SESSIONIMPORT_FILENAME, iSessionIndex + 1);
				if (bAutoImport)
					strFileName_base = String.format(STR_FORMATTER_AUTOSESSIONIMPORT_FILENAME, iSessionIndex + 1);

				String strFILEPATH_FILENAME_base = strFolderPath + strFileName_base;
				// A custom file is a path under the external storage root, not under the import
				// folder. For example, customfile /Download/in.txt is joined to that root and then
				// checked by _isWithinFolder before use.
				String strFILEPATH_FILENAME_full = strCustomFile.length() > 0 ? Environment.getExternalStorageDirectory() + strCustomFile : strFILEPATH_FILENAME_base;
				final String strFileMatch = strFileName_base;
				File[] files = new File(strFolderPath).listFiles(new FilenameFilter() {
					@Override
					public boolean accept(File dir, String name) {
						// The base name is used as a regular expression inside a case-insensitive
						// group, so its dots match any character and S01_data.* accepts every file
						// whose name starts with S01_data in any letter case.
						return name.matches("(?i:" + strFileMatch + ")");
					}
				});

				String strTableName_session = PTS_TPDB._getSessionTableName(iSessionIndex, false, null);

				importer.setArchiveAfterImport(bArchive);
				importer.setDelimiter(chDelimiter);

				// Without a custom file, every matching file in the import folder is imported into
				// the session table in turn, and bResult holds the result of the last one; when
				// nothing matches it stays false. A custom file outside the storage root is logged
				// and skipped, leaving false.
				if (strCustomFile.length() <= 0)
					for (File file : files)
						bResult = importer.importFromFile(file.getAbsolutePath(), strTableName_session);
				else if (_isWithinFolder(Environment.getExternalStorageDirectory(), new File(strFILEPATH_FILENAME_full)))
					bResult = importer.importFromFile(strFILEPATH_FILENAME_full, strTableName_session);
				else
					Log.d(STR_LOG_TAG, "Import file outside of storage folder: " + strFILEPATH_FILENAME_full);
			}
			else {
				// Drop-down imports read a single fixed path, with no pattern matching and no
				// custom file. Session index 0 with field index 1 reads S01F02.txt, or
				// S01F02_auto.txt.
				strFileName_base = String.format(STR_FORMATTER_DDIMPORT_FILENAME, iSessionIndex + 1, iFieldIndex + 1);
				if (bAutoImport)
					strFileName_base = String.format(STR_FORMATTER_AUTODDIMPORT_FILENAME, iSessionIndex + 1, iFieldIndex + 1);

				String strFILEPATH_FILENAME_base = strFolderPath + strFileName_base;
				String strTableName_session = PTS_TPDB._getSessionDropDownTableName(iSessionIndex, iFieldIndex, false);

				importer.setArchiveAfterImport(bArchive);
				importer.setDelimiter(chDelimiter);
				bResult = importer.importDropDownFromFile(strFILEPATH_FILENAME_base, strTableName_session);
			}

			// The reported name is the base name, even when a custom file or several matched files
			// were imported.
			retUser = bResult ? new JSONObject() : null;
			if (retUser != null)
				retUser.put(STR_JSON_FILENAME, strFileName_base);
		}
		catch (Exception e) {
			retUser = null;
			Log.d(STR_LOG_TAG, "_importData Exception: " + e.getMessage());
		}

		return retUser;
	}

    /**
     * Key for the export option that asks for quoted values; the Comma format forces quoting on
     * regardless.
     */
    static String STR_JSON_WRAPINQUOTES = "wrapinquotes";

	/**
	 * Writes one session's rows, limited to the listed fields and where filters, to a file under
	 * the app's export folder or under a custom path below the external storage root. It can then
	 * delete the exported rows. Positions 0 to 2 hold the exportdata options, the fields list and
	 * the where list. The options must include sessionindex, the six booleans and fileformat.
	 * Returns an object with the file name on success, otherwise null.
	 */
	private JSONObject _exportData(JSONArray targetArray) {

		JSONObject retUser = null;
		try {
			JSONObject exportObj  = (targetArray.length() >= 1) ? targetArray.getJSONObject(0) : null;
			JSONObject fieldsObj  = (targetArray.length() >= 2) ? targetArray.getJSONObject(1) : null;
			JSONObject filtersObj  = (targetArray.length() >= 3) ? targetArray.getJSONObject(2) : null;

			JSONObject exportJ = (exportObj != null) ? exportObj.getJSONObject(STR_JSON_EXPORTDATA) : null;
			JSONArray  fieldsJ = (fieldsObj != null) ? fieldsObj.getJSONArray(STR_JSON_FIELDS) : null;
			JSONArray  filtersJ = (filtersObj != null) ? filtersObj.getJSONArray(STR_JSON_WHERE) : null;

			int iSessionIndex = exportJ.getInt(STR_JSON_SESSIONINDEX);
			boolean bAppendToExisting = exportJ.getBoolean(STR_JSON_APPENDTOEXISTING);
			boolean bFieldNamesInHeader = exportJ.getBoolean(STR_JSON_FIELDNAMESINHEADER);
			boolean bDeleteAfterExport = exportJ.getBoolean(STR_JSON_DELETEAFTEREXPORT);
			boolean bRespectFilterForDelete = exportJ.getBoolean(STR_JSON_RESPECTFILTERFORDELETE);
			boolean bWrapInQuotes = exportJ.getBoolean(STR_JSON_WRAPINQUOTES);

			PTS_ImporterExporter.ePTS_FileFormat eFileFormat = PTS_ImporterExporter.ePTS_FileFormat.eDelimited;
			char chDelimiter = '\t';
			String strExportFile_Extension = STR_FORMATTER_SESSIONEXPORT_EXT_TXT;
			File exportBaseFolder = cordova.getActivity().getExternalFilesDir(null);
			String strExportFile_Path = exportBaseFolder.getAbsolutePath() + PTS_ImporterExporter.STR_SUBDIR_FOLDERPATH_EXPORT;
			boolean bUseDefaultExtension = true;
			boolean bUseDefaultFileName = true;
			String strExportFile_CustomExtension = "";
			String strExportFile_CustomFileName = "";
			// filename has two meanings. A value starting with a dot replaces only the extension,
			// so .csv for session index 2 gives S03_data.csv. Any other value replaces the whole
			// file name.
			if (exportJ.has(STR_JSON_FILENAME) && exportJ.getString(STR_JSON_FILENAME) != null && exportJ.getString(STR_JSON_FILENAME).length() > 0) {
				if (!exportJ.getString(STR_JSON_FILENAME).startsWith(".")) {

					strExportFile_CustomFileName = exportJ.getString(STR_JSON_FILENAME);
					bUseDefaultFileName = false;
				}
				else {
					strExportFile_CustomExtension = exportJ.getString(STR_JSON_FILENAME);
					bUseDefaultExtension = false;
				}
			}

			// A custom path moves the base folder to the external storage root, so the path check
			// and the folder creation below are made against that root instead of the app's files
			// directory.
			if (exportJ.has(STR_JSON_CUSTOMPATH) && exportJ.getString(STR_JSON_CUSTOMPATH) != null && exportJ.getString(STR_JSON_CUSTOMPATH).length() > 0) {
				exportBaseFolder = Environment.getExternalStorageDirectory();
				strExportFile_Path = exportBaseFolder + exportJ.getString(STR_JSON_CUSTOMPATH);
			}

			// Format names are matched case-insensitively and set the file format, extension and
			// delimiter. Comma also forces quoting, CommaNoQuotes keeps the requested quoting, and
			// an unknown name keeps the tab-delimited .txt defaults.
			String strFormat = exportJ.getString(STR_JSON_FILEFORMAT);
			if (strFormat.equalsIgnoreCase("Tab")) {
				eFileFormat = PTS_ImporterExporter.ePTS_FileFormat.eDelimited;
				strExportFile_Extension = STR_FORMATTER_SESSIONEXPORT_EXT_TXT;
				chDelimiter = '\t';
			}
			else if (strFormat.equalsIgnoreCase("Comma")) {
				eFileFormat = PTS_ImporterExporter.ePTS_FileFormat.eDelimited;
				strExportFile_Extension = STR_FORMATTER_SESSIONEXPORT_EXT_TXT;
				chDelimiter = ',';
                bWrapInQuotes = true;
			}
			else if (strFormat.equalsIgnoreCase("CommaNoQuotes")) {
				eFileFormat = PTS_ImporterExporter.ePTS_FileFormat.eDelimited;
				strExportFile_Extension = STR_FORMATTER_SESSIONEXPORT_EXT_TXT;
				chDelimiter = ',';
			}
			else if (strFormat.equalsIgnoreCase("FixedWidth")) {
				eFileFormat = PTS_ImporterExporter.ePTS_FileFormat.eFixedWidth;
				strExportFile_Extension = STR_FORMATTER_SESSIONEXPORT_EXT_TXT;
				chDelimiter = ',';
			}
			else if (strFormat.equalsIgnoreCase("Xml")) {
				eFileFormat = PTS_ImporterExporter.ePTS_FileFormat.eXml;
				strExportFile_Extension = STR_FORMATTER_SESSIONEXPORT_EXT_XML;
				chDelimiter = ',';
			}
			else if (strFormat.equalsIgnoreCase("Html")) {
				eFileFormat = PTS_ImporterExporter.ePTS_FileFormat.eHtml;
				strExportFile_Extension = STR_FORMATTER_SESSIONEXPORT_EXT_HTML;
				chDelimiter = ',';
			}

			// Name resolution runs in order: the default S##_data plus the format extension, then
			// a custom extension, then a custom file name, which wins outright.
			String strExportFile_Name_noExt = String.format(STR_FORMATTER_SESSIONEXPORT_FILENAME_NOEXT, iSessionIndex+1);
			String strExportFile_Name = strExportFile_Name_noExt + strExportFile_Extension;
			if (!bUseDefaultExtension)
				strExportFile_Name = strExportFile_Name_noExt + strExportFile_CustomExtension;

			if (!bUseDefaultFileName)
				strExportFile_Name = strExportFile_CustomFileName;

			String strExportFILEPATH = strExportFile_Path + strExportFile_Name;
			// Both the folder and the full file path must stay inside the base folder after
			// canonicalisation. A name such as ../x.txt that climbs out is refused with null
			// before anything is created or deleted.
			if (!_isWithinFolder(exportBaseFolder, new File(strExportFile_Path)) || !_isWithinFolder(exportBaseFolder, new File(strExportFILEPATH))) {
				Log.d(STR_LOG_TAG, "Export path outside of storage folder: " + strExportFILEPATH);
				return null;
			}

			File folder = new File(strExportFile_Path);
			// After a new folder is created, the broadcast asks the media scanner to scan the
			// external storage root; a failure here is only logged.
			if (!folder.exists()) {
				if (!folder.mkdirs()) {
					Log.d(STR_LOG_TAG, "Failure creating dir: " + strExportFile_Path);
					return null;
				}

				try {
					Uri localUri1 = Uri.parse("file://" + Environment.getExternalStorageDirectory());
					Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", localUri1);
					cordova.getActivity().sendBroadcast(localIntent);
				}
				catch (Exception ex) {
					Log.d(STR_LOG_TAG, "_exportData Broadcast Exception: " + ex.getMessage());
				}
			}

			// Without append, an existing file of that name is deleted first, so the export starts
			// from an empty file.
			if (!bAppendToExisting) {
				File file = new File(strExportFILEPATH);
				if (file.exists())
					file.delete();
			}

			// Delimiter, quoting, format and append mode are set on the shared importer here,
			// replacing whatever the previous import or export left.
			PTS_ImporterExporter importer = getDBImporterExporter();
			importer.setDelimiter(chDelimiter);
            importer.setWrapInQuotes(bWrapInQuotes);
			importer.setFileFormat(eFileFormat);
			importer.setAppendToExisting(bAppendToExisting);

			boolean bExportResult = importer.exportToFile(strExportFILEPATH, iSessionIndex, fieldsJ, filtersJ, bFieldNamesInHeader);
			// Rows are deleted only after a successful export, through a separate PTS_TPDB built
			// for this call. With respectfilterfordelete, the where list limits the delete;
			// otherwise a null filter is passed for the whole session.
			if  (bExportResult && bDeleteAfterExport) {
				PTS_TPDB tpDatabase = new PTS_TPDB(this.cordova);

				if (bRespectFilterForDelete)
					tpDatabase.deleteSessionData(iSessionIndex, filtersJ, PTS_DBFilterField.eFilterType.eftAnd, false, false, -1, -1, null);
				else
					tpDatabase.deleteSessionData(iSessionIndex, null, PTS_DBFilterField.eFilterType.eftAnd, false, false, -1, -1, null);
			}

			retUser = bExportResult ? new JSONObject() : null;
			if (retUser != null)
				retUser.put(STR_JSON_FILENAME, strExportFile_Name);
		}
		catch (Exception e) {
			retUser = null;
			Log.d(STR_LOG_TAG, "_exportData Exception: " + e.getMessage());
		}

		return retUser;
	}

    /**
     * Compares canonical paths, which resolve .. segments and symbolic links. The target is
     * accepted when it equals the base or starts with the base plus a separator. The separator
     * keeps sibling names out: with base /data/app, /data/app/out/x.txt is inside but
     * /data/app2/x.txt is not. getCanonicalPath can throw IOException, which the callers' catch
     * blocks turn into a null result.
     */
    private static boolean _isWithinFolder(File base, File target) throws IOException {
        String strBase = base.getCanonicalPath();
        String strTarget = target.getCanonicalPath();
        String strPrefix = strBase.endsWith(File.separator) ? strBase : strBase + File.separator;
        return strTarget.equals(strBase) || strTarget.startsWith(strPrefix);
    }

    /**
     * Runs the sql string from the first argument object through executeCustomSql and always
     * answers OK with a string. That string is the database helper's text, or an empty string when
     * the argument is missing, the call throws or the result is null, so status alone does not
     * separate failure from an empty result.
     */
    private void _pluginExecuteSql(final JSONArray jsonData, final CallbackContext pContext) {

        cordova.getThreadPool().execute(new Runnable() {
            public void run() {
                try {
                    String strResult = "";
                    try {
                        JSONObject sqlObj  = (jsonData.length() >= 1) ? jsonData.getJSONObject(0) : null;

                        if (sqlObj != null) {
                            String strSql = sqlObj.getString("sql");
                            strResult = getTPDatabase().executeCustomSql(strSql);
                        }
                    }
                    catch (Exception e) {
                        Log.d(STR_LOG_TAG, "_pluginExecuteSql: Exception:: " + e.getMessage());
                        strResult = "";
                    }

                    if (strResult != null)
                        pContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, strResult));
                    else
                        pContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, ""));
                }
                catch (Exception e) {
                    Log.d(STR_LOG_TAG, "TPDB_Plugin._pluginInit: Exception: " + e.getMessage());
                    pContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, e.getMessage()));
                }
            }});
    }

    // JSON Format:
    // 0: table       { 'table':      "sessionindex": "1" }
    // 1: where       { 'where':      { "K0": "'YourName'" }
    // 2: tpclive     { 'tpclive':    { ... } }
    private int _getRecordCount(JSONArray targetArray) {

        // Reads positions 0 table, 1 where and 2 optional tpclive from the array passed straight
        // from execute. Returns 0 when the array is empty, -1 after any logged exception, and
        // otherwise the session record count. sessionindex is required and arrives as a string.
        int nRows = -1;
        try {
            JSONObject tableObj  = (targetArray.length() >= 1) ? targetArray.getJSONObject(0) : null;
            if (tableObj == null)
            	return 0;

            JSONObject whereObj  = (targetArray.length() >= 2) ? targetArray.getJSONObject(1) : null;
            JSONObject liveObj = (targetArray.length() >= 3) ? targetArray.getJSONObject(2) : null;

            JSONObject tableJ = tableObj.getJSONObject(STR_JSON_TABLE);
            Integer iSessionIndex = Integer.parseInt(tableJ.getString(STR_JSON_SESSIONINDEX));

            JSONArray whereJ  = (whereObj != null) ? whereObj.getJSONArray(STR_JSON_WHERE) : null;

            PTS_DBFilterField.eFilterType eFilterType = PTS_DBFilterField.eFilterType.eftAnd;
            // The where object is dereferenced directly for its type key, so a request without
            // position 1 ends in the -1 path.
            if (whereObj.has(STR_JSON_TYPE)) {

                String strType = whereObj.getString(STR_JSON_TYPE);
                eFilterType = PTS_DBFilterField.eFilterType.fromInt(Integer.parseInt(strType));
            }

            JSONObject tpcliveObj = null;
            Boolean bTPCLiveEnabled = false;
            int iSourceHostId = -1;
            int iTargetProfileId = -1;
            String strLiveGridGuid = "";
            String strTPCLiveSubscriptionID = "";

            // As in the positional delete, the TPCLive values are read whenever a tpclive object
            // exists; enabled only switches the flag.
            if (liveObj != null) {
                tpcliveObj = liveObj.getJSONObject(STR_JSON_TPCLIVE);
                if (tpcliveObj != null) {
                    if (tpcliveObj.has(STR_JSON_ENABLED))
                        bTPCLiveEnabled = Boolean.parseBoolean(tpcliveObj.getString(STR_JSON_ENABLED));

                    iSourceHostId = (tpcliveObj.has(STR_JSON_HOSTID) ? Integer.parseInt(tpcliveObj.getString(STR_JSON_HOSTID)) : -1);
                    iTargetProfileId = (tpcliveObj.has(STR_JSON_PROFILEID) ? Integer.parseInt(tpcliveObj.getString(STR_JSON_PROFILEID)) : -1);
                    strLiveGridGuid = (tpcliveObj.has(STR_JSON_LIVEGRIDID) ? tpcliveObj.getString(STR_JSON_LIVEGRIDID) : "");
                    strTPCLiveSubscriptionID = (tpcliveObj.has(STR_JSON_SUBID) ? tpcliveObj.getString(STR_JSON_SUBID) : "");
                }
            }

            PTS_TPDB database = getTPDatabase();
            database.setSubscriptionId(strTPCLiveSubscriptionID);
            nRows = database.getSessionRecordCount(iSessionIndex, whereJ, eFilterType, bTPCLiveEnabled, iSourceHostId, iTargetProfileId, strLiveGridGuid);
        }
        catch (Exception e) {
            Log.d(STR_LOG_TAG, "_getRecordCount: Exception:: " + e.getMessage());
        }

        return nRows;
    }

    // JSON Format:
    // 0: table       { 'table':      "sessionindex": "1" }
    private String _getTableName(JSONArray targetArray) {

        // Maps a session index string to the session table name through the static
        // PTS_TPDB._getSessionTableName with TPCLive off. Returns an empty string when the table
        // object or sessionindex is missing, or when parsing fails.
        String strReturn = "";
        try {
            Integer nSession = -1;

            JSONObject tableObj  = (targetArray.length() >= 1) ? targetArray.getJSONObject(0) : null;
            JSONObject tableJ = (tableObj != null) ? tableObj.getJSONObject(STR_JSON_TABLE) : null;
            if (tableJ == null)
                return strReturn;

            if (tableJ.has(STR_JSON_SESSIONINDEX)) {
                nSession = Integer.parseInt(tableJ.getString(STR_JSON_SESSIONINDEX));
                strReturn = PTS_TPDB._getSessionTableName(nSession, false, null);
            }
        }
        catch (Exception e) {
            Log.d(STR_LOG_TAG, "_getTableName: Exception:: " + e.getMessage());
        }

        return strReturn;
    }

    // JSON Format:
    // 0: table      { 'table':      "sessionindex": "1" }
    private long _getLastRecId(JSONArray targetArray) {

        // Asks the database helper for the next record id of a session, passing incrementamount,
        // which defaults to 1; both values are read as strings. Returns 0 without a table object
        // or session index, and -1 when anything throws.
        long lLastRecId = 0;
        try {
            Integer iSessionIndex = -1;
            int nAmount = 1;

            JSONObject tableObj  = (targetArray.length() >= 1) ? targetArray.getJSONObject(0) : null;

            JSONObject tableJ = (tableObj != null) ? tableObj.getJSONObject(STR_JSON_TABLE) : null;
            if (tableJ == null)
                return lLastRecId;

            if (tableJ.has(STR_JSON_SESSIONINDEX)) {
                iSessionIndex = Integer.parseInt(tableJ.getString(STR_JSON_SESSIONINDEX));
                nAmount = tableJ.has("incrementamount") ? Integer.parseInt(tableJ.getString("incrementamount")) : 1;

                PTS_TPDB database = getTPDatabase();

                lLastRecId = database.getNextRecId(iSessionIndex, nAmount);
            }
        }
        catch (Exception e) {
            Log.d(STR_LOG_TAG, "_getLastRecId: Exception:: " + e.getMessage());
            lLastRecId = -1;
        }

        return lLastRecId;
    }

    /**
     * Returns the database helper's TPCLive connection status object, or null after a logged
     * exception.
     */
    private JSONObject _getCurrentTPCLiveStatus() {

        JSONObject status = null;
        try {

            PTS_TPDB database = getTPDatabase();
            if (database != null)
                status = database.getTPCLiveConnectionStatus();
        }
        catch (Exception ex) {
            Log.d(STR_LOG_TAG, "_getCurrentTPCLiveStatus: Exception: " + ex.getMessage());
        }

        return status;
    }
}
