// Stand-in for the EltaLia RFID service (com.eltalia.rfidservice/.MainService, another app on EltaLia handhelds)
// and the handheld's RFID trigger: the binder that a bind to that component gets, working from the tags of
// standin.RfidField ("rfid.tags"). Robolectric hands it out for that component once a host has registered it
// (see attach); pressTrigger()/releaseTrigger() stand in for the person holding the handheld.
//
// How it answers: results go back as the service's broadcasts. A trigger press broadcasts the key mapping
// manager's key event (code 545) and, while the RFID switch is on in Inventory mode, reports the field's tags
// as SERVICE_TAG_DATA (type 0): one round per press in Single scan mode, a round every ROUND_MS until the
// release in Continuous mode, only the first tag in SingleTagMode; tags must begin with the included EPC
// filter's pattern while it is enabled; the bank set by RFIDReadTagMassive comes along as ReadData; RSSI is
// -70 dBm plus the TX power. Direct reads, writes and locks find the tag by EPC: the access password comes
// first, offsets and lengths are in bytes; each answers with a SERVICE_TAG_DATA of type 3 (read), 5 (write) or
// 6 (lock), response 0 done, 2 no such tag (timeout), 6 incorrect password, 7 failed. Banks as RfidField.Tag
// holds them (EPC as CRC, PC, EPC). A non-zero password that does not match gets response 6; a lock needs the
// tag's password (a tag whose password is zero takes any); a locked tag takes writes only with its password.
package com.eltalia.rfidbaseclass;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.eltalia.rfid.AllGen2Settings;
import com.eltalia.rfid.AllQValue;
import com.eltalia.rfid.AllRFLink;
import com.eltalia.rfid.AuthenticateIncRepLen;
import com.eltalia.rfid.AuthenticateSenRep;
import com.eltalia.rfid.ClResult;
import com.eltalia.rfid.ContinuousInventoryTime;
import com.eltalia.rfid.DeviceInfo;
import com.eltalia.rfid.DeviceResponse;
import com.eltalia.rfid.DeviceVoltageInfo;
import com.eltalia.rfid.EPCEncodingScheme;
import com.eltalia.rfid.Gen2Settings;
import com.eltalia.rfid.InventoryType;
import com.eltalia.rfid.JapanChannel;
import com.eltalia.rfid.LockTarget;
import com.eltalia.rfid.ModuleTemperature;
import com.eltalia.rfid.NotificationParams;
import com.eltalia.rfid.PowerMode;
import com.eltalia.rfid.QValue;
import com.eltalia.rfid.RFIDMemoryBank;
import com.eltalia.rfid.RFIDMode;
import com.eltalia.rfid.RFLink;
import com.eltalia.rfid.RfidEpcFilter;
import com.eltalia.rfid.RfidOutputConfiguration;
import com.eltalia.rfid.ScanMode;
import com.eltalia.rfid.SessionSettings;
import com.eltalia.rfid.UntraceableRange;
import com.eltalia.rfid.UntraceableTID;
import com.eltalia.rfid.UntraceableU;
import com.eltalia.rfid.UntraceableUser;
import com.eltalia.rfid.WorkMode;
import com.eltalia.rfidapi.RfidManagerAPI;

import java.util.ArrayList;

import standin.RfidField;

public class StandinRfidService extends IRfidServiceInterface.Stub {
    /** The component the SDK binds. */
    public static final ComponentName COMPONENT = new ComponentName("com.eltalia.rfidservice", "com.eltalia.rfidservice.MainService");
    /** The handheld's RFID trigger key. */
    public static final int TRIGGER_KEY = 545;
    /** Time between two inventory rounds, ms. */
    static final int ROUND_MS = 500;
    static final int TYPE_INVENTORY = 0, TYPE_READ = 3, TYPE_WRITE = 5, TYPE_LOCK = 6;
    static final int DONE = 0, TIMEOUT = 2, INCORRECT_PASSWORD = 6, FAILED = 7;

    private static final StandinRfidService s_pService = new StandinRfidService();

    private volatile Context m_pContext;
    private volatile String m_sLastError = "";
    private volatile boolean m_bSwitchOn;
    private volatile RFIDMode m_eMode;
    private volatile ScanMode m_eScanMode;
    private volatile WorkMode m_eWorkMode;
    private volatile SessionSettings m_eSession;
    private volatile int m_nTxPower;
    private volatile String m_sFilter;
    private volatile int m_nFilterStartBits;
    private volatile int m_nFilterBits;
    private volatile RFIDMemoryBank m_eMassiveBank;
    private volatile int m_nMassivePtr;
    private volatile int m_nMassiveCount;
    private volatile NotificationParams m_pNotification = new NotificationParams();
    private volatile boolean m_bTriggerPressed;
    /** The thread of the inventory running now, or null. */
    private volatile Thread m_pInventory;

    private StandinRfidService() {
        reset();
    }

    /** The service as the handheld starts: broadcasts go out through this context (an app's). */
    public static StandinRfidService attach(Context pContext) {
        s_pService.stopInventory();
        s_pService.reset();
        s_pService.m_pContext = pContext.getApplicationContext();
        return s_pService;
    }

    private void reset() {
        m_sLastError = "";
        m_bSwitchOn = false;
        m_eMode = RFIDMode.Inventory;
        m_eScanMode = ScanMode.Continuous;
        m_eWorkMode = WorkMode.MultiTagMode;
        m_eSession = SessionSettings.S0;
        m_nTxPower = 30;
        m_sFilter = null;
        m_eMassiveBank = null;
        m_bTriggerPressed = false;
    }

    /** The person presses the RFID trigger. */
    public static void pressTrigger() {
        s_pService.trigger(true, true);
    }

    /** The person lets the RFID trigger go. */
    public static void releaseTrigger() {
        s_pService.trigger(false, true);
    }

    /** The Gen2 session the service inventories in. */
    public static SessionSettings session() {
        return s_pService.m_eSession;
    }

    private void trigger(boolean bPressed, boolean bKey) {
        m_bTriggerPressed = bPressed;
        if (bKey) {
            Intent pIntent = new Intent("com.eltalia.keymappingmanager.SEND_KMPKEY_EVENT");
            pIntent.putExtra("KeyCode_Data", new KeyEvent(bPressed ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP, TRIGGER_KEY));
            broadcast(pIntent);
        }
        if (!bPressed) {
            stopInventory();
        } else if (m_bSwitchOn && m_eMode == RFIDMode.Inventory) {
            startInventory(m_eScanMode == ScanMode.Continuous);
        }
    }

    private void broadcast(Intent pIntent) {
        Context pContext = m_pContext;
        if (pContext != null) pContext.sendBroadcast(pIntent);
    }

    private int done() {
        return ClResult.S_OK.ordinal();
    }

    private int failed(String sError) {
        m_sLastError = sError;
        return ClResult.S_ERR.ordinal();
    }

    private int unsupported(String sCall) {
        return failed(sCall + " is not supported");
    }

    // ---------------------------------------------------------------- inventory

    private synchronized void startInventory(final boolean bContinuous) {
        stopInventory();
        Thread pThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    do {
                        round();
                        Thread.sleep(ROUND_MS);
                    } while (bContinuous && m_pInventory == Thread.currentThread());
                } catch (InterruptedException e) {
                    // stopped
                }
            }
        }, "StandinRfidService inventory");
        m_pInventory = pThread;
        pThread.start();
    }

    private void stopInventory() {
        Thread pInventory = m_pInventory;
        m_pInventory = null;
        if (pInventory != null) pInventory.interrupt();
    }

    private void round() {
        for (RfidField.Tag pTag : new ArrayList<RfidField.Tag>(RfidField.tags())) {
            if (m_pInventory != Thread.currentThread()) return;
            if (!passesFilter(pTag.epc)) continue;
            Intent pIntent = tagData(TYPE_INVENTORY, DONE, pTag);
            String sData = m_eMassiveBank == null ? null : pTag.words(m_eMassiveBank.name(), m_nMassivePtr, m_nMassiveCount);
            if (sData != null) {
                pIntent.putExtra("ReadData", sData);
                pIntent.putExtra("ReadData_length", sData.length() / 2);
            }
            broadcast(pIntent);
            if (m_eWorkMode == WorkMode.SingleTagMode) return;
        }
    }

    private boolean passesFilter(String sEpc) {
        String sFilter = m_sFilter;
        if (sFilter == null) return true;
        int nStart = m_nFilterStartBits / 4, nLength = Math.min(m_nFilterBits / 4, sFilter.length());
        return sEpc.length() >= nStart + nLength && sEpc.substring(nStart, nStart + nLength).equalsIgnoreCase(sFilter.substring(0, nLength));
    }

    private Intent tagData(int nType, int nResponse, RfidField.Tag pTag) {
        Intent pIntent = new Intent("com.eltalia.rfidservice.SERVICE_TAG_DATA");
        pIntent.putExtra("type", nType);
        pIntent.putExtra("response", nResponse);
        if (pTag != null) {
            String sEpcBank = pTag.epcBank();
            pIntent.putExtra("rssi", (double) (m_nTxPower - 70));
            pIntent.putExtra("PC", sEpcBank.substring(4, 8));
            pIntent.putExtra("EPC", pTag.epc);
            pIntent.putExtra("TID", pTag.tid);
            pIntent.putExtra("EPC_length", pTag.epc.length() / 2);
            pIntent.putExtra("TID_length", pTag.tid.length() / 2);
        }
        return pIntent;
    }

    // ---------------------------------------------------------------- direct tag access

    private static String hex(byte[] aBytes) {
        if (aBytes == null) return "";
        StringBuilder sb = new StringBuilder();
        for (byte b : aBytes) sb.append(String.format("%02X", b & 0xFF));
        return sb.toString();
    }

    /** The response a tag gives to an access: DONE, TIMEOUT when it is not in the field, INCORRECT_PASSWORD. */
    private static int access(RfidField.Tag pTag, String sPassword) {
        if (pTag == null) return TIMEOUT;
        boolean bZeroPassword = sPassword.isEmpty() || Long.parseLong(sPassword, 16) == 0;
        return (bZeroPassword || pTag.accepts(sPassword)) ? DONE : INCORRECT_PASSWORD;
    }

    @Override
    public int RFIDDirectReadTagByEPC(byte[] bPwd, byte[] bEPC, RFIDMemoryBank targetBank, int nBytePtr, int nByteCount, int nTimeout) {
        String sPassword = hex(bPwd);
        RfidField.Tag pTag = RfidField.find(hex(bEPC));
        int nResponse = access(pTag, sPassword);
        String sData = null;
        if (nResponse == DONE) {
            boolean bProtected = targetBank == RFIDMemoryBank.Reserved && pTag.locked && !pTag.accepts(sPassword);
            sData = (targetBank == null || bProtected || nBytePtr % 2 != 0 || nByteCount % 2 != 0) ? null
                    : pTag.words(targetBank.name(), nBytePtr / 2, nByteCount / 2);
            if (sData == null) nResponse = FAILED;
        }
        Intent pIntent = tagData(TYPE_READ, nResponse, pTag);
        if (sData != null) {
            pIntent.putExtra("ReadData", sData);
            pIntent.putExtra("ReadData_length", sData.length() / 2);
        }
        broadcast(pIntent);
        return nResponse == DONE ? done() : failed("Read failed: response " + nResponse);
    }

    @Override
    public DeviceResponse RFIDDirectWriteTagByEPC(byte[] bPwd, byte[] bEPC, RFIDMemoryBank targetBank, int nBytePtr, int nTimeout, byte[] data) {
        String sPassword = hex(bPwd);
        RfidField.Tag pTag = RfidField.find(hex(bEPC));
        int nResponse = access(pTag, sPassword);
        if (nResponse == DONE && pTag.locked && !pTag.accepts(sPassword)) nResponse = INCORRECT_PASSWORD;
        if (nResponse == DONE && (targetBank == null || nBytePtr % 2 != 0 || !pTag.writeWords(targetBank.name(), nBytePtr / 2, hex(data)))) {
            nResponse = FAILED;
        }
        broadcast(tagData(TYPE_WRITE, nResponse, pTag));
        return nResponse == DONE ? DeviceResponse.OperationSuccess : DeviceResponse.OperationFail;
    }

    private DeviceResponse lock(byte[] bPwd, byte[] bEPC, LockTarget target, boolean bLocked) {
        String sPassword = hex(bPwd);
        RfidField.Tag pTag = RfidField.find(hex(bEPC));
        int nResponse = access(pTag, sPassword);
        if (nResponse == DONE && !pTag.accepts(sPassword)) nResponse = INCORRECT_PASSWORD;
        // The LockTarget is only checked for null, and the locked flag covers the whole tag. A
        // lock here therefore blocks writes to every bank and reads of Reserved, while a Gen2 lock
        // acts only on the memory area it names.
        if (nResponse == DONE && target == null) nResponse = FAILED;
        if (nResponse == DONE) pTag.locked = bLocked;
        broadcast(tagData(TYPE_LOCK, nResponse, pTag));
        return nResponse == DONE ? DeviceResponse.OperationSuccess : DeviceResponse.OperationFail;
    }

    @Override
    public DeviceResponse RFIDDirectLockTag(byte[] bPwd, byte[] bEPC, LockTarget target) { return lock(bPwd, bEPC, target, true); }

    @Override
    public DeviceResponse RFIDDirectPermanentLockTag(byte[] bPwd, byte[] bEPC, LockTarget target) { return lock(bPwd, bEPC, target, true); }

    @Override
    public DeviceResponse RFIDDirectUnlockTag(byte[] bPwd, byte[] bEPC, LockTarget target) { return lock(bPwd, bEPC, target, false); }

    // ---------------------------------------------------------------- settings and state

    @Override public String GetServiceVersion() { return RfidManagerAPI.APIVersion; }
    @Override public boolean DetectRfidReady() { return true; }
    @Override public boolean GetConnectionStatus() { return m_pContext != null; }
    @Override public String GetLastError() { return m_sLastError; }
    @Override public int GetRFIDSwitchStatus() { return m_bSwitchOn ? 1 : 0; }

    @Override
    public int SetRFIDSwitchStatus(boolean bEnableRFID) {
        m_bSwitchOn = bEnableRFID;
        if (!bEnableRFID) stopInventory();
        return done();
    }

    @Override public ScanMode GetScanMode() { return m_eScanMode; }
    @Override public int SetScanMode(ScanMode s) { if (s == null || s == ScanMode.Err) return unsupported("SetScanMode " + s); m_eScanMode = s; return done(); }
    @Override public RFIDMode GetRFIDMode() { return m_eMode; }
    @Override public int SetRFIDMode(RFIDMode r) { if (r == null) return unsupported("SetRFIDMode null"); m_eMode = r; return done(); }
    @Override public WorkMode GetWorkMode() { return m_eWorkMode; }
    @Override public int SetWorkMode(WorkMode w) { if (w == null || w == WorkMode.Err) return unsupported("SetWorkMode " + w); m_eWorkMode = w; return done(); }
    @Override public int GetTxPower() { return m_nTxPower; }
    @Override public int SetTxPower(int nPower) { m_nTxPower = nPower; return done(); }
    @Override public int GetGen2(Gen2Settings tGen2) { tGen2.Session = m_eSession; return done(); }
    @Override public int SetGen2(Gen2Settings tGen2) { if (tGen2.Session != null) m_eSession = tGen2.Session; return done(); }
    @Override public int GetNotification(NotificationParams s) { s.ReaderBeep = m_pNotification.ReaderBeep; return done(); }

    @Override
    public int SetNotification(NotificationParams s) {
        NotificationParams pCopy = new NotificationParams();
        pCopy.ReaderBeep = s.ReaderBeep;
        m_pNotification = pCopy;
        return done();
    }

    @Override
    public int SetIncludedEPCFilter(RfidEpcFilter f) {
        m_nFilterStartBits = f.Startbit_LSB & 0xFF;
        m_nFilterBits = f.PatternLength_LSB & 0xFF;
        m_sFilter = (f.Enable != 0 && f.EPCPattern1 != null && f.EPCPattern1.length() > 0) ? f.EPCPattern1 : null;
        return done();
    }

    @Override
    public int GetIncludedEPCFilter(RfidEpcFilter f) {
        f.Enable = m_sFilter == null ? 0 : 1;
        f.EPCPattern1 = m_sFilter == null ? "" : m_sFilter;
        f.Startbit_LSB = m_nFilterStartBits;
        f.PatternLength_LSB = (byte) m_nFilterBits;
        return done();
    }

    @Override
    public int RFIDReadTagMassive(byte[] bEPC, RFIDMemoryBank targetBank, int wordPtr, int wordCount) {
        if (bEPC != null) return unsupported("RFIDReadTagMassive of one EPC");
        m_eMassiveBank = targetBank;
        m_nMassivePtr = wordPtr;
        m_nMassiveCount = wordCount;
        return done();
    }

    @Override
    public int SoftScanTrigger(boolean bTriggerState) {
        trigger(bTriggerState, false);
        return done();
    }

    @Override public int DeviceTriggerStatus() { return m_bTriggerPressed ? 1 : 0; }

    // ---------------------------------------------------------------- not served by the stand-in

    @Override public DeviceInfo GetDeviceInfo() { unsupported("GetDeviceInfo"); return null; }
    @Override public int GetDevicePowerSavingState() { return unsupported("GetDevicePowerSavingState"); }
    @Override public int SetDevicePowerSavingState(int nTimeLetTurnOffReader) { return unsupported("SetDevicePowerSavingState"); }
    @Override public void KeepDeviceAlive() { }
    @Override public int GetBatteryLifePercent(DeviceVoltageInfo DevVolInfo) { return unsupported("GetBatteryLifePercent"); }
    @Override public int LoadFactoryDefaultSettings() { return unsupported("LoadFactoryDefaultSettings"); }
    @Override public int FirmwareUpdate(String sPathFileName) { return unsupported("FirmwareUpdate"); }
    @Override public int LoadUserSettings() { return unsupported("LoadUserSettings"); }
    @Override public int SaveUserSettings() { return unsupported("SaveUserSettings"); }
    @Override public int ShutdownDevice() { return unsupported("ShutdownDevice"); }
    @Override public RFIDMemoryBank GetSelectedMemoryBank() { unsupported("GetSelectedMemoryBank"); return null; }
    @Override public int SelectMemoryBank(RFIDMemoryBank r) { return unsupported("SelectMemoryBank"); }
    @Override public QValue GetQValue() { unsupported("GetQValue"); return null; }
    @Override public int SetQValue(QValue q) { return unsupported("SetQValue"); }
    @Override public int RFIDDirectStartInventoryRound(InventoryType nInventoryType, int nRound) { return unsupported("RFIDDirectStartInventoryRound"); }
    @Override public int RFIDDirectCancelInventoryRound() { return unsupported("RFIDDirectCancelInventoryRound"); }
    @Override public int RFIDWriteTagMassive(byte[] bEPC, RFIDMemoryBank targetBank, byte[] data, int wordPtr, int wordCount) { return unsupported("RFIDWriteTagMassive"); }
    @Override public int RFIDDirectReadTagByTID(byte[] bTID, byte[] bPwd, RFIDMemoryBank targetBank, int wordPtr, int wordCount, int BankID) { return unsupported("RFIDDirectReadTagByTID"); }
    @Override public DeviceResponse RFIDDirectWriteTagByTID(byte[] bTID, byte[] bPwd, RFIDMemoryBank targetBank, int wordPtr, int BankID, byte[] data) { unsupported("RFIDDirectWriteTagByTID"); return DeviceResponse.OperationFail; }
    @Override public DeviceResponse RFIDDirectKillTag(byte[] bPwd, byte[] bData) { unsupported("RFIDDirectKillTag"); return DeviceResponse.OperationFail; }
    @Override public int GetExcludedEPCFilter(RfidEpcFilter strExcludedFilter) { return unsupported("GetExcludedEPCFilter"); }
    @Override public int SetExcludedEPCFilter(RfidEpcFilter strExcludedFilter) { return unsupported("SetExcludedEPCFilter"); }
    @Override public int GetModuleTemperature(ModuleTemperature moduleTemp) { return unsupported("GetModuleTemperature"); }
    @Override public int ResetToDefault() { return unsupported("ResetToDefault"); }
    @Override public RFLink GetRFLink() { unsupported("GetRFLink"); return RFLink.Err; }
    @Override public int SetRFLink(RFLink r) { return unsupported("SetRFLink"); }
    @Override public int GetAllQValue(AllQValue tAllQValue) { return unsupported("GetAllQValue"); }
    @Override public int SetAllQValue(AllQValue tAllQValue) { return unsupported("SetAllQValue"); }
    @Override public int GetAllRFLink(AllRFLink tAllRFLink) { return unsupported("GetAllRFLink"); }
    @Override public int SetAllRFLink(AllRFLink tAllRFLink) { return unsupported("SetAllRFLink"); }
    @Override public int GetAllGen2(AllGen2Settings tAllGen2Settings) { return unsupported("GetAllGen2"); }
    @Override public int SetAllGen2(AllGen2Settings tAllGen2Settings) { return unsupported("SetAllGen2"); }
    @Override public int EnableDeviceTrigger(boolean enable) { return unsupported("EnableDeviceTrigger"); }
    @Override public int GetRecognizedEPCEncoding(EPCEncodingScheme EPCEncoding) { return unsupported("GetRecognizedEPCEncoding"); }
    @Override public int SetRecognizedEPCEncoding(EPCEncodingScheme EPCEncoding) { return unsupported("SetRecognizedEPCEncoding"); }
    @Override public int GetDataOutputSettings(RfidOutputConfiguration OutputSetting) { return unsupported("GetDataOutputSettings"); }
    @Override public int SetDataOutputSettings(RfidOutputConfiguration OutputSetting) { return unsupported("SetDataOutputSettings"); }
    @Override public DeviceResponse RFIDDirectUntraceableTag(byte[] bEPC, RFIDMemoryBank RFIDMemBank, int wordPtr, byte[] bPwd, UntraceableU U, int EPC, UntraceableTID TID, UntraceableUser User, UntraceableRange Range, int BankID) { unsupported("RFIDDirectUntraceableTag"); return DeviceResponse.OperationFail; }
    @Override public DeviceResponse RFIDDirectAuthenticateTag(byte[] bEPC, RFIDMemoryBank RFIDMemBank, int wordPtr, byte[] bPwd, AuthenticateSenRep SenRep, AuthenticateIncRepLen IncRepLen, byte[] MsgBuffer, int BankID) { unsupported("RFIDDirectAuthenticateTag"); return DeviceResponse.OperationFail; }
    @Override public int GetJapanChannel(JapanChannel myJapanChannel) { return unsupported("GetJapanChannel"); }
    @Override public int SetJapanChannel(JapanChannel myJapanChannel) { return unsupported("SetJapanChannel"); }
    @Override public int GetContinuousInventoryTime(ContinuousInventoryTime myTimer) { return unsupported("GetContinuousInventoryTime"); }
    @Override public int SetContinuousInventoryTime(ContinuousInventoryTime myTimer) { return unsupported("SetContinuousInventoryTime"); }
    @Override public PowerMode GetPowerMode() { unsupported("GetPowerMode"); return PowerMode.Err; }
    @Override public int SetPowerMode(PowerMode r) { return unsupported("SetPowerMode"); }
}
