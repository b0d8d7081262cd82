// Stand-in for the Zebra RFID API3 SDK's Actions: inventory, tag access and locating on the reader, carried out by the stand-in reader (StandinReader); the tags read wait in the reader's buffer until getReadTags takes them.
package com.zebra.rfid.api3;

public class Actions {
    public int m_hReaderHandle;
    public final Inventory Inventory = new Inventory();
    public final TagAccess TagAccess = new TagAccess();
    public final TagLocationing TagLocationing = new TagLocationing();
    public PreFilters PreFilters = new PreFilters();

    public static class Inventory {
        public int m_hReaderHandle;

        public void perform(Object pPostFilter, Object pTriggerInfo, Object pAntennaInfo) throws InvalidUsageException, OperationFailureException {
            StandinReader.startInventory(m_hReaderHandle, "Inventory.perform", null, false);
        }

        public void stop() throws InvalidUsageException, OperationFailureException {
            StandinReader.stopInventory(m_hReaderHandle, "Inventory.stop");
        }
    }

    public static class TagLocationing {
        public int m_hReaderHandle;

        public void Perform(String sTagID, Object pTriggerInfo, Object pAntennaInfo) throws InvalidUsageException, OperationFailureException {
            StandinReader.startInventory(m_hReaderHandle, "TagLocationing.Perform", sTagID == null ? "" : sTagID, false);
        }

        public void Stop() throws InvalidUsageException, OperationFailureException {
            StandinReader.stopInventory(m_hReaderHandle, "TagLocationing.Stop");
        }
    }

    public void init(NativeLibParams pParams, boolean bUTCClockSupported) { StandinReader.register(m_hReaderHandle, this); }

    public TagData[] getReadTags(int nMaxTags) { return StandinReader.takeReadTags(m_hReaderHandle, nMaxTags); }

    /** The tags read since the last call (up to nMaxTags), before a multi-tag locate sorts them. */
    public TagData[] preGetReadTags(int nMaxTags) { return StandinReader.takeReadTags(m_hReaderHandle, nMaxTags); }

    /** Resets the reader: a running inventory stops and the tags it read are dropped. */
    public void reset() throws InvalidUsageException, OperationFailureException {
        StandinReader.stopInventory(m_hReaderHandle, "reset");
        StandinReader.purgeTags(m_hReaderHandle);
    }

    public void purgeTags() throws InvalidUsageException, OperationFailureException { StandinReader.purgeTags(m_hReaderHandle); }

    public void Dispose() { StandinReader.unregister(this); }
}
