// Stand-in for the TSL ASCII SDK's SynchronousDispatchResponder: the chain member that hands received lines to the command being executed synchronously, if any.
package com.uk.tsl.rfid.asciiprotocol.responders;

public class SynchronousDispatchResponder implements IAsciiCommandResponder
{
    private volatile IAsciiCommandResponder synchronousCommandResponder;

    public IAsciiCommandResponder getSynchronousCommandResponder()
    {
        return synchronousCommandResponder;
    }

    public void setSynchronousCommandResponder(IAsciiCommandResponder responder)
    {
        synchronousCommandResponder = responder;
    }

    @Override
    public boolean processReceivedLine(String line, boolean moreLinesAvailable) throws Exception
    {
        IAsciiCommandResponder responder = synchronousCommandResponder;
        return responder != null && responder.processReceivedLine(line, moreLinesAvailable);
    }

    @Override
    public boolean isResponseFinished()
    {
        IAsciiCommandResponder responder = synchronousCommandResponder;
        return responder != null && responder.isResponseFinished();
    }

    @Override
    public void clearLastResponse()
    {
        IAsciiCommandResponder responder = synchronousCommandResponder;
        if (responder != null)
            responder.clearLastResponse();
    }
}
