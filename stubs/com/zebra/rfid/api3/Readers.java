// Stand-in for the Zebra RFID API3 SDK's Readers: the list of attached readers and the appear/disappear notifications. No reader hardware is attached here, so the list is empty and nothing appears.
package com.zebra.rfid.api3;

import android.content.Context;

import java.util.ArrayList;

public class Readers {
    public static final Object syncObject = new Object();
    public static Context m_scontext = null;

    private static final ArrayList<RFIDReaderEventHandler> m_aHandlers = new ArrayList<RFIDReaderEventHandler>();

    public interface RFIDReaderEventHandler {
        void RFIDReaderAppeared(ReaderDevice readerDevice);

        void RFIDReaderDisappeared(ReaderDevice readerDevice);
    }

    private final ENUM_TRANSPORT m_eTransport;

    public Readers(Context pContext, ENUM_TRANSPORT eTransport) {
        m_scontext = pContext;
        m_eTransport = eTransport;
    }

    public static void attach(RFIDReaderEventHandler pHandler) {
        synchronized (m_aHandlers) {
            if (!m_aHandlers.contains(pHandler)) m_aHandlers.add(pHandler);
        }
    }

    public static void deattach(RFIDReaderEventHandler pHandler) {
        synchronized (m_aHandlers) {
            m_aHandlers.remove(pHandler);
        }
    }

    public ArrayList<ReaderDevice> GetAvailableRFIDReaderList() throws InvalidUsageException {
        return new ArrayList<ReaderDevice>();
    }

    public void Dispose() { }
}
