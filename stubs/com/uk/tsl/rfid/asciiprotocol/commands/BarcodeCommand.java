// Stand-in for the TSL ASCII SDK's BarcodeCommand: a barcode scan (.bc, -e escape character); each "BC: data" line of its response goes to the delegate.
package com.uk.tsl.rfid.asciiprotocol.commands;

import com.uk.tsl.rfid.asciiprotocol.enumerations.TriState;
import com.uk.tsl.rfid.asciiprotocol.responders.AsciiSelfResponderCommandBase;
import com.uk.tsl.rfid.asciiprotocol.responders.IBarcodeReceivedDelegate;

public class BarcodeCommand extends AsciiSelfResponderCommandBase
{
    private TriState useEscapeCharacter = TriState.NOT_SPECIFIED;
    private IBarcodeReceivedDelegate barcodeReceivedDelegate;

    public BarcodeCommand()
    {
        super(".bc");
    }

    public void setUseEscapeCharacter(TriState value)
    {
        useEscapeCharacter = value;
    }

    public void setBarcodeReceivedDelegate(IBarcodeReceivedDelegate delegate)
    {
        barcodeReceivedDelegate = delegate;
    }

    @Override
    protected void buildCommandLine(StringBuilder builder)
    {
        super.buildCommandLine(builder);
        if (useEscapeCharacter != TriState.NOT_SPECIFIED)
            builder.append("-e").append(useEscapeCharacter.getArgument());
    }

    @Override
    protected boolean processReceivedLine(String line, String tag, String data, boolean moreLinesAvailable) throws Exception
    {
        if (super.processReceivedLine(line, tag, data, moreLinesAvailable))
            return true;
        if (!getResponseStarted() || !"BC".equals(tag))
            return false;
        appendToResponse(line);
        if (barcodeReceivedDelegate != null)
            barcodeReceivedDelegate.barcodeReceived(data);
        return true;
    }
}
