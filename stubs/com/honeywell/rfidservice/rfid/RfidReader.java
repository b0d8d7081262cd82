// Stand-in for the Honeywell RFID service SDK's RfidReader: the reader created for a connected device. It is never created here (no reader is reachable), so every operation fails.
package com.honeywell.rfidservice.rfid;

public class RfidReader {
    private boolean m_bAvailable = false;
    private OnTagReadListener m_pOnTagReadListener = null;
    private ReadTagListener m_pTagReadListener = null;
    private AntennaPower[] m_aAntennaPower = new AntennaPower[0];
    private Gen2.Session m_eSession = Gen2.Session.Session1;
    private String m_sLocateEPC = "";

    public boolean available() { return m_bAvailable; }

    public void release() { m_bAvailable = false; }

    public void setOnTagReadListener(OnTagReadListener pListener) { m_pOnTagReadListener = pListener; }

    public void removeOnTagReadListener(OnTagReadListener pListener) { if (m_pOnTagReadListener == pListener) m_pOnTagReadListener = null; }

    public void setTagReadListener(ReadTagListener pListener) { m_pTagReadListener = pListener; }

    public void removeTagReadListener(ReadTagListener pListener) { if (m_pTagReadListener == pListener) m_pTagReadListener = null; }

    public void read(TagReadOption pOption) { }

    public void read(String sAdditionData, TagReadOption pOption) { }

    public void stopRead() { }

    public void setAntennaPower(AntennaPower[] aPower) throws RfidReaderException { m_aAntennaPower = aPower; }

    public void setSession(Gen2.Session eSession) throws RfidReaderException { m_eSession = eSession; }

    public void setLocateEPC(String sEpc) { m_sLocateEPC = sEpc; }

    public void writeTagData(String sEpc, int nBank, int nStartWord, String sPassword, String sData) throws RfidReaderException {
        throw new RfidReaderException("Reader not available");
    }

    public String readTagData(String sEpc, int nBank, int nStartWord, int nWordCount, String sPassword) throws RfidReaderException {
        throw new RfidReaderException("Reader not available");
    }

    public void lockTag(String sEpc, Gen2.LockBank eBank, Gen2.LockType eType, String sPassword) throws RfidReaderException {
        throw new RfidReaderException("Reader not available");
    }
}
