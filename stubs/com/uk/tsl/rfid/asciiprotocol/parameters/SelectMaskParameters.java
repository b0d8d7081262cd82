// Stand-in for the TSL ASCII SDK's SelectMaskParameters: defaults, command-line switches (-sb bank, -sd hex data, -sl length, -so offset in bits) and reply parsing.
package com.uk.tsl.rfid.asciiprotocol.parameters;

import com.uk.tsl.rfid.asciiprotocol.Constants;
import com.uk.tsl.rfid.asciiprotocol.enumerations.Databank;

public class SelectMaskParameters
{
    public static void setDefaultParametersFor(ISelectMaskParameters parameters)
    {
        parameters.setSelectBank(Databank.NOT_SPECIFIED);
        parameters.setSelectData(null);
        parameters.setSelectLength(-1);
        parameters.setSelectOffset(-1);
    }

    public static void appendToCommandLine(ISelectMaskParameters parameters, StringBuilder commandLine)
    {
        if (parameters.getSelectBank() != Databank.NOT_SPECIFIED)
            commandLine.append("-sb").append(parameters.getSelectBank().getArgument());
        if (parameters.getSelectData() != null && !parameters.getSelectData().isEmpty())
            commandLine.append("-sd").append(parameters.getSelectData());
        if (parameters.getSelectLength() >= 0)
            commandLine.append(String.format(Constants.COMMAND_LOCALE, "-sl%d", parameters.getSelectLength()));
        if (parameters.getSelectOffset() >= 0)
            commandLine.append(String.format(Constants.COMMAND_LOCALE, "-so%d", parameters.getSelectOffset()));
    }

    public static boolean parseParameterFor(ISelectMaskParameters parameters, String parameter)
    {
        if (parameter.length() < 3)
            return false;
        String value = parameter.substring(2).trim();
        if (parameter.startsWith("sb"))
            parameters.setSelectBank(Databank.Parse(value));
        else if (parameter.startsWith("sd"))
            parameters.setSelectData(value);
        else if (parameter.startsWith("sl"))
            parameters.setSelectLength(Integer.parseInt(value));
        else if (parameter.startsWith("so"))
            parameters.setSelectOffset(Integer.parseInt(value));
        else
            return false;
        return true;
    }
}
