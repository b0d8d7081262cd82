// Stand-in for the Zebra RFID API3 SDK's Antennas: per-antenna power and singulation settings, kept as set.
package com.zebra.rfid.api3;

import java.util.HashMap;

public class Antennas {
    private final HashMap<Integer, Config> m_aConfig = new HashMap<Integer, Config>();
    private final HashMap<Integer, SingulationControl> m_aSingulation = new HashMap<Integer, SingulationControl>();

    public static class Config {
        private short m_nTransmitPowerIndex = 0;

        public void setTransmitPowerIndex(short nIndex) { m_nTransmitPowerIndex = nIndex; }

        public short getTransmitPowerIndex() { return m_nTransmitPowerIndex; }
    }

    public static class SingulationControl {
        public final Action Action = new Action();
        private SESSION m_eSession = SESSION.SESSION_S0;

        public void setSession(SESSION eSession) { m_eSession = eSession; }

        public SESSION getSession() { return m_eSession; }

        private short m_nTagPopulation;

        public void setTagPopulation(short nPopulation) { m_nTagPopulation = nPopulation; }

        public static class Action {
            private INVENTORY_STATE m_eInventoryState = INVENTORY_STATE.INVENTORY_STATE_A;
            private SL_FLAG m_eSLFlag = SL_FLAG.SL_ALL;
            private boolean m_bPerformStateAware = false;

            public void setInventoryState(INVENTORY_STATE eState) { m_eInventoryState = eState; }

            public INVENTORY_STATE getInventoryState() { return m_eInventoryState; }

            public void setSLFlag(SL_FLAG eFlag) { m_eSLFlag = eFlag; }

            public SL_FLAG getSLFlag() { return m_eSLFlag; }

            public void setPerformStateAwareSingulationAction(boolean bPerform) { m_bPerformStateAware = bPerform; }

            public boolean getPerformStateAwareSingulationAction() { return m_bPerformStateAware; }
        }
    }

    /** An antenna's RF settings; for now only its stop condition. */
    public static class AntennaRfConfig {
        public class AntennaStopTrigger {
            private ANTENNA_STOP_TRIGGER_TYPE m_eStopTriggerType;
            private long m_nStopConditionValue;

            public void setStopTriggerType(ANTENNA_STOP_TRIGGER_TYPE eType) { m_eStopTriggerType = eType; }

            public ANTENNA_STOP_TRIGGER_TYPE getStopTriggerType() { return m_eStopTriggerType; }

            public void setAntennaStopConditionValue(long nValue) { m_nStopConditionValue = nValue; }

            public long getAntennaStopConditionValue() { return m_nStopConditionValue; }
        }
    }

    public Config getAntennaConfig(int nAntennaID) throws InvalidUsageException, OperationFailureException {
        Config pConfig = m_aConfig.get(nAntennaID);
        return pConfig == null ? new Config() : pConfig;
    }

    public void setAntennaConfig(int nAntennaID, Config pConfig) throws InvalidUsageException, OperationFailureException {
        m_aConfig.put(nAntennaID, pConfig);
    }

    public SingulationControl getSingulationControl(int nAntennaID) throws InvalidUsageException, OperationFailureException {
        SingulationControl pControl = m_aSingulation.get(nAntennaID);
        return pControl == null ? new SingulationControl() : pControl;
    }

    public void setSingulationControl(int nAntennaID, SingulationControl pControl) throws InvalidUsageException, OperationFailureException {
        m_aSingulation.put(nAntennaID, pControl);
    }
}
