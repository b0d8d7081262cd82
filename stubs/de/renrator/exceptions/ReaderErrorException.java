// Stand-in for the RenraTor SDK's ReaderErrorException: the reader answered a command with a non-zero result byte.
package de.renrator.exceptions;

public class ReaderErrorException extends MssException {
    private final int m_nResult;

    public ReaderErrorException(int nResult) {
        super(String.format("Reader error 0x%02X", nResult & 0xFF));
        m_nResult = nResult;
    }
}
