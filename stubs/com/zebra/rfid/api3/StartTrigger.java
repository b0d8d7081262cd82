// Stand-in for the Zebra RFID API3 SDK's StartTrigger: when an inventory starts.
package com.zebra.rfid.api3;

public class StartTrigger {
    private START_TRIGGER_TYPE m_eType = START_TRIGGER_TYPE.START_TRIGGER_TYPE_IMMEDIATE;

    public void setTriggerType(START_TRIGGER_TYPE eType) { m_eType = eType; }

    public START_TRIGGER_TYPE getTriggerType() { return m_eType; }
}
