// Stand-in for the TSL ASCII SDK's ShowRegionCommand: asks the reader for its radio region (.sr, -p read parameters); the parameters "pl" and "ph" give the lowest and highest output power (dBm).
package com.uk.tsl.rfid.asciiprotocol.commands;

import com.uk.tsl.rfid.asciiprotocol.enumerations.TriState;
import com.uk.tsl.rfid.asciiprotocol.responders.AsciiSelfResponderCommandBase;

public class ShowRegionCommand extends AsciiSelfResponderCommandBase
{
    private TriState readParameters = TriState.NOT_SPECIFIED;
    private int minimumOutputPower = -1;
    private int maximumOutputPower = -1;

    public ShowRegionCommand()
    {
        super(".sr");
    }

    public static ShowRegionCommand synchronousCommand()
    {
        ShowRegionCommand command = new ShowRegionCommand();
        command.setSynchronousCommandResponder(command);
        return command;
    }

    public void setReadParameters(TriState value)
    {
        readParameters = value;
    }

    public int getMinimumOutputPower()
    {
        return minimumOutputPower;
    }

    public int getMaximumOutputPower()
    {
        return maximumOutputPower;
    }

    @Override
    protected void buildCommandLine(StringBuilder builder)
    {
        super.buildCommandLine(builder);
        if (readParameters == TriState.YES)
            builder.append("-p");
    }

    @Override
    protected boolean responseDidReceiveParameter(String parameter)
    {
        if (parameter.length() > 2 && parameter.startsWith("pl"))
            minimumOutputPower = Integer.parseInt(parameter.substring(2).trim());
        else if (parameter.length() > 2 && parameter.startsWith("ph"))
            maximumOutputPower = Integer.parseInt(parameter.substring(2).trim());
        else
            return super.responseDidReceiveParameter(parameter);
        return true;
    }
}
