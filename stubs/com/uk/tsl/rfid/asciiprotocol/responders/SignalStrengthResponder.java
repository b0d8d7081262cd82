// Stand-in for the TSL ASCII SDK's SignalStrengthResponder: claims the signal reports of a tag search (SP: percent), tells each to its delegate and, when the response ends (OK/ER, left for others), how many there were.
package com.uk.tsl.rfid.asciiprotocol.responders;

public class SignalStrengthResponder implements IAsciiCommandResponder
{
    private ISignalStrengthReceivedDelegate percentageDelegate;
    private ISignalStrengthCountDelegate countDelegate;
    private int count;

    public void setPercentageSignalStrengthReceivedDelegate(ISignalStrengthReceivedDelegate delegate)
    {
        percentageDelegate = delegate;
    }

    public void setSignalStrengthCountDelegate(ISignalStrengthCountDelegate delegate)
    {
        countDelegate = delegate;
    }

    @Override
    public boolean processReceivedLine(String line, boolean moreLinesAvailable)
    {
        if (line.startsWith("SP:"))
        {
            count++;
            if (percentageDelegate != null)
                percentageDelegate.signalStrengthReceived(Integer.valueOf(line.substring(3).trim()));
            return true;
        }
        if ((line.startsWith("OK:") || line.startsWith("ER:")) && count > 0)
        {
            if (countDelegate != null)
                countDelegate.signalStrengthCount(count);
            count = 0;
        }
        return false;
    }

    @Override
    public boolean isResponseFinished()
    {
        return count == 0;
    }

    @Override
    public void clearLastResponse()
    {
        count = 0;
    }
}
