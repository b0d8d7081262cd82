// Stand-in for the Zebra RFID API3 SDK's BATCH_MODE_EVENT: the data of a batch-mode event.
package com.zebra.rfid.api3;

public class BATCH_MODE_EVENT {
    private int batchMode;
    private boolean repeatTrigger;

    public void setBATCH_MODE(int batchMode) { this.batchMode = batchMode; }

    public int getBATCH_MODE() { return batchMode; }

    public void setRepeatTrigger(boolean repeatTrigger) { this.repeatTrigger = repeatTrigger; }

    public boolean getRepeatTrigger() { return repeatTrigger; }
}
