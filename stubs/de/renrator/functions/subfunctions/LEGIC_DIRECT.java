// Stand-in for the RenraTor SDK's LEGIC_DIRECT: direct commands to a LEGIC transponder. No LEGIC module is attached
// here, so every command answers with a failure result and no data.
package de.renrator.functions.subfunctions;

import de.renrator.interfaces.CommunicationInterface;
import de.renrator.utils.CommandAnswerInfo;

public class LEGIC_DIRECT {

    private static final int INT_NO_MODULE = 0xFF;

    public static CommandAnswerInfo selectTxp(CommunicationInterface oCI, byte bType, byte bPosition, byte bParam1, byte bParam2) {
        return new CommandAnswerInfo(INT_NO_MODULE, new byte[0]);
    }

    public static CommandAnswerInfo searchSegment(CommunicationInterface oCI, byte bPage, byte bParam, byte[] baSearch) {
        return new CommandAnswerInfo(INT_NO_MODULE, new byte[0]);
    }

    public static CommandAnswerInfo read(CommunicationInterface oCI, int iOffset, byte bLength) {
        return new CommandAnswerInfo(INT_NO_MODULE, new byte[0]);
    }

    public static CommandAnswerInfo write(CommunicationInterface oCI, int iOffset, byte[] baData) {
        return new CommandAnswerInfo(INT_NO_MODULE, new byte[0]);
    }
}
