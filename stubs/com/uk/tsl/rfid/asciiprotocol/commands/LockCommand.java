// Stand-in for the TSL ASCII SDK's LockCommand: locks memory of the selected transponders (.lk; -lp the 20-bit Gen2 lock payload in hex).
package com.uk.tsl.rfid.asciiprotocol.commands;

public class LockCommand extends TransponderCommandBase
{
    private String lockPayload;

    public LockCommand()
    {
        super(".lk");
    }

    public static LockCommand synchronousCommand()
    {
        LockCommand command = new LockCommand();
        command.setSynchronousCommandResponder(command);
        return command;
    }

    public void setLockPayload(String value) { lockPayload = value; }

    @Override
    protected void buildCommandLine(StringBuilder builder)
    {
        super.buildCommandLine(builder);
        if (lockPayload != null)
            builder.append("-lp").append(lockPayload);
    }
}
