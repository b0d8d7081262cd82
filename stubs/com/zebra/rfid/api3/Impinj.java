// Stand-in for the Zebra RFID API3 SDK's Impinj: the parameters of the Impinj QT (public/private memory profile) read and write access operations.
package com.zebra.rfid.api3;

public class Impinj {
    public static class QTReadAccessParams {
        private long m_nAccessPassword = 0;

        public long getAccessPassword() { return m_nAccessPassword; }
    }

    public static class QTWriteAccessParams {
        private long m_nAccessPassword = 0;
        /** Whether the QT setting is kept over a power cycle of the tag. */
        public boolean m_bQTPersist;
        /** The QT control word to write. */
        public short m_QTControlData;

        public long getAccessPassword() { return m_nAccessPassword; }
    }
}
