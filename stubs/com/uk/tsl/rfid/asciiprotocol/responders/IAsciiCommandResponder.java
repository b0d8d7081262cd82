// Stand-in for the TSL ASCII SDK's IAsciiCommandResponder: takes part in the commander's responder chain: offered every received line until one responder claims it.
package com.uk.tsl.rfid.asciiprotocol.responders;

public interface IAsciiCommandResponder
{
    boolean processReceivedLine(String line, boolean moreLinesAvailable) throws Exception;

    boolean isResponseFinished();

    void clearLastResponse();
}
