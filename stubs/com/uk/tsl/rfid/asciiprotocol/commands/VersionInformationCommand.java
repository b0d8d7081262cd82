// Stand-in for the TSL ASCII SDK's VersionInformationCommand: asks the reader for its identity (.vr); the "SN: serial" line gives its serial number.
package com.uk.tsl.rfid.asciiprotocol.commands;

import com.uk.tsl.rfid.asciiprotocol.responders.AsciiSelfResponderCommandBase;

public class VersionInformationCommand extends AsciiSelfResponderCommandBase
{
    private String serialNumber;

    public VersionInformationCommand()
    {
        super(".vr");
    }

    public static VersionInformationCommand synchronousCommand()
    {
        VersionInformationCommand command = new VersionInformationCommand();
        command.setSynchronousCommandResponder(command);
        return command;
    }

    public String getSerialNumber()
    {
        return serialNumber;
    }

    @Override
    public void clearLastResponse()
    {
        super.clearLastResponse();
        serialNumber = null;
    }

    @Override
    protected boolean processReceivedLine(String line, String tag, String data, boolean moreLinesAvailable) throws Exception
    {
        if (super.processReceivedLine(line, tag, data, moreLinesAvailable))
            return true;
        if (!getResponseStarted() || !"SN".equals(tag))
            return false;
        serialNumber = data;
        appendToResponse(line);
        return true;
    }
}
