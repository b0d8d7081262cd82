// Stand-in for the Zebra RFID API3 SDK's Antennas: per-antenna power and singulation settings, kept as set.
package com.zebra.rfid.api3;

import java.util.HashMap;

/**
 * Keeps each antenna's settings in in-memory maps keyed by antenna ID, unlike the SDK class, which
 * reads and writes them on the connected reader. Nothing here checks an ID against the antenna
 * count. An ID never set gives a new object with default values that is not stored, so changes to
 * it are lost unless passed back through the matching setter.
 */
public class Antennas {
    private final HashMap<Integer, Config> m_aConfig = new HashMap<Integer, Config>();
    private final HashMap<Integer, SingulationControl> m_aSingulation = new HashMap<Integer, SingulationControl>();
    private final HashMap<Integer, AntennaRfConfig> m_aRfConfig = new HashMap<Integer, AntennaRfConfig>();
    public int m_hReaderHandle;
    private int m_nNumAntennas = 1;

    public Antennas() { }

    /** The antennas 1..nNumAntennas of the reader of handle hReaderHandle. */
    public Antennas(int hReaderHandle, int nNumAntennas) {
        m_hReaderHandle = hReaderHandle;
        m_nNumAntennas = nNumAntennas;
    }

    public class Config {
        private short m_nTransmitPowerIndex = 0;

        public void setTransmitPowerIndex(short nIndex) { m_nTransmitPowerIndex = nIndex; }

        public short getTransmitPowerIndex() { return m_nTransmitPowerIndex; }
            private short m_nReceiveSensitivityIndex = 0;
        private short m_nTransmitFrequencyIndex = 0;
        public void setReceiveSensitivityIndex(short nIndex) { m_nReceiveSensitivityIndex = nIndex; }
        public short getReceiveSensitivityIndex() { return m_nReceiveSensitivityIndex; }
        public void setTransmitFrequencyIndex(short nIndex) { m_nTransmitFrequencyIndex = nIndex; }
        public short getTransmitFrequencyIndex() { return m_nTransmitFrequencyIndex; }
    }

    public static class SingulationControl {
        public Action Action = new Action();
        private SESSION m_eSession = SESSION.SESSION_S0;

        public void setSession(SESSION eSession) { m_eSession = eSession; }

        public SESSION getSession() { return m_eSession; }

        private short m_nTagPopulation;

        public void setTagPopulation(short nPopulation) { m_nTagPopulation = nPopulation; }

        public short getTagPopulation() { return m_nTagPopulation; }

        private short m_nTagTransitTime;

        public void setTagTransitTime(short nTime) { m_nTagTransitTime = nTime; }

        public short getTagTransitTime() { return m_nTagTransitTime; }

        public static class Action {
            private INVENTORY_STATE m_eInventoryState = INVENTORY_STATE.INVENTORY_STATE_A;
            private SL_FLAG m_eSLFlag = SL_FLAG.SL_ALL;
            private boolean m_bPerformStateAware = false;

            public void setInventoryState(INVENTORY_STATE eState) { m_eInventoryState = eState; }

            public INVENTORY_STATE getInventoryState() { return m_eInventoryState; }

            public void setSLFlag(SL_FLAG eFlag) { m_eSLFlag = eFlag; }

            public SL_FLAG getSLFlag() { return m_eSLFlag; }

            public void setPerformStateAwareSingulationAction(boolean bPerform) { m_bPerformStateAware = bPerform; }

            public boolean isPerformStateAwareSingulationActionSet() { return m_bPerformStateAware; }
        }
    }

    /** An antenna's RF settings: its transmit power (the same as its Config's), RF mode, tari and stop condition. */
    public static class AntennaRfConfig {
        private int m_nTransmitPowerIndex = 0;
        private long m_nRfModeTableIndex = 0;
        private long m_nTari = 0;

        public void setTransmitPowerIndex(int nIndex) { m_nTransmitPowerIndex = nIndex; }

        public int getTransmitPowerIndex() { return m_nTransmitPowerIndex; }

        public void setrfModeTableIndex(long nIndex) { m_nRfModeTableIndex = nIndex; }

        public long getrfModeTableIndex() { return m_nRfModeTableIndex; }

        public void setTari(long nTari) { m_nTari = nTari; }

        public long getTari() { return m_nTari; }

        private AntennaStopTrigger m_pAntennaStopTrigger;
        private ENVIRONMENT_MODE m_eEnvironmentMode;

        public void setAntennaStopTriggerConfig(AntennaStopTrigger pTrigger) { m_pAntennaStopTrigger = pTrigger; }

        public AntennaStopTrigger getAntennaStopTriggerConfig() { return m_pAntennaStopTrigger; }

        public void setEnvironment_mode(ENVIRONMENT_MODE eMode) { m_eEnvironmentMode = eMode; }

        public ENVIRONMENT_MODE getEnvironment_mode() { return m_eEnvironmentMode; }

        public class AntennaStopTrigger {
            private ANTENNA_STOP_TRIGGER_TYPE m_eStopTriggerType;
            private long m_nStopConditionValue;

            public void setStopTriggerType(ANTENNA_STOP_TRIGGER_TYPE eType) { m_eStopTriggerType = eType; }

            public ANTENNA_STOP_TRIGGER_TYPE getStopTriggerType() { return m_eStopTriggerType; }

            public void setAntennaStopConditionValue(long nValue) { m_nStopConditionValue = nValue; }

            public int getAntennaStopConditionValue() { return (int) m_nStopConditionValue; }

            private GPITrigger m_pGpiTrigger;

            public void setGpiTrigger(GPITrigger pTrigger) { m_pGpiTrigger = pTrigger; }

            public GPITrigger getGpiTrigger() { return m_pGpiTrigger; }
        }
            private int m_nReceivePort = 1;
        private int m_nTransmitPort = 1;
        private short m_nReceiveSensitivityIndex = 0;
        private short m_nTransmitFrequencyIndex = 0;
        public void setReceivePort(int nPort) { m_nReceivePort = nPort; }
        public int getReceivePort() { return m_nReceivePort; }
        public void setTransmitPort(int nPort) { m_nTransmitPort = nPort; }
        public int getTransmitPort() { return m_nTransmitPort; }
        public void setReceiveSensitivityIndex(short nIndex) { m_nReceiveSensitivityIndex = nIndex; }
        public short getReceiveSensitivityIndex() { return m_nReceiveSensitivityIndex; }
        public void setTransmitFrequencyIndex(short nIndex) { m_nTransmitFrequencyIndex = nIndex; }
        public short getTransmitFrequencyIndex() { return m_nTransmitFrequencyIndex; }
    }

    public Config getAntennaConfig(int nAntennaID) throws InvalidUsageException, OperationFailureException {
        Config pConfig = m_aConfig.get(nAntennaID);
        return pConfig == null ? new Config() : pConfig;
    }

    public void setAntennaConfig(int nAntennaID, Config pConfig) throws InvalidUsageException, OperationFailureException {
        m_aConfig.put(nAntennaID, pConfig);
    }

    /** The antennas' IDs: 1 to the number of antennas. */
    public short[] getAvailableAntennas() throws InvalidUsageException, OperationFailureException {
        short[] aIDs = new short[m_nNumAntennas];
        for (int i = 0; i < aIDs.length; i++) aIDs[i] = (short) (i + 1);
        return aIDs;
    }

    public AntennaRfConfig getAntennaRfConfig(int nAntennaID) throws InvalidUsageException, OperationFailureException {
        AntennaRfConfig pConfig = m_aRfConfig.get(nAntennaID);
        if (pConfig == null) pConfig = new AntennaRfConfig();
        pConfig.setTransmitPowerIndex(getAntennaConfig(nAntennaID).getTransmitPowerIndex());
        return pConfig;
    }

    /** Stores the RF settings; their transmit power becomes the antenna's (as setAntennaConfig sets it). */
    public void setAntennaRfConfig(int nAntennaID, AntennaRfConfig pConfig) throws InvalidUsageException, OperationFailureException {
        m_aRfConfig.put(nAntennaID, pConfig);
        Config pPower = getAntennaConfig(nAntennaID);
        pPower.setTransmitPowerIndex((short) pConfig.getTransmitPowerIndex());
        m_aConfig.put(nAntennaID, pPower);
    }

    public SingulationControl getSingulationControl(int nAntennaID) throws InvalidUsageException, OperationFailureException {
        SingulationControl pControl = m_aSingulation.get(nAntennaID);
        return pControl == null ? new SingulationControl() : pControl;
    }

    public void setSingulationControl(int nAntennaID, SingulationControl pControl) throws InvalidUsageException, OperationFailureException {
        m_aSingulation.put(nAntennaID, pControl);
    }

    /** The RF mode (link profile) of an antenna. */
    public static class RFMode {
        private int m_nTableIndex;
        private int m_nTari;

        public int getTableIndex() { return m_nTableIndex; }

        public void setTableIndex(short nTableIndex) { m_nTableIndex = nTableIndex; }

        public void setTableIndex(int nTableIndex) { m_nTableIndex = nTableIndex; }

        public int getTari() { return m_nTari; }

        public void setTari(int nTari) { m_nTari = nTari; }
    }
}
