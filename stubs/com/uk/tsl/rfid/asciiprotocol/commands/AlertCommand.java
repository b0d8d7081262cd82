// Stand-in for the TSL ASCII SDK's AlertCommand: sounds the reader's alert (.al, -d duration).
package com.uk.tsl.rfid.asciiprotocol.commands;

import com.uk.tsl.rfid.asciiprotocol.enumerations.AlertDuration;
import com.uk.tsl.rfid.asciiprotocol.responders.AsciiSelfResponderCommandBase;

/**
 * Only -d is sent; TSL's AlertCommand also sets buzzer, vibrator and tone.
 */
public class AlertCommand extends AsciiSelfResponderCommandBase
{
    private AlertDuration duration = AlertDuration.NOT_SPECIFIED;

    public AlertCommand()
    {
        super(".al");
    }

    public void setDuration(AlertDuration duration)
    {
        this.duration = duration;
    }

    @Override
    protected void buildCommandLine(StringBuilder builder)
    {
        super.buildCommandLine(builder);
        if (duration != AlertDuration.NOT_SPECIFIED)
            builder.append("-d").append(duration.getArgument());
    }
}
