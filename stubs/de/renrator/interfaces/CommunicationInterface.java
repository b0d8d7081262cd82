// Stand-in for the RenraTor SDK's CommunicationInterface: the link to a reader. The SDK's functions send a command
// telegram with write and take the reader's answer telegram with read(write(...)).
package de.renrator.interfaces;

import de.renrator.exceptions.CommunicationException;

public interface CommunicationInterface {
    /** Sends the first nLength bytes of baTelegram to the reader; returns the number of bytes sent. */
    int write(byte[] baTelegram, int nLength) throws CommunicationException;

    /** The reader's answer to the nSent-byte telegram just written, or null when none came. */
    byte[] read(int nSent) throws CommunicationException;
}
