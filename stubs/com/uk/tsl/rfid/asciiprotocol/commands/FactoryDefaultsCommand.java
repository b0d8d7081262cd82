// Stand-in for the TSL ASCII SDK's FactoryDefaultsCommand: returns the reader's settings to their defaults (.fd).
package com.uk.tsl.rfid.asciiprotocol.commands;

import com.uk.tsl.rfid.asciiprotocol.responders.AsciiSelfResponderCommandBase;

public class FactoryDefaultsCommand extends AsciiSelfResponderCommandBase
{
    public FactoryDefaultsCommand()
    {
        super(".fd");
    }
}
