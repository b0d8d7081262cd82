// Stand-in for the RFID serial HAL's port interface (vendor.zebra.hardware.rfidserial): an open serial
// port of the reader module. No module exists off-device, so nothing implements it here.
package vendor.zebra.hardware.rfidserial;

import android.os.RemoteException;

public interface IPort {
    boolean configure(int baudRate, int dataBits, int parity, int stopBits, int flowControl) throws RemoteException;
    int readData(byte[] buffer, int length) throws RemoteException;
    boolean writeData(byte[] data) throws RemoteException;
    void closePort() throws RemoteException;
}
