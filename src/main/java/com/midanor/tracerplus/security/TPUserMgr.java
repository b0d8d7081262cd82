package com.midanor.tracerplus.security;

import android.database.Cursor;
import android.util.Log;

import com.renvovia.pts.data.PTS_DBFilterField;
import com.renvovia.pts.tracerplus.data.PTS_TPDB;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

import org.apache.cordova.CordovaInterface;
import org.json.JSONObject;

/**
 * Validates the user of the app for the database plug-in. The plug-in sets the login options before
 * each validateUser call. With project logins on, the user must be a row of the app's own users
 * table with the same user name and password. Otherwise the login goes to the account login URL:
 * a 2xx answer accepts it and its JSON object is the user. Also holds the MSAL sign-in manager.
 */
public class TPUserMgr {

    /**
     * How the user signed in before the login is validated: with a user name and password, or
     * through Microsoft sign-in (MSAL), whose account id is then the external auth id.
     */
    public enum ePTS_AuthenticationType {
        eatStandard,
        eatMicrosoft;

        /**
         * Any value other than 1 maps to eatStandard, so a missing type (-1) means a user name
         * and password login.
         */
        public static ePTS_AuthenticationType fromInt(Integer val) {
            // A null type also maps to eatStandard.
            if (val != null && val == 1)
                return eatMicrosoft;
            return eatStandard;
        }

        public static int toInt(ePTS_AuthenticationType val) {
            // Microsoft is 1, any other type is 0, so fromInt(toInt(e)) gives back e.
            return (val == eatMicrosoft) ? 1 : 0;
        }
    }

    private static String STR_LOG_TAG = "TPUserMgr";

    /**
     * Used for the connect timeout and the read timeout, each applied on its own.
     */
    private static int INT_LOGIN_TIMEOUT_MS = 15000;

    // JSON names of the account login request, as the plug-in receives them
    static String STR_JSON_USERNAME = "username";
    static String STR_JSON_PASSWORD = "password";
    static String STR_JSON_TEAMID = "teamid";
    static String STR_JSON_ACCOUNTID = "accountid";
    static String STR_JSON_DEVICEID = "deviceid";
    static String STR_JSON_LOGINWITHDEVID = "loginwithdeviceid";
    static String STR_JSON_LOGINTOTPACCOUNT = "logintotpcomaccount";
    static String STR_JSON_EXTERNALAUTH = "externalauth";
    static String STR_JSON_EXTERNALAUTHID = "externalauthid";
    static String STR_JSON_LOGINAUTHTYPE = "loginauthtype";
    static String STR_JSON_TPVERSION = "tpversion";
    static String STR_JSON_OSTYPE = "ostype";
    static String STR_JSON_OSVERSION = "osversion";

    private CordovaInterface m_pContext;
    private PTS_MsalMgr m_pMsalMgr = null;

    private String m_sTpVersion = "";
    private String m_sOsType = "";
    private String m_sOsVersion = "";
    private String m_sDeviceId = "";

    private boolean m_bLoginToTpComAccount = false;
    private String m_sTpComAccountId = "";
    private String m_sTpComTeamId = "";
    /**
     * Project logins are on by default, so validateUser checks the users table unless the plug-in
     * turns them off.
     */
    private boolean m_bProjectLoginsEnabled = true;
    private boolean m_bTPComLoginRequired = true;
    private String m_sTpComLoginUrl = "";
    private String m_sTpComLogoutUrl = "";
    private boolean m_bLoginToTPComWithDeviceId = false;
    private boolean m_bIsExternalAuthentication = false;
    private String m_sExternalAuthId = "";
    private String m_sUserAgent = "";
    private ePTS_AuthenticationType m_eAuthenticationType = ePTS_AuthenticationType.eatStandard;

    public TPUserMgr(CordovaInterface context) {
        m_pContext = context;
    }

    /**
     * The MSAL manager is created on first use and kept, so a logout reaches the client that the
     * last login created.
     */
    public PTS_MsalMgr getMslMgr() {
        if (m_pMsalMgr == null) {
            m_pMsalMgr = new PTS_MsalMgr(m_pContext.getActivity());
        }
        return m_pMsalMgr;
    }

    /**
     * Makes sure the users table exists. Returns false if it cannot be created.
     */
    public boolean initialize() {
        boolean bRet = false;
        try {
            PTS_TPDB db = new PTS_TPDB(m_pContext);
            bRet = db.createUsersTable();
        } catch (Exception ex) {
            Log.d(STR_LOG_TAG, "initialize: Exception: " + ex.getMessage());
        }
        return bRet;
    }

    public void setTpVersion(String sVersion) { m_sTpVersion = sVersion; }

    public void setOsType(String sOsType) { m_sOsType = sOsType; }

    public void setOsVersion(String sOsVersion) { m_sOsVersion = sOsVersion; }

    public void setDeviceId(String sDeviceId) { m_sDeviceId = sDeviceId; }

    public void setLoginToTpComAccount(boolean b) { m_bLoginToTpComAccount = b; }

    public void setTpComAccountId(String sAccountId) { m_sTpComAccountId = sAccountId; }

    public void setTpComTeamId(String sTeamId) { m_sTpComTeamId = sTeamId; }

    public void setProjectLoginsEnabled(boolean b) { m_bProjectLoginsEnabled = b; }

    public void setTPComLoginRequired(boolean b) { m_bTPComLoginRequired = b; }

    public void setTpComLoginUrl(String sUrl) { m_sTpComLoginUrl = sUrl; }

    public void setTpComLogoutUrl(String sUrl) { m_sTpComLogoutUrl = sUrl; }

    public void setLoginToTPComWithDeviceId(boolean b) { m_bLoginToTPComWithDeviceId = b; }

    public void setIsExternalAuthentication(boolean b) { m_bIsExternalAuthentication = b; }

    public void setExternalAuthId(String sId) { m_sExternalAuthId = sId; }

    public void setUserAgent(String sUserAgent) { m_sUserAgent = sUserAgent; }

    public void setAuthenticationType(ePTS_AuthenticationType e) { m_eAuthenticationType = e; }

    /**
     * Returns the validated user, or null when the login is refused or cannot be checked.
     */
    public JSONObject validateUser(String strUserName, String strPassword) {
        JSONObject jsonUser = null;
        try {
            // With project logins on, the account login settings are not used at all.
            if (m_bProjectLoginsEnabled)
                jsonUser = _validateProjectUser(strUserName, strPassword);
            else
                jsonUser = _validateAccountUser(strUserName, strPassword);
        } catch (Exception ex) {
            Log.d(STR_LOG_TAG, "validateUser: Exception: " + ex.getMessage());
            jsonUser = null;
        }
        return jsonUser;
    }

    /**
     * Looks the user name and password up in the users table. The user is the matching row's
     * user name and session mask.
     */
    private JSONObject _validateProjectUser(String strUserName, String strPassword) throws Exception {
        JSONObject jsonUser = null;
        PTS_TPDB db = null;
        int nResultsId = -1;

        try {
            db = new PTS_TPDB(m_pContext);
            // The table is created first, so a fresh database finds no user instead of failing.
            if (db.createUsersTable() == false)
                return null;

            String[] strFields = {
                    PTS_TPDB.STR_FIELDNAME_USERNAME,
                    PTS_TPDB.STR_FIELDNAME_SESSIONMASK
            };

            Vector<PTS_DBFilterField> vFilterFields = new Vector<PTS_DBFilterField>();
            PTS_DBFilterField pdbffield;

            pdbffield = new PTS_DBFilterField();
            pdbffield.setName(PTS_TPDB.STR_FIELDNAME_USERNAME);
            pdbffield.setValue(strUserName);
            pdbffield.setFilterOperator(PTS_DBFilterField.eFilterOperator.efoEqual);
            vFilterFields.add(pdbffield);

            pdbffield = new PTS_DBFilterField();
            pdbffield.setName(PTS_TPDB.STR_FIELDNAME_PASSWORD);
            pdbffield.setValue(strPassword);
            pdbffield.setFilterOperator(PTS_DBFilterField.eFilterOperator.efoEqual);
            vFilterFields.add(pdbffield);

            // The filters are ANDed: the user name and the password must both be equal.
            nResultsId = db.selectData(PTS_TPDB.STR_TABLENAME_USERS, strFields, vFilterFields, PTS_DBFilterField.eFilterType.eftAnd);
            Cursor cursor = db.getResultSet(nResultsId);
            // Only the first matching row is used; further matches are ignored.
            if (cursor != null && cursor.moveToFirst()) {
                jsonUser = new JSONObject();
                jsonUser.put(PTS_TPDB.STR_FIELDNAME_USERNAME, cursor.getString(0));
                // A null session mask is sent as "".
                jsonUser.put(PTS_TPDB.STR_FIELDNAME_SESSIONMASK, cursor.isNull(1) ? "" : cursor.getString(1));
            }
        } finally {
            // The result set is released even on an exception. nResultsId is still -1 if the
            // select never ran.
            if (db != null)
                db.releaseResultSet(nResultsId);
        }

        return jsonUser;
    }

    /**
     * Posts the login as JSON to the account login URL. A 2xx answer accepts the login and its
     * JSON object is the user; any other status refuses it.
     */
    private JSONObject _validateAccountUser(String strUserName, String strPassword) throws Exception {
        // With no login URL the login is refused without any network call.
        if (m_sTpComLoginUrl == null || m_sTpComLoginUrl.length() <= 0) {
            Log.d(STR_LOG_TAG, "_validateAccountUser: no login URL");
            return null;
        }

        JSONObject jsonLogin = new JSONObject();
        jsonLogin.put(STR_JSON_USERNAME, strUserName);
        jsonLogin.put(STR_JSON_PASSWORD, strPassword);
        jsonLogin.put(STR_JSON_TEAMID, m_sTpComTeamId);
        jsonLogin.put(STR_JSON_ACCOUNTID, m_sTpComAccountId);
        jsonLogin.put(STR_JSON_DEVICEID, m_sDeviceId);
        jsonLogin.put(STR_JSON_LOGINWITHDEVID, m_bLoginToTPComWithDeviceId);
        jsonLogin.put(STR_JSON_LOGINTOTPACCOUNT, m_bLoginToTpComAccount);
        jsonLogin.put(STR_JSON_EXTERNALAUTH, m_bIsExternalAuthentication);
        jsonLogin.put(STR_JSON_EXTERNALAUTHID, m_sExternalAuthId);
        jsonLogin.put(STR_JSON_LOGINAUTHTYPE, ePTS_AuthenticationType.toInt(m_eAuthenticationType));
        jsonLogin.put(STR_JSON_TPVERSION, m_sTpVersion);
        jsonLogin.put(STR_JSON_OSTYPE, m_sOsType);
        jsonLogin.put(STR_JSON_OSVERSION, m_sOsVersion);

        HttpURLConnection pHttpConn = (HttpURLConnection) new URL(m_sTpComLoginUrl).openConnection();
        try {
            pHttpConn.setRequestMethod("POST");
            pHttpConn.setConnectTimeout(INT_LOGIN_TIMEOUT_MS);
            pHttpConn.setReadTimeout(INT_LOGIN_TIMEOUT_MS);
            pHttpConn.setDoOutput(true);
            pHttpConn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            pHttpConn.setRequestProperty("Accept", "application/json");
            // With no user agent set, the platform's default User-Agent is sent.
            if (m_sUserAgent != null && m_sUserAgent.length() > 0)
                pHttpConn.setRequestProperty("User-Agent", m_sUserAgent);

            // The body is written and the stream closed before getResponseCode, which sends the
            // request.
            try (OutputStream out = pHttpConn.getOutputStream()) {
                out.write(jsonLogin.toString().getBytes(StandardCharsets.UTF_8));
            }

            int nStatus = pHttpConn.getResponseCode();
            // Any status outside 200..299 refuses the login.
            if (nStatus < 200 || nStatus > 299) {
                Log.d(STR_LOG_TAG, "_validateAccountUser: login refused: HTTP " + nStatus);
                return null;
            }

            StringBuilder result = new StringBuilder();
            try (InputStream in = pHttpConn.getInputStream();
                 BufferedReader readerInput = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                String line;
                // readLine drops line breaks, which a JSON object does not need between its
                // tokens.
                while ((line = readerInput.readLine()) != null) {
                    result.append(line);
                }
            }

            // A body that is not a JSON object throws, and validateUser then returns null.
            JSONObject jsonUser = new JSONObject(result.toString());
            if (!jsonUser.has(STR_JSON_USERNAME))
                jsonUser.put(STR_JSON_USERNAME, strUserName);
            return jsonUser;
        } finally {
            // Runs on every path, including a refused login.
            pHttpConn.disconnect();
        }
    }
}
