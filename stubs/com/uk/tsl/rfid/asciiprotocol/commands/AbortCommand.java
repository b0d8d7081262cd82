// Stand-in for the TSL ASCII SDK's AbortCommand: stops whatever the reader is doing (.ab).
package com.uk.tsl.rfid.asciiprotocol.commands;

import com.uk.tsl.rfid.asciiprotocol.responders.AsciiSelfResponderCommandBase;

public class AbortCommand extends AsciiSelfResponderCommandBase
{
    public AbortCommand()
    {
        super(".ab");
    }

    public static AbortCommand synchronousCommand()
    {
        AbortCommand command = new AbortCommand();
        command.setSynchronousCommandResponder(command);
        return command;
    }
}
