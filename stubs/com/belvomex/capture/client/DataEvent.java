// Stand-in for the Belvomex Capture SDK's DataEvent: data decoded by a scanner.
package com.belvomex.capture.client;

public class DataEvent {
    private final DecodedData m_pData;

    public DataEvent(DecodedData pData) { m_pData = pData; }

    public DecodedData getData() { return m_pData; }

    public static class DecodedData {
        private final String m_sData;
        private final DataSource m_pSource;

        public DecodedData(String sData, String sSymbology) {
            m_sData = sData;
            m_pSource = new DataSource(sSymbology);
        }

        public String getString() { return m_sData; }

        public DataSource getDataSource() { return m_pSource; }
    }

    public static class DataSource {
        private final String m_sName;

        public DataSource(String sName) { m_sName = sName; }

        public String getName() { return m_sName; }
    }
}
