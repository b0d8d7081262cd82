// Stand-in for the Zebra EMDK's BarcodeManager: lists the device's scanners and hands out a Scanner for one. The only scanner here is the built-in default one, always connected, so no connection change is ever reported.
package com.symbol.emdk.barcode;

import java.util.ArrayList;
import java.util.List;

public class BarcodeManager {
    public interface ScannerConnectionListener {
        void onConnectionChange(ScannerInfo pScannerInfo, ConnectionState eState);
    }

    public enum DeviceIdentifier { DEFAULT }

    public enum ConnectionState { CONNECTED, DISCONNECTED }

    private final ArrayList<ScannerConnectionListener> m_aListeners = new ArrayList<ScannerConnectionListener>();

    public BarcodeManager() { }

    public synchronized void addConnectionListener(ScannerConnectionListener pListener) { m_aListeners.add(pListener); }

    public synchronized void removeConnectionListener(ScannerConnectionListener pListener) { m_aListeners.remove(pListener); }

    public List<ScannerInfo> getSupportedDevicesInfo() {
        List<ScannerInfo> aList = new ArrayList<ScannerInfo>();
        aList.add(new ScannerInfo(DeviceIdentifier.DEFAULT.name(), true));
        return aList;
    }

    /** A new Scanner object for the identified scanner. */
    public Scanner getDevice(DeviceIdentifier eIdentifier) {
        return new Scanner();
    }
}
