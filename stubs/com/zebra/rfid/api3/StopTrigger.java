// Stand-in for the Zebra RFID API3 SDK's StopTrigger: when an inventory stops (trigger release, tags observed, timeout).
package com.zebra.rfid.api3;

public class StopTrigger {
    public final Handheld Handheld = new Handheld();
    public final TagObservation TagObservation = new TagObservation();
    /** Stop after N inventory rounds (attempts) or the timeout, ms. */
    public final TagObservation NumAttempts = new TagObservation();
    /** Stop after N access operations or the timeout, ms. */
    public final TagObservation AccessCount = new TagObservation();
    /** The GPI ports (and signals) that stop a GPI-triggered inventory. */
    public GPITrigger[] GPI;
    private long m_nDurationMilliSeconds = 0;

    public void setDurationMilliSeconds(long nDuration) { m_nDurationMilliSeconds = nDuration; }

    public long getDurationMilliSeconds() { return m_nDurationMilliSeconds; }
    private STOP_TRIGGER_TYPE m_eType = null;

    public void setTriggerType(STOP_TRIGGER_TYPE eType) { m_eType = eType; }

    public STOP_TRIGGER_TYPE getTriggerType() { return m_eType; }

    public static class Handheld {
        private HANDHELD_TRIGGER_EVENT_TYPE m_eEvent = HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_RELEASED;
        private int m_nTimeout = 0;

        public void setHandheldTriggerEvent(HANDHELD_TRIGGER_EVENT_TYPE eEvent) { m_eEvent = eEvent; }

        public HANDHELD_TRIGGER_EVENT_TYPE getHandheldTriggerEvent() { return m_eEvent; }

        public void setHandheldTriggerTimeout(int nTimeout) { m_nTimeout = nTimeout; }

        public int getHandheldTriggerTimeout() { return m_nTimeout; }
    }

    public static class TagObservation {
        private short m_nN = 0;
        private int m_nTimeout = 0;

        public void setN(short nN) { m_nN = nN; }

        public short getN() { return m_nN; }

        public void setTimeout(int nTimeout) { m_nTimeout = nTimeout; }

        public int getTimeout() { return m_nTimeout; }
    }
}
