// Stand-in for a Honeywell Bluetooth RFID reader: the hardware that RfidManager connects and RfidReader works. Its field
// holds the tags of standin.RfidField ("rfid.tags"). A test stands in for the person holding the reader:
// pressTrigger()/releaseTrigger() work the trigger of the connected reader, whose manager tells its listeners
// (onRfidTriggered). An inventory reports every tag (only the locate EPC's when one is set) at once and then every
// ROUND_MS until stopped; its RSSI is the antenna's read power (centi-dBm) less 70 dB, and with data asked for, each tag
// carries its USER memory.
// Memory banks (0 RESERVED, 1 EPC, 2 TID, 3 USER) are hex words: EPC is CRC, PC and EPC words (a write past the EPC's end
// makes the EPC longer), TID and USER as in the file, RESERVED the kill password (zero) and access password. A wrong
// non-zero access password gets no answer from the tag, as does a lock without the tag's password (a tag whose
// password is zero takes any); a locked tag takes writes, and reads of RESERVED, only with its password; unlock clears
// the lock.
package com.honeywell.rfidservice;

import com.honeywell.rfidservice.rfid.Gen2;
import com.honeywell.rfidservice.rfid.RfidReaderException;

import standin.RfidField;

public class StandinHoneywellReader {
    /** Time between two inventory rounds, ms. */
    public static final int ROUND_MS = 300;

    private static volatile RfidManager s_pConnected = null;

    static void connected(RfidManager pManager) { s_pConnected = pManager; }

    static void disconnected(RfidManager pManager) { if (s_pConnected == pManager) s_pConnected = null; }

    /** The person holding the connected reader presses its trigger. */
    public static void pressTrigger() { trigger(true); }

    /** The person holding the connected reader lets its trigger go. */
    public static void releaseTrigger() { trigger(false); }

    private static void trigger(boolean bPressed) {
        RfidManager pManager = s_pConnected;
        if (pManager != null) for (EventListener pListener : pManager.listeners()) pListener.onRfidTriggered(bPressed);
    }

    /** The tag with this EPC, after the access password has been checked; bSecured: the access needs the password. */
    private static RfidField.Tag tag(String sEpc, String sPassword, boolean bSecured) throws RfidReaderException {
        RfidField.Tag pTag = RfidField.find(sEpc == null ? "" : sEpc);
        if (pTag == null) throw new RfidReaderException("No tag " + sEpc + " in the reader's field");
        boolean bGivesPassword = sPassword != null && !sPassword.isEmpty() && Long.parseLong(sPassword, 16) != 0;
        if ((bGivesPassword && !pTag.accepts(sPassword)) || (bSecured && !secured(pTag, sPassword)))
            throw new RfidReaderException("No response from the tag: wrong access password");
        return pTag;
    }

    private static boolean secured(RfidField.Tag pTag, String sPassword) {
        return Long.parseLong(pTag.accessPassword, 16) == 0 || (sPassword != null && !sPassword.isEmpty() && pTag.accepts(sPassword));
    }

    /** RfidField's name of a memory bank by its number. */
    private static String bankName(int nBank) throws RfidReaderException {
        if (nBank < 0 || nBank > 3) throw new RfidReaderException("No memory bank " + nBank);
        return new String[] { "RESERVED", "EPC", "TID", "USER" }[nBank];
    }

    public static String read(String sEpc, int nBank, int nStartWord, int nWordCount, String sPassword) throws RfidReaderException {
        RfidField.Tag pTag = tag(sEpc, sPassword, false);
        if (nBank == 0 && pTag.locked && !secured(pTag, sPassword)) throw new RfidReaderException("The tag is locked: the access needs its access password");
        String sWords = pTag.words(bankName(nBank), nStartWord, nWordCount);
        if (sWords == null) throw new RfidReaderException("The words are past the end of the memory bank");
        return sWords;
    }

    public static void write(String sEpc, int nBank, int nStartWord, String sPassword, String sData) throws RfidReaderException {
        RfidField.Tag pTag = tag(sEpc, sPassword, false);
        if (pTag.locked && !secured(pTag, sPassword)) throw new RfidReaderException("The tag is locked: the access needs its access password");
        if (!pTag.writeWords(bankName(nBank), nStartWord, sData)) throw new RfidReaderException("The words are past the end of the memory bank");
    }

    public static void lock(String sEpc, Gen2.LockBank eBank, Gen2.LockType eType, String sPassword) throws RfidReaderException {
        tag(sEpc, sPassword, true).locked = eType != Gen2.LockType.UNLOCK;
    }

    /** The tags an inventory round reports: all, or only the one whose EPC is being located. */
    public static java.util.List<RfidField.Tag> inventory(String sLocateEpc) {
        java.util.List<RfidField.Tag> aTags = new java.util.ArrayList<RfidField.Tag>();
        for (RfidField.Tag pTag : RfidField.tags()) {
            if (sLocateEpc == null || sLocateEpc.isEmpty() || pTag.epc.equalsIgnoreCase(sLocateEpc)) aTags.add(pTag);
        }
        return aTags;
    }
}
