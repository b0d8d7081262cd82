// Stand-in for the Zebra RFID API3 SDK's Actions: inventory, tag access and locating on the reader. Without a connected reader an inventory fails with RFID_COMM_NO_CONNECTION and no tags are read.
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
            ProcessErrorCode.ThrowException(m_hReaderHandle, "Inventory.perform", RFIDResults.RFID_COMM_NO_CONNECTION, true);
        }

        public void stop() throws InvalidUsageException, OperationFailureException { }
    }

    public static class TagLocationing {
        public int m_hReaderHandle;

        public void Perform(String sTagID, Object pTriggerInfo, Object pAntennaInfo) throws InvalidUsageException, OperationFailureException {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "TagLocationing.Perform", RFIDResults.RFID_COMM_NO_CONNECTION, true);
        }

        public void Stop() throws InvalidUsageException, OperationFailureException { }
    }

    public void init(NativeLibParams pParams, boolean bUTCClockSupported) { }

    public TagData[] getReadTags(int nMaxTags) { return new TagData[0]; }

    public void purgeTags() throws InvalidUsageException, OperationFailureException { }

    public void Dispose() { }
}
