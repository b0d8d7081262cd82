// Stand-in for the TSL ASCII SDK's AsciiSelfResponderCommandBase: a command that builds its own line (identifier + switches) and parses its own response.
// A response starts with "CS: <command line>" (taken when this command sent it, or always when capturing responses the reader started itself;
// the lines before it belong to another response),
// carries "XX: value" lines ("PR:" lists the command's parameters as -xxvalue), and ends with "OK:" or "ER: code" (not successful) followed by an empty line.
package com.uk.tsl.rfid.asciiprotocol.responders;

import com.uk.tsl.rfid.asciiprotocol.commands.IAsciiCommand;

public abstract class AsciiSelfResponderCommandBase implements IAsciiCommand, IAsciiCommandResponder
{
    private final String commandIdentifier;
    private IAsciiCommandResponder synchronousCommandResponder;
    private ICommandResponseLifecycleDelegate responseLifecycleDelegate;
    private boolean captureNonLibraryResponses;
    private volatile boolean awaitingResponse;
    private volatile boolean responseStarted;
    private volatile boolean responseEnding;
    private volatile boolean responseFinished;
    private volatile boolean successful;
    private StringBuilder response = new StringBuilder();

    protected AsciiSelfResponderCommandBase(String commandIdentifier)
    {
        this.commandIdentifier = commandIdentifier;
    }

    protected void buildCommandLine(StringBuilder builder)
    {
        builder.append(commandIdentifier);
    }

    @Override
    public String getCommandLine()
    {
        StringBuilder builder = new StringBuilder();
        buildCommandLine(builder);
        awaitingResponse = true;
        return builder.toString();
    }

    @Override
    public IAsciiCommandResponder getSynchronousCommandResponder()
    {
        return synchronousCommandResponder;
    }

    public void setSynchronousCommandResponder(IAsciiCommandResponder responder)
    {
        synchronousCommandResponder = responder;
    }

    @Override
    public double getMaxSynchronousWaitTime()
    {
        return 5.0;
    }

    public void setCaptureNonLibraryResponses(boolean capture)
    {
        captureNonLibraryResponses = capture;
    }

    public void setResponseLifecycleDelegate(ICommandResponseLifecycleDelegate delegate)
    {
        responseLifecycleDelegate = delegate;
    }

    @Override
    public void clearLastResponse()
    {
        response = new StringBuilder();
        awaitingResponse = false;
        responseStarted = false;
        responseEnding = false;
        responseFinished = false;
        successful = false;
    }

    public boolean getResponseStarted()
    {
        return responseStarted;
    }

    @Override
    public boolean isResponseFinished()
    {
        return responseFinished;
    }

    public boolean isSuccessful()
    {
        return successful;
    }

    protected void appendToResponse(String line)
    {
        response.append(line).append('\n');
    }

    @Override
    public boolean processReceivedLine(String line, boolean moreLinesAvailable) throws Exception
    {
        String text = line.replaceAll("[\r\n]+$", "");
        boolean tagged = text.length() >= 3 && text.charAt(2) == ':';
        return processReceivedLine(text, tagged ? text.substring(0, 2) : null, tagged ? text.substring(3).trim() : text.trim(), moreLinesAvailable);
    }

    protected boolean processReceivedLine(String line, String tag, String data, boolean moreLinesAvailable) throws Exception
    {
        if ("CS".equals(tag))
        {
            if (!data.startsWith(commandIdentifier) || !(awaitingResponse || captureNonLibraryResponses))
                return false;
            if (!awaitingResponse || responseStarted)
                clearLastResponse();
            responseStarted = true;
            appendToResponse(line);
            if (responseLifecycleDelegate != null)
                responseLifecycleDelegate.responseBegan();
            return true;
        }
        if (!responseStarted)
            return false;
        if ("OK".equals(tag) || "ER".equals(tag))
        {
            successful = "OK".equals(tag);
            responseEnding = true;
            appendToResponse(line);
            return true;
        }
        if ("PR".equals(tag))
        {
            for (String parameter : data.split("-"))
                if (!parameter.trim().isEmpty())
                    responseDidReceiveParameter(parameter.trim());
            appendToResponse(line);
            return true;
        }
        if (tag == null && data.isEmpty() && responseEnding)
        {
            responseDidFinish(successful);
            return true;
        }
        return false;
    }

    protected boolean responseDidReceiveParameter(String parameter)
    {
        return false;
    }

    protected void responseDidFinish(boolean completedSuccessfully)
    {
        successful = completedSuccessfully;
        awaitingResponse = false;
        responseStarted = false;
        responseEnding = false;
        responseFinished = true;
        if (responseLifecycleDelegate != null)
            responseLifecycleDelegate.responseEnded();
    }
}
