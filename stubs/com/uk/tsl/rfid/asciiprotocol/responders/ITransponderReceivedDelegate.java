// Stand-in for the TSL ASCII SDK's ITransponderReceivedDelegate: told of each transponder in a response (moreAvailable = another follows in the same response).
package com.uk.tsl.rfid.asciiprotocol.responders;

public interface ITransponderReceivedDelegate
{
    void transponderReceived(TransponderData transponder, boolean moreAvailable);
}
