// Stand-in for the reader behind the Zebra RFID API3 SDK (what the SDK's native layer would talk to): one reader,
// named by the system property "zebra.rfid.reader" (no reader while it is unset), whose field holds the tags of
// standin.RfidField ("rfid.tags"). The SDK classes of this folder reach it through their connection handle.
// A test stands in for the person holding the reader: pressTrigger()/releaseTrigger() work its handheld trigger,
// unplug()/plugIn() take the reader away and bring it back while the app runs.
//
// How it answers: an inventory reports every tag of the field that passes the prefilters, at once and then every
// ROUND_MS until stopped (by stop(), by a trigger release when a stop trigger is set, or after N tags when the stop
// trigger is a tag observation); a locate reports the tag whose EPC was given, with a relative distance that grows
// with the antenna's transmit power. Memory banks are hex: EPC is CRC, PC and EPC words (a write past the EPC's end
// makes the EPC longer), TID and USER as in the file, RESERVED the kill password (zero) and access password; TID,
// USER and RESERVED keep the size the file gives them. A wrong non-zero access password gets no answer from the tag;
// locking needs the tag's password (a tag whose password is zero takes any); a locked tag takes writes, and reads of
// RESERVED, only with its password; unlock and perma-unlock clear the lock.
package com.zebra.rfid.api3;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import standin.RfidField;

public class StandinReader {
    public static final String PROPERTY = "zebra.rfid.reader";
    static final String TRANSPORT = "BLUETOOTH";
    /** Time between two inventory rounds, ms. */
    static final int ROUND_MS = 500;
    /** The transmit power table, in tenths of dBm: 0 to 30 dBm in steps of 1 dBm. */
    static final int[] POWER_LEVELS = new int[31];
    /** Its one antenna (ID 1). */
    static final int ANTENNAS = 1;
    /** It keeps any number of prefilters and access operations: the most a short count can say. */
    static final int MAX_PRE_FILTERS = Short.MAX_VALUE;
    static final int MAX_ACCESS_OPERATIONS = Short.MAX_VALUE;
    /** Its firmware version, as VersionInfo reports it. */
    static final String FIRMWARE_VERSION = "stand-in";

    static {
        for (int i = 0; i < POWER_LEVELS.length; i++) POWER_LEVELS[i] = i * 10;
    }

    private static final Object LOCK = new Object();
    private static boolean s_bPlugged = true;
    private static int s_nLastHandle = 0;
    /** The open connection (0: none) and the session it belongs to, which a reconnect may take up again. */
    private static int s_hConnected = 0;
    private static int s_hSession = 0;
    /** The session's settings and listeners, as the SDK objects of the connected RFIDReader hold them. */
    private static Config s_pConfig = null;
    private static Actions s_pActions = null;
    private static Events s_pEvents = null;
    private static final ArrayDeque<TagData> s_aReadTags = new ArrayDeque<TagData>();
    private static Radio s_pRadio = null;

    /** A failed tag access: the result for the call and the status for the tag. */
    static class AccessError extends Exception {
        final RFIDResults m_eResult;
        final ACCESS_OPERATION_STATUS m_eStatus;

        AccessError(RFIDResults eResult, ACCESS_OPERATION_STATUS eStatus, String sText) {
            super(sText);
            m_eResult = eResult;
            m_eStatus = eStatus;
        }

        OperationFailureException toException() {
            return new OperationFailureException(m_eResult, getMessage());
        }
    }

    // ---------------------------------------------------------------- presence

    /** The attached reader's name, or null when there is none. */
    static String attachedName() {
        String sName = System.getProperty(PROPERTY);
        synchronized (LOCK) {
            return (s_bPlugged && sName != null && sName.trim().length() > 0) ? sName.trim() : null;
        }
    }

    /** A device entry for the reader; its serial number is its name. */
    static ReaderDevice newDevice(String sName) {
        return new ReaderDevice(sName, sName, TRANSPORT, new RFIDReader(sName, 0, TRANSPORT));
    }

    /** The reader is taken away: its connection is lost, then the SDK reports it gone. */
    public static void unplug() {
        String sName = attachedName();
        Events pEvents;
        Radio pRadio;
        synchronized (LOCK) {
            s_bPlugged = false;
            if (sName == null) return;
            pEvents = s_hConnected != 0 ? s_pEvents : null;
            pRadio = closeLocked();
        }
        join(pRadio);
        if (pEvents != null) {
            pEvents.setRfidConnectionState(RfidConnectionState.CONNECTION_LOST);
            pEvents.notifyStatus(STATUS_EVENT_TYPE.DISCONNECTION_EVENT, null);
        }
        Readers.notifyDisappeared(newDevice(sName));
    }

    /** The reader is brought back: the SDK reports it. */
    public static void plugIn() {
        synchronized (LOCK) {
            s_bPlugged = true;
        }
        String sName = attachedName();
        if (sName != null) Readers.notifyAppeared(newDevice(sName));
    }

    /** Forgets the connection, an unplug and the SDK's attached appear/disappear handlers (a fresh start). */
    public static void reset() {
        Readers.detachAll();
        Radio pRadio;
        synchronized (LOCK) {
            s_bPlugged = true;
            pRadio = closeLocked();
            s_hSession = 0;
            s_pConfig = null;
            s_pActions = null;
            s_pEvents = null;
        }
        join(pRadio);
    }

    // ---------------------------------------------------------------- connection

    static RFIDResults connect(int[] aHandle, String sHostName) {
        String sName = attachedName();
        Radio pRadio;
        synchronized (LOCK) {
            if (sName == null || sHostName == null || !sName.equals(sHostName.split("::EA")[0])) {
                return RFIDResults.RFID_COMM_NO_CONNECTION;
            }
            // The reader serves one connection: a new one replaces the last.
            pRadio = closeLocked();
            s_hConnected = s_hSession = ++s_nLastHandle;
            s_pConfig = null;
            s_pActions = null;
            s_pEvents = null;
            aHandle[0] = s_hConnected;
        }
        join(pRadio);
        return RFIDResults.RFID_API_SUCCESS;
    }

    static RFIDResults reconnect(int hReader) {
        String sName = attachedName();
        synchronized (LOCK) {
            if (sName == null || hReader == 0 || hReader != s_hSession) return RFIDResults.RFID_COMM_NO_CONNECTION;
            s_hConnected = hReader;
            return RFIDResults.RFID_API_SUCCESS;
        }
    }

    static RFIDResults disconnect(int hReader) {
        Radio pRadio = null;
        synchronized (LOCK) {
            if (hReader != 0 && hReader == s_hSession) {
                pRadio = closeLocked();
                s_hSession = 0;
                s_pConfig = null;
                s_pActions = null;
                s_pEvents = null;
            }
        }
        join(pRadio);
        return RFIDResults.RFID_API_SUCCESS;
    }

    /** Closes the open connection; returns the radio to wait for, if one was running. */
    private static Radio closeLocked() {
        Radio pRadio = stopLocked();
        s_hConnected = 0;
        s_aReadTags.clear();
        return pRadio;
    }

    /** Whether a connection to the reader is open. */
    static boolean connected() {
        synchronized (LOCK) {
            return s_hConnected != 0;
        }
    }

    /** The settings of connection hReader, or null when it is not the open one. */
    static Config config(int hReader) {
        synchronized (LOCK) {
            return hReader != 0 && hReader == s_hConnected ? s_pConfig : null;
        }
    }

    /** Throws when hReader is not the open connection. */
    static void check(int hReader, String sCall) throws OperationFailureException {
        synchronized (LOCK) {
            if (hReader == 0 || hReader != s_hConnected) {
                throw new OperationFailureException(RFIDResults.RFID_COMM_NO_CONNECTION, sCall + ": the reader is not connected");
            }
        }
    }

    /** The SDK objects of a connection announce themselves once the connection is set up. */
    static void register(int hReader, Object pPart) {
        synchronized (LOCK) {
            if (hReader == 0 || hReader != s_hSession) return;
            if (pPart instanceof Config) s_pConfig = (Config) pPart;
            else if (pPart instanceof Actions) s_pActions = (Actions) pPart;
            else if (pPart instanceof Events) s_pEvents = (Events) pPart;
        }
    }

    static void unregister(Object pPart) {
        synchronized (LOCK) {
            if (s_pConfig == pPart) s_pConfig = null;
            if (s_pActions == pPart) s_pActions = null;
            if (s_pEvents == pPart) s_pEvents = null;
        }
    }

    // ---------------------------------------------------------------- trigger

    public static void pressTrigger() {
        Events pEvents;
        synchronized (LOCK) {
            pEvents = s_hConnected != 0 ? s_pEvents : null;
        }
        if (pEvents != null) pEvents.notifyStatus(STATUS_EVENT_TYPE.HANDHELD_TRIGGER_EVENT, HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_PRESSED);
    }

    public static void releaseTrigger() {
        Events pEvents;
        Radio pRadio = null;
        synchronized (LOCK) {
            pEvents = s_hConnected != 0 ? s_pEvents : null;
            // An inventory with a stop trigger ends when the trigger is let go.
            if (s_pRadio != null && s_pConfig != null && s_pConfig.getStopTrigger() != null) pRadio = stopLocked();
        }
        join(pRadio);
        if (pEvents != null) pEvents.notifyStatus(STATUS_EVENT_TYPE.HANDHELD_TRIGGER_EVENT, HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_RELEASED);
    }

    // ---------------------------------------------------------------- inventory

    /** Starts an inventory: of the field (sLocateTagID null), of one tag, or with the access sequence run on each tag. */
    static void startInventory(int hReader, String sCall, String sLocateTagID, boolean bSequence) throws OperationFailureException {
        check(hReader, sCall);
        synchronized (LOCK) {
            if (s_pRadio != null) {
                throw new OperationFailureException(RFIDResults.RFID_INVENTORY_IN_PROGRESS, sCall + ": an inventory is already running");
            }
            s_pRadio = new Radio(sLocateTagID, bSequence);
            s_pRadio.start();
        }
    }

    static void stopInventory(int hReader, String sCall) throws OperationFailureException {
        check(hReader, sCall);
        Radio pRadio;
        synchronized (LOCK) {
            pRadio = stopLocked();
        }
        join(pRadio);
    }

    private static Radio stopLocked() {
        Radio pRadio = s_pRadio;
        if (pRadio != null) {
            pRadio.m_bRunning = false;
            s_pRadio = null;
            LOCK.notifyAll();
        }
        return pRadio;
    }

    private static void join(Radio pRadio) {
        if (pRadio == null || pRadio == Thread.currentThread()) return;
        try {
            pRadio.join(2000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Up to nMax tags read since the last call, or null when there are none. */
    static TagData[] takeReadTags(int hReader, int nMax) {
        synchronized (LOCK) {
            if (hReader == 0 || hReader != s_hConnected || s_aReadTags.isEmpty()) return null;
            List<TagData> aTags = new ArrayList<TagData>();
            while (aTags.size() < nMax && !s_aReadTags.isEmpty()) aTags.add(s_aReadTags.poll());
            return aTags.toArray(new TagData[0]);
        }
    }

    static void purgeTags(int hReader) {
        synchronized (LOCK) {
            if (hReader == s_hConnected) s_aReadTags.clear();
        }
    }

    /** The reader's radio while an inventory runs. */
    private static class Radio extends Thread {
        private final String m_sLocateTagID;
        private final boolean m_bSequence;
        volatile boolean m_bRunning = true;

        Radio(String sLocateTagID, boolean bSequence) {
            super("Zebra stand-in reader inventory");
            setDaemon(true);
            m_sLocateTagID = sLocateTagID;
            m_bSequence = bSequence;
        }

        @Override
        public void run() {
            int nObserved = 0;
            while (true) {
                Events pEvents = null;
                synchronized (LOCK) {
                    if (!m_bRunning) break;
                    List<TagData> aRound = roundLocked();
                    StopTrigger pStop = s_pConfig != null ? s_pConfig.getStopTrigger() : null;
                    if (pStop != null && pStop.getTriggerType() == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_TAG_OBSERVATION_WITH_TIMEOUT
                            && pStop.TagObservation.getN() > 0) {
                        int nLeft = pStop.TagObservation.getN() - nObserved;
                        if (aRound.size() >= nLeft) {
                            aRound = aRound.subList(0, nLeft);
                            stopLocked();
                        }
                        nObserved += aRound.size();
                    }
                    s_aReadTags.addAll(aRound);
                    if (!aRound.isEmpty()) pEvents = s_pEvents;
                }
                if (pEvents != null) pEvents.notifyRead();
                synchronized (LOCK) {
                    if (!m_bRunning) break;
                    try {
                        LOCK.wait(ROUND_MS);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }
        }

        private List<TagData> roundLocked() {
            List<TagData> aRound = new ArrayList<TagData>();
            for (RfidField.Tag pTag : RfidField.tags()) {
                if (m_sLocateTagID != null) {
                    if (pTag.epc.equalsIgnoreCase(m_sLocateTagID)) {
                        TagData pData = tagData(pTag);
                        pData.setContainsLocationInfo(true);
                        pData.LocationInfo.setRelativeDistance(relativeDistanceLocked());
                        aRound.add(pData);
                    }
                } else if (passesPreFiltersLocked(pTag)) {
                    if (!m_bSequence || s_pActions == null) {
                        aRound.add(tagData(pTag));
                        continue;
                    }
                    for (TagAccess.Sequence.Operation pOp : s_pActions.TagAccess.OperationSequence.operations()) {
                        TagAccess.ReadAccessParams pRead = pOp.ReadAccessParams;
                        TagData pData = tagData(pTag);
                        pData.setOpCode(pOp.getAccessOperationCode());
                        pData.setMemoryBank(pRead.getMemoryBank());
                        try {
                            pData.setMemoryBankData(read(pTag, pRead.getMemoryBank(), pRead.getOffset(), pRead.getCount(), pRead.getAccessPassword()));
                            pData.setOpStatus(ACCESS_OPERATION_STATUS.ACCESS_SUCCESS);
                        } catch (AccessError e) {
                            pData.setOpStatus(e.m_eStatus);
                        }
                        aRound.add(pData);
                    }
                }
            }
            return aRound;
        }
    }

    private static TagData tagData(RfidField.Tag pTag) {
        TagData pData = new TagData();
        pData.setTagID(pTag.epc);
        return pData;
    }

    /** 0 to 100, as the share of the highest power that antenna 1 transmits with. */
    private static short relativeDistanceLocked() {
        int nIndex = 0;
        try {
            if (s_pConfig != null) nIndex = s_pConfig.Antennas.getAntennaConfig(1).getTransmitPowerIndex();
        } catch (Exception e) {
            nIndex = 0;
        }
        nIndex = Math.max(0, Math.min(nIndex, POWER_LEVELS.length - 1));
        return (short) (POWER_LEVELS[nIndex] * 100 / POWER_LEVELS[POWER_LEVELS.length - 1]);
    }

    private static boolean passesPreFiltersLocked(RfidField.Tag pTag) {
        if (s_pActions == null || s_pActions.PreFilters == null) return true;
        for (PreFilters.PreFilter pFilter : s_pActions.PreFilters.filters()) {
            String sBits = bits(bankHex(pTag, pFilter.getMemoryBank() == null ? MEMORY_BANK.MEMORY_BANK_EPC : pFilter.getMemoryBank()));
            String sPattern = bits(pFilter.getTagPattern());
            int nCount = Math.min(pFilter.getTagPatternBitCount(), sPattern.length());
            int nOffset = pFilter.getBitOffset();
            if (nOffset < 0 || nOffset + nCount > sBits.length() || !sBits.regionMatches(nOffset, sPattern, 0, nCount)) return false;
        }
        return true;
    }

    private static String bits(String sHex) {
        StringBuilder sb = new StringBuilder();
        for (char c : sHex.toCharArray()) {
            int n = Character.digit(c, 16);
            if (n < 0) return "";
            sb.append(String.format("%4s", Integer.toBinaryString(n)).replace(' ', '0'));
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- tag access

    /** The tag of the field with this EPC that passes the prefilters. */
    private static RfidField.Tag findLocked(String sTagID) throws AccessError {
        RfidField.Tag pTag = sTagID == null ? null : RfidField.find(sTagID);
        if (pTag == null || !passesPreFiltersLocked(pTag)) {
            throw new AccessError(RFIDResults.RFID_ACCESS_TAG_NOT_FOUND, ACCESS_OPERATION_STATUS.ACCESS_NO_RESPONSE_FROM_TAG,
                    "No tag " + sTagID + " in the reader's field");
        }
        return pTag;
    }

    static TagData readTag(int hReader, String sTagID, MEMORY_BANK eBank, int nOffset, int nCount, long nPassword) throws OperationFailureException {
        check(hReader, "readWait");
        synchronized (LOCK) {
            try {
                RfidField.Tag pTag = findLocked(sTagID);
                TagData pData = tagData(pTag);
                pData.setOpCode(ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ);
                pData.setMemoryBank(eBank);
                pData.setMemoryBankData(read(pTag, eBank, nOffset, nCount, nPassword));
                pData.setOpStatus(ACCESS_OPERATION_STATUS.ACCESS_SUCCESS);
                return pData;
            } catch (AccessError e) {
                throw e.toException();
            }
        }
    }

    static void writeTag(int hReader, String sTagID, MEMORY_BANK eBank, int nOffset, String sData, int nWords, long nPassword) throws OperationFailureException {
        check(hReader, "writeWait");
        synchronized (LOCK) {
            try {
                RfidField.Tag pTag = findLocked(sTagID);
                checkPassword(pTag, nPassword);
                if (pTag.locked && !secured(pTag, nPassword)) throw lockedError();
                if (sData == null || nWords <= 0 || sData.length() < nWords * 4 || nOffset < 0 || bits(sData.substring(0, nWords * 4)).isEmpty()) {
                    throw new AccessError(RFIDResults.RFID_API_PARAM_ERROR, ACCESS_OPERATION_STATUS.ACCESS_TAG_NON_SPECIFIC_ERROR,
                            "Write data must be whole words of hex");
                }
                String sBank = bankHex(pTag, eBank);
                int nEnd = (nOffset + nWords) * 4;
                if (nEnd > sBank.length()) {
                    // Only the EPC bank grows here, and only by a write starting at word 2 or
                    // later, which pads it with zero words. A real tag's EPC bank has a fixed
                    // size, so a write past its end gets a memory overrun.
                    if (eBank != MEMORY_BANK.MEMORY_BANK_EPC || nOffset < 2) throw overrunError();
                    while (sBank.length() < nEnd) sBank += "0000";
                }
                sBank = sBank.substring(0, nOffset * 4) + sData.substring(0, nWords * 4).toUpperCase() + sBank.substring(nEnd);
                // Words 0 and 1 are dropped here, so a written PC word is lost and the PC is later
                // rebuilt from the EPC's length. A Gen2 tag keeps the PC word that was written to
                // it.
                if (eBank == MEMORY_BANK.MEMORY_BANK_EPC) pTag.epc = sBank.substring(8);
                else pTag.setBank(bankName(eBank), sBank);
            } catch (AccessError e) {
                throw e.toException();
            }
        }
    }

    static void lockTag(int hReader, String sTagID, LOCK_PRIVILEGE ePrivilege, long nPassword) throws OperationFailureException {
        check(hReader, "lockWait");
        synchronized (LOCK) {
            try {
                RfidField.Tag pTag = findLocked(sTagID);
                checkPassword(pTag, nPassword);
                if (!secured(pTag, nPassword)) {
                    throw new AccessError(RFIDResults.RFID_ACCESS_TAG_LOCK_FAILED, ACCESS_OPERATION_STATUS.ACCESS_TAG_NON_SPECIFIC_ERROR,
                            "Locking needs the tag's access password");
                }
                // A perma-lock here is only the same flag as a lock, so a later unlock clears it.
                // On a Gen2 tag a perma-lock can never be undone.
                pTag.locked = ePrivilege == LOCK_PRIVILEGE.LOCK_PRIVILEGE_READ_WRITE || ePrivilege == LOCK_PRIVILEGE.LOCK_PRIVILEGE_PERMA_LOCK;
            } catch (AccessError e) {
                throw e.toException();
            }
        }
    }

    private static String read(RfidField.Tag pTag, MEMORY_BANK eBank, int nOffset, int nCount, long nPassword) throws AccessError {
        checkPassword(pTag, nPassword);
        if (eBank == MEMORY_BANK.MEMORY_BANK_RESERVED && pTag.locked && !secured(pTag, nPassword)) throw lockedError();
        String sBank = bankHex(pTag, eBank);
        int nStart = nOffset * 4;
        int nEnd = nCount == 0 ? sBank.length() : nStart + nCount * 4;
        if (nOffset < 0 || nCount < 0 || nStart > nEnd || nEnd > sBank.length()) throw overrunError();
        return sBank.substring(nStart, nEnd);
    }

    /** A wrong (non-zero) access password: the tag does not answer. */
    private static void checkPassword(RfidField.Tag pTag, long nPassword) throws AccessError {
        if (nPassword != 0 && !secured(pTag, nPassword)) {
            throw new AccessError(RFIDResults.RFID_ACCESS_NO_RESPONSE_FROM_TAG, ACCESS_OPERATION_STATUS.ACCESS_NO_RESPONSE_FROM_TAG,
                    "No response from the tag: wrong access password");
        }
    }

    private static boolean secured(RfidField.Tag pTag, long nPassword) {
        return pTag.accepts(String.format("%08X", nPassword));
    }

    private static AccessError lockedError() {
        return new AccessError(RFIDResults.RFID_ACCESS_TAG_MEMORY_LOCKED_ERROR, ACCESS_OPERATION_STATUS.ACCESS_TAG_MEMORY_LOCKED_ERROR,
                "The tag is locked: the access needs its access password");
    }

    private static AccessError overrunError() {
        return new AccessError(RFIDResults.RFID_ACCESS_TAG_MEMORY_OVERRUN_ERROR, ACCESS_OPERATION_STATUS.ACCESS_TAG_MEMORY_OVERRUN_ERROR,
                "The access goes past the end of the memory bank");
    }

    private static String bankName(MEMORY_BANK eBank) {
        switch (eBank) {
            case MEMORY_BANK_RESERVED: return "RESERVED";
            case MEMORY_BANK_TID: return "TID";
            case MEMORY_BANK_USER: return "USER";
            default: return "EPC";
        }
    }

    /** A memory bank in hex; EPC is CRC-16, PC and the EPC. */
    static String bankHex(RfidField.Tag pTag, MEMORY_BANK eBank) {
        if (eBank != MEMORY_BANK.MEMORY_BANK_EPC) {
            String sBank = pTag.bank(bankName(eBank));
            return sBank == null ? "" : sBank;
        }
        String sPcEpc = String.format("%04X", ((pTag.epc.length() / 4) & 0x1F) << 11) + pTag.epc;
        int nCrc = 0xFFFF;
        for (int i = 0; i + 1 < sPcEpc.length(); i += 2) {
            nCrc ^= Integer.parseInt(sPcEpc.substring(i, i + 2), 16) << 8;
            for (int b = 0; b < 8; b++) {
                nCrc = ((nCrc & 0x8000) != 0 ? (nCrc << 1) ^ 0x1021 : nCrc << 1) & 0xFFFF;
            }
        }
        return String.format("%04X", ~nCrc & 0xFFFF) + sPcEpc;
    }
}
