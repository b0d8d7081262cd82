// Stand-in for the TSL ASCII SDK's ReadTransponderCommand: reads words of a memory bank from the selected transponders (.rd; -db bank, -do word offset, -dl word length).
package com.uk.tsl.rfid.asciiprotocol.commands;

import com.uk.tsl.rfid.asciiprotocol.enumerations.Databank;

public class ReadTransponderCommand extends TransponderCommandBase
{
    private Databank bank = Databank.NOT_SPECIFIED;
    private int offset = -1;
    private int length = -1;

    public ReadTransponderCommand()
    {
        super(".rd");
    }

    public static ReadTransponderCommand synchronousCommand()
    {
        ReadTransponderCommand command = new ReadTransponderCommand();
        command.setSynchronousCommandResponder(command);
        return command;
    }

    public void setBank(Databank value) { bank = value; }

    public void setOffset(int value) { offset = value; }

    public void setLength(int value) { length = value; }

    @Override
    protected void buildCommandLine(StringBuilder builder)
    {
        super.buildCommandLine(builder);
        append(builder, "-db", bank);
        append(builder, "-do", offset);
        append(builder, "-dl", length);
    }
}
