// Stand-in for the TSL ASCII SDK's LoggerResponder: logs every received line and claims none.
package com.uk.tsl.rfid.asciiprotocol.responders;

import android.util.Log;

public class LoggerResponder implements IAsciiCommandResponder
{
    @Override
    public boolean processReceivedLine(String line, boolean moreLinesAvailable)
    {
        Log.d("TSLReader", line);
        return false;
    }

    @Override
    public boolean isResponseFinished()
    {
        return false;
    }

    @Override
    public void clearLastResponse()
    {
    }
}
