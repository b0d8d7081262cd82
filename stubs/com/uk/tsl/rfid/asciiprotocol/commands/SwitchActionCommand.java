// Stand-in for the TSL ASCII SDK's SwitchActionCommand: sets what the trigger's single and double press start and whether switch changes are reported (.sa, -s, -d, -a).
package com.uk.tsl.rfid.asciiprotocol.commands;

import com.uk.tsl.rfid.asciiprotocol.enumerations.SwitchAction;
import com.uk.tsl.rfid.asciiprotocol.enumerations.TriState;
import com.uk.tsl.rfid.asciiprotocol.responders.AsciiSelfResponderCommandBase;

public class SwitchActionCommand extends AsciiSelfResponderCommandBase
{
    private TriState asynchronousReportingEnabled = TriState.NOT_SPECIFIED;
    private SwitchAction singlePressAction = SwitchAction.NOT_SPECIFIED;
    private SwitchAction doublePressAction = SwitchAction.NOT_SPECIFIED;

    public SwitchActionCommand()
    {
        super(".sa");
    }

    public static SwitchActionCommand synchronousCommand()
    {
        SwitchActionCommand command = new SwitchActionCommand();
        command.setSynchronousCommandResponder(command);
        return command;
    }

    public void setAsynchronousReportingEnabled(TriState value)
    {
        asynchronousReportingEnabled = value;
    }

    public void setSinglePressAction(SwitchAction action)
    {
        singlePressAction = action;
    }

    public void setDoublePressAction(SwitchAction action)
    {
        doublePressAction = action;
    }

    @Override
    protected void buildCommandLine(StringBuilder builder)
    {
        super.buildCommandLine(builder);
        if (singlePressAction != SwitchAction.NOT_SPECIFIED)
            builder.append("-s").append(singlePressAction.getArgument());
        if (doublePressAction != SwitchAction.NOT_SPECIFIED)
            builder.append("-d").append(doublePressAction.getArgument());
        if (asynchronousReportingEnabled != TriState.NOT_SPECIFIED)
            builder.append("-a").append(asynchronousReportingEnabled.getArgument());
    }
}
