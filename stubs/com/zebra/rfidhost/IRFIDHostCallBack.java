// Stand-in for the RFID host service's AIDL callback (com.zebra.rfidhost): the service posts host
// events (type and text) to the listener that the transport registers.
package com.zebra.rfidhost;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IRFIDHostCallBack extends IInterface {
    void postHostEvent(int event, String data) throws RemoteException;

    /**
     * Unlike generated AIDL, incoming transactions aren't dispatched.
     */
    abstract class Stub extends Binder implements IRFIDHostCallBack {
        static final String DESCRIPTOR = "com.zebra.rfidhost.IRFIDHostCallBack";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
