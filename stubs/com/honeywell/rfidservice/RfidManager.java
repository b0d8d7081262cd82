// Stand-in for the Honeywell RFID service SDK's RfidManager: connects a Bluetooth reader and creates its RfidReader.
// The reader reached is StandinHoneywellReader: a Bluetooth connect succeeds when the address is one of the host's
// bonded devices (Robolectric's BluetoothAdapter), and the listeners then hear onDeviceConnected with that address from
// the SDK's own thread. No USB reader is attached.
package com.honeywell.rfidservice;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.honeywell.rfidservice.rfid.RfidReader;

import java.util.ArrayList;

public class RfidManager {
    public interface CreatedCallback {
        void onCreated(RfidManager pRfidManager);
    }

    private final ArrayList<EventListener> m_aListeners = new ArrayList<EventListener>();
    private RfidReader m_pReader = null;
    private volatile String m_sConnectedAddress = null;
    private String m_sLocateEPC = "";

    private RfidManager(Context pContext) { }

    public static void create(Context pContext, CreatedCallback pCallback) {
        pCallback.onCreated(new RfidManager(pContext));
    }

    public synchronized void addEventListener(EventListener pListener) { m_aListeners.add(pListener); }

    synchronized ArrayList<EventListener> listeners() { return new ArrayList<EventListener>(m_aListeners); }

    public boolean isUsbDevice() { return false; }

    /** Starts connecting to the bonded reader with this address; false when there is none (or Bluetooth is off). */
    public boolean connect(final String sMacAddress) {
        BluetoothAdapter pAdapter = BluetoothAdapter.getDefaultAdapter();
        if (pAdapter == null || !pAdapter.isEnabled() || sMacAddress == null) return false;
        boolean bBonded = false;
        for (BluetoothDevice pDevice : pAdapter.getBondedDevices()) bBonded |= pDevice.getAddress().equalsIgnoreCase(sMacAddress);
        if (!bBonded) return false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                m_sConnectedAddress = sMacAddress;
                StandinHoneywellReader.connected(RfidManager.this);
                for (EventListener pListener : listeners()) pListener.onDeviceConnected(sMacAddress);
            }
        }, "RfidManager connect").start();
        return true;
    }

    public boolean disconnect() {
        String sAddress = m_sConnectedAddress;
        if (sAddress == null) return false;
        m_sConnectedAddress = null;
        StandinHoneywellReader.disconnected(this);
        if (m_pReader != null) m_pReader.release();
        for (EventListener pListener : listeners()) pListener.onDeviceDisconnected(sAddress);
        return true;
    }

    public boolean isConnected() { return m_sConnectedAddress != null; }

    /** Creates the reader of the connected device; without one the listeners hear a failure. */
    public void createReader() {
        m_pReader = m_sConnectedAddress == null ? null : new RfidReader(this);
        for (EventListener pListener : listeners()) pListener.onReaderCreated(m_pReader != null, m_pReader);
    }

    public void releaseReader() {
        if (m_pReader != null) m_pReader.release();
        m_pReader = null;
    }

    public void setLocateTagEPC(String sEpc) { m_sLocateEPC = sEpc; }
}
