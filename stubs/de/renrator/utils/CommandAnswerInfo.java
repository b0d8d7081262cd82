// Stand-in for the RenraTor SDK's CommandAnswerInfo: a reader's answer, as result byte and data bytes.
package de.renrator.utils;

public class CommandAnswerInfo {
    private final int m_nResult;
    private final byte[] m_baData;

    public CommandAnswerInfo(int nResult, byte[] baData) {
        m_nResult = nResult;
        m_baData = baData;
    }

    public int getResult() { return m_nResult; }

    public byte[] getData() { return m_baData; }
}
