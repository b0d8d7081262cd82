// Stand-in for the SwiftDecoder SDK's HSMDecodeResult: one decoded barcode.
package com.honeywell.barcode;

public class HSMDecodeResult {
    private final byte[] m_baData;
    private final int m_nSymbologyId;
    private final String m_sSymbology;

    public HSMDecodeResult(byte[] baData, int nSymbologyId, String sSymbology) {
        m_baData = baData;
        m_nSymbologyId = nSymbologyId;
        m_sSymbology = sSymbology;
    }

    public byte[] getBarcodeDataBytes() { return m_baData; }

    public int getSymbologyId() { return m_nSymbologyId; }

    public String getSymbology() { return m_sSymbology; }
}
