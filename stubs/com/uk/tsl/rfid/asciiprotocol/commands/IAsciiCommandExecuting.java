// Stand-in for the TSL ASCII SDK's IAsciiCommandExecuting: what runs commands against a reader and keeps the chain of responders offered its lines.
package com.uk.tsl.rfid.asciiprotocol.commands;

import com.uk.tsl.rfid.asciiprotocol.responders.IAsciiCommandResponder;

public interface IAsciiCommandExecuting
{
    void executeCommand(IAsciiCommand command);

    Iterable<IAsciiCommandResponder> getResponderChain();

    void addResponder(IAsciiCommandResponder responder);

    void removeResponder(IAsciiCommandResponder responder);

    void clearResponders();

    void addSynchronousResponder();

    void removeSynchronousResponder();
}
