// Stand-in for the Zebra RFID API3 SDK's QueuingPackets: sorts what an NGE radio sends into packet queues, and hands flash replies (RSM packets) to a firmware update. No radio is connected to the stand-in, so nothing is received.
package com.zebra.rfid.api3;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class QueuingPackets implements Runnable {
    private boolean m_bQueuing = true;
    private DatFileFwUpdate m_pFirmwareUpdate;
    /** The inventory's packets (tags, events) and the command replies, in the order received. */
    private final ConcurrentLinkedQueue<NGE_packet_s> m_aInventoryQueue = new ConcurrentLinkedQueue<NGE_packet_s>();
    private final ConcurrentLinkedQueue<NGE_packet_s> m_aCommandQueue = new ConcurrentLinkedQueue<NGE_packet_s>();

    /** The next inventory packet, or null when none waits. */
    public NGE_packet_s getInventoryDataQueuePacket() { return m_aInventoryQueue.poll(); }

    public void clearInventoryQueue() { m_aInventoryQueue.clear(); }

    public void clearCommandQueue() { m_aCommandQueue.clear(); }

    public void setQueuing(boolean bQueuing) { m_bQueuing = bQueuing; }

    public void setFirmwareUpdateCallback(DatFileFwUpdate pUpdate) { m_pFirmwareUpdate = pUpdate; }

    /** The RSM reply received since the last call: empty, as no radio sends one. */
    public List<Byte> ReturnRSMPackets() {
        return new ArrayList<Byte>();
    }
    /** The packet queuing thread: the stand-in radio sends no packets, so there is nothing to queue. */
    public void run() { }
}
