// Stand-in for the RFID serial HAL's service interface (vendor.zebra.hardware.rfidserial): the calls
// RfidSerial makes. No serial service exists off-device; Stub.asInterface only hands back a local
// implementation.
package vendor.zebra.hardware.rfidserial;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ISerial extends IInterface {
    String[] getRFIDPortNames() throws RemoteException;
    IPort openPort(String portName) throws RemoteException;
    void registerProcessDeath(IBinder token) throws RemoteException;
    void closeFileDesc() throws RemoteException;

    abstract class Stub extends Binder implements ISerial {
        static final String DESCRIPTOR = "vendor.zebra.hardware.rfidserial.ISerial";

        public static ISerial asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // A remote binder gives null here, whereas generated AIDL stubs wrap it in a proxy.
            return local instanceof ISerial ? (ISerial) local : null;
        }
    }
}
