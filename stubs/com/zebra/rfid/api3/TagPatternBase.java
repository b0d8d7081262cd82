// Stand-in for the Zebra RFID API3 SDK's TagPatternBase: a tag pattern (memory bank, bit offset, pattern bytes, mask) of a filter.
package com.zebra.rfid.api3;

public class TagPatternBase {
    private MEMORY_BANK m_eMemoryBank = MEMORY_BANK.MEMORY_BANK_EPC;
    private int m_nBitOffset;
    private byte[] m_bTagPattern;
    private int m_nTagPatternBitCount;
    private byte[] m_bTagMask;

    public MEMORY_BANK getMemoryBank() { return m_eMemoryBank; }

    public int getBitOffset() { return m_nBitOffset; }

    public byte[] getTagPattern() { return m_bTagPattern; }

    /** The pattern as hex text (empty when none is set). */
    public String getStringTagPattern() {
        StringBuilder sPattern = new StringBuilder();
        if (m_bTagPattern != null) for (byte b : m_bTagPattern) sPattern.append(String.format("%02X", b));
        return sPattern.toString();
    }

    public int getTagPatternBitCount() { return m_nTagPatternBitCount; }

    public byte[] getTagMask() { return m_bTagMask; }
}
