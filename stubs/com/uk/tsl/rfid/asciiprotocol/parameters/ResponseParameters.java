// Stand-in for the TSL ASCII SDK's ResponseParameters: defaults, command-line switches (-dt date/time, -al alert) and reply parsing.
package com.uk.tsl.rfid.asciiprotocol.parameters;

import com.uk.tsl.rfid.asciiprotocol.enumerations.TriState;

public class ResponseParameters
{
    public static void setDefaultParametersFor(IResponseParameters parameters)
    {
        parameters.setIncludeDateTime(TriState.NOT_SPECIFIED);
        parameters.setUseAlert(TriState.NOT_SPECIFIED);
    }

    public static void appendToCommandLine(IResponseParameters parameters, StringBuilder commandLine, boolean withAlert)
    {
        if (parameters.getIncludeDateTime() != TriState.NOT_SPECIFIED)
            commandLine.append("-dt").append(parameters.getIncludeDateTime().getArgument());
        if (withAlert && parameters.getUseAlert() != TriState.NOT_SPECIFIED)
            commandLine.append("-al").append(parameters.getUseAlert().getArgument());
    }

    public static boolean parseParameterFor(IResponseParameters parameters, String parameter)
    {
        if (parameter.length() > 2 && parameter.startsWith("dt"))
            parameters.setIncludeDateTime(TriState.Parse(parameter.substring(2)));
        else if (parameter.length() > 2 && parameter.startsWith("al"))
            parameters.setUseAlert(TriState.Parse(parameter.substring(2)));
        else
            return false;
        return true;
    }
}
