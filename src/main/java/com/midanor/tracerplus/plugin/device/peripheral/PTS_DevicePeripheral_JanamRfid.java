/*
 * Drives an RFID reader through RFIDSDKManager and its RfidManager for a PTS_Device, and turns
 * reader results into JSON events passed to PTS_Device.sendJavascript. initialize powers the
 * reader on and connects on a background thread, enable pushes session, query mode and length
 * settings, and pressing and releasing key code 0 starts and stops scanning. Scanning runs a
 * continuous inventory or read, does one single inventory, or, when a tag mask is set, loops on a
 * search thread that reports signal strength for that EPC. m_lock serialises start, stop and the
 * ScanCallback tag handler, while the volatile m_bFindingTag and m_pFindTagThread coordinate the
 * search thread with stop and shutdown. Tag read, write and lock calls raise output power to 30
 * for the call and then restore the previous radio power.
 */
package com.midanor.tracerplus.plugin.device.peripheral;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.method.KeyListener;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.midanor.tracerplus.plugin.device.PTS_Device;
import com.obrovik.scanner.ReadListener;
import com.obrovik.usdk.RFIDSDKManager;
import com.obrovik.usdk.bean.RfidParameter;
import com.obrovik.usdk.bean.Tag6C;
import com.obrovik.usdk.rfid.RfidManager;
import com.obrovik.usdk.rfid.aidl.IRfidCallback;
import com.obrovik.usdk.rfid.util.FormatUtils;
import com.obrovik.usdk.util.SoundTool;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Of the KeyListener methods only onKeyDown does anything; the others return false, 0 or nothing,
 * and onData only logs its bundle.
 */
public class PTS_DevicePeripheral_JanamRfid extends PTS_DevicePeripheral_Rfid  implements KeyListener, ReadListener {
    public static String STR_LOG_TAG = "PTS_DevicePeripheral_JanamRfid";
    public static String STR_DEVICE_TYPE_READABLE_JANAM     = "Janam RFID Reader";

    /**
     * Held by _startScanning, _stopScanning and ScanCallback.onInventoryTag, so a tag event is
     * never built while scanning is being started or stopped; being reentrant, a thread that
     * already holds it may lock it again.
     */
    private Lock m_lock = new ReentrantLock();

    /**
     * Static, so all instances share it; it stays null until the connect thread in initialize
     * succeeds and is nulled again by shutdown, and the read, write and lock methods return false
     * while it is null.
     */
    private static RfidManager m_pRfidManager;
    /**
     * Created once and reused, so the object registered after connect is the same one unregistered
     * in shutdown.
     */
    private ScanCallback m_pScanCallback;
    /**
     * Non-null only while a search thread started by findTag is meant to run; findTag starts no
     * second thread while it is set.
     */
    private volatile Thread m_pFindTagThread = null;
    /**
     * Loop condition of the search thread; volatile so that a false written by _stopScanning or
     * shutdown is seen by that thread, which then exits and sends its own trigger release event.
     */
    private volatile boolean m_bFindingTag = false;
    /**
     * Signal value reported during a search: -1 before any search, then kept between 0 and 100,
     * and lowered by 2 on each pass that misses the tag.
     */
    private int m_nTagFindPower = -1;

    boolean m_bIsReading = false;
    int m_nTagCountForInventory = 0;

    int m_nRangeMaximum = -35;
    int m_nRangeMinimum = -70;

    /**
     * Bounds that setRadioPower applies to the value sent to the reader; the base class still
     * receives the unclamped value.
     */
    private static int MAX_RADIOPOWER = 33;
    private static int MIN_RADIOPOWER = 3;

    /**
     * Marks the peripheral as having an RFID reader and keeps the parent; initialize stores the
     * parent again and does the reader setup.
     */
    public PTS_DevicePeripheral_JanamRfid(PTS_Device pParentDevice) {
        super();
        this.m_ePeripheralType = ePTS_PeripheralType.Janam;
        this.m_pParentDevice = pParentDevice;
        this.m_bDoesHaveRfidReader = true;
    }

    /**
     * Returns false without touching the reader when m_bIsEnabled is false after configuration is
     * loaded. Otherwise it switches reader power on and returns true as soon as the connect thread
     * is started, before the connect result is known; a failed connect leaves m_pRfidManager null,
     * so tag operations keep returning false.
     */
    @Override
    public boolean initialize(PTS_Device pParentDevice) {
        this.m_pParentDevice = pParentDevice;
        _initPeripheralParameters(pParentDevice);
        if(!m_bIsEnabled) return false;
        boolean bResult = false;

        try {
            RFIDSDKManager.getInstance().power(true);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Waits 1.5 seconds after power-on before connecting; an interrupt only
                        // prints its stack trace, and the connect still runs.
                        Thread.sleep(1500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    boolean status = RFIDSDKManager.getInstance().connect();
                    Log.i( STR_LOG_TAG, "initRfid()  status : " + status);

                    if (status) {
                        m_pRfidManager = RFIDSDKManager.getInstance().getRfidManager();
                        // The manager is initialised and the callback registered only after a
                        // successful connect, so inventory results reach ScanCallback from then
                        // on.
                        m_pRfidManager.init();
                        if( m_pScanCallback == null ) m_pScanCallback = new ScanCallback();
                        m_pRfidManager.registerCallback( m_pScanCallback);
                    }
                }
            }).start();

            bResult = true;
        }
        catch( Exception e ) {
            android.util.Log.d( PTS_DevicePeripheral_JanamRfid.STR_LOG_TAG, "initialize: Exception: " + e.getMessage() )  ;
        }

        return bResult;
    }

    /**
     * Stops any tag search before touching the reader, then disconnects, unregisters the callback,
     * releases the manager and the sound tool, and powers the reader off. An exception is logged
     * and returns false, and every step after the one that threw is skipped.
     */
    @Override
    public boolean shutdown() {
        boolean bResult = false;

        try {
            // The thread reference is copied before the field is nulled so it can still be joined;
            // clearing the flag first lets the loop end, so the join returns, and the loop is
            // finished before the manager it calls findEpc on is released below.
            Thread pFindTagThread = m_pFindTagThread;
            m_bFindingTag = false;
            m_pFindTagThread = null;
            if( pFindTagThread != null ) pFindTagThread.join();
            if( m_pRfidManager != null ) {
                m_pRfidManager.disConnect();
                m_pRfidManager.unregisterCallback( m_pScanCallback );
                m_pRfidManager.release();
                m_pRfidManager = null;
            }
            if( m_pParentDevice != null ) SoundTool.getInstance(m_pParentDevice.getContext().getActivity()).release();
            RFIDSDKManager.getInstance().power(false);
            bResult = true;
        }
        catch( Exception e ) {
            android.util.Log.d( PTS_DevicePeripheral_JanamRfid.STR_LOG_TAG, "shutdown: Exception: " + e.getMessage() )  ;
        }

        return bResult;
    }

    /**
     * Restarts an active inventory (but not a tag search) so the new tag mask takes effect.
     */
    @Override public void handleTagMaskSet() {
        if( getIsScanning() )
            if( !m_bFindingTag ) {
                _stopScanning(true, true);
                _startScanning(false);
            }
    }

    /**
     * A null parent leaves all settings unchanged. initialize reads m_bIsEnabled only after this
     * call, so any value loaded here from the JSON configuration for this peripheral type is seen
     * there; exceptions are logged and ignored.
     */
    private void _initPeripheralParameters(PTS_Device pParentDevice) {
        if( pParentDevice == null ) return;
        try {
            JSONObject jsonConfig = pParentDevice.getJsonPropertiesForDeviceType( PTS_DevicePeripheral.ePTS_PeripheralType.Janam );
            if( jsonConfig != null ) {
                _initPeripheralParametersFromJson( jsonConfig );
            }
        }
        catch( Exception e ) {
            android.util.Log.d( PTS_DevicePeripheral_JanamRfid.STR_LOG_TAG, "_initPeripheralParameters: Exception: " + e.getMessage() )  ;
        }
    }

    //region RFID SCANNING

    @Override
    public boolean enable(int nHandsfreeTimeout, int nScanInterval, int nBeepTiming, ePTS_RfidScanStop scanStop, ePTS_TagSession tagSession, boolean bScanAllMemBanks ) {
        boolean bResult = false;

        try {
            // The base class handling runs before the reader settings below, which read
            // getScanAllMemBanks.
            super.enable( nHandsfreeTimeout,  nScanInterval,  nBeepTiming, scanStop, tagSession, bScanAllMemBanks  );
            enable( PTS_DevicePeripheral.ePTS_DataCollectorType.RFID );

            // Query mode 2 is chosen when all memory banks are to be scanned and 0 otherwise; the
            // same flag makes _startScanning call startRead rather than startInventory.
            if( getScanAllMemBanks() ) {
                RFIDSDKManager.getInstance().getRfidManager().setQueryMode(2);
            } else {
                RFIDSDKManager.getInstance().getRfidManager().setQueryMode(0);
            }

            RfidParameter tRfidParameter = RFIDSDKManager.getInstance().getRfidManager().getInventoryParameter();
            // Maps the session enum to the reader's numeric session 0 to 3, with 1 as the fallback
            // for any other value; findTag repeats this mapping when it restores the session.
            if( tagSession == PTS_DevicePeripheral_Rfid.ePTS_TagSession.S0 ) {
                tRfidParameter.Session = 0;
            } else if( tagSession == PTS_DevicePeripheral_Rfid.ePTS_TagSession.S1 ) {
                tRfidParameter.Session = 1;
            } else if( tagSession == PTS_DevicePeripheral_Rfid.ePTS_TagSession.S2 ) {
                tRfidParameter.Session = 2;
            } else if( tagSession == PTS_DevicePeripheral_Rfid.ePTS_TagSession.S3 ) {
                tRfidParameter.Session = 3;
            } else {
                tRfidParameter.Session = 1;
            }
            // Length gets half the beep timing by integer division; for example 500 gives 250 and
            // 5 gives 2.
            tRfidParameter.Length = nBeepTiming/2;
            RFIDSDKManager.getInstance().getRfidManager().setInventoryParameter(tRfidParameter);
        }
        catch( Exception e ) {
            android.util.Log.d( PTS_DevicePeripheral_JanamRfid.STR_LOG_TAG, "enable: Exception: " + e.getMessage() )  ;
        }

        return false;
    }

    /**
     * Clears both the RFID collector flag and the overall enabled flag after the base class
     * handling; this method itself calls nothing on the reader.
     */
    @Override
    public boolean disable() {
        super.disable();

        disable(PTS_DevicePeripheral.ePTS_DataCollectorType.RFID);
        this.m_bIsEnabled = false;

        return true;
    }

    /**
     * Sets only the per-collector flag; types other than Barcode and RFID are ignored.
     */
    @Override
    public boolean enable(PTS_DevicePeripheral.ePTS_DataCollectorType eType) {
        try {
            if( eType.equals( PTS_DevicePeripheral.ePTS_DataCollectorType.Barcode ) ) this.m_bIsEnabled_Barcode = true;
            else if( eType.equals( PTS_DevicePeripheral.ePTS_DataCollectorType.RFID ) ) this.m_bIsEnabled_Rfid = true;
        } catch (Exception e) {
            android.util.Log.d(PTS_DevicePeripheral_JanamRfid.STR_LOG_TAG, "enable: Exception: " + e.getMessage());
        }
        return false;
    }

    /**
     * Returns true for any type, including one with no flag, and returns false only if the
     * comparison throws, as it does for a null type.
     */
    @Override
    public boolean disable(PTS_DevicePeripheral.ePTS_DataCollectorType eType) {
        boolean bResult = false;

        try {
            if( eType.equals( PTS_DevicePeripheral.ePTS_DataCollectorType.Barcode ) ) this.m_bIsEnabled_Barcode = false;
            else if( eType.equals( PTS_DevicePeripheral.ePTS_DataCollectorType.RFID ) ) this.m_bIsEnabled_Rfid = false;
            bResult = true;
        }
        catch( Exception e ) {
            android.util.Log.d( PTS_DevicePeripheral_JanamRfid.STR_LOG_TAG, "disable: Exception: " + e.getMessage() )  ;
        }

        return bResult;
    }

    /**
     * A type other than Barcode or RFID reads as false, and so does a null type, whose exception
     * is caught.
     */
    @Override
    public boolean getIsEnabled(PTS_DevicePeripheral.ePTS_DataCollectorType eType) {
        boolean bResult = false;

        try {
            if( eType.equals( PTS_DevicePeripheral.ePTS_DataCollectorType.Barcode ) ) bResult = this.m_bIsEnabled_Barcode;
            else if( eType.equals( PTS_DevicePeripheral.ePTS_DataCollectorType.RFID ) ) bResult = this.m_bIsEnabled_Rfid;
        }
        catch( Exception e ) {
            android.util.Log.d( PTS_DevicePeripheral_JanamRfid.STR_LOG_TAG, "getIsEnabled: Exception: " + e.getMessage() )  ;
        }

        return bResult;
    }

    /**
     * Maps the memory bank to the reader's bank index and replaces a negative start word or length
     * with a default; any bank other than User, Reserved or EPC fails with a message. The success
     * or error text is appended to pStrMessage, and true means the reader returned 0.
     */
    @Override
    public boolean writeToTag(String strEpcId, String strData, PTS_DevicePeripheral_Rfid.ePTS_MemBank eMemBank, StringBuilder pStrMessage, int nStartWord, int nWordLength, String strPassword) {
        if( m_pRfidManager == null ) return false;

        boolean bResult = false;
        int nPower = -1;

        try {
            int nBankIndex = 0;
            if( eMemBank.equals( PTS_DevicePeripheral_Rfid.ePTS_MemBank.eUser ) ) {
                nBankIndex = 3;
                if( nStartWord < 0 ) nStartWord = 0;
                // Lengths are counted in 16-bit words, so the byte count is halved; for example a
                // 64-byte User bank gives 32 words.
                if( nWordLength < 0 ) nWordLength = getUserMemoryBankByteCount()/2;
            }
            else if( eMemBank.equals( PTS_DevicePeripheral_Rfid.ePTS_MemBank.eReserved ) ) {
                nBankIndex = 0;
                if( nStartWord < 0 ) nStartWord = 0;
            }
            else if( eMemBank.equals( PTS_DevicePeripheral_Rfid.ePTS_MemBank.eEPC ) ) {
                nBankIndex = 1;
                // In the Gen2 EPC bank the EPC starts at word 2, after the CRC and PC words.
                if( nStartWord < 0 ) nStartWord = 2;
                if( nWordLength < 0 ) nWordLength = getEPCMemoryBankByteCount()/2;
            } else {
                throw new Exception("Invalid memory bank for write operation.");
            }

            // An empty password is replaced by a fixed eight-character default before the call.
            if( strPassword.isEmpty() ) strPassword = "00000000";
            // The current radio power is saved before output power is raised to 30 for the write,
            // and the finally block sets it back so that later inventories run at the configured
            // power.
            nPower = getRadioPower();
            m_pRfidManager.setOutputPower(30);
            int nResult = m_pRfidManager.writeTag(strEpcId, strPassword, nBankIndex, nStartWord, strData  );
            if( nResult != 0 ) {
                // A non-zero result becomes an exception that carries the SDK's error text, so the
                // catch block appends that text to pStrMessage.
                throw new Exception( "Failed writing to tag: " + FormatUtils.getErrorString( m_pParentDevice.getContext().getActivity(), nResult ) );
            }
            pStrMessage.append("Tag write successful");
            bResult = true;
        }
        catch( Exception e ) {
            pStrMessage.append( e.getMessage() );
            android.util.Log.d( PTS_DevicePeripheral_JanamRfid.STR_LOG_TAG, "writeToTag: Exception: " + e.getMessage() )  ;
        }
        finally {
            m_pRfidManager.setOutputPower( nPower );
        }

        return bResult;
    }

    /**
     * Resolves the bank index and defaults as writeToTag does, but also accepts TID, and gives
     * Reserved a default length of 4 words and TID one of 2 words. The data is appended to
     * pStrData only when its length matches the request, and pStrMessage receives either the
     * success text or the error.
     */
    @Override
    public boolean readTag(String strEpcId, ePTS_MemBank eMemBank, StringBuilder pStrData, StringBuilder pStrMessage, int nStartWord, int nWordLength, String strPassword) {
        if( m_pRfidManager == null ) return false;

        boolean bResult = false;
        int nPower = -1;

        try {
            int nBankIndex = 0;
            if( eMemBank.equals( PTS_DevicePeripheral_Rfid.ePTS_MemBank.eUser ) ) {
                nBankIndex = 3;
                if( nStartWord < 0 ) nStartWord = 0;
                if( nWordLength < 0 ) nWordLength = getUserMemoryBankByteCount()/2;
            }
            else if( eMemBank.equals( PTS_DevicePeripheral_Rfid.ePTS_MemBank.eReserved ) ) {
                nBankIndex = 0;
                if( nStartWord < 0 ) nStartWord = 0;
                if( nWordLength < 0 ) nWordLength = 4;
            }
            else if( eMemBank.equals( PTS_DevicePeripheral_Rfid.ePTS_MemBank.eEPC ) ) {
                nBankIndex = 1;
                if( nStartWord < 0 ) nStartWord = 2;
                if( nWordLength < 0 ) nWordLength = getEPCMemoryBankByteCount()/2;
            }
            else if( eMemBank.equals( PTS_DevicePeripheral_Rfid.ePTS_MemBank.eTID ) ) {
                nBankIndex = 2;
                if( nStartWord < 0 ) nStartWord = 0;
                if( nWordLength < 0 ) nWordLength = 2;
            } else {
                throw new Exception("Invalid memory bank for read operation.");
            }

            if( strPassword.isEmpty() ) strPassword = "00000000";
            nPower = getRadioPower();
            m_pRfidManager.setOutputPower(30);
            String strData = m_pRfidManager.readTag(strEpcId, nBankIndex, nStartWord, nWordLength,  strPassword   );
            // The result must hold four characters per requested word, so the default TID read of
            // 2 words must return exactly 8 characters; a null result, or one of any other size,
            // is reported as a failure.
            if( strData != null && strData.length() == nWordLength*4 ) {
                pStrData.append( strData );
            } else {
                throw new Exception( "Failed reading tag memory bank." );
            }
            pStrMessage.append("Tag read successful");
            bResult = true;
        }
        catch( Exception e ) {
            pStrMessage.append( e.getMessage() );
            android.util.Log.d( PTS_DevicePeripheral_JanamRfid.STR_LOG_TAG, "readTag: Exception: " + e.getMessage() )  ;
        }
        finally {
            m_pRfidManager.setOutputPower( nPower );
        }

        return bResult;
    }

    /**
     * Translates the lock bank and lock type enums into the numbers lockTag expects and rejects
     * unknown values with an exception whose text goes into pStrMessage. Like read and write, it
     * runs at output power 30 and then restores the saved radio power; failures print a stack
     * trace rather than being logged.
     */
    @Override
    public boolean lockTag(String strEpcId, PTS_DevicePeripheral_Rfid.ePTS_LockBank eLockBank, PTS_DevicePeripheral_Rfid.ePTS_LockType eLockType, String strPassword, StringBuilder pStrMessage) {
        if( m_pRfidManager == null ) return false;

        boolean bResult = false;
        int nPower = -1;

        try {
            int nBankIndex = 0;
            // Bank numbers passed to lockTag are kill password 0, access password 1, EPC 2, TID 3
            // and User 4, which is not the numbering that read and write use for their memory bank
            // index.
            if( eLockBank.equals( PTS_DevicePeripheral_Rfid.ePTS_LockBank.eUser ) ) {
                nBankIndex = 4;
            }
            else if( eLockBank.equals( PTS_DevicePeripheral_Rfid.ePTS_LockBank.eAccessPassword ) ) {
                nBankIndex = 1;
            }
            else if( eLockBank.equals( PTS_DevicePeripheral_Rfid.ePTS_LockBank.eKillPassword ) ) {
                nBankIndex = 0;
            }
            else if( eLockBank.equals( PTS_DevicePeripheral_Rfid.ePTS_LockBank.eTID ) ) {
                nBankIndex = 3;
            }
            else if( eLockBank.equals( PTS_DevicePeripheral_Rfid.ePTS_LockBank.eEPC ) ) {
                nBankIndex = 2;
            } else {
                throw new Exception("Invalid lock bank.");
            }

            // Lock type numbers are unlock 0, permanent unlock 1, lock 2 and permanent lock 3.
            int nLockType = 2;
            if( eLockType.equals( PTS_DevicePeripheral_Rfid.ePTS_LockType.ePermaLock ) ) {
                nLockType = 3;
            } else if( eLockType.equals( PTS_DevicePeripheral_Rfid.ePTS_LockType.ePermaUnLock ) ) {
                nLockType = 1;
            } else if( eLockType.equals( PTS_DevicePeripheral_Rfid.ePTS_LockType.eUnlock ) ) {
                nLockType = 0;
            } else if( eLockType.equals( PTS_DevicePeripheral_Rfid.ePTS_LockType.eLock ) ) {
                nLockType = 2;
            } else {
                throw new Exception("Invalid lock type.");
            }

            if( strPassword.isEmpty() ) strPassword = "00000000";
            nPower = getRadioPower();
            m_pRfidManager.setOutputPower(30);
            int nResult = m_pRfidManager.lockTag(strEpcId, strPassword, nBankIndex, nLockType    );
            if( nResult != 0 ) {
                throw new Exception( "Failed to lock tag: " + FormatUtils.getErrorString( m_pParentDevice.getContext().getActivity(), nResult ) );
            }
            pStrMessage.append("Tag lock successful");
            bResult = true;
        }
        catch( Exception e ) {
            pStrMessage.append( e.getMessage() );
            e.printStackTrace();
        }
        finally {
            m_pRfidManager.setOutputPower( nPower );
        }

        return bResult;
    }

    @Override
    public void setRadioPower( int nRadioPower ) {
        try {
            // Only the value sent to the reader is clamped to its supported range
            int nOutputPower = nRadioPower;
            if( nRadioPower < MIN_RADIOPOWER ) nOutputPower = MIN_RADIOPOWER;
            else if( nRadioPower > MAX_RADIOPOWER ) nOutputPower = MAX_RADIOPOWER;
            // For example, a request of 40 is stored by the base class as 40 while 33 is sent to
            // the reader, and a request of 1 is stored as 1 while 3 is sent.
            super.setRadioPower( nRadioPower );
            m_pRfidManager.setOutputPower( nOutputPower );
        }
        catch( Exception e ) {
            android.util.Log.d( PTS_DevicePeripheral_JanamRfid.STR_LOG_TAG, "setRadioPower: Exception: " + e.getMessage() );
        }
    }

    /**
     * Shows a short toast on the UI thread, where Android requires toasts to be created, and
     * returns false so the key event is not consumed; any failure is ignored silently.
     */
    @Override
    public boolean onKeyDown(View v, Editable text, int keyCode, KeyEvent event) {
        try {
            AppCompatActivity pActivity = m_pParentDevice.getContext().getActivity();
            if( pActivity != null ) {
                pActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(pActivity, "TRIGGER", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch(Exception e) { }
        return false;
    }

    /**
     * Only key code 0 acts as the trigger, and only while the RFID collector is enabled.
     */
    @Override
    public void handleHardwareKeyDown(int nKeyCode) {
        if ( nKeyCode == 0) {
            if( m_bIsEnabled_Rfid ) {
                _startScanning(false);
            }
        }
    }

    /**
     * Releasing key code 0 stops scanning without forcing past the tag mask, so a mask search ends
     * by clearing its flag while the reader inventory is left alone.
     */
    @Override
    public void handleHardwareKeyUp(int nKeyCode) {
        if (nKeyCode == 0) {
            if( m_bIsEnabled_Rfid ) {
                _stopScanning(false, false);
            }
        }
    }

    /**
     * Sends a trigger press event first, then chooses a mode while holding m_lock. With a tag
     * mask, or when scanning should not stop at the first tag read, it runs continuously:
     * startRead when all banks are scanned and there is no mask, findTag when there is a mask, and
     * otherwise startInventory with the session's ordinal. In tag read mode it does one
     * inventorySingle and is not scanning afterwards.
     */
    private void _startScanning( boolean bIsFromTrigger ) {
        boolean bIsScanning = false;
        try {
            m_lock.lock();

            try {
                JSONObject event = new JSONObject();
                event.put(PTS_Device.JSON_PROP_EVENT, PTS_Device.JSON_PROP_EVENTTYPE_TRIGGERPRESS );
                event.put(PTS_Device.JSON_PROP_DEVICETYPE, PTS_DevicePeripheral_Rfid.JSON_PROP_DEVICETYPE_PERIPHERAL_ALIEN );
                event.put(PTS_Device.JSON_PROP_DATACOLLECTORMODE, PTS_DevicePeripheral.ePTS_DeviceMode.Rfid.ordinal() );
                PTS_Device.sendJavascript(event);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // An empty mask counts as no mask, so only a non-empty string switches to the search
            // loop.
            boolean bIsUsingTagMask = ((getTagMask() != null) && (getTagMask().length() > 0) );
            if( !getIsScanning() ) {
                // For example, scan stop eTagRead with no mask takes the single inventory branch,
                // while the same setting with a mask still starts a search.
                if( bIsUsingTagMask || getScanStop() != PTS_DevicePeripheral_Rfid.ePTS_RfidScanStop.eTagRead ) {
                    if( getScanAllMemBanks() && !bIsUsingTagMask ) {
                        setIsScanning( true );
                        m_pRfidManager.startRead();
                    } else {
                        if( bIsUsingTagMask ) {
                            findTag(getTagMask());
                        } else {
                            m_pRfidManager.startInventory(getTagSession().ordinal());
                        }
                    }
                    bIsScanning = true;
                } else { // Tag Read Mode
                    if( !getIsScanning() ) {
                        setIsScanning( true );
                        m_pRfidManager.inventorySingle();
                        setIsScanning(false);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The final state comes from bIsScanning, so it ends false after a single inventory or
            // after an exception, and true only once a continuous mode has started.
            setIsScanning(bIsScanning);
            m_lock.unlock();
        }
    }

    /**
     * bIgnoreTagMask forces a reader inventory stop even while a tag mask is set; handleTagMaskSet
     * needs this because the old mask may have started a plain inventory. Without a mask, or when
     * forced, the reader inventory is stopped. Any running tag search loop is ended by clearing
     * m_bFindingTag, and its thread sends its own trigger release event once it sees the cleared
     * flag.
     */
    private void _stopScanning( boolean bIsFromTrigger, boolean bIgnoreTagMask ) {
        try {
            m_lock.lock();
            setIsScanning(false);
            boolean bIsUsingTagMask = ((getTagMask() != null) && (getTagMask().length() > 0) );
            if( !bIsUsingTagMask || bIgnoreTagMask ) {
                m_pRfidManager.stopInventory();
            }
            // Only the flag is cleared and the search thread is not joined here, so it may finish
            // one more findEpc call before it sees the change.
            if( m_pFindTagThread != null ) {
                m_bFindingTag = false;
                m_pFindTagThread = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The trigger release event below is sent whether or not stopping succeeded, and the
            // lock is released after it is sent.
            setIsScanning(false);
            try {
                JSONObject event = new JSONObject();
                event.put(PTS_Device.JSON_PROP_EVENT, PTS_Device.JSON_PROP_EVENTTYPE_TRIGGERRELEASE );
                event.put(PTS_Device.JSON_PROP_DEVICETYPE, PTS_DevicePeripheral.JSON_PROP_DEVICETYPE_PERIPHERAL_SYMBOL );
                event.put(PTS_Device.JSON_PROP_DATACOLLECTORMODE, PTS_DevicePeripheral.ePTS_DeviceMode.Rfid.ordinal() );
                PTS_Device.sendJavascript(event);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            m_lock.unlock();
        }
    }

    /**
     * Starts a search only when none is running: it sets m_bFindingTag, writes session 0 into the
     * inventory parameters, then starts a thread that calls findEpc repeatedly until the flag is
     * cleared. The finally block then reapplies the session mapped from getTagSession, whether or
     * not a thread was started; exceptions are swallowed.
     */
    private void findTag( String strEpcToFind ) {
        try {
            if( m_pFindTagThread == null ) {
                m_bFindingTag = true;

                RfidParameter tRfidParameter = RFIDSDKManager.getInstance().getRfidManager().getInventoryParameter();
                tRfidParameter.Session = 0;
                RFIDSDKManager.getInstance().getRfidManager().setInventoryParameter(tRfidParameter);

                m_pFindTagThread = new Thread(new Runnable() {
                    public void run() {
                        // Each pass sends exactly one RFID event that reports the tag mask as the
                        // EPC along with the current signal value, so the display updates on hits
                        // and misses alike.
                        while( m_bFindingTag ) {
                            Tag6C tag = m_pRfidManager.findEpc( strEpcToFind );
                            if( tag != null ) {
                                // The tag's RSSI is stored and then clamped to 0 to 100 after the
                                // beep; for example -45 becomes 0 and 120 becomes 100.
                                m_nTagFindPower = tag.rssi;
                                SoundTool.getInstance(m_pParentDevice.getContext().getActivity()).playBeep(1);
                                try {
                                    if( m_nTagFindPower < 0 ) m_nTagFindPower = 0;
                                    if( m_nTagFindPower > 100 ) m_nTagFindPower = 100;

                                    JSONArray eventList = new JSONArray();
                                    JSONObject event = new JSONObject();
                                    String strEpc = getTagMask();
                                    event.put(PTS_Device.JSON_PROP_EVENT, PTS_Device.JSON_PROP_EVENTTYPE_RFID );
                                    event.put(PTS_Device.JSON_PROP_EVENTDATA, strEpc );
                                    event.put(PTS_Device.JSON_PROP_DEVICETYPE, PTS_DevicePeripheral.JSON_PROP_DEVICETYPE_PERIPHERAL_JANAM );
                                    event.put(PTS_Device.JSON_PROP_RFID_RSSI, m_nTagFindPower );
                                    eventList.put(event);
                                    PTS_Device.sendJavascript(eventList);

                                } catch (Exception e) {
                                    android.util.Log.d(STR_LOG_TAG, "onReceivedFindingTag: Exception: " + e.getMessage());
                                }
                            } else {
                                // A miss lowers the value by 2 per pass, with a floor of 0: 7
                                // becomes 5, 3, 1 and then 0, and the initial -1 becomes 0 on the
                                // first miss.
                                m_nTagFindPower -= 2;
                                if( m_nTagFindPower < 0 ) m_nTagFindPower = 0;
                                try {
                                    JSONArray eventList = new JSONArray();
                                    JSONObject event = new JSONObject();
                                    String strEpc = getTagMask();
                                    event.put(PTS_Device.JSON_PROP_EVENT, PTS_Device.JSON_PROP_EVENTTYPE_RFID );
                                    event.put(PTS_Device.JSON_PROP_EVENTDATA, strEpc );
                                    event.put(PTS_Device.JSON_PROP_DEVICETYPE, PTS_DevicePeripheral.JSON_PROP_DEVICETYPE_PERIPHERAL_JANAM );
                                    event.put(PTS_Device.JSON_PROP_RFID_RSSI, m_nTagFindPower );
                                    eventList.put(event);
                                    PTS_Device.sendJavascript(eventList);
                                } catch (Exception e) {
                                    android.util.Log.d(STR_LOG_TAG, "onReceivedFindingTag: Exception: " + e.getMessage());
                                }
                            }
                        }
                        // Sent once the loop sees the flag cleared, whether _stopScanning or
                        // shutdown cleared it.
                        try {
                            JSONObject event2 = new JSONObject();
                            event2.put(PTS_Device.JSON_PROP_EVENT, PTS_Device.JSON_PROP_EVENTTYPE_TRIGGERRELEASE );
                            event2.put(PTS_Device.JSON_PROP_DEVICETYPE, PTS_DevicePeripheral.JSON_PROP_DEVICETYPE_PERIPHERAL_SYMBOL );
                            event2.put(PTS_Device.JSON_PROP_DATACOLLECTORMODE, PTS_DevicePeripheral.ePTS_DeviceMode.Rfid.ordinal() );
                            PTS_Device.sendJavascript(event2);
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                });
                m_pFindTagThread.start();
            }
        } catch (Exception e) {
        } finally {
            // Runs right after the thread is started, or straight away when none was started, and
            // uses the same S0 to S3 mapping as enable with session 1 as the fallback.
            try {
                RfidParameter tRfidParameter = RFIDSDKManager.getInstance().getRfidManager().getInventoryParameter();
                if( getTagSession() == PTS_DevicePeripheral_Rfid.ePTS_TagSession.S0 ) {
                    tRfidParameter.Session = 0;
                } else if( getTagSession()  == PTS_DevicePeripheral_Rfid.ePTS_TagSession.S1 ) {
                    tRfidParameter.Session = 1;
                } else if( getTagSession()  == PTS_DevicePeripheral_Rfid.ePTS_TagSession.S2 ) {
                    tRfidParameter.Session = 2;
                } else if( getTagSession()  == PTS_DevicePeripheral_Rfid.ePTS_TagSession.S3 ) {
                    tRfidParameter.Session = 3;
                } else {
                    tRfidParameter.Session = 1;
                }
                RFIDSDKManager.getInstance().getRfidManager().setInventoryParameter(tRfidParameter);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Pause and resume do no reader work; power and connection change only in initialize and
     * shutdown.
     */
    @Override
    public void handleAppOnResume(Context context) { }

    @Override
    public void handleAppOnPause(Context context) { }

    @Override
    public boolean onKeyUp(View v, Editable text, int keyCode, KeyEvent event) { return false; }

    @Override
    public boolean onKeyOther(View v, Editable text, KeyEvent event) {
        return false;
    }

    @Override
    public void clearMetaKeyState(View v, Editable text, int states) {
    }

    /**
     * 0 is InputType.TYPE_NULL, so the listener requests no text input type.
     */
    @Override
    public int getInputType() {
        return 0;
    }

    /**
     * Only logs the bundle at error level; tags reported by the reader are handled in
     * ScanCallback.
     */
    @Override
    public void onData(Bundle bundle) {
        android.util.Log.e(STR_LOG_TAG , "onData:" +  bundle.toString());
    }

    //endregion

    class ScanCallback implements IRfidCallback {
        /**
         * Handles each inventory result while holding m_lock and drops tags that the parent's EPC
         * filter list rejects. The RSSI text is parsed as an integer and falls back to -1 when it
         * is not a number, and one event carrying the EPC, the user memory data and the RSSI is
         * sent as a one-element array.
         */
        @Override
        public void onInventoryTag(String strEpc, String strUserData, String strRssi) {
            m_lock.lock();
            try {
                if( m_pParentDevice.checkRfidEpcFilterList( strEpc ) ) {
                    JSONArray eventList = new JSONArray();
                    JSONObject event = new JSONObject();
                    int nRssi = -1;
                    try {
                        nRssi = Integer.parseInt( strRssi );
                    } catch (Exception e) { }
                    try {
                        event.put(PTS_Device.JSON_PROP_EVENT, PTS_Device.JSON_PROP_EVENTTYPE_RFID );
                        event.put(PTS_Device.JSON_PROP_EVENTDATA, strEpc );
                        event.put(PTS_Device.JSON_PROP_RFID_USERMEMBANK, strUserData );
                        event.put(PTS_Device.JSON_PROP_DEVICETYPE, PTS_DevicePeripheral.JSON_PROP_DEVICETYPE_PERIPHERAL_JANAM );
                        event.put(PTS_Device.JSON_PROP_RFID_RSSI, nRssi );
                        eventList.put(event);
                    } catch (JSONException e) {
                        // A JSON error abandons this tag without sending anything; the finally
                        // block still releases the lock.
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if( eventList.length() > 0 ) {
                        PTS_Device.sendJavascript(eventList);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                m_lock.unlock();
            }
        }

        /**
         * Only logged; the end of an inventory changes no scanning state here.
         */
        @Override
        public void onInventoryTagEnd() {
            android.util.Log.d(STR_LOG_TAG, "onInventoryTagEnd()");
        }
    }

}
