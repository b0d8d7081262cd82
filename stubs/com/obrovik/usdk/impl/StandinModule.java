// Stand-in for the UHF module that the Obrovik uSDK drives on Janam handhelds: the committed RFIDRodinBellImpl
// answers without a module; this subclass supplies the module's answers to the calls RfidManager makes, from
// the tags of standin.RfidField ("rfid.tags").
//
// How it answers: once connected, an inventory (startInventory, startRead) reports every tag of the field
// through the registered callback, at once and then every ROUND_MS until stopInventory; inventorySingle reports
// one round. Each report carries the EPC, the first RfidParameter.Length words of USER when the query mode is 2
// (else ""), and an RSSI in dBm of -70 plus the output power. FindEPC gives the tag with a signal strength of 0
// to 100 in proportion to the output power. Banks are numbered 0 RESERVED, 1 EPC, 2 TID, 3 USER, addressed in
// words (EPC as CRC, PC, EPC). A wrong non-zero access password gets no answer from the tag; a lock needs the
// tag's password (a tag whose password is zero takes any); a locked tag takes writes only with its password;
// lock types 0 and 1 unlock, 2 and 3 lock.
package com.obrovik.usdk.impl;

import com.obrovik.usdk.bean.RfidParameter;
import com.obrovik.usdk.bean.Tag6C;
import com.obrovik.usdk.rfid.aidl.IRfidCallback;

import java.util.ArrayList;

import standin.RfidField;

public class StandinModule extends RFIDRodinBellImpl {
    /** Time between two inventory rounds, ms. */
    static final int ROUND_MS = 500;
    private static final String[] BANKS = {"RESERVED", "EPC", "TID", "USER"};

    private volatile boolean m_bConnected = false;
    private volatile int m_nPower = 30;
    private volatile int m_nQueryMode = 0;
    private volatile RfidParameter m_pParameter = new RfidParameter();
    private volatile IRfidCallback m_pCallback = null;
    /** The thread of the inventory running now, or null. */
    private volatile Thread m_pInventory = null;

    @Override
    public boolean connectCom(String sPort, int nBaudrate) {
        m_bConnected = true;
        return true;
    }

    @Override
    public boolean isConnected() { return m_bConnected; }

    @Override
    public boolean disConnect() {
        stopInventory();
        m_bConnected = false;
        return true;
    }

    @Override
    public void registerCallback(IRfidCallback pCallback, int nFlag) {
        super.registerCallback(pCallback, nFlag);
        if (pCallback != null) m_pCallback = pCallback;
    }

    @Override
    public void unregisterCallback(IRfidCallback pCallback, int nFlag) {
        super.unregisterCallback(pCallback, nFlag);
        if (pCallback != null && pCallback == m_pCallback) m_pCallback = null;
    }

    @Override
    public void setQueryMode(int nQueryMode) { m_nQueryMode = nQueryMode; }

    @Override
    public int getQueryMode() { return m_nQueryMode; }

    @Override
    public RfidParameter getInventoryParameter() { return m_pParameter; }

    @Override
    public void setInventoryParameter(RfidParameter pParameter) {
        if (pParameter != null) m_pParameter = pParameter;
    }

    @Override
    public int setOutputPower(int nPower) {
        if (!m_bConnected) return -1;
        m_nPower = nPower;
        return 0;
    }

    @Override
    public int getOutputPower() { return m_bConnected ? m_nPower : -1; }

    /** The tag with this EPC when the module is connected, the tag is in the field and answers this password. */
    private RfidField.Tag answering(String sEpc, String sPassword) {
        RfidField.Tag pTag = (m_bConnected && sEpc != null) ? RfidField.find(sEpc) : null;
        if (pTag == null) return null;
        boolean bZeroPassword = sPassword == null || sPassword.isEmpty() || Long.parseLong(sPassword, 16) == 0;
        return (bZeroPassword || pTag.accepts(sPassword)) ? pTag : null;
    }

    @Override
    public String readTag(String sPassword, int nBank, int nAddress, int nWordCount, String sEpc) {
        RfidField.Tag pTag = answering(sEpc, sPassword);
        if (pTag == null || nBank < 0 || nBank >= BANKS.length) return "";
        if (nBank == 0 && pTag.locked && !pTag.accepts(sPassword)) return "";
        String sWords = pTag.words(BANKS[nBank], nAddress, nWordCount);
        return sWords == null ? "" : sWords;
    }

    @Override
    public int writeTag(String sEpc, String sPassword, int nBank, int nAddress, String sData) {
        RfidField.Tag pTag = answering(sEpc, sPassword);
        if (pTag == null || nBank < 0 || nBank >= BANKS.length || sData == null) return -1;
        if (pTag.locked && !pTag.accepts(sPassword)) return -1;
        return pTag.writeWords(BANKS[nBank], nAddress, sData) ? 0 : -1;
    }

    @Override
    public int lockTag(String sPassword, String sEpc, int nLockType, int nLockBank) {
        RfidField.Tag pTag = answering(sEpc, sPassword);
        if (pTag == null || !pTag.accepts(sPassword) || nLockType < 0 || nLockType > 3) return -1;
        pTag.locked = nLockType >= 2;
        return 0;
    }

    @Override
    public int startInventory(int nSession) {
        if (!m_bConnected) return -1;
        super.startInventory(nSession);
        return inventory(true);
    }

    @Override
    public int startRead() {
        return m_bConnected ? inventory(true) : -1;
    }

    @Override
    public int inventorySingle() {
        return m_bConnected ? inventory(false) : -1;
    }

    @Override
    public int stopInventory() {
        super.stopInventory();
        Thread pInventory = m_pInventory;
        m_pInventory = null;
        if (pInventory != null) pInventory.interrupt();
        return 0;
    }

    @Override
    public Tag6C FindEPC(String sEpc) {
        RfidField.Tag pTag = m_bConnected && sEpc != null ? RfidField.find(sEpc) : null;
        if (pTag == null) return null;
        Tag6C pFound = new Tag6C();
        pFound.epc = pTag.epc;
        pFound.rssi = Math.max(0, Math.min(100, m_nPower * 100 / 33));
        return pFound;
    }

    /** Starts reporting the field's tags on the module's own thread: one round, or rounds until stopped. */
    private synchronized int inventory(final boolean bContinuous) {
        stopInventory();
        Thread pThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    do {
                        round();
                        Thread.sleep(ROUND_MS);
                    } while (bContinuous && m_pInventory == Thread.currentThread());
                } catch (InterruptedException e) {
                    // stopped
                }
                IRfidCallback pCallback = m_pCallback;
                if (pCallback != null) pCallback.onInventoryTagEnd();
            }
        }, "StandinModule inventory");
        m_pInventory = pThread;
        pThread.start();
        return 0;
    }

    private void round() {
        for (RfidField.Tag pTag : new ArrayList<RfidField.Tag>(RfidField.tags())) {
            IRfidCallback pCallback = m_pCallback;
            if (pCallback == null || m_pInventory != Thread.currentThread()) return;
            String sUser = m_nQueryMode == 2 ? pTag.words("USER", 0, m_pParameter.Length) : "";
            pCallback.onInventoryTag(pTag.epc, sUser == null ? "" : sUser, String.valueOf(m_nPower - 70));
        }
    }
}
