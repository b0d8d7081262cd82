// Stand-in for the Zebra RFID API3 SDK's Readers: the list of attached readers and the appear/disappear notifications. The stand-in reader (StandinReader) is the one reader; it is listed while the system property "zebra.rfid.reader" names it and it is not unplugged.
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

    static void detachAll() {
        synchronized (m_aHandlers) {
            m_aHandlers.clear();
        }
    }

    public ArrayList<ReaderDevice> GetAvailableRFIDReaderList() throws InvalidUsageException {
        ArrayList<ReaderDevice> aDevices = new ArrayList<ReaderDevice>();
        String sName = StandinReader.attachedName();
        // the stand-in reader is found on its own transport, or when all are searched
        boolean bTransport = m_eTransport == ENUM_TRANSPORT.ALL || m_eTransport.name().equals(StandinReader.TRANSPORT);
        if (sName != null && bTransport) aDevices.add(StandinReader.newDevice(sName));
        return aDevices;
    }

    public void Dispose() { }

    static void notifyAppeared(ReaderDevice pDevice) {
        for (RFIDReaderEventHandler pHandler : handlers()) pHandler.RFIDReaderAppeared(pDevice);
    }

    static void notifyDisappeared(ReaderDevice pDevice) {
        for (RFIDReaderEventHandler pHandler : handlers()) pHandler.RFIDReaderDisappeared(pDevice);
    }

    private static ArrayList<RFIDReaderEventHandler> handlers() {
        synchronized (m_aHandlers) {
            return new ArrayList<RFIDReaderEventHandler>(m_aHandlers);
        }
    }
}
