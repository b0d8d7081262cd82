// Stand-in for the Zebra RFID API3 SDK's PreFilters: the select filters applied before an inventory, kept as added; the stand-in reader (StandinReader) reads only the tags that match them all.
package com.zebra.rfid.api3;

import java.util.ArrayList;

public class PreFilters {
    public int m_hReaderHandle;
    private final ArrayList<PreFilter> m_aFilters = new ArrayList<PreFilter>();

    public class PreFilter {
        public final StateAwareAction StateAwareAction = new StateAwareAction();
        private int m_nAntennaID = 0;
        private int m_nBitOffset = 0;
        private FILTER_ACTION m_eFilterAction = null;
        private MEMORY_BANK m_eMemoryBank = null;
        private String m_sTagPattern = "";
        private int m_nTagPatternBitCount = 0;

        public class StateAwareAction {
            private STATE_AWARE_ACTION m_eAction = null;
            private TARGET m_eTarget = null;

            public void setStateAwareAction(STATE_AWARE_ACTION eAction) { m_eAction = eAction; }

            public void setTarget(TARGET eTarget) { m_eTarget = eTarget; }
        }

        public void setAntennaID(short nAntennaID) { m_nAntennaID = nAntennaID; }

        public void setBitOffset(int nBitOffset) { m_nBitOffset = nBitOffset; }

        public void setFilterAction(FILTER_ACTION eAction) { m_eFilterAction = eAction; }

        public void setMemoryBank(MEMORY_BANK eBank) { m_eMemoryBank = eBank; }

        public void setTagPattern(String sPattern) { m_sTagPattern = sPattern; }

        public void setTagPatternBitCount(int nBitCount) { m_nTagPatternBitCount = nBitCount; }

        private int m_nFilterIndex = 0;
        private TRUNCATE_ACTION m_eTruncateAction = TRUNCATE_ACTION.TRUNCATE_ACTION_UNSPECIFIED;

        public void setFilterIndex(int nFilterIndex) { m_nFilterIndex = nFilterIndex; }

        public void setTruncateAction(TRUNCATE_ACTION eTruncateAction) { m_eTruncateAction = eTruncateAction; }

        public String getTagPattern() { return m_sTagPattern; }

        int getBitOffset() { return m_nBitOffset; }

        MEMORY_BANK getMemoryBank() { return m_eMemoryBank; }

        int getTagPatternBitCount() { return m_nTagPatternBitCount; }
    }

    /**
     * Only appends the filter to this local list, so adding the same filter twice lists it twice,
     * and nothing checks the count against getMaxNumPreFilters(). The SDK's add hands the filter
     * to the connected reader and throws if the reader refuses it.
     */
    public void add(PreFilter pFilter) throws InvalidUsageException, OperationFailureException { m_aFilters.add(pFilter); }

    public void delete(PreFilter pFilter) throws InvalidUsageException, OperationFailureException { m_aFilters.remove(pFilter); }

    public void deleteAll() throws InvalidUsageException, OperationFailureException { m_aFilters.clear(); }

    public int length() { return m_aFilters.size(); }

    ArrayList<PreFilter> filters() { return new ArrayList<PreFilter>(m_aFilters); }
}
