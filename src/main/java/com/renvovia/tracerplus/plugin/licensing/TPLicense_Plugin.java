/*
 * Exposes device licensing to JavaScript as a Cordova plugin. execute matches the action name and
 * passes the call to a handler, which queues its work on Cordova's thread pool and reports back
 * through the callback context. Every handler gets the same lazily created TPDeviceMgr from
 * getDeviceMgr. Handlers fill it with values read by position from the argument array, then ask it
 * to apply, save, check or clear the licence. The manager and the cached device ID, operating
 * mode, subscription ID and registration code are shared by all actions for the life of the plugin
 * instance.
 */
package com.renvovia.tracerplus.plugin.licensing;

import android.util.Log;

import com.renvovia.pts.tracerplus.data.PTS_TPDB;
import com.midanor.tracerplus.licensing.TPDeviceMgr;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;

public class TPLicense_Plugin extends CordovaPlugin {

    static String STR_LOG_TAG = "TPLicense_Plugin";
    /**
     * Action names are matched with equals in execute, so they are case-sensitive and must match
     * exactly what the JavaScript side passes.
     */
    static String ACTION_APPLYLICENSE = "ApplyLicense";
    static String ACTION_ISLICENSED = "IsLicensed";
    static String ACTION_SETOPMODE = "SetOpMode";
    static String ACTION_GETOPMODE = "GetOpMode";
    static String ACTION_GETREGSTATUS = "GetRegStatus";
    static String ACTION_UNREGISTER = "Unregister";
    /**
     * Key looked up only in the object at index 4 of the inner argument array.
     */
    static String JSON_ATTRIB_SUBID = "SubscriptionID";

    /**
     * Created on the first action of any kind and reused afterwards, so the device and
     * subscription IDs given to that first call are the ones it starts with.
     */
    private TPDeviceMgr m_pDeviceMgr;
    /**
     * An empty string means the ID has not been read yet; getDeviceID keeps retrying the read on
     * each call until it gets a value.
     */
    private String m_sDeviceID = "";
    /**
     * Overwritten on each successful read and kept otherwise, so a call whose arguments lack the
     * subscription returns the previous value.
     */
    private String m_sSubscriptionId = "";
    /**
     * Read only while empty: once one action supplies a mode, later calls return that cached value
     * whatever their own arguments contain.
     */
    private String m_sOpMode = "";
    /**
     * Replaced on every successful read; a failed read returns the last code seen.
     */
    private String m_sRegCode = "";

    /******************************************************************************************************************
     * getDeviceMgr - Returns the Device Manager (creates and initializes if not yet set up)
     *****************************************************************************************************************/
    protected TPDeviceMgr getDeviceMgr( JSONArray jsonData ) {
        // Subscription and device IDs are applied only here at creation; later calls skip this
        // block and return the existing manager unchanged.
        if( m_pDeviceMgr == null ) {
            m_pDeviceMgr = new TPDeviceMgr( cordova );
            m_pDeviceMgr.setSubscriptionId( getSubscriptionId( jsonData ) );
            m_pDeviceMgr.setDeviceID( getDeviceID( jsonData ) );
        }
        return m_pDeviceMgr;
    }

    /******************************************************************************************************************
     * getDeviceID - Reads the Device ID from the input data one time, then caches it
     *****************************************************************************************************************/
    protected String getDeviceID( JSONArray jsonData ) {
        if( m_sDeviceID.equals( "" ) ) {
            try {
                // Expected shape: args[0] is itself an array of objects, with the device ID at
                // index 0, operating mode at 1, registration code at 2 and subscription at 4. An
                // empty args gives null here, so the next line throws and the catch below logs it.
                JSONArray argsArray = jsonData.length() > 0 ? (JSONArray) jsonData.get( 0 ) : null;
                JSONObject pObject = argsArray.getJSONObject(0);
                if( pObject != null ) {
                    // JSONObject.getString throws when the key is absent; the catch then leaves
                    // the ID empty, so the read is tried again on the next call.
                    m_sDeviceID = pObject.getString( PTS_TPDB.STR_FIELDNAME_DEVICEID );
                }
            }
            catch( Exception e ) {
                Log.d( STR_LOG_TAG, "TPLicense_Plugin.getDeviceID: Exception: " + e.getMessage() );
            }
        }
        return m_sDeviceID;
    }

    /******************************************************************************************************************
     * getSubscriptionId - Reads the Subscription ID from the input data
     *****************************************************************************************************************/
    protected String getSubscriptionId( JSONArray jsonData ) {
        try {
            JSONArray argsArray = jsonData.length() > 0 ? (JSONArray) jsonData.get( 0 ) : null;
            // Five entries are needed because the subscription object sits at index 4; shorter
            // arrays keep the previous value and log nothing.
            if( argsArray.length() >= 5 ) {
                JSONObject pObject = argsArray.getJSONObject(4);
                if( pObject != null ) {
                    // The has check makes this key optional. The other getters call getString
                    // directly, so for them a missing key throws.
                    if( pObject.has( JSON_ATTRIB_SUBID ) ) {
                        m_sSubscriptionId = pObject.getString(JSON_ATTRIB_SUBID);
                    }
                }
            }
        }
        catch( Exception e ) {
            Log.d( STR_LOG_TAG, "TPLicense_Plugin.getSubscriptionId: Exception: " + e.getMessage() );
        }
        return m_sSubscriptionId;
    }

    /******************************************************************************************************************
     * getOpMode - Reads the Operating Mode from the input data one time, then caches it
     *****************************************************************************************************************/
    protected String getOpMode( JSONArray jsonData ) {
        if( m_sOpMode.equals( "" ) ) {
            try {
                JSONArray argsArray = jsonData.length() > 0 ? (JSONArray) jsonData.get( 0 ) : null;
                // The mode object is at index 1, so at least two entries are required.
                if( argsArray.length() >= 2 ) {
                    JSONObject pObject = argsArray.getJSONObject(1);
                    if( pObject != null ) {
                        m_sOpMode = pObject.getString( PTS_TPDB.STR_FIELDNAME_OPMODE );
                    }
                }
            }
            catch( Exception e ) {
                Log.d( STR_LOG_TAG, "TPLicense_Plugin.getOpMode: Exception: " + e.getMessage() );
            }
        }
        return m_sOpMode;
    }

    /******************************************************************************************************************
     * getRegCode - Reads the Registration Code from the input data
     *****************************************************************************************************************/
    protected String getRegCode( JSONArray jsonData ) {
        try {
            JSONArray argsArray = jsonData.length() > 0 ? (JSONArray) jsonData.get( 0 ) : null;
            // The code object is at index 2. Unlike the device ID and mode, the code is re-read on
            // every call.
            if( argsArray.length() >= 3 ) {
                JSONObject pObject = argsArray.getJSONObject(2);
                if( pObject != null ) {
                    m_sRegCode = pObject.getString( PTS_TPDB.STR_FIELDNAME_REGCODE );
                }
            }
        }
        catch( Exception e ) {
            Log.d( STR_LOG_TAG, "TPLicense_Plugin.getRegCode: Exception: " + e.getMessage() );
        }
        return m_sRegCode;
    }

    
    /**
     * Returns true even for an unknown action, which sends no result at all, so that JavaScript
     * callback is never called. Errors go back through the callback instead of a false return
     * value.
     */
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        try {
            if( action.equals( ACTION_APPLYLICENSE ) )
                _pluginApplyLicense( args, callbackContext );
            else if( action.equals( ACTION_SETOPMODE ) )
                _pluginSetOpMode( args, callbackContext );
            else if( action.equals( ACTION_ISLICENSED ) )
                _pluginIsLicensed( args, callbackContext );
            else if( action.equals( ACTION_GETOPMODE ) )
                _pluginGetOpMode( args, callbackContext );
            else if( action.equals( ACTION_GETREGSTATUS) )
                _pluginRegStatus( args, callbackContext );
            else if( action.equals( ACTION_UNREGISTER) )
                _pluginUnregister( args, callbackContext );
            // The handlers only queue work, so reaching here means the action was dispatched, not
            // that it has finished.
            return true;
        }
        catch (Exception e) {
            Log.d( STR_LOG_TAG, "TPLicense_Plugin.execute: Exception: " + e.getMessage() );
            callbackContext.sendPluginResult( new PluginResult( PluginResult.Status.ERROR, e.getMessage() ) );
        }
        return true;
    }

    private void _pluginApplyLicense( JSONArray args, CallbackContext callbackContext ) {
        final JSONArray jsonData = args;
        final CallbackContext pContext = callbackContext;
        // Runs off the calling thread. The arguments and callback are captured through the final
        // locals above.
        cordova.getThreadPool().execute( new Runnable() {
            public void run() {
                try{
                    TPDeviceMgr pDeviceMgr = getDeviceMgr( jsonData );
                    // The cached mode string is parsed as an integer. An empty or non-numeric mode
                    // throws NumberFormatException, which reaches the client as an ERROR carrying
                    // that exception's message.
                    pDeviceMgr.setOperatingMode( Integer.parseInt( getOpMode( jsonData ) ) );
                    // Mode, code and subscription are all set on the manager before applyLicense,
                    // which uses them. The subscription is refreshed here even though the manager
                    // received one at creation.
                    pDeviceMgr.setRegistrationCode( getRegCode( jsonData ) );
                    pDeviceMgr.setSubscriptionId( getSubscriptionId( jsonData ) );
                    // A false result is reported as an invalid registration code. No further
                    // detail comes from the manager.
                    if( pDeviceMgr.applyLicense() ) {
                        pContext.sendPluginResult( new PluginResult( PluginResult.Status.OK ) );
                    }
                    else {
                        pContext.sendPluginResult( new PluginResult( PluginResult.Status.ERROR, "Invalid Registration Code." ));
                    }
                }
                catch( Exception e ) {
                    Log.d( STR_LOG_TAG, "TPLicense_Plugin._pluginApplyLicense: Exception: " + e.getMessage() );
                    pContext.sendPluginResult( new PluginResult( PluginResult.Status.ERROR, e.getMessage() ) );
                }
            }
        });
    }

    private void _pluginSetOpMode( JSONArray args, CallbackContext callbackContext ) {
        final JSONArray jsonData = args;
        final CallbackContext pContext = callbackContext;
        cordova.getThreadPool().execute( new Runnable() {
            public void run() {
                try {
                    TPDeviceMgr pDeviceMgr = getDeviceMgr( jsonData );
                    // Only the operating mode is changed; saveToDB then persists the manager's
                    // current state. As in ApplyLicense, the cached mode is what gets parsed.
                    pDeviceMgr.setOperatingMode( Integer.parseInt( getOpMode( jsonData ) ) );
                    if( pDeviceMgr.saveToDB() ) {
                        pContext.sendPluginResult( new PluginResult( PluginResult.Status.OK ) );
                    }
                    else {
                        pContext.sendPluginResult( new PluginResult( PluginResult.Status.ERROR, "Error saving Operating Mode." ) );
                    }
                }
                catch( Exception e ) {
                    Log.d( STR_LOG_TAG, "TPLicense_Plugin._pluginSetOpMode: Exception: " + e.getMessage() );
                    pContext.sendPluginResult( new PluginResult( PluginResult.Status.ERROR, e.getMessage() ) );
                }
            }
        });
    }

    private void _pluginIsLicensed( JSONArray args, CallbackContext callbackContext ) {
        final JSONArray jsonData = args;
        final CallbackContext pContext = callbackContext;
        cordova.getThreadPool().execute( new Runnable() {
            public void run() {
                try {
                    TPDeviceMgr pDeviceMgr = getDeviceMgr(jsonData);
                    // isValidLicense returns a Boolean. If it returns null, unboxing below throws
                    // and the catch sends an ERROR.
                    Boolean bResult = pDeviceMgr.isValidLicense();
                    // Both branches send OK with the flag, so an unlicensed device is still a
                    // successful call and the caller must check the boolean value.
                    if( bResult.booleanValue() ){
                        pContext.sendPluginResult( new PluginResult( PluginResult.Status.OK, bResult.booleanValue() ) );
                    }
                    else{
                        pContext.sendPluginResult( new PluginResult( PluginResult.Status.OK, bResult.booleanValue() ) );
                    }
                }
                catch( Exception e) {
                    Log.d( STR_LOG_TAG, "TPLicense_Plugin._pluginIsLicensed: Exception: " + e.getMessage() );
                    pContext.sendPluginResult( new PluginResult( PluginResult.Status.ERROR, e.getMessage() ) );
                }
            }
        });
    }
    
    private void _pluginGetOpMode( JSONArray args, CallbackContext callbackContext ) {
        final JSONArray jsonData = args;
        final CallbackContext pContext = callbackContext;
        cordova.getThreadPool().execute( new Runnable() {
            public void run() {
                try {
                    TPDeviceMgr pDeviceMgr = getDeviceMgr(jsonData);
                    // For example, a derived mode of 2 is sent back as -1, while 0 or 1 are passed
                    // through as they are.
                    int nOpMode = pDeviceMgr.getOperatingModeFromRegCode();
                    // Only operating modes 0 and 1 are reported; anything else becomes -1
                    if( nOpMode == 0 || nOpMode == 1 ) {
                        pContext.sendPluginResult( new PluginResult( PluginResult.Status.OK, nOpMode ) );
                    }
                    else {
                        pContext.sendPluginResult( new PluginResult( PluginResult.Status.OK, -1 ) );
                    }
                }
                catch( Exception e ) {
                    Log.d( STR_LOG_TAG, "TPLicense_Plugin._pluginGetOpMode: Exception: " + e.getMessage() );
                    pContext.sendPluginResult( new PluginResult( PluginResult.Status.ERROR, e.getMessage() ) );
                }
            }
        });
    }
    
    private void _pluginRegStatus( JSONArray args, CallbackContext callbackContext ) {
        final JSONArray jsonData = args;
        final CallbackContext pContext = callbackContext;
        cordova.getThreadPool().execute( new Runnable() {
            public void run() {
                try {
                    TPDeviceMgr pDeviceMgr = getDeviceMgr(jsonData);
                    JSONObject pResult = pDeviceMgr.getRegistrationStatus();
                    // On success the caller receives the status object; a null status is still
                    // sent as OK but with the number -1, so the JavaScript side must handle either
                    // type.
                    if( pResult != null ){
                        pContext.sendPluginResult( new PluginResult( PluginResult.Status.OK, pResult ) );
                    }
                    else{
                        pContext.sendPluginResult( new PluginResult( PluginResult.Status.OK, -1 ) );
                    }
                }
                catch( Exception e) {
                    Log.d( STR_LOG_TAG, "TPLicense_Plugin._pluginGetRegStatus: Exception: " + e.getMessage() );
                    pContext.sendPluginResult( new PluginResult( PluginResult.Status.ERROR, e.getMessage() ) );
                }
            }
        });
    }
    
    private void _pluginUnregister( JSONArray args, CallbackContext callbackContext ) {
        final JSONArray jsonData = args;
        final CallbackContext pContext = callbackContext;
        cordova.getThreadPool().execute( new Runnable() {
            public void run() {
                try {
                    TPDeviceMgr pDeviceMgr = getDeviceMgr(jsonData);
                    // The result is sent as OK whether unregister returns true or false. As above,
                    // a null result throws on unboxing and becomes an ERROR.
                    Boolean bResult = pDeviceMgr.unregister();
                    pContext.sendPluginResult( new PluginResult( PluginResult.Status.OK, bResult.booleanValue() ) );

                }
                catch( Exception e) {
                    Log.d( STR_LOG_TAG, "TPLicense_Plugin._pluginUnregister: Exception: " + e.getMessage() );
                    pContext.sendPluginResult( new PluginResult( PluginResult.Status.ERROR, e.getMessage() ) );
                }
            }
        });
    }
}
