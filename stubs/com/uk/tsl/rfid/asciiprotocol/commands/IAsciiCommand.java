// Stand-in for the TSL ASCII SDK's IAsciiCommand: a command the commander sends as one line, optionally with the responder that waits for its answer.
package com.uk.tsl.rfid.asciiprotocol.commands;

import com.uk.tsl.rfid.asciiprotocol.responders.IAsciiCommandResponder;

public interface IAsciiCommand
{
    String getCommandLine();

    IAsciiCommandResponder getSynchronousCommandResponder();

    double getMaxSynchronousWaitTime();
}
