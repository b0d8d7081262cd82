// Stand-in for the Zebra RFID API3 SDK's TagStorageSettings: how many tags and how much memory the reader keeps per read.
package com.zebra.rfid.api3;

public class TagStorageSettings {
    private int m_nMaxTagCount;
    private int m_nMaxTagIDLength;
    private int m_nMaxSizeMemoryBank;
    private Object m_aTagFields = null;

    public TagStorageSettings(int nMaxTagCount, int nMaxTagIDLength, int nMaxSizeMemoryBank) {
        m_nMaxTagCount = nMaxTagCount;
        m_nMaxTagIDLength = nMaxTagIDLength;
        m_nMaxSizeMemoryBank = nMaxSizeMemoryBank;
    }

    public int getMaxTagCount() { return m_nMaxTagCount; }

    public int getMaxTagIDLength() { return m_nMaxTagIDLength; }

    public int getMaxSizeMemoryBank() { return m_nMaxSizeMemoryBank; }

    public void setTagFields(Object aTagFields) { m_aTagFields = aTagFields; }

    public void setMaxMemoryBankByteCount(int nBytes) { m_nMaxSizeMemoryBank = nBytes; }
}
