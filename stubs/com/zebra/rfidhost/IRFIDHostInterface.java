// Stand-in for the RFID host service's AIDL interface (com.zebra.rfidhost): the calls RfidHost makes.
// No host service exists off-device; Stub.asInterface only hands back a local implementation.
package com.zebra.rfidhost;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IRFIDHostInterface extends IInterface {
    void registerProcessDeath(IBinder token) throws RemoteException;
    void addDataListener(IRFIDHostCallBack listener) throws RemoteException;
    void unRegisterDataListener() throws RemoteException;
    void ledBlink(int rIndex, int ledOnTime, int ledOffTime, int iterationCount) throws RemoteException;
    void beep(int beepType, int repeatCount, int beepDurationinMs) throws RemoteException;
    boolean setServiceConfig(int key, String value) throws RemoteException;
    String getServiceConfig(int key) throws RemoteException;
    String getBandInfo() throws RemoteException;
    String getBatteryStatus() throws RemoteException;
    void performReaderAction(int action) throws RemoteException;
    RFIDHostEventAndReason getRfidState() throws RemoteException;
    void setRFIDOperationStatus(int operationStatus) throws RemoteException;
    String fetchRegulatoryRecord(int rIndex) throws RemoteException;
    String getSerialNo() throws RemoteException;

    abstract class Stub extends Binder implements IRFIDHostInterface {
        static final String DESCRIPTOR = "com.zebra.rfidhost.IRFIDHostInterface";

        /**
         * Unlike an AIDL-generated Stub, which wraps a remote binder in a Proxy, this stub returns
         * null when the binder holds no local IRFIDHostInterface.
         */
        public static IRFIDHostInterface asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IRFIDHostInterface ? (IRFIDHostInterface) local : null;
        }
    }
}
