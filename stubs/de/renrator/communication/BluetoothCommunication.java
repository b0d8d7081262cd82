// Stand-in for the RenraTor SDK's Bluetooth link to a reader (a CommunicationInterface for the SDK's functions):
// there is no radio here; the link opens when the reader of StandinReader is at the address given, and each telegram
// written is answered by that reader.
package de.renrator.communication;

import de.renrator.exceptions.CommunicationException;
import de.renrator.interfaces.CommunicationInterface;

import java.util.Arrays;

public class BluetoothCommunication implements CommunicationInterface {
    private final String m_sAddress;
    private boolean m_bOpen = false;
    private byte[] m_baAnswer = null;

    public BluetoothCommunication(String sAddress) { m_sAddress = sAddress; }

    /** Opens the link; false when no reader answers at the address. */
    public synchronized boolean open() {
        m_bOpen = StandinReader.isAt(m_sAddress);
        return m_bOpen;
    }

    public synchronized void close() {
        m_bOpen = false;
        m_baAnswer = null;
    }

    /** True while the link is open and the reader is still there. */
    public synchronized boolean isOpen() { return m_bOpen && StandinReader.isAt(m_sAddress); }

    @Override
    public synchronized int write(byte[] baTelegram, int nLength) throws CommunicationException {
        if (!isOpen()) throw new CommunicationException();
        m_baAnswer = StandinReader.answer(Arrays.copyOf(baTelegram, nLength));
        return nLength;
    }

    @Override
    public synchronized byte[] read(int nSent) throws CommunicationException {
        if (!isOpen()) throw new CommunicationException();
        byte[] baAnswer = m_baAnswer;
        m_baAnswer = null;
        return baAnswer;
    }
}
