// Stand-in for the Zebra EMDK's ScanDataCollection: the labels of one scan, handed to data listeners.
package com.symbol.emdk.barcode;

import java.util.ArrayList;

public class ScanDataCollection {
    public static class ScanData {
        private final String m_sData;
        private final String m_sLabelType;

        public ScanData(String sData, String sLabelType) {
            m_sData = sData;
            m_sLabelType = sLabelType;
        }

        public String getData() { return m_sData; }

        /** The symbology's name. */
        public String getLabelType() { return m_sLabelType; }
    }

    private final ScannerResults m_eResult;
    private final ArrayList<ScanData> m_aScanData;

    public ScanDataCollection(ScannerResults eResult, ArrayList<ScanData> aScanData) {
        m_eResult = eResult;
        m_aScanData = aScanData;
    }

    public ScannerResults getResult() { return m_eResult; }

    public ArrayList<ScanData> getScanData() { return m_aScanData; }
}
