// Stand-in for the Honeywell RFID service SDK's RfidReader: the reader created for a connected device
// (com.honeywell.rfidservice.StandinHoneywellReader does the reader's work). read() runs an inventory on the SDK's own
// thread, telling the tag read listener each round, until stopRead().
package com.honeywell.rfidservice.rfid;

import com.honeywell.rfidservice.RfidManager;
import com.honeywell.rfidservice.StandinHoneywellReader;

import standin.RfidField;

import java.util.List;

public class RfidReader {
    private final RfidManager m_pManager;
    private volatile boolean m_bReleased = false;
    private volatile OnTagReadListener m_pOnTagReadListener = null;
    private volatile ReadTagListener m_pTagReadListener = null;
    private AntennaPower[] m_aAntennaPower = new AntennaPower[0];
    private Gen2.Session m_eSession = Gen2.Session.Session1;
    private String m_sLocateEPC = "";
    private volatile Thread m_pInventory = null;

    public RfidReader(RfidManager pManager) { m_pManager = pManager; }

    public boolean available() { return !m_bReleased && m_pManager.isConnected(); }

    public void release() {
        stopRead();
        m_bReleased = true;
    }

    public void setOnTagReadListener(OnTagReadListener pListener) { m_pOnTagReadListener = pListener; }

    public void removeOnTagReadListener(OnTagReadListener pListener) { if (m_pOnTagReadListener == pListener) m_pOnTagReadListener = null; }

    public void setTagReadListener(ReadTagListener pListener) { m_pTagReadListener = pListener; }

    public void removeTagReadListener(ReadTagListener pListener) { if (m_pTagReadListener == pListener) m_pTagReadListener = null; }

    public void read(TagReadOption pOption) { read(TagAdditionData.get("None"), pOption); }

    /** Starts an inventory (of the locate EPC's tag when one is set); with pOption's data each tag carries its USER memory. */
    public synchronized void read(String sAdditionData, final TagReadOption pOption) {
        if (!available() || m_pInventory != null) return;
        m_pInventory = new Thread(new Runnable() {
            @Override
            public void run() {
                while (m_pInventory == Thread.currentThread() && available()) {
                    List<RfidField.Tag> aTags = StandinHoneywellReader.inventory(m_sLocateEPC);
                    TagReadData[] aRead = new TagReadData[aTags.size()];
                    for (int i = 0; i < aRead.length; i++) {
                        RfidField.Tag pTag = aTags.get(i);
                        // sAdditionData is ignored here: only pOption's data flag counts, and it
                        // always gives USER memory, while the SDK reads the bank that
                        // sAdditionData names.
                        aRead[i] = new TagReadData(pTag.epc, rssi(), pOption.getData() ? hexToBytes(pTag.user) : new byte[0]);
                    }
                    OnTagReadListener pListener = m_pOnTagReadListener;
                    if (pListener != null && aRead.length > 0) pListener.onTagRead(aRead);
                    try {
                        Thread.sleep(StandinHoneywellReader.ROUND_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "RfidReader inventory");
        m_pInventory.start();
    }

    public synchronized void stopRead() { m_pInventory = null; }

    private int rssi() {
        AntennaPower[] aPower = m_aAntennaPower;
        return (aPower.length > 0 ? aPower[0].getReadPower() : 3000) / 100 - 70;
    }

    private static byte[] hexToBytes(String sHex) {
        byte[] aBytes = new byte[sHex.length() / 2];
        for (int i = 0; i < aBytes.length; i++) aBytes[i] = (byte) Integer.parseInt(sHex.substring(2 * i, 2 * i + 2), 16);
        return aBytes;
    }

    public void setAntennaPower(AntennaPower[] aPower) throws RfidReaderException { m_aAntennaPower = aPower; }

    /**
     * The session is stored but no inventory uses it, unlike the SDK, whose reader applies it.
     */
    public void setSession(Gen2.Session eSession) throws RfidReaderException { m_eSession = eSession; }

    public void setLocateEPC(String sEpc) { m_sLocateEPC = sEpc; }

    public void writeTagData(String sEpc, int nBank, int nStartWord, String sPassword, String sData) throws RfidReaderException {
        if (!available()) throw new RfidReaderException("Reader not available");
        StandinHoneywellReader.write(sEpc, nBank, nStartWord, sPassword, sData);
    }

    public String readTagData(String sEpc, int nBank, int nStartWord, int nWordCount, String sPassword) throws RfidReaderException {
        if (!available()) throw new RfidReaderException("Reader not available");
        return StandinHoneywellReader.read(sEpc, nBank, nStartWord, nWordCount, sPassword);
    }

    /**
     * eBank is ignored: one lock flag covers the whole tag, while a Gen2 lock acts on the given
     * bank only.
     */
    public void lockTag(String sEpc, Gen2.LockBank eBank, Gen2.LockType eType, String sPassword) throws RfidReaderException {
        if (!available()) throw new RfidReaderException("Reader not available");
        StandinHoneywellReader.lock(sEpc, eBank, eType, sPassword);
    }
}
