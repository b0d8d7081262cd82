// Stand-in for the Zebra RFID API3 SDK's RfidUsbMgr: the USB link to a reader, one per range name. No USB reader is attached to the stand-in, so none is listed or connects, and reads fail as not connected.
package com.zebra.rfid.api3;

import android.content.Context;
import android.os.RemoteException;

import java.io.IOException;
import java.util.HashMap;

public class RfidUsbMgr {
    private static final HashMap<String, RfidUsbMgr> s_aInstances = new HashMap<String, RfidUsbMgr>();

    private String m_sConnectedReader = null;

    public static synchronized RfidUsbMgr getInstance(String sRange) {
        RfidUsbMgr pMgr = s_aInstances.get(sRange);
        if (pMgr == null) {
            pMgr = new RfidUsbMgr();
            s_aInstances.put(sRange, pMgr);
        }
        return pMgr;
    }

    /** The attached USB reader, or null when there is none. */
    public String GetAvailableReader() {
        return null;
    }

    /** Connects to the attached reader of that transport, if there is one. */
    public void Connect(String sTransport) throws RemoteException {
        m_sConnectedReader = GetAvailableReader();
    }

    public boolean reConnect(Context pContext) {
        m_sConnectedReader = GetAvailableReader();
        return m_sConnectedReader != null;
    }

    public void Disconnect() {
        m_sConnectedReader = null;
    }

    /** Nothing is sent while no reader is connected. */
    public void send(byte[] aData) {
    }

    public int readData(byte[] aBuffer, int nOffset) throws IOException {
        if (m_sConnectedReader == null) throw new IOException("No USB reader connected");
        return 0;
    }
}
