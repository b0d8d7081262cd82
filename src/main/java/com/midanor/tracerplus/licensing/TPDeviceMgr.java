/*
 * Keeps one device's identity, registration code, subscription ID and operating mode in memory. It
 * checks the registration code through TPRegistration and stores the result in a registration
 * table keyed by device ID, through PTS_TPDB. Values usually arrive through initFromJSON or the
 * setters. Calling setDeviceID immediately reloads the stored code and mode for that ID, so the
 * order of calls decides which values win. Validation and mode lookups use the subscription ID in
 * place of the device ID whenever it is non-empty. Separate helpers read and write name/value
 * pairs in an app-state table, for connected peripherals and the account code.
 */
package com.midanor.tracerplus.licensing;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.util.Log;

import com.renvovia.pts.data.PTS_DBField;
import com.renvovia.pts.data.PTS_DBFilterField;
import com.renvovia.pts.tracerplus.data.PTS_TPDB;
import com.midanor.tracerplus.oem.TP_OEM;

import java.util.Vector;

import org.apache.cordova.CordovaInterface;
import org.json.JSONObject;

public class TPDeviceMgr {

    /**
     * Two modes whose int form (0 and 1) equals their ordinal, which _saveToDB writes to the
     * database; reordering the constants would change how stored rows are read back through
     * fromInt.
     */
    public enum eTP_OperatingMode {
        eomStandard,
        eomProfessional;

        /**
         * Maps stored or caller-supplied ints to a mode; any value other than 1 (for example 2 or
         * -1) falls back to eomStandard rather than failing.
         */
        public static eTP_OperatingMode fromInt(int val) {
            switch(val) {
                case 0: return eTP_OperatingMode.eomStandard;
                case 1: return eTP_OperatingMode.eomProfessional;
                default: return eTP_OperatingMode.eomStandard;
            }
        }

        /**
         * Inverse of fromInt for the two constants; a null argument makes the switch throw a
         * NullPointerException before the fallback return is reached.
         */
        public static int toInt(eTP_OperatingMode val) {
            switch(val) {
                case eomStandard: return 0;
                case eomProfessional: return 1;
            }

            return 0;
        }
    }

    // static/public constants
    public static String STR_JSON_ELE_DEVICEID = "deviceinfo";

    /**
     * Keys read from the nested "deviceinfo" object in initFromJSON.
     */
    public static String STR_JSON_ATTRIB_DEVICEID = "device_id";
    public static String STR_JSON_ATTRIB_REGCODE = "RegCode";

    /**
     * The screen size keys are read as strings and parsed, so a JSON value such as "1080" is
     * accepted.
     */
    public static String STR_JSON_ATTRIB_SUBSCRIPTIONID = "SubscriptionID";
    public static String STR_JSON_ATTRIB_DEVICEMANUF = "device_manuf";
    public static String STR_JSON_ATTRIB_DEVICEMODEL = "device_model";
    public static String STR_JSON_ATTRIB_DEVICEOSTYPE = "device_ostype";
    public static String STR_JSON_ATTRIB_DEVICEOSVERSION = "device_osversion";
    public static String STR_JSON_ATTRIB_DEVICETPVERSION = "device_tpversion";
    public static String STR_JSON_ATTRIB_DEVICESCREEN_H = "device_screenh";
    public static String STR_JSON_ATTRIB_DEVICESCREEN_W = "device_screenw";

    // private vars
    private CordovaInterface m_pContext;
    /**
     * Key for the registration table row; set through setDeviceID, which also reloads the stored
     * registration data for this ID.
     */
    private String m_sDeviceID;
    private String m_sRegCode;
    /**
     * When non-empty, this replaces the device ID as the ID checked against the registration code.
     */
    private String m_sSubscriptionID;
    /**
     * Starts as eomProfessional and is reported as the mode when no valid code gives a mode.
     */
    private eTP_OperatingMode m_eOpMode;

    private String m_sManuf;
    private String m_sModel;
    private String m_sOSType;
    private String m_sOSVersion;

    /**
     * Both stay 0 until set, and become -1 when the JSON value cannot be parsed as an int.
     */
    private int m_nScreenH;
    private int m_nScreenW;

    //logging
    private static String STR_LOG_TAG = "TPDeviceMgr";

    /**
     * Registration fields start null and descriptive fields start empty, so callers must supply an
     * ID and code before validation can succeed.
     */
    public TPDeviceMgr(CordovaInterface context) {
        m_pContext = context;
        m_sDeviceID = null;
        m_sRegCode = null;
        m_sSubscriptionID = null;
        m_eOpMode = eTP_OperatingMode.eomProfessional;  // TODO: create as a constant and revisit

        m_sManuf = ("");
        m_sModel = ("");
        m_sOSType = ("");
        m_sOSVersion = ("");

        m_nScreenH = 0;
        m_nScreenW = 0;
    }


    /**
     * The reload overwrites the registration code and mode, and may overwrite the subscription ID,
     * so set those after the device ID to keep them.
     */
    public void setDeviceID(String deviceID) {
        m_sDeviceID = deviceID;
        _retrieveSettingsFromDB(); // also loads the stored reg code and mode
    }

    public String getDeviceID() {
        return m_sDeviceID;
    }

    public void setRegistrationCode(String regCode) {
        m_sRegCode = regCode;
    }

    public String getRegistrationCode() {
        return m_sRegCode;
    }

    public void setSubscriptionId(String sSubscriptionId) {
        m_sSubscriptionID = sSubscriptionId;
    }

    public String getSubscriptionId() {
        return m_sSubscriptionID;
    }

    /**
     * Unknown ints become eomStandard through fromInt.
     */
    public void setOperatingMode(int mode) {
        setOperatingMode(eTP_OperatingMode.fromInt(mode));
    }

    public void setOperatingMode(eTP_OperatingMode mode) {
        m_eOpMode = mode;
    }

    public eTP_OperatingMode getOperatingMode() {
        return m_eOpMode;
    }

    public void setDeviceManuf(String strManuf) { m_sManuf = strManuf; }

    public String getDeviceManuf() { return m_sManuf; }

    public void setDeviceModel(String strModel) { m_sModel = strModel; }

    public String getDeviceModel() { return m_sModel; }

    public void setDeviceOSType(String strOSType) { m_sOSType = strOSType; }

    public String getDeviceOSType() { return m_sOSType; }

    public void setDeviceOSVersion(String strOSVersion) { m_sOSVersion = strOSVersion; }

    public String getDeviceOSVersion() { return m_sOSVersion; }

    public void setDeviceScreenH(int n) { m_nScreenH = n; }

    public int getDeviceScreenH() { return m_nScreenH; }

    public void setDeviceScreenW(int n) { m_nScreenW = n; }

    public int getDeviceScreenW() { return m_nScreenW; }

    /**
     * Returns versionName and versionCode joined by a dot, or "n/a" when the package is not found.
     */
    public String getTPVersion() {
        return _getTPVersion();
    }

    /**
     * Copies only the keys present in the nested "deviceinfo" object; absent keys leave current
     * values alone, and a null argument changes nothing.
     */
    public void initFromJSON(JSONObject json) {

            if (json == null)
                return;
                try {
                    // A missing or non-object "deviceinfo" throws here, so nothing is set and the
                    // outer catch only logs.
                    json = json.getJSONObject(STR_JSON_ELE_DEVICEID);
                    // The subscription ID is set before the device ID, so the reload triggered by
                    // setDeviceID can replace it with the stored value or with "" when no row
                    // exists.
                    if (json.has(STR_JSON_ATTRIB_SUBSCRIPTIONID))
                        setSubscriptionId(json.getString(STR_JSON_ATTRIB_SUBSCRIPTIONID));

                    if (json.has(STR_JSON_ATTRIB_DEVICEID))
                        setDeviceID(json.getString(STR_JSON_ATTRIB_DEVICEID));

                    // The code is set after the device ID, so a code from JSON overrides the one
                    // just reloaded from the database.
                    if (json.has(STR_JSON_ATTRIB_REGCODE))
                        setRegistrationCode(json.getString(STR_JSON_ATTRIB_REGCODE));

                    if (json.has(STR_JSON_ATTRIB_DEVICEMANUF))
                        setDeviceManuf(json.getString(STR_JSON_ATTRIB_DEVICEMANUF));

                    if (json.has(STR_JSON_ATTRIB_DEVICEMODEL))
                        setDeviceModel(json.getString(STR_JSON_ATTRIB_DEVICEMODEL));

                    if (json.has(STR_JSON_ATTRIB_DEVICEOSTYPE))
                        setDeviceOSType(json.getString(STR_JSON_ATTRIB_DEVICEOSTYPE));

                    if (json.has(STR_JSON_ATTRIB_DEVICEOSVERSION))
                        setDeviceOSVersion(json.getString(STR_JSON_ATTRIB_DEVICEOSVERSION));

                    // Each screen size has its own try so a bad height does not skip the width;
                    // "abc" throws NumberFormatException and records -1.
                    try {
                        if (json.has(STR_JSON_ATTRIB_DEVICESCREEN_H))
                            setDeviceScreenH(Integer.parseInt(json.getString(STR_JSON_ATTRIB_DEVICESCREEN_H)));
                    } catch (Exception e) {
                        setDeviceScreenH(-1);
                    }

                    try {
                        if (json.has(STR_JSON_ATTRIB_DEVICESCREEN_W))
                            setDeviceScreenW(Integer.parseInt(json.getString(STR_JSON_ATTRIB_DEVICESCREEN_W)));
                    } catch (Exception e) {
                        setDeviceScreenW(-1);
                    }

                } catch (Exception e) {
                    // An exception partway through leaves the setters already run in effect; there
                    // is no rollback.
                    Log.d(STR_LOG_TAG, "::initFromJSON():Error setting device properties: " + e.getMessage());
                }
    }


    public Boolean saveToDB() {
        return _saveToDB();
    }

    /**
     * Wraps _validateRegistrationCode and turns any escaping exception into false.
     */
    public Boolean isValidLicense() {

        Boolean bRet = false;

        try {
            bRet = _validateRegistrationCode();
        } catch(Exception ex) {
            Log.d(STR_LOG_TAG, "_isLicensed: Exception: " + ex.getMessage());
        }

        return bRet;
    }

    /**
     * Returns -1 only when the private lookup throws; otherwise the lookup's own result is
     * returned, including its 0 on internal errors.
     */
    public int getOperatingModeFromRegCode() {
        int bRet = eTP_OperatingMode.toInt(eTP_OperatingMode.eomProfessional);

        try {
            bRet = _getOperatingModeByRegistrationCode();
        } catch(Exception ex) {
            Log.d(STR_LOG_TAG, "getOperatingMode: Exception: " + ex.getMessage());
            // The -1 is outside the two mode values, so callers can tell it apart from a real
            // mode.
            bRet = -1;
        }

        return bRet;
    }

    /**
     * Builds {registered, mode, subscriptionid} for the caller, or returns null when any step
     * throws.
     */
    public JSONObject getRegistrationStatus() {
        JSONObject json = new JSONObject();

        try {

            //save the current operating mode
            TPDeviceMgr.eTP_OperatingMode savedEopMode = getOperatingMode();

            //retrieve the Operating mode and registration code.
            int nMode = _getOperatingModeByRegistrationCode();
            // Runs after the mode lookup, which may have reloaded the code from the database, so
            // this validates the stored code, not necessarily the one set before the call.
            boolean bRegistered = _validateRegistrationCode();

            //retrieving the mode may reload the settings from the DB; if the reg code is not valid, restore the saved mode.
            if (!bRegistered) {
                // Mode restore: when not registered, the reported mode is the one held before the
                // call, even if the lookup reloaded a different stored mode.
                setOperatingMode(savedEopMode);
                nMode = eTP_OperatingMode.toInt(getOperatingMode());
            }

            Log.d(STR_LOG_TAG,"KLM: OEM_NO_REG_REQUIRED" + TP_OEM.getOemNoRegRequired(m_pContext));
            Log.d(STR_LOG_TAG,"KLM: getRegistrationStatus: Mode: " + nMode);
            Log.d(STR_LOG_TAG,"KLM: getRegistrationStatus: Registered: " + bRegistered);

            //populate the JSON object
            json.put("registered", bRegistered);
            json.put("mode", nMode);
            // With org.json, putting a null value removes the key, so a null subscription ID
            // leaves "subscriptionid" out of the result.
            json.put("subscriptionid", getSubscriptionId());

        } catch(Exception ex) {
            Log.d(STR_LOG_TAG, "getRegistrationStatus: Exception: " + ex.getMessage());
            json = null;
        }

        return json;
    }

    /**
     * Clears only the stored code and subscription ID; the in-memory fields keep their values
     * until refreshSettingsFromDB or setDeviceID reloads them.
     */
    public Boolean unregister() {
        Boolean bRet = false;

        try {
            bRet = _unregister();
        } catch(Exception ex) {
            Log.d(STR_LOG_TAG, "unregister: Exception: " + ex.getMessage());
        }

        return bRet;
    }

    public Boolean applyLicense() {

        Boolean bRet = false;

        try {
            // When the OEM no-registration flag is set, validation returns true, so the current
            // values are saved whatever the code is.
            bRet = _validateRegistrationCode();

            if(bRet)
                _saveToDB();

        } catch(Exception ex) {
            bRet = false;
            Log.d(STR_LOG_TAG, "applyLicense: Exception: " + ex.getMessage());
        }

        return bRet;
    }


    /********** Private methods ***********/
    private String _getTPVersion() {
        // Only NameNotFoundException is caught; other exceptions from the package lookup propagate
        // to the caller of getTPVersion.
        try {

            PackageInfo pInfo = null;
            pInfo = m_pContext.getActivity().getPackageManager().getPackageInfo(m_pContext.getActivity().getPackageName(), 0);

            String strVName = pInfo.versionName;
            int nVCode = pInfo.versionCode;

            // Example: versionName "3.2" and versionCode 45 give "3.2.45".
            return strVName + "." + nVCode;

        } catch(PackageManager.NameNotFoundException ex) {
            Log.d(STR_LOG_TAG, "getTPVersion() Exception:: " + ex.getMessage());
        }

        return "n/a";
    }

    /**
     * Succeeds at once when the OEM flag waives registration; otherwise it needs a non-empty ID
     * and a code of exactly 9 characters before asking TPRegistration, and any exception yields
     * false.
     */
    private Boolean _validateRegistrationCode() {
        Boolean bRet = false;

        try {
            //first get the OEM setting
            boolean bOemNoRegRequired = TP_OEM.getOemNoRegRequired(m_pContext);

            //if the OEM "No Registration Required" flag is true, return true
            if (bOemNoRegRequired)
                return true;

            //retrieve the stored or current device ID
            String strDeviceID = getDeviceID();

            // A non-empty subscription ID takes precedence, so changing it changes which ID a
            // given code must match.
            if (m_sSubscriptionID != null && m_sSubscriptionID.length() > 0)    // the ID used for calculating registration code might not be the same as the device ID
                strDeviceID = m_sSubscriptionID;

            //now ensure we have a device (or Subscription) ID and a registration code
            if (strDeviceID == null || strDeviceID.length() <= 0 || getRegistrationCode() == null || getRegistrationCode().length() != 9) {
                // Example: an 8-character code such as "12345678" returns false here without
                // calling TPRegistration.
                return bRet;
            }

            //Now validate
            bRet =  (new TPRegistration().PTS_ValidateRegistration(bOemNoRegRequired, TP_OEM.getCreatorID(m_pContext), strDeviceID, getRegistrationCode(), '0', "1"));

        }   catch(Exception ex) {
            Log.d(STR_LOG_TAG, "_validateRegCode: Exception:: " + ex.getMessage());
        }

        return bRet;
    }

    /**
     * Starts from 1 (eomProfessional), which is returned if neither branch overwrites it.
     */
    private int _getOperatingModeByRegistrationCode() {
        int bRet = eTP_OperatingMode.toInt(eTP_OperatingMode.eomProfessional);

        try {

            //first retrieve the stored or current device ID
            String strDeviceID = getDeviceID();

            // Same ID choice and 9-character rule as _validateRegistrationCode, so both methods
            // judge the same inputs.
            if(m_sSubscriptionID != null && m_sSubscriptionID.length() > 0)    // the ID used for calculating registration code might not be the same as the device ID
                strDeviceID = m_sSubscriptionID;

            //now ensure we have a device (or Subscription) ID and a registration code
            if(strDeviceID != null && strDeviceID.length() > 0 && getRegistrationCode() != null && getRegistrationCode().length() == 9) {
                // The mode comes straight from TPRegistration for the chosen ID and code; this
                // branch does not check the code's validity first.
                bRet = new TPRegistration().PTS_GetOperatingModeFromRegistration(TP_OEM.getOemNoRegRequired(m_pContext), TP_OEM.getCreatorID(m_pContext), strDeviceID, getRegistrationCode()); // this function returns the Operating Mode based on the formerly validate registration code
                Log.d(STR_LOG_TAG, "_validateRegCode: +" + bRet);
                Log.d(STR_LOG_TAG, "_validateRegCode: +" + strDeviceID);
            } else {
                _retrieveSettingsFromDB();// refresh settings.  _unregister() saves these values but doesn't clear the operating mode (only registration code).  _retrieve settings needed to be called to refresh the mode automatically.

                // After the reload, this is the stored mode, or eomProfessional (1) when no row
                // exists for the device ID.
                bRet = eTP_OperatingMode.toInt(getOperatingMode());
            }

        } catch(Exception ex) {
            Log.d(STR_LOG_TAG, "_validateRegCode: Exception:: " + ex.getMessage());
            // Errors report standard mode (0), not the professional default set at the top.
            bRet = 0;
        }

        return bRet;
    }


    // Private DB methods
    private Boolean _saveToDB() {
        // Upserts one registration row keyed by device ID: it writes the device ID, mode ordinal,
        // code and subscription ID, and returns true only when the write succeeds.
        Boolean bRet = false;

        Boolean bSuccess = false;

        try {
            PTS_TPDB db = new PTS_TPDB(m_pContext);

            // The table is created on demand, and a failure ends the save with false before any
            // write.
            if(db.createRegistrationTable() == false) {
                return bRet;
            }

            Vector<PTS_DBField> vFields = new Vector<PTS_DBField>();
            PTS_DBField pdbfield = null;

            pdbfield = new PTS_DBField();
            pdbfield.setName(PTS_TPDB.STR_FIELDNAME_DEVICEID);
            pdbfield.setValue(getDeviceID());

            vFields.add(pdbfield);

            pdbfield = new PTS_DBField();
            pdbfield.setName(PTS_TPDB.STR_FIELDNAME_OPMODE);
            // Stored as the ordinal in text form, for example "1" for eomProfessional, and read
            // back with cursor.getInt and fromInt.
            pdbfield.setValue(Integer.toString(getOperatingMode().ordinal()));

            vFields.add(pdbfield);

            pdbfield = new PTS_DBField();
            pdbfield.setName(PTS_TPDB.STR_FIELDNAME_REGCODE);
            pdbfield.setValue(getRegistrationCode());

            vFields.add(pdbfield);

            pdbfield = new PTS_DBField();
            pdbfield.setName(PTS_TPDB.STR_FIELDNAME_SUBID);
            pdbfield.setValue(getSubscriptionId());

            vFields.add(pdbfield);

            // construct the filter for updating
            Vector<PTS_DBFilterField> vFilters = new Vector<PTS_DBFilterField>();
            PTS_DBFilterField dbfField = null;

            dbfField = new PTS_DBFilterField();
            dbfField.setName(PTS_TPDB.STR_FIELDNAME_DEVICEID);
            // The filter matches rows by device ID, so the existing-row check and the update both
            // affect only this device's row.
            dbfField.setValue(getDeviceID());

            vFilters.add(dbfField);


            // see if the record exists; if so, do as an update

            if(db.getRecordCount(PTS_TPDB.STR_TABLENAME_REGISTRATION, vFilters, PTS_DBFilterField.eFilterType.eftAnd) > 0) {
                // Rows found: update in place, so each device ID keeps a single row.
                bSuccess = db.updateData(PTS_TPDB.STR_TABLENAME_REGISTRATION, vFields, vFilters, PTS_DBFilterField.eFilterType.eftAnd, false);
            } else {

                // otherwise, do a post

                if(db.postData(PTS_TPDB.STR_TABLENAME_REGISTRATION, vFields) == -1) {
                    // postData returns -1 on failure; any other value counts as a successful
                    // insert.
                    bSuccess = false;
                } else {
                    bSuccess = true;
                }

            }

            if(bSuccess == false) {
                Log.d(STR_LOG_TAG, "Error saving registration code to DB.");
            } else {
                bRet = true;
            }


        } catch(Exception ex) {
            Log.d(STR_LOG_TAG, "_saveToDB: Exception: " + ex.getMessage());
        }

        return bRet;
    }

    /**
     * Writes the same row shape as _saveToDB but with an empty code and subscription ID, keeping
     * the current device ID and mode; it also inserts a row if none exists.
     */
    private Boolean _unregister() {
        Boolean bRet = false;

        Boolean bSuccess = false;

        try {
            PTS_TPDB db = new PTS_TPDB(m_pContext);

            if(db.createRegistrationTable() == false) {
                return bRet;
            }

            Vector<PTS_DBField> vFields = new Vector<PTS_DBField>();
            PTS_DBField pdbfield = null;

            pdbfield = new PTS_DBField();
            pdbfield.setName(PTS_TPDB.STR_FIELDNAME_DEVICEID);
            pdbfield.setValue(getDeviceID());

            vFields.add(pdbfield);

            pdbfield = new PTS_DBField();
            pdbfield.setName(PTS_TPDB.STR_FIELDNAME_OPMODE);
            pdbfield.setValue(Integer.toString(getOperatingMode().ordinal()));

            vFields.add(pdbfield);

            pdbfield = new PTS_DBField();
            pdbfield.setName(PTS_TPDB.STR_FIELDNAME_REGCODE);
            // An empty code fails the 9-character check on the next reload, so the mode lookup
            // falls back to the stored mode.
            pdbfield.setValue("");
            vFields.add(pdbfield);

            pdbfield = new PTS_DBField();
            pdbfield.setName(PTS_TPDB.STR_FIELDNAME_SUBID);
            pdbfield.setValue("");
            vFields.add(pdbfield);

            // construct the filter for updating
            Vector<PTS_DBFilterField> vFilters = new Vector<PTS_DBFilterField>();
            PTS_DBFilterField dbfField = null;

            dbfField = new PTS_DBFilterField();
            dbfField.setName(PTS_TPDB.STR_FIELDNAME_DEVICEID);
            dbfField.setValue(getDeviceID());
            vFilters.add(dbfField);

            Log.d(STR_LOG_TAG, "About to unregister: ");
            // see if the record exists; if so, do as an update
            if(db.getRecordCount(PTS_TPDB.STR_TABLENAME_REGISTRATION, vFilters, PTS_DBFilterField.eFilterType.eftAnd) > 0) {
                Log.d(STR_LOG_TAG, "Attempting an update");
                bSuccess = db.updateData(PTS_TPDB.STR_TABLENAME_REGISTRATION, vFields, vFilters, PTS_DBFilterField.eFilterType.eftAnd, false);
            } else {
                // otherwise, do a post
                if(db.postData(PTS_TPDB.STR_TABLENAME_REGISTRATION, vFields) == -1) {
                    bSuccess = false;
                } else {
                    bSuccess = true;
                }

            }

            if(bSuccess == false) {
                Log.d(STR_LOG_TAG, "Error saving registration code to DB.");
            } else {
                bRet = true;
            }


        } catch(Exception ex) {
            Log.d(STR_LOG_TAG, "_unregister: Exception: " + ex.getMessage());
        }

        return bRet;
    }

    /**
     * Public entry to the reload; it returns false when the table cannot be created or an
     * exception occurs.
     */
    public Boolean refreshSettingsFromDB() {
        return _retrieveSettingsFromDB();
    }

    /**
     * Loads the code, mode and possibly the subscription ID for the current device ID, and resets
     * them to blank/professional when no row exists.
     */
    private Boolean _retrieveSettingsFromDB() {
        Boolean bRet = false;

        PTS_TPDB db = null;

        int nResultsId = -1;

        try {

            // Retrieve the account subscription code first
            String accountSubscriptionCode = getAccountSubscriptionAccountCode();

            // The account code has already been read with its own PTS_TPDB instance; this second
            // instance queries the registration table.
            db = new PTS_TPDB(m_pContext);

            // Returning here still runs the finally block, which releases result id -1.
            if (db.createRegistrationTable() == false) {
                nResultsId = -1;
                return bRet;
            }

            String[] strFields = {
                    PTS_TPDB.STR_FIELDNAME_DEVICEID,
                    PTS_TPDB.STR_FIELDNAME_OPMODE,
                    PTS_TPDB.STR_FIELDNAME_REGCODE,
                    PTS_TPDB.STR_FIELDNAME_SUBID
            };

            // -- filter map
            Vector<PTS_DBFilterField> vFilterFields = new Vector<PTS_DBFilterField>();
            PTS_DBFilterField pdbffield = null;

            pdbffield = new PTS_DBFilterField();
            pdbffield.setName(PTS_TPDB.STR_FIELDNAME_DEVICEID);
            pdbffield.setValue(getDeviceID());
            pdbffield.setFilterOperator(PTS_DBFilterField.eFilterOperator.efoEqual);
            vFilterFields.add(pdbffield);
            pdbffield = null;

            // Selects by equality on the device ID; only the first matching row is used.
            nResultsId = db.selectData(PTS_TPDB.STR_TABLENAME_REGISTRATION, strFields, vFilterFields, PTS_DBFilterField.eFilterType.eftAnd);
            Cursor cursor = db.getResultSet(nResultsId);
            if (cursor.moveToFirst()) {
                setRegistrationCode(cursor.getString(cursor.getColumnIndex(PTS_TPDB.STR_FIELDNAME_REGCODE)));
                // The int goes through fromInt, so a stored value other than 0 or 1 loads as
                // eomStandard.
                setOperatingMode(cursor.getInt(cursor.getColumnIndex(PTS_TPDB.STR_FIELDNAME_OPMODE)));

                // the stored subscription ID is only used when an account code is present
                if (!accountSubscriptionCode.isEmpty())
                    setSubscriptionId(cursor.getString(cursor.getColumnIndex(PTS_TPDB.STR_FIELDNAME_SUBID)));
                bRet = true;
            } else {
                // No row is present, so any reg data is blank.
                setRegistrationCode("");
                // The missing-row branch still reports success (true), because blank registration
                // data is a valid state.
                setSubscriptionId("");
                setOperatingMode(eTP_OperatingMode.eomProfessional);
                bRet = true;
            }
        } catch(Exception ex) {
           Log.d(STR_LOG_TAG, "_retrieveSettingsFromDB: Exception: " + ex.getMessage());
        } finally {
            // release the result set
            if (db != null)
                db.releaseResultSet(nResultsId);
        }

        return bRet;
    }

    /**
     * Upserts one app-state pair with the peripheral name as the key and peripheralId as the
     * value, replacing any earlier value for that name.
     */
    public boolean saveUsedPeripheral(String peripheral, String peripheralId) {
        Boolean bRet = false;

        try{

            PTS_TPDB db = new PTS_TPDB(m_pContext);

            // Returns false without writing if the app-state table cannot be created.
            if (db.createAppStateTable() == false) {
                return false;
            }

            Vector<PTS_DBField> vFields = new Vector<>();
            PTS_DBField pdbfield;

            pdbfield = new PTS_DBField();
            pdbfield.setName(PTS_TPDB.STR_FIELDNAME_STATEVARIABLE);
            pdbfield.setValue(peripheral);

            vFields.add(pdbfield);

            pdbfield = new PTS_DBField();
            pdbfield.setName(PTS_TPDB.STR_FIELDNAME_VALUE);
            pdbfield.setValue(peripheralId);

            vFields.add(pdbfield);

            // construct the filter for updating
            Vector<PTS_DBFilterField> vFilters = new Vector<PTS_DBFilterField>();
            PTS_DBFilterField dbfField = null;

            dbfField = new PTS_DBFilterField();
            dbfField.setName(PTS_TPDB.STR_FIELDNAME_STATEVARIABLE);
            dbfField.setValue(peripheral);
            vFilters.add(dbfField);

            Boolean bSuccess;
            // see if the record exists; if so, do as an update
            if(db.getRecordCount(PTS_TPDB.STR_TABLENAME_APPSTATE, vFilters, PTS_DBFilterField.eFilterType.eftAnd) > 0) {
                // The count uses the name-only filter, so any existing entry for this peripheral
                // is overwritten.
                Log.d(STR_LOG_TAG, "Attempting an update");
                bSuccess = db.updateData(PTS_TPDB.STR_TABLENAME_APPSTATE, vFields, vFilters, PTS_DBFilterField.eFilterType.eftAnd, false);
            } else {
                // otherwise, do a post
                bSuccess = db.postData(PTS_TPDB.STR_TABLENAME_APPSTATE, vFields) != -1;
            }

            // Both the update result and the insert result feed this single success check.
            if(!bSuccess) {
                Log.d(STR_LOG_TAG, "Error saving peripheral to DB.");
            } else {
                bRet = true;
            }

        } catch(Exception ex) {
            Log.d(STR_LOG_TAG, "saveUsedPeripheral: Exception: " + ex.getMessage());
        }

        return bRet;

    }

    /**
     * Returns the value last saved for this peripheral name, or "" when there is none or any step
     * fails.
     */
    public String getPeripheralConnectedId(String strPeripheral) {

        String strRet = "";
        PTS_TPDB db = null;
        int nResultsId = -1;

        try {
            db = new PTS_TPDB(m_pContext);

            if (db.createAppStateTable() == false) {
                nResultsId = -1;
                return "";
            }

            String[] strFields = {
                    PTS_TPDB.STR_FIELDNAME_VALUE
            };

            //-- filter map --//
            Vector<PTS_DBFilterField> vFilterFields = new Vector<PTS_DBFilterField>();
            PTS_DBFilterField pdbffield = null;

            pdbffield = new PTS_DBFilterField();
            pdbffield.setName(PTS_TPDB.STR_FIELDNAME_STATEVARIABLE);
            pdbffield.setValue(strPeripheral);
            pdbffield.setFilterOperator(PTS_DBFilterField.eFilterOperator.efoEqual);
            vFilterFields.add(pdbffield);
            pdbffield = null;

            nResultsId = db.selectData(PTS_TPDB.STR_TABLENAME_APPSTATE, strFields, vFilterFields, PTS_DBFilterField.eFilterType.eftAnd);
            Cursor cursor = db.getResultSet(nResultsId);
            // An empty result set leaves the "" default; only the first row is read.
            if (cursor.moveToFirst()) {
                strRet = cursor.getString(cursor.getColumnIndex(PTS_TPDB.STR_FIELDNAME_VALUE));
            }
        } catch (Exception ex) {
            Log.d(STR_LOG_TAG, "getPeripheralConnectedId: Exception: " + ex.getMessage());
		} finally {
            if (db != null)
                db.releaseResultSet(nResultsId);
        }
        return strRet;
    }

    // Reads the account code stored in the app state table
    public String getAccountSubscriptionAccountCode() {

        // Returns "" if errors occur
        String strRet = "";
        // Looks up the app-state value stored under the account-code variable; an empty result
        // controls whether _retrieveSettingsFromDB loads the stored subscription ID.
        PTS_TPDB db = null;
        int nResultsId = -1;

        try {
            db = new PTS_TPDB(m_pContext);

            if (db.createAppStateTable() == false) {
                nResultsId = -1;
                return "";
            }

            String[] strFields = {
                    PTS_TPDB.STR_FIELDNAME_VALUE
            };

            //-- filter map --//
            Vector<PTS_DBFilterField> vFilterFields = new Vector<PTS_DBFilterField>();
            PTS_DBFilterField pdbffield = null;

            pdbffield = new PTS_DBFilterField();
            pdbffield.setName(PTS_TPDB.STR_FIELDNAME_STATEVARIABLE);
            pdbffield.setValue(PTS_TPDB.STR_APPSTATE_VARIABLE_ACCOUNTCODE);
            pdbffield.setFilterOperator(PTS_DBFilterField.eFilterOperator.efoEqual);
            vFilterFields.add(pdbffield);
            pdbffield = null;

            nResultsId = db.selectData(PTS_TPDB.STR_TABLENAME_APPSTATE, strFields, vFilterFields, PTS_DBFilterField.eFilterType.eftAnd);
            Cursor cursor = db.getResultSet(nResultsId);
            // The column index is checked before reading, so a missing column gives "" instead of
            // an exception.
            int idx = cursor.getColumnIndex(PTS_TPDB.STR_FIELDNAME_VALUE);
            if (cursor.moveToFirst() && idx >= 0)
                strRet = cursor.getString(idx);
        } catch (Exception ex) {
            Log.d(STR_LOG_TAG, "getPeripheralConnectedId: Exception: " + ex.getMessage());
        } finally {
            if (db != null)
                db.releaseResultSet(nResultsId);
        }

        return strRet;
    }
}
