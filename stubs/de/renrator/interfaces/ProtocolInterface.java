// Stand-in for the RenraTor SDK's ProtocolInterface: how one reader protocol frames commands and reads answers
// (implemented by the tree's Protocol_2000, Protocol_3000, Protocol_v4 and Protocol_LEGIC).
package de.renrator.interfaces;

import de.renrator.exceptions.MssException;
import de.renrator.utils.CommandAnswerInfo;

public interface ProtocolInterface {
    byte[] getCommandToSend(byte command, byte[] commandOptions, byte[] destination, byte[] writeData);

    int getResultByte(byte[] answer);

    byte[] getDataBytes(byte[] answer);

    CommandAnswerInfo getAnswerInfo(byte[] answer);

    CommandAnswerInfo sendAndReceive(CommunicationInterface communicationInterface, byte[] dataByte) throws MssException;

    boolean checkCRC(byte[] data);
}
