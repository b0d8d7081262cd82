// Stand-in for the Zebra RFID API3 SDK's QueuingPackets: sorts what an NGE radio sends into packet queues, and hands flash replies (RSM packets) to a firmware update. No radio is connected to the stand-in, so nothing is received.
package com.zebra.rfid.api3;

import java.util.ArrayList;
import java.util.List;

public class QueuingPackets {
    private boolean m_bQueuing = true;
    private DatFileFwUpdate m_pFirmwareUpdate;

    public void setQueuing(boolean bQueuing) { m_bQueuing = bQueuing; }

    public void setFirmwareUpdateCallback(DatFileFwUpdate pUpdate) { m_pFirmwareUpdate = pUpdate; }

    /** The RSM reply received since the last call: empty, as no radio sends one. */
    public List<Byte> ReturnRSMPackets() {
        return new ArrayList<Byte>();
    }
}
