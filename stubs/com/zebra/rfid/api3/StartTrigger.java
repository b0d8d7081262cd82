// Stand-in for the Zebra RFID API3 SDK's StartTrigger: when an inventory starts.
package com.zebra.rfid.api3;

public class StartTrigger {
    private START_TRIGGER_TYPE m_eType = START_TRIGGER_TYPE.START_TRIGGER_TYPE_IMMEDIATE;
    /** The GPI ports (and signals) that start a GPI-triggered inventory. */
    public GPITrigger[] GPI;

    public void setTriggerType(START_TRIGGER_TYPE eType) { m_eType = eType; }

    public START_TRIGGER_TYPE getTriggerType() { return m_eType; }

    public final Handheld Handheld = new Handheld();

    /** A start on a handheld trigger event (press or release), with a timeout in ms. */
    public static class Handheld {
        private HANDHELD_TRIGGER_EVENT_TYPE m_eEvent = HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_PRESSED;
        private int m_nTimeout = 0;

        public void setHandheldTriggerEvent(HANDHELD_TRIGGER_EVENT_TYPE eEvent) { m_eEvent = eEvent; }

        public HANDHELD_TRIGGER_EVENT_TYPE getHandheldTriggerEvent() { return m_eEvent; }

        public void setHandheldTriggerTimeout(int nTimeout) { m_nTimeout = nTimeout; }
    }

    public final Periodic Periodic = new Periodic();

    /** A start repeated every period, in ms. */
    public static class Periodic {
        private int m_nPeriod = 0;

        public void setPeriod(int nPeriod) { m_nPeriod = nPeriod; }

        public int getPeriod() { return m_nPeriod; }
    }
}
