// Stand-in for the TSL ASCII SDK's AntennaParameters: defaults, command-line switch (-o) and reply parsing of the output power.
package com.uk.tsl.rfid.asciiprotocol.parameters;

import com.uk.tsl.rfid.asciiprotocol.Constants;

public class AntennaParameters
{
    public static void setDefaultParametersFor(IAntennaParameters parameters)
    {
        parameters.setOutputPower(-1);
    }

    public static void appendToCommandLine(IAntennaParameters parameters, StringBuilder commandLine)
    {
        if (parameters.getOutputPower() >= 0)
            commandLine.append(String.format(Constants.COMMAND_LOCALE, "-o%d", parameters.getOutputPower()));
    }

    public static boolean parseParameterFor(IAntennaParameters parameters, String parameter)
    {
        if (parameter.length() > 1 && parameter.startsWith("o"))
        {
            parameters.setOutputPower(Integer.parseInt(parameter.substring(1).trim()));
            return true;
        }
        return false;
    }
}
