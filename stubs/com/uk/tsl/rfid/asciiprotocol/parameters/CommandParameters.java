// Stand-in for the TSL ASCII SDK's CommandParameters: defaults, command-line switches (-p read parameters, -x reset, -n take no action) and reply parsing, for the switches a command supports.
package com.uk.tsl.rfid.asciiprotocol.parameters;

import com.uk.tsl.rfid.asciiprotocol.enumerations.TriState;

public class CommandParameters
{
    public static void setDefaultParametersFor(ICommandParameters parameters)
    {
        parameters.setReadParameters(TriState.NOT_SPECIFIED);
        parameters.setResetParameters(TriState.NOT_SPECIFIED);
        parameters.setTakeNoAction(TriState.NOT_SPECIFIED);
    }

    public static void appendToCommandLine(ICommandParameters parameters, StringBuilder commandLine)
    {
        if (parameters.implementsReadParameters() && parameters.getReadParameters() == TriState.YES)
            commandLine.append("-p");
        if (parameters.implementsResetParameters() && parameters.getResetParameters() == TriState.YES)
            commandLine.append("-x");
        if (parameters.implementsTakeNoAction() && parameters.getTakeNoAction() != TriState.NOT_SPECIFIED)
            commandLine.append("-n").append(parameters.getTakeNoAction().getArgument());
    }

    public static boolean parseParameterFor(ICommandParameters parameters, String parameter)
    {
        if (parameters.implementsTakeNoAction() && parameter.length() > 1 && parameter.startsWith("n"))
        {
            parameters.setTakeNoAction(TriState.Parse(parameter.substring(1)));
            return true;
        }
        return false;
    }
}
