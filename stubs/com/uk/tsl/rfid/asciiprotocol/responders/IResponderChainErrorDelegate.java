// Stand-in for the TSL ASCII SDK's IResponderChainErrorDelegate: told when a responder throws while handling a received line.
package com.uk.tsl.rfid.asciiprotocol.responders;

public interface IResponderChainErrorDelegate
{
    void onError(IAsciiCommandResponder responder, String line, Exception exception);
}
