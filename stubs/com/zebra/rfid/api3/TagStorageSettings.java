// Stand-in for the Zebra RFID API3 SDK's TagStorageSettings: how many tags and how much memory the reader keeps per read.
package com.zebra.rfid.api3;

public class TagStorageSettings {
    private int m_nMaxTagCount;
    private int m_nMaxTagIDLength;
    private int m_nMaxSizeMemoryBank;
    private TAG_FIELD[] m_aTagFields = new TAG_FIELD[] {TAG_FIELD.ALL_TAG_FIELDS};
    private boolean m_bDiscardTagsOnInventoryStop = false;

    /** The settings a reader starts with (as Config holds them): 4096 tags, 64-byte IDs and memory bank data, all fields. */
    public TagStorageSettings() {
        this(4096, 64, 64);
    }

    public TagStorageSettings(int nMaxTagCount, int nMaxTagIDLength, int nMaxSizeMemoryBank) {
        m_nMaxTagCount = nMaxTagCount;
        m_nMaxTagIDLength = nMaxTagIDLength;
        m_nMaxSizeMemoryBank = nMaxSizeMemoryBank;
    }

    public int getMaxTagCount() { return m_nMaxTagCount; }

    public int getMaxTagIDLength() { return m_nMaxTagIDLength; }

    public void setTagFields(TAG_FIELD[] aTagFields) { m_aTagFields = aTagFields; }

    public TAG_FIELD[] getTagFields() { return m_aTagFields; }

    public void setMaxTagCount(int nMaxTagCount) { m_nMaxTagCount = nMaxTagCount; }

    public void discardTagsOnInventoryStop(boolean bDiscard) { m_bDiscardTagsOnInventoryStop = bDiscard; }

    /** Copies every setting of pFrom into this one. */
    void copyFrom(TagStorageSettings pFrom) {
        m_nMaxTagCount = pFrom.m_nMaxTagCount;
        m_nMaxTagIDLength = pFrom.m_nMaxTagIDLength;
        m_nMaxSizeMemoryBank = pFrom.m_nMaxSizeMemoryBank;
        m_aTagFields = pFrom.m_aTagFields;
        m_bDiscardTagsOnInventoryStop = pFrom.m_bDiscardTagsOnInventoryStop;
    }

    public void setMaxMemoryBankByteCount(int nBytes) { m_nMaxSizeMemoryBank = nBytes; }

    /** The tag fields as one value: the first field set. */
    public TAG_FIELD getTag_field() { return m_aTagFields == null || m_aTagFields.length == 0 ? null : m_aTagFields[0]; }
    public void setTagFields(TAG_FIELD eTagField) { m_aTagFields = new TAG_FIELD[] {eTagField}; }
    public int getMaxMemoryBankByteCount() { return m_nMaxSizeMemoryBank; }
    public boolean isTagsOnInventoryStopDiscarded() { return m_bDiscardTagsOnInventoryStop; }
    public void setMaxTagIDLength(int nMaxTagIDLength) { m_nMaxTagIDLength = nMaxTagIDLength; }
}
