// Stand-in for the EltaLia RFID service's binder interface IRfidServiceInterface: the calls RfidManagerAPI makes on the bound RFID service. Stub is the local side a service implements (StandinRfidService here); a binder without a local Stub behind it yields no interface. The direct tag calls take the access password first, then the EPC, with offsets and lengths in bytes, as the app passes them.
package com.eltalia.rfidbaseclass;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.eltalia.rfid.AllGen2Settings;
import com.eltalia.rfid.AllQValue;
import com.eltalia.rfid.AllRFLink;
import com.eltalia.rfid.AuthenticateIncRepLen;
import com.eltalia.rfid.AuthenticateSenRep;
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
import com.eltalia.rfid.UntraceableRange;
import com.eltalia.rfid.UntraceableTID;
import com.eltalia.rfid.UntraceableU;
import com.eltalia.rfid.UntraceableUser;
import com.eltalia.rfid.WorkMode;

public interface IRfidServiceInterface extends IInterface {

    /** The local side of the interface: a service implementing it hands itself out as its binder. */
    abstract class Stub extends Binder implements IRfidServiceInterface {
        /**
         * No onTransact is overridden, so this Stub serves its methods only to callers in its own
         * process. An AIDL-generated Stub unpacks each transaction from a remote caller and
         * dispatches it to the matching method.
         */
        private static final String DESCRIPTOR = "com.eltalia.rfidbaseclass.IRfidServiceInterface";

        public Stub() { attachInterface(this, DESCRIPTOR); }

        /** The interface behind a binder: the Stub itself when it lives in this process, otherwise none. */
        public static IRfidServiceInterface asInterface(IBinder pBinder) {
            if (pBinder == null) return null;
            IInterface pLocal = pBinder.queryLocalInterface(DESCRIPTOR);
            // An AIDL-generated asInterface wraps a binder from another process in a Proxy that
            // forwards each call. Here such a binder yields null, so the service and its caller
            // must run in the same process.
            return (pLocal instanceof IRfidServiceInterface) ? (IRfidServiceInterface) pLocal : null;
        }

        @Override
        public IBinder asBinder() { return this; }
    }

    String GetServiceVersion() throws RemoteException;
    String GetLastError() throws RemoteException;
    DeviceInfo GetDeviceInfo() throws RemoteException;
    int GetDevicePowerSavingState() throws RemoteException;
    int SetDevicePowerSavingState(int nTimeLetTurnOffReader) throws RemoteException;
    void KeepDeviceAlive() throws RemoteException;
    int GetBatteryLifePercent(DeviceVoltageInfo DevVolInfo) throws RemoteException;
    int LoadFactoryDefaultSettings() throws RemoteException;
    int FirmwareUpdate(String sPathFileName) throws RemoteException;
    int LoadUserSettings() throws RemoteException;
    int SaveUserSettings() throws RemoteException;
    int ShutdownDevice() throws RemoteException;
    int GetRFIDSwitchStatus() throws RemoteException;
    ScanMode GetScanMode() throws RemoteException;
    int SetScanMode(ScanMode s) throws RemoteException;
    RFIDMode GetRFIDMode() throws RemoteException;
    int SetRFIDMode(RFIDMode r) throws RemoteException;
    RFIDMemoryBank GetSelectedMemoryBank() throws RemoteException;
    int SelectMemoryBank(RFIDMemoryBank r) throws RemoteException;
    QValue GetQValue() throws RemoteException;
    int SetQValue(QValue q) throws RemoteException;
    int GetTxPower() throws RemoteException;
    int SetTxPower(int nPower) throws RemoteException;
    int RFIDDirectStartInventoryRound(InventoryType nInventoryType, int nRound) throws RemoteException;
    int RFIDDirectCancelInventoryRound() throws RemoteException;
    int RFIDReadTagMassive(byte[] bEPC, RFIDMemoryBank targetBank, int wordPtr, int wordCount) throws RemoteException;
    int RFIDWriteTagMassive(byte[] bEPC, RFIDMemoryBank targetBank, byte[] data, int wordPtr, int wordCount) throws RemoteException;
    int RFIDDirectReadTagByEPC(byte[] bPwd, byte[] bEPC, RFIDMemoryBank targetBank, int nBytePtr, int nByteCount, int nTimeout) throws RemoteException;
    DeviceResponse RFIDDirectWriteTagByEPC(byte[] bPwd, byte[] bEPC, RFIDMemoryBank targetBank, int nBytePtr, int nTimeout, byte[] data) throws RemoteException;
    int RFIDDirectReadTagByTID(byte[] bTID, byte[] bPwd, RFIDMemoryBank targetBank, int wordPtr, int wordCount, int BankID) throws RemoteException;
    DeviceResponse RFIDDirectWriteTagByTID(byte[] bTID, byte[] bPwd, RFIDMemoryBank targetBank, int wordPtr, int BankID, byte[] data) throws RemoteException;
    DeviceResponse RFIDDirectKillTag(byte[] bPwd, byte[] bData) throws RemoteException;
    DeviceResponse RFIDDirectUnlockTag(byte[] bPwd, byte[] bEPC, LockTarget target) throws RemoteException;
    DeviceResponse RFIDDirectLockTag(byte[] bPwd, byte[] bEPC, LockTarget target) throws RemoteException;
    DeviceResponse RFIDDirectPermanentLockTag(byte[] bPwd, byte[] bEPC, LockTarget target) throws RemoteException;
    int GetIncludedEPCFilter(RfidEpcFilter strIncludedFilter) throws RemoteException;
    int SetIncludedEPCFilter(RfidEpcFilter strIncludedFilter) throws RemoteException;
    int GetExcludedEPCFilter(RfidEpcFilter strExcludedFilter) throws RemoteException;
    int SetExcludedEPCFilter(RfidEpcFilter strExcludedFilter) throws RemoteException;
    int SetRFIDSwitchStatus(boolean bEnableRFID) throws RemoteException;
    int GetModuleTemperature(ModuleTemperature moduleTemp) throws RemoteException;
    int GetNotification(NotificationParams s) throws RemoteException;
    int SetNotification(NotificationParams s) throws RemoteException;
    int ResetToDefault() throws RemoteException;
    int SoftScanTrigger(boolean bTriggerState) throws RemoteException;
    WorkMode GetWorkMode() throws RemoteException;
    int SetWorkMode(WorkMode w) throws RemoteException;
    boolean GetConnectionStatus() throws RemoteException;
    RFLink GetRFLink() throws RemoteException;
    int SetRFLink(RFLink r) throws RemoteException;
    int GetAllQValue(AllQValue tAllQValue) throws RemoteException;
    int SetAllQValue(AllQValue tAllQValue) throws RemoteException;
    int GetAllRFLink(AllRFLink tAllRFLink) throws RemoteException;
    int SetAllRFLink(AllRFLink tAllRFLink) throws RemoteException;
    int GetGen2(Gen2Settings tGen2) throws RemoteException;
    int SetGen2(Gen2Settings tGen2) throws RemoteException;
    int GetAllGen2(AllGen2Settings tAllGen2Settings) throws RemoteException;
    int SetAllGen2(AllGen2Settings tAllGen2Settings) throws RemoteException;
    int DeviceTriggerStatus() throws RemoteException;
    int EnableDeviceTrigger(boolean enable) throws RemoteException;
    int GetRecognizedEPCEncoding(EPCEncodingScheme EPCEncoding) throws RemoteException;
    int SetRecognizedEPCEncoding(EPCEncodingScheme EPCEncoding) throws RemoteException;
    int GetDataOutputSettings(RfidOutputConfiguration OutputSetting) throws RemoteException;
    int SetDataOutputSettings(RfidOutputConfiguration OutputSetting) throws RemoteException;
    DeviceResponse RFIDDirectUntraceableTag(byte[] bEPC, RFIDMemoryBank RFIDMemBank, int wordPtr, byte[] bPwd, UntraceableU U, int EPC, UntraceableTID TID, UntraceableUser User, UntraceableRange Range, int BankID) throws RemoteException;
    DeviceResponse RFIDDirectAuthenticateTag(byte[] bEPC, RFIDMemoryBank RFIDMemBank, int wordPtr, byte[] bPwd, AuthenticateSenRep SenRep, AuthenticateIncRepLen IncRepLen, byte[] MsgBuffer, int BankID) throws RemoteException;
    int GetJapanChannel(JapanChannel myJapanChannel) throws RemoteException;
    int SetJapanChannel(JapanChannel myJapanChannel) throws RemoteException;
    int GetContinuousInventoryTime(ContinuousInventoryTime myTimer) throws RemoteException;
    int SetContinuousInventoryTime(ContinuousInventoryTime myTimer) throws RemoteException;
    PowerMode GetPowerMode() throws RemoteException;
    int SetPowerMode(PowerMode r) throws RemoteException;
    boolean DetectRfidReady() throws RemoteException;
}
