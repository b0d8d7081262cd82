// Stand-in for the TSL ASCII SDK's SwitchResponder: claims the reader's trigger reports (SW: off|single|double) and tells its delegate the state.
package com.uk.tsl.rfid.asciiprotocol.responders;

import com.uk.tsl.rfid.asciiprotocol.enumerations.SwitchState;

public class SwitchResponder implements IAsciiCommandResponder
{
    private ISwitchStateReceivedDelegate switchStateReceivedDelegate;

    public void setSwitchStateReceivedDelegate(ISwitchStateReceivedDelegate delegate)
    {
        switchStateReceivedDelegate = delegate;
    }

    @Override
    public boolean processReceivedLine(String line, boolean moreLinesAvailable)
    {
        if (!line.startsWith("SW:"))
            return false;
        SwitchState state = SwitchState.Parse(line.substring(3));
        if (switchStateReceivedDelegate != null)
            switchStateReceivedDelegate.switchStateReceived(state);
        return true;
    }

    @Override
    public boolean isResponseFinished()
    {
        return true;
    }

    @Override
    public void clearLastResponse()
    {
    }
}
